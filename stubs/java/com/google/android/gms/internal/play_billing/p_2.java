// Stand-in for the billing library's internal logger: writes its messages to the Android log.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class p_2 {
    private p_2() {
    }

    // Info message.
    public static void d(String tag, String msg) {
        Log.i(tag, msg);
    }

    // Warning message.
    public static void e(String tag, String msg) {
        Log.w(tag, msg);
    }
}
