/* Stand-in for chrisbanes' PhotoView (not served here): an ImageView that shows the whole image, fitted. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * No pinch-zoom or pan here, unlike the library's PhotoView.
 */
public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
