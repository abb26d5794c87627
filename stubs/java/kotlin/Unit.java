// Stand-in for kotlin.Unit: a = the one Unit value.
package kotlin;

/**
 * No toString, unlike kotlin.Unit's "kotlin.Unit".
 */
public final class Unit {
    public static final Unit a = new Unit();

    private Unit() {
    }
}
