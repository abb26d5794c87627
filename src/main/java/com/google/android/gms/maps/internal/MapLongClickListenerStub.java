/*
 * Answers a long press on the map with a dialog. On code 1 it reads a LatLng, titles an
 * AlertDialog with the coordinates, and offers three items. Taps on those items go to a
 * RouteOrSaveListener that holds the activity, the title and the point.
 */
package com.google.android.gms.maps.internal;

import android.os.Parcel;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import lv.dravobex.pieturas.MapActivity;
import lv.dravobex.pieturas.RouteOrSaveListener;
import lv.dravobex.pieturas.MapMarkerListener;
import lv.dravobex.pieturas.R;

public abstract class MapLongClickListenerStub extends r3.b_2 {
    public MapLongClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener", 2);
    }

    @Override
    public final boolean F0(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            return false;
        }
        LatLng latLng = (LatLng) u3.k_2.a(parcel, LatLng.CREATOR);
        u3.k_2.b(parcel);
        MapMarkerListener handler = (MapMarkerListener) ((x3.n_2) this).b;
        MapActivity activity = handler.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Each coordinate gets five decimals in the default locale, so 56.9496, 24.1052 becomes
        // "56.94960; 24.10520", or "56,94960; 24,10520" where the decimal separator is a comma.
        String title = String.format(Locale.getDefault(), "%.5f", latLng.latitude) + "; "
                + String.format(Locale.getDefault(), "%.5f", latLng.longitude);
        AlertController.AlertParams params = builder.P;
        params.mTitle = title;
        // AlertDialog hands the listener the tapped item's position: index 0 is navigate-from, 1
        // is navigate-to and 2 is save-place. Reordering this array changes which action a tap
        // runs.
        String[] items = {activity.getString(R.string.navigate_from), activity.getString(R.string.navigate_to),
                activity.getString(R.string.save_place)};
        RouteOrSaveListener listener = new RouteOrSaveListener(activity, title, latLng);
        params.mItems = items;
        params.mOnClickListener = listener;
        builder.create().show();
        parcel2.writeNoException();
        return true;
    }
}
