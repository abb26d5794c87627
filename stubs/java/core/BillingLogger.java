// Stand-in for the billing library's BillingLogger: writes the client's failure and event entries to
// the Android log.
package core;

import android.util.Log;

import com.google.android.gms.internal.play_billing.j3_2;

public final class BillingLogger {
    public void logFailure(j3_2 entry) {
        Log.w("BillingClient", entry.toString());
    }

    public void logEvent(j3_2 entry) {
        Log.i("BillingClient", entry.toString());
    }
}
