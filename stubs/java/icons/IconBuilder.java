// Stand-in for com.google.maps.android.ui.IconGenerator under the made-up name and real field names
// UiUpdateTask uses: contentView, rotationLayout, textView, rotation, background (the bubble);
// setBackground and makeIcon. It is the same generator as o5.b_2, whose fields hold the same views.
package icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;

public class IconBuilder extends o5.b_2 {
    public View contentView;
    public RotationLayout rotationLayout;
    public TextView textView;
    public int rotation;
    public IconTint background;

    public IconBuilder(Context context) {
        super(context);
        contentView = d;
        rotationLayout = b;
        textView = c;
        rotation = e;
        background = (IconTint) a.getBackground();
    }

    public void setBackground(IconTint background) {
        b(background);
    }

    public Bitmap makeIcon() {
        e = rotation;
        return a();
    }
}
