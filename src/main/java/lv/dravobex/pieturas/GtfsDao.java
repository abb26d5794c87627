/*
 * Declares the lookups the app makes over the GTFS tables: stops, routes, trips, stop times,
 * calendars, fares, shapes, agencies and transfers. Many finders take a showTechnical flag next to
 * their key. Results come back either as the nested row holders below or as plain Strings and
 * Integers. The nested classes are mutable public-field holders with no constructors or checks, so
 * any field a query leaves out keeps Java's default.
 */
package lv.dravobex.pieturas;

import java.util.List;

/**
 * Finders over the GTFS tables, implemented by GtfsQueryDao and reached through every AppDatabase
 * accessor. getFareForRoute, getFare, getRouteFare and getZoneFare return v5.a_2, which gives null
 * when no fare matches. Every other finder returns w5.a_2, so moving a caller from one group to the
 * other changes the result type it gets.
 */
public interface GtfsDao {

    w5.a_2<List<StopRecord2>> getTripStopTimes(String tripId, boolean showTechnical);

    w5.a_2<List<String>> getRouteTripIds(String routeId);

    w5.a_2<List<CalendarDate>> getRemovedDates(String tripId);

    w5.a_2<List<ServiceCalendar>> getTripCalendars(String tripId);

    /**
     * Same signature as findPathsBetween, so swapping the two calls still compiles; both fill
     * TripRow by column position.
     */
    w5.a_2<List<TripRow>> findStopTimesBetween(String routeId, String stopId, boolean showTechnical);

    w5.a_2<List<String>> getShapeIdsAtStop(String stopId);

    w5.a_2<List<String>> getTripShapeId(String tripId);

    w5.a_2<List<StopRecord2>> stopTimesForStop(String stopId, boolean showTechnical);

    w5.a_2<List<String>> getRouteStopIds(String routeId);

    w5.a_2<Integer> dataCount();

    w5.a_2<Integer> countByStopId(String stopId);

    w5.a_2<Integer> getTripStartTime(String tripId);

    w5.a_2<List<Agency>> getAllAgencies();

    /**
     * The route id comes last here but first in getRouteFare, and all three parameters are
     * Strings, so a wrong order compiles.
     */
    v5.a_2<FareInfo> getFareForRoute(String fromStopId, String toStopId, String routeId);

    w5.a_2<List<String>> getRouteIds(String stopId, boolean showTechnical);

    w5.a_2<String> getFirstStopName(String tripId);

    w5.a_2<List<String>> getAgencyIds(String stopId);

    w5.a_2<String> getTripShortName(String tripId);

    /**
     * Keyed like the stop_times primary key, trip_id plus stop_sequence, so it names at most one
     * row.
     */
    w5.a_2<StopRecord2> getStopTime(String tripId, int stopSequence);

    w5.a_2<List<StopRecord>> getRoutesForStop(String stopId, boolean showTechnical);

    w5.a_2<List<TripRow>> findPathsBetween(String routeId, String stopId, boolean showTechnical);

    w5.a_2<List<String>> getStopNames(String stopId);

    w5.a_2<List<Agency>> getAgencyById(String agencyId);

    w5.a_2<List<CalendarDate>> getAddedDates(String tripId);

    /**
     * Bounds go in as latMin, lngMin, latMax, lngMax. All four are plain doubles, so a swapped
     * latitude and longitude still compiles.
     */
    w5.a_2<List<Stop>> getMajorStopsInArea(double latMin, double lngMin, double latMax, double lngMax);

    w5.a_2<List<Integer>> getRouteTypes(String stopId);

    w5.a_2<List<String>> getShapeRouteColor(String shapeId);

    w5.a_2<List<InSeatTransfer>> getIncomingTransfers(String tripId);

    w5.a_2<List<Coordinates>> getShapePoints(String tripId);

    w5.a_2<String> getStopZone(String stopId);

    w5.a_2<List<String>> getBlockTrips(String blockId);

    w5.a_2<Integer> getFareCount();

    w5.a_2<Stop> getStop(String stopId);

    w5.a_2<Integer> countStops(String stopId);

    v5.a_2<FareInfo> getFare(String fromStopId, String toStopId);

    w5.a_2<List<Stop>> searchStops(String pattern);

    /**
     * The order differs from getStopsAfter, which takes tripId before stopSequence; the int and
     * String types keep a swap from compiling.
     */
    w5.a_2<List<Stop>> searchStopsAfter(int stopSequence, String tripId, String pattern);

    w5.a_2<List<StopRecord>> getRouteById(String routeId);

    w5.a_2<List<InSeatTransfer>> getOutgoingTransfers(String tripId);

    w5.a_2<List<String>> getTripHeadsigns(String tripId);

    w5.a_2<PlaceEntry> getTripDetails(String tripId);

    w5.a_2<List<String>> getStopDescriptions(String stopId);

    w5.a_2<List<StopRecord>> getAllRoutes();

    /**
     * Takes a shape id and returns CoordinatePair, while getShapePoints takes a trip id and
     * returns Coordinates.
     */
    w5.a_2<List<CoordinatePair>> getShapeCoordinates(String shapeId);

    /**
     * Same argument order as getMajorStopsInArea, and a swapped pair compiles here too.
     */
    w5.a_2<List<Stop>> getStopsInArea(double latMin, double lngMin, double latMax, double lngMax);

    v5.a_2<FareInfo> getRouteFare(String routeId, String fromZoneId, String toZoneId);

    w5.a_2<List<StopRecord>> getRoutesByAgency(String agencyId);

    /**
     * The centre is boxed Double, unlike the bounds finders, so null compiles for either
     * coordinate.
     */
    w5.a_2<List<String>> findStopsByRadius(Double lat, Double lng, int limit);

    v5.a_2<FareInfo> getZoneFare(String fromZoneId, String toZoneId);

    /**
     * date, weekday, fromSeconds and toSeconds are all ints, so the compiler does not check their
     * order.
     */
    w5.a_2<List<DepartureRow>> findTripsFiltered(String stopId,
                             int date,
                             int weekday,
                             int fromSeconds,
                             int toSeconds,
                             boolean includeArrivals,
                             boolean showTechnical);

    /**
     * Takes a stop id, not a trip id.
     */
    w5.a_2<List<String>> getTripIds(String stopId);

    w5.a_2<List<String>> getSiriIds(String stopId);

    w5.a_2<List<StopRecord>> getTripRoute(String tripId);

    w5.a_2<List<String>> findLastStopName(String tripId);

    w5.a_2<List<StopRecord>> searchRoutes(String pattern);

    /**
     * Trip id first and stop id second; both are Strings, so a swap compiles.
     */
    w5.a_2<List<String>> getPlatformCode(String tripId, String stopId);

    w5.a_2<List<Integer>> getDirectionIds(String stopId);

    w5.a_2<List<StopRecord2>> getStopsAfter(String tripId, int stopSequence, boolean showTechnical);

    /**
     * Keyed by a service id, unlike getAddedDates and getRemovedDates, which take a trip id.
     */
    w5.a_2<List<CalendarDate>> getServiceDates(String serviceId);

    /**
     * Mutable holder; both coordinates read 0.0 until they are set.
     */
    final class CoordinatePair {
        public double lat;
        public double lng;
    }

    /**
     * A departure-table row, filled by column position from findPathsBetween and
     * findStopTimesBetween; departureSeconds holds departure_time_sod. Unset ints read 0 and unset
     * Strings read null.
     */
    final class TripRow {
        public String lastStopId;
        public String routeTextColor;
        public String routeColor;
        public String routeLongName;
        public String routeId;
        public String routeShortName;
        public String stopHeadsign;
        public String tripHeadsign;
        public String serviceId;
        public int departureSeconds;
        /**
         * Unlike DepartureRow, TripRow carries the service calendar inline, as the weekday flags
         * and the startDate to endDate range, so a caller can test a date without a second lookup.
         */
        public int monday;
        public int tuesday;
        public int wednesday;
        public int thursday;
        public int friday;
        public int saturday;
        public int sunday;
        public int startDate;
        public int endDate;
    }

    /**
     * A departure-board row: from findTripsFiltered offline, from the stop-times API online.
     * serviceId, blockId, directionId and shapeId are not selected, so they stay unset. Any int
     * field left unassigned reads 0.
     */
    final class DepartureRow {
        public String lastStopId;
        public int wheelchairAccessible;
        public int stopSequence;
        public String routeId;
        public String agencyId;
        public String tripId;
        public String stopId;
        public String routeShortName;
        public String routeLongName;
        public String routeColor;
        public String routeTextColor;
        public String tripHeadsign;
        public String stopHeadsign;
        public int departureSeconds;
        public int serviceDate;
        public int routeType;
        public String platformCode;
        public String firstStopId;
        public int pickupType;
        public int dropOffType;
        public int delay;
        public String serviceId;
        public String blockId;
        public int directionId;
        public String shapeId;
    }
}
