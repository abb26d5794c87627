/*
 * Handles a tapped map marker and a delivered user Location for a SearchResults screen. A marker
 * tap branches on results.mode: it opens StopDepartures, passes the marker's title and b() value
 * to a new thread, or returns its position and title to the caller. A delivered Location is
 * returned as the device position, and the screen then finishes.
 */
package lv.dravobex.pieturas;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.RemoteException;

public final class ResultPickListener implements c4.d_2, x3.a_2.b_2 {
    public final SearchResults results;

    public ResultPickListener(SearchResults results) {
        this.results = results;
    }

    @Override
    public final void a(z3.i_2 marker) {
        // Goes on only when marker.b() is non-null or inputField is nonzero.
        if (marker.b() != null || results.inputField != 0) {
            if (results.mode == 4 || results.mode == 5) {
                String title;
                try {
                    title = marker.a.t();
                } catch (RemoteException e) {
                    // a() declares no checked exceptions, so the RemoteException from reading the
                    // title is rethrown wrapped in f1.c.
                    throw new f1.c(e);
                }
                (new Thread(new androidx.emoji2.text.g_2(results, title, (String)marker.b(), 4))).start();
            }
            else if (results.mode == 2 || results.mode == 1) {
                // The value of marker.b() must be a String. The cast throws otherwise, and null
                // gives a null stop_id.
                Intent intent = new Intent(results, StopDepartures.class);
                intent.putExtra("stop_id", (String)marker.b());
                results.startActivity(intent);
            }
            else if (results.mode == 3) {
                Intent intent = new Intent();
                intent.putExtra("lat", marker.a().d);
                intent.putExtra("lon", marker.a().e);
                String title;
                try {
                    title = marker.a.t();
                } catch (RemoteException e) {
                    throw new f1.c(e);
                }
                intent.putExtra("name", title);
                // Mode 3 returns lat, lon and name to the caller; mode values other than 1 to 5
                // match no branch and do nothing.
                results.setResult(Activity.RESULT_OK, intent);
                results.finish();
            }
        }
    }

    @Override
    public final void b(Object obj) {
        Location userLoc = (Location)obj;
        Intent intent = new Intent();
        intent.putExtra("name", results.getString(R.string.my_location));
        intent.putExtra("lon", userLoc.getLongitude());
        intent.putExtra("lat", userLoc.getLatitude());
        // myLoc set to true tells this result apart from a marker picked in mode 3, which carries
        // the same three keys without it.
        intent.putExtra("myLoc", true);
        results.setResult(Activity.RESULT_OK, intent);
        results.finish();
    }
}
