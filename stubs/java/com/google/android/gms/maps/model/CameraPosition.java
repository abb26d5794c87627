// Stand-in for com.google.android.gms.maps.model.CameraPosition. The target and zoom are read under
// their real names and as d (target) and e (zoom); all fields are final and set together, and two
// positions are equal when all four values are.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class CameraPosition implements Parcelable {
    public static final Parcelable.Creator<CameraPosition> CREATOR = new Parcelable.Creator<CameraPosition>() {
        @Override
        public CameraPosition createFromParcel(Parcel source) {
            return new CameraPosition(LatLng.CREATOR.createFromParcel(source), source.readFloat(),
                    source.readFloat(), source.readFloat());
        }

        @Override
        public CameraPosition[] newArray(int size) {
            return new CameraPosition[size];
        }
    };

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;
    /** target */
    public final LatLng d;
    /** zoom */
    public final float e;

    /**
     * Tilt and bearing are stored as given; the library's constructor rejects a tilt outside 0 to
     * 90 and wraps the bearing into [0, 360), so a bearing of 370 stays 370 here but reads 10
     * there.
     */
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        j3.n_2.f(target, "camera target must not be null.");
        this.target = this.d = target;
        this.zoom = this.e = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraPosition)) return false;
        CameraPosition other = (CameraPosition) o;
        return target.equals(other.target) && Float.floatToIntBits(zoom) == Float.floatToIntBits(other.zoom)
                && Float.floatToIntBits(tilt) == Float.floatToIntBits(other.tilt)
                && Float.floatToIntBits(bearing) == Float.floatToIntBits(other.bearing);
    }

    @Override
    public int hashCode() {
        return Objects.hash(target, zoom, tilt, bearing);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        target.writeToParcel(dest, flags);
        dest.writeFloat(zoom);
        dest.writeFloat(tilt);
        dest.writeFloat(bearing);
    }
}
