/*
 * Runs one SearchResults action chosen by d, with a, b and c as its arguments cast per case. The
 * picked-stop case reads one stop and posts an Intent back through DispatchRunnable. The marker
 * case rebuilds the map from the result rows and the saved markers held by SearchResults, then
 * moves the camera.
 */
package androidx.emoji2.text;

import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import app.util.DispatchRunnable;
import lv.dravobex.pieturas.GtfsDatabases;
import lv.dravobex.pieturas.OfflineData;
import lv.dravobex.pieturas.R;
import lv.dravobex.pieturas.SearchResults;
import lv.dravobex.pieturas.Stop;
import lv.dravobex.pieturas.StopSearchResult;

/**
 * Two SearchResults actions. Case 5 runs on the UI thread and puts the results on the map: a
 * marker for each stop row (a station marker where inLocalDb says rail serves the stop) plus the
 * saved-place and address markers. Case 4 runs on its own thread, because it reads the stop from
 * the database or the server: a stop marker picked in the stop pickers is returned to the caller.
 */
public final class g_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    /**
     * Must be 4 or 5; any other value makes run throw.
     */
    public final int d;

    public g_2(Object a, Object b, Object c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public final void run() {
        switch (d) {
            case 4:
                returnPickedStop((SearchResults) a, (String) b, (String) c);
                return;
            case 5:
                showResultMarkers((SearchResults) a, (List<StopSearchResult>) b, (boolean[]) c);
                return;
            default:
                throw new IllegalArgumentException("Unknown action " + d);
        }
    }

    /**
     * The marker tag holds the stop's ids joined with "-ns-", like the stop rows' tags. The
     * destination picker (mode 4) returns the name and the ids, the origin picker (mode 5) the name
     * and the stop's position, as the rows of those pickers do.
     */
    private static void returnPickedStop(SearchResults results, String title, String tag) {
        // Only the first id is used for the position read below.
        String[] stopIds = tag.split("-ns-");
        Intent intent = new Intent();
        intent.putExtra("name", title);
        // Mode 4 needs only the ids; every other mode reads the stop for its position.
        if (results.mode == 4) {
            intent.putExtra("stop_ids", stopIds);
        } else {
            Stop stop;
            try {
                // With onlineMode false the stop comes from the local database; otherwise it comes
                // from OfflineData.fetchStop.
                stop = !GtfsDatabases.onlineMode ? GtfsDatabases.database.gtfsDao().getStop(stopIds[0]).a()
                        : OfflineData.fetchStop(stopIds[0]);
            } catch (Exception e) {
                // The stop can't be read: nothing is returned and the picker stays open.
                e.printStackTrace();
                return;
            }
            intent.putExtra("lat", stop.stopLat);
            intent.putExtra("lon", stop.stopLon);
        }
        // The Intent goes back on the UI thread as DispatchRunnable action 15.
        results.runOnUiThread(new DispatchRunnable(results, 15, intent));
    }

    /**
     * The map is cleared first, so it shows exactly the current results. Markers of the text search
     * and the nearby list carry the stop id, which opens the stop's departures; in the stop pickers
     * they carry all of the row's ids. The camera then takes in every marker.
     */
    private static void showResultMarkers(SearchResults results, List<StopSearchResult> stops, boolean[] inLocalDb) {
        x3.a_2 map = results.map;
        // Without a map nothing is drawn, and resetMap is not called.
        if (map == null) {
            return;
        }
        results.resetMap();
        LatLngBounds.a_2 bounds = new LatLngBounds.a_2();
        ArrayList<LatLng> positions = new ArrayList<>();

        // inLocalDb is read at the same index, so it must be at least as long as stops.
        for (int i = 0; i < stops.size(); i++) {
            StopSearchResult row = stops.get(i);
            // Result rows keep the latitude in lon and the longitude in lat.
            LatLng position = new LatLng(row.lon, row.lat);
            z3.j_2 options = new z3.j_2();
            options.l(position);
            options.e = row.stopName;
            options.h = 0.5f;
            options.i = 0.5f;
            // The icon follows both the rail flag and the theme, four drawables in all.
            if (inLocalDb[i]) {
                options.g = androidx.lifecycle.f0_2.u(results.darkTheme ? R.drawable.marker_station_dark : R.drawable.marker_station_light);
            } else {
                options.g = androidx.lifecycle.f0_2.u(results.darkTheme ? R.drawable.marker_stop_dark : R.drawable.marker_stop_light);
            }
            z3.i_2 marker = map.a(options);
            if (results.mode == 4 || results.mode == 5) {
                // A row with departures gets them joined: ["a","b"] gives a-ns-b, which
                // returnPickedStop splits back. An empty or null list falls back to stopId.
                marker.d(row.departures != null && !row.departures.isEmpty() ? String.join("-ns-", row.departures) : row.stopId);
            } else {
                marker.d(row.stopId);
            }
            bounds.b(position);
            positions.add(position);
        }

        // Favourite markers are added before the other place markers, and each place also counts
        // toward the camera.
        ArrayList<z3.j_2> places = new ArrayList<>(results.favoriteMarkers);
        places.addAll(results.markers);
        for (z3.j_2 options : places) {
            map.a(options);
            bounds.b(options.d);
            positions.add(options.d);
        }

        // With one marker the camera centres on it at zoom 15; with several it fits the bounds
        // with padding 50; with none the camera is left as it was.
        if (positions.size() == 1) {
            map.f(androidx.lifecycle.f0_2.G(positions.get(0), 15f));
        } else if (positions.size() > 1) {
            map.f(androidx.lifecycle.f0_2.F(bounds.a(), 50));
        }
    }
}
