// Stand-in for androidx.appcompat.content.res.AppCompatResources: getDrawable(context, id), as e.a_2 (its R8
// name) loads it.
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppCompatResources extends e.a_2 {
    public static Drawable getDrawable(Context context, int resId) {
        return a(context, resId);
    }
}
