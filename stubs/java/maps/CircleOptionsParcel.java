// Stand-in for com.google.android.gms.maps.model.MarkerOptions under the second made-up package the
// app uses for it; the same class as mapmodel.CircleOptionsParcel.
package maps;

public class CircleOptionsParcel extends mapmodel.CircleOptionsParcel {
    public CircleOptionsParcel() {
    }
}
