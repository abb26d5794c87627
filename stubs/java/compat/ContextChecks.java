// Stand-in for ContextCompat's permission check under the name MainActivity uses.
package compat;

import android.content.Context;

public class ContextChecks extends y.a_2 {
    public static int checkSelfPermission(Context context, String permission) {
        return a(context, permission);
    }
}
