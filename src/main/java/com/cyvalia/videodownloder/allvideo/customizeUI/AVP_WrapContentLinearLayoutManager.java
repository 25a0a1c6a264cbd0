/*
 * A linear layout manager, built with orientation and reverse flag, that turns off predictive item
 * animations and survives an IndexOutOfBoundsException thrown during layout.
 */
package com.cyvalia.videodownloder.allvideo.customizeUI;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AVP_WrapContentLinearLayoutManager extends LinearLayoutManager {
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public AVP_WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Unlike the grid variant, this one prints the exception's stack trace before the pass
            // is abandoned.
            e.printStackTrace();
        }
    }
}
