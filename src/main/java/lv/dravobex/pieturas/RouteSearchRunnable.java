/*
 * Mode 0 builds a trip-planning URL from the activity's endpoints, departureTime, routingParams,
 * arriveBy flag and the check_gps preference, then reads the response with blocking network I/O,
 * so it must not run on the UI thread. Parsed itineraries go into the activity's mDataset list and
 * are sorted by sortType and cut to six before the UI is notified. Mode 1 only hides the progress
 * bar and is what mode 0 posts back after a failure or when there is no network.
 */
package lv.dravobex.pieturas;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;

import sorting.SelectorComparator;

public final class RouteSearchRunnable implements Runnable {
    public final int mode;
    public final RouteOverviewActivity activity;

    public RouteSearchRunnable(RouteOverviewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0: {
                // This is the activity's own list, so adding, sorting and trimming here change
                // mDataset directly; it is cleared only on failure, not before results are added.
                ArrayList itineraries = activity.mDataset;
                // Without a network no request is made, and the progress bar is hidden.
                if (TransitStops.isNetworkAvailable(activity)) {
                    try {
                        String prefsName = androidx.preference.e_2.b(activity);
                        SharedPreferences sharedPreferences = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                        // searchWindow 57600 is 16 hours in seconds. Twenty itineraries are
                        // requested so that six good ones remain after sorting. Date and time use
                        // yyyy/MM/dd and HH:mm, and routingParams is appended unchanged.
                        String planUrl = "https://otp.example/otp/routers/default/plan?routerId=default&searchWindow=57600&numItineraries=20&fromPlace=" + activity.fromLatLng.latitude + "," + activity.fromLatLng.longitude + "&toPlace=" + activity.toLatLng.latitude + "," + activity.toLatLng.longitude + "&date=" + activity.departureTime.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + "&time=" + activity.departureTime.format(DateTimeFormatter.ofPattern("HH:mm")) + "&maxTransfers=7" + activity.routingParams;
                        if (activity.arriveBy) {
                            planUrl = planUrl + "&arriveBy=True";
                        }
                        // check_gps defaults to true; only when it is switched off does the
                        // request ask the server to ignore realtime updates.
                        if (!sharedPreferences.getBoolean("check_gps", true)) {
                            planUrl = planUrl + "&ignoreRealtimeUpdates=True";
                        }
                        URL url = new URL(planUrl);
                        System.out.println(planUrl);
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()));
                        // Lines are joined without separators, so the body reaches
                        // parseItineraries as one string with no line breaks.
                        StringBuilder sb = new StringBuilder();
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            sb.append(line);
                        }
                        itineraries.addAll(TransitStops.parseItineraries(activity, sb.toString()));
                        int sortMode = activity.sortType;
                        // sortType 1 uses SortingComparator(1) and sortType 2 uses
                        // SelectorComparator(2). Any other value uses SelectorComparator(3) when
                        // arriveBy is set, and otherwise compares by the key from
                        // ItineraryKeyExtractor(0). For example, sortType 0 with arriveBy false
                        // takes that last branch.
                        Comparator comparator = (sortMode != 1 ? sortMode != 2 ? !activity.arriveBy ? Comparator.comparing(new ItineraryKeyExtractor(0)) : new SelectorComparator(3) : new SelectorComparator(2) : new SortingComparator(1));
                        itineraries.sort(comparator);
                        // Removing from the end keeps the first six after sorting: with 20 parsed,
                        // 14 are dropped; with 4, nothing changes.
                        while (itineraries.size() > 6) {
                            itineraries.remove(itineraries.size() - 1);
                        }
                        activity.runOnUiThread(new androidx.activity.j_2(14, activity));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        itineraries.clear();
                        activity.runOnUiThread(new RouteSearchRunnable(activity, 1));
                    }
                } else {
                    activity.runOnUiThread(new RouteSearchRunnable(activity, 1));
                }
                return;
            }
            default: {
                // Hides the progress indicator after a failed search
                activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
                return;
            }
        }
    }
}
