/*
 * Adds stop markers to the MapActivity map for the current view. The database and network calls
 * run on the calling thread, while each marker is posted to the UI thread with runOnUiThread. A
 * first pass adds major-stop markers from local data at zoom level 2 or more. A second pass runs
 * at level 4 and adds regular stops, either from local data or, in online mode, from the server
 * around the camera target. Positions already in markersByPosition are skipped, and onRefreshDone
 * is called at the end.
 */
package lv.dravobex.pieturas;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NearbyStopsLoader implements Runnable {
    public final MapActivity activity;
    public final int zoomLevel;
    public final LatLngBounds bounds;
    public final CameraPosition cameraPosition;

    public NearbyStopsLoader(MapActivity mapActivity, int zoomLevel, LatLngBounds latLngBounds, CameraPosition cameraPosition) {
        this.activity = mapActivity;
        this.zoomLevel = zoomLevel;
        this.bounds = latLngBounds;
        this.cameraPosition = cameraPosition;
    }

    @Override
    public final void run() {
        List list = new ArrayList<>();
        // Holds the ids of stops that got a major-stop marker in this run, so the second pass
        // places no regular marker for the same stop.
        ArrayList addedIds = new ArrayList<>();
        if (zoomLevel >= 2 && !GtfsDatabases.onlineMode) {
            GtfsDao dao = GtfsDatabases.database.gtfsDao();
            LatLng southwest = bounds.southwest;
            LatLng northeast = bounds.northeast;
            // The bounds are widened by 0.5 degrees on each side. For example, a view spanning
            // latitude 56.9 to 57.0 queries 56.4 to 57.5, so stations outside the visible area are
            // included.
            list = dao.getMajorStopsInArea(southwest.latitude - 0.5, southwest.longitude - 0.5,
                    northeast.latitude + 0.5, northeast.longitude + 0.5).a();
        }
        HashMap<LatLng, z3.i_2> markers = activity.markersByPosition;
        for (Stop stop : (List<Stop>) list) {
            LatLng position = new LatLng(stop.stopLat, stop.stopLon);
            // The key is a LatLng built from the stop's coordinates, so a stop is skipped only
            // when a marker sits at exactly the same position.
            if (!markers.containsKey(position)) {
                addedIds.add(stop.stopId);
                z3.j_2 options = new z3.j_2();
                options.l(position);
                options.e = stop.stopName;
                options.q = 10.0F;
                options.h = 0.5F;
                options.i = 0.5F;
                options.g = androidx.lifecycle.f0_2.u(activity.darkMode ? R.drawable.marker_station_dark : R.drawable.marker_station_light);
                activity.runOnUiThread(new MapStopMarkerTask(activity, stop, options, position));
            }
        }
        ArrayList fetched = new ArrayList<>();
        // stops starts as the empty fetched list, so at any zoom level other than 4 the second
        // loop does nothing.
        List stops = fetched;
        if (zoomLevel == 4 && !GtfsDatabases.onlineMode) {
            GtfsDao dao = GtfsDatabases.database.gtfsDao();
            LatLng southwest = bounds.southwest;
            LatLng northeast = bounds.northeast;
            // The local regular-stop query widens the bounds by only 0.1 degrees, less than the
            // major-stop pass.
            stops = dao.getStopsInArea(southwest.latitude - 0.1, southwest.longitude - 0.1,
                    northeast.latitude + 0.1, northeast.longitude + 0.1).a();
        } else if (zoomLevel == 4) {
            // without local data, ask the server for stops around the camera target
            try {
                // The online request is centred on the camera target with a radius of 3000, not on
                // the visible bounds.
                URL url = new URL("https://transit-backend.example/pieturas/otp/routers/default/index/stops?lat="
                        + cameraPosition.target.latitude + "&lon=" + cameraPosition.target.longitude + "&radius=3000");
                BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                // The whole response body is read into one string and parsed as a JSON array of
                // objects with id, name, lat and lon.
                JSONArray array = new JSONArray(builder.toString());
                for (int index = 0; index < array.length(); index++) {
                    JSONObject json = array.getJSONObject(index);
                    Stop stop = new Stop();
                    // stripFeedPrefix removes the server's feed prefix from the id, so the id can
                    // be compared with addedIds.
                    stop.stopId = TransitStops.stripFeedPrefix(json.getString("id"));
                    stop.stopName = json.getString("name");
                    stop.stopLat = json.getDouble("lat");
                    stop.stopLon = json.getDouble("lon");
                    fetched.add(stop);
                }
                // The sort by distance from the camera position makes the marker tasks be posted
                // nearest first.
                fetched.sort(new DistanceComparator(cameraPosition));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (Stop stop : (List<Stop>) stops) {
            LatLng position = new LatLng(stop.stopLat, stop.stopLon);
            if (!markers.containsKey(position) && !addedIds.contains(stop.stopId)) {
                z3.j_2 options = new z3.j_2();
                options.l(position);
                options.e = stop.stopName;
                options.h = 0.5F;
                options.i = 0.5F;
                options.g = androidx.lifecycle.f0_2.u(activity.darkMode ? R.drawable.marker_stop_dark : R.drawable.marker_stop_light);
                activity.runOnUiThread(new MarkerPlacer(activity, 14.0, stop, options, position));
            }
        }
        // Called on this thread in every case, including when no marker was posted or the fetch
        // failed.
        activity.onRefreshDone();
    }
}
