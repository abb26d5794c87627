package lv.dravobex.pieturas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Handles a picked place coming back from another screen, and a location result, for MainActivity.
 */
public final class MainActivityCallbacks
    implements ActivityResultCallback, OnSuccessListener {
  public final MainActivity activity;

  public MainActivityCallbacks(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  // Opens the route overview starting from the place picked on the result screen.
  @Override
  public final void onActivityResult(Object activityResult) {
    androidx.activity.result.a_2 result = (androidx.activity.result.a_2) activityResult;
    Context context = this.activity;
    // Only RESULT_OK with data attached starts the route overview. Missing lat or lon extras fall
    // back to 0.0.
    if (result.d == Activity.RESULT_OK) {
      Intent data = result.e;
      if (data != null) {
        Intent intent = new Intent(context, RouteOverviewActivity.class);
        intent.putExtra("fromLat", data.getDoubleExtra("lat", 0.0));
        intent.putExtra("fromLon", data.getDoubleExtra("lon", 0.0));
        intent.putExtra("fromName", data.getStringExtra("name"));
        intent.putExtra("fromMyLoc", data.getBooleanExtra("myLoc", false));
        context.startActivity(intent);
      }
    }
  }

  @Override
  public final void onLocationResult(Object locationResult) {
    Location location = (Location) locationResult;
    // A null location is ignored and nearby stops are not reloaded.
    if (location != null) {
      activity.loadNearbyStops(location);
    }
  }
}
