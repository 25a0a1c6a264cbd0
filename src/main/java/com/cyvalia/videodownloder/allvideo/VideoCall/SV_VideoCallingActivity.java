/*
 * Plays a video from SV_ContinueCall_Activity.selectedPath while a live CameraX preview fills a
 * TextureView, with buttons to mute, switch lens and hang up. onCreate wires the buttons and calls
 * switchCamera for the first preview. onResume restarts the video and loads an interstitial, which
 * the hang-up button later shows. Muting changes the device music volume, so the level saved in
 * volumeBeforeMute is shared by the mute button and onDestroy, which restores it if the screen
 * closes while muted.
 */
package com.cyvalia.videodownloder.allvideo.VideoCall;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraX;
import androidx.camera.core.Preview;
import androidx.camera.core.PreviewConfig;

import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.R;

public class SV_VideoCallingActivity extends AppCompatActivity {

    AudioManager audioManager;
    /**
     * Counts mute taps; an even count means sound is on and an odd count means muted.
     */
    int muteCount = 0;
    // The music volume before the last mute, given back on unmute and when the screen closes muted.
    int volumeBeforeMute;
    private VideoView videoView;
    private TextureView textureView;
    PreviewConfig imageCapture;
    // 0: the next switch opens the front camera, 1: the back camera
    int lensFacing = 0;
    private ImageView switchCameraButton;
    private FrameLayout frameLayout;


    /**
     * Left empty so the back key does nothing; the hang-up button leaves the screen instead.
     */
    @Override
    public void onBackPressed() {
    }

    public void switchCamera() {


        // Unbinds the previous preview before the new one is bound, so only the new preview stays
        // attached to the camera.
        CameraX.unbindAll();
        Size size = null;
        // android.util.Size exists from API 21; below that, null is passed as the target
        // resolution.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            size = new Size(textureView.getWidth(), textureView.getHeight());
        }
        // Toggles the lens. The first call, from onCreate, takes lensFacing from 0 to 1 and opens
        // the front camera; the next tap takes it back to 0 with the back camera.
        if (lensFacing == 0) {
            lensFacing++;
            PreviewConfig.Builder imageCaptureConfig = new PreviewConfig.Builder();
            imageCaptureConfig.setLensFacing(CameraX.LensFacing.FRONT);
            imageCaptureConfig.setTargetResolution(size);
            imageCapture = imageCaptureConfig.build();

        } else {
            lensFacing--;
            PreviewConfig.Builder imageCaptureConfig = new PreviewConfig.Builder();
            imageCaptureConfig.setLensFacing(CameraX.LensFacing.BACK);
            imageCaptureConfig.setTargetResolution(size);
            imageCapture = imageCaptureConfig.build();

        }
        Preview preview = new Preview(imageCapture);
        preview.setOnPreviewOutputUpdateListener(new Preview.OnPreviewOutputUpdateListener() {
            @Override
            public void onUpdated(Preview.PreviewOutput output) {
                // The view is removed and re-added at index 0 before it takes the new
                // SurfaceTexture, so it returns as the first child of its parent, drawn beneath
                // the other children.
                ViewGroup parent = (ViewGroup) textureView.getParent();
                parent.removeView(textureView);
                parent.addView(textureView, 0);
                textureView.setSurfaceTexture(output.getSurfaceTexture());
            }
        });
        // Set again on every switch; setOnClickListener replaces the previous listener, so one tap
        // still triggers one switch.
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switchCamera();

            }
        });

        // Binds the preview to this activity's lifecycle, so CameraX starts and stops it with the
        // activity.
        CameraX.bindToLifecycle(this, preview);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_svdo_video_calling);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        frameLayout = findViewById(R.id.frame_layout);
        videoView = findViewById(R.id.videioview);
        switchCameraButton = findViewById(R.id.switch_camera);

        ImageView cutCall = findViewById(R.id.cut_call);
        cutCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen starts and this one finishes only from the ad listener's onShow
                // callback.
                AdManager.getInstance(SV_VideoCallingActivity.this).showInterstitialAd(SV_VideoCallingActivity.this, new AdManager.AdListener() {
                    @Override
                    public void onShow() {
                        startActivity(new Intent(SV_VideoCallingActivity.this,
                                SV_ContinueCall_Activity.class));
                        finish();
                    }
                });
            }
        });

        final ImageView muteButton = findViewById(R.id.mutebutton);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        muteButton.setImageResource(R.drawable.voice);

        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: at volume 7 the first tap (count 0) stores 7 and sets 0, and the second
                // tap (count 1) sets 7 back; flag 0 shows no volume UI.
                if ((muteCount % 2) == 0) {
                    volumeBeforeMute = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    muteButton.setImageResource(R.drawable.ic_muted);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBeforeMute, 0);
                    muteButton.setImageResource(R.drawable.voice);
                }
                muteCount++;

            }
        });
        // Must be found before switchCamera runs, because that method reads this view's size and
        // parent.
        textureView = findViewById(R.id.camera_view);

        switchCamera();

    }

    @Override
    protected void onDestroy() {
        // An odd count means the music stream is still muted, so the saved level is put back
        // before the activity goes away.
        if ((muteCount % 2) == 1) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBeforeMute, 0);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The video is set again on every resume, so it restarts from the path in
        // SV_ContinueCall_Activity.selectedPath each time the screen returns.
        videoView = findViewById(R.id.videioview);
        videoView.setVideoURI(Uri.parse(SV_ContinueCall_Activity.selectedPath));
        videoView.start();

        // Loads the interstitial that the hang-up button shows; both listener callbacks are empty.
        AdManager.getInstance(this).loadInterstitialAd(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdError() {

            }

            @Override
            public void onAdLoad() {

            }
        }, AdManager.interstitialAdKey);
    }
}
