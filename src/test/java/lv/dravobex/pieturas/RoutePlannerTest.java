/*
 * These Robolectric tests cover the route planner: picking the two ends, searching and sorting
 * itineraries, the routing options, trip details and geo links. The `Geocoder` is replaced by
 * `FedGeocoder`, whose static lists outlive a test and are reset in `setUp`. A screen starts a
 * picker for a result; `pickIntent` pops that intent, the picker is built from it, and `picked`
 * hands the picker's result back to the caller. `searched` waits until `routeThread` has run and
 * the progress bar is gone, and then `rows` reads the itinerary views.
 */
package lv.dravobex.pieturas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/** Job 6, the route planner: pickers, search, options, itinerary list, trip details, geo: links. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RoutePlannerTest.FedGeocoder.class)
public class RoutePlannerTest {

    /** The geocoder as the test feeds it: every lookup answers the fed addresses. */
    @Implements(Geocoder.class)
    public static class FedGeocoder {
        /**
         * The same fed addresses answer both name and coordinate lookups, capped at the asked
         * maximum.
         */
        static final List<Address> addresses = new ArrayList<>();
        /** The threads that looked a name up, in order; a lookup of slowName waits for slow (a slow geocoder). */
        static final List<Thread> lookups = new java.util.concurrent.CopyOnWriteArrayList<>();
        /**
         * This is null after `setUp`, so no lookup waits unless a test names a place.
         */
        static String slowName;
        /**
         * A `CountDownLatch` cannot be reset once released, so `setUp` makes a new one for each
         * test; a single `countDown` lets the waiting lookup go.
         */
        static java.util.concurrent.CountDownLatch slow;

        @Implementation
        protected List<Address> getFromLocationName(String name, int max, double a, double b, double c, double d)
                throws InterruptedException {
            // Coordinate lookups pass a null name, so `lookups` records name lookups only.
            if (name != null) lookups.add(Thread.currentThread());
            // Only the thread doing the slow lookup blocks here; the test later releases it and
            // joins it.
            if (name != null && name.equals(slowName)) slow.await();
            // A new list is returned, so callers never alter `addresses`; with 1 fed address and
            // max 5 it holds 1 address.
            return new ArrayList<>(addresses.subList(0, Math.min(max, addresses.size())));
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) throws InterruptedException {
            // The reverse lookup goes through the name path with a null name, so it is neither
            // recorded nor slowed.
            return getFromLocationName(null, max, 0, 0, 0, 0);
        }
    }

    // Centrālā stacija (tram 1 and trolleybus 3 start there), Zemitāna laukums, Uzvaras parks, Esplanāde.
    static final LatLng STATION = new LatLng(56.9469, 24.1189), ZEMITANI = new LatLng(56.9642, 24.1401),
            PARK = new LatLng(56.9388, 24.0842), ESPLANADE = new LatLng(56.9556, 24.1116);
    /**
     * "Tomorrow" is reckoned on the Riga calendar, not in the JVM's default zone.
     */
    static final ZoneId RIGA = ZoneId.of("Europe/Riga");
    Application app;

    @Before
    public void setUp() {
        // Static geocoder state lives across tests, so everything is put back before the app and
        // the sample data are set up.
        TestApp.reset();
        FedGeocoder.addresses.clear();
        FedGeocoder.lookups.clear();
        FedGeocoder.slowName = null;
        FedGeocoder.slow = new java.util.concurrent.CountDownLatch(1);
        app = RuntimeEnvironment.getApplication();
        server.SampleDatabase.install(app);
    }

    @Test
    public void pickEndsAndSearchListsItineraries() {
        // This saves one place, named Mājas, at the station's coordinates under `places` in
        // `Favorites`, so the picker can list it with nothing typed.
        app.getSharedPreferences("Favorites", 0).edit().putString("places", ";56.9469:24.1189:Mājas").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Buttons are found by their visible text anywhere in the window, through `find`.
        button(main, "No").performClick();
        Intent pick = pickIntent(main);
        SearchResults from = Robolectric.buildActivity(SearchResults.class, pick).setup().get();
        RecyclerView places = from.findViewById(R.id.searchRecyclerView);
        TestApp.waitFor("the saved places", () -> row(places, "Mājas") != null);
        row(places, "Mājas").performClick();
        RouteOverviewActivity planner = Robolectric.buildActivity(RouteOverviewActivity.class,
                picked(main, pick, from).getNextStartedActivity()).setup().get();
        assertEquals("Mājas", text(planner, R.id.fromText));

        planner.findViewById(R.id.toText).performClick();
        pick = pickIntent(planner);
        SearchResults to = Robolectric.buildActivity(SearchResults.class, pick).setup().get();
        RecyclerView found = to.findViewById(R.id.searchRecyclerView);
        ((SearchView) to.findViewById(R.id.search_bar)).setQuery("zemitāna", true);
        TestApp.waitFor("the stop found by name", () -> row(found, "Zemitāna laukums") != null);
        row(found, "Zemitāna laukums").performClick();
        picked(planner, pick, to);
        assertEquals("Zemitāna laukums", text(planner, R.id.toText));

        List<View> rows = searched(planner);
        assertTrue(rows.size() > 0);
        for (View row : rows) {
            // Times are two-digit hours and minutes joined by an en dash, e.g. "08:05–08:16".
            assertTrue(text(row, R.id.time_from_to).matches("\\d\\d:\\d\\d–\\d\\d:\\d\\d"));
            assertNotNull(find(row, "1"));
            // Every itinerary listed is the tram 1 ride to Zemitāna laukums with a 0m walk at the
            // end, priced 1.50€.
            assertNotNull(find(row, "11min -> 'Zemitāna laukums'"));
            assertNotNull(find(row, planner.getString(R.string._to_destination, "0m")));
            assertEquals("1.50€", text(row, R.id.price));
            // Each leg has a line of its own, below the one before: side by side, the third and later are squeezed away.
            ViewGroup steps = row.findViewById(R.id.step_list);
            // Each step must start at or below the bottom of the step before it.
            for (int i = 1; i < steps.getChildCount(); i++) assertTrue(steps.getChildAt(i).getTop() >= steps.getChildAt(i - 1).getBottom());
        }
    }

    @Test
    public void aQuerySubmittedDuringTheFirstSearchListsOnlyItsOwnRows() throws Exception {
        // The geo link's place search waits on a slow geocoder while the user searches for another stop.
        FedGeocoder.slowName = "Uzvaras parks";
        RouteOverviewActivity planner = Robolectric.buildActivity(RouteOverviewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=Uzvaras%20parks"))).setup().get();
        // A geo link with a place name makes the planner open the search screen for a result, and
        // that screen runs the slow lookup.
        SearchResults to = Robolectric.buildActivity(SearchResults.class, pickIntent(planner)).setup().get();
        RecyclerView found = to.findViewById(R.id.searchRecyclerView);
        // Nothing is submitted until the first lookup is at the geocoder and blocked there.
        TestApp.waitFor("the first search at the geocoder", () -> FedGeocoder.lookups.size() == 1);
        ((SearchView) to.findViewById(R.id.search_bar)).setQuery("zemitāna", true);
        // The main looper is drained for at most 20 × 100 ms = 2 s while the first lookup is still
        // blocked, giving the submitted search time to list its row; the loop ends early once the
        // row is there.
        for (int i = 0; i < 20 && row(found, "Zemitāna laukums") == null; i++) {
            idle();
            Thread.sleep(100);
        }
        // The first lookup is released and its thread joined, so its late result is posted before
        // the final check.
        FedGeocoder.slow.countDown();
        FedGeocoder.lookups.get(0).join();
        // The submitted search also goes through the geocoder, as the second recorded lookup;
        // joining it and then idling delivers both results.
        TestApp.waitFor("the submitted search at the geocoder", () -> FedGeocoder.lookups.size() == 2);
        FedGeocoder.lookups.get(1).join();
        idle();
        // The late result of the first search must not add its row next to the submitted search's
        // row.
        assertNotNull(row(found, "Zemitāna laukums"));
        assertNull(row(found, "Uzvaras parks"));
    }

    @Test
    public void mapTapAndMyLocationPicks() {
        LocationManager locations = locatedAt(STATION);
        Address address = new Address(Locale.getDefault());
        // Every lookup answers this address line, so a map tap's reverse lookup names the
        // destination by it.
        address.setAddressLine(0, "Brīvības gatve 214");
        FedGeocoder.addresses.add(address);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        button(main, "Uz").performClick();
        Intent pick = pickIntent(main);
        SearchResults to = Robolectric.buildActivity(SearchResults.class, pick).setup().get();
        TestApp.waitFor("the picker's map", () -> to.map != null);
        to.map.performMapClick(ZEMITANI);
        ActivityController<RouteOverviewActivity> controller = Robolectric.buildActivity(RouteOverviewActivity.class,
                picked(main, pick, to).getNextStartedActivity()).setup();
        RouteOverviewActivity planner = controller.get();
        assertEquals("Brīvības gatve 214", text(planner, R.id.toText));
        // From the home screen with only the destination picked, the planner starts from the
        // device's location.
        assertEquals(planner.getString(R.string.my_location), text(planner, R.id.fromText));

        planner.findViewById(R.id.fromText).performClick();
        // The planner is paused while the picker runs, and resumed after the result, as when a
        // user leaves the screen and comes back.
        controller.pause();
        pick = pickIntent(planner);
        SearchResults from = Robolectric.buildActivity(SearchResults.class, pick).setup().get();
        from.findViewById(R.id.gnssButton).performClick();
        // The result of the location button is set later, so it is polled for before being handed
        // back.
        TestApp.waitFor("my location picked", () -> shadowOf(from).getResultIntent() != null);
        picked(planner, pick, from);
        controller.resume();
        assertEquals(planner.getString(R.string.my_location), text(planner, R.id.fromText));
        // Back on the planner, the device has moved to Esplanāde: the search starts from there.
        shadowOf(locations).simulateLocation(location(ESPLANADE));
        idle();
        assertNotNull(find(search(planner).get(0), "0m -> 'Esplanāde'"));
    }

    @Test
    public void routingOptionsRoundTrip() {
        RouteOverviewActivity planner = planner(STATION, PARK);
        searched(planner);
        button(planner, "Iestatījumi").performClick();
        Intent open = pickIntent(planner);
        RoutingOptions options = options(open);
        // The speed field shows the locale's decimal comma, so the value 10 reads "10,0"; the
        // saved 12 comes back as "12,0".
        assertEquals("10,0", text(options, R.id.walk_speed_et));
        assertTrue(chip(options, R.id.bus_chip).isChecked() && chip(options, R.id.tram_chip).isChecked());
        // Only Rīgas satiksme's trolleybuses: bus and tram off, the agency whitelisted, cheapest first.
        chip(options, R.id.bus_chip).performClick();
        chip(options, R.id.tram_chip).performClick();
        pickAgency(options.findViewById(R.id.whitelisted_edit_text), "Rīgas satiksme");
        pickAgency(options.findViewById(R.id.banned_edit_text), "Pasažieru vilciens");
        ((Spinner) options.findViewById(R.id.sort_by_spinner)).setSelection(2);
        ((EditText) options.findViewById(R.id.walk_speed_et)).setText("12");
        // This button saves the options as the defaults that a planner opened later starts from.
        button(options, "Kā noklusējumu").performClick();
        picked(planner, open, options);
        // `routingParams` gains a `whiteListedAgencies` part only once the returned options have
        // been applied.
        TestApp.waitFor("the options applied", () -> planner.routingParams.contains("whiteListedAgencies"));
        List<View> rows = search(planner);
        assertTrue(rows.size() > 0);
        for (View row : rows) {
            assertNotNull(find(row, "3"));
            // With only trolleybuses allowed, no row shows tram 1, bus 22 or the R1 train.
            assertNull(find(row, t -> t.equals("1") || t.equals("22") || t.equals("R1")));
        }

        // A planner opened later starts from the saved defaults.
        RouteOverviewActivity later = Robolectric.buildActivity(RouteOverviewActivity.class).setup().get();
        button(later, "Iestatījumi").performClick();
        RoutingOptions again = options(pickIntent(later));
        assertEquals("12,0", text(again, R.id.walk_speed_et));
        assertTrue(chip(again, R.id.trolleybus_chip).isChecked() && chip(again, R.id.train_chip).isChecked());
        assertTrue(!chip(again, R.id.bus_chip).isChecked() && !chip(again, R.id.tram_chip).isChecked());
        assertEquals(again.getString(R.string.lowest_price),
                ((Spinner) again.findViewById(R.id.sort_by_spinner)).getSelectedItem());
        // Each agency group must hold a single chip: the whitelisted agency in one group and the
        // banned agency in the other.
        for (int group : new int[]{R.id.whitelisted_chip_group, R.id.banned_chip_group}) {
            ChipGroup chips = again.findViewById(group);
            assertEquals(1, chips.getChildCount());
            assertEquals(group == R.id.banned_chip_group ? "Pasažieru vilciens" : "Rīgas satiksme",
                    ((Chip) chips.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void clearedNumberFieldsSaveAsThePlannerDefaults() {
        RouteOverviewActivity planner = planner(STATION, PARK);
        searched(planner);
        button(planner, "Iestatījumi").performClick();
        Intent open = pickIntent(planner);
        RoutingOptions options = options(open);
        ((EditText) options.findViewById(R.id.walk_speed_et)).setText("");
        ((EditText) options.findViewById(R.id.min_transfer_et)).setText("");
        // The save button hands the options back to the planner, which applies them before
        // searching.
        button(options, "Saglabāt").performClick();
        picked(planner, open, options);
        TestApp.waitFor("the options applied", () -> planner.routingParams.contains("&minTransferTime=30"));
        assertTrue(planner.routingParams.contains("&walkSpeed=" + 1000.0 / 600.0));
        assertTrue(search(planner).size() > 0);
    }

    @Test
    public void tripDetailsShowLegsAndRoute() {
        RouteOverviewActivity planner = planner(STATION, ZEMITANI);
        View first = searched(planner).get(0);
        first.performClick();
        NavTripDetails trip = Robolectric.buildActivity(NavTripDetails.class,
                shadowOf(planner).getNextStartedActivity()).setup().get();
        ViewGroup pane = trip.findViewById(R.id.detailsPane);
        // Three panes (walk, ride, walk) and three polylines, one for each leg.
        TestApp.waitFor("the legs and the route on the map", () -> pane.getChildCount() == 3
                && trip.googleMap != null && trip.googleMap.getPolylines().size() == 3);
        // The title repeats the row's time range, followed by the total price in brackets.
        assertEquals(text(first, R.id.time_from_to) + " (1.50€)", text(trip, R.id.title));
        assertEquals(trip.getString(R.string.walk_to_stop_, "Centrālā stacija"), text(pane.getChildAt(0), R.id.title));
        View ride = pane.getChildAt(1);
        assertEquals("1", text(ride, R.id.route_num));
        assertTrue(text(ride, R.id.stop_start_name).startsWith("Centrālā stacija"));
        assertTrue(text(ride, R.id.stop_end_name).startsWith("Zemitāna laukums"));
        assertEquals("1.50€", text(ride, R.id.price));
        assertEquals(trip.getString(R.string.walk_to_destination), text(pane.getChildAt(2), R.id.title));
        // The marker titles must include the start point, the ride's last stop and the
        // destination.
        List<String> markers = new ArrayList<>();
        for (z3.i_2 marker : trip.googleMap.getMarkers()) markers.add(((y3.MapDelegate.Marker) marker.a).getTitle());
        assertTrue(markers.contains(trip.getString(R.string.start_point)) && markers.contains("Zemitāna laukums")
                && markers.contains(trip.getString(R.string.destination)));
        // The camera is polled until its target falls inside the route's bounds.
        TestApp.waitFor("the camera on the route", () -> trip.routeBounds != null
                && trip.routeBounds.contains(trip.googleMap.d().target));
    }

    @Test
    public void geoLinkSetsTheDestination() {
        locatedAt(STATION);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:56.9642,24.1401"));
        // The intent is pointed at the activity that the package manager resolves for a geo view,
        // so the test opens the screen the manifest offers for the link.
        android.content.pm.ActivityInfo handler = app.getPackageManager().resolveActivity(view, 0).activityInfo;
        view.setClassName(handler.packageName, handler.name);
        ActivityController<RouteOverviewActivity> controller = Robolectric.buildActivity(RouteOverviewActivity.class, view).setup();
        RouteOverviewActivity planner = controller.get();
        // A coordinate link shows the destination as two five-decimal numbers in the default
        // locale, separated by "; ".
        assertEquals(String.format(Locale.getDefault(), "%.5f; %.5f", 56.9642, 24.1401), text(planner, R.id.toText));
        assertEquals(planner.getString(R.string.my_location), text(planner, R.id.fromText));
        // With the device at the station, the first row walks 0m to Centrālā stacija.
        assertNotNull(find(search(planner).get(0), "0m -> 'Centrālā stacija'"));

        // A place name is looked up on the search screen, and the pick is planned to.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=Uzvaras%20parks")));
        Intent pick = pickIntent(planner);
        SearchResults to = Robolectric.buildActivity(SearchResults.class, pick).setup().get();
        RecyclerView found = to.findViewById(R.id.searchRecyclerView);
        TestApp.waitFor("the stop found by name", () -> row(found, "Uzvaras parks") != null);
        row(found, "Uzvaras parks").performClick();
        picked(planner, pick, to);
        assertEquals("Uzvaras parks", text(planner, R.id.toText));
        assertTrue(searched(planner).stream().anyMatch(row -> find(row, t -> t.endsWith(" -> 'Uzvaras parks'")) != null));
    }

    @Test
    public void searchesAtTheChosenTimeDepartingOrArriving() {
        RouteOverviewActivity planner = planner(STATION, PARK);
        searched(planner);
        // The search looks at tomorrow, so the chosen time is never already past.
        LocalDate tomorrow = LocalDate.now(RIGA).plusDays(1);
        LocalDateTime eight = tomorrow.atTime(8, 0);
        // The dialogs are driven as a user would use them. The month is passed minus one because
        // `DatePickerDialog` counts months from 0.
        at(planner, tomorrow, 8, 0);
        // The date button shows day and month with trailing dots, e.g. "05.03.".
        assertEquals(tomorrow.format(DateTimeFormatter.ofPattern("dd.MM.")), text(planner, R.id.datePickerButton));
        assertEquals("08:00", text(planner, R.id.timePickerButton));
        assertTrue(search(planner).size() > 1);
        for (Object found : planner.mDataset) {
            LocalDateTime start = ((RouteSegment) found).startTime;
            // Departing at 08:00, every itinerary starts in [08:00, 12:00).
            assertTrue(start + " departs from 08:00", !start.isBefore(eight) && start.isBefore(eight.plusHours(4)));
        }

        ((Spinner) planner.findViewById(R.id.depArrSpinner)).setSelection(1);
        idle();
        assertTrue(search(planner).size() > 1);
        LocalDateTime later = eight;
        for (Object found : planner.mDataset) {
            RouteSegment itinerary = (RouteSegment) found;
            assertTrue(itinerary.endTime + " arrives by 08:00",
                    !itinerary.endTime.isAfter(eight) && itinerary.endTime.isAfter(eight.minusHours(4)));
            assertTrue("the latest departure first", !itinerary.startTime.isAfter(later));
            later = itinerary.startTime;
        }
    }

    @Test
    public void sortsByArrivalDurationOrPrice() {
        // At noon the train (0.90€, then a walk) and trolleybus 3 (1.50€, 10 min) both reach Uzvaras parks.
        LocalDate tomorrow = LocalDate.now(RIGA).plusDays(1);
        // The stored sort type is read by each new planner: 0 is by arrival time, 1 by duration
        // and 2 by price, going by how the keys below are derived.
        for (int sort = 0; sort < 3; sort++) {
            app.getSharedPreferences("GTFSdata", 0).edit().putInt("defaultRoutingSortType", sort).commit();
            RouteOverviewActivity planner = planner(STATION, PARK);
            searched(planner);
            at(planner, tomorrow, 12, 0);
            List<Double> keys = new ArrayList<>();
            for (View row : search(planner)) {
                if (sort == 2) {
                    // A price such as "1,50€" becomes 1.50.
                    keys.add(Double.parseDouble(text(row, R.id.price).replace("€", "").replace(',', '.')));
                } else {
                    // "12:30" of "12:20–12:30", or "10min" / "1h 5min", in minutes
                    String[] numbers = (sort == 0 ? text(row, R.id.time_from_to).split("–")[1]
                            : text(row, R.id.duration)).replaceAll("[^0-9]+", " ").trim().split(" ");
                    keys.add(numbers.length == 2 ? 60.0 * Integer.parseInt(numbers[0]) + Integer.parseInt(numbers[1])
                            : Integer.parseInt(numbers[0]));
                }
            }
            List<Double> sorted = new ArrayList<>(keys);
            sorted.sort(null);
            assertTrue(keys.size() > 1);
            // Each row's key list must already be in ascending order.
            assertEquals("sort type " + sort, sorted, keys);
        }
    }

    @Test
    public void itineraryParsingAndWalkWording() throws Exception {
        RouteOverviewActivity planner = planner(STATION, PARK);
        searched(planner);
        JSONObject good = null;
        for (Object found : planner.mDataset) {
            // The first of the planner's own itineraries with three legs is kept as the base; if
            // there is none, `good` stays null and the test fails below.
            JSONObject itinerary = new JSONObject(((RouteSegment) found).rawJson);
            if (itinerary.getJSONArray("legs").length() == 3) good = itinerary;
        }
        // The walks are set to 137 m and 1530 m; the rows must then show "100m" and the locale's
        // "1.5km".
        good.getJSONArray("legs").getJSONObject(0).put("distance", 137);
        good.getJSONArray("legs").getJSONObject(2).put("distance", 1530);
        JSONObject noKey = new JSONObject(good.toString());
        // Three variants follow: one without `walkDistance`, one whose first step lacks
        // `bogusName`, and one with a 40 m walk and no `routeShortName`.
        noKey.remove("walkDistance");
        JSONObject noStreetFlag = new JSONObject(good.toString());
        noStreetFlag.getJSONArray("legs").getJSONObject(0).getJSONArray("steps").getJSONObject(0).remove("bogusName");
        JSONObject noShortName = new JSONObject(good.toString());
        noShortName.getJSONArray("legs").getJSONObject(0).put("distance", 40);
        noShortName.getJSONArray("legs").getJSONObject(1).remove("routeShortName");
        String plan = new JSONObject().put("plan", new JSONObject().put("itineraries",
                new JSONArray().put(good).put(noKey).put(noStreetFlag).put(noShortName))).toString();

        // Only the itineraries with every required key are listed.
        ArrayList parsed = TransitStops.parseItineraries(planner, plan);
        // Only `good` and `noShortName` pass, in that order. A missing short name is allowed, and
        // the row then shows the first 10 characters of the long name followed by "...".
        assertEquals(2, parsed.size());
        // The planner's rows are swapped for the parsed list, so `rows` below reads exactly what
        // `parseItineraries` returned.
        int shown = planner.mDataset.size();
        planner.mDataset.clear();
        planner.adapter.f(0, shown);
        planner.mDataset.addAll(parsed);
        planner.adapter.e(0, parsed.size());
        List<View> rows = rows(planner);
        String km = String.format(Locale.getDefault(), "%.1f", 1.5) + "km";
        String stop = good.getJSONArray("legs").getJSONObject(0).getJSONObject("to").getString("name");
        assertNotNull(find(rows.get(0), "100m -> '" + stop + "'"));
        assertNotNull(find(rows.get(0), planner.getString(R.string._to_destination, km)));
        assertNotNull(find(rows.get(1), "40m -> '" + stop + "'"));
        String longName = good.getJSONArray("legs").getJSONObject(1).getString("routeLongName");
        assertNotNull(find(rows.get(1), longName.substring(0, 10) + "..."));

        NavTripDetails details = details(good.toString());
        ViewGroup pane = details.findViewById(R.id.detailsPane);
        TestApp.waitFor("the legs", () -> pane.getChildCount() == 3);
        // The details screen shows the first walk as "100m" and the last as the same km text as
        // the row.
        assertEquals("100m", text(pane.getChildAt(0), R.id.distance));
        assertEquals(km, text(pane.getChildAt(2), R.id.distance));
        NavTripDetails unreadable = details(noKey.toString());
        // A plan missing `walkDistance` closes the details screen instead of showing legs.
        TestApp.waitFor("the unreadable plan closed", unreadable::isFinishing);
    }

    @Test
    public void searchNeedsBothEndsAndANetwork() {
        RouteOverviewActivity empty = Robolectric.buildActivity(RouteOverviewActivity.class).setup().get();
        // With no ends set, a search shows a button asking for them and never creates
        // `routeThread`.
        button(empty, "Meklēt").performClick();
        idle();
        assertNotNull(button(empty, empty.getString(R.string.set_start_end_points)));
        assertNull(empty.routeThread);

        // With no active network, a search with both ends set lists no rows.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(searched(planner(STATION, PARK)).isEmpty());
    }

    @Test
    public void geoLinkForms() {
        // A zero pair in the path falls through to q, where a coordinate pair is the destination.
        ActivityController<RouteOverviewActivity> controller = Robolectric.buildActivity(RouteOverviewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=56.9642,24.1401"))).setup();
        RouteOverviewActivity planner = controller.get();
        assertEquals(String.format(Locale.getDefault(), "%.5f; %.5f", 56.9642, 24.1401), text(planner, R.id.toText));
        // An empty query opens the place search with nothing typed.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=")));
        Intent search = pickIntent(planner);
        assertEquals(SearchResults.class.getName(), search.getComponent().getClassName());
        // The search screen gets an empty `search` extra, not null.
        assertEquals("", search.getStringExtra("search"));
        // A q with no '=' has no value: the link changes nothing.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q")));
        // The destination is still the one from the first link.
        assertEquals(String.format(Locale.getDefault(), "%.5f; %.5f", 56.9642, 24.1401), text(planner, R.id.toText));
    }

    // --- helpers ---

    /** The planner opened with both ends, as the map's plan-from/to dialogs and the home screen open it. */
    RouteOverviewActivity planner(LatLng from, LatLng to) {
        // Both ends get the names "A" and "B", with coordinates, so the planner can search at
        // once.
        Intent intent = new Intent(app, RouteOverviewActivity.class);
        intent.putExtra("fromName", "A").putExtra("fromLat", from.latitude).putExtra("fromLon", from.longitude);
        intent.putExtra("toName", "B").putExtra("toLat", to.latitude).putExtra("toLon", to.longitude);
        return Robolectric.buildActivity(RouteOverviewActivity.class, intent).setup().get();
    }

    NavTripDetails details(String planJson) {
        return Robolectric.buildActivity(NavTripDetails.class,
                new Intent(app, NavTripDetails.class).putExtra("planJson", planJson)).setup().get();
    }

    /** Grants location and puts the device at a place. */
    LocationManager locatedAt(LatLng at) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(at));
        return locations;
    }

    static Location location(LatLng at) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(at.latitude);
        location.setLongitude(at.longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    static Intent pickIntent(Activity caller) {
        // This pops the next start made for a result; if nothing was started, `.intent` fails on
        // null.
        return shadowOf(caller).getNextStartedActivityForResult().intent;
    }

    /** Hands the picker's result back to the screen that launched it. */
    static org.robolectric.shadows.ShadowActivity picked(Activity caller, Intent pick, Activity picker) {
        // The picker's own result code and data are delivered to the caller, as if the picker had
        // finished.
        shadowOf(caller).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return shadowOf(caller);
    }

    /** The options screen as the planner opens it, once its saved values and agencies are in. */
    static RoutingOptions options(Intent intent) {
        RoutingOptions options = Robolectric.buildActivity(RoutingOptions.class, intent).setup().get();
        // The saved values and the agency suggestions arrive after setup, so the wait is for both.
        TestApp.waitFor("the options and agencies", () -> text(options, R.id.walk_speed_et).length() > 0
                && ((AutoCompleteTextView) options.findViewById(R.id.whitelisted_edit_text)).getAdapter() != null);
        return options;
    }

    /** Picks the agency from the field's suggestions. */
    static void pickAgency(AutoCompleteTextView field, String name) {
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            String entry = field.getAdapter().getItem(i).toString();
            // The name is matched with a trailing space, so only a suggestion that has more text
            // after that exact name is taken. Every matching entry is set and clicked, not only
            // the first.
            if (entry.startsWith(name + " ")) {
                field.setText(entry);
                field.getOnItemClickListener().onItemClick(null, null, i, i);
            }
        }
    }

    static Chip chip(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Sets the date and the time through the planner's pickers. */
    static void at(RouteOverviewActivity planner, LocalDate date, int hour, int minute) {
        planner.findViewById(R.id.datePickerButton).performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        day.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        planner.findViewById(R.id.timePickerButton).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps search and waits for the itinerary rows. */
    static List<View> search(RouteOverviewActivity planner) {
        button(planner, "Meklēt").performClick();
        return searched(planner);
    }

    static List<View> searched(RouteOverviewActivity planner) {
        // This keeps waiting while `routeThread` is null or still alive, or while the progress bar
        // shows.
        TestApp.waitFor("the search", () -> planner.routeThread != null && !planner.routeThread.isAlive()
                && planner.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return rows(planner);
    }

    static List<View> rows(RouteOverviewActivity planner) {
        // Idling first lets the list lay out its rows. Only rows that are laid out are returned.
        idle();
        RecyclerView list = planner.findViewById(R.id.recycler_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View find(View root, Predicate<String> test) {
        // The search is depth-first: the root is tested first, then its children in order, and the
        // first match wins.
        if (root instanceof TextView && test.test(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    static View find(View root, String text) {
        return find(root, text::equals);
    }

    /** The list row that shows the text. */
    static View row(RecyclerView list, String text) {
        // This returns the list child that holds the text anywhere inside it, or null if none
        // does.
        for (int i = 0; i < list.getChildCount(); i++) if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        return null;
    }

    static View button(Activity activity, String text) {
        // The whole window's view tree is searched, and the first view whose text matches is
        // returned.
        return find(activity.getWindow().getDecorView(), text);
    }
}
