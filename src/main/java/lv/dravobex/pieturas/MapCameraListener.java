/*
 * Reloads the map activity's markers each time the camera comes to rest after the map has been
 * moved or zoomed.
 */
package lv.dravobex.pieturas;

import com.google.android.gms.maps.GoogleMap;

public final class MapCameraListener implements GoogleMap.OnCameraIdleListener, GoogleMap.OnInfoWindowCloseListener {
    public final MapActivity activity;

    public MapCameraListener(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public final void onCameraIdle() {
        this.activity.refreshMarkers();
    }
}
