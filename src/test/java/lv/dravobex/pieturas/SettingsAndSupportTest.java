/*
 * Robolectric tests of the settings and support screens, reached the way a user reaches them:
 * openSettings taps the home screen's labelled button and builds the activity from the intent that
 * tap recorded. installSample puts the sample database in place and writes the update stamp that
 * the settings screen and the redownload check read. Work the app does in the background is
 * awaited with TestApp.waitFor, and never with fixed sleeps. Views without ids are found by their
 * visible text through a depth-first search over the view tree.
 */
package lv.dravobex.pieturas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import billing.PlayBillingClient;
import server.SampleDatabase;

/** Job 7: the settings screen and the support screen with the subscription check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndSupportTest {
    /**
     * All expected dates come from this zone, so the stamp written by installSample and the one
     * the app writes describe the same local day.
     */
    private static final ZoneId RIGA = ZoneId.of("Europe/Riga");
    private Application app;
    /**
     * The "GTFSdata" file holds update_name, the stamp that installSample writes and that the
     * redownload test waits to see change.
     */
    private SharedPreferences gtfsData;

    @Before
    public void setUp() {
        // Reset comes first in every test class here, so each test starts from the state it builds
        // itself.
        TestApp.reset();
        app = RuntimeEnvironment.getApplication();
        gtfsData = app.getSharedPreferences("GTFSdata", Context.MODE_PRIVATE);
    }

    @Test
    public void settingsShowTheLastUpdateThePreferencesAndTheDefaultFares() {
        // Three days back keeps the shown date apart from today. The stamp is stored in compact
        // form without dashes, while the screen is expected to show LocalDate.toString's dashed
        // form, so the screen must reformat it.
        LocalDate installed = LocalDate.now(RIGA).minusDays(3);
        installSample(installed);
        SettingsActivity settings = openSettings(home()).setup().get();
        assertEquals(settings.getString(R.string.last_update_, installed.toString()), text(settings, R.id.last_update_text));
        // The fares of the data come as hints: price and ticket validity in minutes.
        TestApp.waitFor("the price hints", () -> shown(settings, R.id.price_settings));
        // These hints come from the sample data's fares. The suffixes rs, rzs and jap pick the
        // fare fields as the layout names them.
        assertEquals("1.50", hint(settings, R.id.price_value_rs));
        assertEquals("90", hint(settings, R.id.price_duration_rs));
        assertEquals("0.85", hint(settings, R.id.price_value_rzs));
        assertEquals("60", hint(settings, R.id.price_duration_jap));
        // The preferences are shown and stored in the default preferences file the app reads.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // No test writes dl_region, so "lv" is the value the preference screen itself stores.
        assertEquals("lv", preferences.getString("dl_region", null));
        // The true default passed to getBoolean makes this fail if the key was never written,
        // because then it would read back true.
        assertFalse(preferences.getBoolean("map_show_stop_names", true));
        // row() climbs from the title text to the row that handles the click, because a tap on the
        // bare TextView would not toggle the switch.
        row(settings, "Rādīt pieturu nosaukumus").performClick();
        assertTrue(preferences.getBoolean("map_show_stop_names", false));
    }

    @Test
    public void fareOverridesAreSavedAndPriceThePlannedTrips() {
        installSample(LocalDate.now(RIGA));
        ActivityController<SettingsActivity> screen = openSettings(home()).setup();
        SettingsActivity settings = screen.get();
        ((EditText) settings.findViewById(R.id.price_value_rs)).setText("2,5");
        ((EditText) settings.findViewById(R.id.price_duration_rs)).setText("5");
        // The typed values are checked only after pause, stop and destroy, so the save happens
        // somewhere on that path. They are kept as typed text, decimal comma included.
        screen.pause().stop().destroy();
        SharedPreferences prices = app.getSharedPreferences("Prices", Context.MODE_PRIVATE);
        assertEquals("2,5", prices.getString("rs_price", null));
        assertEquals("5", prices.getString("rs_fare_duration", null));

        // Zasulauks to Zemitāna laukums: bus 22, then tram 1, more than 5 minutes later, so both are paid.
        Intent plan = new Intent(app, RouteOverviewActivity.class)
                .putExtra("fromName", "Zasulauks").putExtra("fromLat", 56.945).putExtra("fromLon", 24.06)
                .putExtra("toName", "Zemitāna laukums").putExtra("toLat", 56.9642).putExtra("toLon", 24.1401);
        RouteOverviewActivity planner = Robolectric.buildActivity(RouteOverviewActivity.class, plan).setup().get();
        ViewGroup list = planner.findViewById(R.id.recycler_view);
        TestApp.waitFor("the itineraries", () -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Two paid legs at the overridden 2,5 make 2 × 2.50 = 5.00€. The 5-minute validity
            // runs out before the transfer, so the tram is paid again. Every itinerary must show
            // this price.
            assertEquals("5.00€", text(list.getChildAt(i), R.id.price));
        }
    }

    @Test
    public void contactOpensAnEmailChooserAndSupportOpensThePaymentsScreen() {
        installSample(LocalDate.now(RIGA));
        SettingsActivity settings = openSettings(home()).setup().get();
        button(settings, "Sazināties ar izstrādātāju").performClick();
        // getNextStartedActivity removes the intent it returns, so the later tap's intent is the
        // next one in the queue.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(settings.getString(R.string.send_email), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // This two-argument getParcelableExtra is the typed form that Android 13 added.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[] {"support@developer.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // A mailto: selector limits the chooser to apps that handle email, while the real message
        // still travels as ACTION_SEND.
        assertEquals("mailto:", email.getSelector().getData().toString());

        button(settings, "Atbalstīt izstrādātāju").performClick();
        assertEquals(PaymentsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void redownloadFromSettingsRestartsTheHomeScreenAndDownloadsAgain() {
        installSample(LocalDate.now(RIGA).minusDays(3));
        SettingsActivity settings = openSettings(home()).setup().get();
        // The hints appear once the screen's data load has ended, so the tap below does not race
        // that load.
        TestApp.waitFor("the price hints", () -> shown(settings, R.id.price_settings));
        // The request counts only if the home screen is back within a second of the tap.
        button(settings, "Lejupielādēt datus no jauna").performClick();
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TOP brings back the existing home screen instead of stacking a second one on top
        // of settings.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The home screen is built at once from the restart intent, inside the one-second window
        // the comment above requires.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(home.getString(R.string.download_in_progress), text(home, R.id.installTitle));
        // A new download replaces the old stamp with today's service day (see today()), and the
        // home screen swaps the install card for the search bar.
        TestApp.waitFor("the new data", () -> today().equals(gtfsData.getString("update_name", ""))
                && GtfsDatabases.isOpen() && !shown(home, R.id.dataInstallCard) && shown(home, R.id.search_bar_card));
    }

    @Test
    public void supportScreenAndCardFollowTheSubscription() {
        installSample(LocalDate.now(RIGA));
        MainActivity home = home();
        // The card is shown only after the subscription check has run, which is why the test waits
        // for it.
        TestApp.waitFor("the support card", () -> shown(home, R.id.support_card));
        home.findViewById(R.id.support_card).performClick();
        Intent support = shadowOf(home).getNextStartedActivity();
        // The payments screen is built from the exact intent the card sent.
        ActivityController<PaymentsActivity> screen = Robolectric.buildActivity(PaymentsActivity.class, support).setup();
        PaymentsActivity payments = screen.get();
        assertEquals(payments.getString(R.string.payments_subscription_not_active), text(payments, R.id.payments_status));
        assertEquals(payments.getString(R.string.payments_offer_unavailable), text(payments, R.id.payments_offer));
        // The first payments screen is destroyed here, so the one built after the purchase reads
        // the new state from scratch.
        screen.pause().stop().destroy();

        // The purchase uses the list form, productIds; the test below covers the single-product
        // form.
        PlayBillingClient.givePurchaseForTest(BillingManager.getInstance().billingClient,
                "{\"productIds\":[\"sub_standard_month\"]}");
        // The purchase reaches the home screen asynchronously. For a subscriber the support card
        // gives way to the test-app card and its header.
        TestApp.waitFor("the subscriber's cards", () -> !shown(home, R.id.support_card)
                && shown(home, R.id.test_new_app_card) && shown(home, R.id.test_new_app_header));
        payments = Robolectric.buildActivity(PaymentsActivity.class, support).setup().get();
        assertEquals(payments.getString(R.string.payments_subscription_active), text(payments, R.id.payments_status));
    }

    // Faults in the rules the jobs rest on.

    @Test
    public void onlyTheStandardMonthSubscriptionCounts() {
        installSample(LocalDate.now(RIGA));
        MainActivity home = home();
        TestApp.waitFor("the support card", () -> shown(home, R.id.support_card));
        PlayBillingClient client = BillingManager.getInstance().billingClient;
        // One purchase has the wrong product and the other the wrong period, so neither of them
        // may count.
        PlayBillingClient.givePurchaseForTest(client, "{\"productIds\":[\"sub_other_month\"]}");
        PlayBillingClient.givePurchaseForTest(client, "{\"productId\":\"sub_standard_year\"}");
        // Waiting until both purchases are recorded means the next wait looks at a card check made
        // after both arrived, and not at the state from before them.
        TestApp.waitFor("two purchases", () -> BillingManager.getInstance().purchases.size() == 2);
        TestApp.waitFor("the card's second check", () -> shown(home, R.id.support_card));
        assertFalse(shown(home, R.id.test_new_app_card) || shown(home, R.id.test_new_app_header));
        // A purchase of the older single-product form counts too.
        PlayBillingClient.givePurchaseForTest(client, "{\"productId\":\"sub_standard_month\"}");
        TestApp.waitFor("the subscriber's cards", () -> !shown(home, R.id.support_card) && shown(home, R.id.test_new_app_card));
    }

    @Test
    public void theNearbyCountSetInSettingsIsReadAsANumber() {
        installSample(LocalDate.now(RIGA));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The seek bar has no id, so it is found by its type under the settings container.
        SeekBar bar = (SeekBar) find(settings.findViewById(R.id.settings), v -> v instanceof SeekBar);
        // With max 30, AbsSeekBar's key step is round(30 / 20) = 2, so two left presses give 8 − 4
        // = 4.
        assertEquals(8, bar.getProgress());
        // Two steps down with the keys: 8 - 2 * (30 / 20, rounded).
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // getInt would throw if the value were stored as a string, so this also checks that it is
        // stored as a number.
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(app).getInt("nearby_stops_count", 0));
    }

    @Test
    public void settingsBeforeAnyDataLeaveTheFirstDownloadWorking() {
        // No installSample here: the home screen starts with no data at all.
        ActivityController<MainActivity> homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeScreen.get();
        TestApp.waitFor("the install card", () -> shown(home, R.id.dataDLButton));
        ActivityController<SettingsActivity> screen = openSettings(home);
        // The home screen is paused and stopped while settings covers it, as it would be on a
        // device.
        homeScreen.pause().stop();
        screen.setup();
        // With no stamp in place, the settings screen shows the not-installed text instead of a
        // date.
        assertEquals(app.getString(R.string.data_not_installed), text(screen.get(), R.id.last_update_text));
        screen.pause().stop().destroy();
        // Coming back from settings must still leave the install card with its region choice, and
        // no search or nearby cards.
        homeScreen.restart().resume();
        TestApp.waitFor("the install card again", () -> shown(home, R.id.dataDLButton) && shown(home, R.id.dlRegionRadioGroup));
        assertFalse(shown(home, R.id.search_bar_card) || shown(home, R.id.nearby_card));
        home.findViewById(R.id.dataDLButton).performClick();
        TestApp.waitFor("the installed data", () -> GtfsDatabases.isOpen() && !shown(home, R.id.dataInstallCard)
                && shown(home, R.id.search_bar_card));
    }

    /**
     * The stamp is written in BASIC_ISO_DATE form, and commit() makes it visible before any screen
     * reads it.
     */
    private void installSample(LocalDate updated) {
        SampleDatabase.install(app);
        gtfsData.edit().putString("update_name", updated.format(DateTimeFormatter.BASIC_ISO_DATE)).commit();
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the home screen's settings button and follows the intent it sends. */
    private static ActivityController<SettingsActivity> openSettings(MainActivity home) {
        // The button is found by its Latvian label, so a change to that string resource breaks
        // this lookup.
        button(home, "Iestatījumi").performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent);
    }

    private static String today() {
        // The day is taken five hours back, so before 05:00 local time the stamp the test expects
        // is the previous date. At 03:00, for instance, it is yesterday.
        return LocalDateTime.now(RIGA).minusHours(5).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /**
     * The id must exist in the activity's views, because a missing view makes this throw instead
     * of returning false.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String hint(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getHint().toString();
    }

    /**
     * The search runs over the whole decor view with an exact text match. It returns null when no
     * view matches, and the caller's click then throws.
     */
    private static View button(Activity activity, String label) {
        return find(activity.getWindow().getDecorView(), label);
    }

    /** A preference row, found by its title. */
    private static View row(SettingsActivity settings, String title) {
        // The title TextView sits two levels below the view that takes the row's click.
        return (View) find(settings.findViewById(R.id.settings), title).getParent().getParent();
    }

    private static TextView find(View view, String label) {
        return (TextView) find(view, v -> v instanceof TextView && label.equals(((TextView) v).getText().toString()));
    }

    /**
     * This is a pre-order depth-first search: a view is tested before its children and the first
     * match wins. The loop's instanceof condition makes a leaf end at once with null.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
