// Stand-in for the billing library's BillingResult: the response code of a billing request.
package com.android.billingclient.api;

public class BillingResult {
    // The response code; 0 is OK.
    public final int a;

    /**
     * Unlike the library's, no debug message is carried.
     */
    public BillingResult(int responseCode) {
        this.a = responseCode;
    }
}
