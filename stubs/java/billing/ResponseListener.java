// Stand-in for the billing library's response listeners (product details, purchases, purchases
// updated), which the app's handlers implement under one method name.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface ResponseListener {
    void onResult(BillingResult result, List list);
}
