// Stand-in for the Play-services Parcel helpers of the maps AIDL code: a reads a nullable Parcelable,
// c writes one, b checks that a request was read to its end. The static int a is read by
// UiSettingsProxy before it writes its own constant; the stand-in keeps it at 0.
package u3;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public final class k_2 {
    public static final int a = 0;

    private k_2() {
    }

    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void b(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }

    public static void c(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
