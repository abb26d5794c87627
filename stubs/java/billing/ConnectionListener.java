// Stand-in for the billing library's BillingClientStateListener: hears how setup ended.
package billing;

import com.android.billingclient.api.a_2;

public interface ConnectionListener {
    void onSetupFinished(a_2 result);
}
