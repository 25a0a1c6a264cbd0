/*
 * A grid layout manager that turns off predictive item animations and lets a layout pass end
 * quietly when it hits an IndexOutOfBoundsException.
 */
package com.cyvalia.videodownloder.allvideo.customizeUI;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AVP_WrapContentGridLayoutManager extends GridLayoutManager {
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public AVP_WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The exception is dropped without logging, so the pass stops where it failed and no error
        // reaches the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException unused) {
            // Layout errors from inconsistent adapter data are ignored
        }
    }
}
