/*
 * A plain ViewPager that can be built only from a layout, since its one constructor takes a
 * context and attributes.
 */
package com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The status saver's page switcher.
 */
public class HOTP_W_CustomViewPager extends ViewPager {
    public HOTP_W_CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
