package lv.dravobex.pieturas;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class TripClickListener implements View.OnClickListener {
    public TripClickListener(TripStepAdapter host, RouteSegment itinerary) {
        this.host = host;
        this.itinerary = itinerary;
    }

    @Override
    public final void onClick(View view) {
        // The detail screen starts from the adapter's context, and the itinerary's JSON is passed
        // under the "planJson" key.
        Context context = host.context;
        Intent intent = new Intent(context, NavTripDetails.class);
        intent.putExtra("planJson", itinerary.rawJson);
        context.startActivity(intent);
    }

    public final TripStepAdapter host;

    public final RouteSegment itinerary;
}
