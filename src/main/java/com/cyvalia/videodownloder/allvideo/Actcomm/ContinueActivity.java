/*
 * Presents a screen with continue, creation and rate buttons, a native ad and an optional row of
 * three banner images. The banner row shows only when AdManager.qurekaEnabled holds the text
 * "true". The check runs in onCreate and again in onResume, so the row follows the flag each time
 * the screen returns. Continue opens AllBtnActivity behind the second interstitial, creation opens
 * HOTP_MyCreationActivity behind the first, and rate opens the store listing with no ad. Back
 * closes the screen from the back ad's show callback.
 */
package com.cyvalia.videodownloder.allvideo.Actcomm;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.Reals.HOTP_MyCreationActivity;

public class ContinueActivity extends AppCompatActivity {

    private LinearLayout continueButton, creationButton, rateButton;
    private ImageView backButton;


    private LinearLayout qurekaLayout;



    /**
     * Hands each of the three banner ImageViews, piv_ad1 to piv_ad3, to
     * WebRedirectHelper.loadCoinBanner together with this activity.
     */
    private void showAds() {

        ImageView pivAd1 = findViewById(R.id.piv_ad1);
        WebRedirectHelper.loadCoinBanner(this,pivAd1);
        ImageView pivAd2 = findViewById(R.id.piv_ad2);
        WebRedirectHelper.loadCoinBanner(this,pivAd2);
        ImageView pivAd3 = findViewById(R.id.piv_ad3);
        WebRedirectHelper.loadCoinBanner(this,pivAd3);

    }

    public void openPlayStore(){
        // The market scheme with this app's own package name points at its store page. It is sent
        // as an ACTION_VIEW intent to whatever app handles that scheme.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(),"You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showBackAd(ContinueActivity.this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                // The screen closes only from the back ad's onShow callback, not at the moment
                // back is pressed.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue);

        qurekaLayout = findViewById(R.id.llQureka);
        // The flag is a string compared with equals, so only the exact text "true" shows the row.
        // Any other value, including "TRUE", hides it with GONE so it takes no layout space.
        if(AdManager.qurekaEnabled.equals("true")){
            Log.e("fb","1");
            qurekaLayout.setVisibility(View.VISIBLE);
            showAds();

        } else {
            qurekaLayout.setVisibility(View.GONE);
            Log.e("fb","0");
        }



        // Both ad callbacks are empty, so the rest of the screen does not depend on whether the
        // native ad shows.
        AdManager.getInstance(ContinueActivity.this).showNativeAd(ContinueActivity.this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.AdErrorListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.nativeAdId);




        continueButton = findViewById(R.id.continueBtn);
        rateButton = findViewById(R.id.rateBtn);
        creationButton = findViewById(R.id.creationBtn);

        backButton = findViewById(R.id.backBtn);

        // The back image shares the system back path, so it also goes through the back ad.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue uses the second interstitial and creation the first; in both, the next
                // screen starts only from onShow.
                AdManager.getInstance(ContinueActivity.this).showSecondInterstitialAd(ContinueActivity.this, new AdManager.AdListener() {
                    @Override
                    public void onShow() {
                        startActivity(new Intent(ContinueActivity.this, AllBtnActivity.class));
                    }
                });
            }
        });

        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance(ContinueActivity.this).showInterstitialAd(ContinueActivity.this, new AdManager.AdListener() {
                    @Override
                    public void onShow() {
                        startActivity(new Intent(ContinueActivity.this, HOTP_MyCreationActivity.class));
                    }
                });
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to the store page with no ad first.
                openPlayStore();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Looked up again although onCreate already stored it; the lookup returns the same view.
        qurekaLayout = findViewById(R.id.llQureka);
        if(AdManager.qurekaEnabled.equals("true")){
            Log.e("fb","1");
            qurekaLayout.setVisibility(View.VISIBLE);
            showAds();

        } else {
            qurekaLayout.setVisibility(View.GONE);
            Log.e("fb","0");
        }

        AdManager.getInstance(ContinueActivity.this).loadSecondInterstitialAd(ContinueActivity.this, new AdManager.AdLoadListener() {

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdLoad() {

            }
        }, AdManager.interstitialAdId);

        AdManager.getInstance(ContinueActivity.this).loadSecondInterstitialAd(ContinueActivity.this, new AdManager.AdLoadListener() {

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdLoad() {

            }
        }, AdManager.secondInterstitialAdId);

        // Requests the ad that onBackPressed shows.
        AdManager.getInstance(ContinueActivity.this).loadBackAd(ContinueActivity.this, new AdManager.AdLoadListener() {

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdLoad() {

            }
        }, AdManager.backAdId);
    }

}
