/*
 * Marks the trip details' map as ready when c() is called, then starts a new thread running
 * RouteMapUpdater with the stored dark-map flag.
 */
package lv.dravobex.pieturas;

public final class NavRefreshCallback implements x3.a_2.e_2 {
    public final NavTripDetails details;

    public final boolean darkMap;

    public NavRefreshCallback(NavTripDetails details, boolean darkMap) {
        this.details = details;
        this.darkMap = darkMap;
    }

    /**
     * Atzīmē karti kā gatavu un fonā palaiž maršruta atjaunošanu
     */
    @Override
    public final void c() {
        // Set before start(), so the updater thread is guaranteed to see mapReady as true.
        details.mapReady = true;
        new Thread(new RouteMapUpdater(details, this.darkMap)).start();
    }
}
