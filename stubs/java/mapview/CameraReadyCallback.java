// Stand-in for GoogleMap's listener interfaces under the made-up names MapMarkerListener and MapCameraListener
// implement. Each extends the x3.a_2 listener it stands for, and its default method turns the map's call into the
// app's method: CameraIdleListener is the camera-idle listener, MarkerClickListener the marker-click listener,
// MapLoadedListener the map-loaded callback, InfoWindowClickListener the info-window-click listener,
// StopClickListener the info-window-close listener and TripViewCallbacks the long-click listener (those two carry no
// method: their work is done in com.google.android.gms.maps.internal.InfoWindowCloseListenerStub and
// com.google.android.gms.maps.internal.MapLongClickListenerStub).
package mapview;

import mapmodel.TaskResult;

public interface CameraReadyCallback {
    interface CameraIdleListener extends x3.a_2.OnCameraIdleListener {
        void onCameraIdle();

        @Override
        default void a() {
            onCameraIdle();
        }
    }

    interface MarkerClickListener extends x3.a_2.OnMarkerClickListener {
        void onMarkerClick(TaskResult marker);

        /** Not consumed: the map then shows the marker's info window. */
        @Override
        default boolean b(z3.i_2 marker) {
            onMarkerClick(new TaskResult(marker.a));
            return false;
        }
    }

    interface MapLoadedListener extends x3.a_2.e_2 {
        void onMapLoaded();

        @Override
        default void c() {
            onMapLoaded();
        }
    }

    interface InfoWindowClickListener extends x3.a_2.b_2 {
        void onInfoWindowClick(TaskResult marker);

        @Override
        default void a(z3.i_2 marker) {
            onInfoWindowClick(new TaskResult(marker.a));
        }
    }

    interface StopClickListener extends x3.a_2.OnInfoWindowCloseListener {
    }

    interface TripViewCallbacks extends x3.a_2.OnMapLongClickListener {
    }
}
