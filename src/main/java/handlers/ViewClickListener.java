/*
 * Resolves a Context from the target according to id, then reads the link from the clicked view's
 * tag and opens it. An unknown id returns before the tag is read.
 */
package handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;

import lv.dravobex.pieturas.DepartureAdapter2;
import lv.dravobex.pieturas.TransitStops;

/**
 * Opens the TransitStops.ExternalLink kept as the clicked view's tag (the validate-ticket
 * buttons). Id 2 is a departure row of DepartureAdapter2, id 4 the TripView screen; the target
 * gives the context the link is opened from. A link no app can open does nothing.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ViewClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context;
        switch (id) {
            case 2:
                context = ((DepartureAdapter2) target).context;
                break;
            case 4:
                context = (Context) target;
                break;
            default:
                return;
        }
        // The cast throws ClassCastException if a view in this role carries a tag that is not an
        // ExternalLink; a null tag just returns.
        TransitStops.ExternalLink link = (TransitStops.ExternalLink) view.getTag();
        if (link == null) {
            return;
        }
        try {
            // Only ActivityNotFoundException is caught; any other exception from open still
            // propagates to the click dispatch.
            link.open(context);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
