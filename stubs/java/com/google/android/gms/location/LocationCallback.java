// Stand-in for com.google.android.gms.location.LocationCallback: receives location updates.
package com.google.android.gms.location;


public abstract class LocationCallback {
    /**
     * Abstract here, while the library gives onLocationResult an empty default body.
     */
    public abstract void onLocationResult(LocationResult locationResult);
}
