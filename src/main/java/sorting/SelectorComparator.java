/*
 * Compares two RouteSegment objects under one of two rules, fixed when the comparator is built,
 * for sorting a planner's result list.
 */
package sorting;

import java.util.Comparator;

import lv.dravobex.pieturas.RouteSegment;

/**
 * Orders planned itineraries (RouteSegment) for the route planner. Kind 2, "lowest price": by
 * totalPrice, cheapest first, with unpriced itineraries (totalPrice below 0) after every priced
 * one. Any other kind (3, the arrive-by search's default order): by departure time, latest first,
 * so the itinerary that leaves last and still arrives in time leads.
 */
public final class SelectorComparator implements Comparator {
    public final int kind;

    public SelectorComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        RouteSegment plan1 = (RouteSegment) o1;
        RouteSegment plan2 = (RouteSegment) o2;
        if (kind == 2) {
            boolean priced1 = plan1.totalPrice >= 0;
            boolean priced2 = plan2.totalPrice >= 0;
            // In a mixed pair the priced one comes first: for example, prices 3.5 and -1 give -1,
            // so no unpriced itinerary ever sits between priced ones.
            if (priced1 != priced2) {
                return priced1 ? -1 : 1;
            }
            // When both are priced or both are unpriced, plain numeric order applies, which also
            // orders unpriced values among themselves.
            return Double.compare(plan1.totalPrice, plan2.totalPrice);
        }
        // The arguments are swapped to reverse the natural order, so the later startTime sorts
        // first.
        return plan2.startTime.compareTo(plan1.startTime);
    }
}
