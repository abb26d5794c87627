/*
 * On code 1 reads a marker binder, wraps it through u3.p_2.I0 into a z3.i_2, and passes it to b on
 * the listener, which is this cast to x3.d_2.
 */
package com.google.android.gms.maps.internal;

import android.os.Parcel;

public abstract class MarkerClickListenerStub extends r3.b_2 {
    public MarkerClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 2);
    }

    @Override
    public final boolean F0(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            return false;
        }
        u3.a_2 markerDelegate = u3.p_2.I0(parcel.readStrongBinder());
        u3.k_2.b(parcel);
        x3.d_2 listener = (x3.d_2) this;
        z3.i_2 marker = new z3.i_2(markerDelegate);
        listener.b.b(marker);
        parcel2.writeNoException();
        // The reply always carries 0 after the no-exception header, whatever listener.b.b did.
        parcel2.writeInt(0);
        return true;
    }
}
