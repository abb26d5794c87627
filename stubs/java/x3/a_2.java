// Stand-in for com.google.android.gms.maps.GoogleMap: a thin handle on the map delegate, as the real
// class is. Obfuscated and real names: a / addMarker, b / addPolyline, c = addTileOverlay (GoogleMapDelegate
// calls it addCircle), d / getCameraPosition / getCameraState, e = getUiSettings, f / moveCamera,
// g = resetMinMaxZoomPreference, h = setMapStyle, i = setMapType, j = setMyLocationEnabled(true),
// k = setOnInfoWindowClickListener, l = setOnMapLoadedCallback, m = setTrafficEnabled; the field a is
// the delegate under its obfuscated interface (y3.b_2). The nested interfaces are the listener types.
//
// The rest is the stand-in's own API for tests (the map is y3.MapDelegate): what the map holds
// (getMarkers, getPolylines, getTileOverlays, getMapStyle, getMapType, isTrafficEnabled,
// getInfoWindowMarker) and user input (performMapClick, performMapLongClick, performMarkerClick,
// performInfoWindowClick, performCameraMove), delivered through the app's listeners.
package x3;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.GoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public final class a_2 {
    /** OnInfoWindowClickListener: a = onInfoWindowClick. */
    public interface b_2 {
        void a(z3.i_2 marker);
    }

    /** OnMapClickListener; its work is done in MapClickListenerStub (maps.internal). */
    public interface d_2 {
    }

    /** OnMapLoadedCallback: c = onMapLoaded. */
    public interface e_2 {
        void c();
    }

    /** OnMarkerClickListener: b = onMarkerClick; true means consumed (no info window). */
    public interface OnMarkerClickListener {
        boolean b(z3.i_2 marker);
    }

    /** OnCameraIdleListener: a = onCameraIdle. */
    public interface OnCameraIdleListener {
        void a();
    }

    /** OnInfoWindowCloseListener; its work is done in InfoWindowCloseListenerStub (maps.internal). */
    public interface OnInfoWindowCloseListener {
    }

    /** OnMapLongClickListener; its work is done in MapLongClickListenerStub (maps.internal). */
    public interface OnMapLongClickListener {
    }

    public final y3.b_2 a;
    private final GoogleMapDelegate delegate;

    public a_2(GoogleMapDelegate delegate) {
        this.delegate = delegate;
        this.a = (y3.b_2) delegate;
    }

    public final z3.i_2 a(z3.j_2 options) {
        try {
            u3.a_2 marker = delegate.addMarker(options);
            return marker != null ? new Marker(marker) : null;
        } catch (RemoteException e) {
            throw new f1.c(e);
        }
    }

    public final z3.l b(z3.m_2 options) {
        try {
            return new z3.l(delegate.addPolyline(options));
        } catch (RemoteException e) {
            throw new f1.c(e);
        }
    }

    public final u3.g_2 c(z3.r_2 options) {
        j3.n_2.f(options, "TileOverlayOptions must not be null.");
        try {
            return delegate.addCircle(options);
        } catch (RemoteException e) {
            throw new f1.c(e);
        }
    }

    public final CameraPosition d() {
        try {
            return delegate.getCameraPosition();
        } catch (RemoteException e) {
            throw new f1.c(e);
        }
    }

    public final u0.c e() {
        try {
            return new u0.c((y3.e_2) delegate.getUiSettings());
        } catch (RemoteException e) {
            throw new f1.c(e);
        }
    }

    public final void f(d.t_2 update) {
        j3.n_2.f(update, "CameraUpdate must not be null.");
        delegate.moveCamera(update.b);
    }

    public final void g() {
        delegate.resetMinMaxZoom();
    }

    public final boolean h(z3.h_2 style) {
        try {
            return delegate.setMapStyle(style);
        } catch (RemoteException e) {
            throw new f1.c(e);
        }
    }

    public final void i(int type) {
        delegate.setMapType(type);
    }

    public final void j() {
        // No location permission is checked here, while GoogleMap.setMyLocationEnabled throws
        // SecurityException without one.
        delegate.enableMyLocation();
    }

    public final void k(b_2 listener) {
        delegate.setOnInfoWindowClickListener(listener == null ? null : new i_2(listener));
    }

    public final void l(e_2 callback) {
        delegate.setOnMapLoadedCallback(callback == null ? null : new k_2(callback));
    }

    public final void m(boolean enabled) {
        delegate.setTrafficEnabled(enabled);
    }

    public final CameraPosition getCameraPosition() {
        return d();
    }

    public final CameraPosition getCameraState() {
        return d();
    }

    public final void moveCamera(d.t_2 update) {
        f(update);
    }

    public final z3.l addPolyline(PolylineOptions options) {
        return b((z3.m_2) options);
    }

    /** Takes a z3.j_2 as it is, and a plain options object through its real-named fields. */
    public final Marker addMarker(MarkerOptions options) {
        z3.j_2 markerOptions;
        if (options instanceof z3.j_2) {
            markerOptions = (z3.j_2) options;
        } else {
            // Only position, title, snippet, icon, anchor and z-index are copied; other
            // MarkerOptions settings, such as visibility, alpha or rotation, are not.
            markerOptions = new z3.j_2();
            markerOptions.l(options.position);
            markerOptions.e = options.title;
            markerOptions.f = options.snippet;
            markerOptions.g = options.icon;
            markerOptions.h = options.anchorU;
            markerOptions.i = options.anchorV;
            markerOptions.q = options.zIndex;
        }
        return (Marker) a(markerOptions);
    }

    // The stand-in's own API for tests.

    public final y3.MapDelegate standIn() {
        return (y3.MapDelegate) delegate;
    }

    public final List<z3.i_2> getMarkers() {
        return standIn().getMarkers();
    }

    public final List<z3.m_2> getPolylines() {
        return standIn().getPolylines();
    }

    public final List<y3.MapDelegate.TileOverlay> getTileOverlays() {
        return standIn().getTileOverlays();
    }

    public final z3.h_2 getMapStyle() {
        return standIn().getMapStyle();
    }

    public final int getMapType() {
        return standIn().getMapType();
    }

    public final boolean isTrafficEnabled() {
        return standIn().isTrafficEnabled();
    }

    public final z3.i_2 getInfoWindowMarker() {
        return standIn().getInfoWindowMarker();
    }

    public final void performMapClick(LatLng point) {
        standIn().performMapClick(point);
    }

    public final void performMapLongClick(LatLng point) {
        standIn().performMapLongClick(point);
    }

    public final boolean performMarkerClick(z3.i_2 marker) {
        return standIn().performMarkerClick(marker);
    }

    public final boolean performInfoWindowClick(z3.i_2 marker) {
        return standIn().performInfoWindowClick(marker);
    }

    public final void performCameraMove(CameraPosition position) {
        standIn().performCameraMove(position);
    }
}
