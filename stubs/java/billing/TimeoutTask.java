// Stand-in for the billing library's timeout report: a request that took too long hears SERVICE_TIMEOUT
// and no items.
package billing;

import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.p_2;

import java.util.ArrayList;

public final class TimeoutTask implements Runnable {
    public final PlayBillingClient client;
    // 2 for the product-details request, 1 for the purchases request.
    public final int request;
    public final ResponseListener listener;

    public TimeoutTask(PlayBillingClient client, int request, ResponseListener listener) {
        this.client = client;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        p_2.e("BillingClient", (request == 2 ? "Product details" : "Purchases") + " request timed out.");
        listener.onResult(b_2.k, new ArrayList<>());
    }
}
