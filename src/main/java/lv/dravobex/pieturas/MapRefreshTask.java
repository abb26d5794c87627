/*
 * Updates MapActivity's map from a prepared option list, in one of two modes chosen by kind. In
 * mode 0 it removes all vehicle markers, remembers the selected one by the first '|' field of its
 * l() text, then re-adds only options whose q value suits the map's d().e and whose position lies
 * in an enlarged visible area, reselecting the matching marker. It ends by posting
 * MapActionRunnable 250 ms later on the main looper. Any other kind appends map.b results to
 * routeMarkers. Both paths read and write the activity's marker fields directly.
 */
package lv.dravobex.pieturas;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * kind picks the branch. 0 rebuilds vehicle markers from z3.j_2 options; any other value
 * adds each z3.m_2 through map.b. The list's element type must match the branch, or the cast in
 * the loop throws.
 */
public final class MapRefreshTask implements Runnable {
    /**
     * 0 selects the vehicle pass; every other value, negative included, takes the default branch.
     */
    public final int kind;
    public final List optionsList;
    public final MapActivity mapActivity;

    public MapRefreshTask(MapActivity activity, ArrayList optionsList, int kind) {
        this.mapActivity = activity;
        this.optionsList = optionsList;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final MapActivity locationActivity = this.mapActivity;
        switch (kind) {
            case 0: {
                // Set on entry and not cleared anywhere in this task.
                locationActivity.loadingRoutes = true;
                x3.a_2 map = locationActivity.map;
                y3.d_2 projection;
                try {
                    projection = map.a.P();
                } catch (RemoteException ex) {
                    // run declares no checked exceptions, so f1.c must be unchecked; a
                    // RemoteException here ends the pass before any marker is touched.
                    throw new f1.c(ex);
                }
                z3.u visibleRegion;
                try {
                    visibleRegion = projection.i0();
                } catch (RemoteException ex) {
                    throw new f1.c(ex);
                }
                // Visible area widened by its own size on every side
                LatLngBounds visibleBounds = visibleRegion.h;
                LatLng northeast = visibleBounds.e;
                LatLng southwest = visibleBounds.d;
                double lngSpan = northeast.e - southwest.e;
                double latSpan = northeast.d - southwest.d;
                // Example: visible SW (56.90, 24.00) and NE (57.00, 24.20) give spans 0.10 and
                // 0.20, so the search area runs from (56.80, 23.80) to (57.10, 24.40).
                LatLngBounds latLngBounds = new LatLngBounds(new LatLng(southwest.d - latSpan, southwest.e - lngSpan),
                        new LatLng(visibleBounds.e.d + latSpan, visibleBounds.e.e + lngSpan));
                // Only a vehicle selected now is followed into this pass; once another marker is
                // chosen or the info window is closed, no vehicle is selected again.
                locationActivity.selectedVehicleKey = null;
                // Markers are removed while iterating by index; the i-- makes the element shifted
                // into slot i get checked next, otherwise a vehicle marker directly after a
                // removed one would be skipped.
                for (int i = 0; i < locationActivity.markers.size(); i++) {
                    z3.i_2 mapMarker = (z3.i_2) locationActivity.markers.get(i);
                    if (mapMarker.b() != null && ((String) mapMarker.b()).startsWith("vehicle")) {
                        z3.i_2 marker = locationActivity.selectedMarker;
                        if (marker != null && marker.equals(mapMarker)) {
                            String snippet;
                            try {
                                snippet = mapMarker.a.l();
                            } catch (RemoteException ex) {
                                throw new f1.c(ex);
                            }
                            Objects.requireNonNull(snippet);
                            // Only the part before the first '|' is kept: text "42|Bus 3" stores
                            // "42".
                            locationActivity.selectedVehicleKey = snippet.split("\\|")[0];
                        }
                        locationActivity.markers.remove(mapMarker);
                        mapMarker.c();
                        i--;
                    }
                }
                for (z3.j_2 markerOptions : (List<z3.j_2>) optionsList) {
                    // With d().e at 8.0, q 52 options pass and q 50 options are dropped; at 10.0
                    // both pass, at 6.0 neither. Options outside the widened bounds are skipped
                    // regardless.
                    if ((locationActivity.map.d().e > 9.0f && markerOptions.q == 50.0f || locationActivity.map.d().e > 6.0f && markerOptions.q == 52.0f) && latLngBounds.c(markerOptions.d)) {
                        String tripId = markerOptions.f;
                        // The options are rewritten in place. e keeps the text before ';', and f
                        // gets the text after it or null. A null e leaves both e and f empty, and
                        // tripId holds f from before the rewrite.
                        String[] station = markerOptions.e != null ? markerOptions.e.split(";") : new String[]{"", ""};
                        markerOptions.e = station[0];
                        markerOptions.f = station.length > 1 ? station[1] : null;
                        // A null result skips the option, so it is neither tagged, listed nor
                        // reselected.
                        z3.i_2 vehicle = locationActivity.map.a(markerOptions);
                        if (vehicle == null) {
                            continue;
                        }
                        u3.a_2 vehicleDelegate = vehicle.a;
                        String tagPrefix;
                        // q 52 gives "vehiclet-" and the only other passing value, 50, gives
                        // "vehiclen-"; with tripId "T7" the tag becomes "vehiclet-T7".
                        if (markerOptions.q == 52.0f) {
                            tagPrefix = "vehiclet-";
                        } else {
                            tagPrefix = "vehiclen-";
                        }
                        vehicle.d(tagPrefix + tripId);
                        locationActivity.markers.add(vehicle);
                        // A new marker is reselected when the first '|' field of its l() text
                        // equals the saved key; if several match, the last one added stays
                        // selected.
                        if (locationActivity.selectedVehicleKey != null) {
                            String snippet;
                            try {
                                snippet = vehicleDelegate.l();
                            } catch (RemoteException ex) {
                                throw new f1.c(ex);
                            }
                            Objects.requireNonNull(snippet);
                            if (Objects.equals(snippet.split("\\|")[0], locationActivity.selectedVehicleKey)) {
                                locationActivity.selectedMarker = vehicle;
                                try {
                                    // Keeps the catch legal for a call that declares no RemoteException
                                    if (false) {
                                        throw (RemoteException) null;
                                    }
                                    vehicleDelegate.A();
                                } catch (RemoteException ex) {
                                    throw new f1.c(ex);
                                }
                                String tag = androidx.fragment.app.s0.d(tagPrefix, tripId);
                                // The extra thread is started only when onlineMode is false.
                                if (!GtfsDatabases.onlineMode) {
                                    new Thread(new app.util.DispatchRunnable(locationActivity, 10, tag)).start();
                                }
                            }
                        }
                    }
                }
                // Posted after each kind 0 pass that finishes without an exception, even when no
                // option was added.
                new Handler(Looper.getMainLooper()).postDelayed(new MapActionRunnable(locationActivity, 1), 250L);
                return;
            }
            default: {
                for (z3.m_2 options : (List<z3.m_2>) optionsList) {
                    // Results are appended, so repeated runs accumulate entries in routeMarkers;
                    // nothing is removed here.
                    locationActivity.routeMarkers.add(locationActivity.map.b(options));
                }
                return;
            }
        }
    }
}
