/*
 * Keeps the screen and the map it was created with, though only the screen is used when the
 * callback fires.
 */
package y2;

import lv.dravobex.pieturas.SearchResults;

/**
 * Map-loaded callback of SearchResults: once the map has drawn, result markers may be shown, and
 * the ones for results that are already in are loaded now.
 */
public final class h_2 implements x3.a_2.e_2 {
    public final SearchResults results;
    public final x3.a_2 map;

    public h_2(SearchResults results, x3.a_2 map) {
        this.results = results;
        this.map = map;
    }

    @Override
    public final void c() {
        // Set before the refresh, so the marker work the refresh starts already sees that markers
        // may be shown.
        results.showMarkers = true;
        // Starts its own thread, and only once a search has produced results.
        results.refreshMarkers();
    }
}
