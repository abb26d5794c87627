// Stand-in for IMarkerDelegate.Stub: I0 is asInterface, which gives back the map's own marker
// delegate that a listener parcel carries.
package u3;

import android.os.IBinder;

public final class p_2 {
    private p_2() {
    }

    public static a_2 I0(IBinder binder) {
        // Remote binders give null, no proxy.
        return binder == null ? null : (a_2) binder.queryLocalInterface(a_2.DESCRIPTOR);
    }
}
