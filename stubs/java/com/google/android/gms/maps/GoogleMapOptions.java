// Stand-in for com.google.android.gms.maps.GoogleMapOptions, which only
// com.google.android.gms.maps.internal.MapViewDelegate's signature names; the map stand-in takes no options.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
}
