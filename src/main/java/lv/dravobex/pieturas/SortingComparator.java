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
        // Two numeric codes compare by value, so "2" comes before "10". A numeric code sorts after
        // a non-numeric one, and two non-numeric codes compare as text.
        if (kind == 0) {
            StopRecord couple1 = (StopRecord)o1;
            StopRecord couple2 = (StopRecord)o2;
            boolean d1 = StopDepartures.isNumeric(couple1.code);
            boolean d2 = StopDepartures.isNumeric(couple2.code);
            return d1 && d2 ? Integer.parseInt(couple1.code) - Integer.parseInt(couple2.code) : (d1 ? 1 : (d2 ? -1 : couple1.code.compareTo(couple2.code)));
        }
        // Any other kind orders RouteSegments by duration, shortest first. startTime and endTime
        // must be non-null.
        final RouteSegment leg1 = (RouteSegment)o1;
        final RouteSegment leg2 = (RouteSegment)o2;

        return Duration.between(leg1.startTime, leg1.endTime).compareTo(
                Duration.between(leg2.startTime, leg2.endTime));
    }
}
