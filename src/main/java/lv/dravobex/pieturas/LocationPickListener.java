/*
 * Turns a Location passed to b into an activity result for SearchResults, carrying the localized
 * my_location label and both coordinates, then closes that screen.
 */
package lv.dravobex.pieturas;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

public final class LocationPickListener implements c4.d_2, x3.a_2.d_2 {
    public final SearchResults results;

    public LocationPickListener(SearchResults results) {
        this.results = results;
    }

    @Override
    public final void b(Object obj) {
        // The cast means b must be given a Location; any other object throws ClassCastException.
        Location location = (Location) obj;
        Intent intent = new Intent();
        intent.putExtra("name", results.getString(R.string.my_location));
        intent.putExtra("lon", location.getLongitude());
        intent.putExtra("lat", location.getLatitude());
        intent.putExtra("myLoc", true);
        // The caller tells this result apart from a picked stop by "myLoc".
        results.setResult(Activity.RESULT_OK, intent);
        results.finish();
    }
}
