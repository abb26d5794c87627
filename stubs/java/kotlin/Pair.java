// Stand-in for kotlin.Pair, with its two values as public fields (first, second), as the app's collection
// helpers read them.
package kotlin;

/**
 * No equals or hashCode, unlike kotlin.Pair, a data class.
 */
public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
