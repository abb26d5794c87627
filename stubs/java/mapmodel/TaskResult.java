// Stand-in for com.google.android.gms.maps.model.Marker as MapMarkerListener receives it (getTag,
// getPosition). It is a z3.i_2 around the clicked marker's delegate, so it equals the marker the map
// returned.
package mapmodel;

public class TaskResult extends z3.i_2 {
    public TaskResult(u3.a_2 delegate) {
        super(delegate);
    }
}
