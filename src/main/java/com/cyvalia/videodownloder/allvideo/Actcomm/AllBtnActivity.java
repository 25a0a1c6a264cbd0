/*
 * Shows a menu of three option buttons under a native ad, and sends each tap through an
 * interstitial before opening SelectBtnActivity. Each button records its choice in the static
 * selectedType, then the shared static clickCount decides which of the two interstitials to show.
 * onResume requests both interstitials and the back ad every time the screen comes to the front,
 * ahead of the click and back handlers that show them. Back, from the system or from the back
 * image, resets clickCount and closes the screen only from the back ad's show callback.
 */
package com.cyvalia.videodownloder.allvideo.Actcomm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.R;

public class AllBtnActivity extends AppCompatActivity {

    /**
     * Static, so the alternation carries across every button and every instance of this screen
     * until onBackPressed sets it back to 0.
     */
    public static int clickCount = 0;
    /**
     * One paused state for the whole reels feed; newly shown rows follow it.
     */
    public static boolean isVideoPaused;
    /**
     * Static choice set by the tapped button before its ad shows: 1 for VideoDown, 2 for
     * VideoPlayer, 3 for VideoCalling. It keeps its value after this screen closes.
     */
    public static int selectedType;

    private LinearLayout videoDownButton, videoPlayerButton, videoCallingButton;
    private ImageView backButton;
    public static boolean adLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_btn);


        // The native ad goes into native_ad_container, and both callbacks are empty, so this
        // screen does nothing different whether the ad shows or fails.
        AdManager.getInstance(AllBtnActivity.this).showNativeAd(AllBtnActivity.this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.AdErrorListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.nativeAdId);


        videoDownButton = findViewById(R.id.VideoDown);
        videoPlayerButton = findViewById(R.id.VideoPlayer);
        videoCallingButton =findViewById(R.id.VideoCalling);

        backButton = findViewById(R.id.backBtn);

        // The back image goes through onBackPressed, so it also resets the counter and waits for
        // the back ad.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each click alternates between the two interstitial ads
        videoDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the ad is requested, so the value is already in place when the next
                // screen starts from the ad callback.
                selectedType = 1;
                // Parity is read before the increment. With clickCount at 0, x is 0 and the first
                // interstitial shows, leaving clickCount at 1; the next tap on any button gets x =
                // 1 and the second interstitial.
                int x = clickCount % 2;
                clickCount++;
                if (x == 0) {
                    Log.e("aks","admob1"+clickCount);
                    AdManager.getInstance(AllBtnActivity.this).showInterstitialAd(AllBtnActivity.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            // The next screen starts only from onShow, so navigation happens when
                            // AdManager calls back, not at the moment of the tap.
                            startActivity(new Intent(AllBtnActivity.this, SelectBtnActivity.class));
                        }
                    });
                } else {
                    Log.e("aks","admob2"+clickCount);
                    AdManager.getInstance(AllBtnActivity.this).showSecondInterstitialAd(AllBtnActivity.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(AllBtnActivity.this, SelectBtnActivity.class));
                        }
                    });

                }


            }
        });

        videoPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the VideoDown button, recording choice 2.
                selectedType = 2;
                int x = clickCount % 2;
                clickCount++;
                if (x == 0) {
                    Log.e("aks","admob1"+clickCount);
                    AdManager.getInstance(AllBtnActivity.this).showInterstitialAd(AllBtnActivity.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(AllBtnActivity.this, SelectBtnActivity.class));
                        }
                    });
                } else {
                    Log.e("aks","admob2"+clickCount);
                    AdManager.getInstance(AllBtnActivity.this).showSecondInterstitialAd(AllBtnActivity.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(AllBtnActivity.this, SelectBtnActivity.class));
                        }
                    });

                }
            }
        });

        videoCallingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow again with choice 3; the three handlers differ only in this value.
                selectedType = 3;
                int x = clickCount % 2;
                clickCount++;
                if (x == 0) {
                    Log.e("aks","admob1"+clickCount);
                    AdManager.getInstance(AllBtnActivity.this).showInterstitialAd(AllBtnActivity.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(AllBtnActivity.this, SelectBtnActivity.class));
                        }
                    });
                } else {
                    Log.e("aks","admob2"+clickCount);
                    AdManager.getInstance(AllBtnActivity.this).showSecondInterstitialAd(AllBtnActivity.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(AllBtnActivity.this, SelectBtnActivity.class));
                        }
                    });

                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so each return to this screen
        // requests the two interstitials and the back ad again, using the ids held as static
        // fields on AdManager.
        AdManager.getInstance(AllBtnActivity.this).loadInterstitialAd(AllBtnActivity.this, new AdManager.AdLoadListener() {

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdLoad() {

            }
        }, AdManager.interstitialAdId);

        AdManager.getInstance(AllBtnActivity.this).loadSecondInterstitialAd(AllBtnActivity.this, new AdManager.AdLoadListener() {

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdLoad() {

            }
        }, AdManager.secondInterstitialAdId);

        AdManager.getInstance(AllBtnActivity.this).loadBackAd(AllBtnActivity.this, new AdManager.AdLoadListener() {

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdLoad() {

            }
        }, AdManager.backAdId);
    }

    @Override
    public void onBackPressed() {
        // Reset first, so the next visit to this screen starts again with the first interstitial.
        clickCount = 0;
        AdManager.getInstance(this).showBackAd(AllBtnActivity.this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                // finish runs only from the back ad's onShow callback, so the screen stays open
                // until AdManager calls it.
                finish();
            }
        });
    }

}
