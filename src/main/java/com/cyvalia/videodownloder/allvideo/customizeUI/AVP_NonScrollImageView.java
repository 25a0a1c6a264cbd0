/*
 * An icon view that declines every request to scroll a rectangle of itself into view.
 */
package com.cyvalia.videodownloder.allvideo.customizeUI;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class AVP_NonScrollImageView extends MaterialIconView {
    public AVP_NonScrollImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rect, boolean immediate) {
        // Skipping super keeps the request from ever reaching the parent views.
        return false;
    }
}
