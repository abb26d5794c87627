/*
 * Bundles the arguments of one DepartureTableActivity.loadDepartures call so the call can run off
 * the UI thread. run only forwards them, and all results reach the screen through what
 * loadDepartures posts.
 */
package work;

import android.widget.LinearLayout;

import lv.dravobex.pieturas.DepartureTableActivity;

/**
 * The worker-thread body of DepartureTableActivity: loads the timetable rows from the database
 * (DepartureTableActivity.loadDepartures), which posts the title and the list update itself.
 */
public final class DepartureLoader implements Runnable {
    public final DepartureTableActivity activity;
    public final boolean showTechnical;
    public final LinearLayout daysLL;

    public DepartureLoader(DepartureTableActivity activity, boolean showTechnical, LinearLayout daysLL) {
        this.activity = activity;
        this.showTechnical = showTechnical;
        this.daysLL = daysLL;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A static call: the activity is passed in explicitly, and the same showTechnical and
        // daysLL given at construction are used on every run.
        DepartureTableActivity.loadDepartures(activity, showTechnical, daysLL);
    }
}
