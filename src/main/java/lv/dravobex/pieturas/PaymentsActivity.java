/*
 * Shows a read-only billing status screen built on the BillingManager singleton. onCreate makes
 * sure the manager has been initialised, because the find methods used later depend on it.
 * onResume then reads the current purchase and product details into two text views. Nothing here
 * writes billing state, so the two labels always reflect whatever the manager holds when the
 * screen returns to the foreground.
 */
package lv.dravobex.pieturas;

import android.os.Bundle;
import android.widget.TextView;

import billing.OfferDetails;

/**
 * Support screen: shows whether the "sub_standard_month" subscription is active and whether its
 * default offer is on sale. It starts no purchase; BillingManager offers none.
 */
public class PaymentsActivity extends d.d_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);
        setTitle(R.string.payments_title);
        // MainActivity runs init at start; a screen restored without it runs it here, because the
        // find methods need the lists that init creates.
        BillingManager billing = BillingManager.getInstance();
        if (billing.billingClient == null) {
            billing.init(this);
        }
    }

    // Read on every resume, so purchases or details that arrived meanwhile are shown.
    @Override
    public void onResume() {
        super.onResume();
        BillingManager billing = BillingManager.getInstance();
        TextView status = findViewById(R.id.payments_status);
        // The subscription label depends only on hasStandardMonthPurchase, so it can read as
        // active even when no product details have loaded.
        status.setText(billing.hasStandardMonthPurchase() ? R.string.payments_subscription_active : R.string.payments_subscription_not_active);
        OfferDetails details = billing.findStandardMonthDetails();
        TextView offer = findViewById(R.id.payments_offer);
        // The offer counts as available only when details were found and carry a default offer;
        // null details short-circuit the check before findDefaultOffer is called.
        offer.setText(details != null && BillingManager.findDefaultOffer(details) != null ? R.string.payments_offer_available : R.string.payments_offer_unavailable);
    }
}
