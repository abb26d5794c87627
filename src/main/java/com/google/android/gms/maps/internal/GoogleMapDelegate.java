/*
 * Declares the map operations that a map object forwards to its delegate: moving the camera,
 * adding shapes, reading camera, projection and UI settings, registering click and load listeners,
 * and changing map type, traffic, style and contents.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

import androidx.annotation.Nullable;

/**
 * Only some methods declare RemoteException. The rest give callers no checked exception to handle.
 */
public interface GoogleMapDelegate extends IInterface {
    /**
     * Takes the update object returned by CameraUpdateFactoryDelegate, as moveCamera does.
     */
    void animateCamera(p3.b_2 update);

    void stopAnimation();

    void moveCamera(p3.b_2 update);

    /**
     * The returned marker delegate is the same type that MarkerClickListenerStub wraps in z3.i_2.
     */
    u3.a_2 addMarker(z3.j_2 options) throws RemoteException;

    u3.d_2 addPolyline(z3.m_2 options) throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    UiSettingsDelegate getUiSettings() throws RemoteException;

    ProjectionDelegate getProjection() throws RemoteException;

    /**
     * Every listener setter accepts null.
     */
    void setOnMarkerClickListener(@Nullable x3.d_2 listener);

    void setOnInfoWindowClickListener(@Nullable x3.i_2 listener);

    void setOnInfoWindowCloseListener(@Nullable x3.j_2 listener);

    void setOnMapClickListener(@Nullable x3.m_2 listener);

    void setOnMapLongClickListener(@Nullable x3.n_2 listener);

    void setOnMapLoadedCallback(@Nullable x3.k_2 listener);

    void enableMyLocation();

    u3.g_2 addCircle(z3.r_2 options) throws RemoteException;

    void setOnPolygonClickListener(@Nullable x3.l listener);

    void setTrafficEnabled(boolean state);

    void setMapType(int mapTypeId);

    void resetMinMaxZoom();

    boolean setMapStyle(@Nullable z3.h_2 options) throws RemoteException;

    void clear();
}
