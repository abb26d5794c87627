// Stand-in for AppCompatResources: a(context, id) loads the drawable with that id through the context's
// theme.
package e;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {
    public static Drawable a(Context context, int resId) {
        // The drawable comes from Context.getDrawable alone, without AppCompat's vector and tint
        // handling.
        return context.getDrawable(resId);
    }
}
