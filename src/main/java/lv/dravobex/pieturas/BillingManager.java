/*
 * Keeps one process-wide billing state built around the subscription product "sub_standard_month".
 * init binds a PlayBillingClient, and when setup reports code 0 it starts a product details query
 * and then a query for owned "subs" purchases. The details and purchase queries report back to
 * ResultHandler and PurchasesHandler instances that are built with this manager. The find methods
 * search the productDetails and purchases lists, and those lists are null until init creates them,
 * so init has to run first. Connection progress is tracked in the client's connectionState field,
 * which init reads and sets while deciding whether to bind.
 */
package lv.dravobex.pieturas;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import billing.BillingConnection;
import billing.ConnectionListener;
import billing.OfferDetails;
import billing.PlayBillingClient;
import billing.ProductDetailsTask;
import billing.ProductQuery;
import billing.PurchasesTask;
import billing.TimeoutTask;

import app.results.ResultHandler;

import com.android.billingclient.api.Purchase;

import core.BillingLogger;

import handlers.PurchasesHandler;

import helpers.DbUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BillingManager {
    /**
     * Created lazily by getInstance and null until the first call to it.
     */
    public static BillingManager instance;
    public String packageName;
    /**
     * Created empty in init. Iterating a CopyOnWriteArrayList walks a snapshot, so the find loops
     * do not throw ConcurrentModificationException if the list changes while they run.
     */
    public CopyOnWriteArrayList<OfferDetails> productDetails;
    public CopyOnWriteArrayList<Purchase> purchases;
    /**
     * Replaced with a new client on every init call; querySubscriptions reads it, so it must not
     * be called before init.
     */
    public PlayBillingClient billingClient;
    public final ArrayList<BillingCallback> listeners = new ArrayList<>();

    // Picks the offer whose offer id or base plan id is "default".
    public static OfferDetails.Offer findDefaultOffer(final OfferDetails offerDetails) {
        // A null offers list gives null. Otherwise the first match in list order wins.
        // Objects.equals accepts null ids, so an offer whose offerId is null and whose basePlanId
        // is "default" still matches.
        final List offers = offerDetails.offers;
        if (offers == null) {
            return null;
        }
        for (final OfferDetails.Offer offer : (List<OfferDetails.Offer>) offers) {
            if (Objects.equals(offer.offerId, "default") || Objects.equals(offer.basePlanId, "default")) {
                return offer;
            }
        }
        return null;
    }

    /**
     * Returns the shared instance and creates it on first use. A new instance has no lists and no
     * client until init is called on it.
     */
    public static BillingManager getInstance() {
        if (BillingManager.instance == null) {
            BillingManager.instance = new BillingManager();
        }
        return BillingManager.instance;
    }

    /**
     * Linear scan for the exact id "sub_standard_month". Returns null when no entry matches or the
     * list is empty.
     */
    public final OfferDetails findStandardMonthDetails() {
        for (OfferDetails details : this.productDetails) {
            if (details.productId.equals("sub_standard_month")) {
                return details;
            }
        }
        return null;
    }

    /**
     * Reads each purchase's JSON from purchase.c and returns the first purchase whose ids include
     * "sub_standard_month"; returns null when none does.
     */
    public final Purchase findStandardMonthPurchase() {
        for (Purchase purchase : this.purchases) {
            ArrayList<String> products = new ArrayList<>();
            JSONObject json = purchase.c;
            // Newer purchases list several product ids, older ones a single one.
            if (json.has("productIds")) {
                JSONArray array = json.optJSONArray("productIds");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        products.add(array.optString(i));
                    }
                }
            } else if (json.has("productId")) {
                products.add(json.optString("productId"));
            }
            for (final String s : products) {
                if (s.equals("sub_standard_month")) {
                    return purchase;
                }
            }
        }
        return null;
    }

    /**
     * Resets both lists to empty, builds a fresh client, and then reuses, refuses or starts a
     * connection. Every setup outcome ends in connectionListener, either called directly here or
     * handed to BillingConnection when a bind succeeds.
     */
    public final void init(final Context context) {
        this.packageName = context.getPackageName();
        this.productDetails = new CopyOnWriteArrayList<>();
        this.purchases = new CopyOnWriteArrayList<>();

        // Built with this manager and passed to the client at construction.
        final ResultHandler purchasesListener = new ResultHandler(4, this);
        final PlayBillingClient client = new PlayBillingClient(context, purchasesListener);
        this.billingClient = client;
        final ConnectionListener connectionListener = new ConnectionListener() {
            @Override
            public final void onSetupFinished(final com.android.billingclient.api.a_2 setupResult) {
                // Only a setup code of 0 goes on to the queries; any other code starts neither
                // query.
                if (setupResult.a == 0) {
                    // Builds a one-item query for product "sub_standard_month" with product type
                    // "subs".
                    final ProductQuery.Item.Builder itemBuilder = new ProductQuery.Item.Builder();
                    itemBuilder.productId = "sub_standard_month";
                    itemBuilder.productType = "subs";
                    final Object[] items = {new ProductQuery.Item(itemBuilder)};
                    final ArrayList itemList = new ArrayList<>(1);
                    final Object firstItem = items[0];
                    Objects.requireNonNull(firstItem);
                    itemList.add(firstItem);
                    final List productList = Collections.unmodifiableList(itemList);
                    final ProductQuery.Builder queryBuilder = new ProductQuery.Builder();
                    // These two checks require a non-empty list whose items, ignoring
                    // "play_pass_subs", all share one product type. A violation throws
                    // IllegalArgumentException out of onSetupFinished.
                    if (productList == null || productList.isEmpty()) {
                        throw new IllegalArgumentException("Product list cannot be empty.");
                    }
                    final HashSet productTypes = new HashSet<>();
                    for (final ProductQuery.Item item : (List<ProductQuery.Item>) productList) {
                        if (!"play_pass_subs".equals(item.productType)) {
                            productTypes.add(item.productType);
                        }
                    }
                    if (productTypes.size() > 1) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    }
                    queryBuilder.products = com.google.android.gms.internal.play_billing.e_2.v((List) productList);
                    final ProductQuery query = new ProductQuery(queryBuilder);
                    final BillingManager manager = BillingManager.this;
                    final PlayBillingClient queryClient = manager.billingClient;
                    final ResultHandler detailsListener = new ResultHandler(5, manager);
                    com.android.billingclient.api.a_2 error;
                    ArrayList emptyList;
                    // Each of the three branches reaches detailsListener. A client that is not
                    // ready and a client without product-details support report an error with an
                    // empty list at once. The supported path runs ProductDetailsTask with a 30000
                    // ms timeout backed by TimeoutTask.
                    if (!queryClient.isReady()) {
                        final BillingLogger logger = queryClient.logger;
                        error = com.android.billingclient.api.b_2.j;
                        logger.logFailure(DbUtil.buildFailureLog(2, 7, error));
                        emptyList = new ArrayList<>();
                        detailsListener.onResult(error, emptyList);
                    } else if (queryClient.productDetailsSupported) {
                        // When runWithTimeout returns null, the listener gets the client's
                        // unavailableResult and an empty list, so it still receives a result.
                        if (queryClient.runWithTimeout(new ProductDetailsTask(queryClient, query, detailsListener, 1), 30000L,
                                new TimeoutTask(queryClient, 2, detailsListener), queryClient.callbackHandler()) == null) {
                            final com.android.billingclient.api.a_2 failure = queryClient.unavailableResult();
                            queryClient.logger.logFailure(DbUtil.buildFailureLog(25, 7, failure));
                            detailsListener.onResult(failure, new ArrayList<>());
                        }
                    } else {
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient",
                                "Querying product details is not supported.");
                        final BillingLogger logger = queryClient.logger;
                        error = com.android.billingclient.api.b_2.o;
                        logger.logFailure(DbUtil.buildFailureLog(20, 7, error));
                        emptyList = new ArrayList<>();
                        detailsListener.onResult(error, emptyList);
                    }
                    // Called right after the details branch, whatever its outcome, and without
                    // waiting for detailsListener to be called.
                    manager.querySubscriptions();
                }
            }
        };

        // A client that is already ready skips binding and passes b_2.i straight to the listener.
        if (client.isReady()) {
            com.google.android.gms.internal.play_billing.p_2.d("BillingClient",
                    "Service connection is valid. No need to re-initialize.");
            client.logger.logEvent(DbUtil.buildEventLog(6));
            connectionListener.onSetupFinished(com.android.billingclient.api.b_2.i);
            return;
        }
        // Worked reasons for a failed bind: 1 stays when Play resolves a service that has no
        // serviceInfo, 39 is a refused bind, 40 is a service outside com.android.vending or one
        // without a name, and 41 means no service matched.
        final int state = client.connectionState;
        int reason = 1;
        final BillingLogger logger;
        final com.android.billingclient.api.a_2 result;
        final com.google.android.gms.internal.play_billing.j3_2 logEntry;
        // State 1 logs that connecting is already underway and state 3 logs that the client is
        // closed. Every other state starts a bind.
        if (state == 1) {
            com.google.android.gms.internal.play_billing.p_2.e("BillingClient",
                    "Client is already in the process of connecting to billing service.");
            logger = client.logger;
            result = com.android.billingclient.api.b_2.d;
            logEntry = DbUtil.buildFailureLog(37, 6, result);
        } else if (client.connectionState != 3) {
            // Set to 1 before binding and reset to 0 on every failure below.
            client.connectionState = 1;
            com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Starting in-app billing setup.");
            client.serviceConnection = new BillingConnection(client, connectionListener);
            // Resolves only inside the Play Store package. The first resolved service's component
            // is set on a copy of this intent, together with the library version extra.
            final Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            final List<ResolveInfo> services = client.context.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                final ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    final String servicePackage = serviceInfo.packageName;
                    final String name = serviceInfo.name;
                    if ("com.android.vending".equals(servicePackage) && name != null) {
                        final ComponentName component = new ComponentName(servicePackage, name);
                        final Intent intent2 = new Intent(intent);
                        intent2.setComponent(component);
                        intent2.putExtra("playBillingLibraryVersion", client.libraryVersion);
                        // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns
                        // without calling the listener, because the BillingConnection created
                        // above holds it.
                        if (client.context.bindService(intent2, client.serviceConnection, 1)) {
                            com.google.android.gms.internal.play_billing.p_2.d("BillingClient",
                                    "Service was bonded successfully.");
                            return;
                        }
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient",
                                "Connection to Billing service is blocked.");
                        reason = 39;
                    } else {
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient",
                                "The device doesn't have valid Play Store.");
                        reason = 40;
                    }
                }
            } else {
                reason = 41;
            }
            // Every failed bind ends here: the state goes back to 0, the failure is logged with
            // the reason chosen above, and the listener gets b_2.c.
            client.connectionState = 0;
            com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Billing service unavailable on device.");
            logger = client.logger;
            result = com.android.billingclient.api.b_2.c;
            logEntry = DbUtil.buildFailureLog(reason, 6, result);
        } else {
            com.google.android.gms.internal.play_billing.p_2.e("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            logger = client.logger;
            result = com.android.billingclient.api.b_2.j;
            logEntry = DbUtil.buildFailureLog(38, 6, result);
        }
        // The in-progress, closed and failed-bind branches share this logging and the final
        // listener call.
        logger.logFailure(logEntry);
        connectionListener.onSetupFinished(result);
    }

    /**
     * True when any purchase in the current list includes "sub_standard_month" among its ids.
     */
    public final boolean hasStandardMonthPurchase() {
        return this.findStandardMonthPurchase() != null;
    }

    /**
     * Queries owned "subs" purchases with a 30000 ms timeout. If the client is not ready or the
     * task is not started, the failure is logged with code 2 or 25 and passed to the listener
     * together with i_2.h.
     */
    public final void querySubscriptions() {
        final PlayBillingClient client = this.billingClient;
        final PurchasesHandler listener = new PurchasesHandler(7, this);
        final BillingLogger logger;
        final com.android.billingclient.api.a_2 result;
        final int code;
        if (!client.isReady()) {
            logger = client.logger;
            result = com.android.billingclient.api.b_2.j;
            code = 2;
        } else if (TextUtils.isEmpty("subs")) {
            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Please provide a valid product type.");
            logger = client.logger;
            result = com.android.billingclient.api.b_2.e;
            code = 50;
        } else {
            // A non-null return ends the method here; from this point the PurchasesTask and
            // TimeoutTask hold the listener.
            if (client.runWithTimeout(new PurchasesTask(client, "subs", listener, 1), 30000L,
                    new TimeoutTask(client, 1, listener), client.callbackHandler()) != null) {
                return;
            }
            result = client.unavailableResult();
            logger = client.logger;
            code = 25;
        }
        logger.logFailure(DbUtil.buildFailureLog(code, 9, result));
        com.google.android.gms.internal.play_billing.c emptyMarker = com.google.android.gms.internal.play_billing.e_2.e;
        listener.onResult(result, com.google.android.gms.internal.play_billing.i_2.h);
    }

    public interface BillingCallback {
        void onResult(final boolean subscribed);
    }
}
