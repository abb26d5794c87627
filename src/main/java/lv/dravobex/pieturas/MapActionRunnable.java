/*
 * Runs one of three MapActivity steps picked by the action code: 0 reloads routes, 1 clears the
 * loadingRoutes flag, and any other value refreshes the markers.
 */
package lv.dravobex.pieturas;

public final class MapActionRunnable implements Runnable {
    public final int action;
    public final MapActivity activity;

    public MapActionRunnable(MapActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                MapActivity.reloadRoutes(this.activity);
                return;
            case 1:
                this.activity.loadingRoutes = false;
                return;
            default:
                this.activity.refreshMarkers();
                return;
        }
    }
}
