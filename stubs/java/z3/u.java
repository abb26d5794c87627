// Stand-in for com.google.android.gms.maps.model.VisibleRegion: h is the bounds the camera shows.
package z3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLngBounds;

public final class u implements Parcelable {
    public static final Parcelable.Creator<u> CREATOR = new Parcelable.Creator<u>() {
        @Override
        public u createFromParcel(Parcel source) {
            return new u(LatLngBounds.CREATOR.createFromParcel(source));
        }

        @Override
        public u[] newArray(int size) {
            return new u[size];
        }
    };

    /**
     * Only the bounds; VisibleRegion also holds corners nearLeft, nearRight, farLeft and farRight.
     */
    public final LatLngBounds h;

    public u(LatLngBounds h) {
        this.h = h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        h.writeToParcel(dest, flags);
    }
}
