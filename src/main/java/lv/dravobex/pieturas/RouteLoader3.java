/*
 * Loads a trip for TripView in two stages that share one Runnable type. Mode 0, built with a
 * RecyclerView, fills the trip's tripInfo and stops, either from an online trip query plus two
 * network reads or from the local database. Offline it also computes a fare to each later stop; it
 * then scrolls the list and sets stopsLoaded. It reads the network and sleeps, and hands screen
 * changes to runOnUiThread. Mode 1, built with the resolved title and posted by mode 0, draws the
 * title and the route badge; it dereferences tripInfo.code, so it must run only after mode 0 has
 * set tripInfo.
 */
package lv.dravobex.pieturas;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import app.status.Availability;
import app.transit.query.GetTripStopTimesQuery;

public final class RouteLoader3 implements Runnable {
    /**
     * 0 is the loading stage and 1 the title stage; run sends every nonzero value to the title
     * stage.
     */
    public final int mode;
    public final TripView trip;
    /**
     * This holds a RecyclerView in mode 0 and the title String in mode 1. run casts it by mode, so
     * a mismatched pair throws ClassCastException.
     */
    public final Object payload;
    /**
     * The badge corner radius in pixels; mode 0 passes it unchanged to the mode 1 runnable it
     * posts.
     */
    public final int cornerRadius;

    public RouteLoader3(TripView trip, int cornerRadius, RecyclerView payload) {
        mode = 0;
        this.trip = trip;
        this.cornerRadius = cornerRadius;
        this.payload = payload;
    }

    public RouteLoader3(TripView trip, String payload, int cornerRadius) {
        mode = 1;
        this.trip = trip;
        this.payload = payload;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final void run() {
        int cornerRadius = this.cornerRadius;
        TripView trip = this.trip;
        Object view = this.payload;
        switch (mode) {
            case 0: {
                String name;
                RecyclerView view2 = (RecyclerView) view;

                TripView t = trip;
                boolean online = t.onlineMode;
                ArrayList stops = t.stops;

                if (online) {
                    try {
                        GetTripStopTimesQuery.Data data = (GetTripStopTimesQuery.Data)
                                ((a2.e_2) OfflineData.queryTripStopTimes(t.tripId).a()).c;
                        // Maps each stop id, with its feed prefix stripped, to its row, so the
                        // boarding row can be found again by t.stopId for the extra stop-code
                        // lookup.
                        HashMap map = new HashMap();

                        if (data != null) {
                            GetTripStopTimesQuery.Trip tripInfo = data.trip;
                            StopRecord stopRecord = new StopRecord();
                            t.tripInfo = stopRecord;
                            GetTripStopTimesQuery.Route route = tripInfo.route;
                            stopRecord.longName = TransitStops.stripFeedPrefix(route.agency.gtfsId);
                            t.tripInfo.shortName = TransitStops.stripFeedPrefix(route.gtfsId);

                            StopRecord record = t.tripInfo;
                            String code = record.code = route.shortName;
                            String description = record.description = route.longName;
                            // Missing names become empty strings because mode 1 calls
                            // code.equals("") and treats an empty code as having no badge.
                            if (code == null) {
                                record.code = "";
                            }
                            if (description == null) {
                                record.description = "";
                            }

                            record.parentId = route.textColor;
                            record.zoneId = route.color;
                            record.sequence = route.type;
                            String routeDesc = route.desc;
                            record.url = routeDesc;

                            // The extra UI update is posted only for a non-empty route
                            // description.
                            if (routeDesc != null && !routeDesc.equals("")) {
                                t.runOnUiThread(new TripViewUpdater(trip, 0));
                            }
                            // id is the 1-based position in stoptimes. It is stored in sequence
                            // and compared with startSequence and endSequence.
                            int id = 0;
                            String boardingStopCode = null;
                            for (GetTripStopTimesQuery.Stoptime stopTime : tripInfo.stoptimes) {
                                TransitStops.TripFilter trip2 = new TransitStops.TripFilter();
                                id++;

                                // A stop that appears twice in the trip keeps only its last row in
                                // the map.
                                map.put(TransitStops.stripFeedPrefix(stopTime.stop.gtfsId), trip2);
                                GetTripStopTimesQuery.StopDetails stop = stopTime.stop;
                                // Example: with startSequence 3, the third stoptime's code becomes
                                // the boarding stop code.
                                if (id == t.startSequence) {
                                    boardingStopCode = stop.code;
                                }
                                trip2.stopId = TransitStops.stripFeedPrefix(stop.gtfsId);
                                trip2.sequence = id;
                                trip2.stopName = stop.name;
                                trip2.latitude = stop.lat;
                                trip2.longitude = stop.lon;

                                // Only stops from startSequence to endSequence, both inclusive,
                                // get inSegment.
                                trip2.inSegment = trip2.sequence >= t.startSequence && trip2.sequence <= t.endSequence;

                                trip2.arrivalTime = stopTime.scheduledArrival;
                                int departure = stopTime.scheduledDeparture;
                                trip2.departureTime = departure;

                                LocalDate localDate = t.tripDate;
                                if (localDate != null) {
                                    // Departures after midnight belong to the next calendar day
                                    if (departure >= 86400) {
                                        trip2.date = localDate.plusDays(1L);
                                    } else {
                                        trip2.date = localDate;
                                    }
                                }

                                trip2.accessible = stop.wheelchairBoarding == Availability.POSSIBLE;
                                // Status 1 goes on every stop when cancelState is 1, and otherwise
                                // only on sequences listed in skippedStops; other stops keep their
                                // default status.
                                if (t.cancelState == 1 || t.skippedStops.contains(trip2.sequence)) {
                                    trip2.status = 1;
                                }
                                stops.add(trip2);
                            }
                            t.routePoints = new ArrayList();
                            for (List<Double> list : tripInfo.geometry) {
                                ArrayList routePointArray = t.routePoints;
                                // Each geometry point is ordered longitude then latitude, so index
                                // 1 goes into LatLng first: [24.1, 56.9] becomes latitude 56.9,
                                // longitude 24.1.
                                LatLng latLng = new LatLng(list.get(1).doubleValue(), list.get(0).doubleValue());
                                routePointArray.add(latLng);
                            }

                            // For trips whose id starts with "ee-", a semicolon-separated list is
                            // read. Its first column is matched against the boarding stop code
                            // without its first three characters, and the second column of a match
                            // becomes that row's siriStopId.
                            if (t.tripId.startsWith("ee-")) {
                                if (boardingStopCode != null) {
                                    URL url2 = new URL("https://transport.tallinn.ee/data/stops.txt");
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url2.openStream()));
                                    while (true) {
                                        String transportTxt = bufferedReader.readLine();
                                        if (transportTxt == null) {
                                            break;
                                        }
                                        String[] transportRow = transportTxt.split(";");
                                        // Example: code "abc123" is compared as "123", so the line
                                        // "123;X" sets siriStopId to X. A matching line with no
                                        // ';' throws at index 1, and that abandons the whole
                                        // block.
                                        if (transportRow[0].equals(boardingStopCode.substring(3))) {
                                            TransitStops.TripFilter orderFilter = (TransitStops.TripFilter) map.get(t.stopId);
                                            Objects.requireNonNull(orderFilter);
                                            orderFilter.siriStopId = transportRow[1];
                                        }
                                    }
                                    // The whole list is read; when several lines match, the last
                                    // one wins.
                                    bufferedReader.close();
                                }
                            }

                            // This is posted only when data was returned and nothing above threw.
                            t.runOnUiThread(new TripViewTask(trip, 2));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The screen closes here when no route data could be loaded, because mode 1
                    // and the fare step both need tripInfo.
                    if (t.tripInfo == null) {
                        t.finish();
                        return;
                    }
                    try {
                        // The trip name comes from a second endpoint; any failure in reading or
                        // parsing leaves the name empty rather than ending the load.
                        URL url3 = new URL("https://otp.example/pieturas/otp/routers/default/index/trips/1:" + t.tripId);
                        BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(url3.openStream()));
                        StringBuilder sb = new StringBuilder();
                        while (true) {
                            String line = bufferedReader2.readLine();
                            if (line == null) {
                                break;
                            }
                            sb.append(line);
                        }

                        PlaceEntry entry = com.google.android.gms.internal.play_billing.k2_2.v(new JSONObject(sb.toString()));
                        Objects.requireNonNull(entry);
                        // Every double-quote character is removed, so a name with quotes around A
                        // becomes A.
                        name = entry.name.replace("\"", "");
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        name = "";
                    }
                } else {
                    t.loadTripStops();

                    if (t.tripInfo == null) {
                        t.finish();
                        return;
                    }
                    // With trip_short_name "7" and name "X", the title below becomes "7 | X".
                    name = t.resolveTripName(t.tripId);

                    String titlePrefix = null;
                    try {
                        titlePrefix = GtfsDatabases.database.transitDao().getTripShortName(t.tripId).a();
                    } catch (RuntimeException e) {
                        // A trip without trip_short_name has no prefix; the query throws for it.
                    }
                    if (titlePrefix != null && !titlePrefix.isEmpty()) {
                        name = titlePrefix + " | " + name;
                    }
                }

                // An empty stop list goes straight to finish at the end of this case.
                if (!stops.isEmpty()) {
                    int rowNumber = 1;
                    Iterator it = stops.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }

                        // Only stops with rowType 0 are counted. The one at count
                        // startSequence becomes stopId.
                        TransitStops.TripFilter filter = (TransitStops.TripFilter) it.next();
                        if (filter.rowType == 0) {
                            // If fewer rows have rowType 0 than startSequence, stopId keeps
                            // whatever value it already had.
                            if (rowNumber == t.startSequence) {
                                t.stopId = filter.stopId;
                                break;
                            }

                            rowNumber++;
                        }
                    }

                    // The title is posted before fares are computed, so it does not wait for the
                    // database lookups below.
                    t.runOnUiThread(new RouteLoader3(trip, name, cornerRadius));
                    // Fares are computed only in offline mode and only when a boarding stop id is
                    // known.
                    if (!online && t.stopId != null) {
                        final String fromZone = GtfsDatabases.database.transitDao().getStopZone(t.stopId).a();

                        for (int i = 0; i < stops.size(); i++) {
                            TransitStops.TripFilter filter2 = (TransitStops.TripFilter) stops.get(i);
                            if (filter2.rowType == 0) {
                                String toZone = GtfsDatabases.database.transitDao().getStopZone(filter2.stopId).a();
                                // distance holds the fare to reach this stop, not a length. -1.0
                                // marks the boarding stop itself, stops outside the startSequence
                                // to endSequence segment, and any stop whose fare lookup fails.
                                if (filter2.stopId.equals(t.stopId) || !filter2.inSegment) {
                                    filter2.distance = -1.0;
                                } else {
                                    try {
                                        // A route-specific fare between the two zones is tried
                                        // first; the zone-to-zone fare is used only when that is
                                        // null.
                                        FareInfo singleFare = GtfsDatabases.database.transitDao().getRouteFare(t.tripInfo.shortName, fromZone, toZone).e();
                                        SharedPreferences sharedPreferences = t.getSharedPreferences("Prices", Context.MODE_PRIVATE);
                                        if (singleFare == null) {
                                            singleFare = GtfsDatabases.database.transitDao().getZoneFare(fromZone, toZone).e();
                                        }

                                        if (singleFare != null) {
                                            // The part of fare_id before the first '-' picks the
                                            // preference key: "atd-1" gives "atd_discount", while
                                            // "x-2" gives "x_price".
                                            String prefix = singleFare.fareId.split("-")[0];
                                            if (prefix.equals("atd") || prefix.equals("pv")) {
                                                // Percentage discount configured by the user
                                                String discountText = sharedPreferences.getString(prefix + "_discount", "").replace(",", ".");
                                                if (!discountText.equals("")) {
                                                    // Example: price 1.50 with discount text "20" gives
                                                    // 1.50 - 1.50 * 0.01 * 20 = 1.20, and an entry with
                                                    // a comma, such as "12,5", is read as 12.5.
                                                    singleFare.price = singleFare.price - singleFare.price * 0.01 * Double.parseDouble(discountText);
                                                }
                                            } else {
                                                // Fixed price configured by the user
                                                String value = sharedPreferences.getString(prefix + "_price", "").replace(",", ".");
                                                if (!value.equals("")) {
                                                    // The stored value replaces the fare outright, so
                                                    // "0,90" sets the price to 0.9 whatever the zones
                                                    // are.
                                                    singleFare.price = Double.parseDouble(value);
                                                }
                                            }
                                            filter2.distance = singleFare.price;
                                        }
                                    } catch (Exception e5) {
                                        filter2.distance = -1.0;
                                    }
                                }

                                // One refresh is posted for each rowType 0 stop, whether or not a
                                // fare was found.
                                t.runOnUiThread(new TripRefreshTask(trip, i, 0));
                            }
                        }
                    }

                    try {
                        // Wait up to 2.5 s for the map to become ready
                        int waits = 0;
                        // There are at most 10 waits of 250 ms; if the map is still not ready
                        // after that, scrolling goes ahead anyway.
                        while (!trip.mapReady && waits < 10) {
                            Thread.sleep(250L);
                            waits++;
                        }

                        // pos ends as the last index whose sequence equals startSequence, or 0
                        // when none does.
                        int pos = 0;
                        for (int i = 0; i < stops.size(); i++) {
                            if (((TransitStops.TripFilter) stops.get(i)).sequence == trip.startSequence) {
                                pos = i;
                            }
                        }

                        Thread.sleep(250L);
                        // The scroll aims three rows past the boarding stop, clamped to the last
                        // row: with pos 5 and 7 stops, 8 is cut to 6.
                        int center = pos + 3;
                        if (stops.size() <= center) {
                            center = stops.size() - 1;
                        }

                        if (!view2.y) {
                            RecyclerView.LayoutManager layoutManager = view2.p;
                            // Without a LayoutManager only an error is logged and no scroll
                            // happens.
                            if (layoutManager == null) {
                                Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                            } else {
                                layoutManager.J0(view2, center);
                            }
                        }
                    } catch (Exception e6) {
                    }

                    // This pairs with TripCallbacks.c, which sets mapReady and checks stopsLoaded,
                    // so whichever of the two finishes second calls startDataLoad.
                    t.stopsLoaded = true;
                    if (t.mapReady) {
                        t.startDataLoad();
                    }

                    t.applyRealtimeUpdates();
                    return;
                }
                t.finish();
                return;
            }
            default: {
                TripView t = trip;
                // This stage runs on the UI thread, posted through runOnUiThread by mode 0.
                String title = (String) view;
                t.adapter.e(0, t.stops.size());

                TextView titleView = t.findViewById(R.id.title);
                titleView.setText(title);

                TextView titleNum = (TextView) t.findViewById(R.id.titleNum);
                if (!t.tripInfo.code.equals("")) {
                    int fill;
                    // Black stays the text colour if either parse fails.
                    int text = Color.BLACK;
                    try {
                        // Colours are stored as hex without '#'. If either parse fails, the fill
                        // becomes white.
                        fill = Color.parseColor("#" + t.tripInfo.zoneId);
                        text = Color.parseColor("#" + t.tripInfo.parentId);
                    } catch (Exception e) {
                        fill = Color.WHITE;
                    }

                    // The badge is a rounded rectangle filled with the route colour and outlined
                    // by a 1 px black stroke.
                    GradientDrawable shape = new GradientDrawable();
                    shape.setColor(fill);
                    shape.setCornerRadius((float) cornerRadius);
                    shape.setStroke(1, Color.BLACK);
                    titleNum.setBackground(shape);
                    titleNum.setTextColor(text);

                    String displayName = t.tripInfo.code;
                    // Codes longer than 10 characters are cut, so "ABCDEFGHIJKL" shows as
                    // "ABCDEFGHIJ...".
                    if (displayName.length() > 10) {
                        displayName = displayName.substring(0, 10) + "...";
                    }
                    titleNum.setText(displayName);
                } else {
                    // A route without a short name shows no badge.
                    titleNum.setVisibility(View.GONE);
                }
            }
        }
    }
}
