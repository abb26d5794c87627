// Stand-in for com.google.android.gms.location.LocationServices: apiCode stands for its API handle.
package com.google.android.gms.location;

public final class LocationServices {
    public static int apiCode;

    private LocationServices() {
    }
}
