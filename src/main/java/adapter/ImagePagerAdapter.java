/*
 * Supplies one ViewPager page per SavedFileItem: each page is inflated on demand, gets its image
 * loaded by Glide from the item's path, and is itself the key the pager hands back for lookup and
 * removal.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cyvalia.videodownloder.allvideo.R;

import java.util.List;

import model.SavedFileItem;

/**
 * The image viewer's pages: one image of the list each.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<SavedFileItem> images;

    public ImagePagerAdapter(Context context, List<SavedFileItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated with attachToRoot false and added by hand below, so it joins the
        // container exactly once.
        View page = LayoutInflater.from(context).inflate(R.layout.hotp_w_imageview_row, container, false);
        Glide.with(context).load(images.get(position).getPath()).into((ImageView) page.findViewById(R.id.imgDisplay));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough here because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
