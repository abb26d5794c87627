/*
 * Screen for route-planning options: a sort-order spinner, chip groups of banned and whitelisted
 * agencies, mode chips, seek bars and number fields. Saved settings arrive as an "&key=value"
 * query string, either from the launching intent or from shared preferences on reset. applyParams
 * parses that string, resolves agency references through the GTFS database, and hands every value
 * to the UI thread in one RoutingOptionsRestoreTask. On save, returnResult reads the widgets back
 * into result extras and finishes. Agency chips are tied to agencies only through tags of the form
 * "[<a>]agencyId".
 */
package lv.dravobex.pieturas;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import app.util.DispatchRunnable;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class RoutingOptions extends AppCompatActivity {
    public static final int ZERO = 0;

    /**
     * Parses a routing query string ("&key=value&...") and applies the values to the UI.
     */
    public static void applyParams(RoutingOptions options, String params) {
        try {
            // substring(1) drops the leading "&". An empty or null string throws here, and the
            // catch below turns that into a log line with no UI change.
            String[] parts = params.substring(1).split("&");
            ArrayList<Agency> bannedAgencies = new ArrayList<>();
            ArrayList<Agency> whiteListedAgencies = new ArrayList<>();
            int count = parts.length;
            // These defaults match the reset fallback string, e.g. walkSpeed 1.6666666666666667
            // m/s becomes 10 min/km and minTransferTime 120 s becomes 2 minutes.
            double walkSpeedMinPerKm = 10.0;
            int walkReluctance = 7;
            double minTransferTime = 2.0;
            int transferPenalty = 50;
            String modes = "WALK,BUS,RAIL,TRAM,FERRY,TROLLEYBUS";
            for (int i = 0; i < count; i++) {
                String part = parts[i];
                // Keys are matched by prefix, and each substring offset skips the key plus "=",
                // e.g. "bannedAgencies=" is 15 characters.
                if (part.startsWith("bannedAgencies")) {
                    for (String agencyRef : part.substring(15).split(",")) {
                        // Entries look like "feed:agencyId"
                        if (agencyRef.length() > 0 && agencyRef.contains(":")
                                && agencyRef.substring(agencyRef.indexOf(":")).length() > 1) {
                            // The lookup uses only the text after the first colon, so the feed
                            // prefix is ignored. An agency is kept only when exactly one row
                            // matches; zero or several matches drop that entry silently.
                            List matches = (List) GtfsDatabases.database.agencyDao()
                                    .getAgencyById(agencyRef.substring(agencyRef.indexOf(":") + 1)).get();
                            if (matches.size() == 1) {
                                bannedAgencies.add((Agency) matches.get(0));
                            }
                        }
                    }
                } else if (part.startsWith("whiteListedAgencies")) {
                    // Same handling as the banned list, with an offset of 20 for
                    // "whiteListedAgencies=".
                    for (String agencyRef : part.substring(20).split(",")) {
                        if (agencyRef.length() > 0 && agencyRef.contains(":")
                                && agencyRef.substring(agencyRef.indexOf(":")).length() > 1) {
                            List matches = (List) GtfsDatabases.database.agencyDao()
                                    .getAgencyById(agencyRef.substring(agencyRef.indexOf(":") + 1)).get();
                            if (matches.size() == 1) {
                                whiteListedAgencies.add((Agency) matches.get(0));
                            }
                        }
                    }
                } else if (part.startsWith("walkSpeed")) {
                    // Converts m/s to minutes per km
                    walkSpeedMinPerKm = 60.0 / (Double.parseDouble(part.substring(10)) * 3600.0 / 1000.0);
                } else if (part.startsWith("walkReluctance")) {
                    walkReluctance = Integer.parseInt(part.substring(15));
                } else if (part.startsWith("mode")) {
                    modes = part.substring(5);
                } else if (part.startsWith("transferPenalty")) {
                    // The value is parsed as a double and truncated, so "50.9" becomes 50.
                    transferPenalty = (int) Double.parseDouble(part.substring(16));
                } else if (part.startsWith("minTransferTime")) {
                    // Seconds to minutes
                    minTransferTime = Double.parseDouble(part.substring(16)) / 60.0;
                }
            }
            // Any parse or lookup failure above skips this post entirely. The chip groups then
            // stay as loadParams left them, cleared.
            options.runOnUiThread(new RoutingOptionsRestoreTask(options, walkSpeedMinPerKm, walkReluctance, modes,
                    bannedAgencies, whiteListedAgencies, transferPenalty, minTransferTime));
        } catch (Exception e) {
            Log.e("routing", "Routing parameters could not be read.");
        }
    }

    public static void loadAgencyChips(RoutingOptions options) {
        ArrayList<String> entries = new ArrayList<>();
        for (Agency agency : (List<Agency>) GtfsDatabases.database.agencyDao().getAllAgencies().get()) {
            // The display name and the "[<a>]"-prefixed id travel together in one string. That
            // prefix is the marker returnResult looks for in chip tags.
            entries.add(agency.name + "                                                             [<a>]" + agency.agencyId);
        }
        String[] entryArray = entries.toArray(new String[0]);
        options.runOnUiThread(new DispatchRunnable(options, 14, entryArray));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_routing_options);
        // The database is opened here, before optionsParams are loaded below.
        GtfsDatabases.open(this, null);
        // Positions 0 to 2 of this array are the sortType values read from the intent below and
        // returned by returnResult.
        String[] sortOptions = {getString(R.string.fastest_arrival_at_dest), getString(R.string.shortest_time_in_transit),
                getString(R.string.lowest_price)};
        Spinner spinner = findViewById(R.id.sort_by_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sortOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        ((Spinner) findViewById(R.id.sort_by_spinner)).setSelection(getIntent().getIntExtra("sortType", 0));
        String optionsParams = getIntent().getStringExtra("optionsParams");
        if (optionsParams != null) {
            loadParams(optionsParams);
        }
        androidx.activity.b_2 task = new androidx.activity.b_2(21, this);
        new Thread(task).start();
    }

    public void resetClick(View view) {
        // The fallback string carries the same values as the defaults in applyParams, so a missing
        // preference restores those.
        loadParams(getSharedPreferences("GTFSdata", MODE_PRIVATE)
                .getString("defaultRoutingParams",
                "&walkSpeed=1.6666666666666667&walkReluctance=7&mode=WALK,BUS,RAIL,TRAM,FERRY,TROLLEYBUS&transferPenalty=50&minTransferTime=120"));
    }

    public void saveAsDefaultClick(View view) {
        returnResult(true);
    }

    public void saveClick(View view) {
        returnResult(false);
    }

    /**
     * Both chip groups are emptied first, on the calling UI thread, so that chips from earlier
     * params are not mixed with the new ones. The params string is then handed to DispatchRunnable
     * on a new thread.
     */
    public final void loadParams(String params) {
        ((ChipGroup) findViewById(R.id.banned_chip_group)).removeAllViews();
        ((ChipGroup) findViewById(R.id.whitelisted_chip_group)).removeAllViews();
        DispatchRunnable task = new DispatchRunnable(this, 13, params);
        new Thread(task).start();
    }

    public final void returnResult(boolean saveAsDefault) {
        Intent intent = new Intent();
        ArrayList<String> banned = new ArrayList<>();
        // Only chips whose tag starts with "[<a>]" are returned, with those 5 characters stripped
        // to leave the agency id. Chips with no tag or another tag are skipped.
        for (int i = 0; i < ((ChipGroup) findViewById(R.id.banned_chip_group)).getChildCount(); i++) {
            String tag = (String) ((Chip) ((ChipGroup) findViewById(R.id.banned_chip_group)).getChildAt(i)).getTag();
            if (tag != null && tag.startsWith("[<a>]")) {
                banned.add(tag.substring(5));
            }
        }
        intent.putExtra("routingBannedAgencies", banned.toArray(new String[0]));
        ArrayList<String> whiteListed = new ArrayList<>();
        for (int i = 0; i < ((ChipGroup) findViewById(R.id.whitelisted_chip_group)).getChildCount(); i++) {
            String tag = (String) ((Chip) ((ChipGroup) findViewById(R.id.whitelisted_chip_group)).getChildAt(i))
                    .getTag();
            if (tag != null && tag.startsWith("[<a>]")) {
                whiteListed.add(tag.substring(5));
            }
        }
        intent.putExtra("routingWhiteListedAgencies", whiteListed.toArray(new String[0]));
        String modes;
        // The mode list always starts with WALK, and RAIL comes right after it when the train chip
        // is checked. The other modes are added in a fixed order: BUS, TRAM, FERRY, then
        // TROLLEYBUS.
        if (((Chip) findViewById(R.id.train_chip)).isChecked()) {
            modes = "WALK,RAIL";
        } else {
            modes = "WALK";
        }
        if (((Chip) findViewById(R.id.bus_chip)).isChecked()) {
            modes = androidx.fragment.app.s0.d(modes, ",BUS");
        }
        if (((Chip) findViewById(R.id.tram_chip)).isChecked()) {
            modes = androidx.fragment.app.s0.d(modes, ",TRAM");
        }
        if (((Chip) findViewById(R.id.boat_chip)).isChecked()) {
            modes = androidx.fragment.app.s0.d(modes, ",FERRY");
        }
        intent.putExtra("routingModes",
                ((Chip) findViewById(R.id.trolleybus_chip)).isChecked() ? androidx.fragment.app.s0.d(modes, ",TROLLEYBUS")
                : modes);
        intent.putExtra("routingWalkReluctance", ((SeekBar) findViewById(R.id.walk_reluctance_seekbar)).getProgress());
        // A cleared or unreadable number field sends no value, so the planner's default applies.
        try {
            // A comma is turned into a dot so that a locale-style entry such as "10,5" parses as
            // 10.5. The extra's name says the value is in minutes per km.
            intent.putExtra("routingWalkSpeedMINKM",
                    Double.parseDouble(((EditText) findViewById(R.id.walk_speed_et)).getText().toString().replace(",", ".")));
        } catch (NumberFormatException ignored) {
        }
        intent.putExtra("routingLessTransfersCoef", ((SeekBar) findViewById(R.id.transfer_seekbar)).getProgress());
        try {
            // The same comma-to-dot handling applies here. The result is in whatever unit the
            // field shows, which applyParams fills in minutes.
            intent.putExtra("routingMinTransferTime",
                    Double.parseDouble(((EditText) findViewById(R.id.min_transfer_et)).getText().toString()
                    .replace(",", ".")));
        } catch (NumberFormatException ignored) {
        }
        // "routingDefault" is only present when true, so the receiver must treat a missing extra
        // as false.
        if (saveAsDefault) {
            intent.putExtra("routingDefault", true);
        }
        // The key and index range match what onCreate reads, so reopening the screen restores this
        // selection.
        intent.putExtra("sortType", ((Spinner) findViewById(R.id.sort_by_spinner)).getSelectedItemPosition());
        setResult(RESULT_OK, intent);
        finish();
    }
}
