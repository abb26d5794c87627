// Stand-in for the billing library's purchases request, run on the client's worker: the purchases the
// client's store holds go to the listener on the client's callback handler.
package billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.p_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class PurchasesTask implements Callable<Object> {
    public final PlayBillingClient client;
    public final String productType;
    public final ResponseListener listener;
    // The caller's tag (always 1).
    public final int kind;

    public PurchasesTask(PlayBillingClient client, String productType, ResponseListener listener, int kind) {
        this.client = client;
        this.productType = productType;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // The store keeps purchases as JSON without a product type, so every one is returned.
        final ArrayList<Purchase> purchases = new ArrayList<>();
        for (String json : client.storePurchases) {
            try {
                purchases.add(new Purchase(json));
            } catch (JSONException e) {
                p_2.e("BillingClient", "Got an exception trying to decode the purchase: " + e);
            }
        }
        client.callbackHandler().post(() -> listener.onResult(b_2.i, purchases));
        return null;
    }
}
