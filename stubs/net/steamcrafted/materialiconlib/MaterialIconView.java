/*
 * Stand-in for materialiconlib's MaterialIconView (not served here): an ImageView that shows the icon it
 * is set to. Without the library's icon font, the icon is drawn as its label on a round badge.
 */
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MaterialIconView extends AppCompatImageView {
    private MaterialDrawableBuilder.IconValue icon;

    /**
     * This stub ignores XML attributes such as materialIcon, which the library reads here, so
     * nothing shows until setIcon is called.
     */
    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialDrawableBuilder.IconValue getIcon() {
        return icon;
    }

    public void setIcon(MaterialDrawableBuilder.IconValue icon) {
        this.icon = icon;
        setContentDescription(icon.label);
        // Unlike the library, which draws the icon's glyph, this stub draws the label text on a
        // round badge.
        setImageDrawable(new LabelDrawable(icon.label, getResources().getDisplayMetrics().density));
    }

    private static class LabelDrawable extends Drawable {
        private final String label;
        private final Paint badge = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        LabelDrawable(String label, float density) {
            this.label = label;
            size = (int) (48 * density);
            badge.setColor(0xFF455A64);
            text.setColor(0xFFFFFFFF);
            text.setTextAlign(Paint.Align.CENTER);
            text.setTextSize(10 * density);
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX(), cy = getBounds().exactCenterY();
            canvas.drawCircle(cx, cy, Math.min(getBounds().width(), getBounds().height()) / 2f, badge);
            canvas.drawText(label, cx, cy - (text.descent() + text.ascent()) / 2, text);
        }

        @Override
        public int getIntrinsicWidth() { return size; }

        @Override
        public int getIntrinsicHeight() { return size; }

        @Override
        public void setAlpha(int alpha) { badge.setAlpha(alpha); text.setAlpha(alpha); }

        @Override
        public void setColorFilter(ColorFilter colorFilter) { badge.setColorFilter(colorFilter); }

        @Override
        public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    }
}
