// Stand-in for com.google.android.gms.location.LocationResult: d = the locations, oldest first.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
    public final List<Location> d;

    public LocationResult(List<Location> locations) {
        this.d = locations;
    }
}
