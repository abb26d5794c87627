/*
 * Runs one of two jobs chosen by mode. Mode 0 touches a view directly, so it must run on the UI
 * thread: it hides the support card when BillingManager's hasStandardMonthPurchase returns true
 * and shows it otherwise. Any other mode does a blocking HTTP probe, so it belongs on a worker
 * thread. It then posts a three-flag result to the activity's UI thread through DispatchRunnable.
 */
package lv.dravobex.pieturas;

import android.view.View;

import androidx.cardview.widget.CardView;

import java.net.HttpURLConnection;
import java.net.URL;

import app.util.DispatchRunnable;

public final class ConnectivityTask implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public ConnectivityTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public void run() {
        switch (mode) {
            case 0:
                ((CardView) activity.findViewById(R.id.support_card)).setVisibility(BillingManager.getInstance().hasStandardMonthPurchase() ? View.GONE : View.VISIBLE);
                break;
            default:
                // All three flags start true, and this task only ever clears index 1.
                final boolean[] errors = {true, true, true};
                boolean connected = false;
                // probe the server at most twice
                for (int i = 0; i < 2; i++) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL("https://status.example/pieturas/otp")
                                .openConnection();
                        connection.setConnectTimeout(3000);
                        connection.setReadTimeout(3000);
                        connection.connect();
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            connected = true;
                            break;
                        }
                        connection.disconnect();
                    } catch (Exception e) {
                        // keep trying
                    }
                }
                // Reached when both attempts threw or answered with a code other than 200.
                if (!connected) {
                    errors[1] = false;
                }
                activity.runOnUiThread(new DispatchRunnable(activity, 8, errors));
        }
    }
}
