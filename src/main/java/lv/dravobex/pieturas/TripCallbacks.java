/*
 * a(marker) opens StopDepartures with three values kept on the marker. c() sets mapReady and calls
 * startDataLoad if stopsLoaded is already set, mirroring RouteLoader3, so whichever of the two
 * finishes second starts the load.
 */
package lv.dravobex.pieturas;

import android.content.Context;
import android.content.Intent;

public final class TripCallbacks implements x3.a_2.b_2, x3.a_2.e_2 {
    public final TripView trip;

    public TripCallbacks(TripView trip) {
        this.trip = trip;
    }

    @Override
    public final void a(z3.i_2 marker) {
        Context context = trip;
        Intent intent = new Intent(context, StopDepartures.class);
        // A null value opens nothing; otherwise the array needs at least three elements: stop id,
        // date and time, in that order.
        String[] parts = (String[]) marker.b();
        if (parts != null) {
            intent.putExtra("stop_id", parts[0]);
            intent.putExtra("date", parts[1]);
            intent.putExtra("time", parts[2]);
            context.startActivity(intent);
        }
    }

    @Override
    public final void c() {
        TripView t = trip;
        t.mapReady = true;
        if (t.stopsLoaded) {
            t.startDataLoad();
        }
    }
}
