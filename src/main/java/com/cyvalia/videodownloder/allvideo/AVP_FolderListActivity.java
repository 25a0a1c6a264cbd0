/*
 * Shows the folder list screen. It hosts a FolderListFragment in R.id.fragment_container and wires
 * the toolbar buttons for back, grid/list toggle, the popup menu and reopening the player.
 * onCreate builds the views and, for an ACTION_VIEW intent, a one-item playlist in the shared
 * appData; onResume loads the ads and swaps in a fresh fragment. The toggle and the menu act on
 * whatever fragment the inherited fragment field holds when they run, so every replacement must
 * reassign that field before committing. AVP_VideoListActivity also reads and flips the static
 * isGridView flag.
 */
package com.cyvalia.videodownloder.allvideo;

import android.app.Activity;
import android.content.Intent;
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
import com.cyvalia.videodownloder.allvideo.kxUtil.AVP_Utils;
import com.cyvalia.videodownloder.allvideo.kxUtil.LayoutPrefs;
import com.cyvalia.videodownloder.allvideo.videoService.AVP_VideoService;
import app.fragment.FolderListFragment;
import model.VideoItem;

import java.util.ArrayList;

public class AVP_FolderListActivity extends BaseVideoActivity {
    /**
     * Static, so it outlives this activity instance and is shared with AVP_VideoListActivity. It
     * is false whenever the class is first loaded, while the persisted choice lives in
     * LayoutPrefs, so the two can differ until the first toggle.
     */
    public static boolean isGridView = false;

    ImageView moreButton;
    ImageView gridToggleButton;
    ImageView recentPlayButton;

    /**
     * Static so other screens can call it with their own activity. FLAG_ACTIVITY_NO_ANIMATION
     * suppresses the window transition when the search screen opens.
     */
    public static void openSearch(Activity activity) {
        Intent intent = new Intent(activity, AVP_SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /**
     * Builds the popup from R.menu.secound under the PopupMenu theme. Each handled item returns
     * true to consume the click, and any other id returns false. The sort items here only reorder
     * the current fragment and do not write "sort_type", so the next grid/list toggle re-sorts by
     * the stored value.
     */
    private void showMoreMenu(View v) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenu), v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_search:
                        openSearch(AVP_FolderListActivity.this);
                        return true;
                    case R.id.menu_sort_by_az:
                        fragment.sortByNameAscending();
                        return true;
                    case R.id.menu_sort_by_total_videos:
                        fragment.sortBySizeDescending();
                        return true;
                    case R.id.menu_sort_by_za:
                        fragment.reverseOrder();
                        return true;
                }
                return false;
            }


        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.secound, popup.getMenu());
        popup.show();
    }

    /**
     * Finishing is left to the exit-ad callback, so this screen closes when AdManager calls
     * onShow; super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showExitAd(this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                finish();
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.avp_activity_folder_list);
        // Created before loadFragment, because loadFragment commits whatever the field holds.
        fragment = new FolderListFragment();
        loadFragment();
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            // The intent's data URI string is used as the path as-is, and AVP_Utils.getFileName
            // derives the display name from it.
            String path = getIntent().getData().toString();
            appData.currentVideo = new VideoItem();
            appData.currentVideo.setPath(path);
            appData.currentVideo.setFileName(AVP_Utils.getFileName(path));
            // A new one-item playlist replaces any previous one, so the player sees only the
            // opened file.
            appData.playlist = new ArrayList<>();
            appData.playlist.add(appData.currentVideo);
            AVP_VideoService svc = appData.videoService;
            // With no service yet, playback is only flagged as pending. With a service, it starts
            // at position 0 and this screen closes, once no permission screen waits on it.
            if (svc == null) {
                appData.startPending = true;
            } else {
                appData.seekPosition = 0L;
                svc.startPlayback(0L, false);
                if (!requestOverlayPermission(this,true)) {
                    finish();
                }
            }
        }
        // Counts launches of this screen in LayoutPrefs. Each onCreate adds one, including
        // re-creation after a configuration change.
        LayoutPrefs layoutPrefs = LayoutPrefs.getInstance(this);
        int currentCount = layoutPrefs.getLaunchCount();
        layoutPrefs.setLaunchCount(currentCount + 1);

        gridToggleButton = findViewById(R.id.ivlistgrid);
        moreButton = findViewById(R.id.ivmore);
        recentPlayButton = findViewById(R.id.ivrecentplay);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gridToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Handler built without arguments posts to the looper of the thread running
                // onClick, the main thread, so the delayed replacement and sort run on the UI
                // thread.
                Handler handler = new Handler();
                if (isGridView == false) {
                    isGridView = true;
                    LayoutPrefs.getInstance(AVP_FolderListActivity.this).setGrid(true);
                    // Update UI: switch icons
                    gridToggleButton.setImageResource(R.drawable.ic_grid_view);
                    // Both branches build the same FolderListFragment type, so they differ only in
                    // the flag, the LayoutPrefs value and the icon.
                    fragment = new FolderListFragment();
                    // The replacement waits 500 ms and the re-sort 600 ms, so the sort is posted
                    // after the commit that installs the new fragment. Both tasks read the
                    // fragment field when they run, so a reassignment within that window redirects
                    // them.
                    handler.postDelayed(() -> {
                        showGridFragment();
                    }, 500);

                    // Reapply sorting after fragment switch
                    Handler sortHandler = new Handler();
                    sortHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Maps the stored value to a call: 0 gives name ascending, 1 gives
                            // reverseOrder and 2 gives size descending. A missing key yields 0,
                            // and any other value leaves the order as the fragment built it.
                            int sort = PreferenceManager.getDefaultSharedPreferences(AVP_FolderListActivity.this).getInt("sort_type", 0);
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

                    // Reached when isGridView is true, that is, after a switch to grid in this
                    // process from either list screen.
                    isGridView = false;
                    LayoutPrefs.getInstance(AVP_FolderListActivity.this).setGrid(false);

                    // Update UI: switch icons
                    gridToggleButton.setImageResource(R.drawable.ic_list_view);
                    fragment = new FolderListFragment();

                    handler.postDelayed(() -> {
                        showListFragment();
                    }, 500);


                    // Reapply sorting after fragment switch
                    Handler sortHandler = new Handler();
                    sortHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int sort = PreferenceManager.getDefaultSharedPreferences(AVP_FolderListActivity.this).getInt("sort_type", 0);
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
                showMoreMenu(v);
            }
        });

        recentPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the activity's appData into a local of the same name. A player can be
                // reopened only when both the service and a current video are set.
                AppData appData = AVP_FolderListActivity.this.appData;
                if (appData.videoService == null || appData.currentVideo == null) {
                    Toast.makeText(AVP_FolderListActivity.this, AVP_FolderListActivity.this.getString(R.string.no_video_playing), Toast.LENGTH_SHORT).show();
                } else {
                    // AllBtnActivity.clickCount is a static counter shared across screens, and its
                    // parity alternates the interstitial. With 0, this click shows A and the count
                    // becomes 1; the next click shows B and it becomes 2. Either way, the player
                    // opens only from the ad's onShow callback.
                    if (AllBtnActivity.clickCount % 2 == 0) {
                        AllBtnActivity.clickCount++;
                        Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                        AdManager.getInstance(AVP_FolderListActivity.this).showInterstitialA(AVP_FolderListActivity.this, new AdManager.AdListener() {
                            public void onShow() {
                                Intent intent = new Intent(AVP_FolderListActivity.this, AVP_PlayVideoActivity.class);
                                AVP_FolderListActivity.this.startActivity(intent);
                                AVP_FolderListActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_stay_x);
                            }
                        });
                        // Keeps the even case from also running the B path below.
                        return;
                    }
                    AllBtnActivity.clickCount++;
                    Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                    AdManager.getInstance(AVP_FolderListActivity.this).showInterstitialB(AVP_FolderListActivity.this, new AdManager.AdListener() {
                        public void onShow() {
                            Intent intent = new Intent(AVP_FolderListActivity.this, AVP_PlayVideoActivity.class);
                            AVP_FolderListActivity.this.startActivity(intent);
                            AVP_FolderListActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_stay_x);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three ad loads use empty listeners, so neither a load nor an error changes anything
        // on this screen.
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

        // Every resume installs a fresh fragment, so the list is rebuilt after returning from any
        // screen. Since fragment was just assigned, only appData.released decides whether
        // reloadFragment builds yet another one.
        fragment = new FolderListFragment();
        loadFragment();
        if (appData.released && fragment != null) {
            // Cleared before reloading, so one release causes one extra reload.
            appData.released = false;

            reloadFragment();
        }

        // The icon follows the persisted LayoutPrefs value rather than isGridView, so it matches
        // the saved choice after a restart even though the static flag resets.
        if (LayoutPrefs.getInstance(this).isListLayout()) {
            gridToggleButton.setImageResource(R.drawable.ic_list_view);
        } else {
            gridToggleButton.setImageResource(R.drawable.ic_grid_view);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * commit is asynchronous: the fragment is attached when the transaction runs on the main
     * thread, not when this method returns.
     */
    protected void loadFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * Unlike loadFragment, this first stores a new FolderListFragment in the field, so callers
     * need not set it.
     */
    public void reloadFragment() {
        this.fragment = new FolderListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.fragment_container, this.fragment);
        transaction.commit();
    }
}
