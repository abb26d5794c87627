// Stand-in for R8's outlined string and null helpers that landed in this package.
package androidx.activity;

public final class f_2 {
    private f_2() {
    }

    public static String b(String a, String b) {
        return a + b;
    }

    /** A null check on a value that must be there. */
    public static void e(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
