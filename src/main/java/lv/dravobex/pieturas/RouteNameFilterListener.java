/*
 * Rebuilds visibleRoutes from allRoutes on each query change. It keeps, in order, only the routes
 * whose title contains the search text, ignoring case, so route codes are not searched. The
 * adapter's f and e are called around the refill with the old and new sizes. Exceptions are
 * swallowed, and both callbacks return false.
 */
package lv.dravobex.pieturas;

import android.widget.SearchView;

import java.util.List;

public final class RouteNameFilterListener implements SearchView.OnQueryTextListener
{
	public final RouteListActivity activity;

	public RouteNameFilterListener(final RouteListActivity activity) {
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
				// An exception here, such as a null title, leaves the list partly filled and skips
				// the call to e.
				if (route.title.toLowerCase().contains(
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
