// Stand-in for the billing library's connection to the Play Store billing service. The stand-in speaks
// no Play Store protocol, so a service that does bind cannot serve it and setup ends unavailable.
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.p_2;

public final class BillingConnection implements ServiceConnection {
    public final PlayBillingClient client;
    public final ConnectionListener listener;

    public BillingConnection(PlayBillingClient client, ConnectionListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        p_2.e("BillingClient", "Billing service connected, but this client cannot use it.");
        client.context.unbindService(this);
        client.connectionState = 0;
        listener.onSetupFinished(b_2.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        p_2.e("BillingClient", "Billing service disconnected.");
        // The listener is not told here; the billing library calls its
        // onBillingServiceDisconnected.
        client.connectionState = 0;
    }
}
