/*
 * Applies one of four changes to a TripView, chosen by mode: refreshing rows, removing vehicle
 * markers, calling adapter.e over all stops, or showing the trip as canceled. TripLoader posts
 * mode 1 through runOnUiThread before it adds new markers.
 */
package lv.dravobex.pieturas;

import android.view.View;
import android.widget.TextView;

import java.util.Collection;

public final class TripViewTask implements Runnable {
    public final TripView view;
    public final int mode;

    public TripViewTask(TripView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {
        if (mode == 0) {
            for (int i = 0; i < view.stops.size(); i++) {
                // Only items whose rowType is exactly 0 are refreshed.
                if (((TransitStops.TripFilter) view.stops.get(i)).rowType == 0) {
                    view.adapter.d(i);
                }
            }
        }
        else if (mode == 1) {
            for (z3.i_2 marker : (Collection<z3.i_2>) view.vehicleMarkers.values()) {
                marker.c();
            }
            // The map is cleared only after c() has been called on every marker, so no old entry
            // is left under a tripId key.
            view.vehicleMarkers.clear();
        }
        else if (mode == 2) {
            view.adapter.e(0, view.stops.size());
        }
        else {
            view.adapter.a.c(0, view.stops.size(), null);
            TextView status = view.findViewById(R.id.trip_status);
            status.setVisibility(View.VISIBLE);
            status.setText(view.getString(R.string.stopdep_canceled));
            status.setTextColor(view.getColor(R.color.red));
        }
    }
}
