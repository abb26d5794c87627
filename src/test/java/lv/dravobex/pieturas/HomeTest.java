/*
 * Drives MainActivity under Robolectric through the app's data lifecycle. Each test starts from
 * TestApp.reset, may install the sample database or edit preferences, then starts the activity and
 * polls with TestApp.waitFor until the cards show the expected state. Two preference files carry
 * the state the app reads: the default settings (region, small download, online mode) and GTFSdata
 * (update_name, download_installed, migration flags). Database content is checked by opening
 * gtfs.db read-only through count. Background downloads are checked through WorkManager's queue
 * and by advancing the main looper's clock.
 */
package lv.dravobex.pieturas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.SampleDatabase;
import androidx.work.impl.WorkManagerImpl;

/**
 * Job 1, the home screen's data: install card, first download, update offer, online mode, status and unofficial-data
 * cards, background download. The support card and the re-download from Settings are in SettingsAndSupportTest.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The test's dates use Riga time, the zone in which the expected update_name values are
     * computed.
     */
    private static final ZoneId RIGA = ZoneId.of("Europe/Riga");
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * GTFSdata holds the download and migration flags that the tests set and read, kept apart from
     * the default settings file.
     */
    private final SharedPreferences gtfsData = context.getSharedPreferences("GTFSdata", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // Runs before every test; the first-download tests expect the install card, so no data may
        // survive from an earlier test.
        TestApp.reset();
    }

    @Test
    public void firstDownloadOfASmallRegionInstallsIt() {
        MainActivity home = start();
        // Waits for both the region choice and the button, because the card is filled in after the
        // start, not during setup.
        TestApp.waitFor("the install card", () -> shown(home, R.id.dlRegionRadioGroup) && shown(home, R.id.dataDLButton));
        assertEquals(home.getString(R.string.download_necessary), text(home, R.id.installTitle));
        assertTrue(((RadioButton) home.findViewById(R.id.dlCardLV)).isChecked());
        assertFalse(shown(home, R.id.search_bar_card));

        // Picks the Estonian region and the small file before the button is clicked, so the
        // download uses both choices.
        home.findViewById(R.id.dlCardEE).performClick();
        home.findViewById(R.id.dlCardSmall).performClick();
        home.findViewById(R.id.dataDLButton).performClick();
        // The title changes as soon as the button is clicked, before any data has arrived.
        assertEquals(home.getString(R.string.download_in_progress), text(home, R.id.installTitle));
        assertFalse(shown(home, R.id.dataDLButton));

        waitForInstalled(home);
        assertTrue(shown(home, R.id.route_list_card) && shown(home, R.id.map_card) && shown(home, R.id.nearby_card));
        // update_name is today's date as yyyyMMdd, shifted as today() does.
        assertEquals(today(), gtfsData.getString("update_name", ""));
        // The downloaded file in the cache is gone once it has been installed.
        assertFalse(new File(home.getCacheDir(), "gtfs.db").exists());
        // "ee" with the small option is code 11: the Estonian file without shapes.
        assertEquals(0, count(home, "SELECT count(*) FROM stops WHERE stop_id NOT LIKE 'ee-%'"));
        // This guards the stop-prefix check above, which would also pass on an empty table.
        assertTrue(count(home, "SELECT count(*) FROM stops") > 0);
        assertEquals(0, count(home, "SELECT count(*) FROM shapes"));
    }

    @Test
    public void updateOfferDownloadsTheStoredRegionAgain() {
        SampleDatabase.install(context);
        // Data 22 days old is one day past the 21 that
        // updateIsOfferedOnlyForDataOlderThanThreeWeeks accepts without an offer, so the update
        // card appears.
        gtfsData.edit().putString("update_name", daysAgo(22)).commit();
        settings.edit().putBoolean("dl_use_small", true).commit();
        MainActivity home = start();
        TestApp.waitFor("the update card", () -> GtfsDatabases.isOpen() && shown(home, R.id.route_list_card));
        assertEquals(home.getString(R.string.update_suggested), text(home, R.id.installTitle));
        assertTrue(shown(home, R.id.dataInstallCard) && shown(home, R.id.dataDLButton) && shown(home, R.id.search_bar_card));
        assertFalse(shown(home, R.id.dlRegionRadioGroup));
        // The small checkbox reflects the stored dl_use_small value.
        assertTrue(((CheckBox) home.findViewById(R.id.dlCardSmall)).isChecked());

        home.findViewById(R.id.dataDLButton).performClick();
        // Waits first for update_name to change, so the old sample data is not mistaken for the
        // freshly installed data.
        TestApp.waitFor("the new data", () -> today().equals(gtfsData.getString("update_name", "")));
        waitForInstalled(home);
        // The stored region "lv" and small choice: Latvian stops only, without shapes.
        assertEquals(0, count(home, "SELECT count(*) FROM stops WHERE stop_id LIKE 'ee-%'"));
        assertEquals(0, count(home, "SELECT count(*) FROM shapes"));
        // The small choice is still stored after the download.
        assertTrue(settings.getBoolean("dl_use_small", false));
    }

    @Test
    public void onlineModeShowsTheCardsWithoutData() {
        MainActivity home = start();
        TestApp.waitFor("the install card", () -> shown(home, R.id.onlineModeButton));
        // Choosing online mode from the install card, with no data at all, must still bring up the
        // usable cards.
        home.findViewById(R.id.onlineModeButton).performClick();
        assertOnlineCards(home);
        assertTrue(settings.getBoolean("online", false));

        // A cold start in online mode keeps them, opens no local database and shows no install card.
        GtfsDatabases.onlineMode = false;
        MainActivity again = start();
        // A static database handle of null shows that online mode skipped opening gtfs.db
        // altogether.
        assertNull(GtfsDatabases.database);
        TestApp.waitFor("the support card a second after the start", () -> shown(again, R.id.support_card));
        assertOnlineCards(again);
    }

    @Test
    public void serverStatusAndUnofficialDataCards() {
        SampleDatabase.install(context);
        MainActivity home;
        // The status server cannot be reached: every https connection goes to a closed port.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            home = start();
            TestApp.waitFor("the server-status card", () -> shown(home, R.id.serverStatusCard));
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        // Only serverStatusOTP is shown when the check fails; serverStatusMain stays hidden.
        assertTrue(shown(home, R.id.serverStatusOTP));
        assertFalse(shown(home, R.id.serverStatusMain));

        assertTrue(shown(home, R.id.unofficial_data_card));
        // The dismiss button is found by its label through button, searched depth-first inside the
        // card.
        button(home.findViewById(R.id.unofficial_data_card), "Labi").performClick();
        assertFalse(shown(home, R.id.unofficial_data_card));
        // A fresh start still hides the card, which shows the dismissal was stored and not only
        // applied to this view.
        assertFalse(shown(start(), R.id.unofficial_data_card));
    }

    @Test
    public void backgroundDownloadIsInstalledAtTheNextStart() {
        SampleDatabase.install(context);
        settings.edit().putString("dl_region", "ee").putBoolean("dl_use_small", true).commit();
        // Keeps the controller so this first activity can be torn down fully before the next
        // start.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // The start enqueues the background download; the test waits until WorkManager lists it
        // under gtfsdl.
        waitForWork(home);
        TestApp.waitFor("the installed data", () -> GtfsDatabases.isOpen() && !shown(home, R.id.dataInstallCard));

        // Advances the main looper's clock five minutes, so the queued work comes due and runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // download_installed set to false marks a file that is downloaded but not yet installed;
        // the default of true keeps the wait going while the key is absent.
        TestApp.waitFor("the downloaded file", () -> !gtfsData.getBoolean("download_installed", true)
                && shown(home, R.id.installDescription));
        assertEquals(home.getString(R.string.data_install_in_progress), text(home, R.id.installTitle));
        assertEquals(home.getString(R.string.last_update_, LocalDate.now(RIGA).toString()), text(home, R.id.installDescription));
        assertFalse(shown(home, R.id.installProgressBar) || shown(home, R.id.dataDLButton));
        // The new file waits in the cache until the next start installs it.
        assertTrue(new File(home.getCacheDir(), "gtfs.db").exists());

        // The install happens only at the following start, which is why the first activity is
        // destroyed first.
        controller.pause().stop().destroy();
        MainActivity next = start();
        TestApp.waitFor("the install at the start", () -> gtfsData.getBoolean("download_installed", false)
                && !shown(next, R.id.dataInstallCard));
        waitForInstalled(next);
        // Region ee with the small choice, as set in settings: only Estonian stops and no shapes.
        assertEquals(0, count(next, "SELECT count(*) FROM stops WHERE stop_id NOT LIKE 'ee-%'"));
        assertEquals(0, count(next, "SELECT count(*) FROM shapes"));
    }

    // Faults in the rules the jobs rest on.

    @Test
    public void failedDownloadsBringBackTheRetryControls() {
        // "lt" is code 3, which the server does not have (404).
        settings.edit().putString("dl_region", "lt").commit();
        // The card must be visible before its button can be clicked.
        MainActivity home = start();
        TestApp.waitFor("the install card", () -> shown(home, R.id.dataDLButton));
        home.findViewById(R.id.dataDLButton).performClick();
        TestApp.waitFor("the failure", () -> home.getString(R.string.download_failed).equals(text(home, R.id.installTitle)));
        assertRetryControls(home);
        // A failed download writes no download_installed key, so no later start tries to install
        // anything.
        assertFalse(gtfsData.contains("download_installed"));

        // Retry with "blt" (code 0), not small: both countries with shapes.
        home.findViewById(R.id.dlCardBLT).performClick();
        home.findViewById(R.id.dataDLButton).performClick();
        waitForInstalled(home);
        // Stops with both the ee- and rs- prefixes show that both countries were installed.
        assertTrue(count(home, "SELECT count(*) FROM stops WHERE stop_id LIKE 'ee-%'") > 0);
        assertTrue(count(home, "SELECT count(*) FROM stops WHERE stop_id LIKE 'rs-%'") > 0);
        assertTrue(count(home, "SELECT count(*) FROM shapes") > 0);

        // A download left for install whose file is gone fails once, not at every start.
        gtfsData.edit().putBoolean("download_installed", false).commit();
        // With the flag false and the database handle cleared, the next start looks for a cache
        // file that is not there.
        GtfsDatabases.database = null;
        MainActivity broken = start();
        TestApp.waitFor("the failure", () -> broken.getString(R.string.download_failed).equals(text(broken, R.id.installTitle)));
        assertRetryControls(broken);
        // After the failure the flag is true again, so the start after this one will not retry the
        // install.
        assertTrue(gtfsData.getBoolean("download_installed", false));
    }

    @Test
    public void updateIsOfferedOnlyForDataOlderThanThreeWeeks() {
        SampleDatabase.install(context);
        // Exactly 21 days is the boundary at which no update card is offered.
        gtfsData.edit().putString("update_name", daysAgo(21)).commit();
        MainActivity home = start();
        // Waiting for route_list_card makes sure the start's checks have run before the install
        // card is asserted hidden.
        TestApp.waitFor("the open data", () -> GtfsDatabases.isOpen() && shown(home, R.id.route_list_card));
        assertFalse(shown(home, R.id.dataInstallCard));
    }

    @Test
    public void aVersionOneDatabaseKeepsItsStopTimesThroughTheUpgrade() {
        // The sample as an older app left it: version 1, with row ids, the routes table named Route, no
        // transfers, and GTFS clock times ("13:08:00").
        File file = SampleDatabase.install(context);
        // Turns the installed sample back into its older shape by hand, and keeps a copy of the
        // second-of-day times so they can be compared after the upgrade.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            for (String table : new String[] {"stops", "stop_times"}) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN id integer");
                // The id column is filled from rowid, so each row carries its own number as it
                // would in the older layout.
                db.execSQL("UPDATE " + table + " SET id = rowid");
            }
            // The snapshot is taken before the clock times are rewritten, so it holds the values
            // the upgrade must rebuild.
            db.execSQL("CREATE TABLE expected AS SELECT trip_id, stop_sequence, arrival_time_sod, departure_time_sod FROM stop_times");
            for (String column : new String[] {"arrival_time", "departure_time"}) {
                // Inserts a colon after the second and fourth characters: for example, 130800
                // becomes 13:08:00.
                db.execSQL("UPDATE stop_times SET " + column + " = substr(" + column + ", 1, 2) || ':' || substr(" + column
                        + ", 3, 2) || ':' || substr(" + column + ", 5)");
            }
            db.execSQL("ALTER TABLE routes RENAME TO Route");
            db.execSQL("DROP TABLE transfers");
            db.setVersion(1);
        }
        // Removing migrated_1-2 makes this start run the upgrade again; the wait below ends when
        // the flag is set back to true.
        gtfsData.edit().remove("migrated_1-2").commit();
        MainActivity home = start();
        TestApp.waitFor("the upgraded data", () -> gtfsData.getBoolean("migrated_1-2", false));
        String joined = "SELECT count(*) FROM stop_times s JOIN expected e USING (trip_id, stop_sequence) WHERE ";
        // Keeps the check from passing vacuously: at least one joined row arrives after 01:00, so
        // the hours are actually carried through.
        assertTrue(count(home, joined + "e.arrival_time_sod > 3600") > 0);
        // IS NOT also catches a NULL on one side, which a plain comparison would let pass.
        assertEquals(0, count(home, joined + "s.arrival_time_sod IS NOT e.arrival_time_sod"
                + " OR s.departure_time_sod IS NOT e.departure_time_sod"));
    }

    @Test
    public void failedBackgroundDownloadKeepsTheDataAndIsRetried() {
        SampleDatabase.install(context);
        // A custom region the server does not have (404).
        settings.edit().putString("dl_region_custom", "xx").commit();
        MainActivity home = start();
        // The start enqueues the background work even though data is already installed.
        waitForWork(home);
        TestApp.waitFor("the installed data", () -> GtfsDatabases.isOpen() && !shown(home, R.id.dataInstallCard));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        TestApp.waitFor("the failed download", () -> shown(home, R.id.dataInstallCard)
                && home.getString(R.string.download_failed).equals(text(home, R.id.installTitle)));
        // download_installed stays true, so the installed data remains the one in use.
        assertTrue(gtfsData.getBoolean("download_installed", false));
        // The search and route cards stay available beside the failure card.
        assertTrue(shown(home, R.id.search_bar_card) && shown(home, R.id.route_list_card));

        // The work is tried again after its backoff; the clock runs a minute a turn.
        settings.edit().remove("dl_region_custom").commit();
        // With the custom region gone, the retried work fetches the default file and leaves it for
        // installation.
        TestApp.waitFor("the downloaded file", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            return !gtfsData.getBoolean("download_installed", true)
                    && home.getString(R.string.data_install_in_progress).equals(text(home, R.id.installTitle));
        });
    }

    /**
     * Builds and fully starts a new activity on every call, so a test can compare a fresh start
     * with the one before it.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Install counts as complete only when the database is open, the install card is hidden and
     * the search and favourites cards show; isOpen alone could be true before the cards update.
     */
    private static void waitForInstalled(MainActivity home) {
        TestApp.waitFor("the installed data", () -> GtfsDatabases.isOpen() && !shown(home, R.id.dataInstallCard)
                && shown(home, R.id.search_bar_card) && shown(home, R.id.favorites_card));
    }

    private static void waitForWork(MainActivity home) {
        TestApp.waitFor("the enqueued work", () -> {
            // The status list of the work tagged gtfsdl; a null or empty list keeps the wait
            // going.
            List<?> work = WorkManagerImpl.getInstance(home).database.workSpecDao().getStatusLiveData("gtfsdl").getValue();
            return work != null && !work.isEmpty();
        });
    }

    private static void assertOnlineCards(MainActivity home) {
        assertFalse(shown(home, R.id.dataInstallCard) || shown(home, R.id.route_list_card));
        assertTrue(shown(home, R.id.findRouteCard) && shown(home, R.id.search_bar_card) && shown(home, R.id.map_card)
                && shown(home, R.id.nearby_card) && shown(home, R.id.favorites_card));
    }

    private static void assertRetryControls(MainActivity home) {
        assertTrue(shown(home, R.id.dataDLButton) && shown(home, R.id.dlCardSmall) && shown(home, R.id.onlineModeButton)
                && shown(home, R.id.dlRegionRadioGroup));
        assertFalse(shown(home, R.id.installProgressBar) || shown(home, R.id.search_bar_card));
    }

    private static boolean shown(MainActivity home, int id) {
        // findViewById must find the view; a missing id throws NullPointerException rather than
        // returning false.
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static Button button(View view, String label) {
        // Depth-first search for a Button whose text equals label exactly; it returns null when
        // none matches, and performClick on that null then throws.
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int count(Context context, String sql) {
        // Opens gtfs.db read-only on every call, apart from the app's own handle, and returns the
        // first column of the first row; it suits only single-value queries such as count(*).
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("gtfs.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static String today() {
        // Five hours back: at 03:00 Riga time on the 10th this gives the 9th, the date the tests
        // expect in update_name.
        return LocalDateTime.now(RIGA).minusHours(5).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static String daysAgo(int days) {
        // Counts whole calendar days with no hour shift: for example, daysAgo(21) on the 22nd
        // gives the 1st of that month.
        return LocalDate.now(RIGA).minusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE);
    }
}
