// The map of the Google Maps stand-in: a plain map object, not a renderer (the delegate behind x3.a_2, under
// com.google.android.gms.maps.internal.GoogleMapDelegate's readable names and y3.b_2's obfuscated ones). It
// keeps markers, polylines, tile overlays, style, map type, traffic and camera, and calls the app's listeners
// through their Binder wrappers (x3.d_2, x3.i_2, x3.j_2, x3.k_2, x3.l, x3.m_2, x3.n_2, x3.f_2), so that the
// app code inside the maps.internal listener stubs runs as well.
//
// As on a real map, events that follow the app's own calls come later on the main thread: camera idle after a
// camera move, map loaded after the callback is set, info-window close when a marker with an open info window
// is removed or another one opens. Input simulated by a test (perform*) is delivered at once. A marker click
// that no listener consumes opens the marker's info window, if it has a title (the camera does not follow the
// click); a map click closes the open one. Each tile overlay's provider is asked for the tile under the
// camera (on a worker thread) whenever the overlay is added or the camera moves.
//
// Geometry is Web Mercator with 256 dp tiles on the map view's size (the display's before layout); tilt and
// bearing are kept but not drawn, and camera moves are not animated. Zoom is kept in [2, 21].
package y3;

import android.content.res.Resources;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.internal.GoogleMapDelegate;
import com.google.android.gms.maps.internal.ProjectionDelegate;
import com.google.android.gms.maps.internal.UiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;

public class MapDelegate extends Binder implements GoogleMapDelegate, b_2 {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IGoogleMapDelegate";
    public static final float MIN_ZOOM = 2.0f;
    public static final float MAX_ZOOM = 21.0f;

    /** A camera update: the camera it leads to from this map's current one. */
    public interface CameraMove {
        CameraPosition apply(MapDelegate map);
    }

    private static final ExecutorService TILE_LOADER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "map-tiles");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection();
    private View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private z3.h_2 mapStyle;
    private int mapType = 1;
    private boolean trafficEnabled;
    private Marker infoWindowMarker;
    private boolean cameraIdlePending;
    private x3.d_2 onMarkerClick;
    private x3.i_2 onInfoWindowClick;
    private x3.j_2 onInfoWindowClose;
    private x3.m_2 onMapClick;
    private x3.n_2 onMapLongClick;
    private x3.l onCameraIdle;

    public MapDelegate() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The view the map fills; its size is the viewport. */
    public void attach(View view) {
        this.view = view;
    }

    /** Hands this map to an OnMapReadyCallback through its wrapper. */
    public void deliverReady(x3.f_2 callback) {
        dispatch(callback, data -> data.writeStrongBinder(this));
    }

    // com.google.android.gms.maps.internal.GoogleMapDelegate

    @Override
    public void animateCamera(p3.b_2 update) {
        moveCamera(update);
    }

    @Override
    public void stopAnimation() {
        // Camera moves are instant, so no animation is ever running.
    }

    @Override
    public void moveCamera(p3.b_2 update) {
        CameraMove move = (CameraMove) p3.d_2.unwrap(update);
        setCamera(move.apply(this));
        if (!cameraIdlePending) {
            cameraIdlePending = true;
            mainThread.post(() -> {
                cameraIdlePending = false;
                cameraIdle();
            });
        }
    }

    @Override
    public u3.a_2 addMarker(z3.j_2 options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    @Override
    public u3.d_2 addPolyline(z3.m_2 options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public UiSettingsDelegate getUiSettings() {
        return uiSettings;
    }

    @Override
    public ProjectionDelegate getProjection() {
        return projection;
    }

    @Override
    public void setOnMarkerClickListener(x3.d_2 listener) {
        onMarkerClick = listener;
    }

    @Override
    public void setOnInfoWindowClickListener(x3.i_2 listener) {
        onInfoWindowClick = listener;
    }

    @Override
    public void setOnInfoWindowCloseListener(x3.j_2 listener) {
        onInfoWindowClose = listener;
    }

    @Override
    public void setOnMapClickListener(x3.m_2 listener) {
        onMapClick = listener;
    }

    @Override
    public void setOnMapLongClickListener(x3.n_2 listener) {
        onMapLongClick = listener;
    }

    /** The map has nothing left to render, so the callback runs once, next on the main thread. */
    @Override
    public void setOnMapLoadedCallback(x3.k_2 listener) {
        if (listener != null) {
            mainThread.post(() -> dispatch(listener, data -> { }));
        }
    }

    /** The location layer is not drawn. */
    @Override
    public void enableMyLocation() {
    }

    /** addTileOverlay. */
    @Override
    public u3.g_2 addCircle(z3.r_2 options) {
        TileOverlay overlay = new TileOverlay(options);
        tileOverlays.add(overlay);
        overlay.load();
        return overlay;
    }

    /** The camera-idle listener. */
    @Override
    public void setOnPolygonClickListener(x3.l listener) {
        onCameraIdle = listener;
    }

    @Override
    public void setTrafficEnabled(boolean state) {
        trafficEnabled = state;
    }

    @Override
    public void setMapType(int mapTypeId) {
        mapType = mapTypeId;
    }

    @Override
    public void resetMinMaxZoom() {
        // No zoom preference is ever set, so the range stays [MIN_ZOOM, MAX_ZOOM].
    }

    /** A style that is not a JSON array is refused and the old one stays, as on a real map. */
    @Override
    public boolean setMapStyle(z3.h_2 options) {
        if (options != null) {
            try {
                new JSONArray(options.json);
            } catch (JSONException e) {
                return false;
            }
        }
        mapStyle = options;
        return true;
    }

    @Override
    public void clear() {
        if (infoWindowMarker != null) {
            Marker closed = infoWindowMarker;
            infoWindowMarker = null;
            mainThread.post(() -> infoWindowClosed(closed));
        }
        markers.clear();
        polylines.clear();
        tileOverlays.clear();
    }

    // What the map holds (the stand-in's API for tests).

    /** The markers on the map, in the order they were added. */
    public List<z3.i_2> getMarkers() {
        List<z3.i_2> list = new ArrayList<>();
        for (Marker marker : markers) {
            list.add(new com.google.android.gms.maps.model.Marker(marker));
        }
        return list;
    }

    public List<z3.m_2> getPolylines() {
        List<z3.m_2> list = new ArrayList<>();
        for (Polyline polyline : polylines) {
            list.add(polyline.options);
        }
        return list;
    }

    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    public z3.h_2 getMapStyle() {
        return mapStyle;
    }

    public int getMapType() {
        return mapType;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /** The marker whose info window is open, or null. */
    public z3.i_2 getInfoWindowMarker() {
        return infoWindowMarker == null ? null : new com.google.android.gms.maps.model.Marker(infoWindowMarker);
    }

    // User input (the stand-in's API for tests), delivered at once on the calling (main) thread.

    /** A tap on the map: closes the open info window, then calls the map-click listener. */
    public void performMapClick(LatLng point) {
        performInfoWindowClose();
        if (onMapClick != null) {
            dispatch(onMapClick, data -> u3.k_2.c(data, point));
        }
    }

    public void performMapLongClick(LatLng point) {
        if (onMapLongClick != null) {
            dispatch(onMapLongClick, data -> u3.k_2.c(data, point));
        }
    }

    /**
     * A tap on a marker on the map: calls the marker-click listener and, unless it consumed the
     * click, opens the marker's info window. False if the marker is not on the map or hidden.
     */
    public boolean performMarkerClick(z3.i_2 marker) {
        Marker clicked = (Marker) marker.a;
        if (!markers.contains(clicked) || !clicked.visible) {
            return false;
        }
        boolean consumed = onMarkerClick != null
                && dispatch(onMarkerClick, data -> data.writeStrongBinder(clicked)) != 0;
        if (!consumed && clicked.title != null) {
            openInfoWindow(clicked, false);
        }
        return true;
    }

    /** A tap on a marker's info window. False if no info-window-click listener is set. */
    public boolean performInfoWindowClick(z3.i_2 marker) {
        if (onInfoWindowClick == null) {
            return false;
        }
        dispatch(onInfoWindowClick, data -> data.writeStrongBinder(marker.a.asBinder()));
        return true;
    }

    /** Closes the open info window (as a tap on the map does). False if none is open. */
    public boolean performInfoWindowClose() {
        if (infoWindowMarker == null) {
            return false;
        }
        Marker closed = infoWindowMarker;
        infoWindowMarker = null;
        infoWindowClosed(closed);
        return true;
    }

    /** The user moves the camera there; the camera-idle listener runs when it stops. */
    public void performCameraMove(CameraPosition position) {
        setCamera(position);
        cameraIdle();
    }

    // Geometry.

    /** The camera at that target and zoom, keeping tilt and bearing (CameraUpdateFactory.newLatLngZoom). */
    public CameraPosition cameraAt(LatLng target, float zoom) {
        return new CameraPosition(target, zoom, camera.tilt, camera.bearing);
    }

    /**
     * The camera that shows the bounds inside the viewport less padding pixels on each side, as large
     * as it fits (CameraUpdateFactory.newLatLngBounds).
     */
    public CameraPosition cameraFitting(LatLngBounds bounds, int padding) {
        // Before layout the display's size is used here, where Google Maps throws
        // IllegalStateException for a newLatLngBounds update on a map that has no size yet.
        double west = x(bounds.southwest.longitude);
        double east = x(bounds.northeast.longitude);
        if (east < west) {
            east += 1;
        }
        double north = y(bounds.northeast.latitude);
        double south = y(bounds.southwest.latitude);
        double worldPx = 256 * metrics().density;
        double zoom = Math.min(log2((widthPx() - 2.0 * padding) / (worldPx * (east - west))),
                log2((heightPx() - 2.0 * padding) / (worldPx * (south - north))));
        LatLng center = new LatLng(latitude((north + south) / 2), (west + east) / 2 * 360 - 180);
        return new CameraPosition(center, (float) zoom, 0, 0);
    }

    /** The bounds the camera shows on the viewport. */
    public LatLngBounds getVisibleBounds() {
        double worldDp = 256 * Math.pow(2, camera.zoom);
        DisplayMetrics metrics = metrics();
        double halfWidth = widthPx() / metrics.density / 2 / worldDp;
        double halfHeight = heightPx() / metrics.density / 2 / worldDp;
        double cx = x(camera.target.longitude);
        double cy = y(camera.target.latitude);
        double south = latitude(Math.min(1, cy + halfHeight));
        double north = latitude(Math.max(0, cy - halfHeight));
        double west = -180;
        double east = 180 - 1e-9;
        if (halfWidth < 0.5) {
            west = (cx - halfWidth) * 360 - 180;
            east = (cx + halfWidth) * 360 - 180;
        }
        return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }

    private void setCamera(CameraPosition position) {
        float zoom = position.zoom >= MIN_ZOOM ? Math.min(position.zoom, MAX_ZOOM) : MIN_ZOOM;
        camera = zoom == position.zoom ? position
                : new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        for (TileOverlay overlay : tileOverlays) {
            overlay.load();
        }
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return Math.max(0, Math.min(1, y));
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private DisplayMetrics metrics() {
        return (view != null ? view.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    private int widthPx() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    private int heightPx() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    // Events.

    private void cameraIdle() {
        if (onCameraIdle != null) {
            dispatch(onCameraIdle, data -> { });
        }
    }

    private void openInfoWindow(Marker marker, boolean later) {
        if (infoWindowMarker == marker) {
            return;
        }
        Marker closed = infoWindowMarker;
        infoWindowMarker = marker;
        if (closed != null) {
            if (later) {
                mainThread.post(() -> infoWindowClosed(closed));
            } else {
                infoWindowClosed(closed);
            }
        }
    }

    private void infoWindowClosed(Marker marker) {
        if (onInfoWindowClose != null) {
            dispatch(onInfoWindowClose, data -> data.writeStrongBinder(marker));
        }
    }

    /**
     * Sends transaction 1 with the written arguments to a listener wrapper, as the map service does,
     * and returns the int the listener replies after its exception header (0 if none).
     */
    private static int dispatch(r3.b_2 listener, Consumer<Parcel> arguments) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            arguments.accept(data);
            data.setDataPosition(0);
            listener.F0(1, data, reply, 0);
            reply.setDataPosition(0);
            reply.readException();
            return reply.dataAvail() >= 4 ? reply.readInt() : 0;
        } catch (RemoteException e) {
            throw new f1.c(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** One marker (IMarkerDelegate): the values of its options when it was added, tag and visibility. */
    public final class Marker extends Binder implements u3.a_2 {
        private final LatLng position;
        private final String title;
        private final String snippet;
        private final float zIndex;
        private boolean visible = true;
        private Object tag;

        Marker(z3.j_2 options) {
            attachInterface(this, u3.a_2.DESCRIPTOR);
            // Only these four values are read from the options, so settings such as
            // visible(false), alpha, rotation or draggable have no effect on this marker.
            position = j3.n_2.f(options.d, "latlng cannot be null - a position is required.");
            title = options.e;
            snippet = options.f;
            zIndex = options.q;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public String l() {
            return snippet;
        }

        @Override
        public String t() {
            return title;
        }

        /** showInfoWindow: opens it (closing another open one) if the marker is on the map. */
        @Override
        public void A() {
            if (markers.contains(this)) {
                openInfoWindow(this, true);
            }
        }

        @Override
        public void G(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void setVisible(boolean visible) {
            G(visible);
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Object getTag() {
            return tag;
        }

        @Override
        public void setTag(Object tag) {
            this.tag = tag;
        }

        /** Takes the marker off the map; an open info window on it closes. */
        @Override
        public void remove() {
            if (markers.remove(this) && infoWindowMarker == this) {
                infoWindowMarker = null;
                mainThread.post(() -> infoWindowClosed(this));
            }
        }

        public boolean isOnMap() {
            return markers.contains(this);
        }

        public String getTitle() {
            return title;
        }

        public String getSnippet() {
            return snippet;
        }

        public float getZIndex() {
            return zIndex;
        }
    }

    /** One polyline (IPolylineDelegate). */
    public final class Polyline extends Binder implements u3.d_2 {
        final z3.m_2 options;

        Polyline(z3.m_2 options) {
            this.options = options;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** remove */
        @Override
        public void p() {
            polylines.remove(this);
        }
    }

    /** One tile overlay (ITileOverlayDelegate) and the tile its provider gave for the camera. */
    public final class TileOverlay extends Binder implements u3.g_2 {
        private final z3.r_2 options;
        private int tileX;
        private int tileY;
        private int tileZoom;
        private Future<z3.q_2> tile;

        TileOverlay(z3.r_2 options) {
            this.options = options;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** Asks the provider, on the tile thread, for the tile under the camera target. */
        void load() {
            int zoom = (int) Math.floor(camera.zoom);
            int count = 1 << zoom;
            int x = (int) Math.floor(x(camera.target.longitude) * count);
            int y = (int) Math.floor(y(camera.target.latitude) * count);
            tileX = Math.max(0, Math.min(count - 1, x));
            tileY = Math.max(0, Math.min(count - 1, y));
            tileZoom = zoom;
            z3.s_2 provider = options.provider;
            int tx = tileX;
            int ty = tileY;
            tile = TILE_LOADER.submit(() -> provider.a(tx, ty, zoom));
        }

        public z3.r_2 getOptions() {
            return options;
        }

        /** x, y and zoom of the last tile asked for. */
        public int[] getTileCoordinates() {
            return new int[]{tileX, tileY, tileZoom};
        }

        /** The provider's answer for the last tile asked for, once it has come. */
        public z3.q_2 getTile() throws InterruptedException {
            try {
                return tile.get();
            } catch (ExecutionException e) {
                throw new IllegalStateException("tile provider failed", e.getCause());
            }
        }
    }

    final class UiSettings extends Binder implements e_2 {
        @Override
        public IBinder asBinder() {
            return this;
        }

        /** setCompassEnabled(false): the only value the app sends; no compass is drawn. */
        @Override
        public void setCompassEnabled() {
        }
    }

    final class Projection extends Binder implements d_2 {
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public z3.u getVisibleRegion() {
            return new z3.u(getVisibleBounds());
        }
    }
}
