/*
 * Implements CameraUpdateFactoryDelegate over an IBinder, and each method follows the same steps.
 * It takes a fresh parcel from g0, passes that parcel and the argument to u3.k_2.c, and appends
 * any zoom or padding. It then sends the parcel to K with a fixed number (7, 9 or 10) and turns
 * the strong binder read from the reply into a p3.b_2 through p3.b_2.a_2.K.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactoryProxy extends s3.a_2 implements CameraUpdateFactoryDelegate {
    public CameraUpdateFactoryProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 2);
    }

    @Override
    public final p3.b_2 newCameraPosition(CameraPosition cameraPosition) throws RemoteException {
        Parcel data = g0();
        u3.k_2.c(data, cameraPosition);
        Parcel reply = K(data, 7);
        p3.b_2 update = p3.b_2.a_2.K(reply.readStrongBinder());
        // The reply is recycled only after its binder has been read, because a recycled Parcel
        // must not be read again.
        reply.recycle();
        return update;
    }

    @Override
    public final p3.b_2 newLatLngZoom(LatLng latLng, float f) throws RemoteException {
        Parcel data = g0();
        u3.k_2.c(data, latLng);
        // Parcel contents are read back in the order they were written, so the zoom float has to
        // follow the LatLng. newLatLngBounds does the same with its int padding.
        data.writeFloat(f);
        Parcel reply = K(data, 9);
        p3.b_2 update = p3.b_2.a_2.K(reply.readStrongBinder());
        reply.recycle();
        return update;
    }

    @Override
    public final p3.b_2 newLatLngBounds(LatLngBounds latLngBounds, int i) throws RemoteException {
        Parcel data = g0();
        u3.k_2.c(data, latLngBounds);
        data.writeInt(i);
        Parcel reply = K(data, 10);
        p3.b_2 update = p3.b_2.a_2.K(reply.readStrongBinder());
        reply.recycle();
        return update;
    }
}
