// Stand-in for androidx.core.content.ContextCompat's permission check, as y.a_2 (its R8 name) makes it.
package androidx.core.content;

import android.content.Context;

public class ContextCompat extends y.a_2 {
    public static int checkSelfPermission(Context context, String permission) {
        return a(context, permission);
    }
}
