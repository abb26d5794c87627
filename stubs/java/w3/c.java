// Stand-in for com.google.android.gms.location.LocationCallback under its obfuscated name: a(result).
package w3;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public abstract class c extends LocationCallback {
    public abstract void a(LocationResult locationResult);

    /**
     * Final in this stub and only forwards to a, unlike Play services, where onLocationResult is
     * an overridable method that does nothing.
     */
    @Override
    public final void onLocationResult(LocationResult locationResult) {
        a(locationResult);
    }
}
