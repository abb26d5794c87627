/*
 * Builds the stop list for one route, narrowed to a single variant when one is chosen in the
 * spinner. Each stop is added to the activity's full list and, if it matches the search, to its
 * filtered list. A UiUpdateTask is then posted to refresh the screen.
 */
package lv.dravobex.pieturas;

import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public final class RouteStopsLoader implements Runnable {
    public final RouteListActivity activity;
    public final String routeId;
    public final Spinner spinner;
    public final int position;
    public final TextView label;

    public RouteStopsLoader(RouteListActivity activity, String routeId, Spinner spinner, int position, TextView label) {
        this.activity = activity;
        this.routeId = routeId;
        this.spinner = spinner;
        this.position = position;
        this.label = label;
    }

    @Override
    public void run() {
        RouteInfo routeInfo;
        RouteListActivity activity = this.activity;
        // The route row is looked up first because its shortName is used in the stop query and in
        // every label.
        StopRecord routeData = GtfsDatabases.database.dao().getRouteById(this.routeId).get().get(0);
        // A selected variant lists its own stops; otherwise all stops of the route are used
        List<String> stopIds = spinner.getCount() > 0 && this.position != 0
                ? Arrays.asList(activity.variantStops.get(this.position - 1).split(","))
                : GtfsDatabases.database.dao().getRouteStopIds(routeData.shortName).get();
        // Spinner slot 0 is the "all" entry, so a variant sits at position - 1 in variantStops.
        // split drops the trailing empty field, so "s1,s2," gives two stops.
        for(String stopId : stopIds) {
            routeInfo = new RouteInfo();
            String source;
            if (spinner.getCount() > 0 && this.position != 0) {
                source = ",srss," + activity.variantStops.get(this.position - 1).replace(",", "_");
            } else {
                source = ",srss,";
            }
            // Example: stop a, route 7 and variant list "s1,s2," give
            // "rstop,a,route,7,srss,s1_s2_"; with no variant the label ends in ",srss,".
            routeInfo.label = "rstop," + stopId +
                    ",route," + routeData.shortName + source;
            List<String> staticRoutes = GtfsDatabases.database.dao().getStopNames(stopId).get();
            // A stop that has no name row gets an empty title.
            routeInfo.title = staticRoutes.size() > 0 ? staticRoutes.get(0) : "";
            // Case-insensitive substring match against the current search text; an empty query
            // matches every title.
            if(routeInfo.title.toLowerCase().contains(activity.searchView.getQuery().toString().toLowerCase())) {
                activity.visibleRoutes.add(routeInfo);
            }
            // allRoutes receives every stop whatever the search filter says.
            activity.allRoutes.add(routeInfo);
        }
        activity.runOnUiThread(new UiUpdateTask(activity, label, routeData, 2));
    }
}
