/*
 * Opens MapActivity from the home screen's map card and checks what the map shows by reading
 * markers, polylines and tile overlays from the activity's map object, with native graphics on.
 * Markers are told apart by tag prefix: pv- for stations, rs- for stops, vehiclen- for vehicles
 * and place- for saved places. Vehicle passes run every three seconds on their own, so the tests
 * sync on the loadingRoutes and refreshing flags rather than fixed sleeps. The expected titles,
 * colours and point counts come from the sample's routes, trips and shapes.
 */
package lv.dravobex.pieturas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Sample;

/** Job 5, the map. Native graphics: vehicle icons and stitched tiles are drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {
    private static final LatLng STATION = new LatLng(56.9469, 24.1189); // rs-1001 Centrālā stacija
    private final Context app = RuntimeEnvironment.getApplication();
    private final Sample sample = Sample.get();
    private MainActivity home;
    /**
     * Kept so tearDown can pause the last map opened; openMap overwrites it each time.
     */
    private ActivityController<MapActivity> controller;

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @After
    public void tearDown() {
        // Null when a test never opened the map.
        if (controller != null) {
            controller.pause(); // ends the vehicle poller
        }
    }

    /** Home (with the sample installed unless the test opened it), then the map card. */
    private MapActivity openMap() {
        // A test that set up home itself, as the online-mode test does, skips the install here.
        if (home == null) {
            server.SampleDatabase.install(app);
            home = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestApp.waitFor("the map card", () -> home.findViewById(R.id.map_card).getVisibility() == View.VISIBLE);
        }
        home.findViewById(R.id.map_card).performClick();
        // Starts MapActivity with the very intent that the card click produced, so its extras are
        // the ones the app sends.
        controller = Robolectric.buildActivity(MapActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        MapActivity map = controller.get();
        TestApp.waitFor("the map", () -> map.mapReady);
        return map;
    }

    private static List<String> tags(MapActivity map) {
        // Turns each marker into its tag as a string; String.valueOf turns a null tag into "null"
        // rather than throwing.
        return map.map.getMarkers().stream().map(m -> String.valueOf(m.b())).collect(Collectors.toList());
    }

    private static boolean has(MapActivity map, String prefix) {
        return tags(map).stream().anyMatch(t -> t.startsWith(prefix));
    }

    private static z3.i_2 marker(MapActivity map, String prefix) {
        // Returns the first marker in list order whose tag has the prefix, or null when none does;
        // for example, "rs-" matches any stop.
        return map.map.getMarkers().stream().filter(m -> String.valueOf(m.b()).startsWith(prefix)).findFirst().orElse(null);
    }

    private static String title(z3.i_2 marker) {
        return ((y3.MapDelegate.Marker) marker.a).getTitle();
    }

    private static String openWindow(MapActivity map) {
        z3.i_2 open = map.map.getInfoWindowMarker();
        // Returns an empty string when no window is open, so the callers' comparisons need no null
        // check.
        return open == null ? "" : String.valueOf(open.b());
    }

    private static List<String> colours(MapActivity map) {
        // Masks off the alpha byte and prints six hex digits: for example, 0xFFD32F2F gives
        // D32F2F.
        return map.map.getPolylines().stream().map(l -> String.format("%06X", l.f & 0xFFFFFF)).collect(Collectors.toList());
    }

    private static void zoom(MapActivity map, LatLng at, float zoom) {
        // Moves the camera as a gesture would, with tilt and bearing zero.
        map.map.performCameraMove(new CameraPosition(at, zoom, 0, 0));
    }

    /** Waits for the next vehicle pass (every 3 s; each sets loadingRoutes for 250 ms). */
    private static void vehiclePass(MapActivity map) {
        // Waits for the flag to drop and then rise again, so the method returns at the start of a
        // fresh pass rather than in the middle of the current one.
        TestApp.waitFor("the end of a vehicle pass", () -> !map.loadingRoutes);
        TestApp.waitFor("a vehicle pass", () -> map.loadingRoutes);
    }

    /** A vehicle marker's trip; the marker is titled with the route's short name and the trip name. */
    private Sample.Trip vehicleTrip(z3.i_2 vehicle) {
        // substring(9) drops the nine characters of "vehiclen-", leaving the trip id.
        Sample.Trip trip = sample.trips.get(((String) vehicle.b()).substring(9));
        assertEquals(sample.routes.get(trip.routeId).shortName + " " + trip.headsign, title(vehicle));
        return trip;
    }

    private void savePlace(MapActivity map, LatLng point, String name) {
        map.map.performMapLongClick(point);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title is the point printed to five decimals with "; " between its two values.
        assertEquals(String.format("%.5f; %.5f", point.latitude, point.longitude), shadowOf(choice).getTitle().toString());
        shadowOf(choice).clickOnItem(2); // save_place
        AlertDialog naming = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(naming).getView()).setText(name);
        naming.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the main looper, so work queued by the dialog has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a saved place's info window and picks from, to or delete. */
    private void placeAction(MapActivity map, String name, int item) {
        map.map.performInfoWindowClick(marker(map, "place-" + name));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void stopAndStationMarkersFollowTheZoom() {
        MapActivity map = openMap();
        // a vehicle pass must not block later stop refreshes
        TestApp.waitFor("vehicles and stations", () -> has(map, "vehiclen-") && has(map, "pv-rig") && !map.refreshing);
        assertEquals("Rīga", title(marker(map, "pv-rig")));
        // Stations show at this starting zoom, but stops do not.
        assertFalse("stops only above zoom 14", has(map, "rs-"));
        zoom(map, STATION, 16);
        TestApp.waitFor("stops", () -> has(map, "rs-1001"));
        assertEquals("Centrālā stacija", title(marker(map, "rs-1001")));
        zoom(map, STATION, 5);
        // At zoom 5 both stops and stations are cleared.
        assertFalse(has(map, "rs-") || has(map, "pv-"));
        zoom(map, STATION, 16);
        TestApp.waitFor("stops again after zoom 5", () -> has(map, "rs-1001"));
        zoom(map, STATION, 7);
        // At zoom 7 vehicles are cleared as well.
        assertFalse(has(map, "rs-") || has(map, "pv-") || has(map, "vehiclen-"));
        zoom(map, STATION, 8);
        // !refreshing makes sure the station load has finished before the test checks that no
        // stops came with it.
        TestApp.waitFor("stations from zoom 8", () -> has(map, "pv-rig") && !map.refreshing);
        assertFalse(has(map, "rs-"));
        // A full pass at zoom 8 without any city vehicle shows the cut-off itself, not merely a
        // pass that has not run yet.
        vehiclePass(map);
        assertFalse("city vehicles only above zoom 9", has(map, "vehiclen-"));
        // Tapping a station's window opens its departures under the station's own id.
        map.map.performInfoWindowClick(marker(map, "pv-rig"));
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(StopDepartures.class.getName(), intent.getComponent().getClassName());
        assertEquals("pv-rig", intent.getStringExtra("stop_id"));
    }

    @Test
    public void liveVehiclesShowAndOpenTheirTrip() {
        MapActivity map = openMap();
        TestApp.waitFor("vehicles", () -> has(map, "vehiclen-"));
        z3.i_2 vehicle = marker(map, "vehiclen-");
        Sample.Trip trip = vehicleTrip(vehicle);
        map.map.performInfoWindowClick(vehicle);
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(TripView.class.getName(), intent.getComponent().getClassName());
        assertEquals(trip.id, intent.getStringExtra("trip_id"));
        assertTrue(intent.getBooleanExtra("live", false));
        // The date extra is today in Riga time, written as yyyy-MM-dd.
        assertEquals(LocalDate.now(ZoneId.of("Europe/Riga")).toString(), intent.getStringExtra("date"));
    }

    @Test
    public void vehiclesSendingNoSpeedFlagsOrTripNameShowUnderTheirRoute() {
        // Tallinn's bus 17 sends none of them (live-state.txt), so its lines end in empty fields; one of its trips is
        // always under way.
        MapActivity map = openMap();
        zoom(map, new LatLng(59.4515, 24.7918), 12);
        TestApp.waitFor("bus 17", () -> has(map, "vehiclen-ee-bus-17"));
        z3.i_2 bus = marker(map, "vehiclen-ee-bus-17");
        Sample.Route route = sample.routes.get("ee-bus-17");
        // With no trip name, the title falls back to the route's long name.
        assertEquals(route.shortName + " " + route.longName, title(bus));
        Sample.Trip trip = sample.trips.get(((String) bus.b()).substring(9));
        assertEquals(server.Live.now().vehicle(trip)[1], ((y3.MapDelegate.Marker) bus.a).getSnippet()); // no speed
    }

    @Test
    public void tappingAStopDrawsTheLinesOfItsMergedStopsUntilItsWindowCloses() {
        MapActivity map = openMap();
        zoom(map, STATION, 16);
        TestApp.waitFor("stops", () -> has(map, "rs-1001"));
        map.map.performMarkerClick(marker(map, "rs-1001"));
        // rs-1001 and rs-1032 (Centrālā stacija, merged): tram 1 and trolleybus 3, and bus 22 from rs-1032
        TestApp.waitFor("route lines", () -> map.map.getPolylines().size() == 6);
        // distinct keeps the order in which colours are first seen, so they are compared in
        // drawing order.
        assertEquals(List.of("D32F2F", "1E88E5", "F57C00"), colours(map).stream().distinct().collect(Collectors.toList()));
        assertEquals("rs-1001", openWindow(map));
        // A click on empty map closes the window and removes every line.
        map.map.performMapClick(new LatLng(56.95, 24.1));
        assertTrue(map.map.getPolylines().isEmpty());
    }

    @Test
    public void savedPlacesAreSavedPlannedFromAndDeleted() {
        SharedPreferences favorites = app.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
        favorites.edit().putString("places", ";56.9:24.1:A").commit(); // saved before
        MapActivity map = openMap();
        assertEquals("A", title(marker(map, "place-A")));
        savePlace(map, new LatLng(56.95, 24.1), "Mājas: 2;3"); // ';' and ':' separate the stored fields
        // The separators are stripped from the name, so "Mājas: 2;3" is stored as "Mājas 23", and
        // the new place is appended with a leading ";".
        assertEquals(";56.9:24.1:A;56.95:24.1:Mājas 23", favorites.getString("places", null));
        assertEquals("Mājas 23", title(marker(map, "place-Mājas 23")));

        placeAction(map, "Mājas 23", 0); // navigate_from
        Intent plan = shadowOf(map).getNextStartedActivity();
        // The planner is built from the intent the map sent, so the place reaches it only through
        // that intent's extras.
        RouteOverviewActivity planner = Robolectric.buildActivity(RouteOverviewActivity.class, plan).setup().get();
        assertEquals("Mājas 23", ((TextView) planner.findViewById(R.id.fromText)).getText().toString());
        assertEquals(new LatLng(56.95, 24.1), planner.fromLatLng);

        placeAction(map, "A", 2); // delete_place
        assertEquals(";56.95:24.1:Mājas 23", favorites.getString("places", null));
        assertNull(marker(map, "place-A"));
        // marker matches by prefix, so "place-Mājas" finds "place-Mājas 23".
        assertEquals("Mājas 23", title(marker(map, "place-Mājas")));
        // a list that no longer parses is dropped when the places are shown again
        favorites.edit().putString("places", ";56.95:24.1:Mājas 23;x:24.1:C").commit();
        // Deleting through the remaining place makes the list be read again, and the bad "x"
        // latitude makes the whole list fail to parse.
        placeAction(map, "Mājas 23", 2);
        assertEquals("", favorites.getString("places", null));
    }

    @Test
    public void cameraIsKeptForTheNextStart() {
        MapActivity map = openMap();
        // The first start uses the default camera, at zoom 12.
        assertEquals(12, map.map.d().zoom, 0);
        assertEquals(56.9504, map.map.d().target.latitude, 1e-4);
        zoom(map, new LatLng(56.9642, 24.1401), 15.5f);
        // The camera must survive a full teardown to be found by the next openMap.
        controller.pause().stop().destroy();
        // home is reused, so only the map activity is new.
        CameraPosition camera = openMap().map.d();
        assertEquals(15.5f, camera.zoom, 0);
        assertEquals(56.9642, camera.target.latitude, 1e-5);
        assertEquals(24.1401, camera.target.longitude, 1e-5);
    }

    @Test
    public void osmStyleWithTheTransitOverlayStitchesTiles() throws Exception {
        // Writes the style to the same settings file the map reads when it opens.
        app.getSharedPreferences(androidx.preference.e_2.b(app), Context.MODE_PRIVATE).edit()
                .putString("map_style", "osm").putBoolean("map_transit_overlay", true).commit();
        MapActivity map = openMap();
        assertEquals(0, map.map.getMapType());
        assertEquals(View.VISIBLE, map.findViewById(R.id.osm_text).getVisibility());
        List<y3.MapDelegate.TileOverlay> overlays = map.map.getTileOverlays();
        assertEquals(List.of(-1f, -0.5f), overlays.stream().map(o -> o.getOptions().f).collect(Collectors.toList()));
        // the transit tile under the camera is made of the four tiles of the next zoom
        z3.q_2 tile = overlays.get(1).getTile();
        // at holds x, y and zoom, judging by how the child tiles are addressed below.
        int[] at = overlays.get(1).getTileCoordinates();
        Bitmap stitched = BitmapFactory.decodeByteArray(tile.f, 0, tile.f.length);
        assertEquals(512, stitched.getWidth());
        Bitmap[] quarters = new Bitmap[4];
        for (int q = 0; q < 4; q++) {
            // Quarter q sits at column q % 2 and row q / 2 of the next zoom: for example, q = 3 is
            // tile (2x+1, 2y+1).
            z3.q_2 part = WmsTileLayers.transitSource.a(2 * at[0] + q % 2, 2 * at[1] + q / 2, at[2] + 1);
            quarters[q] = BitmapFactory.decodeByteArray(part.f, 0, part.f.length);
            // Each 256-pixel quarter of the 512-pixel tile must equal its child tile exactly.
            assertTrue("quarter " + q, Bitmap.createBitmap(stitched, 256 * (q % 2), 256 * (q / 2), 256, 256)
                    .sameAs(quarters[q]));
        }
        // Guards against a blank source, where every quarter would match trivially.
        assertFalse("the quarters differ", quarters[1].sameAs(quarters[2]));
    }

    // Faults in the rules the map rests on.

    @Test
    public void theChosenMarkerKeepsItsLinesThroughVehiclePassesAndPans() {
        MapActivity map = openMap();
        vehiclePass(map); // the next one is 3 s away
        z3.i_2 vehicle = marker(map, "vehiclen-");
        Sample.Trip trip = vehicleTrip(vehicle);
        map.map.performMarkerClick(vehicle);
        // Exactly one polyline, the vehicle's route shape, is drawn with every point of that
        // shape.
        TestApp.waitFor("its route line", () -> map.map.getPolylines().size() == 1);
        assertEquals(List.of(sample.routes.get(trip.routeId).color), colours(map));
        assertEquals(sample.shapes.get(trip.shapeId).size(), map.map.getPolylines().get(0).d.size());
        // The pass replaces the vehicle's marker; the new one is selected again, with its line. (The
        // vehicle is known by its description, which the sample's vehicles of one model share.)
        vehiclePass(map);
        TestApp.waitFor("the line back", () -> !map.map.getPolylines().isEmpty()
                && openWindow(map).startsWith("vehiclen-"));
        // A station tapped while the vehicle's window is open becomes the selection, and stays it.
        map.map.performMarkerClick(marker(map, "pv-rig"));
        // Waits until two lines of that colour are drawn for the station.
        TestApp.waitFor("the station's lines", () -> Collections.frequency(colours(map), "2E7D32") == 2);
        vehiclePass(map);
        assertEquals("pv-rig", openWindow(map));
        // A vehicle pass keeps both the open window and the station's lines.
        assertEquals(2, Collections.frequency(colours(map), "2E7D32"));
        zoom(map, new LatLng(56.98, 24.1026), 12); // reloads the stations around the selected one
        TestApp.waitFor("the stations", () -> !map.refreshing && has(map, "pv-tor"));
        assertEquals("pv-rig", openWindow(map));
        assertEquals(2, Collections.frequency(colours(map), "2E7D32"));
    }

    @Test
    public void eachMapStyleSetsItsMapTypeLayersAndTheme() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences(androidx.preference.e_2.b(app), Context.MODE_PRIVATE);
        prefs.edit().putString("map_style", "traffic").commit();
        MapActivity map = openMap();
        // The traffic style uses map type 1 with the traffic layer on and no tile overlays.
        assertEquals(1, map.map.getMapType());
        assertTrue(map.map.isTrafficEnabled());
        assertTrue(map.map.getTileOverlays().isEmpty());
        controller.pause().stop().destroy();

        prefs.edit().putString("map_style", "orto").putBoolean("map_transit_overlay", true).commit();
        map = openMap();
        assertEquals(2, map.map.getMapType());
        // The orto style switches the activity to dark mode and the dark map style; the transit
        // overlay is its only tile overlay.
        assertTrue(map.darkMode);
        assertEquals(raw(R.raw.map_dark), map.map.getMapStyle().json);
        assertEquals(1, map.map.getTileOverlays().size());
        controller.pause().stop().destroy();

        prefs.edit().putString("map_style", "kijs_bw").commit();
        map = openMap();
        assertEquals(0, map.map.getMapType());
        // The kijs_bw style draws two tile overlays over map type 0.
        assertEquals(2, map.map.getTileOverlays().size());
        z3.q_2 tile = map.map.getTileOverlays().get(0).getTile();
        assertEquals(0xFFEEEEEE, BitmapFactory.decodeByteArray(tile.f, 0, tile.f.length).getPixel(128, 128)); // grey
        ImageView logo = map.findViewById(R.id.kijs_icon);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // The logo appears some time after the map opens, hence the wait before its size is
        // checked.
        TestApp.waitFor("the kartes.lv logo", () -> logo.getDrawable() != null);
        assertEquals(96, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, map.findViewById(R.id.osm_text).getVisibility());
        assertEquals(raw(R.raw.map_light), map.map.getMapStyle().json);
    }

    @Test
    public void onlineStopsComeFromTheServerAndVehicleNamesFromTheRouteIndex() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The install card must be showing before the online-mode button can be clicked.
        TestApp.waitFor("the install card", () -> home.findViewById(R.id.dataInstallCard).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.onlineModeButton).performClick();
        // home is already set, so openMap skips installing the sample and the map runs without
        // local data.
        MapActivity map = openMap();
        TestApp.waitFor("vehicles", () -> has(map, "vehiclen-"));
        vehicleTrip(marker(map, "vehiclen-"));
        assertFalse("stations need local data", has(map, "pv-"));
        // 30 m east of rs-1001, which the server lists before rs-1032; rs-1032 is nearer in degrees (by
        // less than 0.0001), and the markers are placed nearest first.
        zoom(map, new LatLng(56.9469, 24.1194), 16);
        TestApp.waitFor("stops near the camera", () -> has(map, "rs-1001") && has(map, "rs-1032"));
        assertEquals("Centrālā stacija", title(marker(map, "rs-1001")));
        // Tag order follows placement order, so the nearest-first rule puts rs-1032 before
        // rs-1001.
        assertTrue(tags(map).indexOf("rs-1032") < tags(map).indexOf("rs-1001"));
    }

    private String raw(int id) throws Exception {
        // Reads the whole raw resource as UTF-8 so it can be compared with the style's json.
        try (InputStream in = app.getResources().openRawResource(id)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
