/*
 * Runnable that, when run, applies an index range to the adapter of StopDepartures. Mode 0 passes
 * fromIndex, toIndex and null to adapter.a.c. Any other mode calls adapter.e, then scrolls once to
 * a pending target time and shows the not-found text when the list is empty.
 */
package lv.dravobex.pieturas;

import android.view.View;

public final class DepartureListUpdater implements Runnable {
	public final StopDepartures activity;

	public final int mode;
	public final int fromIndex;
	public final int toIndex;

	public DepartureListUpdater(final StopDepartures activity,
						 final int fromIndex,
						 final int toIndex,
						 final int mode) {
		this.mode = mode;
		this.activity = activity;
		this.fromIndex = fromIndex;
		this.toIndex = toIndex;
	}

	@Override
	public void run() {
		switch (mode) {
			case 0: {
				activity.adapter.a.c(fromIndex, toIndex, null);
				break;
			}
			default: {
				// The start is one before fromIndex, clamped at 0, and the count is toIndex minus
				// fromIndex: from 5 to 9 gives (4, 4), from 0 to 3 gives (0, 3).
				activity.adapter.e(Math.max(fromIndex - 1, 0), toIndex - fromIndex);

				// Scroll to the first departure at or after the requested time
				if (activity.targetTime != null) {
					Departure targetDep = null;
					// The load and refresh threads change the list under this lock.
					synchronized (activity.departures) {
						for (Departure departure : activity.departures) {
							// Takes the first departure in list order whose scheduled time is not
							// before the target; it is the earliest only if the list is in time
							// order.
							if (!departure.scheduledTime.isBefore(activity.targetTime)) {
								targetDep = departure;
								break;
							}
						}
					}
					if (targetDep != null) {
						final int targetIndex = activity.departures.indexOf(targetDep);
						activity.recyclerView.a0(targetIndex);
						// Cleared only on a match, so a later update with more departures can
						// still scroll.
						activity.targetTime = null;
					}
				}

				View errorView = activity.findViewById(R.id.depTimesNotFoundText);
				if (activity.departures.size() == 0) {
					errorView.setVisibility(View.VISIBLE);
				} else {
					errorView.setVisibility(View.GONE);
				}

				break;
			}
		}
	}
}
