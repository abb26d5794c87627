/*
 * Robolectric tests that drive the route list, the trip view and the trip info screens against a
 * sample database installed before each test. Every screen is built through start, which records
 * its controller so tearDown can pause whatever is still open, and open follows the intent the
 * previous screen fired, so a test walks from screen to screen like a user. Screens load on their
 * own threads, so most checks poll through TestApp.waitFor instead of asserting at once. Live.now
 * and Sample supply the expected trips, delays, vehicles and calendars, so expectations track the
 * sample's clock rather than fixed times.
 */
package lv.dravobex.pieturas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Live;
import server.Sample;
import server.SampleDatabase;

/** Job 4: the route list by agency, route and variant; the trip view with stops, live position and links; trip
 * info. */
@RunWith(RobolectricTestRunner.class)
public class RoutesAndTripsTest {
    /**
     * The RecyclerView that every level of the route list fills; rows and row read its children.
     */
    private static final int LIST = R.id.routeListRecyclerView;
    /**
     * Used for string resources, intents and, in the fares test, the shared preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Calendar expectations are offsets from this day, for example the runs range from thirty days
     * before to sixty after.
     */
    private final LocalDate today = Sample.get().today;

    /**
     * Controllers of every screen built by start, in order; tearDown pauses them, and leave
     * removes a screen it has already paused so it is not paused twice.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // The reset runs before the sample database is installed, and both run before every test.
        TestApp.reset();
        SampleDatabase.install(app);
    }

    @After
    public void tearDown() {
        // Pausing ends each screen's live and refresh threads, so none of them keeps running into
        // the next test.
        started.forEach(ActivityController::pause);
    }

    @Test
    public void routeListGoesFromAgencyToRouteToVariantStops() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.route_list_card).performClick();
        RouteListActivity agencies = open(RouteListActivity.class, main);
        // The sample has ten agencies; the list fills asynchronously, so its size is polled.
        TestApp.waitFor("the agencies", () -> rows(agencies).size() == 10);

        // Clicking an agency fires the intent for the next level, which open reads and starts.
        row(agencies, "Rīgas satiksme").performClick();
        RouteListActivity routes = open(RouteListActivity.class, agencies);
        TestApp.waitFor("the routes", () -> rows(routes).size() == 4);
        assertEquals("Rīgas satiksme", text(routes, R.id.title));
        assertEquals(List.of("Centrālā stacija - Zemitāna laukums", "Centrālā stacija - Uzvaras parks",
                "Esplanāde - Zasulauks", "Pasažieru osta - Akmens tilts"), rows(routes));
        View tram = row(routes, "Centrālā stacija - Zemitāna laukums");
        // The route number sits in its own view, apart from the route name shown as the row title.
        assertEquals("1", ((TextView) tram.findViewById(R.id.route_num)).getText().toString());

        tram.performClick();
        RouteListActivity stops = open(RouteListActivity.class, routes);
        // "all" lists every stop of the route, both directions' Brīvības piemineklis among them.
        TestApp.waitFor("the route's stops", () -> rows(stops).size() == 6);
        // The route number and the route name land in separate title views.
        assertEquals("1", text(stops, R.id.titleNum));
        assertEquals("Centrālā stacija - Zemitāna laukums", text(stops, R.id.title));
        Spinner variants = stops.findViewById(R.id.direction_spinner);
        // Each direction in the spinner carries a stop count suffix such as " (5 stops)"; the
        // "all" entry has none.
        String five = " (" + app.getString(R.string.num_stops, 5) + ")";
        assertEquals(List.of(app.getString(R.string.all), "Centrālā stacija - Zemitāna laukums" + five,
                "Zemitāna laukums - Centrālā stacija" + five), items(variants));

        // A pick fires the listener once on its layout (Robolectric's one-argument form fires it at once as well).
        variants.setSelection(2, false);
        // Index 2 is the reverse direction, so the list switches from all six stops to that
        // direction's five, in travel order.
        TestApp.waitFor("the variant's stops", () -> rows(stops).equals(List.of(
                "Zemitāna laukums", "Esplanāde", "Brīvības piemineklis", "Nacionālā opera", "Centrālā stacija")));
        row(stops, "Brīvības piemineklis").performClick();
        // A stop row starts the departure board for that stop, with the board filtered to this one
        // route.
        Intent board = shadowOf(stops).getNextStartedActivity();
        assertEquals(StopDepartures.class.getName(), board.getComponent().getClassName());
        assertEquals("rs-1013", board.getStringExtra("stop_id"));
        assertEquals(List.of("rs-tram-1"), List.of(board.getStringArrayExtra("selectedRoutes")));
    }

    @Test
    public void tripViewFromABoardRowShowsStopsMapAndLivePosition() {
        // A tram 1 trip under way and a stop it leaves from a minute on or later (at any hour there is one).
        Live live = Live.now();
        // The chosen running trip and the index of its stop; both stay unset until a match is
        // found.
        Sample.Run run = null;
        int next = 0;
        for (Sample.Run r : live.running()) {
            // The last stop is excluded because it has no onward departure, and the run == null
            // check stops the scan after the first match. With now at 1000 seconds, stops
            // departing at 1030 and 1070 give the one at 1070, the first more than 60 seconds
            // ahead.
            for (int i = 0; run == null && r.trip.routeId.equals("rs-tram-1") && i < r.trip.times.size() - 1; i++) {
                if (r.dep(i) > live.now + 60) {
                    run = r;
                    next = i;
                }
            }
        }
        Sample.Trip trip = run.trip;
        // The extras a board would receive: the chosen stop and a filter for tram 1.
        Intent routeStop = new Intent(app, StopDepartures.class).putExtra("stop_id", trip.times.get(next).stopId)
                .putExtra("selectedRoutes", new String[] {"rs-tram-1"});
        StopDepartures board = start(StopDepartures.class, routeStop);
        ViewGroup departures = board.findViewById(R.id.recyclerView);
        // liveRow stays null until the board tags the trip's row as realtime, so this waits for
        // live data and not just the timetable.
        TestApp.waitFor("the trip live on the board", () -> liveRow(departures, trip.id) != null);
        liveRow(departures, trip.id).performClick();

        TripView view = open(TripView.class, board);
        // Expected stop names in the trip's own order, looked up in the sample.
        List<String> names = trip.times.stream().map(st -> Sample.get().stops.get(st.stopId).name).toList();
        TestApp.waitFor("the trip's stops", () -> stopTexts(view, R.id.stop_name).equals(names));
        assertEquals(trip.headsign, text(view, R.id.title));
        assertEquals("1", text(view, R.id.titleNum));
        // The map: the route's line and a marker at each stop, none for the link rows.
        TestApp.waitFor("the trip on the map", () -> view.map != null && view.map.getPolylines().size() == 1);
        // Stop markers have z-index 1, which sets them apart from vehicle markers, and there is
        // one for each stop.
        assertEquals(names.size(), markers(view).filter(m -> m.getZIndex() == 1).count());
        for (Sample.StopTime st : trip.times) {
            Sample.Stop stop = Sample.get().stops.get(st.stopId);
            assertTrue(stop.name, markers(view).anyMatch(m -> stop.name.equals(m.getTitle())
                    && m.getPosition().equals(new LatLng(stop.lat, stop.lon))));
        }
        // The live position: the trip's own vehicle, from vehicles.txt.
        String model = live.vehicle(trip)[1];
        TestApp.waitFor("the trip's vehicle", () -> markers(view).anyMatch(m -> m.isOnMap()
                && app.getString(R.string.location_tram).equals(m.getTitle()) && m.getSnippet().startsWith(model)));
    }

    @Test
    public void tripInfoFromTheTripViewShowsRouteAgencyAndRunningDays() {
        // Opened with live off, so only the timetable loads.
        TripView view = openTrip("rs-tram-1-0-1205", today, false);
        TestApp.waitFor("the trip", () -> view.stopsLoaded);
        view.findViewById(R.id.tripInfoButton).performClick();
        // The thread is taken before leaving, because the final check needs it after the screen is
        // paused.
        Thread live = view.liveThread;
        // Pausing here stands in for the info screen coming on top; it also takes the screen out
        // of started, so tearDown does not pause it again.
        leave(view);
        TripInfoActivity info = open(TripInfoActivity.class, view);
        TestApp.waitFor("the trip info", () -> !text(info, R.id.trip_runs).isEmpty());
        assertEquals("Centrālā stacija - Zemitāna laukums", text(info, R.id.title));
        assertEquals("1", text(info, R.id.titleNum));
        assertEquals(app.getString(R.string.agency_, "Rīgas satiksme"), text(info, R.id.parvadatajs));
        assertEquals(app.getString(R.string.website_, "https://www.rigassatiksme.lv"), text(info, R.id.webadrese));
        // No phone number is shown for this agency, so the call button stays hidden.
        assertEquals(View.GONE, info.findViewById(R.id.callButton).getVisibility());
        // Every day over the calendar's range, except one week from today, which is listed as a
        // day it does not run.
        assertEquals(runs(R.string.every_day) + app.getString(R.string.does_not_run) + "\n" + day(today.plusDays(7))
                + "\n\n", text(info, R.id.trip_runs));

        info.findViewById(R.id.webButton).performClick();
        Intent web = shadowOf(info).getNextStartedActivity();
        // The web button hands the agency's site to whichever app handles ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.rigassatiksme.lv", web.getDataString());
        // Leaving the trip view ended its live updates.
        TestApp.waitFor("the live updates to end", () -> !live.isAlive());
    }

    @Test
    public void searchBarFiltersEachLevelOfTheRouteList() {
        // Level 1 needs no data; level 2 takes an agency id and level 3 a route id.
        RouteListActivity agencies = list(1, null);
        TestApp.waitFor("the agencies", () -> rows(agencies).size() == 10);
        // An upper-case query still matches, so the filter ignores case; passing false filters
        // without submitting.
        agencies.searchView.setQuery("SATIKSME", false);
        assertEquals(List.of("Rīgas satiksme", "Jūrmalas satiksme", "Rēzeknes satiksme", "Daugavpils satiksme"),
                rows(agencies));

        // Level 2 matches the route number as well as the name.
        RouteListActivity routes = list(2, "rs-rigassatiksme");
        TestApp.waitFor("the routes", () -> rows(routes).size() == 4);
        // "22" matches only by route number, since no route name contains it.
        routes.searchView.setQuery("22", false);
        assertEquals(List.of("Esplanāde - Zasulauks"), rows(routes));
        routes.searchView.setQuery("akmens", false);
        assertEquals(List.of("Pasažieru osta - Akmens tilts"), rows(routes));

        // Level 3 matches stop names. The rail variant counts its technical stop.
        RouteListActivity stops = list(3, "pv-r1");
        // The rail variant has four stops, and its spinner count includes a technical stop.
        TestApp.waitFor("the rail stops", () -> rows(stops).size() == 4);
        assertEquals("Rīga - Majori (" + app.getString(R.string.num_stops, 4) + ")",
                items(stops.findViewById(R.id.direction_spinner)).get(1));
        // "AL" matches Torņakalns alone among the rail stops.
        stops.searchView.setQuery("AL", false);
        assertEquals(List.of("Torņakalns"), rows(stops));
    }

    @Test
    public void linkRowsLeadAlongTheBlockAndItsInSeatTransfer() {
        // This trip is the block's second, so its rows open with the previous-trip link and the
        // in-seat transfer row above its five stops, seven in all.
        TripView second = openTrip("rs-tram-1-1-1220", today, false);
        TestApp.waitFor("the block's second trip", () -> tripRows(second).size() == 7);
        assertEquals(List.of(app.getString(R.string.previous_trip),
                app.getString(R.string.in_seat_transport_from_, "Centrālā stacija"), "Zemitāna laukums", "Esplanāde",
                "Brīvības piemineklis", "Nacionālā opera", "Centrālā stacija"), tripRows(second));

        // Row 0 links back to the block's first trip on the same service date.
        tripRow(second, 0).performClick();
        Intent previous = shadowOf(second).getNextStartedActivity();
        assertEquals("rs-tram-1-0-1205", previous.getStringExtra("trip_id"));
        assertEquals(today.toString(), previous.getStringExtra("date"));
        // The intent is started directly, without open, because it was already taken from the
        // shadow.
        TripView first = start(TripView.class, previous);
        TestApp.waitFor("the block's first trip", () -> tripRows(first).size() == 7);
        assertEquals(List.of("Centrālā stacija", "Nacionālā opera", "Brīvības piemineklis", "Esplanāde",
                "Zemitāna laukums", app.getString(R.string.in_seat_transfer_to_, "Centrālā stacija", "12:20"),
                app.getString(R.string.next_trip)), tripRows(first));
        // Both the transfer row (5) and the next-trip row (6) lead to the same following trip.
        for (int row : new int[] {5, 6}) {
            tripRow(first, row).performClick();
            assertEquals("rs-tram-1-1-1220", shadowOf(first).getNextStartedActivity().getStringExtra("trip_id"));
        }
    }

    @Test
    public void tripInfoTellsRunsRunsAlsoAndDoesNotRun() {
        // Each case lists a route id, a trip id and the trip info text that trip should show.
        String[][] cases = {
            // A trip only calendar_dates adds runs on that day alone.
            {"rs-ferry-1", "rs-ferry-1-x1300", app.getString(R.string.runs_also) + "\n" + day(today) + "\n\n"},
            {"pv-r1", "pv-r1-0-0530", app.getString(R.string.trip_nr, "6100") + "\n\n" + runs(R.string.every_day)},
            {"rs-bus-22", "rs-bus-22-0w-0800", runs(R.string.workdays)},
            {"rs-bus-22", "rs-bus-22-0e-0800", runs(R.string.holidays)},
        };
        for (String[] c : cases) {
            // The extras TripView's info button puts.
            TripInfoActivity info = start(TripInfoActivity.class, new Intent()
                    .putExtra("online_mode", false).putExtra("route_id", c[0]).putExtra("trip_id", c[1]));
            TestApp.waitFor("the trip info of " + c[1], () -> !text(info, R.id.trip_runs).isEmpty());
            // The trip id is the failure message, so a failing case names itself.
            assertEquals(c[1], c[2], text(info, R.id.trip_runs));
        }
    }

    @Test
    public void liveScheduleGivesRowTimesVehicleDetailsAndOtherVehiclesOfTheRoute() {
        // A running trip that stays live for the wait: one of a block first (it has link rows), then Riga's (a ticket
        // link), then the latest.
        Live live = Live.now();
        // A trip with no skipped stop (skipped below 0) that stays live for at least a minute,
        // counting up to 120 seconds past its delayed end. min orders false before true, so block
        // trips come first, then trips with ids starting "rs-", then the largest delay, because it
        // is negated: delays of 30 and 90 give -30 and -90, and 90 wins.
        Sample.Run run = live.running().stream()
                .filter(r -> live.skipped(r.trip) < 0 && r.end() + live.delay(r.trip) + 120 > live.now + 60)
                .min(Comparator.comparing((Sample.Run r) -> r.trip.blockId == null)
                        .thenComparing(r -> !r.trip.id.startsWith("rs-")).thenComparing(r -> -live.delay(r.trip))).get();
        TripView view = openTrip(run.trip.id, run.date, true);
        int delay = live.delay(run.trip);
        // A delay over 60 seconds shows late plus whole minutes, so 150 seconds gives "+2"; 60
        // seconds or less shows on time.
        String shown = delay > 60 ? app.getString(R.string.late) + "+" + delay / 60 : app.getString(R.string.in_time);
        // Every stop row of a live trip shows the same delay text.
        TestApp.waitFor("live times", () -> stopTexts(view, R.id.time_diff).equals(
                run.trip.times.stream().map(st -> shown).toList()));
        // Field 0 is the text expected on the ticket button, field 1 the model, and field 2 "1"
        // when the vehicle is accessible.
        String[] vehicle = live.vehicle(run.trip);
        TestApp.waitFor("the trip's details",
                () -> view.findViewById(R.id.trip_accessible).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(vehicle[2].equals("1") ? R.string.accessible : R.string.not_accessible),
                view.findViewById(R.id.trip_accessible).getContentDescription());
        TextView ticket = view.findViewById(R.id.validate_ticket_button);
        // Only trips with ids starting "rs-" show the ticket button; otherwise both sides collapse
        // to an empty string.
        assertEquals(run.trip.id.startsWith("rs-") ? vehicle[0] : "",
                ticket.getVisibility() == View.VISIBLE ? ticket.getText().toString() : "");

        // A trip of a later day has no live file: its rows show the usual delays, its map every vehicle of the route.
        TripView later = openTrip("rs-trol-3-0-1220", today.plusDays(2), true);
        // The first three stops are usually on time and the last two usually one minute late.
        String onTime = app.getString(R.string.usually_on_time), late = app.getString(R.string.usually_, "+1");
        TestApp.waitFor("the usual delays", () -> stopTexts(later, R.id.time_diff).equals(
                List.of(onTime, onTime, onTime, late, late)));
        // Vehicle markers have z-index 50; their count must match the route's trips running now.
        TestApp.waitFor("the route's vehicles", () -> markers(later).filter(m -> m.isOnMap() && m.getZIndex() == 50)
                .count() == Live.now().running().stream().filter(r -> r.trip.routeId.equals("rs-trol-3")).count());
    }

    @Test
    public void theTripMapShowsVehiclesSendingNoSpeedFlagsOrTripName() {
        // Tallinn's bus 17 sends none of them (live-state.txt); one of its trips is always under way.
        Live live = Live.now();
        // reduce keeping b picks the last running trip of the route.
        Sample.Run run = live.running().stream().filter(r -> r.trip.routeId.equals("ee-bus-17")).reduce((a, b) -> b).get();
        TripView view = openTrip(run.trip.id, run.date, true);
        // An exact match with the model shows that nothing is added to the snippet when the feed
        // sends no speed, flags or trip name.
        TestApp.waitFor("the route's vehicle", () -> markers(view).anyMatch(m -> m.isOnMap() && m.getZIndex() == 50
                && m.getSnippet().equals(live.vehicle(run.trip)[1])));
    }

    @Test
    public void faresFollowRouteAndZoneRulesAndThePriceSettings() {
        // A route's own fare (1.00) wins over its zones' (1.50); the boarding stop has no price.
        TripView ferry = openTrip("rs-ferry-1-0-0800", today, false);
        // The boarding stop's price is empty; the later stops show the route's own fare.
        TestApp.waitFor("the ferry's fares",
                () -> stopTexts(ferry, R.id.price).equals(List.of("", "1.00€", "1.00€")));

        // Settings give pv a discount in percent and rs a price of its own, a comma for the point.
        app.getSharedPreferences("Prices", Context.MODE_PRIVATE).edit().putString("pv_discount", "50")
                .putString("rs_price", "2,00").commit();
        TripView train = openTrip("pv-r1-0-0530", today, false);
        // The expected prices are the ones after the 50 percent discount.
        TestApp.waitFor("the train's fares",
                () -> stopTexts(train, R.id.price).equals(List.of("", "0.45€", "0.75€")));
        TripView tram = openTrip("rs-tram-1-0-1205", today, false);
        // The set price replaces every fare of this route's trips.
        TestApp.waitFor("the tram's fares", () -> stopTexts(tram, R.id.price).equals(
                List.of("", "2.00€", "2.00€", "2.00€", "2.00€")));
    }

    @Test
    public void realtimeFeedMarksCancelledTripsAndSkippedStops() {
        Live live = Live.now();
        // Runs starting between 15 minutes and 10 hours from now, taken from the sample's
        // timetable.
        List<Sample.Run> ahead = Sample.get().runs(Instant.ofEpochSecond(live.now + 900),
                Instant.ofEpochSecond(live.now + 36000));
        Sample.Run cancelled = ahead.stream().filter(r -> live.cancelled(r.trip)).findFirst().get();
        TripView view = openTrip(cancelled.trip.id, cancelled.date, false);
        TestApp.waitFor("the cancelled trip", () -> text(view, R.id.trip_status).equals(
                app.getString(R.string.stopdep_canceled)));

        // One not yet under way, so no live times join the row texts.
        Sample.Run skipping = ahead.stream().filter(r -> live.skipped(r.trip) > 0 && r.start() > live.now + 900)
                .findFirst().get();
        TripView changed = openTrip(skipping.trip.id, skipping.date, false);
        TestApp.waitFor("the changed trip", () -> text(changed, R.id.trip_status).equals(
                app.getString(R.string.stopdep_changed)));
        // Only the skipped stop's row shows the cancelled text; every other row is empty.
        assertEquals(skipping.trip.times.stream().map(st -> st.seq == live.skipped(skipping.trip)
                ? app.getString(R.string.stopdep_canceled) : "").toList(), stopTexts(changed, R.id.time_diff));
    }

    @Test
    public void onlineModeTakesTheTripAndItsInfoFromTheServer() {
        // The extras a route planner leg puts.
        Intent leg = new Intent(app, TripView.class).putExtra("trip_id", "rs-tram-1-0-1205")
                .putExtra("stop_id", "rs-1002").putExtra("date", today.toString()).putExtra("online_mode", true)
                .putExtra("stop_sequence", 2).putExtra("end_stop_sequence", 4);
        TripView view = start(TripView.class, leg);
        TestApp.waitFor("the trip from the server", () -> stopTexts(view, R.id.stop_name).equals(List.of(
                "Centrālā stacija", "Nacionālā opera", "Brīvības piemineklis", "Esplanāde", "Zemitāna laukums")));
        // The title is the trip's destination, not the route name.
        TestApp.waitFor("the title", () -> text(view, R.id.title).equals("Zemitāna laukums"));
        assertEquals("1", text(view, R.id.titleNum));

        // The info screen also loads from the server here; its title is polled before the other
        // fields are read.
        view.findViewById(R.id.tripInfoButton).performClick();
        TripInfoActivity info = open(TripInfoActivity.class, view);
        TestApp.waitFor("the trip info", () -> !text(info, R.id.title).isEmpty());
        assertEquals("Centrālā stacija - Zemitāna laukums", text(info, R.id.title));
        assertEquals(app.getString(R.string.agency_, "Rīgas satiksme"), text(info, R.id.parvadatajs));
        assertEquals(app.getString(R.string.website_, "https://www.rigassatiksme.lv"), text(info, R.id.webadrese));
    }

    /** The activity the last one started, from the app's own intent. */
    private <T extends Activity> T open(Class<T> type, Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each started intent can be
        // read only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Builds and shows a screen; the test's end pauses it, which ends its live and refresh threads. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so it is on screen when
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Another screen comes on top: the screen pauses. */
    private void leave(Activity activity) {
        // Matched by identity, because the same activity class can be open more than once.
        ActivityController<?> controller = started.stream().filter(c -> c.get() == activity).findFirst().get();
        started.remove(controller);
        controller.pause();
    }

    private RouteListActivity list(int level, String data) {
        // Builds the route list at a given level directly, skipping the clicks that lead to it.
        return start(RouteListActivity.class,
                new Intent(app, RouteListActivity.class).putExtra("level", level).putExtra("data", data));
    }

    /** The trip view with the extras a departure board row puts (ItemClickListener). */
    private TripView openTrip(String tripId, LocalDate date, boolean live) {
        // The stop is the trip's first, with sequence 1, and the date is in ISO form, as
        // LocalDate.toString gives it.
        Intent row = new Intent(app, TripView.class).putExtra("trip_id", tripId)
                .putExtra("stop_id", Sample.get().trips.get(tripId).first().stopId).putExtra("date", date.toString())
                .putExtra("live", live).putExtra("stop_sequence", 1);
        return start(TripView.class, row);
    }

    /** Trip info's block for one calendar row of the sample (today - 30 to today + 60) on those days. */
    private String runs(int days) {
        // The range is joined by an en dash, followed by seven spaces before the day label and a
        // blank line after.
        return app.getString(R.string.trip_runs) + "\n" + day(today.minusDays(30)) + "\u2013" + day(today.plusDays(60))
                + "       " + app.getString(days) + "\n\n";
    }

    private static String day(LocalDate date) {
        // A two-digit day and month, a four-digit year and a trailing dot, as trip info prints
        // them.
        return date.format(DateTimeFormatter.ofPattern("dd.MM.uuuu."));
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is missing from the activity or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rows(Activity activity) {
        // Only children that have been laid out are read, so the result lags until the adapter
        // fills the list.
        List<String> titles = new ArrayList<>();
        ViewGroup group = activity.findViewById(LIST);
        for (int i = 0; i < group.getChildCount(); i++) {
            titles.add(((TextView) group.getChildAt(i).findViewById(R.id.itemTitle)).getText().toString());
        }
        return titles;
    }

    private static View row(Activity activity, String title) {
        // indexOf gives -1 for a missing title, and getChildAt then returns null.
        return ((ViewGroup) activity.findViewById(LIST)).getChildAt(rows(activity).indexOf(title));
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        // Each spinner item's toString is the label the adapter shows.
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i).toString());
        }
        return items;
    }

    /** The board's row of the trip once the board has its live data (the row tag's realtime flag). */
    private static View liveRow(ViewGroup departures, String tripId) {
        for (int i = 0; i < departures.getChildCount(); i++) {
            // The board's row tag holds the trip id at 0 and "true" at 4 once the row has realtime
            // data.
            Object tag = departures.getChildAt(i).getTag();
            if (tag instanceof String[] && ((String[]) tag)[0].equals(tripId)
                    && ((String[]) tag)[4].equals("true")) {
                return departures.getChildAt(i);
            }
        }
        return null;
    }

    private static View tripRow(TripView view, int index) {
        // Returns null past the last child, which ends the loops below.
        return ((ViewGroup) view.findViewById(R.id.recyclerView)).getChildAt(index);
    }

    /** Every row of the trip view: stop names and link labels. */
    private static List<String> tripRows(TripView view) {
        List<String> names = new ArrayList<>();
        // Loops until tripRow returns null, so every laid-out row is read, link rows included.
        for (int i = 0; tripRow(view, i) != null; i++) {
            names.add(((TextView) tripRow(view, i).findViewById(R.id.stop_name)).getText().toString());
        }
        return names;
    }

    /** A text of each stop row (link rows have no departure time). */
    private static List<String> stopTexts(TripView view, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; tripRow(view, i) != null; i++) {
            // Only stop rows show a departure time, so this skips the link rows.
            if (tripRow(view, i).findViewById(R.id.departure_time).getVisibility() == View.VISIBLE) {
                texts.add(((TextView) tripRow(view, i).findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    private static Stream<y3.MapDelegate.Marker> markers(TripView view) {
        // Empty until the map is assigned, so marker checks simply fail and the wait polls again.
        return view.map == null ? Stream.empty()
                : view.map.getMarkers().stream().map(m -> (y3.MapDelegate.Marker) m.a);
    }
}
