/*
 * Parses each saved favorite into a StopSearchResult on a worker thread, collecting the results in
 * a local list so that nothing the UI reads changes while parsing runs. Only after every entry has
 * been tried does it post two UI-thread actions: the first replaces the contents of
 * MainActivity.favoriteStops, the second runs MainActivityTask with kind 1.
 */
package base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import lv.dravobex.pieturas.MainActivity;
import lv.dravobex.pieturas.MainActivityTask;
import lv.dravobex.pieturas.StopSearchResult;
import lv.dravobex.pieturas.TransitStops;

/**
 * Loads the home screen's favorite stops (kind 4) on a worker thread. Each entry is one favorite as
 * StopDepartures saves it in the "Favorites" preferences: stop ids joined by ",ns,", then ",np,",
 * route ids joined by ",nr," (or "all"), then ",np," and destination stop ids joined by ",ns,".
 */
public final class ActivityTask implements Runnable {
    public final MainActivity activity;
    public final int kind;
    public final String[] entries;

    public ActivityTask(MainActivity activity, int kind, String[] entries) {
        this.activity = activity;
        this.kind = kind;
        this.entries = entries;
    }

    @Override
    public final void run() {
        ArrayList<StopSearchResult> favorites = new ArrayList<>();
        for (String entry : entries) {
            // An empty preference splits into one empty entry.
            if (entry.isEmpty()) {
                continue;
            }
            // An entry that can't be read or whose stop is gone is left out; the others still load.
            try {
                // Without ",np," parts has one element, so parts[1] throws
                // ArrayIndexOutOfBoundsException and the catch below skips the entry. For
                // "a,ns,b,np,all" the splits give stopIds [a, b], routes [all] and no third part.
                String[] parts = entry.split(",np,");
                List<String> stopIds = Arrays.asList(parts[0].split(",ns,"));
                List<String> routes = Arrays.asList(parts[1].split(",nr,"));
                // Type 2 keeps the routes in stopIds, so the row opens StopDepartures with them
                // selected ("all" selects every route).
                StopSearchResult favorite = TransitStops.buildStopInfo(stopIds, routes, 2, activity);
                if (favorite == null) {
                    continue;
                }
                // Each stop of a saved group brings its merged stops again, so the group's ids
                // repeat; every id is kept once, in order.
                favorite.departures = new ArrayList<>(new LinkedHashSet<>(favorite.departures));
                // The row passes routeIds on as the destination stops.
                if (parts.length > 2) {
                    favorite.routeIds = parts[2].split(",ns,");
                }
                favorites.add(favorite);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter's list is only changed on the UI thread, then the adapter is told.
        activity.runOnUiThread(() -> {
            activity.favoriteStops.clear();
            activity.favoriteStops.addAll(favorites);
        });
        // Both posts go to the same UI queue in order, so this runs only after favoriteStops
        // already holds the new list.
        activity.runOnUiThread(new MainActivityTask(activity, 1));
    }
}
