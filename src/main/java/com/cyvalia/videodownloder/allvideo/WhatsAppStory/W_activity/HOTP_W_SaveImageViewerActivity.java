/*
 * Shows status images full-screen in a swipeable PhotoView pager. It builds its list by copying
 * each non-video StoryConstants.statusFiles entry into a SavedFileItem and opens at the index
 * passed in the intent extra. The four action buttons share one click handler that stores the
 * clicked id, and performAction dispatches on that id to share with WhatsApp, share through a
 * chooser, set the image as, or delete after confirmation. A delete removes the file from disk,
 * the list and DownloadRecords, then updates SavedListFragment's empty view and closes the viewer
 * once no images remain.
 */
package com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.DepthPageTransformer;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.DownloadRecords;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.HOTP_W_HackyViewPager;
import com.cyvalia.videodownloder.allvideo.kxUtil.AVP_VideoPlayerProvider;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.StoryConstants;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.StoryFileUtils;
import app.savedlist.SavedListFragment;
import model.SavedFileItem;
import model.StatusFile;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class HOTP_W_SaveImageViewerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static and replaced by a new list in each onCreate, so the most recently created viewer
     * decides its contents; the inner adapter reads it directly.
     */
    public static ArrayList<SavedFileItem> images = new ArrayList<>();
    Button shareBtn, whatsAppBtn, deleteBtn, profileBtn;
    /**
     * Holds the id of the last clicked button; performAction compares it against each button id in
     * turn.
     */
    int selectedId = 0;
    HOTP_W_HackyViewPager pager;
    DownloadRecords helper;

    /**
     * Starts at the intent extra, then follows onPageSelected and is re-read from the pager just
     * before a delete.
     */
    int position = 0;
    ImagePagerAdapter pagerAdapter;
    LinearLayout deleteLayout;
    /**
     * Set when a page is selected and refreshed at the start of performAction, so actions apply to
     * the image currently shown.
     */
    SavedFileItem currentItem;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotp_w_activity_view_image1);

        AdManager.getInstance(this).showNativeAd(this, findViewById(R.id.native_ad_container), new AdManager.AdErrorListener() {
            @Override
            public void onAdError() {

            }

            @Override
            public void onAdShow() {
            }
        }, AdManager.NATIVE_PLACEMENT);

        this.helper = new DownloadRecords(getApplicationContext());
        this.deleteLayout = findViewById(R.id.llDelete);

        this.deleteBtn = findViewById(R.id.btnDelete);
        this.deleteBtn.setOnClickListener(this);

        this.profileBtn = findViewById(R.id.btnprofile);
        this.profileBtn.setOnClickListener(this);

        this.whatsAppBtn = findViewById(R.id.btnWhatsApp);
        this.whatsAppBtn.setOnClickListener(this);

        this.shareBtn = findViewById(R.id.btnShare);
        this.shareBtn.setOnClickListener(this);

        // Indexes the images-only list built below, and defaults to 0 when the extra is absent.
        position = getIntent().getIntExtra(StoryConstants.EXTRA_POSITION, 0);

        pager = findViewById(R.id.pager);

        // Copies path, name and URI of each non-video status in order. For example, statuses
        // [image, video, image] produce two items at indices 0 and 1.
        images = new ArrayList<>();

        int i = 0;
        while (i < StoryConstants.statusFiles.size()) {
            if (!StoryConstants.statusFiles.get(i).isVideo()) {
                StatusFile statusFile = StoryConstants.statusFiles.get(i);
                SavedFileItem savedFileItem = new SavedFileItem();
                savedFileItem.setPath(statusFile.getPath());
                savedFileItem.setName(statusFile.getName());
                savedFileItem.setUri(statusFile.getUri());

                images.add(savedFileItem);
            }
            i++;
        }

        pagerAdapter = new ImagePagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(position);

        // Passing true reverses the drawing order of pages while the depth transform animates
        // swipes.
        pager.setPageTransformer(true, new DepthPageTransformer(DepthPageTransformer.PageTransformerType.DEPTH));

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
                // Makes the delete bar visible on every scroll callback, including partial swipes.
                deleteLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageSelected(int page) {
                position = page;
                // Reads the index from the pager rather than the callback argument, so the two
                // must agree at this point.
                currentItem = images.get(pager.getCurrentItem());
            }
        });

        prefs = this.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        prefs.edit();

        prefs.getString("admob_ads3", "").equals("");
    }

    @Override
    public void onBackPressed() {
        // The viewer finishes only in the ad listener's onShow callback.
        AdManager.getInstance(this).showBackPressAd(this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // All four action buttons come here, so the stored id is the only thing that tells
        // performAction which action to run.
        this.selectedId = view.getId();
        performAction();
    }


    public void performAction() {
        // Re-reads the item from the pager so the action targets the visible image even if
        // onPageSelected never fired, for example on the starting page.
        this.currentItem = images.get(this.pager.getCurrentItem());
        if (this.selectedId == R.id.btnWhatsApp) {
            // setPackage limits the share to WhatsApp. Any exception from building or starting the
            // intent, including when no matching activity exists, shows a toast instead.
            String whatsAppPackage = StoryConstants.WHATSAPP_PACKAGE;
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(StoryConstants.SHARE_MIME_TYPE);
                shareIntent.putExtra(Intent.EXTRA_TEXT, StoryConstants.SHARE_TEXT);
                shareIntent.putExtra(Intent.EXTRA_STREAM, AVP_VideoPlayerProvider.getShareUri(this, new File(this.currentItem.getPath())));
                shareIntent.setPackage(whatsAppPackage);
                startActivity(shareIntent);
            } catch (Exception e) {
                Toast.makeText(this, StoryConstants.WHATSAPP_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
            }
        }
        // Same image and text as the WhatsApp share, but without a package, so the system chooser
        // lists every app that accepts it.
        if (this.selectedId == R.id.btnShare) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(StoryConstants.SHARE_MIME_TYPE);
            shareIntent.putExtra(Intent.EXTRA_STREAM, AVP_VideoPlayerProvider.getShareUri(this, new File(this.currentItem.getPath())));
            shareIntent.putExtra(Intent.EXTRA_TEXT, StoryConstants.SHARE_TEXT);
            startActivity(Intent.createChooser(shareIntent, StoryConstants.SHARE_CHOOSER_TITLE));
        }
        // Hands the file to other apps through a FileProvider URI whose authority is the package
        // name plus ".provider". The read-grant flag lets the chosen app open it, and the result
        // comes back with request code 200.
        if (this.selectedId == R.id.btnprofile) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(this.currentItem.getPath())), "image/jpg");
            intent.putExtra("mimeType", "image/jpg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
        }
        if (this.selectedId == R.id.btnDelete) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Are you sure you want delete this?");
            alert.setPositiveButton(Html.fromHtml("<font color='#FFC50C'>Yes</font>"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Order matters: the index is read first, then the file is deleted, the
                        // list shrinks and the adapter refreshes. The record lookup uses
                        // currentItem, which performAction set to the item being removed, so the
                        // right name is cleared. Deleting index 1 of three images leaves two, and
                        // the pager shows a neighbour.
                        position = pager.getCurrentItem();
                        StoryFileUtils.deleteFile(new File(images.get(position).getPath()));
                        images.remove(position);
                        pagerAdapter.notifyDataSetChanged();
                        if (helper.hasRecord(currentItem.getName())) {
                            helper.deleteRecord(currentItem.getName());
                        }
                        // Updates the static empty view on SavedListFragment; an empty list also
                        // closes the viewer. Any exception in this block is printed and swallowed,
                        // so the dialog simply closes.
                        if (images.size() > 0) {
                            SavedListFragment.noMediaView.setVisibility(View.GONE);
                        } else {
                            SavedListFragment.noMediaView.setVisibility(View.VISIBLE);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alert.setNegativeButton(Html.fromHtml("<font color='#FF2948'>No</font>"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alert.show();
        }
    }

    /**
     * Serves pages straight from the static images list: each page inflates a row layout and Glide
     * loads the item's path into its PhotoView.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            LayoutInflater inflater = LayoutInflater.from(HOTP_W_SaveImageViewerActivity.this);
            View imageLayout = inflater.inflate(R.layout.hotp_w_imageview_row, null);
            com.bumptech.glide.Glide.with(view.getContext()).load(images.get(position).getPath()).into((PhotoView) imageLayout.findViewById(R.id.imgDisplay));
            view.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // The object passed here is the inflated page View, not a SavedFileItem, so the lookup
            // misses and POSITION_NONE is returned. As a result, notifyDataSetChanged rebuilds
            // every page, which is how a delete refreshes the display.
            if (images.contains(object)) {
                return images.indexOf(object);
            }
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key object is its own root view, as returned by instantiateItem.
            return view == object;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home action is handled here, by finishing the viewer; every other item
        // goes to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loads the back-press placement on each resume so onBackPressed has one to show.
        AdManager.getInstance(this).loadBackPressAd(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdError() {
            }

            @Override
            public void onAdLoad() {
            }
        }, AdManager.BACK_PRESS_PLACEMENT);

    }
}
