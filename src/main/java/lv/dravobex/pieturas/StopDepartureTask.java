/*
 * Runs one step for the StopDepartures screen, chosen by kind. Kinds 0, 1 and 2 sleep or load
 * data, then post their result back with runOnUiThread. Kinds 3, 4 and the default touch views
 * directly, so they run on the UI thread. Kind 2 grows a time window over departures.windowStart
 * and windowEnd, sorts the shared departures list, posts a DepartureListUpdater, and loads alerts.
 * If kind 2 fails, it posts kind 5, which reloads the screen.
 */
package lv.dravobex.pieturas;

import android.widget.LinearLayout;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;

public final class StopDepartureTask implements Runnable
{
	public final int kind;

	public final StopDepartures departures;

	public StopDepartureTask(final StopDepartures departures, final int kind) {
		this.kind = kind;
		this.departures = departures;
	}

	@Override
	public final void run()
	{
		switch (kind) {
			case 0:
			{
    			try {
    				// An interrupted sleep is ignored, and the post still happens.
    				Thread.sleep(200L);
    			} catch (InterruptedException e) {}

    			departures.runOnUiThread(new StopDeparturesTask(departures, 4));

                return;
			}
			case 1:
			{
    			final ArrayList routes = departures.routes;
    			// The routes list is refilled on this thread. Kind 4, posted next, then builds the
    			// route buttons from it on the UI thread.
    			routes.clear();
    			routes.addAll(DepartureFetcher.loadRoutesForStops(departures, departures.stopIds));
    			departures.runOnUiThread(new StopDepartureTask(departures, 4));
                return;
			}
			case 2:
			{
    			final ArrayList departureList = departures.departures;

    			try {
    				// startSize marks where newly loaded departures begin, so the updater gets the
    				// range from startSize to currentSize.
    				int startSize = departureList.size();

    				departures.loadDepartures();

    				final LocalDateTime now = LocalDateTime.now(ZoneId.of("Europe/Riga"));

    				// Widens the window an hour at a time until 50 more departures are loaded or the
    				// day's end is reached; the count restarts while the target time is still ahead.
    				loading: while (true) {
    					int currentSize = startSize;
    					// Without showEarlier, the window may grow up to the last instant of the
    					// day at dayOffset. With showEarlier, it may grow up to one hour short of
    					// 24 hours from now.
    					while (currentSize - startSize < 50
    							&& (
    									departures
    									    .windowEnd
    									    .compareTo(
    									        LocalTime.MAX.atDate(
    									            now
    									                .plusDays(departures.dayOffset)
    									                .toLocalDate()
    									        )
    									    ) < 0
        								&& !departures.showEarlier
    								||
    									departures
    									    .windowEnd
    									    .compareTo(now.plusDays(1).minusHours(1)) < 0
        								&& departures.showEarlier
    							)
    						)
    					{
    	    				// Each step begins where the previous window ended, so successive
    	    				// loads cover adjacent spans.
    	    				departures.windowStart = departures
				                .windowEnd
		                ;

			                if (departures.showEarlier) {
	    	    	    		departures.windowEnd = departures.windowEnd.plusMinutes(60);

	    	    	    		// Caps the window end at now plus one day minus one hour.
	    	    	    		if (now.plusDays(1).minusHours(1)
                                        .compareTo(departures.windowEnd) < 0) {
	    	    	    		    departures.windowEnd = now.plusDays(1).minusHours(1);
	    	    	    		}
	    	    	    	}
	    			    	else {
			    	    		// When 60 minutes or less remain in the day, the end jumps to
			    	    		// LocalTime.MAX on that date. For example, from 23:10 the end
			    	    		// becomes 23:59:59.999999999 instead of 00:10 on the next day.
			    	    		if (Duration.between(
    	    		    	        departures.windowEnd,
    	    		    	        LocalTime.MAX.atDate(
    	    		    	                now
    	    		    	                        .plusDays(departures.dayOffset).toLocalDate()
    	    		    	        )
    				    	    ).toMinutes() <= 60) {
	    	    	    			departures.windowEnd = LocalTime.MAX.atDate(
	    	    	    					now
    					    	            .plusDays(departures.dayOffset)
    					    	            .toLocalDate()
	    	    	    			);
	    	    	    		}
				    	    	else {
	    	    	    			departures.windowEnd = departures.windowEnd.plusMinutes(60);
	    	    	    		}
			    	    	}

			    	    	departures.loadDepartures();
    						currentSize = departureList.size();

    						final LocalDateTime targetTime = departures.targetTime;
    						if (targetTime != null && departures.windowEnd.isBefore(targetTime)) {
    							// After a reset, the range later passed to the updater covers only
    							// departures loaded since that reset.
    							startSize = currentSize;
    							continue loading;
    						}
    					}

    					// Kind 2 sorts by time, under the lock that guards the board's lists.
    					synchronized (departureList) {
    						departureList.sort(Comparator.comparing(
    							new DepartureKeyExtractor(2)
				    		));
    					}

				    	departures.runOnUiThread(new DepartureListUpdater(departures, startSize, currentSize, 1));

				    	Thread.sleep(100L);

				    	departures.loadAlerts();

				    	return;
    				}
    			} catch (Exception ex) {
                    ex.printStackTrace();
        			// Every failure lands here, including an interrupted 100 ms sleep. The trace
        			// is printed, and kind 5 is posted, which falls to the default branch and
        			// calls reload.
        			departures.runOnUiThread(new StopDepartureTask(departures, 5));
    			}
				return;
			}
			case 3:
	    		((LinearLayout) departures.findViewById(R.id.alertContainer)).removeAllViews();

	    		// A negative index becomes 0 when there are alerts, and an index past the end
	    		// wraps to 0. For example, index 3 with 3 alerts becomes 0. With no alerts, a
	    		// negative index stays negative.
	    		if (departures.alertIndex < 0 && departures.alerts.size() > 0) departures.alertIndex = 0;
	    		if (departures.alerts.size() <= departures.alertIndex) departures.alertIndex = 0;

	    		departures.showAlert();
	            return;
			case 4:
				departures.buildRouteButtons();

				departures.updateFavoriteButton();

				return;
			default:

				// Kind 5, posted after a failed load, ends here.
				departures.reload();

	            return;
		}
	}
}
