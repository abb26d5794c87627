/*
 * Rebuilds the activity's visibleRoutes from allRoutes on every query change. It keeps, in their
 * original order, the routes whose code or title contains the search text, ignoring case. The
 * adapter's f is called with the old size after clearing, and e with the new size after refilling.
 * Any exception is swallowed, and both callbacks return false.
 */
package lv.dravobex.pieturas;

import android.widget.SearchView;

import java.util.List;

public final class RouteFilterListener implements SearchView.OnQueryTextListener
{
	public final RouteListActivity activity;

	public RouteFilterListener(final RouteListActivity activity) {
	    this.activity = activity;
	}

	@Override
	public final boolean onQueryTextChange(final String newText)
	{
		try {
			final RouteListActivity activity = this.activity;
			final int oldSize = activity.visibleRoutes.size();
			activity.visibleRoutes.clear();
		    activity.adapter.f(0, oldSize);
			final List<RouteInfo> data = activity.allRoutes;
	    	final int routeCount = data.size();
	    	int index = 0;
			while (index < routeCount) {
	    		final RouteInfo route = data.get(index);
				// The text is read again from searchView instead of newText. An empty query
				// matches every route whose code and title are not null.
				if (route.code.toLowerCase().contains(
						activity.searchView.getQuery().toString().toLowerCase())
						|| route.title.toLowerCase().contains(
								activity.searchView.getQuery().toString().toLowerCase())) {
					activity.visibleRoutes.add(route);
				}
	    		index += 1;
	    	}
		    activity.adapter.e(0, activity.visibleRoutes.size());
		} catch (Exception e) {}

		return false;
	}

	@Override
	public final boolean onQueryTextSubmit(final String query) {
		return false;
	}
}
