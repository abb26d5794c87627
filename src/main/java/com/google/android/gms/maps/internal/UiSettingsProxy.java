/*
 * Implements setCompassEnabled by appending the int 0 to a g0 parcel and sending it through E0
 * with the number 3. Unlike the K calls in the other proxies, no reply is read.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;

public final class UiSettingsProxy extends s3.a_2 implements UiSettingsDelegate {
    public UiSettingsProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 2);
    }

    @Override
    public final void setCompassEnabled() {
        Parcel data = g0();
        int i = u3.k_2.a;
        data.writeInt(0);
        E0(data, 3);
    }
}
