// Stand-in for com.google.android.gms.location.LocationServices: apiCode stands for its API handle.
package locationapi;

public final class LocationServicesInfo {
    public static int apiCode;

    private LocationServicesInfo() {
    }
}
