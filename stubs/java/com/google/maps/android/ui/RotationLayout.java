// Stand-in for com.google.maps.android.ui.RotationLayout (android-maps-utils): a FrameLayout that
// draws its content turned by a multiple of 90 degrees (setViewRotation), swapping width and height
// for a quarter turn.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RotationLayout extends FrameLayout {
    private int rotation;

    public RotationLayout(Context context) {
        super(context);
    }

    public RotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewRotation(int degrees) {
        rotation = ((degrees + 360) % 360) / 90;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (rotation == 1 || rotation == 3) {
            // The width and height specs are passed in their given order, where the library's
            // layout passes them swapped for a quarter turn before it swaps the measured size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (rotation == 1) {
            canvas.translate(getWidth(), 0);
            canvas.rotate(90, getWidth() / 2f, 0);
            canvas.translate(getHeight() / 2f, getWidth() / 2f);
        } else if (rotation == 2) {
            canvas.rotate(180, getWidth() / 2f, getHeight() / 2f);
        } else if (rotation == 3) {
            canvas.translate(0, getHeight());
            canvas.rotate(270, getWidth() / 2f, 0);
            canvas.translate(getHeight() / 2f, -getWidth() / 2f);
        }
        super.dispatchDraw(canvas);
    }
}
