/*
 * Has the same shape as QueryTextListener but is a separate type; it holds the SearchResults
 * screen for subclasses that implement the query callbacks.
 */
package lv.dravobex.pieturas;

import android.widget.SearchView;

/**
 * Search bar listener of SearchResults' origin stop picker; the worker thread it starts reaches the
 * screen through searchResults.
 */
public abstract class QueryTextListener2 implements SearchView.OnQueryTextListener {
    public final SearchResults searchResults;

    public QueryTextListener2(SearchResults searchResults) {
        this.searchResults = searchResults;
    }
}
