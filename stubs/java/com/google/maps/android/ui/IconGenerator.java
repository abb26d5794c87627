// Stand-in for com.google.maps.android.ui.IconGenerator with the real field names UiUpdateTask uses:
// contentView, rotationLayout, textView, rotation, background (the bubble); setBackground and makeIcon. It is
// the same generator as o5.b_2, whose fields hold the same views.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;

public class IconGenerator extends o5.b_2 {
    public View contentView;
    public RotationLayout rotationLayout;
    public TextView textView;
    public int rotation;
    public BubbleDrawable background;

    public IconGenerator(Context context) {
        super(context);
        contentView = d;
        rotationLayout = b;
        textView = c;
        rotation = e;
        background = (BubbleDrawable) a.getBackground();
    }

    public void setBackground(BubbleDrawable background) {
        b(background);
    }

    public Bitmap makeIcon() {
        e = rotation;
        return a();
    }
}
