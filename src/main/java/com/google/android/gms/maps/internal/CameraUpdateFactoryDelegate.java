/*
 * Declares three IInterface calls that each return a p3.b_2: from a CameraPosition, from a LatLng
 * with a float zoom, or from LatLngBounds with int padding. CameraUpdateFactoryProxy implements
 * them.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface CameraUpdateFactoryDelegate extends IInterface {
    p3.b_2 newCameraPosition(CameraPosition camera) throws RemoteException;

    p3.b_2 newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;

    p3.b_2 newLatLngBounds(LatLngBounds bounds, int padding) throws RemoteException;
}
