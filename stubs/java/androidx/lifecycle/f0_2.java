// Stand-in for library statics that R8 merged into one class (lifecycle, location, maps camera and
// icon factories, collection helpers). Each member carries only what the app's calls need.
package androidx.lifecycle;

public class f0_2 {
    public f0_2() {
    }

    /** Maps: the bitmap-descriptor factory, installed by MapsInitializer (x3.b_2.a). */
    public static u3.n_2 g;

    /** Maps: CameraUpdateFactory.newCameraPosition. */
    public static d.t_2 E(com.google.android.gms.maps.model.CameraPosition position) {
        j3.n_2.f(position, "cameraPosition must not be null");
        return new d.t_2(new p3.d_2((y3.MapDelegate.CameraMove) map -> position));
    }

    /** Maps: CameraUpdateFactory.newLatLngBounds(bounds, padding in pixels). */
    public static d.t_2 F(com.google.android.gms.maps.model.LatLngBounds bounds, int padding) {
        j3.n_2.f(bounds, "bounds must not be null");
        return new d.t_2(new p3.d_2((y3.MapDelegate.CameraMove) map -> map.cameraFitting(bounds, padding)));
    }

    /** Maps: CameraUpdateFactory.newLatLngZoom. */
    public static d.t_2 G(com.google.android.gms.maps.model.LatLng target, float zoom) {
        j3.n_2.f(target, "latLng must not be null");
        return new d.t_2(new p3.d_2((y3.MapDelegate.CameraMove) map -> map.cameraAt(target, zoom)));
    }

    /** Maps: BitmapDescriptorFactory.fromBitmap. */
    public static z3.a_2 t(android.graphics.Bitmap image) {
        j3.n_2.f(image, "image must not be null");
        return new z3.a_2(new p3.d_2(image));
    }

    /** Maps: BitmapDescriptorFactory.fromResource (a drawable id). */
    public static z3.a_2 u(int resourceId) {
        return new z3.a_2(new p3.d_2(resourceId));
    }

    /**
     * The location priority check: 100 high accuracy, 102 balanced, 104 low power, 105 passive.
     */
    public static void d0(int priority) {
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
    }

    /**
     * listOf(element): an immutable list holding the one element.
     */
    public static <T> java.util.List<T> C(T element) {
        return java.util.Collections.singletonList(element);
    }

    /** Collections: mapCapacity, the initial capacity a hash map needs to hold expectedSize entries. */
    public static int D(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) ((float) expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * ConstraintLayout: the MotionHelper styleable. Its attributes belong to the library's resources, which
     * the app's do not have, so the array is empty and no index is read.
     */
    public static int[] p = {};
}
