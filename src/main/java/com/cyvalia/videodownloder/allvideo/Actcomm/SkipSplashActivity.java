/*
 * Shows the second splash and waits for its start button. The button runs the AdManager
 * interstitial; its completion callback opens StartActivity and finishes this screen, so back does
 * not return here. A connectivity receiver lives only between onResume and onPause, so connection
 * changes reach this screen only while it is in front.
 */
package com.cyvalia.videodownloder.allvideo.Actcomm;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalia.videodownloder.allvideo.R;
import com.pesonal.adsdk.AdManager;

/**
 * Second splash, after the ads are set up: its button goes on to the start screen through an
 * interstitial, which is loaded again whenever the connection changes.
 */
public class SkipSplashActivity extends AppCompatActivity {
    private ActivityRefreshReceiver connectionReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip_splash);
        findViewById(R.id.btnStart).setOnClickListener(v -> AdManager.getInstance(this).showInterstitial(this, () -> {
            startActivity(new Intent(this, StartActivity.class));
            finish();
        }));
    }

    public void onRefreshBroadcast() {
        // The load result is ignored here; nothing on this screen waits for it.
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
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume and paired with the unregister in onPause. Without
        // that pairing the activity would leave a registered receiver behind.
        connectionReceiver = new ActivityRefreshReceiver(this);
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectionReceiver);
    }
}
