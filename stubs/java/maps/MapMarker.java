// Stand-in for com.google.android.gms.maps.model.Marker under the made-up name UiUpdateTask uses:
// delegate is the marker delegate (z3.i_2.a) under its real name. Every marker the map returns is one
// of these, so it is also a mapmodel.MapMarker and a z3.i_2.
package maps;

public class MapMarker extends mapmodel.MapMarker {
    public final u3.a_2 delegate;

    public MapMarker(u3.a_2 delegate) {
        super(delegate);
        this.delegate = delegate;
    }
}
