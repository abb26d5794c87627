/*
 * Appends the chosen map point to the "places" string in the Favorites preferences, then reloads
 * the favourite markers on MapActivity. Each entry is ';' followed by place.d, place.e and the
 * typed name, joined by ':'. Starting from an empty string, the first save gives ";" followed by
 * that entry.
 */
package lv.dravobex.pieturas;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;

public final class SavePlaceListener implements DialogInterface.OnClickListener {
    public final RouteOrSaveListener mapHolder;
    public final LatLng place;
    public final EditText nameInput;

    public SavePlaceListener(RouteOrSaveListener mapHolder, LatLng place, EditText nameInput) {
        this.mapHolder = mapHolder;
        this.place = place;
        this.nameInput = nameInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MapActivity holder = mapHolder.activity;
        SharedPreferences favorites = holder.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
        String stored = favorites.getString("places", "");
        // ';' and ':' are stripped from the name because they separate entries and fields, so
        // "A;B:C" is saved as "ABC".
        String entry = stored + ";" + place.d + ":" + place.e + ":" + nameInput.getText().toString().replace(";", "").replace(":", "");
        favorites.edit().putString("places", entry).apply();
        holder.loadFavoriteMarkers();
    }
}
