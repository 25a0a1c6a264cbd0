/* Stand-in for AutoplayVideos 0.2.0 (see AAH_CustomVideoView): a row's video surface with its thumbnail over it. */
package com.allattentionhere.autoplayvideos;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AAH_VideoImage extends FrameLayout {
    private final AAH_CustomVideoView customVideoView;
    private final ImageView imageView;

    public AAH_VideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        customVideoView = new AAH_CustomVideoView(context, null);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(customVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AAH_CustomVideoView getCustomVideoView() {
        return customVideoView;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
