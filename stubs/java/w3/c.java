// Stand-in for com.google.android.gms.location.LocationCallback under its obfuscated name: a(result).
package w3;

import com.google.android.gms.location.LocationResult;

import locationapi.LocationUpdateListener;

public abstract class c extends LocationUpdateListener {
    public abstract void a(LocationResult locationResult);

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        a(locationResult);
    }
}
