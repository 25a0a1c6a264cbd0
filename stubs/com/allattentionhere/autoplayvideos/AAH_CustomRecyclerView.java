/*
 * Stand-in for AutoplayVideos 0.2.0 (see AAH_CustomVideoView): a RecyclerView that, when scrolling
 * settles, plays the row that is visible by at least the set percentage and pauses the others.
 */
package com.allattentionhere.autoplayvideos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AAH_CustomRecyclerView extends RecyclerView {
    private Activity activity;
    private boolean playOnlyFirstVideo;
    private boolean checkForMp4 = true;
    private float visiblePercent = 100;

    public AAH_CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) playVisibleVideo();
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPlayOnlyFirstVideo(boolean playOnlyFirstVideo) {
        this.playOnlyFirstVideo = playOnlyFirstVideo;
    }

    public void setCheckForMp4(boolean checkForMp4) {
        this.checkForMp4 = checkForMp4;
    }

    public void setVisiblePercent(float visiblePercent) {
        this.visiblePercent = visiblePercent;
    }

    /** Plays the first row shown by at least visiblePercent; every other row pauses. */
    public void playVisibleVideo() {
        boolean played = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewHolder holder = getChildViewHolder(child);
            if (!(holder instanceof AAH_CustomViewHolder)) continue;
            AAH_CustomViewHolder row = (AAH_CustomViewHolder) holder;
            Rect shown = new Rect();
            boolean visible = child.getHeight() > 0 && child.getGlobalVisibleRect(shown)
                    && shown.height() * 100f / child.getHeight() >= visiblePercent;
            String url = row.getVideoUrl();
            boolean playable = url != null && (!checkForMp4 || url.endsWith(".mp4"));
            if (visible && playable && !played && !row.isPaused()) {
                row.playVideo();
                played = true;
            } else if (row.isPlaying()) {
                row.pauseVideo();
            }
            if (playOnlyFirstVideo && played) break;
        }
    }

    public void stopVideos() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof AAH_CustomViewHolder) ((AAH_CustomViewHolder) holder).stopVideo();
        }
    }
}
