/*
 * Runs one UI-thread step picked by id against its target and argument; only id 8 has work, and
 * every other id returns without effect.
 */
package actions;

import android.view.View;
import android.widget.TextView;

import lv.dravobex.pieturas.R;
import lv.dravobex.pieturas.StopDepartures;

/**
 * A UI-thread step posted with an id, a target and an argument. Id 8 is StopDepartures once its
 * routes are loaded: it builds the route chips, applies the route selection to them and to the
 * rows (which also sets the favourite star), and shows the subheading (the argument) under the
 * title when there is one.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int id;
    public final Object argument;

    public ActionRunnable(Object target, int id, Object argument) {
        this.target = target;
        this.id = id;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (id) {
            case 8:
                StopDepartures departures = (StopDepartures) target;
                String subheading = (String) argument;
                // The chips are built before applyRouteFilter, which sets the selection on them as
                // well as on the rows.
                departures.buildRouteButtons();
                departures.applyRouteFilter();
                // The argument must be a non-null String; an empty one leaves the filter text and
                // its container as they were.
                if (!subheading.isEmpty()) {
                    ((TextView) departures.findViewById(R.id.stopFilterText)).setText(subheading);
                    departures.findViewById(R.id.stopFilterContainer).setVisibility(View.VISIBLE);
                }
                return;
            default:
                return;
        }
    }
}
