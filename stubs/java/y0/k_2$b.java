// Stand-in for Room's MultiInstanceInvalidationClient$callback$1, a top-level class under its R8 name: the
// callback the client registers with the service; b = its one transaction code (onInvalidation).
package y0;

public final class k_2$b {
    public static final int b = 1;
}
