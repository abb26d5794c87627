// Stand-in for com.google.android.gms.maps.model.MarkerOptions with the real field names MarkerPlacer and
// UiUpdateTask use (position, zIndex, icon, anchorU/anchorV, title, snippet). z3.j_2, MarkerOptions under
// its R8 name, is one of these; x3.a_2.addMarker takes either kind.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    public LatLng position;
    public float zIndex;
    public z3.a_2 icon;
    public float anchorU = 0.5f;
    public float anchorV = 1.0f;
    public String title;
    public String snippet;

    public MarkerOptions() {
    }

    /**
     * Position is the only setter here, unlike the library's full builder.
     */
    public MarkerOptions position(LatLng position) {
        this.position = j3.n_2.f(position, "latlng cannot be null - a position is required.");
        return this;
    }
}
