/*
 * Carries the results of a background load to views that only the UI thread may touch, and chooses
 * by mode what to do with them. Mode 1 appends platform codes to the two stop labels of a card.
 * Mode 2 fills a route's variant spinner and hooks it to the activity. The loader builds one
 * instance and posts it, so every field is final and set before run.
 */
package ui;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import lv.dravobex.pieturas.R;
import lv.dravobex.pieturas.RouteListActivity;

/**
 * Posted to the UI thread once a loader has read what a view needs. Mode 1 (NavTripDetails): list
 * and extra hold the platform codes (0 or 1 entries) of a transit leg's first and last stop, and
 * view is that leg's card. Mode 2 (RouteListActivity): list holds the variant spinner's entries,
 * view is the spinner and extra the route id.
 */
public final class TripListUpdater implements Runnable {
    public final Activity activity;
    public final List list;
    public final View view;
    public final Object extra;
    public final int mode;

    public TripListUpdater(Activity activity, List list, View view, Object extra, int mode) {
        this.activity = activity;
        this.list = list;
        this.view = view;
        this.extra = extra;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1:
                // Each end is handled on its own, so a card that lacks one label, or an empty list
                // for one end, leaves only that label unchanged.
                addPlatform((TextView) view.findViewById(R.id.stop_start_name), list);
                addPlatform((TextView) view.findViewById(R.id.stop_end_name), (List) extra);
                return;
            case 2: {
                Spinner spinner = (Spinner) view;
                // This is an unchecked cast: list must hold strings. In this mode the activity
                // must also be a RouteListActivity, or the listener cast below throws.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, (List<String>) list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // RouteListActivity.onItemSelected reads the route id back from the tag, and
                // loadStops compares it so the variants are not loaded again. The first selection
                // ("all") arrives once the spinner is laid out.
                spinner.setTag(extra);
                spinner.setOnItemSelectedListener((RouteListActivity) activity);
                // The tag and listener are in place before the adapter is set, so the selection
                // that follows finds both.
                spinner.setAdapter(adapter);
                return;
            }
            default:
                // Any other mode throws at once on the UI thread instead of being ignored.
                throw new IllegalArgumentException("Unknown mode " + mode);
        }
    }

    /**
     * A stop whose stop time names a platform gets it after its name, e.g. "Rīga, Ceļš 3". A
     * missing or empty code leaves the name as it is.
     */
    private void addPlatform(TextView name, List platforms) {
        if (name == null || platforms == null || platforms.isEmpty()) {
            return;
        }
        // Only the first entry is used; any further codes in the list are not shown.
        Object platform = platforms.get(0);
        if (platform == null || platform.toString().isEmpty()) {
            return;
        }
        // Appends to the label's current text, so whatever the label already shows stays in front
        // of the platform.
        name.setText(name.getText() + ", " + activity.getString(R.string.track_, platform.toString()));
    }
}
