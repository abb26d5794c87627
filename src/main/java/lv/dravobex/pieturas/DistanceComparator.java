package lv.dravobex.pieturas;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.Comparator;

/**
 * Orders stops by straight-line distance in degrees from the camera target, with latitude and
 * longitude weighted alike.
 */
public final class DistanceComparator implements Comparator {
    public final CameraPosition cameraPosition;

    public DistanceComparator(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    /**
     * Example: distances 0.00015 and 0.00010 differ by 0.00005, and times 10000 that is 0.5, which
     * truncates to 0. So distances closer than 0.0001 degrees compare equal.
     */
    @Override // java.util.Comparator
    public final int compare(Object stop1Obj, Object stop2Obj) {
        Stop stop1 = (Stop) stop1Obj;
        Stop stop2 = (Stop) stop2Obj;
        final LatLng target = this.cameraPosition.d;
        // Difference of the distances to the camera target, scaled before truncation
        return (int) ((
                Math.sqrt(Math.pow(stop1.stopLat - target.d, 2.0d) + Math.pow(stop1.stopLon - target.e, 2.0d)) -
                Math.sqrt(Math.pow(stop2.stopLat - target.d, 2.0d) + Math.pow(stop2.stopLon - target.e, 2.0d))) * 10000.0d);
    }
}
