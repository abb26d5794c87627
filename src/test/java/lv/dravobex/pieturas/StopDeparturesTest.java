/*
 * Robolectric tests of the stop departure board and the weekly timetable, all run against the
 * sample database that setUp installs. open builds a board, records its controller for tearDown
 * and waits through settle. settle waits until the board's loadThread has ended and the day
 * buttons are enabled again, and then drains the main looper so posted UI updates have run. Rows
 * are read from the visible children of the recycler view. Each row's tag is a String array whose
 * first entry is the trip id, used as the key into the server's Sample, and whose second entry is
 * the stop id. Live times, cancellations and skipped stops are checked against server.Live.
 */
package lv.dravobex.pieturas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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

/** Job 3: the stop departure board with live times, the feed, chips, favourite, days, destination and origin; the timetable. */
@RunWith(RobolectricTestRunner.class)
public class StopDeparturesTest {
    private Application app;
    /**
     * Every board opened through open() is kept here so that tearDown can pause it and end its
     * refresh thread.
     */
    private final List<ActivityController<StopDepartures>> boards = new ArrayList<>();

    @Before
    public void setUp() {
        TestApp.reset();
        app = RuntimeEnvironment.getApplication();
        // Every test begins with the sample database installed, so a board finds data as soon as
        // it opens.
        SampleDatabase.install(app);
    }

    /** A board refreshes until it pauses; pausing ends that thread before the next test. */
    @After
    public void tearDown() {
        for (ActivityController<StopDepartures> board : boards) {
            board.pause().stop().destroy();
        }
    }

    @Test
    public void favouriteOpensTheStopBoard() {
        // The entry the board's star writes for Centrālā stacija (both of its stops) with every route.
        app.getSharedPreferences("Favorites", 0).edit().putString("departure_stops", "rs-1001,ns,rs-1032,np,all,np,").commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView favourites = home.findViewById(R.id.favoritesRecyclerView);
        // The tag is set only once the favourite's row is bound, and the click needs it.
        TestApp.waitFor("the favourite", () -> favourites.getChildCount() == 1 && favourites.getChildAt(0).getTag() != null);
        favourites.getChildAt(0).performClick();
        StopDepartures board = open(shadowOf(home).getNextStartedActivity());

        assertEquals("Centrālā stacija", text(board, R.id.title));
        // The chips list routes in this order: 1, 3, 22.
        assertEquals(List.of("1", "3", "22"), chips(board));
        assertEquals(R.drawable.ic_star_white_24dp, star(board));
        assertEquals("Tramvajs 1 kavējas", text(board, R.id.alertTitle));
        assertEquals(View.GONE, board.findViewById(R.id.depTimesNotFoundText).getVisibility());
        List<View> rows = rows(board);
        // The first load shows at least 40 rows, and the scroll below must add at least 40 more.
        assertTrue(rows.size() >= 40);
        assertEquals(Set.of("1", "3", "22"), routes(rows));
        assertEquals(Set.of("Zemitāni", "Uzvaras parks", "Zasulauks", "Esplanāde"), column(rows, R.id.destination));
        // Scrolled to the end, the board loads the next departures.
        RecyclerView list = board.findViewById(R.id.recyclerView);
        // 1 << 24 is 16,777,216 pixels, far past any list end, so the last row comes into view
        // whatever the rows' heights.
        list.scrollBy(0, 1 << 24);
        settle(board, () -> rows(board).size() >= rows.size() + 40);
    }

    @Test
    public void liveTimesAddTheDelayOfTheTripFile() {
        StopDepartures board = open(boardOf("rs-1004"));
        // Tram 1 towards Zemitāna laukums runs 240 s late (live-state.txt). A trip is live from ten minutes before
        // its start to two minutes after its late arrival, so at Esplanāde, its fourth stop, up to three minutes
        // pass with none live: this may wait that long.
        Live live = Live.now();
        // A one-element array lets the lambda store the row it finds, since a local variable used
        // in a lambda must be effectively final.
        View[] tram = new View[1];
        // The longer limit covers the up to three minutes with no live trip that the comment above
        // allows for.
        TestApp.waitFor("a late tram 1", 300, () -> (tram[0] = row(board, "1", row -> live.delay(trip(row)) > 0
                && !text(row, R.id.delay_time_bottom).isEmpty())) != null);
        String scheduled = text(tram[0], R.id.strikethrough_time_bottom);
        // 240 s is 4 minutes, shown as "(+4) " with a trailing space.
        assertEquals("(+4) ", text(tram[0], R.id.delay_time_bottom));
        // The live time is the scheduled time plus 4 minutes, again with a trailing space.
        assertEquals(LocalTime.parse(scheduled).plusMinutes(4) + " ", text(tram[0], R.id.default_time_bottom));
        // No other trip shows a delay.
        for (View row : rows(board)) {
            // A row may show a "(" delay only if the sample gives its trip a positive delay.
            assertTrue(live.delay(trip(row)) > 0 || !text(row, R.id.delay_time_bottom).startsWith("("));
        }
    }

    @Test
    public void feedMarksCancelledAndSkippedTripsAndTheStopAlertCanBeHidden() {
        Live live = Live.now();
        String cancelled = app.getString(R.string.stopdep_canceled);
        String diverted = app.getString(R.string.stopdep_diverted);
        // Every third bus 22 from Esplanāde is cancelled: struck through, and no other row is marked.
        int marked = 0;
        // The first 20 rows are enough to include some of the cancelled trips.
        for (View row : rows(open(boardOf("rs-1001"))).subList(0, 20)) {
            boolean isCancelled = live.cancelled(trip(row));
            // status() returns "" for a hidden status view, so unmarked rows must hide it.
            assertEquals(isCancelled ? cancelled : "", status(row));
            assertEquals(isCancelled, struckThrough(row));
            marked += isCancelled ? 1 : 0;
        }
        assertTrue(marked > 0);
        // Every second tram 4 from Lennujaam skips Viru: there its time is struck through; at Hobujaama, before
        // Viru, the row only says the route is changed.
        marked = 0;
        for (View row : rows(open(boardOf("ee-1104"))).subList(0, 10)) {
            // skipped(...) == 4 selects the trips the sample marks as skipping Viru.
            boolean skips = live.skipped(trip(row)) == 4;
            assertEquals(skips ? diverted : "", status(row));
            assertEquals(skips, struckThrough(row));
            marked += skips ? 1 : 0;
        }
        assertTrue(marked > 0);
        StopDepartures hobujaama = open(boardOf("ee-1103"));
        // At the stop before the skipped one, the same trips are marked diverted, but their time
        // stays readable.
        View skipping = row(hobujaama, "4", row -> live.skipped(trip(row)) == 4);
        assertEquals(diverted, status(skipping));
        assertFalse(struckThrough(skipping));
        // The stop's alert, hidden, stays hidden for the week: tomorrow it would show again.
        assertEquals("Hobujaama peatus on ajutiselt nihutatud", text(hobujaama, R.id.alertTitle));
        // Hiding removes the alert view from the container at once.
        hobujaama.findViewById(R.id.hideAlertButton).performClick();
        LinearLayout alerts = hobujaama.findViewById(R.id.alertContainer);
        assertEquals(0, alerts.getChildCount());
        // Moving to the next day reloads the board, yet the container stays empty.
        tap(hobujaama, R.id.buttonRight);
        assertEquals(0, alerts.getChildCount());
    }

    @Test
    public void onlineEveryTallinnStopOfTheBoardGetsItsOwnSiriTimes() {
        // The online flag is set before the board opens.
        GtfsDatabases.onlineMode = true;
        // Tram 4 towards Lennujaam runs 120 s late. Its runs that leave Viru, the board's second stop, 21 to
        // 110 minutes from now are not under way yet: only Viru's own SIRI board has their times.
        StopDepartures board = open(new Intent(app, StopDepartures.class).putExtra("stop_ids", new String[]{"ee-1101", "ee-1104"}));
        LocalTime now = LocalTime.now(ZoneId.of("Europe/Riga"));
        // The subtraction of 21 and floorMod by 1440 accept departures 21 to 110 minutes ahead,
        // even across midnight. At 30 minutes ahead, 30 − 21 = 9 < 90 passes. At 15 minutes ahead,
        // floorMod(−6) is 1434, which fails. With now at 23:50 and a departure at 00:30, between
        // gives −1400, and floorMod(−1421) = 19 passes.
        TestApp.waitFor("a later tram 4 at Viru with its delay", () -> rows(board).stream().anyMatch(row -> text(row, R.id.route_num).equals("4")
                && ((String[]) row.getTag())[1].equals("ee-1104") && text(row, R.id.delay_time_bottom).equals("(+2) ")
                && Math.floorMod(Duration.between(now, LocalTime.parse(text(row, R.id.strikethrough_time_bottom))).toMinutes() - 21, 1440) < 90));
    }

    @Test
    public void routeChipFiltersTheRowsAndTheStarSavesThatChoice() {
        StopDepartures board = open(boardOf("rs-1001"));
        chip(board, "1").performClick();
        // The filter reloads the board, so the check waits for that load with no extra condition.
        settle(board, () -> true);
        assertEquals(Set.of("1"), routes(rows(board)));
        board.findViewById(R.id.favoriteButton).performClick();
        // The saved entry names the chosen route where an entry for all routes would say "all".
        assertEquals("rs-1001,ns,rs-1032,np,rs-tram-1,np,", favourites());
        assertEquals(R.drawable.ic_star_white_24dp, star(board));

        chip(board, "1").performClick();
        settle(board, () -> true);
        assertEquals(Set.of("1", "3", "22"), routes(rows(board)));
        assertEquals(R.drawable.ic_star_outline_white_24dp, star(board));
        board.findViewById(R.id.favoriteButton).performClick();
        // Saving with no chip chosen appends a second entry and keeps the first one.
        assertEquals("rs-1001,ns,rs-1032,np,rs-tram-1,np,,ni,rs-1001,ns,rs-1032,np,all,np,", favourites());
        board.findViewById(R.id.favoriteButton).performClick();
        // A second tap removes only the entry that matches the current choice, and the filtered
        // one stays.
        assertEquals("rs-1001,ns,rs-1032,np,rs-tram-1,np,", favourites());
        assertEquals(R.drawable.ic_star_outline_white_24dp, star(board));
    }

    @Test
    public void rowsHeldBackByARouteChipJoinTheBoardOnce() {
        // Only bus 22 is chosen, so trams and trolleybuses wait aside; the tap that clears the chip shows them,
        // and the load it starts reads the last window again.
        StopDepartures board = open(boardOf("rs-1001").putExtra("selectedRoutes", new String[]{"rs-bus-22"}));
        // Tapping the chosen chip clears it.
        chip(board, "22").performClick();
        settle(board, () -> true);
        List<String> shown = new ArrayList<>();
        // Trip id plus time identify a row. A TreeSet that keeps every entry proves no departure
        // was added twice.
        rows(board).forEach(row -> shown.add(((String[]) row.getTag())[0] + " " + text(row, R.id.departure_time)));
        assertEquals(Set.of("1", "3", "22"), routes(rows(board)));
        assertEquals(new TreeSet<>(shown).size(), shown.size());
    }

    @Test
    public void dayButtonsStepThroughTheDaysAndNightRowsKeepTheirServiceDay() {
        LocalDate today = LocalDate.now(ZoneId.of("Europe/Riga"));
        StopDepartures board = open(boardOf("rs-1001"));
        tap(board, R.id.buttonRight);
        assertEquals(app.getString(R.string.tomorrow), text(board, R.id.dateText));
        // Tomorrow's board starts at midnight, so its first row is in the 00 hour.
        assertTrue(text(rows(board).get(0), R.id.departure_time).startsWith("00:"));
        tap(board, R.id.buttonRight);
        // The pattern uses the default locale's full day name.
        assertEquals(today.plusDays(2).format(DateTimeFormatter.ofPattern("eeee, d. MMMM")), text(board, R.id.dateText));
        tap(board, R.id.buttonLeft);
        tap(board, R.id.buttonLeft);
        assertEquals(app.getString(R.string.now), text(board, R.id.dateText));
        tap(board, R.id.buttonLeft);
        assertEquals(app.getString(R.string.earlier_today), text(board, R.id.dateText));
        // Earlier today is the first day that can be shown, so the left button is hidden.
        assertEquals(View.INVISIBLE, board.findViewById(R.id.buttonLeft).getVisibility());
        // Earlier today starts with last night's trams, which run on yesterday's service day.
        View night = row(board, "1", row -> true);
        assertEquals("00:05", text(night, R.id.departure_time));
        night.performClick();
        Intent trip = shadowOf(board).getNextStartedActivity();
        assertEquals(TripView.class.getName(), trip.getComponent().getClassName());
        // The night tram's trip id and yesterday's date are passed on together, so the trip view
        // looks it up on the right service day.
        assertEquals("rs-tram-1-0-2405", trip.getStringExtra("trip_id"));
        assertEquals(today.minusDays(1).toString(), trip.getStringExtra("date"));
        tap(board, R.id.buttonRight);
        assertEquals(app.getString(R.string.now), text(board, R.id.dateText));
        assertEquals(View.VISIBLE, board.findViewById(R.id.buttonLeft).getVisibility());
    }

    @Test
    public void destinationKeepsTripsThatCallThereAndAnAddedOriginJoinsTheBoard() {
        // The preference is set before the board opens, and the origin pick later in this test
        // runs with it on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("stop_dep_multiple", true).commit();
        StopDepartures board = open(boardOf("rs-1001"));
        pick(board, R.id.selectDestinationStop, "Zemitāna laukums");
        settle(board, () -> board.findViewById(R.id.stopFilterContainer).getVisibility() == View.VISIBLE);
        assertEquals("Reisi, kas pēc tam pietur: Zemitāna laukums", text(board, R.id.stopFilterText));
        assertEquals(Set.of("1"), routes(rows(board)));
        // While a destination filter is active, the route chips are hidden.
        assertEquals(View.GONE, board.findViewById(R.id.routeSelectScroll).getVisibility());
        ((ViewGroup) board.findViewById(R.id.stopFilterContainer)).getChildAt(1).performClick();
        settle(board, () -> true);
        assertEquals(Set.of("1", "3", "22"), routes(rows(board)));

        // Trams towards Centrālā stacija end at this stop; Esplanāde, added as an origin, has them.
        assertFalse(column(rows(board), R.id.destination).contains("Centrālā stacija"));
        pick(board, R.id.addOriginStop, "Esplanāde");
        settle(board, () -> column(rows(board), R.id.destination).contains("Centrālā stacija"));

        // The map button opens the map at the board's stop.
        shadowOf(board).clearNextStartedActivities();
        ArrayList<View> buttons = new ArrayList<>();
        // The map button is found by its label, because findViewsWithText matches text.
        board.getWindow().getDecorView().findViewsWithText(buttons, "Tuvumā", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        // The map intent is sent later rather than during the click, so the test waits for it.
        TestApp.waitFor("the map", () -> shadowOf(board).peekNextStartedActivity() != null);
        Intent map = shadowOf(board).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The map opens at the board's own stop.
        assertEquals(56.9469, map.getDoubleExtra("lat", 0), 1e-6);
        assertEquals(24.1189, map.getDoubleExtra("lon", 0), 1e-6);
    }

    @Test
    public void timetableListsTheStopsRoutesByWeekday() {
        StopDepartures board = open(boardOf("rs-1031"));
        board.findViewById(R.id.timetableButton).performClick();
        // The timetable is opened from the intent the button sent.
        DepartureTableActivity table = timetable(shadowOf(board).getNextStartedActivity());
        assertEquals("Esplanāde", text(table, R.id.title));
        List<View> rows = rows(table);
        assertEquals(Set.of("1", "22"), column(rows, R.id.route_num));
        // Running days are written as digits, Monday first, so "67" means Saturday and Sunday.
        assertEquals(Set.of("1234567", "12345", "67"), column(rows, R.id.running_days));
        // Sunday alone: the weekday buses go, and only Sunday's chip is lit.
        LinearLayout days = table.findViewById(R.id.daysLL);
        // Child 6 is Sunday's chip.
        days.getChildAt(6).performClick();
        assertEquals(Set.of("1234567", "67"), column(rows(table), R.id.running_days));
        for (int i = 0; i < 7; i++) {
            // A lit chip is white, and every unlit one is grey.
            int colour = ((GradientDrawable) days.getChildAt(i).getBackground()).getColor().getDefaultColor();
            assertEquals(i == 6 ? 0xFFFFFFFF : 0xFF969696, colour);
        }
        // Monday as well brings every row back; Sunday off again leaves Monday's.
        days.getChildAt(0).performClick();
        // Every row runs on Monday or on Sunday, so choosing both shows the full list again.
        assertEquals(rows.size(), rows(table).size());
        days.getChildAt(6).performClick();
        assertEquals(Set.of("1234567", "12345"), column(rows(table), R.id.running_days));
    }

    @Test
    public void weekdayChipHidesAndRestoresATripThatRunsOnlyByDate() {
        // The ferry's 13:00 trip runs today only, by calendar_dates, so it has no weekdays.
        DepartureTableActivity table = timetable(new Intent(app, DepartureTableActivity.class)
                .putExtra("stop_id", "rs-1041").putExtra("route", "rs-ferry-1"));
        View extra = child(table, R.id.recyclerView, R.id.departure_time, "13:00");
        assertNotNull(extra);
        // A trip set only by date has empty running days and shows its date in dd.MM. form
        // instead.
        assertEquals("", text(extra, R.id.running_days));
        assertEquals(LocalDate.now(ZoneId.of("Europe/Riga")).format(DateTimeFormatter.ofPattern("dd.MM.")), text(extra, R.id.dates));
        LinearLayout days = table.findViewById(R.id.daysLL);
        // Child 5, Saturday's chip, narrows the list, which drops the date-only trip while the
        // 12:00 trip stays.
        days.getChildAt(5).performClick();
        assertNull(child(table, R.id.recyclerView, R.id.departure_time, "13:00"));
        assertNotNull(child(table, R.id.recyclerView, R.id.departure_time, "12:00"));
        // A second tap clears the chip and brings the 13:00 trip back.
        days.getChildAt(5).performClick();
        assertNotNull(child(table, R.id.recyclerView, R.id.departure_time, "13:00"));
    }

    @Test
    public void timetableShowsTheBadgeOfEveryRouteWithAName() {
        // Bus 22 has no short name here (GTFS allows that): its rows show no badge, tram 1's rows do, also
        // after a weekday chip has moved the rows.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("gtfs.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("UPDATE routes SET route_short_name = '' WHERE route_id = 'rs-bus-22'");
        }
        DepartureTableActivity table = timetable(new Intent(app, DepartureTableActivity.class)
                .putExtra("stop_id", "rs-1031").putExtra("routes", new String[]{"rs-tram-1", "rs-bus-22"}));
        ((LinearLayout) table.findViewById(R.id.daysLL)).getChildAt(6).performClick();
        List<View> rows = rows(table);
        for (int i = 0; i < rows.size(); i++) {
            // Row i is matched to departures.get(i), so this holds only while every departure has
            // a visible row.
            boolean named = !((DepartureTableActivity.Departure) table.departures.get(i)).trip.code.isEmpty();
            assertEquals(named ? View.VISIBLE : View.GONE, rows.get(i).findViewById(R.id.route_num).getVisibility());
        }
    }

    @Test
    public void timetableWithoutARouteClosesAndLoadsNothing() throws InterruptedException {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler catches a crash on any background thread, which an assertion in the
        // test thread would miss. It is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            DepartureTableActivity table = Robolectric.buildActivity(DepartureTableActivity.class,
                    new Intent(app, DepartureTableActivity.class).putExtra("stop_id", "rs-1031")).setup().get();
            // An intent without a route makes the activity finish during setup.
            assertTrue(table.isFinishing());
            // A loader, had one started, would fail within moments on the missing routes.
            for (long end = System.currentTimeMillis() + 3000; crashes.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
            }
            assertEquals(List.of(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    private Intent boardOf(String stopId) {
        // A board of a single stop. Other tests pass several stop ids through the same extra.
        return new Intent(app, StopDepartures.class).putExtra("stop_ids", new String[]{stopId});
    }

    private StopDepartures open(Intent intent) {
        ActivityController<StopDepartures> controller = Robolectric.buildActivity(StopDepartures.class, intent).setup();
        // The controller is recorded before waiting, so tearDown also stops a board whose wait
        // failed.
        boards.add(controller);
        StopDepartures board = controller.get();
        // Chips and rows both appear only after the first load has ended.
        settle(board, () -> !chips(board).isEmpty() && !rows(board).isEmpty());
        return board;
    }

    /** Waits until the board's load (departures, then alerts) has ended, its day buttons are back and more holds. */
    private static void settle(StopDepartures board, BooleanSupplier more) {
        // loadThread is null until the first load starts, so the null check keeps settle from
        // passing before any load has begun.
        TestApp.waitFor("the board", () -> board.loadThread != null && !board.loadThread.isAlive()
                && board.findViewById(R.id.buttonRight).isEnabled() && more.getAsBoolean());
        // Idling the main looper runs the UI updates the load thread has posted, so the views are
        // current before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(StopDepartures board, int button) {
        board.findViewById(button).performClick();
        settle(board, () -> true);
    }

    /** Taps a board button that asks SearchResults for a stop, taps that stop there, and hands the result back. */
    private static void pick(StopDepartures board, int button, String stopName) {
        board.findViewById(button).performClick();
        // The search is started for a result, and its intent is what the result goes back to.
        Intent request = shadowOf(board).getNextStartedActivityForResult().intent;
        SearchResults search = Robolectric.buildActivity(SearchResults.class, request).setup().get();
        View[] stop = new View[1];
        TestApp.waitFor(stopName + " in the results", () -> (stop[0] = child(search, R.id.searchRecyclerView, R.id.stopName, stopName)) != null);
        stop[0].performClick();
        // receiveResult hands the search's result code and data to the board, as returning from
        // the search would.
        shadowOf(board).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    private static DepartureTableActivity timetable(Intent intent) {
        DepartureTableActivity table = Robolectric.buildActivity(DepartureTableActivity.class, intent).setup().get();
        // loaded is set by the timetable once its rows are ready.
        TestApp.waitFor("the timetable", () -> table.loaded);
        return table;
    }

    /** The rows of a list the user sees (the board folds away departures more than 11 minutes old). */
    private static List<View> rows(Activity activity) {
        // Only visible children are kept, and a RecyclerView holds only the rows laid out, not
        // every departure.
        ViewGroup list = activity.findViewById(R.id.recyclerView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getVisibility() == View.VISIBLE) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static View row(Activity board, String route, Predicate<View> test) {
        // The result is null when no row matches, so callers that tap it need a match to exist.
        return rows(board).stream().filter(row -> text(row, R.id.route_num).equals(route) && test.test(row)).findFirst().orElse(null);
    }

    private static View child(Activity activity, int list, int id, String text) {
        ViewGroup rows = activity.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The first child whose text matches wins.
            if (text(rows.getChildAt(i), id).equals(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> chips(StopDepartures board) {
        LinearLayout chips = board.findViewById(R.id.routeSelect);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            names.add(((TextView) chips.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static View chip(StopDepartures board, String name) {
        // indexOf gives −1 for a missing chip, and getChildAt then returns null.
        return ((LinearLayout) board.findViewById(R.id.routeSelect)).getChildAt(chips(board).indexOf(name));
    }

    private static Set<String> routes(List<View> rows) {
        return column(rows, R.id.route_num);
    }

    private static Set<String> column(List<View> rows, int id) {
        // A TreeSet drops duplicates and sorts its entries, so comparing against Set.of ignores
        // order.
        Set<String> texts = new TreeSet<>();
        rows.forEach(row -> texts.add(text(row, id)));
        return texts;
    }

    /** The trip a row opens, as the row's tag names it, in the server's sample. */
    private static Sample.Trip trip(View row) {
        // The first tag entry is the trip id, used as the key into the server's sample trips.
        return Sample.get().trips.get(((String[]) row.getTag())[0]);
    }

    private static String status(View row) {
        TextView status = row.findViewById(R.id.trip_status);
        // A hidden status view counts as no status, whatever text it still holds.
        return status.getVisibility() == View.VISIBLE ? status.getText().toString() : "";
    }

    private static boolean struckThrough(View row) {
        return (((TextView) row.findViewById(R.id.departure_time)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    private static int star(StopDepartures board) {
        // The shadow reports the resource id the star's drawable was created from, which tells a
        // filled star from an outline one.
        return shadowOf(((ImageButton) board.findViewById(R.id.favoriteButton)).getDrawable()).getCreatedFromResId();
    }

    private String favourites() {
        return app.getSharedPreferences("Favorites", 0).getString("departure_stops", "");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
