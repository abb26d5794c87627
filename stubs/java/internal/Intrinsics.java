// Stand-in for kotlin.jvm.internal.Intrinsics: e = checkNotNullParameter, d = checkNotNullExpressionValue.
package internal;

public final class Intrinsics {
    private Intrinsics() {
    }

    public static void e(Object value, String parameterName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameterName);
        }
    }

    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
