/*
 * Handles a three-item dialog for a saved place. Item 0 opens RouteOverviewActivity with the place
 * as origin ("from" extras) and item 1 with it as destination ("to" extras). Item 2 deletes the
 * place from the "Favorites" places list and reloads the favourite markers; other items do
 * nothing.
 */
package lv.dravobex.pieturas;

import android.content.DialogInterface;
import android.content.Intent;

public final class RouteOrRemoveListener implements DialogInterface.OnClickListener {
    public final MapActivity activity;
    public final String title;
    public final com.google.android.gms.maps.model.LatLng point;

    public RouteOrRemoveListener(MapActivity activity, String title, com.google.android.gms.maps.model.LatLng point) {
        this.activity = activity;
        this.title = title;
        this.point = point;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        String title = this.title;
        com.google.android.gms.maps.model.LatLng point = this.point;
        MapActivity activity = this.activity;
        Intent intent;
        switch (which) {
            case 0:
                intent = new Intent(activity, RouteOverviewActivity.class);
                intent.putExtra("fromName", title);
                intent.putExtra("fromLat", point.latitude);
                intent.putExtra("fromLon", point.longitude);
                activity.startActivity(intent);
                return;
            case 1:
                intent = new Intent(activity, RouteOverviewActivity.class);
                intent.putExtra("toName", title);
                intent.putExtra("toLat", point.latitude);
                intent.putExtra("toLon", point.longitude);
                activity.startActivity(intent);
                return;
            case 2:
                android.content.SharedPreferences prefs = activity.getSharedPreferences(
                        "Favorites", android.content.Context.MODE_PRIVATE);
                // Matches entries whose first two ':' fields equal the Java text of the point's
                // latitude and longitude. For example, point (1.5, 2.25) matches "1.5:2.25:Home";
                // every match is blanked.
                java.lang.String[] items = prefs.getString("places", "").split(";");
                java.lang.String result = "";
                for (int i = 0; i < items.length; i++) {
                    if (items[i].split(":")[0].equals("" + point.latitude)
                            && items[i].split(":")[1].equals("" + point.longitude)) {
                        items[i] = "";
                        // Stepping back checks the blanked slot again; its empty first field fails
                        // the comparison, so the loop moves on.
                        i--;
                    }
                }
                // Kept items are joined with a leading ';', and loadFavoriteMarkers skips the
                // empty item this creates because it lacks three parts.
                for (java.lang.String item : items) {
                    if (!item.equals("")) {
                        result += ";" + item;
                    }
                }
                prefs.edit().putString("places", result).apply();
                // Reloading removes the deleted place's marker from the map list at once.
                activity.loadFavoriteMarkers();
                return;
            default:
                return;
        }
    }
}
