// Stand-in for the Material Chip: a checkable CheckBox with text, and a close icon at its end when
// setCloseIconVisible(true).
package com.google.android.material.chip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class Chip extends CheckBox {
    public Chip(Context context) {
        super(context);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses a framework drawable sized 1.25 × text size, not the library's close icon.
     */
    public void setCloseIconVisible(boolean visible) {
        Drawable closeIcon = null;
        if (visible) {
            closeIcon = getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            if (closeIcon != null) {
                int size = Math.round(getTextSize() * 1.25f);
                closeIcon.setBounds(0, 0, size, size);
            }
        }
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], closeIcon, drawables[3]);
    }
}
