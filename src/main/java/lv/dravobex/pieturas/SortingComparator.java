/*
 * Orders StopRecord items by code when kind is 0, and orders RouteSegment items by trip duration
 * otherwise.
 */
package lv.dravobex.pieturas;

import java.time.Duration;
import java.util.Comparator;

public final class SortingComparator implements Comparator {
    public final int kind;

    public SortingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        if (kind == 0) {
            StopRecord route1 = (StopRecord)o1;
            StopRecord route2 = (StopRecord)o2;
            boolean numeric1 = StopDepartures.isNumeric(route1.code);
            boolean numeric2 = StopDepartures.isNumeric(route2.code);
            // Two numeric codes sort by value, so "7" comes before "12". A numeric code sorts
            // after any non-numeric one, and two non-numeric codes sort by String.compareTo.
            return numeric1 && numeric2 ? Integer.parseInt(route1.code) - Integer.parseInt(route2.code) : (numeric1 ? 1 : (numeric2 ? -1 : route1.code.compareTo(route2.code)));
        }
        final RouteSegment leg1 = (RouteSegment)o1;
        final RouteSegment leg2 = (RouteSegment)o2;

        return Duration.between(leg1.startTime, leg1.endTime).compareTo(
                Duration.between(leg2.startTime, leg2.endTime));
    }
}
