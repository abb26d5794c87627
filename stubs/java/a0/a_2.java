// Stand-in for the colour-filter helper (BlendModeColorFilterCompat): a(color) paints a drawable's
// opaque pixels in color.
package a0;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class a_2 {
    public static ColorFilter a(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
