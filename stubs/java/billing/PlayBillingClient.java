// Stand-in for the billing library's BillingClientImpl: the client state that BillingManager's inlined
// connect and query code reads and writes, a worker for its requests, and the store it reaches. It
// speaks no Play Store protocol: without the Play Store service (as under Robolectric) setup reports
// billing unavailable, and a bound service is refused (BillingConnection), so the purchase list stays
// empty and the user is not subscribed. Only a test's own call (givePurchaseForTest) gives it a purchase.
package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.p_2;

import core.BillingLogger;

import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public final class PlayBillingClient {
    public final Context context;
    // Hears purchases made through a purchase flow; nothing here starts one.
    public final ResponseListener purchasesUpdatedListener;
    public final BillingLogger logger = new BillingLogger();
    public final String libraryVersion = "7.1.1";
    // 0 disconnected, 1 connecting, 2 connected, 3 closed.
    public int connectionState;
    public BillingConnection serviceConnection;
    public boolean productDetailsSupported;
    // The purchases (as JSON) held by the store the client reaches; only givePurchaseForTest adds one.
    final CopyOnWriteArrayList<String> storePurchases = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService worker;

    public PlayBillingClient(Context context, ResponseListener purchasesUpdatedListener) {
        this.context = context.getApplicationContext();
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public boolean isReady() {
        return connectionState == 2;
    }

    // Listeners hear back on the main thread.
    public Handler callbackHandler() {
        return handler;
    }

    // The result of a request whose task could not start.
    public a_2 unavailableResult() {
        return connectionState == 0 || connectionState == 3 ? b_2.j : b_2.c;
    }

    /**
     * Runs the task on the client's worker thread; if it has not finished after timeoutMillis, cancels
     * it and runs onTimeout on the handler. Returns null when the task could not start.
     */
    public Future runWithTimeout(Callable task, long timeoutMillis, Runnable onTimeout, Handler timeoutHandler) {
        final Future future;
        try {
            if (worker == null) {
                worker = Executors.newSingleThreadExecutor(runnable -> {
                    Thread thread = new Thread(runnable, "BillingClient");
                    thread.setDaemon(true);
                    return thread;
                });
            }
            future = worker.submit(task);
        } catch (RejectedExecutionException e) {
            p_2.e("BillingClient", "Async task throws exception: " + e);
            return null;
        }
        timeoutHandler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                p_2.e("BillingClient", "Async task is taking too long, cancel it!");
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    /**
     * For tests only; no app code calls this. Hands the client's store a purchase, as the JSON the
     * store returns (e.g. {"productIds":["sub_standard_month"]}). The client then counts as connected
     * and reports setup finished with code 0 to the listener the app gave its connection, so the app
     * queries its purchases again and receives this one (with any given before) through its purchases
     * listener, where its own subscription check decides. Returns once the queries have run; their
     * results wait on the main looper.
     */
    public static void givePurchaseForTest(PlayBillingClient client, String purchaseJson) {
        if (client.serviceConnection == null) {
            throw new IllegalStateException("Billing setup was never started.");
        }
        client.storePurchases.add(purchaseJson);
        client.connectionState = 2;
        client.productDetailsSupported = true;
        client.serviceConnection.listener.onSetupFinished(b_2.i);
        if (client.worker != null) {
            try {
                client.worker.submit(() -> { }).get();
            } catch (InterruptedException | ExecutionException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
