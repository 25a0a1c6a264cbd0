/*
 * Stand-in for AutoplayVideos 0.2.0 (see AAH_CustomVideoView): a row that plays its video URL in the
 * AAH_VideoImage tagged "aah_vi", and calls videoStarted() when playback starts.
 */
package com.allattentionhere.autoplayvideos;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AAH_CustomViewHolder extends RecyclerView.ViewHolder {
    private final AAH_VideoImage aah_vi;
    private String videoUrl;
    private boolean looping;
    private boolean paused;
    private boolean playing;

    public AAH_CustomViewHolder(View itemView) {
        super(itemView);
        aah_vi = itemView.findViewWithTag("aah_vi");
    }

    public AAH_VideoImage getAah_vi() {
        return aah_vi;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void playVideo() {
        if (videoUrl == null) return;
        playing = true;
        aah_vi.getCustomVideoView().play(videoUrl, looping, this::videoStarted);
    }

    public void pauseVideo() {
        playing = false;
        aah_vi.getCustomVideoView().pause();
    }

    void stopVideo() {
        playing = false;
        aah_vi.getCustomVideoView().release();
    }

    /** Playback has started: the picture replaces the thumbnail. */
    public void videoStarted() {
        aah_vi.getImageView().setVisibility(View.GONE);
    }

    public void unmuteVideo() {
        if (aah_vi.getCustomVideoView().getMediaPlayer() != null) {
            aah_vi.getCustomVideoView().getMediaPlayer().setVolume(1f, 1f);
        }
    }
}
