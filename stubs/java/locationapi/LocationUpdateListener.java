// Stand-in for com.google.android.gms.location.LocationCallback: receives location updates.
package locationapi;

import com.google.android.gms.location.LocationResult;

public abstract class LocationUpdateListener {
    public abstract void onLocationResult(LocationResult locationResult);
}
