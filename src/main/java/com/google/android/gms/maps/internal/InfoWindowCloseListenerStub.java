package com.google.android.gms.maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

import lv.dravobex.pieturas.GtfsDatabases;
import lv.dravobex.pieturas.MapCameraListener;
import lv.dravobex.pieturas.MapActivity;

public abstract class InfoWindowCloseListenerStub extends r3.b_2 {
    public InfoWindowCloseListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowCloseListener", 2);
    }

    @Override
    public final boolean F0(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            return false;
        }
        u3.a_2 markerDelegate = u3.p_2.I0(parcel.readStrongBinder());
        u3.k_2.b(parcel);
        x3.j_2 listener = (x3.j_2) this;
        j3.n_2.e(markerDelegate);
        MapActivity activity = ((MapCameraListener) listener.b).activity;
        activity.infoWindowMarker = null;
        // infoWindowMarker is always cleared. selectedMarker is dropped only when it is the marker
        // whose window closed (a marker tapped meanwhile stays selected), and survives while
        // loadingRoutes is set, that is while a vehicle pass replaces the markers.
        if (!activity.loadingRoutes && new z3.i_2(markerDelegate).equals(activity.selectedMarker)) {
            activity.selectedMarker = null;
        }
        // When keepRouteLines is set, the lines stay on the map and no refresh happens.
        if (!GtfsDatabases.keepRouteLines) {
            ArrayList list = activity.routeMarkers;
            for (z3.l line : (ArrayList<z3.l>) list) {
                try {
                    // lets the compiler accept the RemoteException catch below
                    if (false) {
                        throw (RemoteException) null;
                    }
                    line.a.p();
                } catch (RemoteException e) {
                    // A remote failure is rethrown unchecked and stops the loop. Earlier lines are
                    // already processed, but the list is not cleared.
                    throw new f1.c(e);
                }
            }
            // Cleared only after every line was processed, so refreshMarkers sees an empty list.
            list.clear();
            activity.refreshMarkers();
        }
        parcel2.writeNoException();
        return true;
    }
}
