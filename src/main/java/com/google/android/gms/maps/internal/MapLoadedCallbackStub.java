/*
 * On code 1 calls c on the b field of this, cast to x3.k_2, without reading anything from the
 * parcel, then writes a no-exception reply. Other codes return false.
 */
package com.google.android.gms.maps.internal;

import android.os.Parcel;

public abstract class MapLoadedCallbackStub extends r3.b_2 {
    public MapLoadedCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback", 2);
    }

    @Override
    public final boolean F0(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            return false;
        }
        ((x3.k_2) this).b.c();
        parcel2.writeNoException();
        return true;
    }
}
