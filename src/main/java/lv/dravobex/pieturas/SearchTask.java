/*
 * Searches, on a background thread, for stops reached after any of the activity's origin stops on
 * the same trips, and fills SearchResults.resultItems with one entry per destination. It first
 * posts a UI task and clears the list. Then it collects stop-time rows for each origin, queries
 * matching later stops by name, and builds, sorts and publishes the results.
 */
package lv.dravobex.pieturas;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class SearchTask implements Runnable {
    public final SearchResults activity;
    public final boolean exactMatch;
    public final String query;

    public SearchTask(SearchResults activity, boolean exactMatch, String query) {
        this.activity = activity;
        this.exactMatch = exactMatch;
        this.query = query;
    }

    @Override // java.lang.Runnable
    public final void run() {
        activity.runOnUiThread(new SearchResultsTask2(activity, 1));
        StopSearchResult result;
        ArrayList resultItems = activity.resultItems;
        // The size before clearing is passed to the final UI task.
        int oldSize = resultItems.size();
        resultItems.clear();
        ArrayList<StopRecord2> stops = new ArrayList<>();
        for (String origin_stop_id : activity.originStopIds) {
            stops.addAll((Collection) GtfsDatabases.database.gtfsDao().stopTimesForStop(origin_stop_id, this.exactMatch).a());
        }
        ArrayList matchingStopIds = new ArrayList();
        for (StopRecord2 originStop : stops) {
            GtfsDao dao = GtfsDatabases.database.gtfsDao();
            String tripId = originStop.tripId;
            int stopSequence = originStop.stopSequence;
            // The name pattern is the query lowercased, trimmed and wrapped in %, so "Park "
            // becomes "%park%". A stop matched through several trips is kept once.
            for (Stop match : (List<Stop>) dao.searchStopsAfter(stopSequence, tripId, "%" + this.query.toLowerCase(Locale.ROOT).trim() + "%").a()) {
                if (!matchingStopIds.contains(match.stopId)) {
                    matchingStopIds.add(match.stopId);
                }
            }
        }
        // Results are only built when there are at most 200 matching stops
        if (matchingStopIds.size() <= 200) {
            ArrayList allDestinations = new ArrayList();
            for (String stopId : (ArrayList<String>) matchingStopIds) {
                // A stop already listed among an earlier result's departures gets no entry of its
                // own.
                if (allDestinations.contains(stopId)) {
                    continue;
                }
                result = TransitStops.buildStopInfo(Collections.singletonList(stopId), new ArrayList(), 8, activity);
                resultItems.add(result);
                allDestinations.addAll(result.departures);
            }
            // A failing sort is ignored, and the list keeps the order it was built in.
            try {
                resultItems.sort(Comparator.comparing(new NameExtractorFunction(1)));
            } catch (Exception ignored) {
            }
            activity.resultsReady = true;
            activity.refreshMarkers();
            activity.runOnUiThread(new app.util.UiRunnable(oldSize, 2, activity));
        }
    }
}
