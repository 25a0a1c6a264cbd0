/*
 * Stand-in for previewseekbar-exoplayer's PreviewTimeBar (not served here), over ExoPlayer's DefaultTimeBar:
 * while it is scrubbed it shows the frame named by app:previewFrameLayout, asks its PreviewLoader for the
 * frame at the scrub position and tells its listeners; when scrubbing stops the frame hides again.
 */
package com.github.rubensousa.previewseekbar.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.github.rubensousa.previewseekbar.PreviewLoader;
import com.github.rubensousa.previewseekbar.PreviewView;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;

import java.util.ArrayList;
import java.util.List;

public class PreviewTimeBar extends DefaultTimeBar implements PreviewView, TimeBar.OnScrubListener {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private final int frameId;
    private final List<OnPreviewChangeListener> listeners = new ArrayList<>();
    private PreviewLoader previewLoader;
    private long duration;

    public PreviewTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameId = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "previewFrameLayout", 0);
        addListener(this);
    }

    public void setPreviewLoader(PreviewLoader previewLoader) {
        this.previewLoader = previewLoader;
    }

    @Override
    public void addOnPreviewChangeListener(OnPreviewChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        this.duration = duration;
    }

    private View previewFrame() {
        return frameId != 0 && getParent() instanceof ViewGroup ? ((View) getParent()).getRootView().findViewById(frameId) : null;
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        View frame = previewFrame();
        // The frame only shows and hides here; the library's PreviewTimeBar also animates it and
        // moves it along the bar with the scrub position.
        if (frame != null) frame.setVisibility(VISIBLE);
        for (OnPreviewChangeListener l : listeners) l.onStartPreview(this, (int) position);
        onScrubMove(timeBar, position);
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        if (previewLoader != null) previewLoader.loadPreview(position, duration);
        for (OnPreviewChangeListener l : listeners) l.onPreview(this, (int) position, true);
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        View frame = previewFrame();
        if (frame != null) frame.setVisibility(INVISIBLE);
        for (OnPreviewChangeListener l : listeners) l.onStopPreview(this, (int) position);
    }
}
