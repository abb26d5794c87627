/*
 * switchId is fixed at construction, so one instance always performs the same action. target and
 * argument are unchecked Objects, so a pairing that does not fit the case only shows up as a
 * ClassCastException when run() executes. Each case returns at once, and an unknown id throws
 * rather than doing nothing.
 */
package d;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import java.util.Locale;

import lv.dravobex.pieturas.NavTripDetails;
import lv.dravobex.pieturas.PlaceEntry;
import lv.dravobex.pieturas.QueryTextListener;
import lv.dravobex.pieturas.R;
import lv.dravobex.pieturas.SearchResults;
import lv.dravobex.pieturas.StopSearchResult;
import lv.dravobex.pieturas.TripView;

/**
 * One Runnable for several posted actions: switchId picks the case, target and argument are cast to
 * the types that case expects. Cases 5, 6 and 10 are posted to the UI thread; 7 and 9 run on their
 * own threads, because they block on the geocoder, the database or the network.
 */
public final class r_2 implements Runnable {
    public final Object target;
    public final int switchId;
    public final Object argument;

    public r_2(Object target, int switchId, Object argument) {
        this.target = target;
        this.switchId = switchId;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (switchId) {
            case 5: {
                // The start circle of a planned trip goes on the trip details map.
                NavTripDetails activity = (NavTripDetails) target;
                activity.googleMap.a((z3.j_2) argument);
                return;
            }
            case 6: {
                // A result row whose note the reverse geocoder has just filled is redrawn. A row
                // that a newer search has already removed is no longer in the list.
                SearchResults results = (SearchResults) target;
                // indexOf compares with equals. A result of -1 skips the redraw instead of passing
                // an index that is not in the list to the adapter.
                int index = results.resultItems.indexOf((StopSearchResult) argument);
                if (index >= 0) {
                    results.adapter.d(index);
                }
                return;
            }
            case 7: {
                // A place search submitted in the picker: addresses, saved places and stops, no
                // routes. Like the other submits, the query is lowercased and trimmed.
                SearchResults results = ((QueryTextListener) target).searchResults;
                String query = ((String) argument).toLowerCase(Locale.ROOT).trim();
                results.performSearch(query, false, true, true);
                return;
            }
            case 9:
                TripView.startLiveUpdates((TripView) target, (SharedPreferences) argument);
                return;
            case 10: {
                // GTFS wheelchair_accessible: 1 accessible, 2 not accessible; other values leave
                // the icon hidden.
                TripView tripView = (TripView) target;
                PlaceEntry trip = (PlaceEntry) argument;
                ImageView accessibleIcon = tripView.findViewById(R.id.trip_accessible);
                // Each branch sets all four properties together, so a shown icon never keeps the
                // drawable, description or tint of the other state. A value of 0 or 3 matches
                // neither branch and leaves the view's visibility exactly as it was.
                if (trip.wheelchairAccessible == 1) {
                    accessibleIcon.setVisibility(View.VISIBLE);
                    accessibleIcon.setImageDrawable(e.a_2.a(tripView, R.drawable.accessible));
                    accessibleIcon.setContentDescription(tripView.getString(R.string.accessible));
                    accessibleIcon.setImageTintList(ColorStateList.valueOf(tripView.getColor(R.color.green)));
                } else if (trip.wheelchairAccessible == 2) {
                    accessibleIcon.setVisibility(View.VISIBLE);
                    accessibleIcon.setImageDrawable(e.a_2.a(tripView, R.drawable.not_accessible));
                    accessibleIcon.setContentDescription(tripView.getString(R.string.not_accessible));
                    accessibleIcon.setImageTintList(ColorStateList.valueOf(tripView.getColor(R.color.red)));
                }
                return;
            }
            default:
                // This is reached only when an r_2 was built with an id this switch does not
                // handle; the exception surfaces on whichever thread ran it.
                throw new IllegalArgumentException("Unknown action " + switchId);
        }
    }
}
