// Stand-in for com.google.android.gms.maps.UiSettings: b is the map's UI-settings delegate.
package u0;

public final class c {
    public final y3.e_2 b;

    public c(y3.e_2 b) {
        this.b = b;
    }
}
