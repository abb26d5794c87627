// Stand-in for the Play-services Preconditions class: e = checkNotNull(reference), f =
// checkNotNull(reference, message).
package j3;

public final class n_2 {
    private n_2() {
    }

    public static <T> T e(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T f(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
