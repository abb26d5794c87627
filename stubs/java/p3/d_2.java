// Stand-in for com.google.android.gms.dynamic.ObjectWrapper: wraps one object (a camera move, a
// bitmap, a drawable id) so it can travel as a p3.b_2; unwrap gives it back.
package p3;

import android.os.IBinder;

public final class d_2 extends b_2.a_2 {
    private final Object object;

    public d_2(Object object) {
        this.object = object;
    }

    public static Object unwrap(b_2 wrapper) {
        if (wrapper instanceof d_2) {
            return ((d_2) wrapper).object;
        }
        IBinder binder = wrapper.asBinder();
        if (binder instanceof d_2) {
            return ((d_2) binder).object;
        }
        // No reflective fallback for other wrapper classes, unlike ObjectWrapper.unwrap.
        throw new IllegalArgumentException("not a local object wrapper: " + wrapper);
    }
}
