/*
 * Plans a trip between a start and a destination point and shows the itineraries in a list. The
 * two points are held as `fromLatLng` and `toLatLng`. They are filled from launch extras, `geo`
 * URIs, search-screen results or the device location; a point marked as "my location" takes its
 * coordinates from `lastLocation`. `startRouteSearch` needs both points to be non-null. It clears
 * the list and starts a single background search thread. Location updates are requested in
 * `onCreate`, after the permission is granted and in `onResume`, and removed in `onPause`. Routing
 * parameters and the sort type load from the "GTFSdata" preferences and can be changed on the
 * options screen.
 */
package lv.dravobex.pieturas;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.WorkSource;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.BaseTransientBottomBar$c;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.g_2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executor;

public class RouteOverviewActivity extends d.d_2 {

    public static final int INITIAL_VALUE = 0;
    public RecyclerView mRecyclerView;
    /**
     * Both stay null until a point is chosen, and no search runs while either is null.
     */
    public LatLng fromLatLng = null, toLatLng = null;
    /**
     * Holds the running search; while it is alive, a new search does not start a second thread.
     */
    public Thread routeThread;
    public boolean searchPending = false;
    /**
     * When a flag is true, that endpoint's coordinates are taken from the device location, in the
     * location callback and in `searchClick`.
     */
    public boolean fromIsMyLocation = false, toIsMyLocation = false;
    /** Set by the depart/arrive spinner: the search asks for itineraries arriving by departureTime. */
    public boolean arriveBy = false;
    public t3.d_2 mLocationClient;
    public w3.c mLocationCallback;
    public LocationRequest mLocationRequestHighAccuracy;
    /**
     * Most recent fix, from the one-off last-location query or from the update callback; null
     * until one arrives.
     */
    public Location lastLocation;

    /**
     * Date and time sent with the search; the date and time pickers each replace only their own
     * part.
     */
    public LocalDateTime departureTime;
    /**
     * Query-string fragment whose parts begin with '&', loaded from preferences in `onCreate` and
     * passed to the options screen.
     */
    public String routingParams = "";
    public int sortType = 0;

    /**
     * Backing list of the adapter; emptied at the start of each search.
     */
    public final ArrayList mDataset = new ArrayList<>();
    public TripStepAdapter adapter;

    /**
     * A chosen start point is applied but starts no search; only `RESULT_OK` results are used.
     */
    public final androidx.activity.result.d_2 fromLauncher =
            r(o -> {
                if (o.b != RESULT_OK) return;
                applyFromIntent(o.d());
            }, new b.c());

    /**
     * Picking a destination searches at once; if the start point has no coordinates yet,
     * `startRouteSearch` returns without searching.
     */
    public final androidx.activity.result.d_2 toLauncher =
            r(o -> {
                if (o.b != RESULT_OK) return;
                applyToIntent(o.d());
                startRouteSearch();
            }, new b.c());

    // The options come back as separate extras; DispatchRunnable 12 builds routingParams and
    // sortType from them and stores them as defaults when asked.
    public final androidx.activity.result.d_2 optionsLauncher =
            r(new RouteResultCallbacks(this, 1), new b.c());

    /**
     * Handles `geo` URIs, from `onCreate` and from later intents. Coordinates are read from the
     * part before '?' or from a "q" parameter. For example, "geo:56.95,24.1" sets the destination
     * to 56.95, 24.1 and the field text to "56.95000; 24.10000", with the locale's decimal
     * separator.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri uri = intent.getData();
        if (uri != null && uri.getScheme().startsWith("geo")) {
            String data = uri.getEncodedSchemeSpecificPart();
            // The split is at the first '?' only: `geo[0]` holds the coordinate part and `geo[1]`,
            // if present, the query.
            String[] geo = data.split("\\?", 2);
            String[] geoParams = geo[0].split(",");

            // Only exactly two comma-separated values count. A third value such as an altitude
            // falls through to the query handling.
            if(geoParams.length == 2) {
                try {
                    Double toLat = Double.parseDouble(geoParams[0]);
                    Double toLon = Double.parseDouble(geoParams[1]);
                    // A zero in either coordinate, as in "geo:0,0?q=...", counts as no coordinates
                    // and moves on to the query. Parse errors are swallowed and fall through the
                    // same way.
                    if (toLat != 0 && toLon != 0) {
                        toLatLng = new LatLng(toLat, toLon);
                        toIsMyLocation = false;
                        String toNumbers = String.format(Locale.getDefault(), "%.5f", toLat)
                                .concat("; ")
                                .concat(String.format(Locale.getDefault(), "%.5f", toLon));
                        ((EditText) findViewById(R.id.toText)).setText(toNumbers);
                        // Without a start point, the start becomes "my location"; no search is
                        // started on this path.
                        if (fromLatLng == null) {
                            fromIsMyLocation = true;
                            ((EditText) findViewById(R.id.fromText)).setText(getString(R.string.my_location));
                        }
                        return;
                    }
                } catch (Exception ignored) {

                }
            }
            // With no query part, there is nothing left to read.
            if(geo.length < 2) return;

            String[] args = geo[1].split("&");
            for (String arg: args) {
                // Only the "q" parameter is used, and every other parameter is skipped.
                // A "q" with no '=' carries no value and is skipped too.
                String value = arg.split("=", 2)[0];
                if(value.equals("q") && arg.contains("=")) value = arg.split("=", 2)[1];
                else continue;

                try {
                    // A '+' is turned into "%2B" first, so it decodes to a literal '+' rather than
                    // a space. On an exception the value stays as it was.
                    value = URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
                } catch (UnsupportedEncodingException ignored) {

                }
                geoParams = value.split(",");
                // Unlike the path part, a pair here is taken without the zero check.
                if(geoParams.length == 2) {
                    String[] parts = value.split(",");

                    boolean latIsNumber = false;
                    try {
                        Double.parseDouble(parts[0]);
                        latIsNumber = true;
                    } catch (NumberFormatException ignored) {

                    }
                    // Both halves must parse as numbers. "q=Main street, Town" splits in two, but
                    // its first half is not a number, so it becomes a text search.
                    if (latIsNumber) {
                        boolean lonIsNumber = false;
                        try {
                            Double.parseDouble(parts[1]);
                            lonIsNumber = true;
                        } catch (NumberFormatException ignored) {

                        }
                        if (lonIsNumber) {
                            Double toLat = Double.parseDouble(parts[0]);
                            Double toLon = Double.parseDouble(parts[1]);
                            toLatLng = new LatLng(toLat, toLon);
                            toIsMyLocation = false;
                            String toNumbers = String.format(Locale.getDefault(), "%.5f", toLat)
                                    .concat("; ")
                                    .concat(String.format(Locale.getDefault(), "%.5f", toLon));
                            ((EditText) findViewById(R.id.toText)).setText(toNumbers);
                            if (fromLatLng == null) {
                                fromIsMyLocation = true;
                                ((EditText) findViewById(R.id.fromText)).setText(getString(R.string.my_location));
                            }
                            // The first "q" that is a coordinate pair ends the handling.
                            return;
                        }
                    }
                }

                // not a coordinate pair: look the query up as a destination
                Intent toIntent = new Intent(this, SearchResults.class);
                // The result returns through `toLauncher`, which applies it and starts a search.
                // The loop goes on after launching, so each non-coordinate "q" opens its own
                // search screen.
                toIntent.putExtra("search", value);
                toIntent.putExtra("input_field", 1);
                toLauncher.D(toIntent);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout and the list are set up before the launch intent is handled,
        // because handling it writes into the text fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_overview);
        mRecyclerView = findViewById(R.id.recycler_view);
        adapter = new TripStepAdapter(this, mDataset);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new CustomLinearManager());
        mRecyclerView.g(new androidx.recyclerview.widget.l(mRecyclerView.getContext()));

        EditText fromText = findViewById(R.id.fromText), toText = findViewById(R.id.toText);

        LocationRequest locationRequest = new LocationRequest(102, 3600000L, 600000L, 0L, Long.MAX_VALUE, Long.MAX_VALUE,
                Integer.MAX_VALUE, 0.0F, true, 3600000L, 0, 0, null, false, new WorkSource(), null);
        locationRequest.h = 100000L;
        long interval = locationRequest.e;
        // values derived from the old interval follow the new one
        if (locationRequest.f == interval / 6L) {
            locationRequest.f = 1666L;
        }
        if (locationRequest.l == interval) {
            locationRequest.l = 10000L;
        }
        locationRequest.e = 10000L;
        locationRequest.f = 3000L;
        androidx.lifecycle.f0_2.d0(100);
        locationRequest.d = 100;
        // Kept in a field so that `onRequestPermissionsResult` and `onResume` can resubscribe with
        // the same request.
        mLocationRequestHighAccuracy = locationRequest;
        // Takes the final entry of the result's location list and ignores empty results. Every
        // endpoint flagged as "my location" gets the new position.
        mLocationCallback = new w3.c() {
            @Override
            public void a(LocationResult locationResult) {
                Location location = null;
                if(!locationResult.d.isEmpty()) {
                    location = (Location) locationResult.d.get(locationResult.d.size() - 1);
                }
                if(location == null) return;
                lastLocation = location;
                if(fromIsMyLocation) fromLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                if(toIsMyLocation) toLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        };

        // The default departure is the current time in the Europe/Riga zone, whatever the device's
        // zone is.
        departureTime = LocalDateTime.now(ZoneId.of("Europe/Riga"));
        mLocationClient = new t3.d_2(this);
        // With either location permission, one cached location is fetched and updates are
        // subscribed. Otherwise fine location is requested with code 1, which
        // `onRequestPermissionsResult` handles.
        if (y.a_2.a(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || y.a_2.a(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            mLocationClient.e().a(location -> lastLocation = (Location) location);
            mLocationClient.f(mLocationRequestHighAccuracy, mLocationCallback, Looper.myLooper());
        }
        else{
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        SharedPreferences data = getSharedPreferences("GTFSdata", MODE_PRIVATE);
        // The built-in parameter string applies only when nothing has been saved.
        routingParams = data.getString("defaultRoutingParams", "&walkSpeed=1.6666666666666667&walkReluctance=7&mode=WALK,BUS,RAIL,TRAM,FERRY,TROLLEYBUS&transferPenalty=50&minTransferTime=120");
        // Empty agency-list parameters are cut out, and the cleaned string is saved back so this
        // happens only once. For example, "&a=1&whiteListedAgencies=&b=2" becomes "&a=1&b=2". A
        // parameter at the very end, with no '&' after it, is not matched.
        if(routingParams.contains("&whiteListedAgencies=&") || routingParams.contains("&blackListedAgencies=&")) {
            routingParams = routingParams.replace("&whiteListedAgencies=&", "&");
            routingParams = routingParams.replace("&blackListedAgencies=&", "&");
            SharedPreferences.Editor editor = data.edit();
            editor.putString("defaultRoutingParams", routingParams);
            editor.apply();
        }
        sortType = data.getInt("defaultRoutingSortType", 0);

        Intent intent = getIntent();

        // A value of 1 focuses the start field and 2 the destination field, and the keyboard is
        // shown. Any other value does nothing. The else-if belongs to the inner if.
        if (intent.hasExtra("field_clicked"))
            if (intent.getIntExtra("field_clicked", 0) == 1) {
                fromText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(fromText, InputMethodManager.SHOW_IMPLICIT);
            } else if (intent.getIntExtra("field_clicked", 0) == 2) {
                toText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(toText, InputMethodManager.SHOW_IMPLICIT);
            }
        // The extras are repacked into the same shape as a search-screen result, so
        // `applyFromIntent` and `applyToIntent` serve both cases. A missing lat or lon becomes
        // 0.0.
        if(intent.hasExtra("fromName")) {
            Intent fromResult = new Intent();
            fromResult.putExtra("name", intent.getStringExtra("fromName"));
            fromResult.putExtra("lat", intent.getDoubleExtra("fromLat", 0.0));
            fromResult.putExtra("lon", intent.getDoubleExtra("fromLon", 0.0));
            fromResult.putExtra("myLoc", intent.getBooleanExtra("fromMyLoc", false));
            applyFromIntent(fromResult);
        }
        if(intent.hasExtra("toName")) {
            Intent toResult = new Intent();
            toResult.putExtra("name", intent.getStringExtra("toName"));
            toResult.putExtra("lat", intent.getDoubleExtra("toLat", 0.0));
            toResult.putExtra("lon", intent.getDoubleExtra("toLon", 0.0));
            toResult.putExtra("myLoc", intent.getBooleanExtra("toMyLoc", false));
            applyToIntent(toResult);
            // The search runs only after the destination is set, so a start point must already be
            // known or the call returns early.
            startRouteSearch();
        }
        // The launch intent also goes through the `geo` handling. Because it runs after the
        // extras, a `geo` destination replaces one from "toName".
        onNewIntent(intent);


        Spinner depArrSpinner = findViewById(R.id.depArrSpinner);
        ArrayAdapter<String> depArrAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                new String[]{getString(R.string.departs), getString(R.string.arrives)});
        depArrSpinner.setAdapter(depArrAdapter);
        depArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Position 0 is "departs" and position 1 is "arrives".
        depArrSpinner.setOnItemSelectedListener(new RouteSpinnerSelectionListener(this));

        Button timePickerButton = findViewById(R.id.timePickerButton);
        // The buttons start with the default departure time, such as "08:30", and its day and
        // month.
        timePickerButton.setText(departureTime.format(DateTimeFormatter.ofPattern("HH:mm")));
        Button datePickerButton = findViewById(R.id.datePickerButton);
        datePickerButton.setText(departureTime.format(DateTimeFormatter.ofPattern("dd.MM.")));
    }

    /**
     * Reads a search-screen style result. The assignment inside the if stores the "myLoc" flag.
     * When the flag is true, the method returns and keeps the old `fromLatLng` until the location
     * fills it in; otherwise a missing lat or lon gives 0.
     */
    public final void applyFromIntent(Intent intent) {
        if (intent == null) return;
        fromIsMyLocation = false;
        ((EditText) findViewById(R.id.fromText)).setText(intent.getStringExtra("name"));
        if (fromIsMyLocation = intent.getBooleanExtra("myLoc", false))
            return;
        fromLatLng = new LatLng(intent.getDoubleExtra("lat", 0),
                intent.getDoubleExtra("lon", 0));
    }

    /**
     * Same as `applyFromIntent` for the destination. When no start point is set, it also marks the
     * start as "my location", but `fromLatLng` stays null until a location value is copied in.
     */
    public final void applyToIntent(Intent intent) {
        if (intent == null) return;
        ((EditText) findViewById(R.id.toText)).setText(intent.getStringExtra("name"));
        if (!(toIsMyLocation = intent.getBooleanExtra("myLoc", false))) {
            toLatLng = new LatLng(intent.getDoubleExtra("lat", 0),
                    intent.getDoubleExtra("lon", 0));
        }
        if(fromLatLng == null) {
            fromIsMyLocation = true;
            ((EditText) findViewById(R.id.fromText)).setText(getString(R.string.my_location));
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the only request code this activity uses. Only the first result is checked,
        // because a single permission is requested.
        if(requestCode == 1) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationClient.e().a(location -> lastLocation = (Location) location);
                mLocationClient.f(mLocationRequestHighAccuracy, mLocationCallback, Looper.myLooper());
            }
        }
    }

    /**
     * Both pickers send identical extras; the launcher chosen decides which endpoint the result
     * updates.
     */
    public void navFromClick(View view) {
        Intent fromIntent = new Intent(this, SearchResults.class);
        fromIntent.putExtra("mode", 3);
        fromIntent.putExtra("input_field", 1);
        fromLauncher.D(fromIntent);
    }

    public void navToClick(View view) {
        Intent toIntent = new Intent(this, SearchResults.class);
        toIntent.putExtra("mode", 3);
        toIntent.putExtra("input_field", 1);
        toLauncher.D(toIntent);
    }

    /**
     * Coordinates, flags and texts are swapped together, so each field keeps matching its point.
     */
    public void switchWaypoints(View view) {
        LatLng temp = fromLatLng;
        fromLatLng = toLatLng;
        toLatLng = temp;
        boolean temp2 = fromIsMyLocation;
        fromIsMyLocation = toIsMyLocation;
        toIsMyLocation = temp2;
        EditText fromText = findViewById(R.id.fromText), toText = findViewById(R.id.toText);
        Editable temp3 = fromText.getText();
        fromText.setText(toText.getText());
        toText.setText(temp3);
    }

    public void datePickerClicked(View view) {
        int mYear = departureTime.getYear();
        // `DatePickerDialog` months start at 0 while `LocalDateTime` months start at 1, so March,
        // month 3, is passed as 2.
        int mMonth = departureTime.getMonthValue() - 1;
        int mDay = departureTime.getDayOfMonth();

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new RouteDateSetListener(this), mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    public void timePickerClicked(View view) {
        int hour = departureTime.getHour();
        int minute = departureTime.getMinute();

        final TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // Keeps the date and replaces the time, with seconds zeroed. Picking 9:05
                        // gives 09:05:00 on the same day.
                        departureTime = LocalTime.of(hour, minute).atDate(departureTime.toLocalDate());
                        Button timePickerButton = findViewById(R.id.timePickerButton);
                        timePickerButton.setText(departureTime.format(DateTimeFormatter.ofPattern("HH:mm")));
                    }
                }, hour, minute, true);
        timePickerDialog.show();
    }

    public void optionsExpand(View view) {
        Intent optionsIntent = new Intent(this, RoutingOptions.class);
        // The current settings are sent so the options screen starts from them; the changes come
        // back through `optionsLauncher`.
        optionsIntent.putExtra("optionsParams", routingParams);
        optionsIntent.putExtra("sortType", sortType);
        optionsLauncher.D(optionsIntent);
    }

    public void searchClick(View view) {

        // Endpoints flagged as "my location" are refreshed from the latest fix before checking.
        if(lastLocation != null) {
            if(fromIsMyLocation) fromLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            if(toIsMyLocation) toLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }

        if(toLatLng == null || fromLatLng == null) {
            // A "my location" point with no fix yet triggers a location fetch or a permission
            // request and no search. The user must tap search again once a location has arrived.
            if( (fromIsMyLocation && fromLatLng==null) || (toIsMyLocation && toLatLng==null) ){
                if(y.a_2.a(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                        || y.a_2.a(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    mLocationClient.e().a(location -> lastLocation = (Location) location);
                }
                else{
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
            }
            else {
                // Otherwise a snackbar asking for both points is built and shown by hand.
                View pageLayout = findViewById(R.id.pageLayout);
                CharSequence message = pageLayout.getResources().getText(R.string.set_start_end_points);

                // find the snackbar's parent: the nearest coordinator layout, else the content frame or outermost frame
                ViewGroup snackbarParent = null;
                View current = pageLayout;
                do {
                    if (current instanceof CoordinatorLayout) {
                        snackbarParent = (ViewGroup) current;
                        break;
                    }
                    if (current instanceof FrameLayout) {
                        if (current.getId() == android.R.id.content) {
                            snackbarParent = (ViewGroup) current;
                            break;
                        }
                        snackbarParent = (ViewGroup) current;
                    }
                    ViewParent parent = current.getParent();
                    current = parent instanceof View ? (View) parent : null;
                } while (current != null);
                // The loop runs up to the root, so this is reached only when no coordinator layout
                // or frame layout is among the ancestors.
                if (snackbarParent == null) {
                    throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                }

                Context context = snackbarParent.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                TypedArray styleAttributes = context.obtainStyledAttributes(Snackbar.B);
                int firstStyle = styleAttributes.getResourceId(0, -1);
                int secondStyle = styleAttributes.getResourceId(1, -1);
                styleAttributes.recycle();
                // If both theme attributes resolve to resources, the material snackbar layout is
                // used; otherwise the design layout is used.
                SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(
                        firstStyle != -1 && secondStyle != -1
                                ? R.layout.mtrl_layout_snackbar_include
                                : R.layout.design_layout_snackbar_include, snackbarParent, false);
                Snackbar snackbar = new Snackbar(context, snackbarParent, contentLayout, contentLayout);
                ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getMessageView().setText(message);
                snackbar.k = -1;

                // show the snackbar through the snackbar manager
                g_2 manager = g_2.b();
                int duration = snackbar.g();
                BaseTransientBottomBar$c managerCallback = snackbar.t;
                // The record work runs under the manager's lock. When the callback matches the
                // current record, only its duration is updated. Otherwise the next record is
                // reused for the same callback or replaced. It is promoted to current when there
                // is no current record or the check on the current one fails, and its callback is
                // then run. A cleared callback leaves no current record.
                synchronized (manager.a) {
                    if (manager.c(managerCallback)) {
                        g_2.c currentRecord = manager.c;
                        currentRecord.b = duration;
                        manager.b.removeCallbacksAndMessages(currentRecord);
                        manager.d(manager.c);
                    } else {
                        g_2.c nextRecord = manager.d;
                        if (nextRecord != null && managerCallback != null && nextRecord.a.get() == managerCallback) {
                            manager.d.b = duration;
                        } else {
                            manager.d = new g_2.c(duration, managerCallback);
                        }
                        g_2.c currentRecord = manager.c;
                        if (currentRecord == null || !manager.a(currentRecord, 4)) {
                            manager.c = null;
                            g_2.c pendingRecord = manager.d;
                            if (pendingRecord != null) {
                                manager.c = pendingRecord;
                                manager.d = null;
                                g_2.b_2 pendingCallback = pendingRecord.a.get();
                                if (pendingCallback != null) {
                                    pendingCallback.a();
                                } else {
                                    manager.c = null;
                                }
                            }
                        }
                    }
                }
            }
        }
        else {
            // Both points are known, so the search starts directly.
            startRouteSearch();
        }
    }

    /**
     * Does nothing unless both points are set. It empties the list and shows the progress bar
     * before the thread starts. If an earlier search thread is still alive, the new task is
     * dropped, but the list is still cleared.
     */
    public final void startRouteSearch() {
        if (toLatLng == null || fromLatLng == null) return;
        RouteSearchRunnable routeTask = new RouteSearchRunnable(this, 0);
        // The count is read before clearing, because afterwards the size is 0 and the adapter
        // would be given nothing to remove.
        int count = mDataset.size();
        mDataset.clear();
        adapter.f(0, count);
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        boolean noThreads = routeThread == null || !routeThread.isAlive();
        if (noThreads) {
            routeThread = new Thread(routeTask);
            routeThread.start();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onPause stops the location updates, so they start again here (the client replaces a
        // request already held for the same callback).
        if (y.a_2.a(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || y.a_2.a(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            mLocationClient.e().a(location -> lastLocation = (Location) location);
            mLocationClient.f(mLocationRequestHighAccuracy, mLocationCallback, Looper.myLooper());
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // stop receiving location updates
        h3.c locationApi = mLocationClient;
        w3.c callback = mLocationCallback;
        String listenerType = w3.c.class.getSimpleName();
        if (callback == null) {
            throw new NullPointerException("Listener must not be null");
        }
        if (TextUtils.isEmpty(listenerType)) {
            throw new IllegalArgumentException("Listener type must not be empty");
        }
        c4.o_2 removeTask = locationApi.b(new i3.h_2.a_2<>(callback, listenerType), 2418);
        // `Runnable::run` executes each continuation directly on the calling thread.
        Executor executor = Runnable::run;
        c4.o_2 continuation = new c4.o_2<>();
        removeTask.b.a(new c4.h_2(executor, continuation));
        removeTask.f();
    }
}
