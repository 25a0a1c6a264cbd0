/*
 * An AppCompatImageView that passes its width spec for both sides when measuring, so an exact 300
 * px width also gives a 300 px height, whatever height the layout asked for.
 */
package com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image as tall as it is wide.
 */
public class HOTP_W_SquareImageView extends AppCompatImageView {
    public HOTP_W_SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
