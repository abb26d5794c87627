/*
 * Opens MapActivity from the StopDepartures screen for a given point, passing latitude and
 * longitude as the lat and lon double extras.
 */
package lv.dravobex.pieturas;

import android.content.Context;
import android.content.Intent;

public final class OpenMapRunnable implements Runnable {
  public final StopDepartures departures;
  public final double latitude;
  public final double longitude;

  public OpenMapRunnable(StopDepartures departures, double latitude, double longitude) {
    this.departures = departures;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override // java.lang.Runnable
  public final void run() {
    Context context = this.departures;
    context.getClass();
    // The intent is built with the application context but started from the activity itself, so
    // Android needs no new-task flag.
    Intent intent = new Intent(context.getApplicationContext(), MapActivity.class);
    // An existing map activity in the stack is reused instead of stacking a new one.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("lat", this.latitude);
    intent.putExtra("lon", this.longitude);
    context.startActivity(intent);
  }
}
