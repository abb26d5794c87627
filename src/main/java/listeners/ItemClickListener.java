/*
 * Copies fields of the row's String[] tag into TripView extras; any other id does nothing.
 */
package listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import lv.dravobex.pieturas.DepartureAdapter2;
import lv.dravobex.pieturas.TripView;

/**
 * Row click of a list. Id 2 is a DepartureAdapter2 row: its tag is {trip id, stop id, "", ISO
 * service date, "true"/"false" realtime, stop sequence}, and the click opens that trip in TripView
 * from this stop, live when the row had live data.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ItemClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (id) {
            case 2:
                String[] tag = (String[]) view.getTag();
                if (tag == null) {
                    return;
                }
                Context context = ((DepartureAdapter2) target).context;
                Intent intent = new Intent(context, TripView.class);
                intent.putExtra("trip_id", tag[0]);
                intent.putExtra("stop_id", tag[1]);
                // tag[2] is not used, and the date is passed on as the ISO string without being
                // parsed here.
                intent.putExtra("date", tag[3]);
                // parseBoolean gives false for anything but "true" (case ignored), so a malformed
                // flag opens the trip as not live.
                intent.putExtra("live", Boolean.parseBoolean(tag[4]));
                // parseInt throws NumberFormatException on a non-numeric sequence, and the click
                // then fails; "7" becomes 7.
                intent.putExtra("stop_sequence", Integer.parseInt(tag[5]));
                context.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
