// Stand-in for com.google.android.gms.location.FusedLocationProviderClient, backed by
// android.location.LocationManager's GPS and network providers: getLastLocation completes with the most
// recent last known fix (or null); requestLocationUpdates hands each fix to the callback on the given
// looper until the callback is unregistered.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.TaskImpl;

import java.util.Collections;
import java.util.List;

public class FusedLocationProviderClient extends h3.c {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    public FusedLocationProviderClient(Activity activity) {
        super(activity);
    }

    public TaskImpl getLastLocation() {
        return lastLocation(new TaskImpl<Location>());
    }

    protected final <T extends TaskImpl<Location>> T lastLocation(T task) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            List<String> available = manager.getAllProviders();
            for (String provider : PROVIDERS) {
                Location location = available.contains(provider) ? manager.getLastKnownLocation(provider) : null;
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            task.setException(e);
            return task;
        }
        task.setResult(best);
        return task;
    }

    /**
     * Returns nothing here, whereas the library's requestLocationUpdates returns a Task that
     * completes once the request is registered.
     */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        try {
            List<String> available = manager.getAllProviders();
            for (String provider : PROVIDERS) {
                if (available.contains(provider)) {
                    // Only the interval reaches LocationManager, with a minimum distance of 0; the
                    // request's priority, fastest interval and maximum delay are ignored, while
                    // the fused provider uses them.
                    manager.requestLocationUpdates(provider, request.e, 0.0f, listener, looper);
                }
            }
        } catch (SecurityException e) {
            manager.removeUpdates(listener);
            return;
        }
        hold(callback, () -> manager.removeUpdates(listener));
    }
}
