/*
 * Routes MapActivity's map events by the string tag each marker carries. Once the map has loaded,
 * it marks the activity ready, refreshes its markers and loads favourite markers. Tapping a marker
 * remembers it as the selection and, outside online mode, starts background work for its tag.
 * Tapping an info window opens a live trip view, a dialog for a saved place or a stop's
 * departures, depending on the tag's prefix.
 */
package lv.dravobex.pieturas;

import android.content.Intent;

import androidx.appcompat.app.AlertController;

import com.google.android.gms.maps.model.LatLng;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import app.util.DispatchRunnable;

public final class MapMarkerListener implements GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLoadedCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMapLongClickListener {
    public final MapActivity activity;

    public MapMarkerListener(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public final void onInfoWindowClick(Marker taskResult) {
        final MapActivity mapActivity = this.activity;
        mapActivity.getClass();
        if (taskResult.getTag() != null) {
            final String tag = (String) taskResult.getTag();
            // Vehicle tags must contain a dash, otherwise the [1] lookup after split throws. A
            // trip opens only when the text after the first dash is neither empty nor the literal
            // "null"; tag.substring(9) drops the first nine characters, that is "vehicle-" plus
            // one more.
            if (tag.startsWith("vehicle") && !tag.split("-")[1].equals("") && !tag.split("-")[1].equals("null")) {
                Intent intent = new Intent(mapActivity, TripView.class);
                intent.putExtra("trip_id", tag.substring(9));
                intent.putExtra("live", true);
                // The date extra is today's date in the Europe/Riga zone, formatted as ISO
                // yyyy-MM-dd regardless of the device's own zone.
                intent.putExtra("date", LocalDateTime.now(ZoneId.of("Europe/Riga")).format(DateTimeFormatter.ISO_DATE));
                mapActivity.startActivity(intent);
            } else if (tag.equals("myLoc") || tag.startsWith("vehicle") || tag.startsWith("place")) {
                if (tag.startsWith("place")) {
                    LatLng position = taskResult.getPosition();
                    androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(mapActivity);
                    // The place name follows the six-character "place-" prefix, so the tag
                    // "place-Home" yields "Home".
                    String placeName = tag.substring(6);
                    AlertController.b_2 params = builder.a;
                    params.d = placeName;
                    // The options are, in order, navigate from, navigate to and delete place;
                    // RouteOrRemoveListener also receives the place name and the marker's
                    // position.
                    String[] stringArray = {mapActivity.getString(R.string.navigate_from), mapActivity.getString(R.string.navigate_to), mapActivity.getString(R.string.delete_place)};
                    RouteOrRemoveListener listener = new RouteOrRemoveListener(mapActivity, placeName, position);
                    params.l = stringArray;
                    params.n = listener;
                    androidx.appcompat.app.d_2 dialog = builder.a();
                    dialog.show();
                    return;
                }
                return;
            } else {
                // Every remaining tag is treated as a stop id and passed on as the stop_id extra.
                Intent intent2 = new Intent(mapActivity, StopDepartures.class);
                intent2.putExtra("stop_id", (String) taskResult.getTag());
                mapActivity.startActivity(intent2);
            }
        }
    }

    @Override
    public final void onMarkerClick(Marker taskResult) {
        final MapActivity mapActivity = this.activity;
        mapActivity.getClass();
        if (taskResult.getTag() != null) {
            final String tag = (String) taskResult.getTag();
            // myLoc and place markers never become the selected marker.
            if (!tag.equals("myLoc") && !tag.startsWith("place")) {
                mapActivity.selectedMarker = taskResult;
                // The marker is still remembered in online mode; only the background
                // work is skipped.
                if (GtfsDatabases.onlineMode) {
                    return;
                }
                // The work runs on a fresh thread through DispatchRunnable with selector 10 and
                // the tag, keeping it off the UI thread.
                new Thread(new DispatchRunnable(mapActivity, 10, tag)).start();
            }
        }
    }

    @Override
    public final void onMapLoaded() {
        MapActivity mapActivity = this.activity;
        // The ready flag is set before any marker loading starts.
        mapActivity.mapReady = true;
        mapActivity.refreshMarkers();
        mapActivity.loadFavoriteMarkers();
    }
}
