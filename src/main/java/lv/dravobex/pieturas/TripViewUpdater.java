/*
 * Applies one change to a TripView, chosen by case_id: it sets the trip info button's icon, hides
 * the trip status line, or shows that line with the stopdep_changed string.
 */
package lv.dravobex.pieturas;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public final class TripViewUpdater implements Runnable {
    public TripViewUpdater(TripView host, int case_id) {
        this.case_id = case_id;
        this.host = host;
    }

    @Override
    public final void run() {
        // Cases 0 and 1 set the same icon. Case 2 hides the status line, and any
        // other value shows it in the theme's earlyColor.
        switch(case_id) {
            case 0: {
                ((ImageButton) host.findViewById(R.id.tripInfoButton)).setImageResource(R.drawable.ic_info_badge_24px); break;
            }
            case 1: {
                ((ImageButton) host.findViewById(R.id.tripInfoButton)).setImageResource(R.drawable.ic_info_badge_24px); break;
            }
            case 2: {
                ((TextView) host.findViewById(R.id.trip_status)).setVisibility(View.GONE); break;
            }
            default: {
                TypedValue tv = new TypedValue();
                // Passing true makes resolveAttribute follow references, so tv.data holds the
                // final earlyColor value rather than a resource id.
                host.getTheme().resolveAttribute(R.attr.earlyColor, tv, true);
                int color = tv.data;
                TextView view = (TextView) host.findViewById(R.id.trip_status);
                // The line is made visible explicitly because case 2 may have hidden it.
                view.setVisibility(View.VISIBLE);
                view.setText(host.getString(R.string.stopdep_changed));
                view.setTextColor(color); break;
            }
        }
    }

    /**
     * Fixed at construction; values 0 and 1 behave alike.
     */
    public final int case_id;

    public final TripView host;
}
