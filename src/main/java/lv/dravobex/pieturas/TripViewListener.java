/*
 * Passes two map events to a TripView: when the camera goes idle it updates marker visibility, and
 * a marker click opens StopDepartures for the stop stored in that marker's tag.
 */
package lv.dravobex.pieturas;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class TripViewListener implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
  @Override
  public final void onCameraIdle() {
    view.updateMarkerVisibility();
  }

  @Override
  public final void onMarkerClick(Marker marker) {
    TripView tripView = view;
    Intent intent = new Intent(tripView.getApplicationContext(), StopDepartures.class);
    String[] data;
    // The tag must be a String array holding the stop id, date and time at positions 0 to 2; a
    // marker with no tag opens nothing.
    if ((data = (String[])marker.getTag()) != null) {
      intent.putExtra("stop_id", data[0]);
      intent.putExtra("date", data[1]);
      intent.putExtra("time", data[2]);
      tripView.startActivity(intent);
    }
  }

  public final TripView view;

  public TripViewListener(TripView view) {
    this.view = view;
  }
}
