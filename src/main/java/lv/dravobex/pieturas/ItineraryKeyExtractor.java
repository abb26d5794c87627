/*
 * Maps a planned itinerary to its endTime so a list of RouteSegment objects can be sorted by that
 * value.
 */
package lv.dravobex.pieturas;

import java.util.function.Function;

/**
 * Sort key for planned itineraries (RouteSegment). Kind 0, the planner's default order "fastest
 * arrival at destination", yields the arrival time, endTime.
 */
public final class ItineraryKeyExtractor implements Function {
    public final int kind;

    public ItineraryKeyExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object itinerary) {
        // An argument that is not a RouteSegment throws ClassCastException, and a null endTime is
        // returned as it is.
        return ((RouteSegment) itinerary).endTime;
    }
}
