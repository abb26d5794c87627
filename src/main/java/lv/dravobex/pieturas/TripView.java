/*
 * Shows one transit trip as a list of stop rows and as vehicle markers on a map, with live timing
 * layered over the schedule. onCreate reads the trip id, service date and stop-sequence window
 * from the Intent, binds the adapter to the shared stops list and starts a RouteLoader3 thread,
 * while the map is delivered separately to j. loadTripStops fills that list from GtfsDatabases
 * with stop rows, link rows for transfers and block neighbours, and the route shape.
 * runLiveUpdates, reached through startLiveUpdates, waits for stopsLoaded, then loops every five
 * seconds, merging delay files, realtime feed skips and cancellations, and vehicle positions into
 * the same rows, and posts each redraw with runOnUiThread. onPause interrupts the live thread, and
 * onResume starts it again while liveEnabled holds.
 */
package lv.dravobex.pieturas;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.ui.RotationLayout;
import com.google.transit.realtime.GtfsRealtime;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class TripView extends d.d_2 implements x3.c {

    /**
     * Start inverted, minimum latitude 90 against maximum -90 and the same for longitude, so the
     * first coordinate run through a min/max comparison replaces both ends of each range.
     */
    public double minLat = 90, maxLat = -90, minLon = 90, maxLon = -90;

    /**
     * Set true once the stop rows exist; runLiveUpdates polls it every 200 ms and does not touch
     * the rows before then.
     */
    public boolean stopsLoaded = false;
    /**
     * Set in j after the map is styled; vehicle markers are only posted to the UI thread while it
     * is true.
     */
    public boolean mapReady = false;

    /**
     * Taken from the UI night mode in onCreate and replaced in j by what applyMapStyle returns; it
     * picks the light or dark marker drawables and the badge tint in the live loop.
     */
    public boolean darkMode = false;

    /**
     * Decided once in onCreate from the trip date or the live extra; onResume restarts the live
     * thread only while it is true.
     */
    public boolean liveEnabled = false;

    /**
     * Built over the stops list itself, so rows added or changed by the loader and live threads
     * show up once the list is redrawn.
     */
    public DepartureAdapter adapter;

    public View mapView;

    /**
     * When false, onCreate opens the local GTFS databases; it is also forwarded to
     * TripInfoActivity.
     */
    public boolean onlineMode = false;

    /**
     * The live loop's thread; onPause interrupts it and drops the reference, and startLiveTracking
     * checks it so two loops are not started side by side.
     */
    public Thread liveThread;

    public final HashMap vehicleMarkers = new HashMap();

    /**
     * Both come from the Intent in onCreate; tripId keys every database query and every live file
     * or feed lookup.
     */
    public String tripId, stopId;

    /**
     * Rows shared by the adapter, loadTripStops and the live thread. Rows with rowType 0 are
     * stops; rowType 1 rows link to another trip (in-seat transfers, previous or next block trip)
     * and carry linkedTripId, date and label instead of stop data.
     */
    public final ArrayList<TransitStops.TripFilter> stops = new ArrayList();

    /**
     * Inclusive stop-sequence window of the rider's segment, from the stop_sequence and
     * end_stop_sequence extras; the defaults cover the whole trip. startSequence also picks the
     * row the per-stop departure check reads.
     */
    public int startSequence = 1;
    public int endSequence = Integer.MAX_VALUE;

    /**
     * Service day of the trip; null until onCreate reads the date extra or falls back to today in
     * the Riga time zone.
     */
    public LocalDate tripDate = null;

    /**
     * Created empty in j; updateMarkerVisibility walks it.
     */
    public ArrayList<z3.i_2> stopMarkers;

    /**
     * First row returned by getTripRoute, null until loaded or when that query is empty; its
     * shortName, code, zoneId and parentId feed the vehicle markers and the per-stop departure
     * match.
     */
    public StopRecord tripInfo;

    public x3.a_2 map;

    /**
     * Shape of the trip in sorted order; loadTripStops replaces it with a fresh list before
     * filling it.
     */
    public ArrayList<LatLng> routePoints = new ArrayList<>();

    /**
     * Guards startDataLoad so only the first call starts a load.
     */
    public boolean loading = false;

    public int cancelState = 0; // 0 - normal, 1 - trip cancelled
    /**
     * Stop sequences the realtime feed marked SKIPPED on its last matching read for this trip.
     */
    public final ArrayList<Integer> skippedStops = new ArrayList<>();

    public String lastStatus = null;

    /**
     * updateMarkerVisibility shows stop markers only when the value it compares is strictly above
     * this.
     */
    public double minZoom = 0;

    /**
     * Reads the trip from the Intent, wires the list and the map fragment, decides whether live
     * data applies and starts the background load; heavy work is left to other threads so this
     * returns quickly.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_view);

        // GtfsDatabases.onlineMode is only the default; an online_mode extra overrides it.
        onlineMode = GtfsDatabases.onlineMode;

        mapView = findViewById(R.id.map);
        // The map arrives later through j; if the fragment is missing, mapReady stays false and no
        // vehicle markers are posted.
        SupportMapFragment supportMapFragment = (SupportMapFragment) s().D(R.id.map);
        if (supportMapFragment != null)
            supportMapFragment.g0(this);

        Context applicationContext = getApplicationContext();
        synchronized (x3.b_2.class) {
            x3.b_2.a(applicationContext);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new DepartureAdapter(this, stops);
        recyclerView.setAdapter(adapter);
        CustomLinearManager linearLayoutManager = new CustomLinearManager();
        recyclerView.setLayoutManager(linearLayoutManager);
        androidx.recyclerview.widget.l decorator = new androidx.recyclerview.widget.l(recyclerView.getContext());
        recyclerView.g(decorator);
        // Corner radius in pixels for 4 dp, rounded up: at density 2.75, 4 × 2.75 = 11.0 gives 11;
        // at density 1.5 it gives 6.
        int cornerRadius = (int) Math.ceil(4 * getResources().getDisplayMetrics().density);

        Intent intent = getIntent();

        onlineMode = intent.getBooleanExtra("online_mode", onlineMode);
        tripId = intent.getStringExtra("trip_id");

        stopId = intent.getStringExtra("stop_id");

        // The date extra must be ISO yyyy-MM-dd for LocalDate.parse; a value in another form
        // throws here and onCreate does not finish.
        if (intent.hasExtra("date")) {
            tripDate = LocalDate.parse(intent.getStringExtra("date"));
        }
        // Defaults of 1 and Integer.MAX_VALUE put every stop inside the segment.
        startSequence = intent.getIntExtra("stop_sequence", 1);
        endSequence = intent.getIntExtra("end_stop_sequence", Integer.MAX_VALUE);

        // Offline mode needs the local databases open before loadTripStops queries them.
        if (!onlineMode) {
            GtfsDatabases.open(this, null);
        }
        // Live data applies to a trip dated today, or to one dated yesterday while Riga local time
        // is before 03:00. Example: at 01:30 a trip dated the previous day turns live on; at 03:10
        // it does not.
        if (tripDate != null) {
            if (LocalTime.now(ZoneId.of("Europe/Riga")).isBefore(LocalTime.of(3, 0)) && tripDate.equals(LocalDate.now(ZoneId.of("Europe/Riga")).minusDays(1))) {
                liveEnabled = true;
            }
            if (tripDate.equals(LocalDate.now(ZoneId.of("Europe/Riga")))) {
                liveEnabled = true;
            }
        }
        // The live extra turns live data on whatever the date.
        if (intent.getBooleanExtra("live", false))
            liveEnabled = true;

        // Defaulted only after the live checks, so a missing date enables live data only through
        // the live extra; defaulting first would make every dateless trip count as today's.
        if (tripDate == null) {
            tripDate = LocalDate.now(ZoneId.of("Europe/Riga"));
        }
        try {
            // Only an explicit night or day setting changes darkMode; an undefined mode keeps
            // false until j sets it from the map style.
            int nightModeFlags = getApplicationContext().getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                case android.content.res.Configuration.UI_MODE_NIGHT_YES:
                    darkMode = true;
                    break;

                case android.content.res.Configuration.UI_MODE_NIGHT_NO:
                    darkMode = false;
                    break;

                default:
            }

            // An exception while starting the live thread is dropped with the rest of this block,
            // so the list still loads without live data.
            if (liveEnabled) {
                startLiveTracking();
            }
        } catch (Exception ignored) {
        }

        // The loader thread gets the RecyclerView and the corner radius; onCreate returns without
        // waiting for it.
        RouteLoader3 routeLoader3 = new RouteLoader3(this, cornerRadius, recyclerView);
        Thread load = new Thread(routeLoader3);
        load.start();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The interrupt ends runLiveUpdates at its next loop check. The thread is let go, so
        // onResume starts a new one when live data applies, even while this one ends.
        if (liveThread != null) {
            liveThread.interrupt();
            liveThread = null;
        }
    }

    /**
     * Restarts the live loop onPause stopped; startLiveTracking refuses while the held thread is
     * still alive.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (liveEnabled) {
            startLiveTracking();
        }
    }

    /**
     * Ignored until loadTripStops has set tripInfo. Passes the route's shortName as route_id,
     * along with the trip id and the online mode.
     */
    public void tripInfoClick(View view) {
        if (tripInfo == null)
            return;

        Intent intent = new Intent(getApplicationContext(), TripInfoActivity.class);
        intent.putExtra("online_mode", onlineMode);
        intent.putExtra("route_id", tripInfo.shortName);
        intent.putExtra("trip_id", tripId);
        startActivity(intent);
    }

    public final void startDataLoad() {
        // Skipped once a load has started, so the map and the stops callbacks draw it once.
        if (loading)
            return;
        loading = true;

        // The app settings are read here and handed with code 19 to a DispatchRunnable on a new
        // thread, so the UI thread does not wait.
        SharedPreferences preferences = getSharedPreferences(androidx.preference.e_2.b(this), MODE_PRIVATE);

        app.util.DispatchRunnable dispatchRunnable = new app.util.DispatchRunnable(this, 19, preferences);
        Thread thread = new Thread(dispatchRunnable);
        thread.start();
    }

    public static final int ZERO = 0;

    /**
     * Picks a display name for another trip: its headsign, else its last stop's name, else this
     * trip's description, else an empty string, with double quotes removed. A headsign list whose
     * first entry is empty falls through to the last stop; the description applies only when that
     * list is empty too. A headsign stored as "X" with quotes comes back as X.
     */
    public final String resolveTripName(String tripId) {
        List<String> names = GtfsDatabases.database.dao().getTripHeadsigns(tripId).a();
        if (names.size() <= 0 || names.get(ZERO).isEmpty()) {
            names = GtfsDatabases.database.dao().findLastStopName(tripId).a();

            if (names.size() <= ZERO) {
                return tripInfo != null && tripInfo.description != null ? (tripInfo.description.replace("\"", "")) : "";
            }
        }

        return (names.get(ZERO).replace("\"", ""));
    }

    /**
     * Builds the stops list on the calling thread: a row per stop time, then link rows for in-seat
     * transfers and neighbouring block trips, then the route shape. An exception outside a single
     * row ends the build where it is, leaving the rows added so far. A null or empty route returns
     * before any row is added and leaves tripInfo unset.
     */
    public final void loadTripStops() {
        try {
            List<StopRecord> tripInfoList = GtfsDatabases.database.dao().getTripRoute(tripId).a();
            if (tripInfoList == null) {
                return;
            }
            if (tripInfoList.size() == ZERO) {
                return;
            }
            tripInfo = tripInfoList.get(ZERO);
            // A non-empty url on the route posts UI update 1 to the main thread.
            if (tripInfo.url != null && !tripInfo.url.equals("")) {
                runOnUiThread(new TripViewUpdater(this, 1));
            }
            SharedPreferences preferences = getSharedPreferences(androidx.preference.e_2.b(this), MODE_PRIVATE);

            boolean sharedRules = true;

            // Technical stop times are included only with the stop_dep_show_technical setting on.
            List<StopRecord2> inTrip = GtfsDatabases.database.dao().getTripStopTimes(tripId, preferences.getBoolean("stop_dep_show_technical", false)).a();
            inTrip.sort(Comparator.comparingInt(new SortKeyFunction(3)));

            // Trip-wide rule candidates: pickup from the first stop time and drop-off from the
            // second, or the first when there is only one. Every row must then match both, so a
            // first stop whose drop-off type differs from the others already makes the rules
            // per-row.
            int pickupType = 0, dropOffType = 0;

            if (inTrip.size() > ZERO) {
                pickupType = inTrip.get(ZERO).pickupType;
                dropOffType = inTrip.get(inTrip.size() > 1 ? 1 : ZERO).dropOffType;

                // The rules are shown once for the whole trip only when every stop shares them
                for (StopRecord2 stop : inTrip) {
                    if (stop.pickupType != pickupType || stop.dropOffType != dropOffType) {
                        sharedRules = false;
                        break;
                    }
                }
            }

            for (StopRecord2 dbObj : inTrip) {
                TransitStops.TripFilter currentTrip = new TransitStops.TripFilter();
                try {
                    // A failing stop lookup or row build is caught per row, so that stop is left
                    // out and the remaining stops are still added.
                    Stop stop = GtfsDatabases.database.dao().getStop(dbObj.stopId).a();

                    currentTrip.departureTime = dbObj.departureTimeSod;

                    currentTrip.arrivalTime = dbObj.arrivalTimeSod;
                    currentTrip.stopId = dbObj.stopId;
                    // inSegment holds when startSequence ≤ sequence ≤ endSequence: with 5 and 12,
                    // sequences 5 through 12 are in, 4 and 13 are out.
                    currentTrip.inSegment = startSequence <= dbObj.stopSequence;
                    if (endSequence < dbObj.stopSequence) {
                        currentTrip.inSegment = false;
                    }

                    currentTrip.distance = -1;
                    currentTrip.sequence = dbObj.stopSequence;

                    currentTrip.stopName = stop.stopName;
                    currentTrip.latitude = stop.stopLat;
                    currentTrip.longitude = stop.stopLon;

                    // Only wheelchairBoarding 1 counts as accessible; null and every other value
                    // do not.
                    currentTrip.accessible = stop.wheelchairBoarding != null && stop.wheelchairBoarding == 1;
                    currentTrip.stopCode = stop.stopCode;
                    currentTrip.headsign = dbObj.headsign;

                    // With shared rules the rows keep their default types, and the rules are shown
                    // once in the status view below instead.
                    if (!sharedRules) {
                        currentTrip.pickupType = dbObj.pickupType;
                        currentTrip.dropOffType = dbObj.dropOffType;
                    }

                    currentTrip.platform = stop.platform;
                    currentTrip.siriStopId = stop.siriId;

                    // GTFS times may pass 24:00 within one service day: a departure at 90000 s
                    // (25:00) belongs to the next calendar date, while 86399 s stays on tripDate.
                    currentTrip.date = dbObj.departureTimeSod >= 24 * 60 * 60 ? tripDate.plusDays(1) : tripDate;

                    // Rows start at status 1 when a cancellation or skip is already recorded from
                    // the feed.
                    if (cancelState == 1 || skippedStops.contains(dbObj.stopSequence)) {
                        currentTrip.status = 1;
                    }

                    stops.add(currentTrip);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stop rows are re-sorted before any link row exists, so the insert positions below
            // index into sorted stops.
            stops.sort(Comparator.comparingInt(new SortKeyExtractor(0)));

            // The banner appears only when all stops share rules, at least one type is non-zero
            // and the trip is not cancelled; its colour comes from the theme's yellowTextColor
            // attribute.
            if (sharedRules && (pickupType != ZERO || dropOffType != ZERO) && cancelState == ZERO) {
                TypedValue outValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.yellowTextColor, outValue, true);
                int yellowColor = outValue.data;

                TextView statusView = findViewById(R.id.trip_status);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(TransitStops.describePickupDropOff(this, pickupType, dropOffType));
                statusView.setTextColor(yellowColor);
            }

            // Each incoming transfer inserts a link row just before the first stop row at its
            // arrival stop, labelled with the first stop name of the trip it comes from; later
            // rows at the same stop get none.
            List<InSeatTransfer> incoming = GtfsDatabases.database.dao().getIncomingTransfers(tripId).a();

            for (InSeatTransfer dbObj : incoming) {
                for (int i = 0; i < stops.size(); i++) {
                    TransitStops.TripFilter currentTrip = stops.get(i);
                    if (currentTrip.rowType == 0 && currentTrip.stopId.equals(dbObj.toStopId)) {
                        TransitStops.TripFilter dummy = new TransitStops.TripFilter();
                        dummy.rowType = 1;
                        dummy.linkedTripId = dbObj.fromTripId;
                        dummy.date = tripDate;

                        dummy.label = getString(R.string.in_seat_transport_from_, GtfsDatabases.database.dao().getFirstStopName(dbObj.fromTripId).a());
                        stops.add(i, dummy);
                        break;
                    }
                }
            }
            // Each outgoing transfer inserts a link row right after the first stop row at its
            // departure stop, labelled with the next trip's name and start time.
            List<InSeatTransfer> outgoing = GtfsDatabases.database.dao().getOutgoingTransfers(tripId).a();
            for (InSeatTransfer dbObj : outgoing) {
                for (int i = 0; i < stops.size(); i++) {
                    TransitStops.TripFilter currentTrip = stops.get(i);
                    if (currentTrip.rowType == 0 && currentTrip.stopId.equals(dbObj.fromStopId)) {
                        TransitStops.TripFilter dummy = new TransitStops.TripFilter();
                        dummy.rowType = 1;
                        dummy.linkedTripId = dbObj.toTripId;
                        dummy.date = tripDate;

                        int depTime = GtfsDatabases.database.dao().getTripStartTime(dbObj.toTripId).a();
                        // The start time is seconds from the service day's midnight turned into a
                        // clock time, so it wraps: 30600 s gives 08:30 and 90000 s gives 01:00.
                        LocalTime startTime = tripDate.atStartOfDay().plusSeconds(depTime).toLocalTime();

                        dummy.label = getString(R.string.in_seat_transfer_to_, resolveTripName(dbObj.toTripId), startTime.format(DateTimeFormatter.ofPattern("HH:mm")));

                        stops.add(i + 1, dummy);
                        break;
                    }
                }
            }

            // Trips sharing a non-empty blockId come from getBlockTrips; the trips either side of
            // this one in that order become link rows at the top and bottom. Block [A, B, C] seen
            // from B adds a previous row for A first and a next row for C last; seen from A only
            // the next row; a trip absent from the list adds neither.
            PlaceEntry p = GtfsDatabases.database.dao().getTripDetails(tripId).a();

            if (p.blockId != null && !p.blockId.equals("")) {
                List<String> blockTrips = GtfsDatabases.database.dao().getBlockTrips(p.blockId).a();
                int tripIndex = -1;
                for (int i = 0; i < blockTrips.size(); i++) {
                    if (blockTrips.get(i).equals(tripId)) {
                        tripIndex = i;
                        break;
                    }
                }
                if (tripIndex != -1) {
                    if (tripIndex > 0) {
                        TransitStops.TripFilter dummy = new TransitStops.TripFilter();
                        dummy.rowType = 1;
                        dummy.linkedTripId = blockTrips.get(tripIndex - 1);
                        dummy.date = tripDate;

                        dummy.label = getString(R.string.previous_trip);

                        stops.add(0, dummy);
                    }
                    if (blockTrips.size() > tripIndex + 1) {
                        TransitStops.TripFilter dummy = new TransitStops.TripFilter();
                        dummy.rowType = 1;
                        dummy.linkedTripId = blockTrips.get(tripIndex + 1);
                        dummy.date = tripDate;

                        dummy.label = getString(R.string.next_trip);

                        stops.add(dummy);
                    }
                }
            }
            // A non-zero wheelchairAccessible hands the trip details to the UI thread.
            if (p.wheelchairAccessible != 0) {
                runOnUiThread(new d.r_2(this, 10, p));
            }

            // Shape points are sorted by their key before conversion to LatLng, so routePoints
            // follows that order.
            List<Coordinates> c = GtfsDatabases.database.dao().getShapePoints(tripId).a();
            c.sort(Comparator.comparingInt(new SortKeyExtractor(1)));

            routePoints = new ArrayList<>();

            for (Coordinates coord : c) {
                routePoints.add(new LatLng(coord.latitude, coord.longitude));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry into the private live loop; it runs on the calling thread and returns only when
     * the loop ends.
     */
    public static void startLiveUpdates(TripView tripView, SharedPreferences preferences) {
        tripView.runLiveUpdates(preferences);
    }

    /**
     * Runs until interrupted: waits for the rows, reads the usual delays once, then on every pass
     * checks the start stop's departure, the trip's live times file and the vehicle positions,
     * reading the realtime feed every fifth pass.
     */
    private void runLiveUpdates(final SharedPreferences preferences) {
        boolean showAllTracks = false;

        // showAllTracks starts from the live_show_all setting and is later switched by whether the
        // trip's live times file is reachable.
        if (preferences.getBoolean("live_show_all", false)) {
            showAllTracks = true;
        }

        // The usual delays go onto the stop rows, so they are read once RouteLoader3 has built
        // them (an interrupt meanwhile ends the loop), and the rows are redrawn after the read.
        while (!stopsLoaded) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                return;
            }
        }
        // Lines are sequence,delay until a line of '-'; each delay is stored on every stop row
        // with that sequence.
        String historicalUrl = "https://transit-data.example/pieturas/dati/trips/historical/" + tripId + ".txt";
        int fetchCount = 0;
        // Three attempts at most, 0, 1 and 2, with a 200 ms pause after each; a failed open or
        // parse moves on to the next, while a full read sets fetchCount to 100 and the increment
        // leaves 101.
        while (fetchCount < 3) {
            try {
                InputStream inStream = new URL(historicalUrl).openStream();
                InputStreamReader streamReader = new InputStreamReader(inStream);
                BufferedReader buffer = new BufferedReader(streamReader);

                String line;

                while ((line = buffer.readLine()) != null) {
                    if (line.equals("-")) {
                        break;
                    }
                    String[] tokens = (line.split(","));
                    int sequenceNumber = Integer.parseInt(tokens[0]);
                    for (int i = 0; i < stops.size(); i++) {
                        TransitStops.TripFilter timetable = stops.get(i);
                        if (timetable.rowType == 0 && timetable.sequence == sequenceNumber) {
                            timetable.historicalDelay = (Integer.parseInt(tokens[1]));
                        }
                    }
                }
                try {
                    buffer.close();
                } catch (Exception ignored) {
                }
                // The file was read, no further attempts
                fetchCount = 100;
            } catch (Exception ignored) {
            }
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e1) {
                // The interrupt (onPause) is kept, so the loop below ends at once.
                Thread.currentThread().interrupt();
            }
            ++fetchCount;
        }
        // One redraw after the delays, whether or not any were read.
        runOnUiThread(new TripViewTask(this, 0));

        // passCount counts passes of the loop. The realtime feed is read on passes 0, 5, 10 and so
        // on, which is about once per five 5-second sleeps plus the time the fetches take.
        int passCount = 0;

        while (!Thread.interrupted()) {
            int startRow = 0;

            // startRow ends as the index of the last row whose sequence equals startSequence,
            // or 0 when there is none.
            for (int i = 0; i < stops.size(); i++) {
                TransitStops.TripFilter h = stops.get(i);
                if (h.sequence == startSequence) {
                    startRow = i;
                }
            }

            boolean readFeed = passCount % 5 == 0;

            if (readFeed) {
                applyRealtimeUpdates();
            }

            try {
                // The per-stop departure check runs only for trip ids starting with ee-, only when
                // the start row has a non-empty SIRI stop id and only when the source answers;
                // columns 2 and 3 hold the expected and scheduled times.
                if (tripId.startsWith("ee-")) {
                    if (!Objects.equals(stops.get(startRow).siriStopId, "")) {
                        String timeCheckUrl;
                        int expectedColumn = 2, scheduledColumn = 3;
                        if (tripId.startsWith("rs-")) {
                            timeCheckUrl = "https://saraksti.rigassatiksme.lv/siri-stop-departures.php?stopid=" + stops.get(startRow).siriStopId;
                            expectedColumn++;
                            scheduledColumn++;
                        }
                        else
                            timeCheckUrl = "https://transport.tallinn.ee/siri-stop-departures.php?stopid=" + stops.get(startRow).siriStopId;

                        URL realtimeSource = new URL(timeCheckUrl);
                        if (TransitStops.isUrlReachable(realtimeSource.toString())) {
                            InputStream inStream = realtimeSource.openStream();
                            InputStreamReader streamReader = new InputStreamReader(inStream);
                            BufferedReader reader = new BufferedReader(streamReader);
                            String pole;

                            while ((pole = reader.readLine()) != null) {
                                String[] fields = pole.split(",");

                                // Lines with fewer than five fields are skipped.
                                if (fields.length < 5) {
                                    continue;
                                }
                                // The vehicle kind becomes a GTFS route_type code (tram 0, bus 3,
                                // trolleybus 11), and an unknown kind keeps 0. A line applies only
                                // when both the route code and that type match tripInfo.
                                int routeType = 0;
                                switch (fields[0]) {
                                    case "bus":
                                        routeType = 3;
                                        break;

                                    case "trol":
                                        routeType = 11;
                                        break;

                                    case "tram":
                                        routeType = 0;
                                        break;
                                }
                                if (!tripInfo.code.equals(fields[1]) || tripInfo.sequence != routeType) {
                                    continue;
                                }
                                // A scheduled value starting with '-' is not parsed and the line
                                // is dropped.
                                if (!fields[scheduledColumn].startsWith("-")) {
                                    int scheduledTime = Integer.parseInt(fields[scheduledColumn]);

                                    TransitStops.TripFilter stopRec = stops.get(startRow);
                                    // A field 6 of Z marks the start stop accessible; any other
                                    // value there clears the flag.
                                    if (tripId.startsWith("ee-") && fields.length > 6) {
                                        stopRec.accessible = fields[6].equals("Z");
                                    }

                                    // A departure is taken only when the scheduled column is within 60 of
                                    // the row's scheduled departureTime. The value stored is
                                    // the expected column less 30.
                                    if (Math.abs(stopRec.departureTime - scheduledTime) < 60) {
                                        // Example: departureTime 30000 and scheduled 30020 differ
                                        // by 20, so an expected 30100 stores 30070 and refreshes
                                        // that row; a scheduled 30075, 75 away, is ignored.
                                        stops.get(startRow).liveDeparture = (Integer.parseInt(fields[expectedColumn]) - 30);
                                        stops.get(startRow).live = true;
                                        runOnUiThread(new TripRefreshTask(this, startRow, 1));
                                    }
                                }
                            }
                            reader.close();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When this trip's live times file cannot be reached, all tracks are shown; when it
            // can, showAllTracks returns to the live_show_all setting.
            String liveScheduleUrl = "https://transit-data.example/pieturas/dati/trips/" + tripId + ".txt";

            if (!TransitStops.isUrlReachable(liveScheduleUrl)) {
                showAllTracks = true;
            } else {
                if (!preferences.getBoolean("live_show_all", false)) {
                    showAllTracks = false;
                }

                try {
                    InputStream inStream = new URL(liveScheduleUrl).openStream();
                    InputStreamReader streamReader = new InputStreamReader(inStream);
                    BufferedReader buffer = new BufferedReader(streamReader);

                    // The first line is a header; with six or more fields and a field 3 other than
                    // None it goes to the UI thread as DispatchRunnable code 20.
                    String pole = buffer.readLine();
                    String[] tokens = pole.split(",");
                    if (tokens.length >= 6 && !tokens[3].equals("None")) {
                        runOnUiThread(new app.util.DispatchRunnable(this, 20, tokens));
                    }

                    while ((pole = buffer.readLine()) != null) {
                        if (pole.equals("-")) {
                            break;
                        }

                        tokens = (pole.split(","));
                        // Data lines hold sequence, a field not read here, arrival and departure,
                        // exactly four fields; other lengths and negative sequences are skipped.
                        if (tokens.length != 4) {
                            continue;
                        }
                        int sequenceNumber = Integer.parseInt(tokens[0]);
                        if (sequenceNumber < 0) {
                            continue;
                        }

                        // beyondStops stays true only when no row of either type has a sequence at
                        // or above this one. With rows up to sequence 20, a file line of 25 ends
                        // the read.
                        boolean beyondStops = true;
                        TransitStops.TripFilter timetable = null;

                        for (TransitStops.TripFilter a : stops) {
                            if (a.sequence >= sequenceNumber) {
                                beyondStops = false;
                            }
                            if (a.rowType == 0 && a.sequence == sequenceNumber) {
                                timetable = a;
                                break;
                            }
                        }
                        // No stop reaches this sequence number, so the rest of the file is skipped
                        if (beyondStops) {
                            break;
                        }
                        if (timetable != null) {
                            timetable.live = true;
                            if (!tokens[2].contains("None")) {
                                // Times go through TransitStops.parseGtfsTime; a None arrival
                                // leaves the earlier liveArrival in place.
                                timetable.liveArrival = (TransitStops.parseGtfsTime(tokens[2]));
                            }
                            if (tokens[3].contains("None")) {
                                // When there is no departure, the arrival stands in for it only at
                                // the last stop, the stop row with the highest sequence. Otherwise
                                // the row loses its live flag.
                                if (sequenceNumber == stops.stream().filter(s -> s.rowType == 0).mapToInt(s -> s.sequence).max().orElse(-1) && !tokens[2].contains("None")) {
                                    timetable.liveDeparture = (TransitStops.parseGtfsTime(tokens[2]));
                                } else {
                                    timetable.live = false;
                                }
                            } else {
                                timetable.liveDeparture = (TransitStops.parseGtfsTime(tokens[3]));
                            }
                        }
                    }

                    // Redraw after every read of the file, even one with no matching lines.
                    runOnUiThread(new TripViewTask(this, 0));

                    streamReader.close();
                    buffer.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // Each line is one vehicle; only lines with more than seven fields whose field 2
                // equals the route's shortName become markers. Field 1 is the trip id, fields 5
                // and 6 the position, 7 the heading, 8 the speed and 9 an optional badge.
                InputStream inAll = new URL("https://transit-data.example/pieturas/dati/trips/vehicles.txt").openStream();
                InputStreamReader streamRead = new InputStreamReader(inAll);
                BufferedReader buffAll = new BufferedReader(streamRead);

                String pole = buffAll.readLine();
                ArrayList<z3.j_2> gpsMarkers = new ArrayList<>();
                z3.j_2 tripMarker = null;
                while (pole != null) {
                    String[] stringCar = pole.split(",");
                    if (stringCar.length > 7) {
                        if (stringCar[2].equals(tripInfo.shortName)) {
                            // An unknown kind stays 0 and is treated as a bus below.
                            int transportType = 0;
                            switch (stringCar[3]) {
                                case "Bus":
                                    transportType = 0;
                                    break;

                                case "Minibus":
                                    transportType = 1;
                                    break;

                                case "Tram":
                                    transportType = 2;
                                    break;

                                case "Trol":
                                    transportType = 3;
                                    break;

                                case "Train":
                                    transportType = 4;
                                    break;
                            }

                            // The title is the part of field 0 after its first underscore, plus
                            // any speed: '12_AB' with speed 40 gives 'AB | 40 km/h', 'AB' with no
                            // speed, and '40 km/h' when field 0 has no usable part.
                            String title = null;
                            String[] splitTitle = (stringCar[0].split("_", 2));
                            if (splitTitle.length > 1 && !splitTitle[1].equals("None")) {
                                title = splitTitle[1];
                            }
                            if (stringCar.length > 8 && !stringCar[8].isEmpty() && !stringCar[8].equals("None")) {
                                title = (title != null ? title + " | " : "") + stringCar[8] + " km/h";
                            }
                            String textColor = "#000000", markerColor = "#999999";
                            String routeName;
                            String routeColor;
                            String routeTextColor;
                            if (tripInfo != null) {
                                routeName = tripInfo.code;

                                // zoneId and parentId give the route and text colours as hex
                                // without '#'. Only a seven-character result is used, so 'FF0000'
                                // becomes '#FF0000', while an empty value ('#') or null ('#null')
                                // keeps the grey marker and black text.
                                routeColor = ("#" + tripInfo.zoneId);
                                routeTextColor = ("#" + tripInfo.parentId);
                            } else {
                                routeTextColor = "#000000";
                                routeName = "";
                                routeColor = "#999999";
                            }

                            if (routeTextColor.length() == 7) {
                                textColor = (routeTextColor);
                            }
                            if (routeColor.length() == 7) {
                                markerColor = (routeColor);
                            }

                            // Heading in whole degrees, truncated from the float; empty or None
                            // leaves 0, which also selects the drawables without an arrow.
                            int rotation = 0;
                            if (!stringCar[7].isEmpty() && !stringCar[7].equals("None")) {
                                rotation = (int) Float.parseFloat(stringCar[7]);
                            }

                            o5.b_2 markerView = new o5.b_2(this);
                            Drawable out;
                            // Dark mode layers a colour-filtered mask over the white two-tone
                            // marker; light mode tints the marker itself, with PorterDuff MULTIPLY
                            // before Android Q and BlendMode MODULATE from Q on, where
                            // BlendModeColorFilter first exists.
                            if (darkMode) {
                                if (rotation != 0) {
                                    out = e.a_2.a(this, R.drawable.rotate_marker_two_tone_white);
                                }
                                else
                                    out = e.a_2.a(this, R.drawable.rotate_marker_two_tone_white_no_arrow);

                                Drawable mask = e.a_2.a(this, R.drawable.rotate_marker_mask);
                                mask.setColorFilter(a0.a_2.a(Color.parseColor(markerColor)));
                                LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{out, mask});
                                out = layerDrawable;
                                layerDrawable.setLayerInset(0, 0, 0, 0, 0);
                                layerDrawable.setLayerInset(1, 0, 0, 0, 0);
                            }
                            else {
                                if (rotation != 0) {
                                    out = e.a_2.a(this, R.drawable.rotate_marker_two_tone);
                                }
                                else
                                    out = e.a_2.a(this, R.drawable.rotate_marker_two_tone_no_arrow);
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    out.setColorFilter(Color.parseColor(markerColor), PorterDuff.Mode.MULTIPLY);
                                }
                                else
                                    out.setColorFilter(new BlendModeColorFilter(Color.parseColor(markerColor), BlendMode.MODULATE));
                            }

                            markerView.b(out);

                            float scale = getResources().getDisplayMetrics().density;

                            // A 36 dp square, turned by 360 minus the heading, so heading 90 gives
                            // 270.
                            RelativeLayout rotationLayout = new RelativeLayout(this);
                            rotationLayout.setGravity(Gravity.CENTER);
                            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int) (36 * scale), (int) (36 * scale));
                            rotationLayout.setLayoutParams(params);
                            rotationLayout.setRotation(360 - rotation);

                            RotationLayout view = markerView.b;
                            view.removeAllViews();
                            view.addView(rotationLayout);
                            markerView.d = rotationLayout;

                            View nlayout = view.findViewById(R.id.amu_text);
                            if (nlayout instanceof TextView) {
                                markerView.c = ((TextView) nlayout);
                            } else {
                                markerView.c = null;
                            }

                            // Route names of one to four characters are drawn as text, 12 dp for
                            // one or two characters, 9 for three and 8 for four. An empty name or
                            // one of five or more shows a vehicle icon instead: tram, trolleybus
                            // or train by type, bus for the rest, minibus included.
                            if (routeName.length() < 5 && !routeName.isEmpty()) {
                                TextView routeText = new TextView(this);
                                routeText.setText(routeName);
                                routeText.setGravity(Gravity.CENTER);
                                routeText.setLayoutParams(params);
                                if (routeName.length() == 1) {
                                    routeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                } else if (routeName.length() == 2) {
                                    routeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                } else if (routeName.length() == 3) {
                                    routeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                                } else {
                                    routeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                                }

                                routeText.setTextColor(Color.parseColor(textColor));
                                rotationLayout.addView(routeText);
                            } else {
                                ImageView imageView = new ImageView(this);
                                Drawable imageRes = e.a_2.a(this, switch (transportType) {
                                    case 2 -> R.drawable.ic_tram_24dp;
                                    case 3 -> R.drawable.ic_directions_trolleybus_24dp;
                                    case 4 -> R.drawable.ic_train_24dp;

                                    default -> R.drawable.ic_directions_bus_24dp;
                                });

                                imageView.setImageDrawable(imageRes);
                                imageView.setColorFilter(Color.parseColor(textColor));
                                imageView.setPadding(0, 0, 0, 0);

                                // The 14 dp icon gets 11 dp margins on every side, and 11 + 14 +
                                // 11 = 36 matches the square.
                                ViewGroup.MarginLayoutParams params2 = new ViewGroup.MarginLayoutParams((int) (14 * scale), (int) (14 * scale));
                                params2.setMargins((int) (11 * scale), (int) (11 * scale), (int) (11 * scale), (int) (11 * scale));

                                imageView.setLayoutParams(params2);
                                rotationLayout.addView(imageView);
                            }

                            // Optional badge from field 9; only the part before the first ';'
                            // picks the drawable. Flags keep their own colours, other badges are
                            // tinted white in dark mode and black otherwise, and an unknown name
                            // leaves the image empty.
                            if (stringCar.length > 9 && !stringCar[9].equals("") && !stringCar[9].equals("None")) {
                                ImageView imageView = new ImageView(this);
                                ViewGroup.MarginLayoutParams paramsImg = new ViewGroup.MarginLayoutParams((int) (14 * scale), (int) (14 * scale));

                                // Headings strictly between 0 and 90 place the badge with margins
                                // 2, 2, 20, 20; every other heading, 0 and 90 included, uses 20,
                                // 2, 2, 20.
                                if (rotation >0 && rotation<90) {
                                    paramsImg.setMargins((int) (2 * scale), (int) (2 * scale), (int) (20 * scale), (int) (20 * scale));
                                }
                                else {
                                    paramsImg.setMargins((int) (20 * scale), (int) (2 * scale), (int) (2 * scale), (int) (20 * scale));
                                }

                                imageView.setLayoutParams(paramsImg);
                                rotationLayout.addView(imageView);

                                Drawable imageRes = null;
                                boolean needsApplyColor = true;
                                String[] split = stringCar[9].split(";");
                                String realtimeFlag = split[0];

                                switch (realtimeFlag) {
                                    case "lvflag":
                                        imageRes = e.a_2.a(this, R.drawable.lvflag_24);
                                        imageView.setImageDrawable(imageRes);
                                        needsApplyColor = false;
                                        break;

                                    case "ltflag":
                                        imageRes = e.a_2.a(this, R.drawable.ltflag_24);
                                        imageView.setImageDrawable(imageRes);
                                        needsApplyColor = false;

                                        break;

                                    case "eeflag":
                                        imageRes = e.a_2.a(this, R.drawable.eeflag_24);
                                        imageView.setImageDrawable(imageRes);
                                        needsApplyColor = false;

                                        break;

                                    case "uaflag":
                                        imageRes = e.a_2.a(this, R.drawable.uaflag_24);
                                        imageView.setImageDrawable(imageRes);
                                        needsApplyColor = false;

                                        break;

                                    case "prideflag":
                                        imageRes = e.a_2.a(this, R.drawable.prideflag_24);
                                        imageView.setImageDrawable(imageRes);
                                        needsApplyColor = false;

                                        break;

                                    case "accessible":
                                        imageRes = e.a_2.a(this, R.drawable.accessible_white);

                                        imageView.setImageDrawable(imageRes);
                                        break;

                                    case "question":
                                        imageRes = e.a_2.a(this, R.drawable.question_mark_24);
                                        imageView.setImageDrawable(imageRes);
                                        break;

                                    case "inaccessible":
                                        imageRes = e.a_2.a(this, R.drawable.not_accessible_white);
                                        imageView.setImageDrawable(imageRes);
                                        break;

                                    case "leaf":
                                        imageRes = e.a_2.a(this, R.drawable.leaf_filled_24);
                                        imageView.setImageDrawable(imageRes);
                                        break;

                                    case "charger":
                                        imageRes = e.a_2.a(this, R.drawable.bolt_24);
                                        imageView.setImageDrawable(imageRes);
                                        break;

                                    case "star":
                                        imageRes = e.a_2.a(this, R.drawable.ic_star_black_24dp);
                                        imageView.setImageDrawable(imageRes);
                                        break;

                                    case "hydrogen":
                                        imageRes = e.a_2.a(this, R.drawable.hydrogen_24);
                                        imageView.setImageDrawable(imageRes);
                                        break;

                                    case "luggage":
                                        imageRes = e.a_2.a(this, R.drawable.luggage_24);
                                        imageView.setImageDrawable(imageRes);
                                        break;

                                    case "cross":
                                        imageRes = e.a_2.a(this, R.drawable.close_24);
                                        imageView.setImageDrawable(imageRes);
                                        break;

                                    case "noservice":
                                        imageRes = e.a_2.a(this, R.drawable.group_off_24);
                                        imageView.setImageDrawable(imageRes);
                                        break;
                                }
                                if (needsApplyColor) {
                                    if (darkMode)
                                        imageView.setColorFilter(Color.WHITE);
                                    else
                                        imageView.setColorFilter(Color.BLACK);
                                }
                            }

                            // The anchor moves with the heading so the rotated marker stays on its position
                            float anchorX, anchorY;
                            // Worked values: heading 0 gives (0.5, 0), 45 gives (0.25, 0.25), 90
                            // gives (0, 0.5), 180 gives (0.5, 1) and 270 gives (1, 0.5). Headings
                            // below 0 or of 360 and more reach the last branch.
                            if (rotation >= 0 && rotation < 90) {
                                anchorX = 1 / 2f - ((float) rotation / 180);
                                anchorY = 1 / 2f - ((90 - (float) rotation) / 180);
                            } else if (rotation >= 90 && rotation < 180) {
                                anchorX = 1 / 2f - ((180 - (float) rotation) / 180);
                                anchorY = 1f - ((180 - (float) rotation) / 180);
                            } else if (rotation >= 180 && rotation < 270) {
                                anchorX = 1 / 2f - ((180 - (float) rotation) / 180);
                                anchorY = 1f + ((180 - (float) rotation) / 180);
                            } else {
                                anchorX = 1 / 2f + ((360 - (float) rotation) / 180);
                                anchorY = 1 / 2f + ((270 - (float) rotation) / 180);
                            }

                            z3.j_2 marker = new z3.j_2();

                            // A position that is not a number throws, and the catch below drops
                            // the whole vehicle list for this pass.
                            double lat = Double.parseDouble(stringCar[5]);
                            double lon = Double.parseDouble(stringCar[6]);

                            marker.l(new LatLng(lat, lon));
                            marker.d(androidx.lifecycle.f0_2.t(markerView.a()));
                            marker.K(50);
                            marker.c();
                            marker.E(title);
                            marker.f(anchorX, anchorY);
                            marker.h = 0.5f;
                            marker.i = 0.5f;
                            marker.t(rotation);
                            // Only type 3 reaches the final branch, so only it is described as a
                            // trolleybus.
                            if (transportType == 4) {
                                marker.F(getString(R.string.location_train));
                            } else if (transportType == 2) {
                                marker.F(getString(R.string.location_tram));
                            } else if (transportType == 1) {
                                marker.F(getString(R.string.location_minibus));
                            } else if (transportType == 0) {
                                marker.F(getString(R.string.location_bus));
                            } else {
                                marker.F(getString(R.string.location_trolleybus));
                            }

                            gpsMarkers.add(marker);
                            // tripMarker stays null when no line carries this trip id, and when
                            // several do the last one wins.
                            if (stringCar[1].equals(tripId)) {
                                tripMarker = marker;
                            }
                        }
                    }
                    pole = buffAll.readLine();
                }

                // Markers are posted only once j has set mapReady; TripLoader gets code 2 when all
                // tracks are shown and 1 otherwise.
                if (mapReady) {
                    runOnUiThread(new TripLoader(this, showAllTracks ? 2 : 1, tripMarker, gpsMarkers));
                }
                buffAll.close();
                streamRead.close();
            }
            catch (Exception e) {
                Log.e("live", "All GPS tracking failed");
            }

            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                // An InterruptedException clears the thread's interrupt flag. Interrupting this
                // thread again is what lets the loop condition stop.
                Thread.currentThread().interrupt();
            } catch (Exception e) {
            }
            // The count grows even after a failed fetch, so the feed keeps its every-fifth-pass
            // rhythm.
            passCount++;
        }
    }

    /**
     * Reads the GTFS-realtime feed and applies the entities for this trip: a cancellation marks
     * every row, otherwise the skipped stop sequences replace skippedStops and mark their rows.
     * Returns at once when the feed cannot be fetched.
     */
    public final void applyRealtimeUpdates() {
        GtfsRealtime.FeedMessage feed = TransitStops.fetchRealtimeFeed(this);
        if (feed == null)
            return;

        for (GtfsRealtime.FeedEntity entity : feed.getEntityList()) {
            if (!entity.hasTripUpdate())
                continue;

            GtfsRealtime.TripUpdate tripUpdate = entity.getTripUpdate();
            GtfsRealtime.TripDescriptor trip = tripUpdate.getTrip();

            // Entities for other trips are ignored. A start date, when present, must equal
            // tripDate in yyyyMMdd form; without one, the entity counts only when tripDate is
            // today in the device's default zone.
            if (!trip.getTripId().equals(tripId)) {
                continue;
            }
            else if (trip.hasStartDate()) {
                if (!trip.getStartDate().equals(tripDate.format(DateTimeFormatter.BASIC_ISO_DATE)))
                    continue;
            }
            else if (!tripDate.isEqual(LocalDate.now())) {
                continue;
            }

            // A cancellation sets status 1 on every row, link rows included, and posts UI task 3;
            // nothing here sets cancelState back to 0.
            if (trip.hasScheduleRelationship() && trip.getScheduleRelationship() == GtfsRealtime.TripDescriptor.ScheduleRelationship.CANCELED) {
                cancelState = 1;

                for (int i = 0; i < stops.size(); i++) {
                    stops.get(i).status = 1;
                }
                runOnUiThread(new TripViewTask(this, 3));
                continue;
            }

            // Only stop updates with the SKIPPED relationship are collected; their times are not
            // read here.
            ArrayList skipped = new ArrayList();

            for (GtfsRealtime.TripUpdate.StopTimeUpdate stopUpdate : tripUpdate.getStopTimeUpdateList()) {
                int stopSequence = stopUpdate.getStopSequence();

                if (stopUpdate.hasScheduleRelationship()) {
                    if (stopUpdate.getScheduleRelationship() == GtfsRealtime.TripUpdate.StopTimeUpdate.ScheduleRelationship.SKIPPED) {
                        skipped.add(stopSequence);
                    }
                }
            }

            // Cleared on every matching entity, so a stop no longer reported as skipped drops out
            // of the list.
            skippedStops.clear();

            if (skipped.size() > 0) {
                skippedStops.addAll(skipped);

                // Matching rows get status 2, and every row is refreshed on its own before UI
                // update 3; with no skips and no cancellation, update 2 runs instead.
                for (int i = 0; i < stops.size(); i++) {
                    TransitStops.TripFilter stop = stops.get(i);
                    if (skipped.contains(stop.sequence)) {
                        stop.status = 2;
                    }
                    runOnUiThread(new TripRefreshTask(this, i, 2));
                }
                runOnUiThread(new TripViewUpdater(this, 3));
            } else if (cancelState == 0) {
                runOnUiThread(new TripViewUpdater(this, 2));
            }
        }
    }

    /**
     * Gives every stop marker the same visibility, computed per marker from the map against
     * minZoom; does nothing before j has set map.
     */
    public final void updateMarkerVisibility() {
        if (map == null)
            return;

        for (z3.i_2 m : stopMarkers) {
            boolean visibility = map.d().e > minZoom;
            try {
                m.a.G(visibility);
            } catch (RemoteException e) {
                throw new f1.c(e);
            }
        }
    }

    public final void startLiveTracking() {
        SharedPreferences preferences = getSharedPreferences(androidx.preference.e_2.b(this), MODE_PRIVATE);

        boolean threadDead = liveThread == null || !liveThread.isAlive();
        // The live loop starts only with a network, the check_gps preference on (default true) and
        // no held live thread alive. Calls from onCreate and onResume therefore never start a
        // second loop beside a running one; only one that onPause let go may still end its pass.
        if (TransitStops.isNetworkAvailable(this) && preferences.getBoolean("check_gps", true) && threadDead) {
            d.r_2 runnable = new d.r_2(this, 9, preferences);

            liveThread = new Thread(runnable);
            liveThread.start();
        }
    }

    /**
     * Sets up the delivered map: stores it, styles it for night mode, moves the camera, installs
     * listeners and the raw style, and sets mapReady so the live loop starts posting vehicle
     * markers.
     */
    @SuppressLint({"PotentialBehaviorOverride", "MissingPermission"})
    @Override
    public final void j(x3.a_2 googleMap) {
        map = googleMap;

        int nightModeFlags = getApplicationContext().getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;

        boolean isNightMode = nightModeFlags == android.content.res.Configuration.UI_MODE_NIGHT_YES;

        View mainLayout = findViewById(R.id.map_layout);
        // applyMapStyle's result decides darkMode, which then picks the raw style resource below
        // and the marker drawables in the live loop.
        darkMode = TransitStops.applyMapStyle(googleMap, this, mainLayout, isNightMode, false);
        mapReady = true;

        SharedPreferences mapPrefs = getSharedPreferences("map_state", MODE_PRIVATE);
        // The camera goes to the saved map_state position when a lat key exists, with 12 as the
        // fallback zoom and the default longitude if lon is absent; otherwise to the fixed default
        // at zoom 12.
        if (!mapPrefs.contains("lat")) {
            map.f(androidx.lifecycle.f0_2.G(new LatLng(56.95040512084961,  24.102630615234375), 12)); // default
        } else {
            map.f(androidx.lifecycle.f0_2.E(new CameraPosition(new LatLng(mapPrefs.getFloat("lat", 56.95040512084961f), mapPrefs.getFloat("lon", 24.102630615234375f)), mapPrefs.getFloat("zoom", 12f), 0, 0)));
        }

        SharedPreferences appPreferences = getSharedPreferences(androidx.preference.e_2.b(this), MODE_PRIVATE);

        map.g();

        // Created here, after map is set, and read by updateMarkerVisibility.
        stopMarkers = new ArrayList<>();

        y3.b_2 delegate = googleMap.a;
        // With map_show_stop_names on, a TripViewListener is registered through the map delegate;
        // otherwise a TripCallbacks is set instead.
        if (appPreferences.getBoolean("map_show_stop_names", false)) {
            TripViewListener listener = new TripViewListener(this);
            try {
                delegate.y(new x3.d_2(listener));
            } catch (RemoteException e) {
                throw new f1.c(e);
            }
        }
        else {
            googleMap.k(new TripCallbacks(this));
        }
        int mapStyle = R.raw.map_light;
        if (darkMode) {
            mapStyle = R.raw.map_dark;
        }
        googleMap.h(z3.h_2.c(this, mapStyle));
        // A second TripViewListener is registered through the delegate whatever the setting.
        TripViewListener listener = new TripViewListener(this);
        try {
            delegate.r0(new x3.l(listener));
        } catch (RemoteException e) {
            throw new f1.c(e);
        }

        // Either fine or coarse location is enough.
        if (y.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || y.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.j();
            u0.c uiHolder = googleMap.e();
            try {
                ((y3.e_2) uiHolder.b).o0();
            } catch (RemoteException e) {
                throw new f1.c(e);
            }
        }
        // TripCallbacks is attached here as well, after the location setup.
        map.l(new TripCallbacks(this));
    }
}
