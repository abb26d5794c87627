// Stand-in for R8's outlined string-concatenation helpers that landed in this package.
package androidx.activity;

public final class e_2 {
    private e_2() {
    }

    public static String e(String a, String b, String c) {
        return a + b + c;
    }

    public static StringBuilder f(String start) {
        return new StringBuilder(start);
    }
}
