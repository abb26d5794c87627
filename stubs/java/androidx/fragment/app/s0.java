// Stand-in for R8's outlined string concatenation that landed in this package: d(a, b) is a + b.
package androidx.fragment.app;

public final class s0 {
    private s0() {
    }

    public static String d(String a, String b) {
        return a + b;
    }
}
