/*
 * Abstract base that only holds the SearchResults screen for its subclasses, which supply the
 * query callbacks themselves.
 */
package lv.dravobex.pieturas;

import android.widget.SearchView;

/**
 * Search bar listener of SearchResults that hands a submitted query on to a worker thread; the
 * screen's text search and place picker subclass it. The worker reaches the screen through
 * searchResults.
 */
public abstract class QueryTextListener implements SearchView.OnQueryTextListener {
    /**
     * Final and set once, so a listener always refers to the screen it was created for.
     */
    public final SearchResults searchResults;

    public QueryTextListener(SearchResults searchResults) {
        this.searchResults = searchResults;
    }
}
