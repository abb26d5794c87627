/*
 * An Android activity that searches for transit stops, places and routes, and shows the results
 * both as a list and as map markers. onCreate reads the intent extras and settles on a display
 * mode. The mode decides which of the search bar, title and location button are visible and what a
 * submitted query starts. onCreate then launches the first search on a background thread.
 * performSearch fills the shared result and marker lists from saved favorites, the platform
 * geocoder, the local GTFS database or a remote API, and the route table, and posts view work back
 * with runOnUiThread. The map callback j restores the camera, applies the style and attaches the
 * tap listeners, while resetMap and refreshMarkers touch the map only once it, or the results,
 * exist.
 */
package lv.dravobex.pieturas;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import app.transit.query.StopsQuery;

public class SearchResults extends d.d_2 implements x3.c {

    public final static int NONE = 0;
    public boolean darkTheme = false;
    public x3.a_2 map;
    public StopListAdapter adapter;
    /**
     * Rows shown by the adapter, in the order performSearch adds them: favorites, geocoded places,
     * stops, then routes. A background search writes this list while the UI reads it.
     */
    public final ArrayList<StopSearchResult> resultItems = new ArrayList<>();
    public final ArrayList<Stop> stopResults = new ArrayList<>();
    /**
     * Place markers from the geocoder are kept here, apart from the favorite markers, and only
     * when showMarkers is set.
     */
    public final ArrayList<z3.j_2> markers = new ArrayList<>();
    public final ArrayList<z3.j_2> favoriteMarkers = new ArrayList<>();
    /**
     * Copied into the distance field of every result row that performSearch builds. A non-zero
     * value also makes j attach the location pick listener.
     */
    public int inputField = 0;
    public boolean showMarkers = false;
    /**
     * Set once the stop results are in the lists. refreshMarkers needs both this and showMarkers
     * before it starts the marker task.
     */
    public boolean resultsReady = false;
    public t3.d_2 locationProvider;
    /**
     * A non-null value turns a mode extra of 0 into mode 4.
     */
    public String[] originStopIds = null;
    // 0 is resolved from the intent extras in onCreate
    public int mode = 0;

    @SuppressLint("MissingPermission")
    public void gnssButtonClicked(View v) {
        // A new provider is made on each click and kept in the field, so
        // onRequestPermissionsResult can reuse it once permission is granted.
        locationProvider = new t3.d_2(SearchResults.this);
        // Check Permissions Now
        if (y.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && y.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is asked for only when neither fine nor coarse location is granted, and
            // the request names only fine location. Code 1 is what onRequestPermissionsResult
            // checks.
            this.requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        else {
            c4.o_2 task = locationProvider.d();
            c4.j_2 listener = new c4.j_2(c4.g_2.a, new LocationPickListener(SearchResults.this));
            task.b.a(listener);
            task.f();
        }
    }

    @SuppressLint({"PotentialBehaviorOverride", "MissingPermission"})
    @Override
    public final void j(x3.a_2 googleMap) {
        map = googleMap;

        int darkModeFlags = getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean darkMode = darkModeFlags == Configuration.UI_MODE_NIGHT_YES;
        darkTheme = TransitStops.applyMapStyle(map, this, findViewById(R.id.linearLayout), darkMode, false);

        // The "lat" key decides between the fixed default center with zoom 12 and the saved
        // camera. The saved lat, lon and zoom each fall back to the same defaults.
        SharedPreferences prefs = getSharedPreferences("map_state", MODE_PRIVATE);
        if (!prefs.contains("lat")) {
            LatLng defaultCenter = new LatLng(56.95040512084961, 24.102630615234375);
            float zoom = 12f;

            googleMap.f(androidx.lifecycle.f0_2.G(defaultCenter, zoom));
        }
        else {
            googleMap.f(androidx.lifecycle.f0_2.E(
                    new CameraPosition(
                            new LatLng(prefs.getFloat("lat", 56.950405f), prefs.getFloat("lon", 24.10263f)),
                            prefs.getFloat("zoom", 12f),
                            0f,
                            0f)
            ));
        }

        googleMap.h(z3.h_2.c(this, darkTheme ? R.raw.map_dark : R.raw.map_light));
        googleMap.g();
        try {
            googleMap.a.a0();
        } catch (RemoteException e) {
            throw new f1.c(e);
        }
        // Location picking on the map is wired only when the screen was opened for an input field.
        if (inputField != 0) {
            try {
                googleMap.a.u0(new x3.m_2(new LocationPickListener(this)));
            } catch (RemoteException e) {
                throw new f1.c(e);
            }
        }
        googleMap.k(new ResultPickListener(this));
        googleMap.l(new y2.h_2(this, googleMap));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_results);
        ((SupportMapFragment) s().D(R.id.searchMap)).g0(this);

        RecyclerView recycler = findViewById(R.id.searchRecyclerView);
        adapter = new StopListAdapter(resultItems, this, this);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new CustomLinearManager());
        recycler.g(new androidx.recyclerview.widget.l(recycler.getContext()));

        Intent i = getIntent();
        mode = i.getIntExtra("mode", 0);
        String searchString = i.getStringExtra("search");
        double lat = i.getDoubleExtra("lat", 0.0);
        double lon = i.getDoubleExtra("lon", 0.0);
        String locName = i.getStringExtra("loc_name");
        inputField = i.getIntExtra("input_field", 0);
        originStopIds = i.getStringArrayExtra("origin_stop_ids");

        // Started before the mode is resolved below. It takes no query, only the activity and 0.
        SearchResultsTask2 task2 = new SearchResultsTask2(this, 0);
        new Thread(task2).start();

        SearchView searchBar = findViewById(R.id.search_bar);
        // SearchView keeps its text field private, so the field is found through the framework id
        // to recolor it with the theme's appBarForegroundColor.
        TextView searchText = searchBar.findViewById(searchBar.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        TypedValue txtColor = new TypedValue();
        getTheme().resolveAttribute(R.attr.appBarForegroundColor, txtColor, true);
        searchText.setTextColor(txtColor.data);

        TextView title = findViewById(R.id.title);
        // A mode extra of 0 is inferred from the other extras. Origin stop ids give 4. A location
        // name or an input field gives 3 if inputField is non-zero, otherwise 2. Anything else
        // gives 1. For example, loc_name set with input_field 0 gives mode 2. Mode 5 is reached
        // only through the extra.
        if (mode == 0) {
            if (originStopIds != null)
                mode = 4;
            else if (locName != null || inputField != 0)
                mode = inputField == 0 ? 2 : 3;
            else
                mode = 1;
        }

        SearchView.OnQueryTextListener queryTextListener;
        switch (mode) {
            case 1:
                findViewById(R.id.gnssButton).setVisibility(View.GONE);
                searchBar.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                searchBar.setQuery(searchString, false);
                // Each submit clears the map before the background task runs, so markers from the
                // previous query do not stay. Returning false keeps SearchView's default submit
                // handling.
                queryTextListener = new QueryTextListener(this) {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        resetMap();
                        Runnable task = new app.util.DispatchRunnable(this, 16, s);
                        new Thread(task).start();

                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        return false;
                    }
                };
                searchBar.setOnQueryTextListener(queryTextListener);
                break;

            case 2:
                findViewById(R.id.gnssButton).setVisibility(View.GONE);
                searchBar.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                title.setText(getString(R.string.nearby_from_, locName));
                break;

            case 3:
                findViewById(R.id.gnssButton).setVisibility(View.VISIBLE);
                searchBar.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                // An empty or missing query focuses the bar, so the keyboard shown just after can
                // be used to type at once.
                if (searchString == null || searchString.isEmpty())
                    searchBar.requestFocus();
                searchBar.setQuery(searchString, false);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(searchBar, InputMethodManager.SHOW_IMPLICIT);
                queryTextListener = new QueryTextListener(this) {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        resetMap();
                        // Resizes the layout that holds the map and the list when a query is
                        // submitted in this mode.
                        linearLayout.setWeightSum(10.0F);
                        Runnable task = new d.r_2(this, 7, query);
                        new Thread(task).start();

                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        return false;
                    }

                    final LinearLayout linearLayout = findViewById(R.id.linearLayout);
                };
                searchBar.setOnQueryTextListener(queryTextListener);
                break;

            case 4:
                findViewById(R.id.gnssButton).setVisibility(View.GONE);
                searchBar.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                searchBar.setQueryHint(getString(R.string.add_destination_stop));
                queryTextListener = new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        // The query is trimmed before it reaches SearchTask. Unlike modes 1 and 3,
                        // this mode does not clear the map.
                        s = s.trim();
                        submitDestination(s);

                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        return false;
                    }
                };
                searchBar.setOnQueryTextListener(queryTextListener);
                break;

            case 5:
                findViewById(R.id.gnssButton).setVisibility(View.GONE);
                searchBar.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                searchBar.setQueryHint(getString(R.string.add_origin_stop));
                queryTextListener = new QueryTextListener2(this) {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        // This mode neither clears the map nor trims the query before handing it
                        // to the background task.
                        Runnable task = new app.util.DispatchRunnable(this, 17, s);
                        new Thread(task).start();

                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        return false;
                    }
                };
                searchBar.setOnQueryTextListener(queryTextListener);
                break;
        }

        // The initial search uses the intent's search string and coordinates. These default to
        // null and 0.0 when the extras are absent.
        Runnable task = new SearchTask2(this, searchString, lat, lon);
        new Thread(task).start();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first grant result is checked, because the request from gnssButtonClicked
            // asks for one permission. The location task here is given ResultPickListener.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                c4.o_2 task = locationProvider.d();
                c4.j_2 listener = new c4.j_2(c4.g_2.a, new ResultPickListener(SearchResults.this));
                task.b.a(listener);
                task.f();
            }
        }
    }

    /**
     * Does nothing before j has stored the map. Otherwise it removes everything from the map and
     * reapplies the style with the stored darkTheme value.
     */
    public void resetMap() {
        if (map != null) {
            try {
                map.a.clear();
            } catch (RemoteException e) {
                throw new f1.c(e);
            }
            TransitStops.applyMapStyle(map, this, findViewById(R.id.linearLayout), darkTheme, false);
        }
    }

    public void submitDestination(String s) {
        // The stop_dep_show_technical flag, false when unset, is passed with the query to
        // SearchTask, which runs on its own thread.
        SharedPreferences prefs = getSharedPreferences(androidx.preference.e_2.b(this), MODE_PRIVATE);
        boolean showTranspTypes = prefs.getBoolean("stop_dep_show_technical", false);
        Runnable task = new SearchTask(this, showTranspTypes, s);
        new Thread(task).start();
    }

    /**
     * Safe to call early: it starts the marker task only when markers are enabled and stop results
     * have been gathered.
     */
    public void refreshMarkers() {
        if (showMarkers && resultsReady) {
            SearchResultsTask task = new SearchResultsTask(this, 1);
            new Thread(task).start();
        }
    }

    /**
     * This must run off the UI thread because it calls the geocoder and the database
     * synchronously. All view changes go through runOnUiThread. Each call first clears the
     * previous results and markers. A search started while another is running (the first search
     * and a submitted query) waits for it, so their rows don't mix in the shared lists.
     */
    public synchronized void performSearch(String query, boolean routes, boolean geocoder, boolean favorites) {
        // The old count is handed to the UI update, so the view can account for the rows just
        // removed.
        int prevResultsCount = resultItems.size();
        resultItems.clear();
        markers.clear();
        favoriteMarkers.clear();
        runOnUiThread(new DeferredViewUpdate(this, prevResultsCount, 1));

        if (favorites) {
            // Favorites are stored as "lat:lon:name" entries joined by ";". An entry that does not
            // split into exactly three parts is skipped. This includes the single empty entry
            // produced when nothing is saved.
            String favStr = getSharedPreferences("Favorites", MODE_PRIVATE).getString("places", "");

            for (String v: favStr.split(";")) {
                String[] items = v.split(":");
                if (items.length == 3) {
                    // A null or empty query keeps every favorite. Otherwise a favorite stays when
                    // its name and the query contain one another, ignoring case. For example, the
                    // query "park" keeps "Central Park".
                    if (query != null && !(query.toLowerCase().contains(items[2].toLowerCase()) || items[2].toLowerCase().contains(query.toLowerCase()) || items[2].equalsIgnoreCase(query) || query.isEmpty()))
                        continue;

                    double lati = Double.parseDouble(items[0]);
                    double loni = Double.parseDouble(items[1]);
                    LatLng position = new LatLng(lati, loni);

                    StopSearchResult favorite = new StopSearchResult();
                    favorite.type = 7;
                    favorite.stopName = items[2];
                    // Like every row built here, distance is set to inputField and not to a
                    // measured distance.
                    favorite.distance = inputField;
                    favorite.lon = position.d;
                    favorite.lat = position.e;
                    resultItems.add(favorite);

                    z3.j_2 mk = new z3.j_2();
                    mk.l(position);
                    mk.e = items[2];
                    mk.h = 0.5f;
                    mk.i = 1;
                    if (darkTheme)
                        mk.g = androidx.lifecycle.f0_2.u(R.drawable.marker_place_dark);
                    else
                        mk.g = androidx.lifecycle.f0_2.u(R.drawable.marker_place_light);
                    favoriteMarkers.add(mk);
                }
            }
        }

        if (geocoder && query != null && !query.isEmpty()) {
            Context ctx = getApplicationContext();
            Geocoder geocoder1 = new Geocoder(ctx);
            LatLng northEast;
            List<Address> addresses;
            try {
                // bounding box for geocoder results
                LatLng southWest = new LatLng(53.9, 20.4);
                northEast = new LatLng(59.7, 28.6);
                LatLngBounds bounds = new LatLngBounds(southWest, northEast);
                // Asks for up to 10 addresses matching the query inside the box above. Any
                // failure, including a geocoder with no backend, is swallowed. Rows already added
                // before the failure stay.
                addresses = geocoder1.getFromLocationName(query, 10, bounds.d.d, bounds.d.e, bounds.e.d, bounds.e.e);

                for (Address adr: addresses) {
                    StopSearchResult result = new StopSearchResult();
                    result.type = 6;
                    result.stopName = adr.getAddressLine(0);
                    result.distance = inputField;
                    // The lon field receives the latitude and lat the longitude. The
                    // reverse-geocoding loop at the end reads them back in the same order, as
                    // getFromLocation(o.lon, o.lat).
                    result.lon = adr.getLatitude();
                    result.lat = adr.getLongitude();

                    resultItems.add(result);

                    if (showMarkers) {
                        z3.j_2 mk = new z3.j_2();
                        mk.e = result.stopName;
                        mk.l(new LatLng(adr.getLatitude(), adr.getLongitude()));
                        mk.h = 0.5f;
                        mk.i = 1;
                        z3.a_2 defaultIcon;
                        try {
                            u3.n_2 factory = androidx.lifecycle.f0_2.g;
                            j3.n_2.f(factory, "IBitmapDescriptorFactory is not initialized");
                            defaultIcon = new z3.a_2(factory.a());
                        } catch (RemoteException e2) {
                            throw new f1.c(e2);
                        }
                        mk.g = defaultIcon;
                        if (darkTheme)
                            mk.g = androidx.lifecycle.f0_2.u(R.drawable.marker_place_dark);
                        else
                            mk.g = androidx.lifecycle.f0_2.u(R.drawable.marker_place_light);
                        markers.add(mk);
                    }
                }
            } catch (Exception e1) {
                // geocoding results are optional
            }
        }

        if (query != null && !query.isEmpty()) {
            // stopResults is cleared only for a non-empty query. After a search with an empty
            // query, it keeps the stops from the previous search.
            stopResults.clear();
            List<Stop> stops = new ArrayList<>();

            // In online mode, stops come from the remote API instead. A failure
            // there leaves the stop list empty.
            if (!GtfsDatabases.onlineMode) {
                GtfsDatabases.open(this, null);
                // The LIKE pattern wraps the query in %, so stops whose name contains the query
                // anywhere are returned.
                stops = GtfsDatabases.database.transitDao().searchStops('%' + query + '%').a();
            }
            else {
                try {
                    OfflineData.api = OfflineData.getApi();
                    StopsQuery stopsQuery = new StopsQuery(query);
                    i6.a_2 stopsSingle = com.google.android.gms.internal.play_billing.k2_2.E(new z1.a_2<>(OfflineData.api, stopsQuery)).A(o6.a_2.a);
                    s2.t_2 mapper = new s2.t_2(6);
                    a2.e_2 response = (a2.e_2) new h6.a_2<>(stopsSingle, mapper).a();
                    List<StopsQuery.Stop> list = ((StopsQuery.StopsData) response.c).stops;

                    for (StopsQuery.Stop stop: list) {
                        Stop s = new Stop();
                        // The remote id keeps only the part after its feed prefix, so remote rows
                        // carry ids in the same form as local ones.
                        s.stopId = TransitStops.stripFeedPrefix(stop.gtfsId);
                        s.stopName = stop.name;
                        s.stopDesc = stop.desc;
                        s.stopLat = stop.lat;
                        s.stopLon = stop.lon;
                        stops.add(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            List<String> stopIds = new ArrayList<>();
            for (Stop st: stops) {
                // stopIds gathers the departures of each row already kept. A later stop whose id
                // is already among them is skipped, so a stop is not listed twice.
                if (stopIds.contains(st.stopId)) {
                    continue;
                }

                int[] types = null;
                // The result type follows the mode: 1 gives 3, 3 and 5 give 5 (a picked place:
                // name, lat, lon, which the origin picker reads), and any other mode gives 0.
                if (mode == 1)
                    types = new int[]{3};
                else if (mode == 3)
                    types = new int[]{5};
                else if (mode == 5)
                    types = new int[]{5};

                // A null result from buildStopInfo drops the stop, and the stop is then not added
                // to stopResults either.
                StopSearchResult result = TransitStops.buildStopInfo(Collections.singletonList(st.stopId), new ArrayList<>(), types != null ? types[0] : 0, this);
                if (result == null)
                    continue;
                result.notes = " ";
                result.lon = st.stopLat;
                result.lat = st.stopLon;
                result.distance = inputField;

                // With exactly one departure entry, the note joins the stop's non-empty area,
                // parish and county with ", ". For example, area "Centrs", a null parish and
                // county "Riga" give "Centrs, Riga". Otherwise the note is left empty, so the
                // reverse-geocoding loop below fills it in.
                if (result.departures.size() == 1) {
                    result.notes = Arrays.asList(st.area, st.parish, st.county)
                        .stream()
                        .filter(part -> part != null && !part.isEmpty())
                        .collect(Collectors.joining(", "));
                } else {
                    result.notes = "";
                }

                resultItems.add(result);
                stopResults.add(st);
                stopIds.addAll(result.departures);
            }
        }

        // Set before routes are searched, so the marker task can start while route rows are still
        // being added.
        resultsReady = true;
        refreshMarkers();

        if (routes && query != null && !query.isEmpty()) {
            ArrayList<StopRecord> routeResults = new ArrayList<StopRecord>();
            // Routes come only from the local database, so in online mode a search returns no
            // route rows.
            if (!GtfsDatabases.onlineMode)
                routeResults.addAll(GtfsDatabases.database.transitDao().searchRoutes('%' + query + "%").a());

            // Route rows carry only the route and type 4. The final loop never reverse-geocodes
            // type 4.
            for (StopRecord m: routeResults) {
                StopSearchResult result = new StopSearchResult();
                result.route = m;
                result.type = 4;
                resultItems.add(result);
            }
        }

        // Posted before the slow reverse-geocoding pass below, so the list can be shown while the
        // notes are still being filled in.
        runOnUiThread(new SearchResultsTask(this, 0));

        for (int i = 0; i < resultItems.size(); i++) {
            StopSearchResult o = resultItems.get(i);
            // Only stop and place types with an empty note are looked up, one geocoder call per
            // row.
            if ((o.type == 1 || o.type == 2 || o.type == 3 || o.type == 5) && o.notes.equals("")) {
                Locale locale = Locale.getDefault();
                Geocoder geocoder1 = new Geocoder(this, locale);

                // A zero in lon, which holds the latitude, means the row has no position. Its note
                // stays empty, but the per-row UI update is still posted.
                if (o.lon != 0) {
                    String adminName = "";
                    try {
                        List<Address> addresses = geocoder1.getFromLocation(o.lon, o.lat, 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            // The note starts with the sub-admin area, or failing that the
                            // locality, or failing that the stop name. The sub-locality and the
                            // street are then appended after ", ". For example, a null sub-admin
                            // area, locality "Town", sub-locality "North" and street "Main St"
                            // give "Town, North, Main St".
                            adminName = addresses.get(0).getSubAdminArea();
                            if (adminName == null)
                                adminName = addresses.get(0).getLocality() != null ? addresses.get(0).getLocality(): o.stopName;

                            String placeName = addresses.get(0).getSubLocality();
                            if (!adminName.equals("") && placeName != null)
                                adminName += ", ";
                            if (placeName != null)
                                adminName += placeName;

                            String streetName = addresses.get(0).getThoroughfare();
                            if (streetName != null)
                                adminName += ", " + streetName;
                        }
                    } catch (IOException e) {
                    }

                    // After an IOException, or when no address comes back, the note is set to the
                    // empty string.
                    o.notes = adminName;
                }
                runOnUiThread(new d.r_2(this, 6, o));
            }
        }
    }
}
