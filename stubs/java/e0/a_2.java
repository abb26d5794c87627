// Stand-in for androidx.core.os.BuildCompat: a() = isAtLeastT (API 33 or later).
package e0;

import android.os.Build;

public final class a_2 {
    private a_2() {
    }

    public static boolean a() {
        // Only the API level is checked, not the preview codename the library also accepts.
        return Build.VERSION.SDK_INT >= 33;
    }
}
