/*
 * Draws a planned route on the NavTripDetails map from a background thread and records the route's
 * bounds. It waits for the plan to load. Then, for each leg with points, it builds a polyline and
 * an end marker, adds a start marker for the first such leg, and widens a running bounding box.
 * Map changes are posted to the UI thread with runOnUiThread, and routeBounds is set here before
 * the last UI task is posted.
 */
package lv.dravobex.pieturas;

import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;

public final class RouteMapUpdater implements Runnable {
    public final boolean darkMap;
    public final NavTripDetails activity;

    public RouteMapUpdater(NavTripDetails activity, boolean darkMap) {
        this.activity = activity;
        this.darkMap = darkMap;
    }

    @Override
    public final void run() {
        // Poll for up to ten seconds before drawing
        int tries = 0;
        // 100 tries of 100 ms give the ten seconds. An interrupt only prints its trace and the
        // loop goes on, and after the limit it continues even if planLoaded is still false.
        while (!activity.planLoaded && tries < 100) {
            tries++;
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Without a plan or steps, it returns without setting routeBounds or posting the final
        // update.
        if (activity.planStore == null || activity.planStore.legs == null) {
            return;
        }
        // The inverted starting values let the first point set both ends of each axis.
        double min_lat = 90.0;
        double max_lat = -90.0;
        double min_lng = 90.0;
        double max_lng = -90.0;
        boolean start_marker_needed = true;
        for (TripInfo step : (ArrayList<TripInfo>) activity.planStore.legs) {
            if (step.points != null) {
                z3.m_2 polyline = new z3.m_2();
                polyline.l = new z3.b_2(1);
                int color = Color.BLACK;
                // Transit legs use the route colour. Pure white or black route colours give
                // way to white on a dark map and black otherwise.
                if (step.transitLeg) {
                    // zoneId is a hex colour without the leading '#'; for example, "FFFFFF" on a
                    // light map keeps the line black.
                    if (step.route.zoneId.equalsIgnoreCase("ffffff") || step.route.zoneId.equalsIgnoreCase("000000")) {
                        if (this.darkMap) {
                            color = Color.WHITE;
                        }
                    } else {
                        color = Color.parseColor("#" + step.route.zoneId);
                    }
                    polyline.f = color;
                } else {
                    // Walking legs use the theme colour and also get a stroke pattern.
                    if (this.darkMap) {
                        color = Color.WHITE;
                    }
                    polyline.f = color;
                    z3.k_2 gap = new z3.g_2(10.0f);
                    polyline.n = Arrays.asList(new z3.k_2[]{new z3.f_2(), gap});
                }
                for (LatLng p : (ArrayList<LatLng>) step.points) {
                    j3.n_2.f(polyline.d, "point must not be null.");
                    polyline.d.add(p);
                    if (p.d > max_lat) {
                        max_lat = p.d;
                    }
                    if (p.d < min_lat) {
                        min_lat = p.d;
                    }
                    if (p.e > max_lng) {
                        max_lng = p.e;
                    }
                    if (p.e < min_lng) {
                        min_lng = p.e;
                    }
                }
                // Only the first leg that has points gets the start marker.
                if (start_marker_needed) {
                    z3.j_2 start_circle = new z3.j_2();
                    // The start marker sits on the first point of that leg and is posted to the UI
                    // thread on its own.
                    start_circle.l((LatLng) step.points.get(0));
                    start_circle.h = 0.5f;
                    start_circle.i = 0.5f;
                    start_circle.e = activity.getString(R.string.start_point);
                    if (darkMap) {
                        start_circle.g = androidx.lifecycle.f0_2.u(R.drawable.circle);
                    } else {
                        start_circle.g = androidx.lifecycle.f0_2.u(R.drawable.circle_pc);
                    }
                    activity.runOnUiThread(new d.r_2(activity, 5, start_circle));
                    start_marker_needed = false;
                }
                ArrayList<LatLng> points = step.points;
                z3.j_2 circle = new z3.j_2();
                // Every leg with points gets an end marker on its last point, posted together with
                // its polyline.
                circle.l((LatLng) points.get(points.size() - 1));
                circle.h = 0.5f;
                circle.i = 0.5f;
                // The literal toStop "Destination" is replaced by the localized destination
                // string, and any other stop name is shown as it is.
                circle.e = step.toStop.equals("Destination") ? activity.getString(R.string.destination) : step.toStop;
                circle.g = androidx.lifecycle.f0_2.u(darkMap ? R.drawable.circle : R.drawable.circle_pc);
                activity.runOnUiThread(new UiUpdateTask(activity, polyline, circle, 0));
            }
        }
        // If no leg has points, the bounds are built from the inverted starting values.
        LatLngBounds.a_2 boundsBuilder = new LatLngBounds.a_2();
        boundsBuilder.b(new LatLng(min_lat, min_lng));
        boundsBuilder.b(new LatLng(max_lat, max_lng));
        // routeBounds is written on this thread before the UI task is posted, so that task sees
        // the finished bounds.
        activity.routeBounds = boundsBuilder.a();
        activity.runOnUiThread(new androidx.activity.b_2(18, activity));
    }
}
