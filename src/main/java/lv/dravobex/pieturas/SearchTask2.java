/*
 * Waits for the GTFS databases to open, then starts the search that matches results.mode, using
 * either the query text or the stored coordinates.
 */
package lv.dravobex.pieturas;

public final class SearchTask2 implements Runnable {
    public final SearchResults results;
    public final double longitude;
    public final double latitude;
    public final String query;

    public SearchTask2(SearchResults results, String query, double latitude, double longitude) {
        this.results = results;
        this.query = query;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        // Polls up to 100 times at 100 ms, so it waits about 10 seconds at most; after a timeout
        // or an interruption it still goes on with the search.
        int maxSleep = 100;
        while (!GtfsDatabases.isOpen() && maxSleep-- > 0) {
            try {
                Thread.sleep(100L);
            }
            catch (InterruptedException e) {
                break;
            }
        }
        if (results.mode == 1) {
            results.performSearch(query, true, false, false);
        }
        else if (results.mode == 2 || results.mode == 5) {
            // A coordinate of exactly 0 on either axis counts as missing, so no nearby-stop search
            // is started.
            if (latitude != 0 && longitude != 0) {
                NearbyStopsTask task = new NearbyStopsTask(results, latitude, longitude);
                Thread taskThread = new Thread(task);
                taskThread.start();
            }
        }
        else if (results.mode == 3) {
            results.performSearch(query, false, true, true);
        }
        else if (results.mode == 4) {
            results.submitDestination("");
        }
    }
}
