/*
 * Delivers the ready map on code 1. It reads a binder, resolves it to a GoogleMapDelegate, wraps
 * that in an x3.a_2 and passes it to j on the b field of this, cast to x3.f_2.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class MapReadyCallbackStub extends r3.b_2 {
    public MapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 2);
    }

    @Override
    public final boolean F0(int i, Parcel parcel, Parcel parcel2, int i2) {
        GoogleMapDelegate delegate;
        if (i != 1) {
            return false;
        }
        IBinder readStrongBinder = parcel.readStrongBinder();
        // A null binder skips the lookup and leaves delegate null, and x3.a_2 is still built and
        // delivered with it.
        if (readStrongBinder == null) {
            delegate = null;
        } else {
            // queryLocalInterface returns the same-process object registered under this
            // descriptor, which is used directly when it is a GoogleMapDelegate. Otherwise the
            // binder is wrapped in y3.t_2.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (queryLocalInterface instanceof GoogleMapDelegate) {
                delegate = (GoogleMapDelegate) queryLocalInterface;
            } else {
                delegate = new y3.t_2(readStrongBinder);
            }
        }
        u3.k_2.b(parcel);
        x3.f_2 callback = (x3.f_2) this;
        x3.a_2 map = new x3.a_2(delegate);
        callback.b.j(map);
        parcel2.writeNoException();
        return true;
    }
}
