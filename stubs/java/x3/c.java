// Stand-in for com.google.android.gms.maps.OnMapReadyCallback: j(map) = onMapReady.
package x3;

public interface c {
    void j(a_2 map);
}
