/*
 * Runs one of three jobs chosen by mode, so a single Runnable type serves a background preference
 * read and two list refreshes on MainActivity's adapters.
 */
package lv.dravobex.pieturas;

import android.content.SharedPreferences;

/**
 * Mode 0 reads the "online" preference into GtfsDatabases.onlineMode. Mode 1 updates favorites, and any
 * other mode updates nearby stops.
 */
public final class MainActivityTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    SharedPreferences shared_prefs = androidx.preference.e_2.a(activity.getApplicationContext());
                    // The read waits one second first; any exception, including an interrupt
                    // during the sleep, is swallowed and leaves onlineMode as it was.
                    Thread.sleep(1000L);
                    GtfsDatabases.onlineMode = shared_prefs.getBoolean("online", false);
                } catch (Exception ignored) {
                }
                break;
            case 1:
                // The count passed here is one more than favoriteStops.size().
                activity.favoritesAdapter.a.c(0, activity.favoriteStops.size() + 1, null);
                break;
            default:
                activity.nearbyAdapter.e(0, activity.nearbyStops.size());
                break;
        }
    }
}
