// Stand-in for kotlin.jvm.internal.Intrinsics under its R8 name: e and d come from kotlin.jvm.internal.Intrinsics;
// h = throwUninitializedPropertyAccessException (a lateinit property read before it was set).
package b7;

public final class h_2 extends kotlin.jvm.internal.Intrinsics {
    private h_2() {
    }

    public static void h(String propertyName) {
        // Kotlin throws UninitializedPropertyAccessException here, not IllegalStateException.
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }
}
