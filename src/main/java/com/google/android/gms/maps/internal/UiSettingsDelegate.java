/*
 * Declares a single no-argument call, setCompassEnabled, with no checked exception.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;

public interface UiSettingsDelegate extends IInterface {
    void setCompassEnabled();
}
