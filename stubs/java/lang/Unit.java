// Stand-in for kotlin.Unit: a = the one Unit value.
package lang;

public final class Unit {
    public static final Unit a = new Unit();

    private Unit() {
    }
}
