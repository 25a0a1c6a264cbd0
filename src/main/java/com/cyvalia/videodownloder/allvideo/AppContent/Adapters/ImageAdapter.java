/*
 * Supplies the four pages of an intro pager. Each page is inflated from one layout and filled from
 * three parallel arrays, all read at the same position: a main image, a small indicator image and
 * a title. The page count comes from GalImages, so the other arrays must be at least that long, or
 * instantiateItem throws for a missing index. instantiateItem adds the page view to the container
 * and returns that view as the page key, which isViewFromObject and destroyItem cast back to
 * LinearLayout.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvalia.videodownloder.allvideo.R;

public class ImageAdapter extends PagerAdapter {

    private int[] GalImages = new int[]{
            R.drawable.app_intro_1,
            R.drawable.app_intro_2,
            R.drawable.app_intro_3,
            R.drawable.app_intro_4
    };

    private int[] SkipImages = new int[]{
            R.drawable.ic_one,
            R.drawable.ic_two,
            R.drawable.ic_three,
            R.drawable.ic_four
    };

    /**
     * These are string resource IDs, not images; setText resolves them.
     */
    private int[] TitleImages = new int[]{
            R.string.titleIntro1,
            R.string.titleIntro2,
            R.string.titleIntro3,
            R.string.titleIntro4
    };

    Context context;
    LayoutInflater mLayoutInflater;


    public ImageAdapter(Context context) {
        this.context = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return GalImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the root of pager_item to be a LinearLayout, or a ClassCastException
        // is thrown.
        return view == ((LinearLayout) object);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly below.
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        System.gc();

        ImageView image = itemView.findViewById(R.id.imageView);

        ImageView skipImage = itemView.findViewById(R.id.img1);

        TextView textView = itemView.findViewById(R.id.title);

        textView.setText(TitleImages[position]);

        skipImage.setImageResource(SkipImages[position]);

        image.setImageResource(GalImages[position]);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view here pairs with the addView in instantiateItem.
        container.removeView((LinearLayout) object);
    }
}
