/*
 * Runs the start menu. A native ad fills its container at creation, start passes through an
 * interstitial before opening ContinueActivity, and more opens MoreActivity directly. Like the
 * splash, it registers a connectivity receiver only while resumed, and its onRefreshBroadcast
 * reloads the interstitial for the next tap.
 */
package com.cyvalia.videodownloder.allvideo.Actcomm;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalia.videodownloder.allvideo.R;
import com.pesonal.adsdk.AdManager;

/**
 * The start menu: start goes on to the continue screen, more apps lists the promoted apps, and back
 * leaves through the exit screen.
 */
public class StartActivity extends AppCompatActivity {
    private ActivityRefreshReceiver connectionReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        AdManager.getInstance(this).showNativeAd(this, findViewById(R.id.native_ad_container), null, AdManager.nativeAdId);
        // This screen is not finished, so back from ContinueActivity returns to the menu.
        findViewById(R.id.btnStart).setOnClickListener(v -> AdManager.getInstance(this).showInterstitial(this,
                () -> startActivity(new Intent(this, ContinueActivity.class))));
        findViewById(R.id.btnMore).setOnClickListener(v -> startActivity(new Intent(this, MoreActivity.class)));
    }

    public void onRefreshBroadcast() {
        AdManager.getInstance(this).loadInterstitialAd(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdError() {
            }
        }, AdManager.interstitialAdId);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the menu; the exit screen opens on top of
        // it.
        startActivity(new Intent(this, ExitSplashActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectionReceiver = new ActivityRefreshReceiver(this);
        // The receiver is registered on each resume and dropped in onPause, so a paused menu gets
        // no connection broadcasts.
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectionReceiver);
    }
}
