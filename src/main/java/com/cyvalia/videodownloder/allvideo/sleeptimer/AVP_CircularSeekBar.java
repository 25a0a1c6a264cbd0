/*
 * A dial that draws a grey ring, a blue arc from 12 o'clock sweeping clockwise in proportion to
 * progress over max, and the number with a smaller unit text; touches become an angle, the angle
 * becomes a clamped value, and one listener hears each change.
 */
package com.cyvalia.videodownloder.allvideo.sleeptimer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round dial: dragging around it picks a value from 0 to max, shown in its middle with a unit
 * text under it.
 */
public class AVP_CircularSeekBar extends View {

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(AVP_CircularSeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(AVP_CircularSeekBar seekBar);

        void onStartTrackingTouch(AVP_CircularSeekBar seekBar);
    }

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private int max = 100;
    private String subText = "";
    private OnCircularSeekBarChangeListener listener;

    public AVP_CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(12 * density);
        track.setColor(0xFFCFD8DC);
        // Copies the track's style and stroke width, so only the colour has to change.
        arc.set(track);
        arc.setColor(0xFF1565C0);
        text.setColor(0xFF212121);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(32 * density);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int value, boolean fromUser) {
        // Clamps into 0..max and notifies even when the value is unchanged, so a drag reports
        // every move.
        progress = Math.max(0, Math.min(max, value));
        invalidate();
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
    }

    public void setMax(int max) {
        this.max = max;
        // Lowering max below the progress clamps it and tells the listener with fromUser false.
        if (progress > max) setProgress(max);
        invalidate();
    }

    public void setSubText(String subText) {
        this.subText = subText;
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dial is a square of the smaller side at the top-left, inset by the stroke width so
        // the stroke isn't cut off at the edge.
        float inset = track.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        canvas.drawOval(bounds, track);
        // Math.max keeps a max of 0 from dividing by zero; progress 30 of max 120 sweeps 90°.
        canvas.drawArc(bounds, -90, 360f * progress / Math.max(1, max), false, arc);
        canvas.drawText(String.valueOf(progress), bounds.centerX(), bounds.centerY(), text);
        // The shared paint is halved for the unit text, drawn 0.8 of the full size below the
        // number's baseline, then restored so the next draw starts at full size.
        float textSize = text.getTextSize();
        text.setTextSize(textSize / 2);
        canvas.drawText(subText, bounds.centerX(), bounds.centerY() + textSize * 0.8f, text);
        text.setTextSize(textSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float size = Math.min(getWidth(), getHeight());
        // The angle runs clockwise from 12 o'clock about the dial's centre: a touch straight right
        // gives 90°, straight left gives −90°, which becomes 270°, so with max 100 they give 25
        // and 75.
        double angle = Math.toDegrees(Math.atan2(event.getX() - size / 2, size / 2 - event.getY()));
        int value = (int) Math.round((angle < 0 ? angle + 360 : angle) / 360 * max);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                // Start is reported before the first value, and returning true for DOWN keeps the
                // MOVE and UP events coming.
                setProgress(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
