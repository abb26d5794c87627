/*
 * Adds one stop marker to MapActivity, unless the map's d().e is 7 or less or the selected
 * marker's b() already equals this stop's id; in those cases it calls onRefreshDone instead.
 */
package lv.dravobex.pieturas;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

public final class MapStopMarkerTask implements Runnable {
    public final MapActivity mapActivity;
    public final Stop stop;
    public final z3.j_2 route;
    public final LatLng latLng;

    public MapStopMarkerTask(MapActivity mapActivity, Stop stopMarker, z3.j_2 markerOptions, LatLng latLng) {
        this.mapActivity = mapActivity;
        this.stop = stopMarker;
        this.route = markerOptions;
        this.latLng = latLng;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final MapActivity locationActivity = this.mapActivity;
        if (!(locationActivity.map.d().e <= 7.0f)) {
            z3.i_2 marker = locationActivity.selectedMarker;
            Stop stop = this.stop;
            if (marker == null || !Objects.equals(marker.b(), stop.stopId)) {
                // The new marker is tagged with stopId, listed in markers and stored under latLng;
                // this path returns without calling onRefreshDone.
                final z3.i_2 mapMarker = locationActivity.map.a(this.route);
                mapMarker.d(stop.stopId);
                locationActivity.markers.add(mapMarker);
                locationActivity.markersByPosition.put(this.latLng, mapMarker);
                return;
            }
        }
        locationActivity.onRefreshDone();
    }
}
