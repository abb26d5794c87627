/*
 * Turns an object into an int sort key: kind 0 reads a TripFilter's sequence, and any other kind
 * reads a Coordinates count.
 */
package lv.dravobex.pieturas;

import java.util.function.ToIntFunction;

public final class SortKeyExtractor implements ToIntFunction {
    public final int kind;

    public SortKeyExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final int applyAsInt(Object tripRes) {
        switch (kind) {
            case 0:
                return ((TransitStops.TripFilter) tripRes).sequence;
            // The object must match the kind, otherwise the cast throws ClassCastException.
            default:
                return ((Coordinates) tripRes).count;
        }
    }
}
