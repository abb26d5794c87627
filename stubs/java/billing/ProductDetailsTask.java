// Stand-in for the billing library's product-details request, run on the client's worker: the result
// goes to the listener on the client's callback handler.
package billing;

import com.android.billingclient.api.b_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ProductDetailsTask implements Callable<Object> {
    public final PlayBillingClient client;
    public final ProductQuery query;
    public final ResponseListener listener;
    // The caller's tag (always 1).
    public final int kind;

    public ProductDetailsTask(PlayBillingClient client, ProductQuery query, ResponseListener listener, int kind) {
        this.client = client;
        this.query = query;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // The store the client reaches (only through the test hook) sells nothing, so none of the
        // query's products has details.
        final ArrayList<OfferDetails> details = new ArrayList<>();
        // query and kind are never read, so every request gets OK and an empty list.
        client.callbackHandler().post(() -> listener.onResult(b_2.i, details));
        return null;
    }
}
