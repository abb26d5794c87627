/*
 * Performs one action on SearchResults chosen by mode: 0 opens the GTFS databases if they are not
 * already open, 1 calls resetMap, and any other value calls refreshMarkers.
 */
package lv.dravobex.pieturas;

public final class SearchResultsTask2 implements Runnable {
    public final SearchResults results;
    public final int mode;

    public SearchResultsTask2(SearchResults results, int mode) {
        this.mode = mode;
        this.results = results;
    }

    @Override
    public void run() {
        if (mode == 0) {
            if (!GtfsDatabases.isOpen())
                GtfsDatabases.open(results, null);
        }
        else if (mode == 1) {
            results.resetMap();
        }
        else {
            results.refreshMarkers();
        }
    }
}
