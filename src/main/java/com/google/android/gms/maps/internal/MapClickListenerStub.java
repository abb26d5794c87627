/*
 * Turns a map tap into a picked location. On code 1 it reads a LatLng, and when the SearchResults
 * activity has a nonzero inputField it resolves a display name, returns lat, lon and name as the
 * activity result, and finishes the activity.
 */
package com.google.android.gms.maps.internal;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import lv.dravobex.pieturas.LocationPickListener;
import lv.dravobex.pieturas.SearchResults;

public abstract class MapClickListenerStub extends r3.b_2 {
    public MapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener", 2);
    }

    @Override
    public final boolean F0(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            return false;
        }
        LatLng latLng = (LatLng) u3.k_2.a(parcel, LatLng.CREATOR);
        u3.k_2.b(parcel);
        SearchResults activity = ((LocationPickListener) ((x3.m_2) this).b).results;
        // With inputField at 0 the tap is ignored, but the no-exception reply is still written.
        if (activity.inputField != 0) {
            String name;
            try {
                // Asks Geocoder for at most one address. An empty list gives a "lat, lon" name
                // such as "56.95, 24.1". A null list or any thrown exception ends in the same
                // fallback through the catch.
                List fromLocation = new Geocoder(activity.getApplicationContext())
                        .getFromLocation(latLng.latitude, latLng.longitude, 1);
                name = fromLocation.size() == 0 ? latLng.latitude + ", " + latLng.longitude
                        : ((Address) fromLocation.get(0)).getAddressLine(0);
            } catch (Exception e) {
                name = latLng.latitude + ", " + latLng.longitude;
            }
            Intent intent = new Intent();
            intent.putExtra("lat", latLng.latitude);
            intent.putExtra("lon", latLng.longitude);
            intent.putExtra("name", name);
            // -1 is Activity.RESULT_OK, so the caller that started this activity for a result
            // receives this intent once finish runs.
            activity.setResult(-1, intent);
            activity.finish();
        }
        parcel2.writeNoException();
        return true;
    }
}
