// Stand-in for BillingResult under the obfuscated name the inlined billing code uses; one result type
// carrying both names.
package com.android.billingclient.api;

public final class a_2 extends BillingResult {
    public a_2(int responseCode) {
        super(responseCode);
    }
}
