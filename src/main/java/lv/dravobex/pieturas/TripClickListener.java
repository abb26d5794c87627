package lv.dravobex.pieturas;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class TripClickListener implements View.OnClickListener {
    public TripClickListener(TripStepAdapter host, RouteSegment tripInfo) {
        this.host = host;
        this.tripInfo = tripInfo;
    }

    @Override
    public final void onClick(View view) {
        // The detail screen is started from the adapter's context, and the segment label is passed
        // under the "planJson" key.
        Context c = host.context;
        Intent intent = new Intent(c, NavTripDetails.class);
        intent.putExtra("planJson", tripInfo.rawJson);
        c.startActivity(intent);
    }

    public final TripStepAdapter host;

    public final RouteSegment tripInfo;
}
