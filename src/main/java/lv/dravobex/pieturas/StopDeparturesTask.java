/*
 * Runs one step of loading a stop's departures screen, picked by mode, with the steps chained
 * through runOnUiThread. Mode 2 looks up the origin and destination stops, merged stop ids and
 * routes, posts mode 3 and then posts the subheading. Mode 3 reads views, fills the title and the
 * level-boarding badge, starts loading and starts a DispatchRunnable on a new thread. Mode 0 opens
 * a map at the first stop's position, mode 1 refreshes, and any other mode re-enables the paging
 * buttons.
 */
package lv.dravobex.pieturas;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import actions.ActionRunnable;
import app.util.DispatchRunnable;

import java.util.ArrayList;
import java.util.List;

public final class StopDeparturesTask implements Runnable {
    /**
     * Values 0 to 3 pick a step; any other value only enables the left and right buttons.
     */
    public final int mode;
    public final StopDepartures departures;

    public StopDeparturesTask(StopDepartures departures, int mode) {
        this.mode = mode;
        this.departures = departures;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                double lat = 0;
                double lng = 0;
                // In online mode, the position comes from the remote API. If
                // that call fails, nothing is posted.
                if (!GtfsDatabases.onlineMode) {
                    // Only the first id in stopIds is used for the map position.
                    Stop stop = GtfsDatabases.database.dao().getStop(departures.stopIds.get(0)).get();
                    lat = stop.stopLat; lng = stop.stopLon;
                } else {
                    try {
                        Stop stop = OfflineData.fetchStop(departures.stopIds.get(0));
                        lat = stop.stopLat; lng = stop.stopLon;
                    } catch (Exception ex) { ex.printStackTrace(); return; }
                }
                departures.runOnUiThread(new OpenMapRunnable(departures, lat, lng));
                break;
            case 1:
                StopDepartures.refreshFrom(departures);
                break;
            case 2:
                // originLocation is stored on departures because mode 3 later reads its
                // wheelchairBoarding.
                departures.originLocation = DepartureFetcher.loadStop(departures, departures.stopId);
                departures.stopName = departures.originLocation.stopName;
                // The destination name is loaded only when a first destination id exists and is
                // non-empty.
                if(departures.destinationStopIds.size() > 0 && !departures.destinationStopIds.get(0).isEmpty()) {
                    departures.destinationStopName = DepartureFetcher.loadStop(departures, departures.destinationStopIds.get(0)).stopName;
                }
                // When there are no ids yet, the stop itself seeds the list so that the merge step
                // has something to expand.
                if (departures.stopIds.size() == 0)
                    departures.stopIds.add(departures.stopId);

                ArrayList<String> mergedIds = new ArrayList<>();

                // Example: stopIds [A] and merges of A = [A, B] give mergedIds [B], so stopIds
                // becomes [A, B]. New ids are gathered separately and appended after the loop so
                // the list is not changed while it is being walked. A null merge result stands for
                // the stop alone and adds nothing.
                for(String stopId : departures.stopIds) {
                    List<String> stopMerges = TransitStops.findMergedStops(departures, stopId);
                    if (stopMerges == null) stopMerges = List.of(stopId);
                    for(String mergedId : stopMerges)
                        if(!departures.stopIds.contains(mergedId) && !mergedIds.contains(mergedId))
                            mergedIds.add(mergedId);
                }

                departures.stopIds.addAll(mergedIds);

                // For online ids starting with "ee-", the origin's stop code, when present, is
                // also stored as tallinnStopId.
                if (GtfsDatabases.onlineMode && departures.stopId.startsWith("ee-")) {
                    Stop origin = departures.originLocation;
                    if (origin.stopCode != null)
                        departures.tallinnStopId = origin.stopCode;
                }

                departures.routes.clear();
                departures.routes.addAll(DepartureFetcher.loadRoutesForStops(departures, departures.stopIds));

                // Posted once the routes are known, since loading departures reads them (online
                // rows take their route fields from them).
                departures.runOnUiThread(new StopDeparturesTask(departures, 3));

                // If every loaded route is already selected, or no routes were loaded, the
                // selection is emptied.
                boolean allSelected = true;
                for(StopRecord route : departures.routes)
                    if(!departures.selectedRoutes.contains(route.shortName))
                        allSelected = false;
                if(allSelected)
                    departures.selectedRoutes.clear();
                departures.runOnUiThread(departures::updateFavoriteButton);

                StringBuilder subheading = new StringBuilder();
                // Example: the sequence "a_b_c" gives the names of stops a and c and a count of 3
                // stops. In online mode this branch leaves the subheading empty.
                if(departures.singleRouteStopSequence != null) {
                    if (!GtfsDatabases.onlineMode) {
                        subheading.append(GtfsDatabases.database.dao().getStopNames(departures.singleRouteStopSequence.split("_")[0]).get().get(0) + " - "
                                + GtfsDatabases.database.dao().getStopNames(departures.singleRouteStopSequence.split("_")[departures.singleRouteStopSequence.split("_").length - 1]).get().get(0) + " ("
                                + departures.getString(R.string.num_stops, departures.singleRouteStopSequence.split("_").length) + ")");
                    }
                } else if(departures.destinationStopIds.size() > 0)
                    subheading.append(departures.getString(R.string.to_, departures.destinationStopName));
                departures.runOnUiThread(new ActionRunnable(departures, 8, subheading.toString()));
                break;
            case 3:
                // This mode reads views, so it must run on the UI thread, which is where mode 2
                // posts it.
                TextView titleView = departures.findViewById(R.id.title);
                titleView.setText(departures.stopName);
                Integer wheelchairBoarding = departures.originLocation.wheelchairBoarding;
                // Only a value of 1 shows the level-boarding badge; any other value leaves the
                // badge's visibility unchanged.
                if(wheelchairBoarding != null && wheelchairBoarding == 1)
                    departures.findViewById(R.id.stop_level_boarding).setVisibility(View.VISIBLE);

                departures.updateWindow();

                departures.startLoading();
                // Preferences are read here and passed to DispatchRunnable, which runs on a new
                // thread.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(departures);
                new Thread(new DispatchRunnable(departures, 18, prefs)).start();

                // Automatic refresh starts only for the current day, where dayOffset is 0.
                if(departures.dayOffset == 0)
                    departures.startRefresh();
                break;
            default:
                departures.findViewById(R.id.buttonLeft).setEnabled(true);
                departures.findViewById(R.id.buttonRight).setEnabled(true);
                break;
        }
    }
}
