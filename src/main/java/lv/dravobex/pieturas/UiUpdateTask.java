/*
 * Runs one of four map or list updates chosen by mode, casting target, first and second to the
 * types that mode expects, so each mode must be paired with matching argument types or a
 * ClassCastException follows. Mode 0 adds a prepared polyline and marker to a NavTripDetails map.
 * Mode 1 looks up platform codes for a trip's first and last stop and hands them to
 * TripListUpdater, and mode 2 fills a RouteListActivity title and colored route badge. Any other
 * mode draws a TripView trip with one marker per stop and fits the camera around it.
 */
package lv.dravobex.pieturas;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import com.google.maps.android.ui.IconGenerator;
import com.google.maps.android.ui.BubbleDrawable;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import ui.TripListUpdater;

public final class UiUpdateTask implements Runnable {
    public final Object first, second;
    public final d.d_2 target;
    public final int mode;
    public UiUpdateTask(d.d_2 target, Object first, Object second, int mode) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ((NavTripDetails) target).googleMap.addPolyline((PolylineOptions) first);
                ((NavTripDetails) target).googleMap.addMarker(((MarkerOptions) second));
                break;
            case 1:
                NavTripDetails activity = (NavTripDetails) target;
                TripInfo tripInfo = (TripInfo) first;
                View view = (View) second;
                // Both lookups run on the calling thread before anything is posted; the view
                // update happens later on the UI thread through TripListUpdater in its mode 1.
                List firstStops = GtfsDatabases.database.gtfsDao().getPlatformCode(tripInfo.tripId, tripInfo.startStop.stopId).execute();
                List lastStops = GtfsDatabases.database.gtfsDao().getPlatformCode(tripInfo.tripId, tripInfo.endStop.stopId).execute();
                activity.runOnUiThread(new TripListUpdater(activity, firstStops, view, lastStops, 1));
                break;
            case 2:
                RouteListActivity activity2 = (RouteListActivity) target;
                TextView title = (TextView) first;
                StopRecord stopUpdate = (StopRecord) second;
                title.setText(stopUpdate.description);

                TextView numView = activity2.findViewById(R.id.titleNum);
                // An empty code hides the badge entirely instead of showing an empty colored box.
                if (!stopUpdate.code.equals("")) {
                    int parsedColor, parsedTextColor;
                    // zoneId and parentId are parsed as hex colors after a leading # is added, so
                    // zoneId FF0000 gives a red badge; if either fails to parse, both fall back to
                    // a white badge with black text.
                    try {
                        parsedColor = Color.parseColor("#" + stopUpdate.zoneId);
                        parsedTextColor = Color.parseColor("#" + stopUpdate.parentId);
                    } catch (Exception e) {
                        parsedColor = Color.WHITE;
                        parsedTextColor = Color.BLACK;
                    }
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(parsedColor);
                    drawable.setCornerRadius(activity2.cornerRadiusPx);
                    drawable.setStroke(1, Color.BLACK);
                    numView.setBackground(drawable);
                    numView.setTextColor(parsedTextColor);
                    // Codes longer than 10 characters are cut to 10 plus an ellipsis, so a
                    // 12-character code shows as 13 characters; the shortened code is written back
                    // into the StopRecord.
                    if (stopUpdate.code.length() > 10) {
                        stopUpdate.code = stopUpdate.code.substring(0, 10) + "...";
                    }
                    numView.setText(stopUpdate.code);
                } else {
                    numView.setVisibility(View.GONE);
                }
                activity2.adapter.e(0, activity2.visibleRoutes.size());
                break;
            default:
                TripView activity3 = (TripView) target;
                PolylineOptions info = (PolylineOptions) first;
                SharedPreferences preferences = (SharedPreferences) second;

                // Rotation 1 together with a -90 degree content rotation turns each label a
                // quarter turn; the anchor logic below reads rotation back.
                IconGenerator builder = new IconGenerator(activity3);
                builder.contentView.setPadding(2, 2, 2, 2);
                builder.rotation = 1;
                builder.rotationLayout.setViewRotation(-90);
                // In dark mode the label bubble takes its fill from the theme's
                // thirdBackgroundColor attribute instead of the generator's default.
                if (activity3.darkMode) {
                    TypedValue typedValue = new TypedValue();
                    activity3.getTheme().resolveAttribute(R.attr.thirdBackgroundColor, typedValue, true);
                    BubbleDrawable background = builder.background;
                    background.color = typedValue.data;
                    builder.setBackground(background);
                }
                activity3.map.addPolyline(info);
                for (Object item : activity3.stops) {
                    TransitStops.TripFilter entry = (TransitStops.TripFilter) item;
                    // Link rows (previous/next trip, in-seat transfers) have no stop to mark.
                    if (entry.rowType != 0) {
                        continue;
                    }
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(entry.latitude, entry.longitude));
                    options.zIndex = 1f;
                    // With stop names enabled, each marker is a rendered text label with no title
                    // or snippet; otherwise it is a small stop icon whose info window shows the
                    // name and departure time.
                    if (preferences.getBoolean("map_show_stop_names", false)) {
                        TextView label = builder.textView;
                        if (label != null) {
                            label.setText(entry.stopName);
                        }
                        options.icon = androidx.lifecycle.f0_2.t(builder.makeIcon());
                        // the anchor follows the rotation of the icon
                        int rotation = builder.rotation;
                        float anchorU;
                        float anchorV;
                        // With rotation left at 1 from above, this picks anchorU 0 and anchorV
                        // 0.5, pinning the middle of the label's left edge to the stop.
                        if (rotation == 0 || rotation == 2) {
                            anchorU = 0.5f;
                        } else if (rotation == 1) {
                            anchorU = 0.0f;
                        } else if (rotation == 3) {
                            anchorU = 1.0f;
                        } else {
                            throw new IllegalStateException();
                        }
                        if (rotation == 0) {
                            anchorV = 1.0f;
                        } else if (rotation == 1 || rotation == 3) {
                            anchorV = 0.5f;
                        } else if (rotation == 2) {
                            anchorV = 0.0f;
                        } else {
                            throw new IllegalStateException();
                        }
                        options.anchorU = anchorU;
                        options.anchorV = anchorV;
                    } else {
                        // The white stop icon is used on dark maps, and the anchor centers it on
                        // the stop.
                        options.icon = androidx.lifecycle.f0_2.u(activity3.darkMode ? R.drawable.mark_stop_white : R.drawable.mark_stop);
                        options.anchorU = 0.5f;
                        options.anchorV = 0.5f;
                        options.title = entry.stopName;
                        // departureTime counts from midnight: 30600 shows "08:30". Values of 86400
                        // or more wrap, so 90000 shows "01:00".
                        options.snippet = LocalDate.MIN.atStartOfDay().plusSeconds(entry.departureTime).format(DateTimeFormatter.ofPattern("HH:mm"));
                    }
                    Marker marker = activity3.map.addMarker(options);
                    try {
                        // Markers start hidden; updateMarkerVisibility below decides which to show
                        // once minZoom is known.
                        marker.delegate.setVisible(false);
                        LocalDate date = entry.date;
                        // The tag is always three strings: stop id, date as yyyyMMdd and departure
                        // as HHmmss, so 30600 gives 083000; without a date the last two are empty.
                        if (date == null) {
                            marker.setTag(new String[]{entry.stopId, "", ""});
                        } else {
                            marker.setTag(new String[]{entry.stopId, date.format(DateTimeFormatter.ofPattern("yyyyMMdd")), LocalDate.MIN.atStartOfDay().plusSeconds(entry.departureTime).format(DateTimeFormatter.ofPattern("HHmmss"))});
                        }
                        activity3.stopMarkers.add(marker);
                    } catch (RemoteException e) {
                        // The checked RemoteException is rethrown unchecked because run cannot
                        // declare it.
                        throw new RuntimeRemoteException(e);
                    }
                }
                // The activity's min and max coordinates give two corners of the box the camera is
                // fitted to, with a padding of 50.
                LatLngBounds.Builder bounds = new LatLngBounds.Builder();
                bounds.include(new LatLng(activity3.minLat, activity3.minLon));
                bounds.include(new LatLng(activity3.maxLat, activity3.maxLon));
                LatLngBounds build = bounds.build();
                activity3.map.moveCamera(androidx.lifecycle.f0_2.F(build, 50));
                // minZoom is set half a zoom level beyond the fitted view, so a fitted zoom of
                // 13.0 stores 13.5.
                activity3.minZoom = activity3.map.getCameraPosition().zoom + 0.5;
                activity3.updateMarkerVisibility();
                activity3.mapView.setVisibility(View.VISIBLE);
                activity3.loading = true;
        }
    }
}
