// Stand-in for com.google.maps.android.ui.IconGenerator (android-maps-utils) under its obfuscated
// names: a is the container, b its RotationLayout, c the text view (id amu_text), d the content view,
// e the icon's rotation in quarter turns; b(drawable) = setBackground, a() = makeIcon, which draws
// the container into a Bitmap. The default background is a white BubbleDrawable.
package o5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;

public class b_2 {
    public final ViewGroup a;
    public RotationLayout b;
    public TextView c;
    public View d;
    public int e;

    /**
     * Builds the views in code with no text appearance or content padding, where IconGenerator
     * inflates its layout and applies its default style.
     */
    public b_2(Context context) {
        a = new LinearLayout(context);
        b = new RotationLayout(context);
        a.addView(b);
        TextView text = new TextView(context);
        // The app looks the text view up by its own R.id.amu_text.
        int id = context.getResources().getIdentifier("amu_text", "id", context.getPackageName());
        text.setId(id != 0 ? id : View.generateViewId());
        b.addView(text);
        c = text;
        d = text;
        b(new com.google.maps.android.ui.BubbleDrawable(Color.WHITE));
    }

    public void b(Drawable background) {
        a.setBackground(background);
        Rect padding = new Rect();
        if (background != null && background.getPadding(padding)) {
            a.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        } else {
            a.setPadding(0, 0, 0, 0);
        }
    }

    public Bitmap a() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        a.measure(unspecified, unspecified);
        int width = a.getMeasuredWidth();
        int height = a.getMeasuredHeight();
        a.layout(0, 0, width, height);
        if (e == 1 || e == 3) {
            width = a.getMeasuredHeight();
            height = a.getMeasuredWidth();
        }
        Bitmap icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(icon);
        if (e == 1) {
            canvas.translate(width, 0);
            canvas.rotate(90);
        } else if (e == 2) {
            canvas.rotate(180, width / 2f, height / 2f);
        } else if (e == 3) {
            canvas.translate(0, height);
            canvas.rotate(270);
        }
        a.draw(canvas);
        return icon;
    }
}
