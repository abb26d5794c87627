// Stand-in for GoogleMap's listener interfaces under the made-up names TripViewListener implements:
// TripViewCallbacks is the camera-idle listener (onViewUpdated), StopClickListener the marker-click
// listener (onStopClicked). Each extends the x3.a_2 listener it stands for and turns the map's call
// into the app's method.
package mapapi;

import mapmodel.MapMarker;

public interface CameraReadyCallback {
    interface TripViewCallbacks extends x3.a_2.OnCameraIdleListener {
        void onViewUpdated();

        @Override
        default void a() {
            onViewUpdated();
        }
    }

    interface StopClickListener extends x3.a_2.OnMarkerClickListener {
        void onStopClicked(MapMarker marker);

        /** Not consumed: the map then shows the marker's info window. */
        @Override
        default boolean b(z3.i_2 marker) {
            onStopClicked(new MapMarker(marker.a));
            return false;
        }
    }
}
