// Stand-in for the billing library's preset BillingResults (its response codes).
package com.android.billingclient.api;

public final class b_2 {
    // OK
    public static final a_2 i = new a_2(0);
    // BILLING_UNAVAILABLE
    public static final a_2 c = new a_2(3);
    // DEVELOPER_ERROR: a connect is already under way
    public static final a_2 d = new a_2(5);
    // DEVELOPER_ERROR: invalid product type
    public static final a_2 e = new a_2(5);
    // SERVICE_DISCONNECTED
    public static final a_2 j = new a_2(-1);
    // FEATURE_NOT_SUPPORTED
    public static final a_2 o = new a_2(-2);
    // SERVICE_TIMEOUT
    public static final a_2 k = new a_2(-3);

    private b_2() {
    }
}
