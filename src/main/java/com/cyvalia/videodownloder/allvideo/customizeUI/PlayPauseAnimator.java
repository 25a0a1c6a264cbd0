/*
 * Draws a white play or pause icon in the centre half of its bounds as two closed shapes whose
 * corners are interpolated by one fraction; showPlay and showPause set that fraction at once or
 * animate it over 200 ms, redrawing on each frame.
 */
package com.cyvalia.videodownloder.allvideo.customizeUI;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The play/pause button's icon: a play triangle or two pause bars, morphing from one to the other
 * when asked to animate.
 */
public class PlayPauseAnimator extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /** 0 shows play, 1 shows pause. */
    private float fraction;
    private ValueAnimator animator;

    public PlayPauseAnimator() {
        paint.setColor(0xFFFFFFFF);
    }

    /**
     * Only an exact 1 counts, so during an animation towards pause this still reports false.
     */
    public boolean isShowingPause() {
        return fraction == 1f;
    }

    public void showPlay(boolean animate) {
        moveTo(0f, animate);
    }

    public void showPause(boolean animate) {
        moveTo(1f, animate);
    }

    private void moveTo(float target, boolean animate) {
        // Cancelling the running animation first stops two animators from writing the fraction in
        // turn; the new one starts from wherever the fraction stopped, so reversing midway
        // continues smoothly.
        if (animator != null) animator.cancel();
        if (!animate) {
            fraction = target;
            invalidateSelf();
            return;
        }
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            fraction = (Float) a.getAnimatedValue();
            invalidateSelf();
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The icon is half the bounds in each direction and centred: for 120 × 120 bounds, w and h
        // are 60 and left and top are 30.
        float w = b.width() * 0.5f, h = b.height() * 0.5f;
        float left = b.exactCenterX() - w / 2, top = b.exactCenterY() - h / 2;
        // Each half morphs from one side of the triangle to one pause bar.
        float bar = w / 3;
        // At fraction 0 the shapes are the two halves of a triangle whose tip is at (left + w, top
        // + h/2); at 1 they are bars w/3 wide at each edge with a w/3 gap, so with w 60 and left
        // 30 the bars span 30–50 and 70–90.
        path.reset();
        path.moveTo(left, top);
        path.lineTo(left + lerp(w / 2, bar, fraction), top + lerp(h / 4, 0, fraction));
        path.lineTo(left + lerp(w / 2, bar, fraction), top + lerp(h * 3 / 4, h, fraction));
        path.lineTo(left, top + h);
        path.close();
        path.moveTo(left + lerp(w / 2, w - bar, fraction), top + lerp(h / 4, 0, fraction));
        path.lineTo(left + w, top + lerp(h / 2, 0, fraction));
        path.lineTo(left + w, top + lerp(h / 2, h, fraction));
        path.lineTo(left + lerp(w / 2, w - bar, fraction), top + lerp(h * 3 / 4, h, fraction));
        path.close();
        canvas.drawPath(path, paint);
    }

    private static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
