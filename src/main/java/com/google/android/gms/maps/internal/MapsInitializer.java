/*
 * Declares setup calls that take a p3.d_2 context, plus getters for the other delegates:
 * getCameraUpdateFactory yields a CameraUpdateFactoryDelegate and getMapView yields a
 * MapViewDelegate.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface MapsInitializer extends IInterface {
    void initialize(p3.d_2 context);

    int getGooglePlayServicesVersion() throws RemoteException;

    void initializeRenderer(p3.d_2 context, int renderer);

    CameraUpdateFactoryDelegate getCameraUpdateFactory() throws RemoteException;

    u3.n_2 getBitmapDescriptorFactory() throws RemoteException;

    MapViewDelegate getMapView(p3.d_2 inflater) throws RemoteException;
}
