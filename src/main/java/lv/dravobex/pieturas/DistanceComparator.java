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
     * Distances are compared whole: 0.00015 orders after 0.00010, however small the difference, so
     * the order is consistent across the whole list.
     */
    @Override // java.util.Comparator
    public final int compare(Object stop1Obj, Object stop2Obj) {
        Stop stop1 = (Stop) stop1Obj;
        Stop stop2 = (Stop) stop2Obj;
        final LatLng target = this.cameraPosition.d;
        // The distances to the camera target, compared whole
        return Double.compare(
                Math.sqrt(Math.pow(stop1.stopLat - target.d, 2.0d) + Math.pow(stop1.stopLon - target.e, 2.0d)),
                Math.sqrt(Math.pow(stop2.stopLat - target.d, 2.0d) + Math.pow(stop2.stopLon - target.e, 2.0d)));
    }
}
