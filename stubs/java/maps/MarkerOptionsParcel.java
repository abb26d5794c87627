// Stand-in for com.google.android.gms.maps.model.PolylineOptions under the made-up name UiUpdateTask
// uses; z3.m_2 (the obfuscated PolylineOptions) is the class behind it.
package maps;

public interface MarkerOptionsParcel {
}
