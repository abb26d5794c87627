// Stand-in for AppCompatResources under the name DepartureAdapter2 uses: getDrawable(context, id).
package res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableLoader extends e.a_2 {
    public static Drawable getDrawable(Context context, int resId) {
        return a(context, resId);
    }
}
