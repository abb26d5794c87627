// Stand-in for com.google.android.gms.location.FusedLocationProviderClient under its obfuscated name: d() and
// e() = getLastLocation, f(request, callback, looper) = requestLocationUpdates.
package t3;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;

public final class d_2 extends FusedLocationProviderClient {
    public d_2(Activity activity) {
        super(activity);
    }

    public c4.o_2 d() {
        return lastLocation(new c4.o_2<Location>());
    }

    public c4.o_2 e() {
        return lastLocation(new c4.o_2<Location>());
    }

    public void f(LocationRequest request, w3.c callback, Looper looper) {
        requestLocationUpdates(request, callback, looper);
    }
}
