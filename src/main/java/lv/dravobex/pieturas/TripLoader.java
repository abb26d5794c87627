package lv.dravobex.pieturas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TripLoader implements Runnable {
    public final TripView view;
    public final z3.j_2 tripMarker;
    public final List items;
    public final int mode;

    public TripLoader(TripView view, int mode, z3.j_2 tripMarker, ArrayList items) {
        this.view = view;
        this.mode = mode;
        this.tripMarker = tripMarker;
        this.items = items;
    }

    @Override
    public void run() {
        if (view.map != null) {
            // Marker removal is posted to the UI thread and not awaited.
            view.runOnUiThread(new TripViewTask(view, 1));
        }
        HashMap marks = view.vehicleMarkers;
        // Mode 1 with a tripMarker adds only that one marker, under key tripId+"0". A null
        // tripMarker falls through to the full loop.
        if (mode == 1) {
            if (tripMarker != null) {
                marks.put(view.tripId + "0", view.map.a(tripMarker));
                return;
            }
        }
        int i = 0;
        for (Object item : items) {
            // Keys are tripId plus index. For example, tripId "T" gives "T0", "T1" and so on.
            marks.put(view.tripId + i++, view.map.a((z3.j_2)item));
        }
    }
}
