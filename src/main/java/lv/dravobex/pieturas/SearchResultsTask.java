package lv.dravobex.pieturas;

import java.util.ArrayList;

/**
 * Mode 1 checks the selected stops and hands the result to the UI thread. Every other mode only
 * refreshes the list range.
 */
public final class SearchResultsTask implements Runnable {
    public final int mode;
    public final SearchResults results;

    public SearchResultsTask(SearchResults results, int mode) {
        this.mode = mode;
        this.results = results;
    }

    /**
     * Režīmā 1 pārbauda atlasītās pieturvietas datubāzē un nodod rezultātu UI pavedienam,
     * citos režīmos atjauno sarakstu RecyclerView.
     */
    @Override
    public final void run() {
        SearchResults parent = results;
        switch (mode) {
            case 0:
                // Atjauno sarakstu RecyclerView
                parent.adapter.e(0, parent.resultItems.size());
                return;
            case 1:
                // Atlasīt rezultātus ar tipu 3, 5, 8 vai 1
                ArrayList<StopSearchResult> stopsList = new ArrayList<>();
                // Only results of types 3, 5, 8 and 1 are checked.
                for (StopSearchResult r: parent.resultItems) {
                    if (r.type == 3 || r.type == 5 || r.type == 8 || r.type == 1) {
                        stopsList.add(r);
                    }
                }

                // There is one flag per selected result, in the same order, so index i refers to
                // the same stop in both. In online mode, no query runs and the flag
                // stays false.
                boolean[] isRailStation = new boolean[stopsList.size()];
                for (int i = 0; i < stopsList.size(); i++) {
                    // Noklusējuma vērtība
                    isRailStation[i] = false;
                    // Ja datubāze nav aizņemta
                    if (!GtfsDatabases.onlineMode) {
                        // iegūt ierakstu skaitu norādītajai pieturvietai
                        int railStopTimes = (Integer) GtfsDatabases.database.stopDao().countByStopId(stopsList.get(i).stopId).a();
                        isRailStation[i] = railStopTimes > 0;
                    }
                }
                // Ja nav bijis nekāds rezultāts, nav nepieciešams šī klausītāja
                if (stopsList.size() > 0 || parent.favoriteMarkers.size() > 0 || parent.markers.size() > 0) {
                    // The UI update is posted only when there are results or markers to show.
                    parent.runOnUiThread(new androidx.emoji2.text.g_2(parent, stopsList, isRailStation, 5));
                }
                return;
            default:
                parent.adapter.e(0, parent.resultItems.size());
                return;
        }
    }
}
