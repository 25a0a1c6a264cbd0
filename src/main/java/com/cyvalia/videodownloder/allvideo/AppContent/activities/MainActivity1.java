/*
 * Home screen that sends taps to the guide, the saved-downloads list and a shared download screen,
 * showing an interstitial ad before each move. Each tap handler reads and increments the shared
 * AllBtnActivity.clickCount to choose ad A or ad B. It starts the next activity only from that
 * ad's onShow callback. The Facebook, Instagram and Twitter tiles all open FacebookActivity with
 * an empty CopyIntent extra, and only the static value field tells them apart. onCreate also loads
 * a native ad, clears the first-launch flag and starts the floating-button service, while onResume
 * reloads three banner ads each time the screen returns.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.Actcomm.AllBtnActivity;
import com.cyvalia.videodownloder.allvideo.AppContent.database.SharedPref;
import com.cyvalia.videodownloder.allvideo.AppContent.dowanloadediteams.MyCreationActivity;
import com.cyvalia.videodownloder.allvideo.AppContent.other.FacebookActivity;
import com.cyvalia.videodownloder.allvideo.AppContent.services.FloatingButtonService1;
import com.cyvalia.videodownloder.allvideo.R;

public class MainActivity1 extends BaseActivity {
    ImageView guide;
    /**
     * Tap targets looked up in onCreate; each must exist in activity_main1 or the
     * setOnClickListener call that follows it throws a NullPointerException.
     */
    private LinearLayout tiktokLayout,instaLayout,fbLayout,twitterLayout, downloaded_layout;
    /**
     * Set to the source picked before FacebookActivity opens: 1 for fb_layout, 2 for
     * instagram_layout, 3 for twitter_layout; the quick-download button sets 1 for a Facebook
     * link, else 0. It is static, so it keeps the last pick while the process lives.
     */
    public static int value;

    /**
     * Back never calls super.onBackPressed; finish runs only inside the exit ad's onShow callback,
     * so the screen stays open until AdManager invokes that callback.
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
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        // An empty builder yields a VM policy with no checks, and setVmPolicy replaces the current
        // one, so the platform's default file-URI exposure check stops applying to the whole
        // process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Loaded once per creation into native_ad_container; both callbacks ignore the outcome, so
        // a failed load leaves the container as the layout defines it.
        AdManager.getInstance(this).loadNativeAd(this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdError() {
            }
        }, AdManager.NATIVE_AD_UNIT);

        // The on-screen back button reuses onBackPressed, so it goes through the same exit-ad path
        // instead of finishing directly.
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        guide = findViewById(R.id.guide);
        fbLayout = findViewById(R.id.fb_layout);
        downloaded_layout=findViewById(R.id.downloaded_layout);
        twitterLayout = findViewById(R.id.twitter_layout);
        instaLayout = findViewById(R.id.instagram_layout);
        tiktokLayout = findViewById(R.id.tiktok_layout);
        guide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Alternate between the two interstitial ad sources on each click
                int count = AllBtnActivity.clickCount++;
                // AllBtnActivity.clickCount is read and then incremented, so even values before the click
                // pick ad A and odd ones pick ad B. Example: clickCount = 4 gives A and leaves
                // clickCount = 5, so the next click anywhere gives B. Every handler here shares this counter.
                if (count % 2 == 0) {
                    // The log shows clickCount after the increment, so with count = 4 it prints
                    // admob15, not admob14.
                    Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                    AdManager.getInstance(MainActivity1.this).showInterstitialA(MainActivity1.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(MainActivity1.this, GuidActivity.class));
                        }
                    });
                } else {
                    Log.e("aks", "admob2" + AllBtnActivity.clickCount);

                    AdManager.getInstance(MainActivity1.this).showInterstitialB(MainActivity1.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(MainActivity1.this, GuidActivity.class));
                        }
                    });
                }
            }
        });
        // Facebook tile: it records source 1, then opens FacebookActivity behind an ad. The
        // Instagram and Twitter handlers below repeat this block and change only the number.
        fbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assigned before the ad is requested, so value is already 1 when FacebookActivity
                // starts. It also stays 1 if onShow never fires.
                value = 1;
                int count = AllBtnActivity.clickCount++;
                if (count % 2 == 0) {
                    Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                    AdManager.getInstance(MainActivity1.this).showInterstitialA(MainActivity1.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            Intent intent = new Intent(MainActivity1.this, FacebookActivity.class);
                            // An empty CopyIntent marks an entry from a tile rather than one
                            // carrying a copied link; FacebookActivity receives the same extra
                            // from all three tiles.
                            intent.putExtra("CopyIntent", "");
                            startActivity(intent);
                        }
                    });
                } else {
                    Log.e("aks", "admob2" + AllBtnActivity.clickCount);

                    AdManager.getInstance(MainActivity1.this).showInterstitialB(MainActivity1.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            Intent intent = new Intent(MainActivity1.this, FacebookActivity.class);
                            intent.putExtra("CopyIntent", "");
                            startActivity(intent);
                        }
                    });
                }
            }
        });
        // Opens MyCreationActivity behind an interstitial. It leaves value untouched, so the last
        // tile's source number carries over.
        downloaded_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = AllBtnActivity.clickCount++;
                if (count % 2 == 0) {
                    Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                    AdManager.getInstance(MainActivity1.this).showInterstitialA(MainActivity1.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(MainActivity1.this, MyCreationActivity.class));
                        }
                    });
                } else {
                    Log.e("aks", "admob2" + AllBtnActivity.clickCount);

                    AdManager.getInstance(MainActivity1.this).showInterstitialB(MainActivity1.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(MainActivity1.this, MyCreationActivity.class));
                        }
                    });
                }
            }
        });
        // Twitter tile; it stores 3 in value before the same ad-then-FacebookActivity sequence.
        twitterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = 3;
                int count = AllBtnActivity.clickCount++;
                if (count % 2 == 0) {
                    Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                    AdManager.getInstance(MainActivity1.this).showInterstitialA(MainActivity1.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            Intent intent = new Intent(MainActivity1.this, FacebookActivity.class);
                            intent.putExtra("CopyIntent", "");
                            startActivity(intent);
                        }
                    });
                } else {
                    Log.e("aks", "admob2" + AllBtnActivity.clickCount);

                    AdManager.getInstance(MainActivity1.this).showInterstitialB(MainActivity1.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            Intent intent = new Intent(MainActivity1.this, FacebookActivity.class);
                            intent.putExtra("CopyIntent", "");
                            startActivity(intent);
                        }
                    });
                }
            }
        });
        // Instagram tile; it stores 2 in value, so FacebookActivity sees 2 even though the intent
        // matches the Facebook tile's exactly.
        instaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = 2;
                int count = AllBtnActivity.clickCount++;
                if (count % 2 == 0) {
                    Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                    AdManager.getInstance(MainActivity1.this).showInterstitialA(MainActivity1.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            Intent intent = new Intent(MainActivity1.this, FacebookActivity.class);
                            intent.putExtra("CopyIntent", "");
                            startActivity(intent);
                        }
                    });
                } else {
                    Log.e("aks", "admob2" + AllBtnActivity.clickCount);

                    AdManager.getInstance(MainActivity1.this).showInterstitialB(MainActivity1.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            Intent intent = new Intent(MainActivity1.this, FacebookActivity.class);
                            intent.putExtra("CopyIntent", "");
                            startActivity(intent);
                        }
                    });
                }
            }
        });
        tiktokLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // getSpBoolean returns true when is_first_launch has never been written, so the first run
        // writes false and every later run reads false.
        if (SharedPref.getInstance(this).getSpBoolean("is_first_launch", true)) {
            SharedPref.getInstance(this).setSpBoolean("is_first_launch", false);

        }
        // Called on every onCreate, including recreation after rotation; for a service that is
        // already running, Android delivers another onStartCommand instead of creating a second
        // instance.
        startService(new Intent(this, FloatingButtonService1.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from any opened screen requests banners A, B and C
        // again; each empty listener ignores both load and error.
        AdManager.getInstance(this).loadBannerAdA(this, new AdManager.BannerAdListener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdError() {

            }
        }, AdManager.BANNER_AD_UNIT_A);
        AdManager.getInstance(this).loadBannerAdB(this, new AdManager.BannerAdListener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdError() {

            }
        }, AdManager.BANNER_AD_UNIT_B);
        AdManager.getInstance(this).loadBannerAdC(this, new AdManager.BannerAdListener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdError() {

            }
        }, AdManager.BANNER_AD_UNIT_C);
    }
}
