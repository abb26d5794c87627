// Stand-in for the billing library's log entry: an API failure (reason, operation, result) or an
// event, as helpers.DbUtil builds them for core.BillingLogger.
package com.google.android.gms.internal.play_billing;

import com.android.billingclient.api.BillingResult;

public final class j3_2 {
    // The failure reason, or the event type.
    public final int reason;
    // The operation that failed; -1 for an event.
    public final int operation;
    // The failed request's result; null for an event.
    public final BillingResult result;

    public j3_2(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    @Override
    public String toString() {
        if (result == null) {
            return "event " + reason;
        }
        return "failure reason " + reason + ", operation " + operation + ", response code " + result.a;
    }
}
