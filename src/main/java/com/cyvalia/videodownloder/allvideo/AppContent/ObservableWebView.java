/*
 * Extends WebView so one optional callback hears of every scroll position change. The three
 * constructors mirror WebView's for creation from code and from layout inflation. The callback is
 * set with setOnScrollChangedCallback, and scrolls are reported only while it is non-null.
 */
package com.cyvalia.videodownloder.allvideo.AppContent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableWebView(final Context context) {
        super(context);
    }

    public ObservableWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    @Override
    public void onScrollChanged(final int x, final int y, final int oldx, final int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The super call runs WebView's own scroll handling first, then the callback receives the
        // new and old offsets in x, y, oldx, oldy order.
        if(mOnScrollChangedCallback != null) mOnScrollChangedCallback.onScroll(x, y,oldx,oldy);
    }

    /**
     * Only delegates, so the platform listener and the custom callback are separate and both fire
     * when both are set.
     */
    @Override
    public void setOnScrollChangeListener(View.OnScrollChangeListener l) {
        super.setOnScrollChangeListener(l);
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    public static interface OnScrollChangedCallback {
        public void onScroll(int l, int t, int oldl, int oldt);
    }
}
