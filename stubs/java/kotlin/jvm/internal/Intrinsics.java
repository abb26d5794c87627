// Stand-in for kotlin.jvm.internal.Intrinsics: e = checkNotNullParameter, d = checkNotNullExpressionValue.
// b7.h_2 (the same class under its R8 name) extends it.
package kotlin.jvm.internal;

public class Intrinsics {
    protected Intrinsics() {
    }

    public static void e(Object value, String parameterName) {
        if (value == null) {
            // The message lacks the method name that Kotlin's own check reports.
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameterName);
        }
    }

    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
