/*
 * Shows a four-step how-to guide for one source, picked in onCreate by the static
 * MainActivity1.value: 1 runs initViewsfb, 2 initViewsINSTA, 3 initViewstwitter and 4
 * initViewstiktok. onCreate loads a native ad, looks up the four images and four texts, and then
 * calls the matching initViews method. That method fills all four images through Glide but only
 * the first and third texts. Ads also frame the rest of the screen's life: a banner is requested
 * on every onResume, and a back press goes through an interstitial before the activity finishes.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.other;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.AppContent.activities.MainActivity1;
import com.cyvalia.videodownloder.allvideo.R;

public class HowtouseActivity extends AppCompatActivity {
    public LinearLayout LLHowToLayout;
    public ImageView imHowto1;
    public ImageView imHowto2;
    public ImageView imHowto3;
    public ImageView imHowto4;
    public TextView tvHowTo1;
    public TextView tvHowTo2;
    public TextView tvHowTo3;
    public TextView tvHowTo4;

    /**
     * Each initViews method writes the same four ImageViews plus tvHowTo1 and tvHowTo3, so it must
     * run after onCreate has assigned those fields; tvHowTo2 and tvHowTo4 keep whatever text the
     * layout gives them.
     */
    private void initViewsfb() {
        Glide.with(this).load(R.drawable.fb1).into(this.imHowto1);
        Glide.with(this).load(R.drawable.fb2).into(this.imHowto2);
        Glide.with(this).load(R.drawable.fb3).into(this.imHowto3);
        Glide.with(this).load(R.drawable.fb4).into(this.imHowto4);
        this.tvHowTo1.setText(getResources().getString(R.string.opn_fb));
        this.tvHowTo3.setText(getResources().getString(R.string.copy_video_link_frm_fb));
    }

    private void initViewstwitter() {
        Glide.with(this).load(R.drawable.tw1).into(this.imHowto1);
        Glide.with(this).load(R.drawable.tw2).into(this.imHowto2);
        Glide.with(this).load(R.drawable.tw3).into(this.imHowto3);
        Glide.with(this).load(R.drawable.tw4).into(this.imHowto4);
        this.tvHowTo1.setText(getResources().getString(R.string.open_twitter));
        this.tvHowTo3.setText(getResources().getString(R.string.open_twitter));
    }

    private void initViewstiktok() {
        Glide.with(this).load(R.drawable.tt1).into(this.imHowto1);
        Glide.with(this).load(R.drawable.tt2).into(this.imHowto2);
        Glide.with(this).load(R.drawable.tt3).into(this.imHowto3);
        Glide.with(this).load(R.drawable.tt4).into(this.imHowto4);
        this.tvHowTo1.setText(getResources().getString(R.string.open_tiktok));
        this.tvHowTo3.setText(getResources().getString(R.string.open_tiktok));
    }

    private void initViewsINSTA() {
        Glide.with(this).load(R.drawable.insta1).into(this.imHowto1);
        Glide.with(this).load(R.drawable.insta2).into(this.imHowto2);
        Glide.with(this).load(R.drawable.insta3).into(this.imHowto3);
        Glide.with(this).load(R.drawable.insta4).into(this.imHowto4);
        this.tvHowTo1.setText(getResources().getString(R.string.opn_insta));
        this.tvHowTo3.setText(getResources().getString(R.string.opn_insta));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_how_to);
        // The listener methods are empty, so whether the native ad shows or fails changes nothing
        // else on the screen.
        AdManager.getInstance(this).loadNativeAd(HowtouseActivity.this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.NativeListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.nativeAdPlacement);
        // These lookups have to come before the initViews call below, which would otherwise load
        // into null fields.
        this.LLHowToLayout = findViewById(R.id.LLHowToLayout);
        this.imHowto1 = findViewById(R.id.im_howto1);
        this.imHowto2 = findViewById(R.id.im_howto2);
        this.imHowto3 = findViewById(R.id.im_howto3);
        this.imHowto4 = findViewById(R.id.im_howto4);
        this.tvHowTo1 = findViewById(R.id.tvHowTo1);
        this.tvHowTo2 = findViewById(R.id.tvHowTo2);
        this.tvHowTo3 = findViewById(R.id.tvHowTo3);
        this.tvHowTo4 = findViewById(R.id.tvHowTo4);
        // Any value outside 1 to 4 runs no initViews method, which leaves the images empty and the
        // texts as laid out.
        int value = MainActivity1.value;
        if (value == 1) {
            initViewsfb();
        } else if (value == 2) {
            initViewsINSTA();
        } else if (value == 3) {
            initViewstwitter();
        } else if (value == 4) {
            initViewstiktok();
        }
    }

    /**
     * super.onBackPressed is not called; the activity finishes only from the interstitial's onShow
     * callback, so closing depends on AdManager calling it.
     */
    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showInterstitial(HowtouseActivity.this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so each return to this screen requests a new
        // banner.
        AdManager.getInstance(this).loadBannerAd(HowtouseActivity.this, new AdManager.LoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.bannerAdPlacement);
    }
}
