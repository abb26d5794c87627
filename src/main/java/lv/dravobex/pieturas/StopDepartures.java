/*
 * Builds a departure board for a set of stop ids. loadDepartures turns DepartureFetcher rows into
 * Departure items and, under the departures lock, sorts each into departures, pastDepartures or
 * pendingDepartures by route selection, destination or single-route filters and an 11-minute
 * cutoff. While dayOffset is 0, refreshDepartures loops to overlay live delays, vehicle ids and
 * accessibility, move items across the cutoff and re-sort. loadAlerts runs from that loop and
 * marks canceled trips and skipped stops. reload clears every list, recomputes the window and
 * restarts loading; route chips, date buttons and a favorites preference string change what is
 * shown.
 */
package lv.dravobex.pieturas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.transit.realtime.GtfsRealtime.Alert;
import com.google.transit.realtime.GtfsRealtime.EntitySelector;
import com.google.transit.realtime.GtfsRealtime.FeedEntity;
import com.google.transit.realtime.GtfsRealtime.FeedMessage;
import com.google.transit.realtime.GtfsRealtime.TimeRange;
import com.google.transit.realtime.GtfsRealtime.TripDescriptor;
import com.google.transit.realtime.GtfsRealtime.TripUpdate;
import com.google.transit.realtime.GtfsRealtime.TripUpdate.StopTimeUpdate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import model.TripInfo;
import app.transit.query.GetIdsFromStopsQuery;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Departure board for one or more stops. Schedules come from the local GTFS database, or from the
 * network while GtfsDatabases.onlineMode is set. A refresh thread overlays live times while today is
 * shown.
 */
public class StopDepartures extends d.d_2 {
    public static final int DEFAULT_MODE = 0;

    /**
     * Assigned in the constructor. selectDestinationStop hands its SearchResults mode 4 intent to
     * this field.
     */
    public final androidx.activity.result.d_2 destinationPicker;
    /**
     * Assigned in the constructor. addOriginStop hands its SearchResults mode 5 intent to this
     * field.
     */
    public final androidx.activity.result.d_2 originPicker;

    /**
     * Both result callbacks are created here, at construction, and each acts only when
     * activityResult.a equals Activity.RESULT_OK; any other result leaves the board unchanged.
     */
    public StopDepartures() {
        b.c destinationContract = new b.c();
        // A picked destination becomes the destination filter. The picker, favorite, timetable and
        // route-chip controls are hidden, the filter banner shows the name, and reload refetches
        // so that loadDepartures keeps only trips that later reach one of these ids.
        destinationPicker = r(activityResult -> {
            if (activityResult.a == Activity.RESULT_OK) {
                assert activityResult.c != null;
                String name = activityResult.c.getStringExtra("name");
                destinationStopName = name;
                // addAll appends, so the ids stay in destinationStopIds until stopFilterClear
                // clears the list.
                destinationStopIds.addAll(Arrays.asList((activityResult.c.getStringArrayExtra("stop_ids"))));
                findViewById(R.id.selectDestinationStop).setVisibility(View.GONE);
                findViewById(R.id.favoriteButton).setVisibility(View.GONE);
                findViewById(R.id.timetableButton).setVisibility(View.GONE);
                findViewById(R.id.routeSelectScroll).setVisibility(View.GONE);
                findViewById(R.id.stopFilterContainer).setVisibility(View.VISIBLE);
                ((TextView) (findViewById(R.id.stopFilterText))).setText(getString(R.string.stops_with_this_stop_after, name));
                reload();
            }
        }, destinationContract);
        b.c originContract = new b.c();
        originPicker = r(activityResult -> {
            if (activityResult.a == Activity.RESULT_OK) {
                assert activityResult.c != null;
                // SearchResults mode 5 returns the picked stop as a place (name, lat, lon). The
                // stop group at that place joins the board's stops, the board reloads, and its
                // route chips are rebuilt (StopDepartureTask 1).
                double lat = activityResult.c.getDoubleExtra("lat", 0);
                // A missing lat or lon extra reads as 0.
                double lon = activityResult.c.getDoubleExtra("lon", 0);
                // The nearby lookup runs on a background thread; the stopIds changes, reload and
                // the chip rebuild are posted back to the UI thread.
                new Thread(() -> {
                    List<StopSearchResult> picked = DepartureFetcher.findNearbyStops(lat, lon, this, 1, 5);
                    runOnUiThread(() -> {
                        // Each returned place's departures field is read as a list of stop ids.
                        for (StopSearchResult place : picked) {
                            for (String id : place.departures) {
                                // Ids already on the board are skipped, so a stop that is picked
                                // twice is not added twice.
                                if (!stopIds.contains(id)) {
                                    stopIds.add(id);
                                }
                            }
                        }
                        reload();
                        new Thread(new StopDepartureTask(this, 1)).start();
                    });
                }).start();
            }
        }, originContract);
    }

    /**
     * Reads one stop time, from the database offline, otherwise from the network. The
     * scheduled arrival and departure are in seconds. Returns null on any failure.
     */
    public static StopRecord2 fetchStopTime(String tripId, int seq) {
        if (!GtfsDatabases.onlineMode) {
            // Offline, the database row is returned directly; this branch is outside the try
            // block, so its exceptions reach the caller instead of becoming null.
            return GtfsDatabases.database.gtfsDao().getStopTime(tripId, seq).a();
        } else {
            try {
                // The trip id gets the "1:" prefix here, and stripFeedPrefix removes such prefixes
                // from the ids read back.
                URL url = new URL("https://transit-data.example/pieturas/otp/routers/default/index/trips/1:" + tripId + "/stoptimes");

                BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null)
                    builder.append(line);
                // The whole response body is joined into one string and parsed as a JSON array of
                // stop times in trip order.
                JSONArray records = new JSONArray(builder.toString());

                // The array is indexed by seq - 1, so seq is a 1-based position: seq 1 reads
                // element 0. A seq of 0 or one past the end throws, and the catch turns that into
                // null.
                JSONObject object = records.getJSONObject(seq - 1);

                StopRecord2 stopRecord = new StopRecord2();
                stopRecord.stopId = TransitStops.stripFeedPrefix(object.getString("stopId"));
                // The headsign value is not stored, but getString still throws when the key is
                // absent, and the method then returns null.
                object.getString("headsign");
                stopRecord.tripId = TransitStops.stripFeedPrefix(object.getString("tripId"));
                stopRecord.arrivalTimeSod = object.getInt("scheduledArrival");
                stopRecord.departureTimeSod = object.getInt("scheduledDeparture");
                // stopSequence is copied from the argument, not read from the JSON.
                stopRecord.stopSequence = seq;
                return stopRecord;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Accepts an optional leading minus followed by one or more ASCII digits, with no length
     * limit: "-12" and "007" pass, while "", "-", "+5", "1.5" and null fail. Passing does not mean
     * the value fits in an int or a long.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        int sz = str.length();
        if (sz == 0) {
            return false;
        }
        int i = 0;
        // A lone "-" is rejected; otherwise the digit scan starts after the sign.
        if (str.charAt(0) == '-') {
            if (sz == 1) {
                return false;
            }
            i = 1;
        }
        for (; i < sz; i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * departures is the list the adapter shows. pastDepartures holds those more than 11 minutes
     * old, and pendingDepartures those hidden by the route filter. The load and refresh threads
     * change these lists as well as the UI thread, each holding the departures lock meanwhile.
     */
    public final ArrayList<Departure> departures = new ArrayList<>();
    public final ArrayList<Departure> pendingDepartures = new ArrayList<>();
    public final ArrayList<Departure> pastDepartures = new ArrayList<>();
    public RecyclerView recyclerView;
    public float density;

    /**
     * Chosen route ids; an empty list means every route. Filtering compares it with
     * departure.routeId, while chip styling and favorite matching compare it with
     * StopRecord.shortName.
     */
    public final ArrayList<String> selectedRoutes = new ArrayList<>();
    /**
     * Each key is the trip id followed by the scheduled time text. loadDepartures skips rows whose
     * key is present, so overlapping load windows do not add a departure twice; reload clears the
     * list.
     */
    public final ArrayList<String> loadedKeys = new ArrayList<>();

    /**
     * Set false at the start of each load attempt and true once loadDepartures returns; the scroll
     * listener starts another load only while it is true.
     */
    public boolean loadFinished = false;

    public String stopName = "";

    /**
     * When set, loadDepartures keeps only trips whose ordered stop ids, each followed by "_",
     * equal this string. onCreate turns an empty extra into null.
     */
    public String singleRouteStopSequence;

    /**
     * Maps "ee-" stop ids to SIRI stop numbers. It is filled from a downloaded list only online
     * and only while it is empty, and the first value seen for an id wins.
     */
    public final HashMap<String, String> stopCodes = new HashMap<>();
    /**
     * Keyed by a yyyyMMdd service date; trip ids listed under the date of a loaded departure give
     * it status 1.
     */
    public final HashMap<String, List<String>> canceledTrips = new HashMap<>();

    private void refreshDepartures() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // The stop-code download runs at most once per call of this method, before the loop.
            // If it fails, stopCodes stays empty, and online SIRI lookups find no id until a later
            // call succeeds.
            if (GtfsDatabases.onlineMode && stopCodes.isEmpty()) {
                try {
                    URL url = new URL("https://transport.tallinn.ee/data/stops.txt");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Field 0 after "ee-" is the key and field 1 the value. A line with fewer
                        // than two fields throws, and the catch ends the whole download, keeping
                        // only the lines already stored.
                        String[] siriRec = line.split(";");
                        if (!stopCodes.containsKey("ee-" + siriRec[0])) {
                            stopCodes.put("ee-" + siriRec[0], siriRec[1]);
                        }
                    }
                    reader.close();
                } catch (Exception ex) {
                    System.out.println("Could not get siri IDs");
                }
            }

            // Both lists live across passes. Only a successful read of the trip-list files
            // replaces them, so a failed or unreachable download keeps the previous pass's ids.
            ArrayList<String> tripIds = new ArrayList<>();
            ArrayList<String> historicalTripIds = new ArrayList<>();

            // The loop ends when another day is selected or the thread is interrupted.
            while (!Thread.interrupted() && dayOffset == 0) {
                // One Europe/Riga timestamp is used for every comparison in this pass.
                LocalDateTime now = LocalDateTime.now(ZoneId.of("Europe/Riga"));

                // Alerts reload on passes 0, 5, 10 and so on; with the 10 s sleep used from pass 2
                // onward, that is about every 50 s.
                if (refreshCount % 5 == 0) {
                    loadAlerts();
                }

                // A trip that appears more than once across the two lists is updated only at its
                // first occurrence in the pass; later occurrences keep their old times.
                ArrayList<String> handledTripIds = new ArrayList<>();

                // The live trip list is one comma-separated line of trip ids. The historical list,
                // read next, names the trips that have usual-delay files.
                if (TransitStops.isNetworkAvailable(StopDepartures.this) && prefs.getBoolean("check_gps", true)) {
                    try {
                        URL url = new URL("https://transit-data.example/pieturas/dati/trips/trips.txt");
                        if (TransitStops.isUrlReachable(url.toString())) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                            String line = reader.readLine();
                            reader.close();
                            if (line != null) {
                                String[] arr = line.split(",");
                                if (arr.length > 0) {
                                    tripIds.clear();
                                }
                                tripIds.addAll(Arrays.asList(arr));
                            }
                        }
                    } catch (IOException e) {
                        System.out.println("Live trip file not found");
                    }
                    try {
                        URL url = new URL("https://transit-data.example/pieturas/dati/trips/historical/trips.txt");
                        if (TransitStops.isUrlReachable(url.toString())) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                            String line = reader.readLine();
                            reader.close();
                            if (line != null) {
                                String[] arr = line.split(",");
                                if (arr.length > 0) {
                                    historicalTripIds.clear();
                                }
                                historicalTripIds.addAll(Arrays.asList(arr));
                            }
                        }
                    } catch (IOException e) {
                        System.out.println("Live historical trip file not found");
                    }
                }

                // firstChangedItem stays -1 when nothing changed. Both indexes count over
                // pastDepartures followed by departures, as i does below.
                int firstChangedItem = -1;
                int lastChangedItem = 0;

                int i = 0;
                // i walks pastDepartures first and then departures as one sequence: with 4 past
                // items, i = 4 reads departures.get(0).
                while (i < departures.size() + pastDepartures.size() && !Thread.currentThread().isInterrupted()) {
                    // On the first pass only the items around the current time are checked
                    if (refreshCount != 0 || (i >= pastDepartures.size() - 5 && i <= pastDepartures.size() + 15)) {
                        // With 10 past items, the first pass checks i from 5 through 25, which is
                        // the last five past items and up to sixteen upcoming ones.
                        Departure departure;
                        if (i >= pastDepartures.size()) {
                            departure = departures.get(i - pastDepartures.size());
                        } else {
                            departure = pastDepartures.get(i);
                        }

                        if (!handledTripIds.contains(departure.tripId)) {
                            TripInfo tripInfo = null;
                            LocalDateTime rtDep = departure.scheduledTime;

                            boolean changed = false;

                            // A departure whose trip has left the live list loses its live flag
                            // even when it is outside the two-hour range checked next.
                            if (departure.realtime && !tripIds.contains(departure.tripId)) {
                                departure.realtime = false;
                            }
                            // toHours truncates, so anything less than two full hours before or
                            // after now passes: 1 h 59 min gives 1, and 2 h 0 min is skipped.
                            if (Math.abs(Duration.between(now, rtDep).toHours()) < 2) {
                                // The flag is cleared first, so after this block it is true only
                                // if a live source or the cache supplied a time.
                                departure.realtime = false;

                                prefs = PreferenceManager.getDefaultSharedPreferences(this);

                                // With no live data, a delay of 0 leaves the expected time at the
                                // scheduled time.
                                int delay = 0;

                                if ((TransitStops.isNetworkAvailable(StopDepartures.this) && prefs.getBoolean("check_gps", true))) {
                                    // Usual delays are fetched only on pass 1. The scroll listener
                                    // resets refreshCount to 0, so they are fetched again after
                                    // each scroll-triggered load.
                                    if (historicalTripIds.contains(departure.tripId) && refreshCount == 1) {
                                        departure.usualDelay = fetchUsualDelay(departure.tripId, departure.stopSequence);
                                        if (departure.usualDelay != null) {
                                            changed = true;
                                        }
                                    }

                                    if (tripIds.contains(departure.tripId)) {
                                        // fetchLiveTrip returns the first reported row at or after
                                        // this stop's sequence, which can be a later stop than
                                        // this departure's.
                                        tripInfo = fetchLiveTrip(departure.tripId, departure.stopSequence);

                                        if (tripInfo != null) {
                                            // A trip at its first stop that has only an arrival
                                            // has not left yet. Its departure is set to the
                                            // scheduled one, or, once that has passed, to the
                                            // current second of day, so the delay grows while the
                                            // vehicle waits.
                                            if (tripInfo.stopSequence == 1 && tripInfo.arrivalTime != null && tripInfo.departureTime == null) {
                                                StopRecord2 stopRecord = fetchStopTime(tripInfo.tripId, tripInfo.stopSequence);
                                                if (stopRecord != null && stopRecord.departureTimeSod != null) {
                                                    // departureTimeSod holds scheduled departure seconds,
                                                    // which can pass 24:00. The modulo folds 90600
                                                    // (25:10) to 4200 (01:10) so LocalTime accepts it.
                                                    LocalTime stopTime = LocalTime.ofSecondOfDay(stopRecord.departureTimeSod % (24 * 3600));
                                                    if (now.toLocalTime().isAfter(stopTime)) {
                                                        tripInfo.departureTime = now.toLocalTime().toSecondOfDay();
                                                    } else {
                                                        tripInfo.departureTime = stopRecord.departureTimeSod;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (tripInfo != null) {
                                        // The scheduled time is read for the stop sequence that
                                        // the live row reports, so the delay is measured at that
                                        // stop.
                                        StopRecord2 stopRecord = fetchStopTime(tripInfo.tripId, tripInfo.stopSequence);
                                        if (stopRecord != null && stopRecord.departureTimeSod != null && stopRecord.arrivalTimeSod != null) {
                                            if (tripInfo.wheelchairAccessible != null) {
                                                departure.wheelchairAccessible = tripInfo.wheelchairAccessible;
                                                departure.accessibilityRealtime = true;
                                            }
                                            departure.vehicleId = tripInfo.vehicleId;

                                            if (tripInfo.departureTime != null) {
                                                // Delay is live minus scheduled seconds: 30120
                                                // against 30000 gives +120 s, and a negative result
                                                // means early.
                                                delay = tripInfo.departureTime - stopRecord.departureTimeSod;
                                                departure.realtime = true;
                                            } else if (tripInfo.arrivalTime != null) {
                                                // Without a live departure, the arrival plus 30 s is
                                                // compared with the scheduled arrival.
                                                // For example, 29100 + 30 - 28980 gives +150 s.
                                                delay = tripInfo.arrivalTime + 30 - stopRecord.arrivalTimeSod;
                                                departure.realtime = true;
                                            }
                                        }
                                    }
                                }
                                // changed is set for any departure expected within the next hour
                                // or already past, since a negative duration also passes the <= 60
                                // test.
                                rtDep = rtDep.plusSeconds(delay);
                                if (Duration.between(now, rtDep).toMinutes() <= 60) {
                                    changed = true;
                                }
                                departure.expectedTime = rtDep;
                                // When no live source answered, an expected time cached by an
                                // earlier pass is reused and marked live. Only live times are
                                // cached, keyed by trip id alone, and reload does not clear the
                                // cache.
                                if (!departure.realtime && dayOffset == 0) {
                                    if (departureTimeCache.containsKey(departure.tripId)) {
                                        departure.realtime = true;
                                        departure.expectedTime = departureTimeCache.get(departure.tripId);
                                    }
                                } else if (dayOffset == 0) {
                                    departureTimeCache.put(departure.tripId, rtDep);
                                }
                            }

                            handledTripIds.add(departure.tripId);

                            if (changed) {
                                if (firstChangedItem == -1) {
                                    firstChangedItem = i;
                                }
                                lastChangedItem = i;
                            }
                        }
                    }
                    i++;
                }
                // Second source: SIRI stop boards, matched to departures by route short name,
                // vehicle type and scheduled second of day.
                if (TransitStops.isNetworkAvailable(StopDepartures.this) && prefs.getBoolean("check_gps", true)) {
                    Iterator it = stopIds.iterator();
                    while (it.hasNext()) {
                        String id = (String) it.next();

                        // Only stop ids starting with "ee-" are queried.
                        if (!id.startsWith("ee-")) {
                            continue;
                        }

                        String siriNum = "";

                        try {
                            // Offline, the first SIRI id from the database is used; online it
                            // comes from stopCodes.
                            if (!GtfsDatabases.onlineMode) {
                                List<String> siriNums = GtfsDatabases.database.gtfsDao().getSiriIds(id).a();
                                if (siriNums.size() > 0) {
                                    siriNum = siriNums.get(0);
                                }
                            } else {
                                if (id.startsWith("ee-")) {
                                    if (stopCodes.containsKey(id)) {
                                        siriNum = stopCodes.get(id);
                                    }
                                } else {
                                    if (stopCodes.containsKey(stopId)) {
                                        siriNum = stopCodes.get(stopId);
                                    }
                                }
                            }

                            // A stop without a SIRI id has no live board to ask.
                            if (siriNum == null || siriNum.isEmpty()) {
                                continue;
                            }

                            URL url;
                            int scheduledColumn;
                            int expectedColumn;

                            if (id.startsWith("rs-")) {
                                url = new URL("https://saraksti.rigassatiksme.lv/siri-stop-departures.php?stopid=" + siriNum);
                                scheduledColumn = 4;
                                expectedColumn = 3;
                            } else {
                                url = new URL("https://transport.tallinn.ee/siri-stop-departures.php?stopid=" + siriNum);
                                // Both columns hold seconds of the day.
                                scheduledColumn = 3;
                                expectedColumn = 2;
                            }
                            // An unreachable board is skipped for this pass and tried again on the
                            // next.
                            if (!TransitStops.isUrlReachable(url.toString())) {
                                continue;
                            }
                            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                            // The first line is read and dropped before the departure rows.
                            reader.readLine();
                            while (true) {
                                String line;
                                if ((line = reader.readLine()) == null) {
                                    break;
                                }

                                // Rows need at least five comma-separated fields: field 0 names
                                // the vehicle kind and field 1 the route short name.
                                String[] arr = line.split(",");
                                if (arr.length < 5) {
                                    continue;
                                }

                                // "bus" maps to 3 and "trol" to 11; any other kind leaves 0, so
                                // its rows can only match departures whose routeType is 0.
                                int type = 0;

                                switch (arr[0]) {
                                    case "bus":
                                        type = 3;
                                        break;
                                    case "trol":
                                        type = 11;
                                        break;
                                }

                                // Each row is compared with every departure in both lists, so one
                                // row can update several departures.
                                for (int j = 0; j < departures.size() + pastDepartures.size(); j++) {
                                    Departure departure;
                                    if (j >= pastDepartures.size()) {
                                        departure = departures.get(j - pastDepartures.size());
                                    } else {
                                        departure = pastDepartures.get(j);
                                    }
                                    if (departure.routeShortName.equals(arr[1]) && departure.routeType == type) {
                                        // A scheduled value starting with "-" is skipped. A match
                                        // also needs the scheduled seconds within 59 of the
                                        // departure's: 30045 matches 30000, and 30060 does not.
                                        if (!arr[scheduledColumn].startsWith("-")) {
                                            if (Math.abs(departure.scheduledTime.toLocalTime().toSecondOfDay() - Long.parseLong(arr[scheduledColumn])) < 60) {
                                                departure.accessibilityRealtime = true;
                                                // For "ee-" boards, field 6, when present, sets
                                                // wheelchairAccessible to 1 if it is "Z" and to 2
                                                // otherwise; without it the value is 2.
                                                if (id.startsWith("ee-") && arr.length > 6) {
                                                    if (arr[6].equals("Z")) {
                                                        departure.wheelchairAccessible = 1;
                                                    } else {
                                                        departure.wheelchairAccessible = 2;
                                                    }
                                                } else {
                                                    departure.wheelchairAccessible = 2;
                                                }
                                                long time = Long.parseLong(arr[expectedColumn]);
                                                LocalDate date;
                                                LocalTime departureTime;
                                                // Times shortly after midnight belong to the next day late in the evening
                                                if (LocalTime.now().isAfter(LocalTime.of(21, 0)) && time < 4 * 3600) {
                                                    // At 22:30, an expected 1800 (00:30) is dated
                                                    // tomorrow; at 20:00 the same value is dated today.
                                                    // These checks use the device's default time zone,
                                                    // not Europe/Riga.
                                                    date = LocalDate.now().plusDays(1);
                                                    departureTime = LocalTime.ofSecondOfDay(time);
                                                } else {
                                                    date = LocalDate.now();
                                                    departureTime = LocalTime.ofSecondOfDay(time);
                                                }
                                                departure.expectedTime = date.atTime(departureTime);
                                                departure.realtime = true;
                                                // A SIRI match widens the changed range just as a
                                                // trip-file update does.
                                                if (firstChangedItem == -1) {
                                                    firstChangedItem = j;
                                                }
                                                lastChangedItem = j;
                                            }
                                        }
                                    }
                                }
                            }
                            reader.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // Under the lock, items move across a cutoff 11 minutes before now by their
                // expected time, and the visible list is re-sorted.
                synchronized (departures) {
                    // A past item whose expected time is back within the cutoff returns to
                    // departures: scheduled 10:00 but expected 10:15, at 10:20 the cutoff is
                    // 10:09, so it moves back. With showEarlier off, neither loop moves anything.
                    for (int j = 0; j < pastDepartures.size(); j++) {
                        Departure departure = pastDepartures.get(j);
                        if (departure.expectedTime == null) {
                            departure.expectedTime = departure.scheduledTime;
                        }
                        if (!showEarlier || departure.expectedTime.compareTo(LocalDateTime.now(ZoneId.of("Europe/Riga")).minusMinutes(11)) < 0) {
                            continue;
                        }
                        departures.add(departure);
                        pastDepartures.remove(departure);
                        // Each returned item widens the range given to the adapter by one row.
                        lastChangedItem++;
                        // j is stepped back because the removal shifts the following items down by
                        // one.
                        j--;
                    }
                    // Visible items whose expected time has fallen behind the cutoff move to
                    // pastDepartures.
                    for (int j = 0; j < departures.size(); j++) {
                        Departure departure = departures.get(j);
                        if (departure.expectedTime == null) {
                            departure.expectedTime = departure.scheduledTime;
                        }
                        if (!showEarlier || departure.expectedTime.compareTo(LocalDateTime.now(ZoneId.of("Europe/Riga")).minusMinutes(11)) >= 0) {
                            continue;
                        }
                        pastDepartures.add(departure);
                        departures.remove(departure);
                        j--;
                    }
                    if (firstChangedItem != -1) {
                        // start turns firstChangedItem, counted over past and visible items, into
                        // an index in departures; changes among past items clamp it to 0.
                        int start = Math.max(firstChangedItem - pastDepartures.size(), 0);
                        try {
                            // The sort key is the expected time, except that, with showEarlier on,
                            // items more than 10 minutes old sort by their scheduled time.
                            departures.sort(Comparator.comparing(departure -> {
                                if (!showEarlier || departure.expectedTime.compareTo(LocalDateTime.now(ZoneId.of("Europe/Riga")).minusMinutes(10)) >= 0) {
                                    return departure.expectedTime;
                                } else {
                                    return departure.scheduledTime;
                                }
                            }));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // With firstChangedItem 3, lastChangedItem 10 and 40 departures, size starts at
                        // 13 and becomes 36.
                        int size = lastChangedItem - firstChangedItem + 6;
                        if (departures.size() >= firstChangedItem + size) {
                            size = departures.size() - firstChangedItem - 1;
                        }
                        // DepartureListUpdater gets start, size and mode 0 and runs later on the
                        // UI thread, after this thread has released the lock.
                        runOnUiThread(new DepartureListUpdater(StopDepartures.this, start, size, 0));
                    }
                }

                // Thread.interrupted clears the flag as it reads it, here and in the loop
                // condition, so an interrupt is consumed where it is seen.
                if (Thread.interrupted()) break;

                try {
                    // Passes 0 and 1 are followed by a 1 s pause and later passes by 10 s; an
                    // interrupt during the sleep ends the loop.
                    if (refreshCount < 2) {
                        Thread.sleep(1000);
                    } else {
                        Thread.sleep(10000);
                    }
                    refreshCount++;
                } catch (InterruptedException ignored) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Pass counter of the refresh loop: pass 0 scans only around now, pass 1 fetches usual delays,
     * and multiples of 5 reload alerts.
     */
    public int refreshCount = 0;

    /**
     * Departure moment from the date and time extras; null when none was given or it lay on an
     * earlier day.
     */
    public LocalDateTime targetTime = null;
    /**
     * Last live expected time per trip id, reused by later passes that get no live data.
     */
    public final HashMap<String, LocalDateTime> departureTimeCache = new HashMap<>();

    /**
     * Static bridge to the private refreshDepartures; the call returns only when that loop ends.
     */
    public static void refreshFrom(final StopDepartures stopDepartures) {
        stopDepartures.refreshDepartures();
    }

    /**
     * stopSequence is compared with the stop sequence in column 0 of each stop row. Up to
     * three attempts run 200 ms apart. Returns null when the network or the check_gps preference
     * is off, when every attempt fails, or when the stop time is stale.
     */
    public final TripInfo fetchLiveTrip(String id, int stopSequence) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (TransitStops.isNetworkAvailable(StopDepartures.this) && prefs.getBoolean("check_gps", true)) {
            for (int i = 0; i < 3; i++) {
                String address = "https://transit-data.example/pieturas/dati/trips/" + id + ".txt";
                try {
                    URL url = new URL(address);
                    BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
                    // The first line is a header. Field 3 "0" gives wheelchairAccessible 2 and "1"
                    // gives 1, and other values leave it unset. Field 5, unless "None", gives
                    // vehicleId from the part after its first "_". A header with fewer than six
                    // fields sets neither.
                    String firstLine = in.readLine();
                    TripInfo info = new TripInfo();
                    // An empty response leaves firstLine null, and the resulting exception counts
                    // as a failed attempt, as does a vehicle field without "_".
                    String[] arr = firstLine.split(",");
                    if (arr.length >= 6) {
                        if (arr[3].equals("0")) {
                            info.wheelchairAccessible = 2;
                        } else if (arr[3].equals("1")) {
                            info.wheelchairAccessible = 1;
                        }
                        if (!arr[5].equals("None")) {
                            info.vehicleId = arr[5].split("_", 2)[1];
                        }
                    }

                    String line = "";
                    String newLine;
                    // Rows run until a "-" line or end of file. The first row with a sequence at
                    // or above stopSequence is taken; if there is none, the last row read is taken.
                    while ((newLine = in.readLine()) != null && !newLine.equals("-")) {
                        line = newLine;
                        if (Integer.parseInt(line.split(",")[0]) >= stopSequence) {
                            break;
                        }
                    }

                    in.close();

                    // line stays empty when no row comes before a "-" line or the end of the file;
                    // the attempt then falls through to the pause and the next try.
                    if (!line.equals("")) {
                        String[] split = line.split(",");
                        info.stopSequence = Integer.parseInt(split[0]);
                        info.tripId = id;
                        // Fields 2 and 3 hold arrival and departure times for parseGtfsTime, or
                        // contain "None" when absent.
                        if (split[2].contains("None")) {
                            info.arrivalTime = null;
                        } else {
                            info.arrivalTime = TransitStops.parseGtfsTime(split[2]);
                        }
                        if (split[3].contains("None")) {
                            info.departureTime = null;
                        } else {
                            info.departureTime = TransitStops.parseGtfsTime(split[3]);
                        }

                        // With now at 36000 s and a departure at 34900 s, the difference of 1100
                        // exceeds 900, so the row is dropped when showEarlier is on. Java's %
                        // keeps the sign, so a time later than now gives a negative value and is
                        // kept.
                        if (info.departureTime != null) {
                            if (((LocalTime.now(ZoneId.of("Europe/Riga")).toSecondOfDay() - info.departureTime) % 86400) > 15 * 60 && showEarlier) {
                                return null;
                            }
                        } else if (info.arrivalTime != null && ((LocalTime.now(ZoneId.of("Europe/Riga")).toSecondOfDay() - info.arrivalTime) % 86400) > 15 * 60 && showEarlier) {
                            return null;
                        }
                        return info;
                    }
                } catch (Exception ignored) {
                }

                // A failed third attempt still waits 200 ms before null is returned.
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    // Kept set, so the refresh loop still sees the interrupt.
                    Thread.currentThread().interrupt();
                }
            }
        }
        return null;
    }

    /**
     * Returns the usual delay in column 1 of the row whose column 0 equals stopSequence exactly, or
     * null after three failed attempts or when no row matches.
     */
    public final Integer fetchUsualDelay(String id, int stopSequence) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (TransitStops.isNetworkAvailable(StopDepartures.this) && prefs.getBoolean("check_gps", true)) {
            for (int i = 0; i < 3; i++) {
                String address = "https://transit-data.example/pieturas/dati/trips/historical/" + id + ".txt";
                try {
                    URL url = new URL(address);
                    BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

                    String newLine;
                    // Rows are read until a "-" line or the end of the file. A non-numeric field
                    // throws and counts as a failed attempt, and a file read through without a
                    // match is also fetched again, up to three times in all.
                    while ((newLine = in.readLine()) != null && !newLine.equals("-")) {
                        String[] split = newLine.split(",");
                        if (Integer.parseInt(split[0]) == stopSequence) {
                            return Integer.parseInt(split[1]);
                        }
                    }
                    in.close();
                } catch (Exception ignored) {
                }

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return null;
    }

    /**
     * A new load thread starts only when none is running; a request made while a load runs is
     * dropped, not queued.
     */
    public final void startLoading() {
        StopDepartureTask fetcher = new StopDepartureTask(this, 2);
        if (loadThread == null || !loadThread.isAlive()) {
            loadThread = new Thread(fetcher);
            loadThread.start();
        }
    }

    /**
     * Time range of the next load, set by updateWindow and passed to
     * DepartureFetcher.loadDepartures.
     */
    public LocalDateTime windowStart = LocalDateTime.now(ZoneId.of("Europe/Riga"));
    public LocalDateTime windowEnd = LocalDateTime.now(ZoneId.of("Europe/Riga")).plusHours(1);

    /**
     * Together with dayOffset 0 it selects the "now" view in updateWindow and updateDateText.
     * While it is true, departures more than 11 minutes old are kept in pastDepartures.
     */
    public boolean showEarlier = true;

    /**
     * Days after today being shown. The date buttons and onCreate never take it below 0.
     */
    public int dayOffset = 0;

    /**
     * Stop ids of the board. onCreate fills this list from the stop_ids extra, and stopId then
     * mirrors its first element.
     */
    public final ArrayList<String> stopIds = new ArrayList<>();
    /**
     * Route chips' records. Route data sits in StopRecord fields: zoneId holds the background
     * color hex, parentId the text color hex, shortName the name matched against selectedRoutes,
     * and code, or description when code is empty, the label.
     */
    public final ArrayList<StopRecord> routes = new ArrayList<>();

    public final void loadDepartures() {
        // Up to five attempts. An exception logs and repeats the whole query, a completed pass
        // breaks out, and loadFinished becomes true after the loop even if all five failed.
        int retryCount = 0;
        while (retryCount < 5) {
            retryCount++;

            loadFinished = false;

            try {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                boolean showTechnical = pref.getBoolean("stop_dep_show_technical", false);

                // The selected day as a yyyyMMdd integer, compared numerically with each row's
                // serviceDate.
                int date = Integer.parseInt(LocalDateTime.now(ZoneId.of("Europe/Riga")).plusDays(dayOffset).format(DateTimeFormatter.ofPattern("yyyyMMdd")));

                List<GtfsDao.DepartureRow> deps = DepartureFetcher.loadDepartures(stopIds, windowStart, windowEnd, routes, this);
                ArrayList<Departure> depsForMainList = new ArrayList<>();
                for (GtfsDao.DepartureRow departure : deps) {
                    Departure dep = new Departure();
                    dep.routeShortName = departure.routeShortName.replace("\"", "");
                    dep.routeLongName = departure.routeLongName.replace("\"", "");
                    dep.agencyId = departure.agencyId;
                    dep.tripId = departure.tripId;
                    dep.serviceId = departure.serviceId;
                    dep.blockId = departure.blockId;
                    int dayOffsetTemp = 0;
                    // Seconds past 24:00 move into the next day: 90000 becomes 3600 with
                    // dayOffsetTemp 1, so 01:00 on the day after.
                    while (departure.departureSeconds >= 86400) {
                        departure.departureSeconds -= 86400;
                        dayOffsetTemp++;
                    }
                    LocalTime time = LocalTime.ofSecondOfDay(departure.departureSeconds);
                    // A row whose service date is before the selected day moves back one day, and
                    // one after it moves forward. The previous day's service at 25:30 (91800 s)
                    // folds to 01:30 with +1, then -1, so it lands at 01:30 on the selected day.
                    if (departure.serviceDate < date) {
                        dayOffsetTemp--;
                    } else if (departure.serviceDate > date) {
                        dayOffsetTemp++;
                    }
                    dep.scheduledTime = time.atDate(LocalDate.now(ZoneId.of("Europe/Riga")).plusDays(dayOffset).plusDays(dayOffsetTemp));
                    dep.serviceDate = LocalDate.parse(String.valueOf(departure.serviceDate), DateTimeFormatter.BASIC_ISO_DATE);
                    if (canceledTrips.containsKey(dep.serviceDate.format(DateTimeFormatter.BASIC_ISO_DATE)) && canceledTrips.get(dep.serviceDate.format(DateTimeFormatter.BASIC_ISO_DATE)).contains(dep.tripId)) {
                        // Status 1 marks a trip listed as canceled for that date in canceledTrips.
                        dep.status = 1;
                    }

                    // Route colors are hex strings without "#". If either parse fails, the
                    // background becomes white and the text stays black, because the catch
                    // overwrites the background.
                    int bgColor;
                    int textColor = Color.BLACK;
                    try {
                        bgColor = Color.parseColor("#" + departure.routeColor);
                        textColor = Color.parseColor("#" + departure.routeTextColor);
                    } catch (Exception ignored) {
                        bgColor = Color.WHITE;
                    }
                    dep.backgroundColor = bgColor;
                    dep.textColor = textColor;
                    dep.routeId = departure.routeId;
                    dep.directionId = departure.directionId;
                    dep.realtime = false;
                    dep.routeType = departure.routeType;
                    dep.showEarlier = showEarlier;
                    dep.stopSequence = departure.stopSequence;
                    dep.wheelchairAccessible = departure.wheelchairAccessible;
                    dep.stopId = departure.stopId;
                    dep.shapeId = departure.shapeId;
                    dep.platformCode = departure.platformCode;
                    dep.pickupType = departure.pickupType;
                    dep.dropOffType = departure.dropOffType;

                    if (!GtfsDatabases.onlineMode) {
                        // Headsign precedence is stop headsign, then trip headsign, then the name
                        // of the last stop; a missing (NULL) headsign counts as empty. A trip that
                        // starts and ends at the same stop gets a loop marker.
                        dep.headsign = departure.stopHeadsign == null || departure.stopHeadsign.isEmpty() ? departure.tripHeadsign == null || departure.tripHeadsign.isEmpty() ? GtfsDatabases.database.gtfsDao().getStopNames(departure.lastStopId).a().get(0) : departure.tripHeadsign : departure.stopHeadsign;
                        if (Objects.equals(departure.firstStopId, departure.lastStopId)) {
                            dep.headsign += " ↻";
                        }
                    } else {
                        // Online only the trip headsign is used, without the loop marker.
                        dep.headsign = departure.tripHeadsign;
                    }

                    // Each row is placed under the departures lock, which the refresh thread and
                    // applyRouteFilter also take.
                    synchronized (departures) {
                        if (!loadedKeys.contains(dep.tripId + dep.scheduledTime.toString())) {
                            boolean singleRoute = false;
                            // singleRoute holds when the stop has exactly one route, or when
                            // exactly one route is selected and it is this row's route.
                            if (routes.size() == 1) {
                                singleRoute = true;
                            } else if (selectedRoutes.size() == 1 && selectedRoutes.get(0).equals(dep.routeId)) {
                                singleRoute = true;
                            }

                            // With a single-route stop sequence, only single-route rows whose full
                            // stop list matches are kept, straight into the main list. Other rows
                            // are dropped without recording their key. Online the built sequence
                            // stays empty, so no row matches.
                            if (singleRouteStopSequence != null) {
                                if (singleRoute) {
                                    String stopSequence = "";
                                    if (!GtfsDatabases.onlineMode) {
                                        List<StopRecord2> stopRecords = GtfsDatabases.database.gtfsDao().getTripStopTimes(dep.tripId, true).a();
                                        StringBuilder stopSequenceBuilder = new StringBuilder();
                                        for (StopRecord2 record : stopRecords) {
                                            stopSequenceBuilder.append(record.stopId).append("_");
                                        }
                                        stopSequence = stopSequenceBuilder.toString();
                                    }
                                    if (singleRouteStopSequence.equals(stopSequence)) {
                                        depsForMainList.add(dep);
                                        loadedKeys.add(dep.tripId + dep.scheduledTime.toString());
                                    }
                                }
                            } else if (destinationStopIds.size() > 0) {
                                if (GtfsDatabases.onlineMode) {
                                    continue;
                                }
                                List<StopRecord2> stopRecords = GtfsDatabases.database.gtfsDao().getStopsAfter(dep.tripId, dep.stopSequence, showTechnical).a();
                                boolean reachesDestination = false;
                                for (StopRecord2 record : stopRecords) {
                                    if (destinationStopIds.contains(record.stopId)) {
                                        reachesDestination = true;
                                        break;
                                    }
                                }
                                if (!reachesDestination) {
                                    continue;
                                }
                                if (selectedRoutes.contains(dep.routeId) || selectedRoutes.size() <= 0) {
                                    depsForMainList.add(dep);
                                } else {
                                    pendingDepartures.add(dep);
                                }
                                loadedKeys.add(dep.tripId + dep.scheduledTime.toString());
                            } else {
                                // Without either filter, rows of unselected routes wait in
                                // pendingDepartures. Selected ones go to the main list unless
                                // showEarlier is on and they are older than 11 minutes: at 10:20,
                                // 10:05 goes to pastDepartures and 10:10 stays.
                                if (selectedRoutes.contains(dep.routeId) || selectedRoutes.size() <= 0) {
                                    if (!showEarlier || dep.scheduledTime.compareTo(LocalDateTime.now(ZoneId.of("Europe/Riga")).minusMinutes(11)) >= 0) {
                                        depsForMainList.add(dep);
                                    } else {
                                        pastDepartures.add(dep);
                                    }
                                } else {
                                    pendingDepartures.add(dep);
                                }
                                loadedKeys.add(dep.tripId + dep.scheduledTime.toString());
                            }
                        }
                    }
                }
                // The main-list rows are appended in one step after the loop and are not sorted
                // here.
                synchronized (departures) {
                    departures.addAll(depsForMainList);
                }
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadFinished = true;
    }

    /**
     * Alerts that passed the stop and time filters in the last loadAlerts; alertIndex points at
     * the one showAlert displays, or is -1 for none.
     */
    public final ArrayList<Alert> alerts = new ArrayList<>();
    public int alertIndex = -1;

    /**
     * Synchronized on the activity, so calls from different threads run one after another.
     */
    public final synchronized void loadAlerts() {
        FeedMessage feedMessage = TransitStops.fetchRealtimeFeed(this);

        // A null feed leaves the previous alerts and statuses in place and posts nothing to the
        // UI.
        if (feedMessage == null) {
            return;
        }

        alerts.clear();
        for (FeedEntity entity : feedMessage.getEntityList()) {
            SharedPreferences hiddenAlerts = getSharedPreferences("HiddenAlerts", MODE_PRIVATE);
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            boolean showTechnical = pref.getBoolean("stop_dep_show_technical", false);
            if (entity.hasAlert()) {
                ArrayList<String> agencyIds = new ArrayList<>();
                ArrayList<String> routeIds = new ArrayList<>();
                ArrayList<String> tripIds = new ArrayList<>();
                ArrayList<Integer> directionIds = new ArrayList<>();
                ArrayList<Integer> routeTypes = new ArrayList<>();

                // The board's agency, route, type and trip sets are rebuilt for every alert
                // entity. Online they come from GetIdsFromStopsQuery over "1:"-prefixed stop ids,
                // and trip ids from the visible departures. directionIds stays empty online, so no
                // selector with a direction id can match.
                if (GtfsDatabases.onlineMode) {
                    OfflineData.api = OfflineData.getApi();
                    ArrayList<String> ids = new ArrayList<>();
                    for (String id : stopIds) {
                        ids.add("1:" + id);
                    }

                    z1.b_2 client = OfflineData.api;
                    GetIdsFromStopsQuery stopsQuery = new GetIdsFromStopsQuery(ids);
                    i6.a_2 responseCallFlowable = com.google.android.gms.internal.play_billing.k2_2.E(new z1.a_2<>(client, stopsQuery)).A(o6.a_2.a);
                    s2.t_2 responseMapper = new s2.t_2(7);
                    a2.e_2 dataResponse = (a2.e_2) new h6.a_2<>(responseCallFlowable, responseMapper).a();
                    for (GetIdsFromStopsQuery.Stop stop : ((GetIdsFromStopsQuery.Data) dataResponse.c).stops) {
                        for (GetIdsFromStopsQuery.Route route : stop.routes) {
                            if (!routeIds.contains(TransitStops.stripFeedPrefix(route.gtfsId))) {
                                routeIds.add(TransitStops.stripFeedPrefix(route.gtfsId));
                            }
                            if (!routeTypes.contains(route.type)) {
                                routeTypes.add(route.type);
                            }
                            if (!agencyIds.contains(TransitStops.stripFeedPrefix(route.agency.gtfsId))) {
                                agencyIds.add(TransitStops.stripFeedPrefix(route.agency.gtfsId));
                            }
                        }
                    }
                    for (Departure departure : departures) {
                        if (!tripIds.contains(departure.tripId)) {
                            tripIds.add(departure.tripId);
                        }
                    }
                } else {
                    // Offline, each stop adds its agencies, routes, trips, directions and route
                    // types from the database; duplicates across stops are not removed.
                    for (String stopId : stopIds) {
                        agencyIds.addAll(GtfsDatabases.database.gtfsDao().getAgencyIds(stopId).a());
                        routeIds.addAll(GtfsDatabases.database.gtfsDao().getRouteIds(stopId, showTechnical).a());
                        tripIds.addAll(GtfsDatabases.database.gtfsDao().getTripIds(stopId).a());
                        directionIds.addAll(GtfsDatabases.database.gtfsDao().getDirectionIds(stopId).a());
                        routeTypes.addAll(GtfsDatabases.database.gtfsDao().getRouteTypes(stopId).a());
                    }
                }

                Alert alert = entity.getAlert();

                Long timestamp = TransitStops.lastRealtimeFetch;

                // The alert applies if at least one informed entity matches this stop
                boolean ok = false;

                // Within one selector every field that is present must match; across selectors any
                // single match is enough. A selector whose trip has no trip id never matches, and
                // an alert with no informed entities is never shown.
                for (EntitySelector selector : alert.getInformedEntityList()) {
                    ok = true;
                    if (selector.hasAgencyId() && !agencyIds.contains(selector.getAgencyId())) {
                        ok = false;
                    }
                    if (selector.hasRouteId() && !routeIds.contains(selector.getRouteId())) {
                        ok = false;
                    }
                    if (selector.hasRouteType() && !routeTypes.contains(selector.getRouteType())) {
                        ok = false;
                    }
                    if (selector.hasDirectionId() && !directionIds.contains(selector.getDirectionId())) {
                        ok = false;
                    }
                    if (selector.hasTrip()) {
                        if (!selector.getTrip().hasTripId()) {
                            ok = false;
                        }
                        if (!tripIds.contains(selector.getTrip().getTripId())) {
                            ok = false;
                        }
                    }
                    if (selector.hasStopId() && !stopIds.contains(selector.getStopId())) {
                        ok = false;
                    }
                    if (ok) {
                        break;
                    }
                }
                if (ok) {
                    // An alert is active if some period starts before windowEnd and either has no
                    // end or ends after currentTime: now minus 10 minutes, or the start of the
                    // selected day when showEarlier is off. Both are converted to epoch seconds
                    // with the current Europe/Riga offset.
                    LocalDateTime currentTime = LocalDateTime.now(ZoneId.of("Europe/Riga")).minusMinutes(10);
                    if (!showEarlier) {
                        currentTime = currentTime.plusDays(dayOffset).toLocalDate().atStartOfDay();
                    }
                    boolean isActive = false;
                    for (TimeRange timeRange : alert.getActivePeriodList()) {
                        if (windowEnd.toEpochSecond(ZoneId.of("Europe/Riga").getRules().getOffset(Instant.now())) > timeRange.getStart() && (!timeRange.hasEnd() || currentTime.toEpochSecond(ZoneId.of("Europe/Riga").getRules().getOffset(Instant.now())) < timeRange.getEnd())) {
                            isActive = true;
                            break;
                        }
                    }
                    // The hidden key joins the first header translation, the first description
                    // translation and the week-based year and week ("Yw"), so a hidden alert
                    // appears again the following week.
                    if (isActive && !hiddenAlerts.getBoolean(alert.getHeaderText().getTranslation(0).getText() + alert.getDescriptionText().getTranslation(0).getText() + LocalDate.now().format(DateTimeFormatter.ofPattern("Yw")), false)) {
                        alerts.add(alert);
                    }
                }
            }
            if (entity.hasTripUpdate()) {
                TripUpdate tripUpdate = entity.getTripUpdate();
                TripDescriptor descriptor = tripUpdate.getTrip();
                String tripId = descriptor.getTripId();
                // An update without a start date is ignored when another day is shown; today it
                // applies to departures of every service date.
                String startDateStr = null;
                if (descriptor.hasStartDate()) {
                    startDateStr = descriptor.getStartDate();
                } else if (dayOffset > 0) {
                    continue;
                }
                // Status 1 marks a canceled trip, the same code used for canceledTrips when
                // loading.
                if (descriptor.hasScheduleRelationship() && descriptor.getScheduleRelationship() == TripDescriptor.ScheduleRelationship.CANCELED) {
                    // Only the visible list is scanned; departures in pastDepartures or
                    // pendingDepartures are not marked here.
                    for (int i = 0; i < departures.size(); i++) {
                        Departure departure = departures.get(i);
                        if (startDateStr != null && !startDateStr.equals(departure.serviceDate.format(DateTimeFormatter.BASIC_ISO_DATE))) {
                            continue;
                        }
                        if (departure.tripId.equals(tripId)) {
                            departure.status = 1;
                            // Each marked row posts AdapterUpdateRunnable with its index and mode
                            // 0 to the UI thread.
                            runOnUiThread(new AdapterUpdateRunnable(this, i, 0));
                        }
                    }
                }

                // Stop sequences marked SKIPPED. The trip's row at a skipped stop gets status 2,
                // and its other rows get status 3.
                ArrayList<Integer> cancelledStops = new ArrayList<>();
                for (StopTimeUpdate stopTimeUpdate : tripUpdate.getStopTimeUpdateList()) {
                    int stopSequence = stopTimeUpdate.getStopSequence();
                    if (stopTimeUpdate.hasScheduleRelationship() && stopTimeUpdate.getScheduleRelationship() == StopTimeUpdate.ScheduleRelationship.SKIPPED) {
                        cancelledStops.add(stopSequence);
                    }
                }
                if (!cancelledStops.isEmpty()) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    // The preference that shows technical departures is passed on to
                    // getTripStopTimes.
                    boolean allDepartures = prefs.getBoolean("stop_dep_show_technical", false);
                    for (int i = 0; i < departures.size(); i++) {
                        Departure departure = departures.get(i);
                        if (startDateStr != null && !startDateStr.equals(departure.serviceDate.format(DateTimeFormatter.BASIC_ISO_DATE))) {
                            continue;
                        }
                        if (departure.tripId.equals(tripId)) {
                            if (cancelledStops.contains(departure.stopSequence)) {
                                departure.status = 2;
                            } else {
                                departure.status = 3;
                            }

                            // The new destination needs the database, so in network mode it is not looked up.
                            List<StopRecord2> stopRecords = GtfsDatabases.onlineMode ? new ArrayList<>() : GtfsDatabases.database.gtfsDao().getTripStopTimes(departure.tripId, allDepartures).a();
                            if (stopRecords.size() == 0) {
                                continue;
                            }
                            boolean atEnd = false;

                            // The last stop's sequence is compared against the skipped
                            // sequences.
                            if (cancelledStops.contains(stopRecords.get(stopRecords.size() - 1).stopSequence)) {
                                atEnd = true;
                            }

                            // When the final stops are skipped, the last served stop becomes the new destination
                            if (atEnd) {
                                // Walking back from the second-to-last stop, the first stop that
                                // is not skipped names the new headsign: with stops 1 to 8 and 7
                                // and 8 skipped, stop 6's name is used. If every stop is skipped,
                                // newHeadsign is left as it was.
                                for (int j = stopRecords.size() - 2; j >= 0; j--) {
                                    if (!cancelledStops.contains(stopRecords.get(j).stopSequence)) {
                                        departure.newHeadsign = GtfsDatabases.database.gtfsDao().getStop(stopRecords.get(j).stopId).a().stopName;
                                        break;
                                    }
                                }
                            }
                            // Mode 1 is posted for every row of an affected trip, whether or not
                            // its headsign changed.
                            runOnUiThread(new AdapterUpdateRunnable(this, i, 1));
                        }
                    }
                }
            }
        }
        // StopDepartureTask mode 3 runs on the UI thread after each feed that was not null.
        runOnUiThread(new StopDepartureTask(this, 3));
    }

    /**
     * Set only by updateFavoriteButton; favoriteClick reads it to choose between removing a
     * matching entry and appending a new one.
     */
    public boolean isFavorite = false;

    @SuppressLint("NotifyDataSetChanged")
    public final void applyRouteFilter() {
        LinearLayout routeSelect = findViewById(R.id.routeSelect);
        synchronized (departures) {
            // Selecting every route counts as selecting none, which shows all departures.
            if (selectedRoutes.size() == routes.size()) {
                selectedRoutes.clear();
            }
            // With no selection, every pending departure returns, split by the 11-minute cutoff on
            // its scheduled time, and every chip gets its full colors.
            if (selectedRoutes.size() == 0) {
                for (Departure departure : pendingDepartures) {
                    if (showEarlier && departure.scheduledTime.compareTo(LocalDateTime.now(ZoneId.of("Europe/Riga")).minusMinutes(11)) < 0) {
                        pastDepartures.add(departure);
                    } else {
                        departures.add(departure);
                    }
                }
                pendingDepartures.clear();
                for (int i = 0; i < routeSelect.getChildCount(); i++) {
                    StopRecord record = (StopRecord) routeSelect.getChildAt(i).getTag();

                    int bgColor;
                    int textColor = Color.BLACK;
                    try {
                        bgColor = Color.parseColor("#" + record.zoneId);
                        textColor = Color.parseColor("#" + record.parentId);
                    } catch (Exception ignored) {
                        bgColor = Color.WHITE;
                    }

                    TextView tv = (TextView) routeSelect.getChildAt(i);

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(bgColor);
                    gradientDrawable.setCornerRadius(cornerRadius);
                    gradientDrawable.setStroke(1, Color.BLACK);

                    tv.setTextColor(textColor);
                    tv.setBackground(gradientDrawable);
                }
            } else {
                // With a selection, chips whose shortName is selected keep their full colors, and
                // the rest are drawn at 60% of each RGB channel: a background ff8040 becomes
                // 994d26.
                for (int i = 0; i < routeSelect.getChildCount(); i++) {
                    StopRecord record = (StopRecord) routeSelect.getChildAt(i).getTag();
                    if (selectedRoutes.contains(record.shortName)) {
                        TextView tv = (TextView) routeSelect.getChildAt(i);
                        int bgColor;
                        int textColor = Color.BLACK;
                        try {
                            bgColor = Color.parseColor("#" + record.zoneId);
                            textColor = Color.parseColor("#" + record.parentId);
                        } catch (Exception ignored) {
                            bgColor = Color.WHITE;
                        }
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(bgColor);
                        gradientDrawable.setCornerRadius(cornerRadius);
                        gradientDrawable.setStroke(1, Color.BLACK);

                        tv.setTextColor(textColor);
                        tv.setBackground(gradientDrawable);
                    } else {
                        // Unselected routes are shown with darkened colors
                        TextView tv = (TextView) routeSelect.getChildAt(i);
                        int bgColor;
                        int textColor;
                        try {
                            Color c = Color.valueOf(Color.parseColor("#" + record.zoneId));
                            bgColor = Color.valueOf((float) (c.red() * 0.6), (float) (c.green() * 0.6), (float) (c.blue() * 0.6)).toArgb();

                            Color c2 = Color.valueOf(Color.parseColor("#" + record.parentId));
                            textColor = Color.valueOf((float) (c2.red() * 0.6), (float) (c2.green() * 0.6), (float) (c2.blue() * 0.6)).toArgb();
                        } catch (Exception ignored) {
                            // If a color fails to parse, an unselected chip gets darkened white
                            // with black text.
                            Color c = Color.valueOf(Color.WHITE);
                            bgColor = Color.valueOf((float) (c.red() * 0.6), (float) (c.green() * 0.6), (float) (c.blue() * 0.6)).toArgb();
                            textColor = Color.BLACK;
                        }
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(bgColor);
                        gradientDrawable.setCornerRadius(cornerRadius);

                        tv.setTextColor(textColor);
                        gradientDrawable.setStroke(1, Color.BLACK);
                        tv.setBackground(gradientDrawable);
                    }
                }
                // Departures of unselected routes, visible or past, move to pendingDepartures, and
                // pending ones of selected routes come back, split by the 11-minute cutoff; i is
                // stepped back after each removal.
                for (int i = 0; i < departures.size(); i++) {
                    Departure departure = departures.get(i);
                    if (!selectedRoutes.contains(departure.routeId)) {
                        pendingDepartures.add(departure);
                        departures.remove(departure);
                        i--;
                    }
                }
                for (int i = 0; i < pastDepartures.size(); i++) {
                    Departure departure = pastDepartures.get(i);
                    if (!selectedRoutes.contains(departure.routeId)) {
                        pendingDepartures.add(departure);
                        pastDepartures.remove(departure);
                        i--;
                    }
                }
                for (int i = 0; i < pendingDepartures.size(); i++) {
                    Departure departure = pendingDepartures.get(i);
                    if (selectedRoutes.contains(departure.routeId)) {
                        if (showEarlier && departure.scheduledTime.compareTo(LocalDateTime.now(ZoneId.of("Europe/Riga")).minusMinutes(11)) < 0) {
                            pastDepartures.add(departure);
                        } else {
                            departures.add(departure);
                        }
                        pendingDepartures.remove(departure);
                        i--;
                    }
                }
            }
            // The favorite star depends on the selection, so it is refreshed after every filter
            // change.
            updateFavoriteButton();
            try {
                // Only departures is re-sorted, and by scheduled time, while the refresh loop
                // sorts by expected time; pastDepartures keeps its insertion order.
                departures.sort(Comparator.comparing(departure -> departure.scheduledTime));
            } catch (Exception ignored) {

            }
        }
        adapter.a.b();
    }

    public final void updateWindow() {
        // In today's "now" view the window runs from 180 to 60 minutes before now: at 14:00 it
        // spans 11:00 to 13:00. Otherwise it covers 00:00 to 05:00 of the selected day.
        if (dayOffset == 0 && showEarlier) {
            windowStart = LocalDateTime.now(ZoneId.of("Europe/Riga")).minusMinutes(180);
            windowEnd = windowStart.plusHours(2);
        } else {
            windowStart = LocalDate.now(ZoneId.of("Europe/Riga")).plusDays(dayOffset).atTime(0, 0);
            windowEnd = windowStart.plusHours(5);
        }
    }

    public final void updateDateText() {
        TextView dateText = findViewById(R.id.dateText);
        if (dayOffset == 0 && showEarlier) {
            dateText.setText(getString(R.string.now));
        } else if (dayOffset == 0) {
            dateText.setText(R.string.earlier_today);
        } else if (dayOffset == 1) {
            dateText.setText(R.string.tomorrow);
        } else {
            // Pattern "eeee, d. MMMM": full weekday, day number with a dot, and full month name,
            // in the default locale.
            dateText.setText(LocalDate.now(ZoneId.of("Europe/Riga")).plusDays(dayOffset).format(DateTimeFormatter.ofPattern("eeee, d. MMMM")));
        }
    }

    /**
     * 4 dp in pixels, rounded up in onCreate: a density of 2.75 gives 11.
     */
    public int cornerRadius;

    /**
     * Rebuilds one chip per routes entry. Each chip keeps its StopRecord as tag, which
     * applyRouteFilter reads back, and sends clicks to StopDeparturesClickListener mode 0. Margins
     * of 4 and 2 dp and padding of 8 and 2 dp are rounded up to pixels.
     */
    public final void buildRouteButtons() {
        LinearLayout routeSelect = findViewById(R.id.routeSelect);

        LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        routeSelect.removeAllViews();
        buttonLayout.setMargins((int) Math.ceil(density * 4), (int) Math.ceil(density * 2), (int) Math.ceil(density * 4), (int) Math.ceil(density * 2));
        for (StopRecord record : routes) {
            TextView tv = new TextView(this);
            tv.setText(record.code.equals("") ? record.description : record.code);
            tv.setLayoutParams(buttonLayout);
            tv.setTextSize(14);
            tv.setPadding((int) Math.ceil(density * 8), (int) Math.ceil(density * 2), (int) Math.ceil(density * 8), (int) Math.ceil(density * 2));

            int bgColor;
            int textColor = Color.BLACK;
            // As for departures, a failed parse of either color leaves a white chip with black
            // text.
            try {
                bgColor = Color.parseColor("#" + record.zoneId);
                textColor = Color.parseColor("#" + record.parentId);
            } catch (Exception ignored) {
                bgColor = Color.WHITE;
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(bgColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            gradientDrawable.setStroke(1, Color.BLACK);
            tv.setBackground(gradientDrawable);
            tv.setTextColor(textColor);
            tv.setTag(record);
            tv.setOnClickListener(new StopDeparturesClickListener(this, 0));
            routeSelect.addView(tv);
        }
    }

    public String tallinnStopId = "";

    public DepartureAdapter2 adapter;
    /**
     * First stop of the board, from the stop_id extra or the first element of stop_ids;
     * timetableClick passes it on.
     */
    public String stopId;
    public Thread loadThread;
    /**
     * onPause interrupts this thread and sets the field to null; startRefresh makes a new one only
     * when none is alive.
     */
    public Thread refreshThread;

    /**
     * Runs StopDeparturesTask mode 1 on a new thread, unless a refresh thread is still alive.
     */
    public final void startRefresh() {
        boolean refreshIsNotAlive = refreshThread == null || !refreshThread.isAlive();
        if (refreshIsNotAlive) {
            StopDeparturesTask task = new StopDeparturesTask(StopDepartures.this, 1);
            refreshThread = new Thread(task);
            refreshThread.start();
        }
    }

    public Stop originLocation = null;

    /**
     * originLocation starts null until StopDeparturesTask mode 2 has loaded the board's stop; the
     * search for another origin stop is centred on it.
     */
    public void addOriginStop(View v) {
        Intent intent = new Intent(this, SearchResults.class);
        intent.putExtra("mode", 5);
        intent.putExtra("lat", originLocation.stopLat);
        intent.putExtra("lon", originLocation.stopLon);
        originPicker.D(intent);
    }

    /**
     * Steps back: from a later day by one day, from tomorrow to today's "now" view, and from "now"
     * to "earlier today". In "earlier today" the left button is hidden and disabled. For example,
     * 2 goes to 1, 1 goes to 0 with showEarlier true, and 0 with true goes to 0 with false.
     */
    public void dateLeftClick(View view) {
        if (dayOffset == 1) {
            showEarlier = true;
        }
        if (dayOffset > 0) {
            dayOffset--;
        } else if (dayOffset == 0 && showEarlier) {
            showEarlier = false;
        }
        if (dayOffset == 0 && !showEarlier) {
            findViewById(R.id.buttonLeft).setVisibility(View.INVISIBLE);
            findViewById(R.id.buttonLeft).setEnabled(false);
        }
        reload();
    }

    /**
     * Steps forward: from "earlier today" to "now", showing the left button again; from "now" to
     * tomorrow with showEarlier false; and from any later day by one.
     */
    public void dateRightClick(View view) {
        if (dayOffset == 0 && !showEarlier) {
            showEarlier = true;
            findViewById(R.id.buttonLeft).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonLeft).setEnabled(true);
        } else {
            if (dayOffset == 0) {
                showEarlier = false;
            }
            dayOffset++;
        }
        reload();
    }

    /**
     * Toggles the current board in the "departure_stops" string of the Favorites preferences,
     * whose entries are joined by ",ni,". When isFavorite is set, the first entry matching the
     * stops, destinations and route selection is removed; otherwise a new entry is appended.
     */
    public void favoriteClick(View view) {
        SharedPreferences prefs;
        try {
            prefs = getSharedPreferences("Favorites", MODE_PRIVATE);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        HashSet<String> stops;
        try {
            stops = new HashSet<>(stopIds);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        HashSet<String> destStops = null;

        if (destinationStopIds.size() > 0) {
            destStops = new HashSet<>(destinationStopIds);
        }

        String favs;

        List<String> entries;

        ArrayList<String> favEntries;

        HashSet<String> favStops;

        try {
            favs = prefs.getString("departure_stops", "");

            // An empty preference splits into one empty entry, which the loops skip.
            String[] stopStrings = favs.split(",ni,");
            entries = Arrays.asList(stopStrings);

            favEntries = new ArrayList<>(entries);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        // Entry format: stops joined by ",ns,", then ",np,", routes joined by ",nr,", then ",np," and destination stops
        try {
            if (isFavorite) {
                for (int i = 0; i < favEntries.size(); i++) {
                    String entry = favEntries.get(i);

                    if (entry.equals("")) {
                        continue;
                    }
                    boolean isOurFav = true;

                    // split drops a trailing empty part, so an entry without destinations has two
                    // parts: "A,np,all,np," gives "A" and "all".
                    String[] favStopStrings = entry.split(",np,")[0].split(",ns,");
                    List<String> favStopsList = Arrays.asList(favStopStrings);
                    favStops = new HashSet<>(favStopsList);

                    String[] favRouteStrings = entry.split(",np,")[1].split(",nr,");
                    List<String> favRoutes = Arrays.asList(favRouteStrings);

                    HashSet<String> favDestStops = null;

                    if (entry.split(",np,").length > 2) {
                        String destStopStrings = entry.split(",np,")[2];
                        if (!destStopStrings.isEmpty()) {
                            String[] destStopArray = destStopStrings.split(",ns,");
                            List<String> destStopsList = Arrays.asList(destStopArray);
                            favDestStops = new HashSet<>(destStopsList);
                        }
                    }

                    // Stops and destinations compare as sets, so order does not matter, and a null
                    // destination set equals only another null.
                    if (!stops.equals(favStops) || !Objects.equals(destStops, favDestStops)) {
                        continue;
                    }

                    // A stored "all" matches an empty selection.
                    if (selectedRoutes.size() == 0 && favRoutes.get(0).equals("all")) {
                        favEntries.remove(entry);
                        break;
                    }

                    // Otherwise the stored routes must include every selected route, and no stored
                    // route of this stop may be unselected. With routes 3, 5 and 7, stored {3, 5}
                    // does not match a selection of {3}, because 5 is stored but not selected.
                    if (!favRoutes.containsAll(selectedRoutes)) {
                        continue;
                    }

                    for (StopRecord record : routes) {
                        if (!selectedRoutes.contains(record.shortName) && favRoutes.contains(record.shortName)) {
                            isOurFav = false;
                            break;
                        }
                    }

                    if (!isOurFav) {
                        continue;
                    }

                    // remove(Object) drops the first entry equal to this string.
                    favEntries.remove(entry);
                    break;
                }
            } else {
                // Stops A and B with routes 3 and 5 and no destination give
                // "A,ns,B,np,3,nr,5,np,"; with no selected route the middle part is "all".
                StringBuilder favList = new StringBuilder();
                for (int i = 0; i < stopIds.size(); i++) {
                    favList.append(stopIds.get(i));
                    if (i < stopIds.size() - 1) {
                        favList.append(",ns,");
                    }
                }
                favList.append(",np,");
                for (int i = 0; i < selectedRoutes.size(); i++) {
                    favList.append(selectedRoutes.get(i));
                    if (i < selectedRoutes.size() - 1) {
                        favList.append(",nr,");
                    }
                }
                if (selectedRoutes.size() == 0) {
                    favList.append("all");
                }
                favList.append(",np,");
                for (int i = 0; i < destinationStopIds.size(); i++) {
                    favList.append(destinationStopIds.get(i));
                    if (i < destinationStopIds.size() - 1) {
                        favList.append(",ns,");
                    }
                }
                favEntries.add(favList.toString());
            }
            // Empty entries are dropped before saving. apply updates the in-memory preferences at
            // once, so the following updateFavoriteButton reads the new string.
            StringBuilder entryList = new StringBuilder();
            for (int i = 0; i < favEntries.size(); i++) {
                if (!favEntries.get(i).equals("")) {
                    entryList.append(favEntries.get(i));
                    if (i < favEntries.size() - 1) {
                        entryList.append(",ni,");
                    }
                }
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("departure_stops", entryList.toString());
            editor.apply();
            updateFavoriteButton();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs StopDeparturesTask mode 0 on a new thread.
     */
    public void nearbyClick(View view) {
        StopDeparturesTask task = new StopDeparturesTask(StopDepartures.this, 0);
        Thread nearbyThread = new Thread(task);
        nearbyThread.start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_departures);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new DepartureAdapter2(this, departures);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new CustomLinearManager());
        recyclerView.g(new androidx.recyclerview.widget.l(recyclerView.getContext()));

        density = getResources().getDisplayMetrics().density;

        cornerRadius = (int) Math.ceil(density * 4);

        // Offline, the GTFS database is opened before any query; the timetable and destination
        // buttons need it and are hidden online.
        if (!GtfsDatabases.onlineMode) {
            GtfsDatabases.open(this, null);
            findViewById(R.id.timetableButton).setVisibility(View.VISIBLE);
            findViewById(R.id.selectDestinationStop).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.timetableButton).setVisibility(View.GONE);
            findViewById(R.id.selectDestinationStop).setVisibility(View.GONE);
        }

        // The stop_dep_multiple preference shows the button that adds an origin stop.
        if (pref.getBoolean("stop_dep_multiple", false)) {
            findViewById(R.id.addOriginStop).setVisibility(View.VISIBLE);
            // The destination filter needs the database, so the button stays hidden online.
            findViewById(R.id.selectDestinationStop).setVisibility(GtfsDatabases.onlineMode ? View.GONE : View.VISIBLE);
        } else {
            findViewById(R.id.addOriginStop).setVisibility(View.GONE);
        }

        Intent arrivalIntent = getIntent();
        stopId = arrivalIntent.getStringExtra("stop_id");
        // stop_ids overrides stop_id, and stopId becomes its first element; stopIds is not filled
        // from stop_id here.
        if (arrivalIntent.hasExtra("stop_ids")) {
            stopIds.addAll(Arrays.asList((arrivalIntent.getStringArrayExtra("stop_ids"))));
            stopId = stopIds.get(0);
        }

        if (arrivalIntent.hasExtra("selectedRoutes")) {
            Collections.addAll(selectedRoutes, arrivalIntent.getStringArrayExtra("selectedRoutes"));
        }

        // An empty route name is removed, and "all", the favorite entry's word for every route,
        // clears the selection.
        selectedRoutes.remove("");
        if (selectedRoutes.contains("all")) {
            selectedRoutes.clear();
        }

        String date = arrivalIntent.getStringExtra("date");
        String time = arrivalIntent.getStringExtra("time");

        singleRouteStopSequence = arrivalIntent.getStringExtra("single_route_stop_sequence");
        if (singleRouteStopSequence != null && singleRouteStopSequence.equals("")) {
            singleRouteStopSequence = null;
        }

        if (arrivalIntent.hasExtra("destination_stop_ids")) {
            destinationStopName = arrivalIntent.getStringExtra("destination_stop_name");
            destinationStopIds.addAll(Arrays.asList((arrivalIntent.getStringArrayExtra("destination_stop_ids"))));
            // A list holding one empty id counts as no destination filter.
            if (destinationStopIds.size() == 1 && destinationStopIds.get(0).isEmpty()) {
                destinationStopIds.clear();
            }
        }

        if (destinationStopIds.size() > 0 && !pref.getBoolean("stop_dep_multiple", false))
            findViewById(R.id.selectDestinationStop).setVisibility(View.GONE);

        // date is read as yyyyMMdd and time through parseGtfsTime, and a time past 24:00 rolls
        // into the next day: 25:10 becomes 01:10 on the following date. A past day resets to today
        // with no target. showEarlier is true only for a target in the future and at most 12 whole
        // hours ahead.
        if (date != null && time != null && !date.isEmpty() && !time.isEmpty()) {
            LocalDateTime now = LocalDateTime.now(ZoneId.of("Europe/Riga"));
            int departureTime = TransitStops.parseGtfsTime(time);
            LocalTime localTime = LocalTime.ofSecondOfDay(departureTime % (24 * 3600));
            targetTime = LocalDateTime.of(LocalDate.of(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)), Integer.parseInt(date.substring(6, 8))), localTime);
            targetTime = targetTime.plusDays(departureTime / (24 * 3600));
            dayOffset = (int) Duration.between(now.toLocalDate().atStartOfDay(), targetTime.toLocalDate().atStartOfDay()).toDays();
            if (dayOffset < 0) {
                dayOffset = 0;
                targetTime = null;
            } else {
                showEarlier = Duration.between(now, targetTime).toMinutes() > 0 && Duration.between(now, targetTime).toHours() <= 12;
            }
            updateDateText();
        }

        recyclerView.h(new RecyclerView.q_2() {
            @Override
            public void a(int newState, RecyclerView recyclerView) {
                // Load more departures once the list is scrolled to the bottom
                if (!recyclerView.canScrollVertically(1)) {
                    // newState 0 is RecyclerView's idle state.
                    if ((newState == 0)) {
                        // A load starts unless the window already ends at LocalTime.MAX of the
                        // selected day, a limit that the "now" view ignores. For today, resetting
                        // refreshCount makes the next pass rescan around now and fetch usual
                        // delays again.
                        if ((!windowEnd.equals(LocalTime.MAX.atDate(LocalDateTime.now(ZoneId.of("Europe/Riga")).plusDays(dayOffset).toLocalDate())) || showEarlier) && loadFinished) {
                            startLoading();
                            if (dayOffset == 0) {
                                refreshCount = 0;
                            }
                        }
                    }
                }
            }
        });
        // StopDeparturesTask mode 2 starts on its own thread once the views and filters are set.
        StopDeparturesTask task = new StopDeparturesTask(StopDepartures.this, 2);
        Thread updateThread = new Thread(task);
        updateThread.start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the refresh loop and lets it go, so onResume starts a new one for today even while
        // this one ends its pass.
        if (refreshThread != null) {
            refreshThread.interrupt();
            refreshThread = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only today's board refreshes, so a new refresh thread is started on resume only when
        // dayOffset is 0.
        if (dayOffset == 0) {
            startRefresh();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public String destinationStopName = "";
    /**
     * Destination stop ids, compared offline with the stops after each departure's stop on its
     * trip; stopFilterClear empties the list.
     */
    public final ArrayList<String> destinationStopIds = new ArrayList<>();

    public void selectDestinationStop(View v) {
        Intent intent = new Intent(this, SearchResults.class);
        // SearchResults mode 4 receives the current origin ids, and the pick comes back through
        // destinationPicker's callback.
        intent.putExtra("mode", 4);
        intent.putExtra("origin_stop_ids", stopIds.toArray(new String[0]));
        destinationPicker.D(intent);
    }

    /**
     * Removes both the single-route and the destination filters, restores the controls, reapplies
     * the route chips when there are routes, and reloads.
     */
    public void stopFilterClear(View v) {
        singleRouteStopSequence = null;
        destinationStopIds.clear();
        destinationStopName = "";
        findViewById(R.id.favoriteButton).setVisibility(View.VISIBLE);
        findViewById(R.id.timetableButton).setVisibility(GtfsDatabases.onlineMode ? View.GONE : View.VISIBLE);
        if (routes.size() > 0) {
            findViewById(R.id.routeSelectScroll).setVisibility(View.VISIBLE);
            applyRouteFilter();
        }
        findViewById(R.id.stopFilterContainer).setVisibility(View.GONE);
        reload();
    }

    /**
     * Sends every route's shortName when none is selected, otherwise the selected entries. One
     * name goes as "route" and more as "routes"; with no routes at all no activity is started.
     */
    public void timetableClick(View v) {
        Intent intent = new Intent(this, DepartureTableActivity.class);
        intent.putExtra("stop_id", stopId);
        String[] selectedRoutes;
        if (this.selectedRoutes.size() == 0 && routes.size() != 0) {
            selectedRoutes = new String[routes.size()];
            int i = 0;
            for (StopRecord record : routes) {
                selectedRoutes[i] = record.shortName;
                i++;
            }
        } else if (this.selectedRoutes.size() != 0) {
            selectedRoutes = new String[this.selectedRoutes.size()];
            int i = 0;
            for (String name : this.selectedRoutes) {
                selectedRoutes[i] = name;
                i++;
            }
        } else {
            selectedRoutes = new String[0];
        }
        if (selectedRoutes.length != 0) {
            if (selectedRoutes.length == 1) {
                intent.putExtra("route", selectedRoutes[0]);
            } else {
                intent.putExtra("routes", selectedRoutes);
            }
            startActivity(intent);
        }
    }

    /**
     * Rebuilds the banner for alerts[alertIndex]; an out-of-range index resets to -1 and leaves
     * the container empty.
     */
    public final void showAlert() {
        LinearLayout alertContainer = findViewById(R.id.alertContainer);
        alertContainer.removeAllViews();
        if (alerts.size() <= alertIndex || alertIndex < 0) {
            alertIndex = -1;
            return;
        }
        Alert alert = alerts.get(alertIndex);
        View view = getLayoutInflater().inflate(R.layout.item_alert_small, null);
        view.setTag(alert);
        view.setOnClickListener(new AlertClickListener(this, 0));

        TextView alertTitle = view.findViewById(R.id.alertTitle);
        TextView alertDescription = view.findViewById(R.id.alertDescription);

        view.findViewById(R.id.hideAlertButton).setTag(alert);
        view.findViewById(R.id.hideAlertButton).setOnClickListener(new StopDeparturesClickListener(this, 1));

        // The previous button is shown only after index 0, and the next button only before the
        // last alert. Title and description use the first translation.
        if (alertIndex > 0) {
            view.findViewById(R.id.prevButton).setVisibility(View.VISIBLE);
            view.findViewById(R.id.prevButton).setOnClickListener(new AlertClickListener(this, 1));
        } else {
            view.findViewById(R.id.prevButton).setVisibility(View.INVISIBLE);
        }

        if (alertIndex < alerts.size() - 1) {
            view.findViewById(R.id.nextButton).setVisibility(View.VISIBLE);
            view.findViewById(R.id.nextButton).setOnClickListener(new StopDeparturesClickListener(this, 2));
        } else {
            view.findViewById(R.id.nextButton).setVisibility(View.INVISIBLE);
        }

        alertTitle.setText(alert.getHeaderText().getTranslation(0).getText());
        alertDescription.setText(alert.getDescriptionText().getTranslation(0).getText());

        ((LinearLayout) (findViewById(R.id.alertContainer))).addView(view);
    }

    public final void reload() {
        updateWindow();
        // itemCount is read before the lists are cleared and is passed to adapter.f along with 0.
        int itemCount = departures.size();
        findViewById(R.id.depTimesNotFoundText).setVisibility(View.GONE);
        // Alerts are cleared here and rebuilt by the next loadAlerts from the refresh loop.
        alerts.clear();
        alertIndex = -1;
        synchronized (departures) {
            departures.clear();
            pastDepartures.clear();
            pendingDepartures.clear();
            loadedKeys.clear();
        }
        adapter.f(0, itemCount);
        startLoading();
        // For today, a refresh thread starts if none is alive. For other days a running one is
        // interrupted, and its loop also ends once it sees a nonzero dayOffset.
        if (dayOffset == 0) {
            startRefresh();
        }
        if (dayOffset != 0 && refreshThread != null) {
            refreshThread.interrupt();
        }
        updateDateText();
        // Both date buttons are disabled here, before StopDepartureTask mode 0 is started on its
        // own thread.
        findViewById(R.id.buttonLeft).setEnabled(false);
        findViewById(R.id.buttonRight).setEnabled(false);
        StopDepartureTask task = new StopDepartureTask(StopDepartures.this, 0);
        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * Parses the same entry format as favoriteClick and applies the same match rules; the first
     * matching entry sets the filled star and isFavorite.
     */
    public final void updateFavoriteButton() {
        SharedPreferences pref = getSharedPreferences("Favorites", MODE_PRIVATE);
        String stopsString = pref.getString("departure_stops", "");
        String[] stopsStringArray = stopsString.split(",ni,");

        boolean isFav = false;
        HashSet<String> stops = new HashSet<>(stopIds);

        HashSet<String> destStops = null;
        if (destinationStopIds.size() > 0) {
            destStops = new HashSet<>(destinationStopIds);
        }

        for (String str : stopsStringArray) {
            if (!str.equals("")) {
                String[] favStopStrings = str.split(",np,")[0].split(",ns,");
                List<String> favStopsList = Arrays.asList(favStopStrings);
                HashSet<String> favStops = new HashSet<>(favStopsList);
                String[] favRouteStrings = str.split(",np,")[1].split(",nr,");
                List<String> favRoutes = Arrays.asList(favRouteStrings);

                HashSet<String> favDestStops = null;

                if (str.split(",np,").length > 2) {
                    String destStopStrings = str.split(",np,")[2];
                    if (!destStopStrings.isEmpty()) {
                        String[] destStopArray = destStopStrings.split(",ns,");
                        List<String> destStopsList = Arrays.asList(destStopArray);
                        favDestStops = new HashSet<>(destStopsList);
                    }
                }

                if (stops.equals(favStops) && Objects.equals(destStops, favDestStops)) {

                    // A stored "all" matches an empty selection. Otherwise every selected route
                    // must be stored, and no unselected route of this stop may be stored.
                    if (selectedRoutes.size() == 0 && favRoutes.get(0).equals("all")) {
                        isFav = true;
                    } else if (favRoutes.containsAll(selectedRoutes)) {
                        isFav = true;
                        for (StopRecord record : routes) {
                            if (!selectedRoutes.contains(record.shortName) && favRoutes.contains(record.shortName)) {
                                isFav = false;
                                break;
                            }
                        }
                    }

                    if (isFav) {
                        break;
                    }
                }
            }
        }

        ImageButton favButton = findViewById(R.id.favoriteButton);

        if (isFav) {
            favButton.setImageDrawable(e.a_2.a(getApplicationContext(), R.drawable.ic_star_white_24dp));
            isFavorite = true;
        } else {
            favButton.setImageDrawable(e.a_2.a(getApplicationContext(), R.drawable.ic_star_outline_white_24dp));
            isFavorite = false;
        }
    }
}
