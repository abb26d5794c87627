/*
 * These Robolectric tests cover the home screen's nearby and favourite stops and the stop search,
 * with `SampleDatabase` installed and fine location granted before each test. Each test sets up
 * location fixes or `SharedPreferences` first and then builds a screen. It clicks a row and pops
 * the `Intent` that the shadow recorded, then builds the next screen from that same intent, so the
 * extras are carried over exactly as sent. `rows` waits until a list holds exactly the expected
 * number of children, and `assertRow` checks a row's stop name and its badge labels in order.
 */
package lv.dravobex.pieturas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.SampleDatabase;

/** Job 2: nearby stops from the device location, favourite stops on the home screen, stop search by name. */
@RunWith(RobolectricTestRunner.class)
public class NearbyAndSearchTest {
    /**
     * Set anew in every `setUp`; the preference and location helpers all reach the app through it.
     */
    private Application app;

    @Before
    public void setUp() {
        // Reset comes first, then the sample data, then the location grant; a test that needs no
        // location denies it again after this.
        TestApp.reset();
        app = RuntimeEnvironment.getApplication();
        SampleDatabase.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void nearbyStopsComeFromTheDeviceLocationAndAStarredOneShowsAmongTheFavourites() {
        // Set before the home screen is built, so the fix is already there while the screen starts
        // up.
        lastKnownLocation(56.9469, 24.1189); // at Centrālā stacija
        ActivityController<MainActivity> homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeScreen.get();
        // With no `nearby_stops_count` preference set, the home list is expected to settle at
        // exactly 8 rows.
        List<View> nearby = rows(home, R.id.nearbyRecyclerView, 8);
        // The stop's merged group, with the routes of both its stops, then the next nearest.
        assertRow(nearby.get(0), "Centrālā stacija", "1", "3", "22");
        assertRow(nearby.get(1), "Rīga", "R1");
        // The user opens the nearest stop, stars it on its board and goes back.
        nearby.get(0).performClick();
        // The home controller is paused and stopped instead of destroyed, so `restart().resume()`
        // below can bring the same instance back after the board closes.
        homeScreen.pause().stop();
        ActivityController<StopDepartures> boardScreen =
                Robolectric.buildActivity(StopDepartures.class, started(home, StopDepartures.class)).setup();
        TextView title = boardScreen.get().findViewById(R.id.title);
        // The title is polled instead of read at once, so the star is only tapped after the board
        // shows this stop.
        TestApp.waitFor("the board", () -> title.getText().toString().equals("Centrālā stacija"));
        boardScreen.get().findViewById(R.id.favoriteButton).performClick();
        boardScreen.pause().stop().destroy();
        // Coming back to the same home instance must put the newly starred stop in the favourites
        // list.
        homeScreen.restart().resume();
        View favourite = rows(home, R.id.favoritesRecyclerView, 1).get(0);
        assertRow(favourite, "Centrālā stacija", "1", "3", "22");
        favourite.performClick();
        Intent board = started(home, StopDepartures.class);
        // Starring the merged group saves both of its stop ids, and with no route chosen the board
        // is opened with the single route entry `all`.
        assertArrayEquals(new String[] {"rs-1001", "rs-1032"}, board.getStringArrayExtra("stop_ids"));
        assertArrayEquals(new String[] {"all"}, board.getStringArrayExtra("selectedRoutes"));
    }

    @Test
    public void stopSearchByNameOpensTheStop() {
        // The query is padded with spaces, and it still matches both Esplanāde stops as one row.
        SearchResults results = search(home(), " Esplan ");
        List<View> rows = rows(results, R.id.searchRecyclerView, 2);
        // One row for the two Esplanāde stops, then the route whose name holds the text.
        assertRow(rows.get(0), "Esplanāde", "1", "22");
        assertEquals("Esplanāde - Zasulauks", text(rows.get(1), R.id.stopName));
        assertEquals("22", text(rows.get(1), R.id.route_num));
        rows.get(0).performClick();
        // The merged row sends both stop ids of the group as an array.
        assertArrayEquals(new String[] {"rs-1004", "rs-1031"},
                started(results, StopDepartures.class).getStringArrayExtra("stop_ids"));
        rows.get(1).performClick();
        Intent route = started(results, RouteListActivity.class);
        // A route row opens the route list at level 3, with the route id in the `data` extra.
        assertEquals(3, route.getIntExtra("level", 0));
        assertEquals("rs-bus-22", route.getStringExtra("data"));
    }

    @Test
    public void nearbyStopsFollowTheFixesOnceLocationIsGranted() {
        // Permission is denied before the home screen is built, so it starts with no fix and asks
        // for the permission.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity home = home();
        // Without a fix the nearby title leads nowhere.
        shadowOf(home).clearNextStartedActivities();
        nearbyTitle(home).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // The request code is checked here because the test sends the same code, 1, back through
        // `onRequestPermissionsResult`.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The shadow is granted first, so any permission check made inside the callback agrees
        // with the granted result passed to it.
        home.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        fix(56.9469, 24.1189);
        assertRow(rows(home, R.id.nearbyRecyclerView, 8).get(0), "Centrālā stacija", "1", "3", "22");
        // A move of 20 m keeps the list and the place the nearby title searches from; a longer one
        // reloads it.
        fix(56.9471, 24.1189);
        nearbyTitle(home).performClick();
        // The title search still carries the first fix's latitude, within 1e-9, not the later
        // 56.9471.
        assertEquals(56.9469, started(home, SearchResults.class).getDoubleExtra("lat", 0), 1e-9);
        // This fix is hundreds of kilometres away, so the list reloads and its first row becomes
        // Hobujaama.
        fix(59.4370, 24.7548);
        ViewGroup nearby = home.findViewById(R.id.nearbyRecyclerView);
        TestApp.waitFor("Tallinn's stops", () -> text(nearby.getChildAt(0), R.id.stopName).equals("Hobujaama"));
    }

    @Test
    public void theNearbyCountAppliesToTheHomeScreenAndTheTitleListsMore() {
        // `commit` writes synchronously, so the count of 3 is stored before the home screen reads
        // it.
        defaults().edit().putInt("nearby_stops_count", 3).commit();
        lastKnownLocation(56.9469, 24.1189);
        MainActivity home = home();
        rows(home, R.id.nearbyRecyclerView, 3);
        nearbyTitle(home).performClick();
        SearchResults results = Robolectric.buildActivity(SearchResults.class, started(home, SearchResults.class))
                .setup().get();
        // With no named place, the title of the longer list fills `nearby_from_` with the phrase
        // for the user's own location.
        assertEquals(results.getString(R.string.nearby_from_, "Mana atrašanās vieta"),
                ((TextView) results.findViewById(R.id.title)).getText().toString());
        ViewGroup list = results.findViewById(R.id.searchRecyclerView);
        // The longer list is not capped by `nearby_stops_count`: it must grow past the home
        // screen's 3 rows.
        TestApp.waitFor("the nearby list", () -> list.getChildCount() > 3);
        list.getChildAt(0).performClick();
        assertArrayEquals(new String[] {"rs-1001", "rs-1032"},
                started(results, StopDepartures.class).getStringArrayExtra("stop_ids"));
    }

    @Test
    public void favouritesKeepTheirRoutesAndDestinations() {
        // Two routes and two destination stops; a stop gone from the data; all routes of a Tallinn stop.
        favourites("rs-1001,ns,rs-1032,np,rs-bus-22,nr,rs-trol-3,np,rs-1034,ns,pv-zas"
                + ",ni,rs-9999,np,all,np,,ni,ee-1103,np,all,np,");
        MainActivity home = home();
        List<View> rows = rows(home, R.id.favoritesRecyclerView, 2);
        // Only the saved routes appear as badges, so tram 1 is left out even though this group
        // serves it.
        assertRow(rows.get(0), "Centrālā stacija", "3", "22");
        rows.get(0).performClick();
        Intent board = started(home, StopDepartures.class);
        assertArrayEquals(new String[] {"rs-1001", "rs-1032"}, board.getStringArrayExtra("stop_ids"));
        assertArrayEquals(new String[] {"rs-bus-22", "rs-trol-3"}, board.getStringArrayExtra("selectedRoutes"));
        assertArrayEquals(new String[] {"rs-1034", "pv-zas"}, board.getStringArrayExtra("destination_stop_ids"));
        assertRow(rows.get(1), "Hobujaama", "4", "17");
        // A route badge opens the stop with that route alone.
        ((ViewGroup) rows.get(1).findViewById(R.id.routeNumList)).getChildAt(1).performClick();
        board = started(home, StopDepartures.class);
        assertArrayEquals(new String[] {"ee-1103", "ee-1121"}, board.getStringArrayExtra("stop_ids"));
        assertArrayEquals(new String[] {"ee-bus-17"}, board.getStringArrayExtra("selectedRoutes"));
        // No stop ids give no stop.
        assertNull(TransitStops.buildStopInfo(new ArrayList<>(), List.of("all"), 2, home));
    }

    @Test
    public void aNewSearchReplacesTheRowsAndTheMapOpensTheStop() {
        SearchResults results = search(home(), "Esplan");
        rows(results, R.id.searchRecyclerView, 2);
        ((SearchView) results.findViewById(R.id.search_bar)).setQuery("Brīvības", true);
        assertRow(rows(results, R.id.searchRecyclerView, 1).get(0), "Brīvības piemineklis", "1", "22");
        // The map holds one marker for the one stop found, and its info window opens the board
        // with a single `stop_id` string, not the `stop_ids` array.
        TestApp.waitFor("the stop's marker", () -> results.map.getMarkers().size() == 1);
        results.map.performInfoWindowClick(results.map.getMarkers().get(0));
        assertEquals("rs-1003", started(results, StopDepartures.class).getStringExtra("stop_id"));
    }

    @Test
    public void onlineTheStopsComeFromTheServer() {
        // The user chose online mode and has no local data.
        app.deleteDatabase("gtfs.db");
        app.getSharedPreferences("GTFSdata", Context.MODE_PRIVATE).edit().clear().commit();
        defaults().edit().putBoolean("online", true).commit();
        favourites("rs-1031,np,all,np,");
        lastKnownLocation(56.9513, 24.1131); // at Brīvības piemineklis
        MainActivity home = home();
        // Both stops of the group serve tram 1; its badge shows once.
        assertRow(rows(home, R.id.nearbyRecyclerView, 8).get(0), "Brīvības piemineklis", "1", "22");
        assertRow(rows(home, R.id.favoritesRecyclerView, 1).get(0), "Esplanāde", "1", "22");
        assertRow(rows(search(home, "Ķīpsala"), R.id.searchRecyclerView, 1).get(0), "Ķīpsala", "K1");
    }

    /**
     * Each call builds and sets up a new home screen; nothing is shared between calls.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Submits the text in the home screen's search bar and opens the results screen it starts. */
    private static SearchResults search(MainActivity home, String text) {
        ((SearchView) home.findViewById(R.id.search_bar)).setQuery(text, true);
        // A name search from the home bar sends `mode` 1.
        Intent intent = started(home, SearchResults.class);
        assertEquals(1, intent.getIntExtra("mode", 0));
        return Robolectric.buildActivity(SearchResults.class, intent).setup().get();
    }

    private static Intent started(Activity from, Class<?> screen) {
        // Each call consumes the oldest recorded start, so two reads for one click find null and
        // fail on `getComponent`.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private SharedPreferences defaults() {
        // This is the file name that Android's default `SharedPreferences` use: the package name
        // followed by `_preferences`.
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private void favourites(String entries) {
        // `commit` writes synchronously, so the favourites are in place before the next screen is
        // built.
        app.getSharedPreferences("Favorites", Context.MODE_PRIVATE).edit()
                .putString("departure_stops", entries).commit();
    }

    /** A fix from the GPS some seconds after the previous one. */
    private void fix(double lat, double lon) {
        // The main looper's clock moves on by 3 s first, so each fix comes later than the one
        // before. The final `idle` then runs whatever the fix posted to the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location(lat, lon));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void lastKnownLocation(double lat, double lon) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location(lat, lon));
    }

    private static Location location(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // The fix is stamped with the current wall clock and the current elapsed realtime, so it
        // reads as a fresh fix.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static List<View> rows(Activity activity, int listId, int count) {
        ViewGroup list = activity.findViewById(listId);
        // The wait is for exactly `count` children, so a list that ends up longer also fails here;
        // the row count is checked too.
        TestApp.waitFor(count + " rows", () -> list.getChildCount() == count);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The nearby card's title, which opens the longer nearby list. */
    private static View nearbyTitle(MainActivity home) {
        // The title is taken as the first child of the list's parent, so it depends on the title
        // coming before the list in that parent.
        return ((ViewGroup) home.findViewById(R.id.nearbyRecyclerView).getParent()).getChildAt(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A stop row: its name and its route badges. */
    private static void assertRow(View row, String name, String... routes) {
        // Labels are read in view order and compared as a list, so both the order and any repeats
        // of route numbers must match.
        ViewGroup badges = row.findViewById(R.id.routeNumList);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < badges.getChildCount(); i++) {
            labels.add(((TextView) badges.getChildAt(i)).getText().toString());
        }
        assertEquals(name, text(row, R.id.stopName));
        assertEquals(List.of(routes), labels);
    }
}
