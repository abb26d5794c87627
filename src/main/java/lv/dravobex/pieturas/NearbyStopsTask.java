/*
 * Loads up to 40 stop groups near a point into a SearchResults screen's resultItems and sets its
 * resultsReady flag. It then posts two updates to the screen's UI thread, SearchResultsTask2 and
 * then SearchResultsTask, both with argument 2.
 */
package lv.dravobex.pieturas;

public final class NearbyStopsTask implements Runnable {
    public NearbyStopsTask(SearchResults searchActivity, double latitude, double longitude) {
        this.searchActivity = searchActivity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run() {
        double lat = this.latitude;
        double lon = this.longitude;
        SearchResults activity = this.searchActivity;
        int searchMode;
        // Screen mode 5 is passed through to the search; every other mode searches with 1.
        if (activity.mode == 5) {
            searchMode = 5;
        } else {
            searchMode = 1;
        }

        activity.resultItems.addAll(DepartureFetcher.findNearbyStops(lat, lon, activity, 40, searchMode));
        // The flag is set only after the items are added, so the list is complete before either
        // update is posted.
        activity.resultsReady = true;
        activity.runOnUiThread(new SearchResultsTask2(activity, 2));
        activity.runOnUiThread(new SearchResultsTask(activity, 2));
    }

    public final SearchResults searchActivity;

    public final double latitude;

    public final double longitude;
}
