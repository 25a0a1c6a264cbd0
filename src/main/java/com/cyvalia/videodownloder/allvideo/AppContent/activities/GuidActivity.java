/*
 * Runs a paged onboarding guide: a ViewPager filled by ImageAdapter, a row of dot indicators built
 * in code, back and next buttons, and a got-it button shown on the last page. The code assumes
 * four pages, indexes 0 to 3, both in the dot array and in the position checks. onPageScrolled
 * keeps the shared position field current and toggles the buttons, onPageSelected moves the
 * highlighted dot, and onClick steps from that position. Finishing the guide stores a preference
 * flag and, from an interstitial callback, opens MainActivity1.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.AppContent.Adapters.ImageAdapter;
import com.cyvalia.videodownloder.allvideo.R;

public class GuidActivity extends AppCompatActivity implements View.OnClickListener {
    ViewPager viewPager;
    private ImageView[] ivArrayDotsPager;
    private LinearLayout llPagerDots;
    ImageView iv_back, iv_next, iv_gotit;

    /**
     * Page index last reported by onPageScrolled; onClick steps back or forward from it.
     */
    int position = 0;


    /**
     * Creates four unselected dots in llPagerDots, so it must run after llPagerDots is looked up;
     * onPageSelected indexes this array by page, so a page index above 3 would fall outside it.
     */
    private void setupPagerIndidcatorDots() {
        ivArrayDotsPager = new ImageView[4];
        for (int i = 0; i < ivArrayDotsPager.length; i++) {
            ivArrayDotsPager[i] = new ImageView(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // These margins are raw pixels, not dp.
            params.setMargins(5, 0, 5, 0);
            ivArrayDotsPager[i].setLayoutParams(params);
            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);

            ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a dot only sets its opacity to full; it does not change the page.
                    v.setAlpha(1);

                }
            });
            llPagerDots.addView(ivArrayDotsPager[i]);
            llPagerDots.bringToFront();
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityguidee);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The native ad goes into native_ad_container; both of its callbacks do nothing.
        AdManager.getInstance(this).showNativeAd(this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.NATIVE_AD_ID);

        // isLogin is set in the checkbox preferences as soon as the guide opens, not when it is
        // finished; commit writes synchronously.
        SharedPreferences preferences = getSharedPreferences("checkbox", MODE_PRIVATE);
        SharedPreferences.Editor editorr = preferences.edit();
        editorr.putBoolean("isLogin", true).commit();


        iv_back = findViewById(R.id.iv_back);
        iv_next = findViewById(R.id.iv_next);
        iv_gotit = findViewById(R.id.iv_gotit);

        iv_back.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        iv_gotit.setOnClickListener(this);


        viewPager = findViewById(R.id.view_pager);
        llPagerDots = findViewById(R.id.pager_dots);

        ImageAdapter imageAdapter = new ImageAdapter(GuidActivity.this);
        viewPager.setAdapter(imageAdapter);
        setupPagerIndidcatorDots();
        // The page listener is attached only below, so the dot for page 0 is highlighted here by
        // hand.
        ivArrayDotsPager[0].setImageResource(R.drawable.page_indicator_selected);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // ViewPager reports the leftmost visible page here, repeatedly during a swipe, so
                // dragging from page 2 to 3 keeps position at 2 until page 3 settles.
                GuidActivity.this.position = position;

                // Page 3 is treated as the last page: only the got-it button is visible there.
                if (position == 3) {
                    iv_gotit.setVisibility(View.VISIBLE);
                    iv_back.setVisibility(View.INVISIBLE);
                    iv_next.setVisibility(View.INVISIBLE);
                } else {
                    iv_gotit.setVisibility(View.INVISIBLE);
                    iv_back.setVisibility(View.VISIBLE);
                    iv_next.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset first so that only the selected page's dot stays highlighted.
                for (int i = 0; i < ivArrayDotsPager.length; i++) {
                    ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);

                }
                ivArrayDotsPager[position].setImageResource(R.drawable.page_indicator_selected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner, interstitial and rewarded ads are requested again on each resume; their
        // listeners do nothing.
        AdManager.getInstance(this).loadBannerAd(this, new AdManager.BannerAdListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.BANNER_AD_ID_1);
        AdManager.getInstance(this).loadInterstitialAd(this, new AdManager.BannerAdListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.BANNER_AD_ID_2);
        AdManager.getInstance(this).loadRewardedAd(this, new AdManager.BannerAdListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.BANNER_AD_ID_3);
    }

    @Override
    public void onBackPressed() {
        // Back press does not close the guide directly; finish runs only from the interstitial's
        // onShow callback.
        AdManager.getInstance(this).showInterstitial(this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back is ignored on page 0 and next on page 3; for example, from position 1, back
                // moves to page 0.
                if (position <= 0) {
                    return;
                }
                viewPager.setCurrentItem(position - 1);
                break;
            case R.id.iv_next:
                if (position >= 3) {
                    return;
                }
                viewPager.setCurrentItem(position + 1);
                break;
            case R.id.iv_gotit:
                // firsttime is set to false in MyPreference and committed before the interstitial
                // is requested.
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPreference", MODE_PRIVATE).edit();
                editor.putBoolean("firsttime", false);
                editor.commit();
                AdManager.getInstance(this).showInterstitial(this, new AdManager.AdListener() {
                    @Override
                    public void onShow() {
                        Intent intent = new Intent(GuidActivity.this, MainActivity1.class);
                        // CLEAR_TOP closes any activities above an existing MainActivity1 in the
                        // task rather than stacking a new one on top of them.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
        }


    }
}
