// Stand-in for com.google.android.gms.maps.GoogleMap's listener interfaces under their real names, as the app's
// map listeners implement them (the map itself is x3.a_2, GoogleMap under its R8 name). Each extends the x3.a_2
// listener it stands for, and its default method turns the map's call into the real-named one. onMarkerClick
// returns nothing, as the app's listeners declare it: the click is never consumed. OnInfoWindowCloseListener and
// OnMapLongClickListener carry no method: their work is done in the maps.internal InfoWindowCloseListenerStub and
// MapLongClickListenerStub.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public final class GoogleMap {
    private GoogleMap() {
    }

    public interface OnCameraIdleListener extends x3.a_2.OnCameraIdleListener {
        void onCameraIdle();

        @Override
        default void a() {
            onCameraIdle();
        }
    }

    public interface OnMarkerClickListener extends x3.a_2.OnMarkerClickListener {
        void onMarkerClick(Marker marker);

        /** Not consumed: the map then shows the marker's info window. */
        @Override
        default boolean b(z3.i_2 marker) {
            onMarkerClick(new Marker(marker.a));
            return false;
        }
    }

    public interface OnMapLoadedCallback extends x3.a_2.e_2 {
        void onMapLoaded();

        @Override
        default void c() {
            onMapLoaded();
        }
    }

    public interface OnInfoWindowClickListener extends x3.a_2.b_2 {
        void onInfoWindowClick(Marker marker);

        @Override
        default void a(z3.i_2 marker) {
            onInfoWindowClick(new Marker(marker.a));
        }
    }

    public interface OnInfoWindowCloseListener extends x3.a_2.OnInfoWindowCloseListener {
    }

    public interface OnMapLongClickListener extends x3.a_2.OnMapLongClickListener {
    }
}
