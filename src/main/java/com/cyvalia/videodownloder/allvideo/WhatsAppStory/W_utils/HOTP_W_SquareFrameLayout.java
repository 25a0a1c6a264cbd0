/*
 * A FrameLayout that measures with its width spec in place of its height spec, so the height
 * follows the width's constraints: an exact 200 px width gives 200 px height.
 */
package com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame as tall as it is wide.
 */
public class HOTP_W_SquareFrameLayout extends FrameLayout {
    public HOTP_W_SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
