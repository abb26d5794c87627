/*
 * Builds the settings screen: it hosts a preference fragment inflated from root_preferences, shows
 * the date of the installed transit data, and shows editable fare prices and fare durations for
 * six fare groups plus two discount fields. onCreate fills the fields from the "Prices"
 * preferences and onPause writes them back under the same keys, so the two key lists must stay in
 * step. When not in online mode, onCreate opens the local GTFS database and starts a worker thread
 * in which loadDefaultPrices reads the database's own fares and posts them to the UI thread
 * through a PriceHintUpdater. Button handlers start a data re-download, an email to the developer
 * and the support page.
 */
package lv.dravobex.pieturas;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class SettingsActivity extends d.d_2 {
    public static final int NO_FLAGS = 0;

    @Override
    @SuppressLint("SetTextI18n")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // savedInstanceState is null only on a fresh start; after a recreation the restored state
        // brings the fragment back, so committing again would add a second SettingsFragment to the
        // same container.
        if (savedInstanceState == null) {
            // Replace the settings container with the preferences fragment and commit
            androidx.fragment.app.y_2 fragmentManager = s();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.e(R.id.settings, new SettingsFragment(), null, 2);
            transaction.d(false);
        }

        d.h_2 delegate = v();
        delegate.M();
        d.w supportActionBar = delegate.r;
        if (supportActionBar != null) {
            // Show the home button as "up"
            int displayOptions = supportActionBar.e.o();
            supportActionBar.h = true;
            // Clearing DISPLAY_HOME_AS_UP and then setting it keeps every other display option.
            supportActionBar.e.m(displayOptions & ~ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_HOME_AS_UP);
        }

        // update_name in the GTFSdata preferences is null until data is installed, and a null name
        // selects the "data not installed" text instead of a date.
        String data_name = getSharedPreferences("GTFSdata", Context.MODE_PRIVATE).getString("update_name", null);
        TextView last_update_text = findViewById(R.id.last_update_text);

        String last_update_full_text = data_name == null ? getString(R.string.data_not_installed) : null;
        if (last_update_full_text == null) {
            // The first eight characters are read as a basic ISO date and shown in ISO form, so a
            // name beginning yyyyMMdd is shown as yyyy-MM-dd; a name shorter than eight characters
            // or an invalid date throws and the text shows the literal word null.
            try {
                DateTimeFormatter fmt = DateTimeFormatter.BASIC_ISO_DATE;
                String date = data_name.substring(0, 8);
                LocalDate dateParsed = LocalDate.parse(date, fmt);
                last_update_full_text = getString(R.string.last_update_, dateParsed.format(DateTimeFormatter.ISO_LOCAL_DATE));
            } catch (Exception e) {
                last_update_full_text = getString(R.string.last_update_, "null");
            }
        }

        last_update_text.setText(last_update_full_text);

        // Every field reads the key that onPause writes for it; a key that was never saved gives
        // an empty field rather than null.
        SharedPreferences sp = getSharedPreferences("Prices", Context.MODE_PRIVATE);
        ((EditText) findViewById(R.id.price_value_atd)).setText(sp.getString("atd_discount", ""));
        ((EditText) findViewById(R.id.price_value_pv)).setText(sp.getString("pv_discount", ""));
        ((EditText) findViewById(R.id.price_value_rs)).setText(sp.getString("rs_price", ""));
        ((EditText) findViewById(R.id.price_value_lt)).setText(sp.getString("lt_price", ""));
        ((EditText) findViewById(R.id.price_value_js)).setText(sp.getString("js_price", ""));
        ((EditText) findViewById(R.id.price_value_rzs)).setText(sp.getString("rzs_price", ""));
        ((EditText) findViewById(R.id.price_value_jap)).setText(sp.getString("jap_price", ""));
        ((EditText) findViewById(R.id.price_value_dp)).setText(sp.getString("dp_price", ""));
        ((EditText) findViewById(R.id.price_value_atd)).setText(sp.getString("atd_discount", ""));
        ((EditText) findViewById(R.id.price_value_pv)).setText(sp.getString("pv_discount", ""));
        ((EditText) findViewById(R.id.price_duration_rs)).setText(sp.getString("rs_fare_duration", ""));
        ((EditText) findViewById(R.id.price_duration_lt)).setText(sp.getString("lt_fare_duration", ""));
        ((EditText) findViewById(R.id.price_duration_js)).setText(sp.getString("js_fare_duration", ""));
        ((EditText) findViewById(R.id.price_duration_rzs)).setText(sp.getString("rzs_fare_duration", ""));
        ((EditText) findViewById(R.id.price_duration_jap)).setText(sp.getString("jap_fare_duration", ""));
        ((EditText) findViewById(R.id.price_duration_dp)).setText(sp.getString("dp_fare_duration", ""));

        // While GtfsDatabases.onlineMode is true, no default hints are loaded. The fare queries run on a
        // separate thread, off the UI thread.
        if (!GtfsDatabases.onlineMode) {
            // The database is opened here, on the UI thread, before the worker thread starts,
            // because loadDefaultPrices reads GtfsDatabases.database straight away.
            GtfsDatabases.open(this, null);
            new Thread(() -> loadDefaultPrices(SettingsActivity.this)).start();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Each field is stored as its raw text with no parsing, so an empty field saves an empty
        // string; apply() writes in the background, so the values are kept when the user leaves
        // the screen even though nothing waits for the write.
        SharedPreferences.Editor editor = getSharedPreferences("Prices", Context.MODE_PRIVATE).edit();
        editor.putString("atd_discount", ((EditText) findViewById(R.id.price_value_atd)).getText().toString());
        editor.putString("pv_discount", ((EditText) findViewById(R.id.price_value_pv)).getText().toString());
        editor.putString("rs_fare_duration", ((EditText) findViewById(R.id.price_duration_rs)).getText().toString());
        editor.putString("rs_price", ((EditText) findViewById(R.id.price_value_rs)).getText().toString());
        editor.putString("lt_fare_duration", ((EditText) findViewById(R.id.price_duration_lt)).getText().toString());
        editor.putString("lt_price", ((EditText) findViewById(R.id.price_value_lt)).getText().toString());
        editor.putString("js_fare_duration", ((EditText) findViewById(R.id.price_duration_js)).getText().toString());
        editor.putString("js_price", ((EditText) findViewById(R.id.price_value_js)).getText().toString());
        editor.putString("rzs_fare_duration", ((EditText) findViewById(R.id.price_duration_rzs)).getText().toString());
        editor.putString("rzs_price", ((EditText) findViewById(R.id.price_value_rzs)).getText().toString());
        editor.putString("jap_fare_duration", ((EditText) findViewById(R.id.price_duration_jap)).getText().toString());
        editor.putString("jap_price", ((EditText) findViewById(R.id.price_value_jap)).getText().toString());
        editor.putString("dp_fare_duration", ((EditText) findViewById(R.id.price_duration_dp)).getText().toString());
        editor.putString("dp_price", ((EditText) findViewById(R.id.price_value_dp)).getText().toString());
        editor.apply();
    }

    /**
     * Runs on the worker thread started in onCreate. A fare count of zero, or a count query that
     * throws, returns at once and posts nothing, which leaves the fields as they are. Otherwise
     * six zone fares are read, each looked up with the same id as origin and destination; a fare
     * that is not found keeps price 0 and duration "0".
     */
    public static void loadDefaultPrices(SettingsActivity activity) {
        try {
            boolean exists = GtfsDatabases.database.gtfsDao().getFareCount().a().intValue() != 0;
            if (!exists) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        double rsPrice = 0;
        String rsDuration = "0";
        double ltPrice = 0;
        String ltDuration = "0";
        double jsPrice = 0;
        String jsDuration = "0";
        double rzsPrice = 0;
        String rzsDuration = "0";
        double japPrice = 0;
        String japDuration = "0";
        double dpPrice = 0;
        String dpDuration = "0";
        FareInfo rs;
        FareInfo lt;
        FareInfo js;
        FareInfo rzs;
        FareInfo jap;
        FareInfo dp;
        // All six queries run before any value is copied, so if any one of them throws, all twelve
        // values keep their defaults, and the hints are still posted below.
        try {
            rs = GtfsDatabases.database.gtfsDao().getZoneFare("rs-full-before", "rs-full-before").e();
            lt = GtfsDatabases.database.gtfsDao().getZoneFare("lt-full-before", "lt-full-before").e();
            js = GtfsDatabases.database.gtfsDao().getZoneFare("js-full", "js-full").e();
            rzs = GtfsDatabases.database.gtfsDao().getZoneFare("rzs-full", "rzs-full").e();
            jap = GtfsDatabases.database.gtfsDao().getZoneFare("jap-full", "jap-full").e();
            dp = GtfsDatabases.database.gtfsDao().getZoneFare("dp-full", "dp-full").e();

            if (rs != null) {
                rsPrice = rs.price;
                // The transfer duration is divided by 60 to go from the seconds used by GTFS to
                // minutes, so 5400 becomes "90"; a null duration gives "0".
                rsDuration = rs.transferDuration != null ? rs.transferDuration / 60 + "" : "0";
            }
            if (lt != null) {
                ltPrice = lt.price;
                ltDuration = lt.transferDuration != null ? lt.transferDuration / 60 + "" : "0";
            }
            if (js != null) {
                jsPrice = js.price;
                jsDuration = js.transferDuration != null ? js.transferDuration / 60 + "" : "0";
            }
            if (rzs != null) {
                rzsPrice = rzs.price;
                rzsDuration = rzs.transferDuration != null ? rzs.transferDuration / 60 + "" : "0";
            }
            if (jap != null) {
                japPrice = jap.price;
                japDuration = jap.transferDuration != null ? jap.transferDuration / 60 + "" : "0";
            }
            if (dp != null) {
                dpPrice = dp.price;
                dpDuration = dp.transferDuration != null ? dp.transferDuration / 60 + "" : "0";
            }
        } catch (Exception e) {
            Log.e("price settings", "Default price settings failed");
        }

        try {
            // The views can be changed only on the UI thread, so the values are handed over in a
            // runnable; the constructor takes the six durations first and the six prices after
            // them, in the same group order.
            activity.runOnUiThread(new PriceHintUpdater(
                    activity,
                    rsDuration,
                    ltDuration,
                    jsDuration,
                    rzsDuration,
                    japDuration,
                    dpDuration,
                    rsPrice,
                    ltPrice,
                    jsPrice,
                    rzsPrice,
                    japPrice,
                    dpPrice
            ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity and closes the activities above
     * it; the extras ask it to download again and carry the current time in milliseconds.
     */
    public void reDownloadData(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("redownload", true);
        intent.putExtra("redownload_time", System.currentTimeMillis());
        startActivity(intent);
    }

    public void contactDevClick(View view) {
        // The mailto: SENDTO selector limits the chooser to email apps, while the SEND intent it
        // selects for carries the recipient address.
        Intent intentBase = new Intent(Intent.ACTION_SENDTO);
        intentBase.setData(Uri.parse("mailto:"));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@developer.example"});
        intent.setSelector(intentBase);
        startActivity(Intent.createChooser(intent, getString(R.string.send_email)));
    }


    public void openSupportDevPage(View view) {
        Intent intent = new Intent(getApplicationContext(), PaymentsActivity.class);
        startActivity(intent);
    }

    public static class SettingsFragment extends androidx.preference.b_2 {

        /**
         * Inflates root_preferences and attaches the result to the preference manager W, which
         * must already exist; otherwise it throws. The flag e on the manager is raised for the
         * inflate and attach steps and lowered once the pending editor has been applied. The
         * screen to show is then chosen and swapped in.
         */
        @Override
        public final void g0(String rootKey) {
            androidx.preference.e_2 preferenceManager = W;
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = a0();
            preferenceManager.e = true;
            w0.e_2 inflater = new w0.e_2(context, preferenceManager);
            XmlResourceParser xml = context.getResources().getXml(R.xml.root_preferences);
            PreferenceGroup group;
            // The parser is closed in finally, so it is released even when inflation throws.
            try {
                group = inflater.c(xml);
            } finally {
                xml.close();
            }
            // The cast requires the root element of root_preferences to be a PreferenceScreen; any
            // other root throws ClassCastException.
            PreferenceScreen screen = (PreferenceScreen) group;
            Preference preference = screen;
            preference.o(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.d;
            if (editor != null) {
                editor.apply();
            }
            boolean screenChanged = false;
            preferenceManager.e = false;
            // A null rootKey shows the whole inflated screen. A non-null key must name a child
            // that is itself a PreferenceScreen, or IllegalArgumentException is thrown.
            if (rootKey != null) {
                preference = screen.C(rootKey);
                if (!(preference instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException(androidx.activity.e_2.e("Preference object with key ", rootKey,
                            " is not a PreferenceScreen"));
                }
            }
            PreferenceScreen newScreen = (PreferenceScreen) preference;
            androidx.preference.e_2 manager = W;
            PreferenceGroup oldScreen = manager.g;
            // Handing over the screen already held leaves screenChanged false, so nothing is
            // posted. A different screen calls r() on the old one and is stored on the manager
            // before the message is queued.
            if (newScreen != oldScreen) {
                if (oldScreen != null) {
                    oldScreen.r();
                }
                manager.g = newScreen;
                screenChanged = true;
            }
            if (screenChanged && newScreen != null) {
                Y = true;
                if (Z) {
                    // Ask the handler to bind the new preference screen
                    Handler handler = this.b0;
                    // Checking for a queued message first means that several screen changes before
                    // the handler runs queue at most one message 1.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }
    }
}
