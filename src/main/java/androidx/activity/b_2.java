/*
 * Dispatches on d to act on e, which may be a progress bar, an install listener, a trip screen or
 * the routing options; any other d returns without effect.
 */
package androidx.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ProgressBar;

import app.util.DispatchRunnable;

import lv.dravobex.pieturas.InstallStatusListener;
import lv.dravobex.pieturas.NavTripDetails;
import lv.dravobex.pieturas.RoutingOptions;

/**
 * One Runnable that serves several targets, like j_2: d picks the case and e holds the target, cast
 * to that case's type. Cases 16, 17 and 18 are posted to the UI thread; case 21 runs on a worker
 * thread of its own.
 */
public final class b_2 implements Runnable {
    public final int d;
    /**
     * Held as Object and cast in each case, so a wrong type for the given d throws
     * ClassCastException in run.
     */
    public final Object e;

    public b_2(int i, Object obj) {
        this.d = i;
        this.e = obj;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 16:
                // The download is complete and the unpacking that follows reports no progress, so
                // the bar keeps moving without a value until the result arrives.
                ((ProgressBar) this.e).setIndeterminate(true);
                return;
            case 17: {
                // The database has opened. Reading its install status blocks, so it runs on a
                // worker thread, which then posts the card update back to the UI thread.
                InstallStatusListener listener = (InstallStatusListener) this.e;
                // The GTFSdata preferences are fetched here on the UI thread and handed with the
                // listener to DispatchRunnable action 9.
                SharedPreferences gtfsData = listener.activity.getSharedPreferences("GTFSdata", Context.MODE_PRIVATE);
                // The thread is started and not kept; nothing waits for it to finish.
                new Thread(new DispatchRunnable(listener, 9, gtfsData)).start();
                return;
            }
            case 18:
                // RouteMapUpdater has set routeBounds: the camera frames the whole route, as a tap
                // on the toolbar does.
                ((NavTripDetails) this.e).toolbarClick(null);
                return;
            case 21:
                // Runs on the thread RoutingOptions started; the agency list is a blocking query.
                RoutingOptions.loadAgencyChips((RoutingOptions) this.e);
                return;
        }
    }
}
