/*
 * Only the success path touches BillingManager. There it replaces the cached list wholesale before
 * computing the flag, so hasStandardMonthPurchase sees exactly the returned purchases.
 */
package handlers;

import billing.ResponseListener;

import com.android.billingclient.api.BillingResult;

import java.util.List;

import lv.dravobex.pieturas.BillingManager;

/**
 * Receives the subscription purchases that BillingManager.querySubscriptions asks for (kind 7). On a
 * zero code the returned list replaces the cached purchases and every listener hears whether the
 * subscription is held; on any other code the cached purchases are kept and nobody is told.
 */
public final class PurchasesHandler implements ResponseListener {
    public final int kind;
    public final BillingManager manager;

    public PurchasesHandler(int kind, BillingManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onResult(BillingResult result, List purchases) {
        if (result.a == 0) {
            manager.purchases.clear();
            manager.purchases.addAll(purchases);
            // The flag is computed once and handed to every listener, so all of them hear the same
            // answer.
            boolean subscribed = manager.hasStandardMonthPurchase();
            for (BillingManager.BillingCallback callback : manager.listeners) {
                callback.onResult(subscribed);
            }
        }
    }
}
