// Stand-in for the billing library's shaded-collections type of e_2.e, which BillingManager reads and
// does not use.
package com.google.android.gms.internal.play_billing;

public final class c {
    c() {
    }
}
