/*
 * Runs one of many unrelated small tasks from a single Runnable, chosen by switchId and applied to
 * an untyped target and argument. Each case casts target and argument to the types it expects, so
 * a caller must pair every id with matching objects or run throws ClassCastException. Some cases
 * only touch views. Others do blocking work and then hand results to the UI thread through
 * runOnUiThread, with a UiUpdateTask, an androidx.activity.j_2 or a UiRunnable. Cases 0 to 19 are
 * matched explicitly, and every other id runs the trip-details branch.
 */
package app.util;

import android.app.job.JobParameters;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;

import j3.n_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import handlers.ViewClickListener;

import app.work.g0_2;

import lv.dravobex.pieturas.DepartureTableActivity;
import lv.dravobex.pieturas.Departure;
import lv.dravobex.pieturas.InstallStatusListener;
import lv.dravobex.pieturas.MainActivity;
import lv.dravobex.pieturas.MapActivity;
import lv.dravobex.pieturas.NavTripDetails;
import lv.dravobex.pieturas.R;
import lv.dravobex.pieturas.RouteOverviewActivity;
import lv.dravobex.pieturas.RoutingOptions;
import lv.dravobex.pieturas.RoutingOptionsSearchListener;
import lv.dravobex.pieturas.SearchResults;
import lv.dravobex.pieturas.QueryTextListener;
import lv.dravobex.pieturas.QueryTextListener2;
import lv.dravobex.pieturas.WhiteListedAgencyClickListener;
import lv.dravobex.pieturas.StopDepartures;
import lv.dravobex.pieturas.Stop;
import lv.dravobex.pieturas.TransitStops;
import lv.dravobex.pieturas.TripView;
import lv.dravobex.pieturas.UiUpdateTask;

import u1.v_2;

import y0.k_2$a;
import y0.k_2$b;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. Ids outside 0 to 19 do not fail; they fall into the default
     * branch and cast target to TripView.
     */
    public final int switchId;
    /**
     * Receiver of the action, cast per case.
     */
    public final Object target;
    /**
     * Payload, cast per case, for example a String[], an Intent, SharedPreferences or a boolean[].
     */
    public final Object argument;

    public DispatchRunnable(Object target, int switchId, Object argument) {
        this.switchId = switchId;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int id = this.switchId;
        // Loop counter starting at zero, shared by case 7 (child backgrounds) and case 18
        // (upcoming departures).
        int index = 0;
        switch (id) {
            case 0:
                ((f_2.e_2) this.target).d((Typeface) this.argument);
                return;
            case 1:
                y0.k_2 invalidationClient = (y0.k_2) this.target;
                String[] tables = (String[]) this.argument;
                int callbackFlag = k_2$b.b;
                b7.h_2.e(invalidationClient, "this$0");
                b7.h_2.e(tables, "$tables");
                y0.i_2 invalidationTracker = invalidationClient.b;
                // Observers get a copy of the table names, not the caller's array.
                String[] tablesCopy = Arrays.copyOf(tables, tables.length);
                invalidationTracker.getClass();
                b7.h_2.e(tablesCopy, "tables");
                // The observer map is walked while holding its own lock, so no entry is added or
                // removed during the notification pass.
                synchronized (invalidationTracker.k) {
                    Iterator<Map.Entry<y0.i_2.c, y0.i_2.d_2>> it = invalidationTracker.k.iterator();
                    while (true) {
                        k.b_2.e_2 entryIterator = (k.b_2.e_2) it;
                        if (!entryIterator.hasNext()) {
                            break;
                        }
                        Map.Entry entry = (Map.Entry) entryIterator.next();
                        b7.h_2.d(entry, "(observer, wrapper)");
                        y0.i_2.c tableObserver = (y0.i_2.c) entry.getKey();
                        y0.i_2.d_2 observerWrapper = (y0.i_2.d_2) entry.getValue();
                        tableObserver.getClass();
                        // Observers of type k_2$a are skipped. Every other wrapper is handed the
                        // copied table names.
                        if (!(tableObserver instanceof k_2$a)) {
                            observerWrapper.b(tablesCopy);
                        }
                    }
                    q6.f_2 unit = q6.f_2.a;
                    return;
                }
            case 2:
                g0_2 workerWrapper = (g0_2) this.target;
                j5.a_2 listenableFuture = (j5.a_2) this.argument;
                // The future is cancelled only when s.d is a v1.a_2.b_2; otherwise this does
                // nothing.
                if (workerWrapper.s.d instanceof v1.a_2.b_2) {
                    listenableFuture.cancel(true);
                    return;
                }
                return;
            case 3:
                v_2 workerWrapperCallback = (v_2) this.target;
                v1.c resultFuture = (v1.c) this.argument;
                // Completes resultFuture with g.a() unless d.d is a v1.a_2.b_2, in which case
                // resultFuture is cancelled instead.
                if (!(workerWrapperCallback.d.d instanceof v1.a_2.b_2)) {
                    resultFuture.k(workerWrapperCallback.g.a());
                    return;
                } else {
                    resultFuture.cancel(true);
                    return;
                }
            case 4:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                j5.a_2 innerFuture = (j5.a_2) this.argument;
                b7.h_2.e(constraintTrackingWorker, "this$0");
                b7.h_2.e(innerFuture, "$innerFuture");
                // Under lock i, a set j flag makes the outer future complete with Result.Retry.
                // Otherwise the outer future k takes on the outcome of innerFuture.
                synchronized (constraintTrackingWorker.i) {
                    if (constraintTrackingWorker.j) {
                        v1.c<ListenableWorker.Result> future = constraintTrackingWorker.k;
                        b7.h_2.d(future, "future");
                        String tag = x1.a_2.a;
                        future.i(new ListenableWorker.Result.Retry());
                    } else {
                        constraintTrackingWorker.k.k(innerFuture);
                    }
                    q6.f_2 unit2 = q6.f_2.a;
                }
                return;
            case 5:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                int serviceFlag = JobInfoSchedulerService.d;
                // Passing false to jobFinished tells JobScheduler the job need not be rescheduled.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 6:
                DepartureTableActivity departureTableActivity = (DepartureTableActivity) this.target;
                Stop stop = (Stop) this.argument;
                int titleMode = DepartureTableActivity.DEFAULT_MODE;
                ((TextView) departureTableActivity.findViewById(R.id.title)).setText(stop.stopName);
                return;
            case 7:
                DepartureTableActivity tableActivity = (DepartureTableActivity) this.target;
                LinearLayout linearLayout = (LinearLayout) this.argument;
                // Refreshes adapter rows 0 to the current departure count. The layout must then
                // have at least seven children with GradientDrawable backgrounds, each of which is
                // reset to colour -1, which is opaque white as ARGB.
                tableActivity.adapter.a.c(0, tableActivity.departures.size(), null);
                while (index < 7) {
                    ((GradientDrawable) linearLayout.getChildAt(index).getBackground()).setColor(-1);
                    index++;
                }
                // loaded becomes true only after the table and backgrounds are reset.
                tableActivity.loaded = true;
                return;
            case 8:
                MainActivity mainActivity = (MainActivity) this.target;
                boolean[] serverStatus = (boolean[]) this.argument;
                int mainMode = MainActivity.DEFAULT_VALUE;
                mainActivity.getClass();
                // Index 0 drives serverStatusMain, 1 drives serverStatusOTP and 2 drives
                // serverStatusRS, but only indexes 0 and 1 decide whether the card shows. For
                // example, {true, true, false} hides the whole card even though index 2 is false.
                // The array needs at least three elements once the card is shown.
                if (!serverStatus[0] || !serverStatus[1]) {
                    mainActivity.findViewById(R.id.serverStatusCard).setVisibility(View.VISIBLE);
                    if (serverStatus[0]) {
                        // A healthy main indicator is removed with GONE, while healthy OTP and RS
                        // indicators use INVISIBLE and keep their space.
                        mainActivity.findViewById(R.id.serverStatusMain).setVisibility(View.GONE);
                    } else {
                        mainActivity.findViewById(R.id.serverStatusMain).setVisibility(View.VISIBLE);
                    }
                    if (serverStatus[1]) {
                        mainActivity.findViewById(R.id.serverStatusOTP).setVisibility(View.INVISIBLE);
                    } else {
                        mainActivity.findViewById(R.id.serverStatusOTP).setVisibility(View.VISIBLE);
                    }
                    if (serverStatus[2]) {
                        mainActivity.findViewById(R.id.serverStatusRS).setVisibility(View.INVISIBLE);
                        return;
                    } else {
                        mainActivity.findViewById(R.id.serverStatusRS).setVisibility(View.VISIBLE);
                        return;
                    }
                }
                mainActivity.findViewById(R.id.serverStatusCard).setVisibility(View.GONE);
                return;
            case 9:
                InstallStatusListener.applyStatusOnUiThread((InstallStatusListener) this.target, (SharedPreferences) this.argument);
                return;
            case 10:
                MapActivity.addRouteMarkers((MapActivity) this.target, (String) this.argument);
                return;
            case 11:
                NavTripDetails navTripDetails = (NavTripDetails) this.target;
                String itinerary = (String) this.argument;
                int navFlags = NavTripDetails.DEFAULT_FLAGS;
                navTripDetails.getClass();
                // parseItinerary returns null when the itinerary cannot be used, which is handled
                // just below.
                navTripDetails.planStore = TransitStops.parseItinerary(navTripDetails, itinerary);
                // An unreadable plan closes the screen, with nothing posted to fill it.
                if (navTripDetails.planStore == null) {
                    navTripDetails.finish();
                    return;
                }
                navTripDetails.runOnUiThread(new androidx.activity.j_2(12, navTripDetails));
                // planLoaded is set after the UI task is posted, so that task can start before the
                // flag is true.
                navTripDetails.planLoaded = true;
                return;
            case 12:
                RouteOverviewActivity routeOverviewActivity = (RouteOverviewActivity) this.target;
                Intent intent = (Intent) this.argument;
                int overviewIndex = RouteOverviewActivity.INITIAL_VALUE;
                // Mode 0 is MODE_PRIVATE. The preferences are written only when routingDefault is
                // set.
                SharedPreferences sharedPreferences = routeOverviewActivity.getSharedPreferences("GTFSdata", 0);
                // Defaults used when the extras are missing: walk reluctance 2, walk pace 10
                // min/km, transfer coefficient 10 and minimum transfer 0.5 minutes.
                int walkReluctance = intent.getIntExtra("routingWalkReluctance", 2);
                double walkMinutesPerKm = intent.getDoubleExtra("routingWalkSpeedMINKM", 10.0d);
                int transferPenalty = intent.getIntExtra("routingLessTransfersCoef", 10);
                String modes = intent.getStringExtra("routingModes");
                if (modes == null) {
                    modes = "";
                }
                String bannedAgencies = "";
                // Both agency array extras must be present. A missing one makes the for-each loop
                // fail on null.
                for (String agency : intent.getStringArrayExtra("routingBannedAgencies")) {
                    // Each agency gets a ",1:" prefix, and the leading comma is then stripped. For
                    // example, {"A","B"} becomes ",1:A,1:B" and then "1:A,1:B". An empty array
                    // leaves "", which fails the length check and is later left out of the query.
                    bannedAgencies = bannedAgencies + ",1:" + agency;
                }
                if (bannedAgencies.length() > 1) {
                    bannedAgencies = bannedAgencies.substring(1);
                }
                String whiteListedAgencies = "";
                for (String agency : intent.getStringArrayExtra("routingWhiteListedAgencies")) {
                    whiteListedAgencies = whiteListedAgencies + ",1:" + agency;
                }
                if (whiteListedAgencies.length() > 1) {
                    whiteListedAgencies = whiteListedAgencies.substring(1);
                }
                // Minutes are turned into whole seconds by truncation, so the default 0.5 gives 30
                // and 1.25 gives 75.
                int minTransferSeconds = (int) (intent.getDoubleExtra("routingMinTransferTime", 0.5d) * 60.0d);
                routeOverviewActivity.sortType = intent.getIntExtra("sortType", 0);
                // Walk speed is converted from minutes per km to metres per second
                routeOverviewActivity.routingParams = "&walkSpeed=" + (((60.0d / walkMinutesPerKm) * 1000.0d) / 3600.0d) + "&walkReluctance=" + walkReluctance + "&mode=" + modes + "&transferPenalty=" + transferPenalty + "&minTransferTime=" + minTransferSeconds;
                if (!bannedAgencies.isEmpty()) {
                    routeOverviewActivity.routingParams += "&bannedAgencies=" + bannedAgencies;
                }
                if (!whiteListedAgencies.isEmpty()) {
                    routeOverviewActivity.routingParams += "&whiteListedAgencies=" + whiteListedAgencies;
                }
                // Only when routingDefault is true are the built query string and sort type stored
                // as defaults, each through its own apply.
                if (intent.getBooleanExtra("routingDefault", false)) {
                    sharedPreferences.edit().putString("defaultRoutingParams", routeOverviewActivity.routingParams).apply();
                    sharedPreferences.edit().putInt("defaultRoutingSortType", routeOverviewActivity.sortType).apply();
                    return;
                }
                return;
            case 13:
                RoutingOptions.applyParams((RoutingOptions) this.target, (String) this.argument);
                return;
            case 14:
                RoutingOptions routingOptions = (RoutingOptions) this.target;
                String[] agencies = (String[]) this.argument;
                int routingMode = RoutingOptions.ZERO;
                routingOptions.getClass();
                // Both agency fields share one adapter, and a threshold of 1 makes suggestions
                // appear after the first typed character.
                ArrayAdapter arrayAdapter = new ArrayAdapter(routingOptions, android.R.layout.select_dialog_item, agencies);
                AutoCompleteTextView bannedEditText = (AutoCompleteTextView) routingOptions.findViewById(R.id.banned_edit_text);
                bannedEditText.setThreshold(1);
                bannedEditText.setAdapter(arrayAdapter);
                bannedEditText.setOnItemClickListener(new RoutingOptionsSearchListener(routingOptions, bannedEditText));
                AutoCompleteTextView whiteListedEditText = (AutoCompleteTextView) routingOptions.findViewById(R.id.whitelisted_edit_text);
                whiteListedEditText.setThreshold(1);
                whiteListedEditText.setAdapter(arrayAdapter);
                whiteListedEditText.setOnItemClickListener(new WhiteListedAgencyClickListener(routingOptions, whiteListedEditText));
                return;
            case 15:
                SearchResults searchResults = (SearchResults) this.target;
                Intent resultIntent = (Intent) this.argument;
                int resultMode = SearchResults.NONE;
                // -1 is Activity.RESULT_OK, so the caller receives resultIntent as a successful
                // result.
                searchResults.setResult(-1, resultIntent);
                searchResults.finish();
                return;
            case 16:
                QueryTextListener queryTextListener = (QueryTextListener) this.target;
                String submittedQuery = (String) this.argument;
                SearchResults submitResults = queryTextListener.searchResults;
                // The query is lowercased with Locale.ROOT and trimmed before searching. Submit
                // passes true as the second flag, and case 17 passes false for text changes.
                String submittedTerm = submittedQuery.toLowerCase(Locale.ROOT).trim();
                int submitMode = SearchResults.NONE;
                submitResults.performSearch(submittedTerm, true, false, false);
                return;
            case 17:
                QueryTextListener2 changeListener = (QueryTextListener2) this.target;
                String changedQuery = (String) this.argument;
                SearchResults changeResults = changeListener.searchResults;
                String changedTerm = changedQuery.toLowerCase(Locale.ROOT).trim();
                int changeMode = SearchResults.NONE;
                changeResults.performSearch(changedTerm, false, false, false);
                return;
            case 18:
                StopDepartures stopDepartures = (StopDepartures) this.target;
                SharedPreferences preferences = (SharedPreferences) this.argument;
                int departuresMode = StopDepartures.DEFAULT_MODE;
                stopDepartures.getClass();
                // The fetch runs only with a network available and the check_gps preference on,
                // which defaults to true.
                if (TransitStops.isNetworkAvailable(stopDepartures) && preferences.getBoolean("check_gps", true)) {
                    try {
                        URL url = new URL("https://data.example/pieturas/dati/trips/canceled.txt");
                        // When the address is unreachable the task returns quietly, and no
                        // departure is marked.
                        if (!TransitStops.isUrlReachable(url.toString())) {
                            return;
                        }
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()));
                        // Each line holds a date key followed by a comma separated list of canceled trip ids
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            // canceledTrips is not cleared here, so entries from earlier runs stay,
                            // and a later line with the same date key replaces the earlier list.
                            HashMap canceledTrips = stopDepartures.canceledTrips;
                            // Text after a second colon is ignored. A line without a colon, or one
                            // like "K:", splits into one part and is skipped. "K:," splits into
                            // parts but yields no trip ids, so it is skipped too. Keys must be in
                            // yyyyMMdd form to match the service dates formatted below.
                            String[] parts = line.split(":");
                            if (parts.length >= 2) {
                                String[] tripIds = parts[1].split(",");
                                if (tripIds.length != 0) {
                                    canceledTrips.put(parts[0], Arrays.asList(tripIds));
                                }
                            }
                        }
                        bufferedReader.close();
                        // The load and refresh threads change the board's lists under this lock.
                        synchronized (stopDepartures.departures) {
                            // Past departures whose trip id is listed under their service date get
                            // status 1. No UI refresh is posted for them.
                            for (Departure departure : stopDepartures.pastDepartures) {
                                String date = departure.serviceDate.format(DateTimeFormatter.BASIC_ISO_DATE);
                                if (stopDepartures.canceledTrips.containsKey(date) && ((List) stopDepartures.canceledTrips.get(date)).contains(departure.tripId)) {
                                    departure.status = 1;
                                }
                            }
                        }
                        // Upcoming departures are checked outside the lock. Each match posts a
                        // UiRunnable with id 3, which refreshes that single adapter row by index.
                        while (index < stopDepartures.departures.size()) {
                            Departure upcoming = stopDepartures.departures.get(index);
                            String upcomingDate = upcoming.serviceDate.format(DateTimeFormatter.BASIC_ISO_DATE);
                            if (stopDepartures.canceledTrips.containsKey(upcomingDate) && ((List) stopDepartures.canceledTrips.get(upcomingDate)).contains(upcoming.tripId)) {
                                upcoming.status = 1;
                                stopDepartures.runOnUiThread(new UiRunnable(index, 3, stopDepartures));
                            }
                            index++;
                        }
                        return;
                    } catch (IOException exception) {
                        System.out.println("Could not get canceled trips");
                        return;
                    }
                }
                return;
            case 19:
                TripView tripView = (TripView) this.target;
                SharedPreferences tripPreferences = (SharedPreferences) this.argument;
                int tripMode = TripView.ZERO;
                tripView.getClass();
                try {
                    z3.m_2 polylineOptions = new z3.m_2();
                    polylineOptions.l = new z3.b_2(1);
                    // zoneId is used as a hex colour unless it is white or black, in either case.
                    // Those two fall back to white in dark mode and black otherwise. An invalid
                    // hex string makes parseColor throw, and the generic catch then drops the
                    // whole polyline.
                    if (!tripView.tripInfo.zoneId.equalsIgnoreCase("ffffff") && !tripView.tripInfo.zoneId.equalsIgnoreCase("000000")) {
                        polylineOptions.f = Color.parseColor("#" + tripView.tripInfo.zoneId);
                    } else if (tripView.darkMode) {
                        polylineOptions.f = Color.WHITE;
                    } else {
                        polylineOptions.f = Color.BLACK;
                    }
                    // Every route point is appended and widens the bounding box. The min and max
                    // fields are not reset here, so they combine with whatever values they already
                    // held.
                    Iterator<LatLng> routeIterator = tripView.routePoints.iterator();
                    while (routeIterator.hasNext()) {
                        LatLng next = routeIterator.next();
                        List points = polylineOptions.d;
                        n_2.f(points, "point must not be null.");
                        points.add(next);
                        double latitude = next.latitude;
                        if (latitude > tripView.maxLat) {
                            tripView.maxLat = latitude;
                        }
                        if (latitude < tripView.minLat) {
                            tripView.minLat = latitude;
                        }
                        double longitude = next.longitude;
                        if (longitude > tripView.maxLon) {
                            tripView.maxLon = longitude;
                        }
                        if (longitude < tripView.minLon) {
                            tripView.minLon = longitude;
                        }
                    }
                    // Stop positions are used as the line only when there are no route points.
                    if (tripView.routePoints.size() == 0) {
                        int attempts = 0;
                        // Wait up to ten seconds for the stops to be loaded
                        while (!tripView.stopsLoaded && attempts < 100) {
                            // This sleep blocks the running thread. An interruption lands in the
                            // generic catch, and then no polyline is posted.
                            Thread.sleep(100L);
                            attempts++;
                        }
                        // After the wait, the loop uses whatever stops holds, even if
                        // stopsLoaded never became true. Only points of type 0 are added.
                        Iterator<TransitStops.TripFilter> stopIterator = tripView.stops.iterator();
                        while (stopIterator.hasNext()) {
                            TransitStops.TripFilter stopPoint = stopIterator.next();
                            if (stopPoint.rowType == 0) {
                                LatLng latLng = new LatLng(stopPoint.latitude, stopPoint.longitude);
                                List stopPointList = polylineOptions.d;
                                n_2.f(stopPointList, "point must not be null.");
                                stopPointList.add(latLng);
                                double stopLatitude = stopPoint.latitude;
                                if (stopLatitude > tripView.maxLat) {
                                    tripView.maxLat = stopLatitude;
                                }
                                if (stopLatitude < tripView.minLat) {
                                    tripView.minLat = stopLatitude;
                                }
                                double stopLongitude = stopPoint.longitude;
                                if (stopLongitude > tripView.maxLon) {
                                    tripView.maxLon = stopLongitude;
                                }
                                if (stopLongitude < tripView.minLon) {
                                    tripView.minLon = stopLongitude;
                                }
                            }
                        }
                    }
                    // The finished options and preferences are handed to the UI thread through
                    // UiUpdateTask with mode 3.
                    tripView.runOnUiThread(new UiUpdateTask(tripView, polylineOptions, tripPreferences, 3));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                TripView tripDetailsView = (TripView) this.target;
                // tripData must have at least six entries. Index 3 carries the accessibility flag
                // and index 5 the status.
                String[] tripData = (String[]) this.argument;
                int detailsMode = TripView.ZERO;
                ImageView accessibleIcon = (ImageView) tripDetailsView.findViewById(R.id.trip_accessible);
                accessibleIcon.setVisibility(View.VISIBLE);
                // Only "1" and "0" change the icon. Any other value leaves it visible with its
                // previous drawable and description.
                if (tripData[3].equals("1")) {
                    accessibleIcon.setImageDrawable(e.a_2.a(tripDetailsView, R.drawable.accessible));
                    accessibleIcon.setContentDescription(tripDetailsView.getString(R.string.accessible));
                    accessibleIcon.setImageTintList(ColorStateList.valueOf(tripDetailsView.getColor(R.color.green)));
                } else if (tripData[3].equals("0")) {
                    accessibleIcon.setImageDrawable(e.a_2.a(tripDetailsView, R.drawable.not_accessible));
                    accessibleIcon.setContentDescription(tripDetailsView.getString(R.string.not_accessible));
                    accessibleIcon.setImageTintList(ColorStateList.valueOf(tripDetailsView.getColor(R.color.red)));
                }
                // For example, "x_y" sets lastStatus to "y" and "x_y_z" also gives "y". A value
                // without an underscore keeps the previous lastStatus.
                String[] statusParts = tripData[5].split("_");
                if (statusParts.length > 1) {
                    tripDetailsView.lastStatus = statusParts[1];
                }
                TransitStops.ExternalLink routeLink = TransitStops.createRouteLink(tripDetailsView.tripInfo.longName, tripDetailsView.lastStatus);
                MaterialButton validateButton = (MaterialButton) tripDetailsView.findViewById(R.id.validate_ticket_button);
                // Without a link for this route and status, the ticket button is hidden.
                if (routeLink == null) {
                    validateButton.setVisibility(View.GONE);
                    return;
                }
                validateButton.setVisibility(View.VISIBLE);
                validateButton.setVisibility(View.VISIBLE);
                // The link's code becomes the label, with the validate_ticket string used when
                // code is null. The tag carries the link to the click listener.
                String buttonText = routeLink.code;
                if (buttonText == null) {
                    buttonText = tripDetailsView.getString(R.string.validate_ticket);
                }
                validateButton.setText(buttonText);
                validateButton.setTag(routeLink);
                validateButton.setOnClickListener(new ViewClickListener(4, tripDetailsView));
                return;
        }
    }
}
