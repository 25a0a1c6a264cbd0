/*
 * Stand-in for AutoplayVideos 0.2.0 (not served here): a TextureView that plays one video URL or file
 * with a MediaPlayer, showing the picture once its surface exists.
 */
package com.allattentionhere.autoplayvideos;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

public class AAH_CustomVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer mediaPlayer;
    private String source;

    public AAH_CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** Plays source from its start, or resumes it where it was paused; onStarted runs once it plays. */
    void play(String url, boolean looping, Runnable onStarted) {
        if (mediaPlayer != null && url.equals(source)) {
            mediaPlayer.setLooping(looping);
            mediaPlayer.start();
            return;
        }
        release();
        source = url;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
        } catch (Exception e) {
            release();
            return;
        }
        mediaPlayer.setLooping(looping);
        if (isAvailable()) mediaPlayer.setSurface(new Surface(getSurfaceTexture()));
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            onStarted.run();
        });
        mediaPlayer.prepareAsync();
    }

    void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            source = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mediaPlayer != null) mediaPlayer.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
}
