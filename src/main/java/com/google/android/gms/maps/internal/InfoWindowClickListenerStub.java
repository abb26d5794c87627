/*
 * Treats an incoming call with code 1 as an info-window click. It reads a strong binder, turns it
 * into a u3.a_2 through u3.p_2.I0, wraps that in a z3.i_2, hands it to listener.b.a and writes a
 * no-exception reply. Any other code returns false with the parcels untouched.
 */
package com.google.android.gms.maps.internal;

import android.os.Parcel;

public abstract class InfoWindowClickListenerStub extends r3.b_2 {
    public InfoWindowClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 2);
    }

    @Override
    public final boolean F0(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            return false;
        }
        u3.a_2 markerDelegate = u3.p_2.I0(parcel.readStrongBinder());
        u3.k_2.b(parcel);
        x3.i_2 listener = (x3.i_2) this;
        z3.i_2 marker = new z3.i_2(markerDelegate);
        listener.b.a(marker);
        parcel2.writeNoException();
        return true;
    }
}
