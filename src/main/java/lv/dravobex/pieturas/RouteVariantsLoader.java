package lv.dravobex.pieturas;

import android.widget.Spinner;

import ui.TripListUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the variant spinner. Entry 0 is "all", and each later entry has its comma-joined stop list
 * at index minus one in variantStops.
 */
public final class RouteVariantsLoader implements Runnable {
    public final String routeName;
    public final Spinner routeSpinner;
    public final boolean showTechnical;
    public final RouteListActivity activity;

    public RouteVariantsLoader(RouteListActivity activity, String routeName, boolean showTechnical,
                        Spinner routeSpinner) {
        this.activity = activity;
        this.routeName = routeName;
        this.showTechnical = showTechnical;
        this.routeSpinner = routeSpinner;
    }

    @Override
    public void run() {
        final String routeName = this.routeName;
        Spinner routeSpinner = this.routeSpinner;
        RouteListActivity activity = this.activity;
        List<String> trips = GtfsDatabases.database.dao().getRouteTripIds(routeName).get();
        final ArrayList<String> existingStopsRoutes = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>();
        activity.variantStops.clear();
        list.add(activity.getString(R.string.all));
        for(String trip : trips) {
            List<StopRecord2> stopsRoute2 = GtfsDatabases.database.dao().getTripStopTimes(trip, true).get();
            StringBuilder sb = new StringBuilder();
            boolean technical = true;
            for(StopRecord2 stopsRoute : stopsRoute2) {
                if (stopsRoute.pickupType != 1 ||
                        stopsRoute.dropOffType != 1)
                    technical = false;
                // Every stop id is followed by a comma, e.g. "s1,s2,"; identical strings are
                // listed once.
                sb.append(stopsRoute.stopId).append(",");
            }
            // Trips whose every stop has pickupType and dropOffType equal to 1 are left out unless
            // showTechnical is set. An empty trip counts as such.
            if (technical && !showTechnical)
                continue;
            if (!existingStopsRoutes.contains(sb.toString())) {
                try {
                    // Recorded before the name lookups, so a sequence whose lookups fail is
                    // neither listed nor retried. list and variantStops grow only together, which
                    // keeps their indices aligned.
                    existingStopsRoutes.add(sb.toString());
                    List<String> start = GtfsDatabases.database.dao().getStopNames(stopsRoute2.get(0).stopId).get();
                    List<String> end = GtfsDatabases.database.dao().getStopNames(stopsRoute2.get(stopsRoute2.size() - 1).stopId).get();
                    list.add(start.get(0) + " - " + end.get(0) + " (" + activity.getString(R.string.num_stops, stopsRoute2.size()) + ")");
                    activity.variantStops.add(sb.toString());
                } catch (Exception ignored) { }
            }
        }

        activity.runOnUiThread(new TripListUpdater(activity, list, routeSpinner, routeName, 2));
    }
}
