/*
 * Handles clicks on a trip leg in NavTripDetails, reading the leg from the clicked view's tag as a
 * TripInfo. Action 0 fits the map camera around the leg's points, and any other action opens
 * TripView for that leg.
 */
package lv.dravobex.pieturas;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

public final class RouteClickListener implements View.OnClickListener {
    public final int action;
    public final NavTripDetails activity;

    public RouteClickListener(NavTripDetails activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                TripInfo step = (TripInfo) view.getTag();
                // When the map isn't ready yet, a click with action 0 does nothing.
                if (activity.mapReady) {
                    // Fit the camera to the clicked leg
                    double max_lat = -90.0;
                    // The extremes start inverted so the first point replaces both the minimum and
                    // the maximum of each axis.
                    double min_lat = 90.0;
                    double min_lng = 90.0;
                    double max_lng = -90.0;
                    for (LatLng p : (ArrayList<LatLng>) step.points) {
                        double lat = p.d;
                        if (lat > max_lat) {
                            max_lat = lat;
                        }
                        if (lat < min_lat) {
                            min_lat = lat;
                        }
                        double lng = p.e;
                        if (lng > max_lng) {
                            max_lng = lng;
                        }
                        if (lng < min_lng) {
                            min_lng = lng;
                        }
                    }
                    // The south-west and north-east corners are enough to describe a box that
                    // holds every point of the leg.
                    LatLngBounds.a_2 boundsBuilder = new LatLngBounds.a_2();
                    boundsBuilder.b(new LatLng(min_lat, min_lng));
                    boundsBuilder.b(new LatLng(max_lat, max_lng));
                    LatLngBounds bounds = boundsBuilder.a();
                    x3.a_2 map = activity.googleMap;
                    d.t_2 cameraUpdate = androidx.lifecycle.f0_2.F(bounds, 30);
                    try {
                        map.a.Q((p3.b_2) cameraUpdate.b);
                    } catch (RemoteException e) {
                        throw new f1.c(e);
                    }
                }
                break;
            }
            default: {
                TripInfo step = (TripInfo) view.getTag();
                Intent intent = new Intent(activity, TripView.class);
                intent.putExtra("trip_id", step.tripId);
                intent.putExtra("stop_id", step.startStop.stopId);
                // The service date is sent as an ISO-8601 year-month-day string.
                intent.putExtra("date", step.serviceDate.format(DateTimeFormatter.ISO_DATE));
                // live is passed as the String "false", not a boolean, so it has to be read back
                // with getStringExtra.
                intent.putExtra("online_mode", true);
                intent.putExtra("live", "false");
                // Both sequence values are shifted up by one; for stopSequence 4 and stopCount 3
                // the extras are 5 and 8.
                intent.putExtra("stop_sequence", step.stopSequence + 1);
                intent.putExtra("end_stop_sequence", step.stopSequence + step.stopCount + 1);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
