/*
 * Places one stop marker on the map activity's map unless the camera zoom is at or below
 * maxDistance, or the stop id equals the selected marker's tag. A placed marker is tagged with the
 * stop id and recorded both in the activity's marker list and in its position-to-marker map.
 */
package lv.dravobex.pieturas;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;

public final class MarkerPlacer implements Runnable {

  public final LatLng position;

  public final double maxDistance;

  public final MapActivity activity;

  public final MarkerOptions markerStyle;

  public final Stop stop;

  @Override
  public final void run() {
    // For example, with maxDistance 14, a zoom of 14 skips the stop and a zoom of 14.5 places it;
    // onRefreshDone is called only on this skip path.
    if (activity.map.getCameraState().zoom <= maxDistance || activity.selectedMarker
        != null && Objects.equals(activity.selectedMarker.getTag(), stop.stopId)) {
      activity.onRefreshDone();
      return;
    }
    Marker stopMarker = activity.map.addMarker(markerStyle);
    stopMarker.setStopId(stop.stopId);
    activity.markers.add(stopMarker);
    activity.markersByPosition.put(position,
        stopMarker);
  }

  public MarkerPlacer(MapActivity activity, double maxDistance, Stop stop,
      MarkerOptions markerStyle, LatLng position) {
    this.activity = activity;
    this.maxDistance = maxDistance;
    this.stop = stop;
    this.markerStyle = markerStyle;
    this.position = position;
  }
}
