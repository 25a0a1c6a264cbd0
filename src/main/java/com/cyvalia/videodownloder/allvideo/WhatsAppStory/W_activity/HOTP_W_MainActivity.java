/*
 * Runs the status browser screen: a pager with Images, Videos and Saved pages, kept in step with a
 * TabLayout and three styled text buttons, plus a bottom row of image buttons that lead to other
 * screens. onCreate finds the views, wires every listener, and then posts the pager adapter's
 * creation through a Handler, so the adapter is attached only after onCreate returns. Each
 * bottom-row button shows an interstitial ad and opens its target screen from that ad's onShow
 * callback. A static click counter on AllBtnActivity picks between the primary and the alternate
 * interstitial placement. onResume loads the interstitial, alternate interstitial and back-press
 * placements that the click and back handlers later show.
 */
package com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.AVP_FolderListActivity;
import com.cyvalia.videodownloder.allvideo.Actcomm.AllBtnActivity;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.Reals.HOTP_ReelsActivity;
import com.cyvalia.videodownloder.allvideo.VideoCall.SV_MainActivity;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.DownloadRecords;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.HOTP_W_CustomViewPager;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.PermissionHelper;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.StoryConstants;

import adapters.StatusPagerAdapter;

@SuppressLint("WrongConstant")
public class HOTP_W_MainActivity extends AppCompatActivity implements androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * This screen's pager, assigned in onCreate.
     */
    public HOTP_W_CustomViewPager pager;
    /**
     * Stays null until the Runnable posted by setupAdapter runs, so nothing in onCreate can rely
     * on the pager having an adapter.
     */
    PagerAdapter adapter;
    /**
     * Besides mirroring the pager, its tab count decides how many pages StatusPagerAdapter is
     * created with in setupAdapter.
     */
    TabLayout tabLayout;
    SharedPreferences prefs;
    private Button imagesBtn;
    private Button videosBtn;
    private Button savedBtn;
    /**
     * Created in onCreate before setupAdapter is called, which posts to it; calling setupAdapter
     * earlier would fail on a null handler.
     */
    private Handler handler;
    ImageView backBtn;

    /**
     * Bottom navigation row: play, download and reels each lead to another screen through an ad,
     * while statusBtn gets its own drawable and a click listener that does nothing.
     */
    private ImageView playBtn, downBtn,reelsBtn,statusBtn;


    /**
     * Highlights the Images button (white background, black text), resets the other two to
     * transparent with white text, and shows page 0. The page change also reaches the
     * TabLayoutOnPageChangeListener, which selects tab 0, and onTabSelected then applies the same
     * styling again.
     */
    @SuppressLint("WrongConstant")
    private void selectImagesTab(View v) {

        imagesBtn.setBackground(getDrawable(R.drawable.btn_white));
        imagesBtn.setTextColor(getResources().getColor(R.color.black));
        videosBtn.setBackground(getDrawable(R.drawable.btn_trans));
        videosBtn.setTextColor(getResources().getColor(R.color.white));

        savedBtn.setBackground(getDrawable(R.drawable.btn_trans));
        savedBtn.setTextColor(getResources().getColor(R.color.white));

        pager.setCurrentItem(0);


    }

    /**
     * Same styling pattern as selectImagesTab, with Videos highlighted and page 1 shown.
     */
    private void selectVideosTab(View v) {

        imagesBtn.setBackground(getDrawable(R.drawable.btn_trans));
        imagesBtn.setTextColor(getResources().getColor(R.color.white));
        videosBtn.setBackground(getDrawable(R.drawable.btn_white));
        videosBtn.setTextColor(getResources().getColor(R.color.black));
        savedBtn.setBackground(getDrawable(R.drawable.btn_trans));
        savedBtn.setTextColor(getResources().getColor(R.color.white));
        pager.setCurrentItem(1);



    }

    /**
     * Same styling pattern again, with Saved highlighted and page 2 shown.
     */
    private void selectSavedTab(View v) {
        imagesBtn.setBackground(getDrawable(R.drawable.btn_trans));
        imagesBtn.setTextColor(getResources().getColor(R.color.white));
        videosBtn.setBackground(getDrawable(R.drawable.btn_trans));
        videosBtn.setTextColor(getResources().getColor(R.color.white));
        savedBtn.setBackground(getDrawable(R.drawable.btn_white));
        savedBtn.setTextColor(getResources().getColor(R.color.black));
        pager.setCurrentItem(2);


    }


    /**
     * Builds the adapter on the handler's thread at a later loop pass rather than inline. The page
     * count is tabLayout.getTabCount(), and an offscreen limit of 3 keeps up to three pages on
     * each side alive, so all three pages stay created once visited. If construction throws, the
     * exception is swallowed and the pager is left without an adapter.
     */
    private void setupAdapter() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter = new StatusPagerAdapter(HOTP_W_MainActivity.this,getSupportFragmentManager(), tabLayout.getTabCount());
                    pager.setAdapter(adapter);
                    pager.setOffscreenPageLimit(3);

                } catch (Exception e) {
                }
            }
        });
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Leaving goes to the folder list and finishes this screen only inside the ad listener's
        // onShow, so navigation depends on AdManager invoking that callback.
        AdManager.getInstance(this).showBackPressAd(this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                startActivity(new Intent(HOTP_W_MainActivity.this, AVP_FolderListActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotp_w_activity_main);

        // Fills native_ad_container with a native ad; both the error and the show callbacks are
        // left empty.
        AdManager.getInstance(this).showNativeAd(this, findViewById(R.id.native_ad_container), new AdManager.AdErrorListener() {
            @Override
            public void onAdError() {

            }

            @Override
            public void onAdShow() {
            }
        }, AdManager.NATIVE_PLACEMENT);

        backBtn = findViewById(R.id.ivBack);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the on-screen back arrow through onBackPressed, so it follows the same
                // ad-gated route to the folder list.
                onBackPressed();
            }
        });

        playBtn =findViewById(R.id.playBtn);
        downBtn=findViewById(R.id.downBtn);
        statusBtn=findViewById(R.id.statusBtn);
        reelsBtn=findViewById(R.id.reelsBtn);

        // Sets each bottom-row icon in code; statusBtn gets a drawable distinct from the other
        // three.
        playBtn.setImageResource(R.drawable.playbtn);
        downBtn.setImageResource(R.drawable.down);
        statusBtn.setImageResource(R.drawable.statusbnt_p);
        reelsBtn.setImageResource(R.drawable.reelsbtn);

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // the shared counter alternates between the two interstitial calls
                    int count = AllBtnActivity.clickCount;
                    AllBtnActivity.clickCount = count + 1;
                    // Parity of the value read before the increment picks the placement. For
                    // example, counter 0 selects the primary interstitial and leaves 1; the next
                    // click reads 1 and selects the alternate. Because the counter is a static
                    // field of another class, its value carries across screens.
                    if (count % 2 == 0) {
                        // Logs the counter after it has been incremented, so a value of 1 appears
                        // here for the first click.
                        Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                        AdManager.getInstance(HOTP_W_MainActivity.this).showInterstitialAd(HOTP_W_MainActivity.this, new AdManager.AdListener() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void onShow() {
                                // Runs only when the ad reports onShow; the screen is then
                                // finished, so back navigation does not return here.
                                startActivity(new Intent(HOTP_W_MainActivity.this, AVP_FolderListActivity.class));
                                finish();

                            }
                        });

                    } else {
                        Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                        AdManager.getInstance(HOTP_W_MainActivity.this).showAlternateInterstitialAd(HOTP_W_MainActivity.this, new AdManager.AdListener() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void onShow() {
                                startActivity(new Intent(HOTP_W_MainActivity.this, AVP_FolderListActivity.class));
                                finish();

                            }
                        });

                    }
            }
        });

        // Uses the same alternating-ad pattern as playBtn and shares the same counter, but its
        // destination is SV_MainActivity.
        downBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    int count = AllBtnActivity.clickCount;
                    AllBtnActivity.clickCount = count + 1;
                    if (count % 2 == 0) {
                        Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                        AdManager.getInstance(HOTP_W_MainActivity.this).showInterstitialAd(HOTP_W_MainActivity.this, new AdManager.AdListener() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void onShow() {
                                startActivity(new Intent(HOTP_W_MainActivity.this, SV_MainActivity.class));
                                finish();
                            }
                        });

                    } else {
                        Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                        AdManager.getInstance(HOTP_W_MainActivity.this).showAlternateInterstitialAd(HOTP_W_MainActivity.this, new AdManager.AdListener() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void onShow() {
                                startActivity(new Intent(HOTP_W_MainActivity.this, SV_MainActivity.class));
                                finish();
                            }
                        });

                    }

            }
        });

        // Tapping the status button has no effect on this screen.
        statusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Uses the same alternating-ad pattern and shared counter, with HOTP_ReelsActivity as the
        // destination.
        reelsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    int count = AllBtnActivity.clickCount;
                    AllBtnActivity.clickCount = count + 1;
                    if (count % 2 == 0) {
                        Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                        AdManager.getInstance(HOTP_W_MainActivity.this).showInterstitialAd(HOTP_W_MainActivity.this, new AdManager.AdListener() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void onShow() {
                                startActivity(new Intent(HOTP_W_MainActivity.this, HOTP_ReelsActivity.class));
                                finish();
                            }
                        });
                    } else {
                        Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                        AdManager.getInstance(HOTP_W_MainActivity.this).showAlternateInterstitialAd(HOTP_W_MainActivity.this, new AdManager.AdListener() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void onShow() {
                                startActivity(new Intent(HOTP_W_MainActivity.this, HOTP_ReelsActivity.class));
                                finish();
                            }
                        });
                    }

            }
        });


        prefs = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        prefs.edit();
        prefs.getInt(StoryConstants.PREF_KEY, 0);


        // Bound to the thread running onCreate, which is the main thread, so the adapter posted
        // later is built there.
        handler = new Handler();


        new DownloadRecords(this);

        pager = findViewById(R.id.viewpager);

        tabLayout = findViewById(R.id.tabs);
        imagesBtn = findViewById(R.id.btn_images);
        videosBtn = findViewById(R.id.btn_videos);
        savedBtn = findViewById(R.id.btn_saved);


        // Swipes on the pager select the matching tab; the tab listener below covers the other
        // direction, so the two stay in step.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Moves the pager to the tab's index, then restyles the three buttons by position;
                // a position above 2 changes the page but leaves the button styling as it was.
                pager.setCurrentItem(tab.getPosition());

                if (tab.getPosition() == 0) {
                    imagesBtn.setBackground(getDrawable(R.drawable.btn_white));
                    imagesBtn.setTextColor(getResources().getColor(R.color.black));
                    videosBtn.setBackground(getDrawable(R.drawable.btn_trans));
                    videosBtn.setTextColor(getResources().getColor(R.color.white));
                    savedBtn.setBackground(getDrawable(R.drawable.btn_trans));
                    savedBtn.setTextColor(getResources().getColor(R.color.white));
                } else if (tab.getPosition() == 1) {
                    imagesBtn.setBackground(getDrawable(R.drawable.btn_trans));
                    imagesBtn.setTextColor(getResources().getColor(R.color.white));
                    videosBtn.setBackground(getDrawable(R.drawable.btn_white));
                    videosBtn.setTextColor(getResources().getColor(R.color.black));
                    savedBtn.setBackground(getDrawable(R.drawable.btn_trans));
                    savedBtn.setTextColor(getResources().getColor(R.color.white));
                } else if (tab.getPosition() == 2) {
                    imagesBtn.setBackground(getDrawable(R.drawable.btn_trans));
                    imagesBtn.setTextColor(getResources().getColor(R.color.white));
                    videosBtn.setBackground(getDrawable(R.drawable.btn_trans));
                    videosBtn.setTextColor(getResources().getColor(R.color.white));
                    savedBtn.setBackground(getDrawable(R.drawable.btn_white));
                    savedBtn.setTextColor(getResources().getColor(R.color.black));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });


        // Each button goes through its select method, which changes the page; the tab listener
        // then keeps the TabLayout in sync.
        imagesBtn.setOnClickListener((view) -> {
            selectImagesTab(view);
        });

        videosBtn.setOnClickListener((view) -> {
            selectVideosTab(view);
        });

        savedBtn.setOnClickListener((view) -> {
            selectSavedTab(view);
        });

        // Called last, once pager, tabLayout and handler are all assigned, because the posted
        // Runnable reads all three.
        setupAdapter();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        PermissionHelper.isGranted(this, StoryConstants.STORAGE_PERMISSIONS);
        PermissionHelper.hasAllGranted(this, StoryConstants.MEDIA_PERMISSIONS);

        PermissionHelper.hasAnyGranted(this, StoryConstants.MEDIA_PERMISSIONS);
        PermissionHelper.isDenied(this, StoryConstants.STORAGE_PERMISSIONS);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so each return to this screen loads a fresh set of the three
        // placements the click and back handlers show; both callbacks of each load are left empty.
        AdManager.getInstance(this).loadInterstitialAd(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdError() {
            }

            @Override
            public void onAdLoad() {
            }
        }, AdManager.INTERSTITIAL_PLACEMENT);

        AdManager.getInstance(this).loadAlternateInterstitialAd(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdError() {
            }

            @Override
            public void onAdLoad() {
            }
        }, AdManager.ALTERNATE_INTERSTITIAL_PLACEMENT);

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
