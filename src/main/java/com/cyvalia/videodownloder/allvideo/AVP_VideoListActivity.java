/*
 * Shows the video list screen. It hosts a VideoListFragment in R.id.fragment_container and
 * forwards video updates and selection changes from the base activity to it. The chosen order is
 * kept in the default preference "sort_type" and mirrored in the static sortType: onCreate reads
 * it, the sort menu writes both, and onResume and the grid/list toggle reapply it. Selection mode,
 * flagged by appData.isActive, takes priority over leaving, since back and up first clear it. The
 * grid/list toggle flips AVP_FolderListActivity.isGridView, so both list screens share one
 * in-memory layout flag.
 */
package com.cyvalia.videodownloder.allvideo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.Actcomm.AllBtnActivity;
import com.cyvalia.videodownloder.allvideo.kxUtil.LayoutPrefs;
import app.fragment.VideoListFragment;
import model.VideoItem;

import java.util.ArrayList;

public class AVP_VideoListActivity extends BaseVideoActivity {

    /**
     * This is a static copy of "sort_type", read in onCreate and set with the preference by the
     * sort menu. onResume reapplies this field.
     */
    public static int sortType;
    ImageView moreButton;
    ImageView recentPlayButton;
    ImageView gridToggleButton;
    /**
     * Both are assigned on each sort-menu click, and nothing else in this class reads them.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;


    /**
     * Leaves selection mode. Clearing the shared isActive flag makes back and up act as exit
     * again, and the fragment, when one exists, drops its selections.
     */
    private void clearSelection() {
        appData.isActive = false;
        if (fragment != null) {
            fragment.deselectAll();
        }
    }

    /**
     * Each sort item writes "sort_type", updates sortType and reorders the fragment at once.
     * apply() saves in the background, so the static field is what onResume relies on straight
     * away. Unknown ids return false, so the click is not consumed.
     */
    private void showSortMenu(View v) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenu), v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                prefs = PreferenceManager.getDefaultSharedPreferences(AVP_VideoListActivity.this);
                prefsEditor = prefs.edit();
                switch (item.getItemId()) {
                    case R.id.menu_sort_by_az:
                        prefsEditor.putInt("sort_type", 0); // A-Z
                        prefsEditor.apply();
                        sortType = 0;
                        fragment.sortByNameAscending();
                        return true;

                    case R.id.menu_sort_by_za:
                        prefsEditor.putInt("sort_type", 1); // Z-A
                        prefsEditor.apply();
                        sortType = 1;
                        fragment.reverseOrder();
                        return true;

                    // Size is stored as 2, the code that the toggle's delayed re-sort and onResume
                    // turn back into sortBySizeDescending.
                    case R.id.menu_sort_by_size:
                        prefsEditor.putInt("sort_type", 2); // Size
                        prefsEditor.apply();
                        sortType = 2;
                        fragment.sortBySizeDescending();
                        return true;
                }
                return false;
            }


        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.first, popup.getMenu());
        popup.show();
    }

    /**
     * Forwards the new list to the fragment. With no fragment, the update is dropped, not queued.
     */
    @Override
    public void onVideosChanged(ArrayList<VideoItem> al) {
        if (this.fragment == null) {

        } else {
            this.fragment.setVideos(al);
        }
    }

    /**
     * When the fragment reports a count of 0, selection mode ends and the title is left alone.
     * Otherwise the action bar title shows the count, a space and the video string; for example, 3
     * gives "3 " followed by that string. Without an action bar, nothing changes.
     */
    @Override
    public void onSelectionChanged() {
        if (this.fragment == null) {
            return;
        } else if (this.fragment.getCount() == 0) {
            clearSelection();
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(String.valueOf(this.fragment.getCount()) + " " + getString(R.string.video));
        }
    }

    @Override
    public void onBackPressed() {

        // While selection mode is on, back only clears it. A second back reaches the exit ad, and
        // finishing waits for that ad's onShow callback.
        if (appData.isActive) {
            clearSelection();
        } else {
            AdManager.getInstance(this).showExitAd(this, new AdManager.AdListener() {
                @Override
                public void onShow() {
                    finish();
                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is created before setContentView and committed right after, then sorted in
        // the same method. Because commit is asynchronous, these sort calls run before the
        // transaction executes.
        fragment = new VideoListFragment();
        setContentView(R.layout.avp_activity_video_list);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();


        gridToggleButton = findViewById(R.id.ivlistgrid);
        moreButton = findViewById(R.id.ivmore);
        recentPlayButton = findViewById(R.id.ivrecentplay);


        // A missing key yields 0 (A-Z). Values other than 0, 1 and 2 skip the switch and keep the
        // fragment's own order.
        int sort = PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_type", 0);

        sortType = sort;
                switch (sortType) {
                    case 0:
                        fragment.sortByNameAscending();
                        break;
                    case 1:
                        fragment.reverseOrder();
                        break;
                    case 2:
                        fragment.sortBySizeDescending();
                        break;
                }


        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LayoutPrefs layoutPrefs = LayoutPrefs.getInstance(this);

        // The starting icon comes from the persisted LayoutPrefs value, but the toggle below
        // branches on AVP_FolderListActivity.isGridView instead. That flag is false after a
        // restart, so the first click then switches to grid.
        if (layoutPrefs.isListLayout()) {
            gridToggleButton.setImageResource(R.drawable.ic_list_view);
        } else {
            gridToggleButton.setImageResource(R.drawable.ic_grid_view);
        }


        gridToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Handler handler = new Handler();
                // The flag is shared with AVP_FolderListActivity, so toggling here also changes it
                // there. Here, true means the list layout is restored.
                if (AVP_FolderListActivity.isGridView) {
                    AVP_FolderListActivity.isGridView = false;
                    LayoutPrefs.getInstance(AVP_VideoListActivity.this).setGrid(false);
                    gridToggleButton.setImageResource(R.drawable.ic_list_view);
                    // The new fragment is stored before the 500 ms replacement and the 600 ms
                    // re-sort are posted, so both delayed tasks act on this instance unless the
                    // field is reassigned in between.
                    fragment = new VideoListFragment();
                    handler.postDelayed(() -> {
                        showListFragment();
                    }, 500);

                    Handler sortHandler = new Handler();
                    sortHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Re-reads the preference rather than sortType; after a sort-menu
                            // choice both hold the same value.
                            int sort = PreferenceManager.getDefaultSharedPreferences(AVP_VideoListActivity.this).getInt("sort_type", 0);

                            switch (sort) {
                                case 0:
                                    fragment.sortByNameAscending();
                                    break;
                                case 1:
                                    fragment.reverseOrder();
                                    break;
                                case 2:
                                    fragment.sortBySizeDescending();
                                    break;
                            }
                        }

                    }, 600);
                } else {
                    AVP_FolderListActivity.isGridView = true;
                    LayoutPrefs.getInstance(AVP_VideoListActivity.this).setGrid(true);
                    gridToggleButton.setImageResource(R.drawable.ic_grid_view);
                    fragment = new VideoListFragment();
                    handler.postDelayed(() -> {
                        showGridFragment();
                    }, 500);


                    Handler sortHandler = new Handler();
                    sortHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int sort = PreferenceManager.getDefaultSharedPreferences(AVP_VideoListActivity.this).getInt("sort_type", 0);

                            switch (sort) {
                                case 0:
                                    fragment.sortByNameAscending();
                                    break;
                                case 1:
                                    fragment.reverseOrder();
                                    break;
                                case 2:
                                    fragment.sortBySizeDescending();
                                    break;
                            }
                        }

                    }, 600);
                }
            }

            // Same body as showListFragment: each replaces the container with the current fragment
            // field.
            private void showGridFragment() {


                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();
            }

            private void showListFragment() {


                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortMenu(v);
            }
        });

        recentPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without both a service and a current video there is nothing to resume, so only a
                // toast appears.
                AppData appData = AVP_VideoListActivity.this.appData;
                if (appData.videoService == null || appData.currentVideo == null) {
                    Toast.makeText(AVP_VideoListActivity.this, AVP_VideoListActivity.this.getString(R.string.no_video_playing), Toast.LENGTH_SHORT).show();
                } else {
                    // The A/B alternation continues across screens through
                    // AllBtnActivity.clickCount. If the folder screen left it at 1, this click
                    // shows B and sets it to 2.
                    if (AllBtnActivity.clickCount % 2 == 0) {
                        AllBtnActivity.clickCount++;
                        Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                        AdManager.getInstance(AVP_VideoListActivity.this).showInterstitialA(AVP_VideoListActivity.this, new AdManager.AdListener() {
                            public void onShow() {
                                Intent intent = new Intent(AVP_VideoListActivity.this, AVP_PlayVideoActivity.class);

                                AVP_VideoListActivity.this.startActivity(intent);
                                AVP_VideoListActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_stay_x);
                            }
                        });
                        return;
                    }
                    AllBtnActivity.clickCount++;
                    Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                    AdManager.getInstance(AVP_VideoListActivity.this).showInterstitialB(AVP_VideoListActivity.this, new AdManager.AdListener() {
                        public void onShow() {
                            Intent intent = new Intent(AVP_VideoListActivity.this, AVP_PlayVideoActivity.class);
                            AVP_VideoListActivity.this.startActivity(intent);
                            AVP_VideoListActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_stay_x);
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ad loads are started on each resume, with listeners that ignore both outcomes.
        AdManager.getInstance(this).loadBanner(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.BANNER_SLOT);
        AdManager.getInstance(this).loadNative(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.NATIVE_SLOT);
        AdManager.getInstance(this).loadInterstitial(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.INTERSTITIAL_SLOT);
        // When appData.released is set, a fresh fragment replaces the old one. The sort below then
        // runs on that new instance before its transaction executes.
        if (this.appData.released) {
            fragment = new VideoListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
        // This applies the order last chosen, read in onCreate or set by the sort menu.
        switch (sortType) {
            case 0:
            fragment.sortByNameAscending();
            break;
            case 1:
            fragment.reverseOrder();
            break;
            case 2:
            fragment.sortBySizeDescending();
            break;
        }

    }

    /**
     * Up mirrors back but finishes directly, without the exit ad. Returning true marks the
     * navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (this.appData.isActive) {
            clearSelection();
        } else {
            finish();
        }
        return true;
    }
}
