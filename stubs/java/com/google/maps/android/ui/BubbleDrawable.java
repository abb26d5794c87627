// Stand-in for com.google.maps.android.ui.BubbleDrawable (the icon generator's background): a rounded box
// filled with color, read each time it is drawn.
package com.google.maps.android.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class BubbleDrawable extends Drawable {
    public int color;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleDrawable(int color) {
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(color);
        // A plain rounded box is drawn, with a radius of a quarter of the shorter side (8 for a
        // 32-pixel-high icon), not the library's tinted bubble image with its shadow.
        float radius = Math.min(getBounds().width(), getBounds().height()) / 4f;
        canvas.drawRoundRect(new RectF(getBounds()), radius, radius, paint);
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
