// Stand-in for the billing library's Purchase: a purchase as the store returns it, kept as parsed JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    // The purchase's original JSON, parsed.
    public final JSONObject c;

    /**
     * Takes no signature, unlike the library's constructor.
     */
    public Purchase(String originalJson) throws JSONException {
        this.c = new JSONObject(originalJson);
    }
}
