/*
 * Plays one local video file, whose path arrives in the "videouri" intent extra, in a VideoView
 * with an attached MediaController, and playback starts once the player is prepared. Back shows an
 * interstitial, and the activity closes from its onShow callback. onResume requests a banner each
 * time the screen returns.
 */
package com.cyvalia.videodownloder.allvideo.Reals;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.R;

import java.io.File;

public class HOTP_CreationVideoActivity extends AppCompatActivity {
    VideoView videoView;
    String videoUri;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hotp_activity_creation_video);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            this.videoUri = intent.getStringExtra("videouri");
            Log.e("TAG", " video: " + this.videoUri);
        }
        this.videoView = findViewById(R.id.video_full);
        // The false argument hides the fast-forward and rewind buttons.
        final MediaController mediaController = new MediaController(this, false);
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                // A timeout of 0 keeps the controls showing until hide is called.
                mediaController.show(0);
                mediaPlayer.setLooping(false);
            }
        });
        this.videoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(this.videoView);
        // The extra must be a file-system path, since it is wrapped with Uri.fromFile.
        this.videoView.setVideoURI(Uri.fromFile(new File(this.videoUri)));
        this.videoView.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only when the listener's onShow
        // runs.
        AdManager.getInstance(this).showInterstitial(this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                HOTP_CreationVideoActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance(this).loadBanner(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdError() {
            }
        }, AdManager.BANNER_PLACEMENT);
    }
}
