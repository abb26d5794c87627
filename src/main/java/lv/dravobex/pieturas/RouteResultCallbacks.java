/*
 * Feeds RouteOverviewActivity's route search. With mode 0, a(Object) applies a returned Intent
 * through applyFromIntent; any other mode hands the Intent to a new background thread through
 * DispatchRunnable with selector 12. onComplete stores the task result as lastLocation. When that
 * result is non-null, it copies the location into each endpoint flagged as my location and then
 * starts the route search.
 */
package lv.dravobex.pieturas;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import app.util.DispatchRunnable;

public final class RouteResultCallbacks implements androidx.activity.result.b_2, OnCompleteListener {
    public final int mode;
    public final RouteOverviewActivity activity;

    public RouteResultCallbacks(RouteOverviewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // androidx.activity.result.b_2
    public final void a(Object obj) {
        switch (mode) {
            case 0: {
                androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
                activity.getClass();
                // Any other result code is ignored.
                if (result.d == Activity.RESULT_OK) {
                    activity.applyFromIntent(result.e);
                }
                return;
            }
            default: {
                androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
                activity.getClass();
                // Besides the result code, this branch also skips a null Intent, whereas mode 0
                // passes result.e to applyFromIntent without that check.
                if (result.d == Activity.RESULT_OK) {
                    Intent intent = result.e;
                    if (intent != null) {
                        new Thread(new DispatchRunnable(activity, 12, intent)).start();
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onComplete(Task task) {
        activity.getClass();
        Location location = (Location) task.getResult();
        activity.lastLocation = location;
        // A null location ends the work here: lastLocation has already been overwritten with null,
        // but no search starts.
        if (location != null) {
            // When both flags are set, start and end both become the current position.
            if (activity.fromIsMyLocation) {
                activity.fromLatLng = new LatLng(activity.lastLocation.getLatitude(), activity.lastLocation.getLongitude());
            }
            if (activity.toIsMyLocation) {
                activity.toLatLng = new LatLng(activity.lastLocation.getLatitude(), activity.lastLocation.getLongitude());
            }
            activity.startRouteSearch();
        }
    }
}
