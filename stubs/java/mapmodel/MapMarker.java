// Stand-in for com.google.android.gms.maps.model.Marker under the made-up name MarkerPlacer and
// TripViewListener use; setStopId is setTag. It is a z3.i_2 (the obfuscated Marker).
package mapmodel;

public class MapMarker extends z3.i_2 {
    public MapMarker(u3.a_2 delegate) {
        super(delegate);
    }

    public final void setStopId(Object tag) {
        setTag(tag);
    }
}
