package lv.dravobex.pieturas;

/**
 * Finders over the stop and timetable tables. findNearbyStops, findNextDepartures, findNearbyTrips
 * and findStopDepartures return v5.a_2. Every other finder returns w5.a_2, so moving a caller from
 * one group to the other changes the result type it gets.
 */
public interface StopDao {

    w5.a_2 findRoutesFlagged(String agencyId, boolean hasRegex);

    w5.a_2 findAgencyById(String id);

    w5.a_2 findAgencies(String name);

    w5.a_2 findOperators(String name);

    w5.a_2 findStopTimesBetween(String start, String end, boolean isRegex);

    w5.a_2 findVehicles(String name);

    w5.a_2 findLines(String name);

    w5.a_2 findStopsFlagged(String shapeId, boolean isRegex);

    w5.a_2 findLinesByOperator(String name);

    w5.a_2 findAllAgencies();

    w5.a_2 findRouteById(String id);

    w5.a_2 findRouteByShortName(String shortName);

    w5.a_2 findAllRoutes();

    v5.a_2 findNearbyStops(String latMin, String lngMin, String latMax);

    w5.a_2 findStops(String routeId);

    w5.a_2 findStopsByNameFlag(String name, boolean hasRegex);

    w5.a_2 findStopIds(String routeId);

    w5.a_2 findStopNames(String routeId);

    w5.a_2 findRouteColors(String routeId);

    w5.a_2 findTripsOrdered(String routeId, int directionId);

    w5.a_2 findRoutesByAgency(String routeName);

    w5.a_2 findLinksFlagged(String pathwayId, boolean isRegex);

    w5.a_2 findDeparturesAfter(String stopId, String afterTime);

    w5.a_2 findPathsBetween(String from, String to, boolean isRegex);

    w5.a_2 findTripsByRoute(String routeId);

    w5.a_2 findTripsByService(String serviceId);

    w5.a_2 findTripsByStop(String stopId);

    /**
     * Bounds go in as latMin, lngMin, latMax, lngMax. All four are plain doubles, so a swapped
     * latitude and longitude still compiles.
     */
    w5.a_2 findStopsInBounds(double latMin, double lngMin, double latMax, double lngMax);

    w5.a_2 findCalendarByService(String serviceId);

    w5.a_2 findServiceDates(String serviceId);

    w5.a_2 findStopTimes(String tripId);

    w5.a_2 findStopByCode(String stopCode);

    w5.a_2 findStopByName(String name);

    w5.a_2 findStopsByZone(String zoneId);

    w5.a_2 findAllTrips();

    w5.a_2 findShapes(String shapeId);

    w5.a_2 findShapeById(String shapeId);

    v5.a_2 findNextDepartures(String stopId, String fromTime);

    w5.a_2 findTripShape(String shapeId);

    w5.a_2 findServicesOn(int dayOfWeek, String startDate, String endDate);

    w5.a_2 findTransfers(String stopId);

    w5.a_2 findTransferRules(String stopId);

    w5.a_2 findTransfersFrom(String fromStop);

    w5.a_2 findFares(String routeId);

    w5.a_2 findTripHeadsigns(String routeId, int limit, boolean isRegex);

    w5.a_2 findAllStops();

    w5.a_2 findRegions(String name);

    /**
     * Same argument order as findStopsInBounds, and a swapped pair compiles here too.
     */
    w5.a_2 findRoutesInBounds(double latMin, double lngMin, double latMax, double lngMax);

    v5.a_2 findNearbyTrips(String latMin, String lngMin, String latMax);

    w5.a_2 findPlatforms(String parentStation);

    w5.a_2 findPaths(String parentStation);

    w5.a_2 findLinks(String pathwayId);

    w5.a_2 findRouteType(String routeId);

    w5.a_2 findRouteName(String routeId);

    /**
     * The centre is boxed Double, unlike the bounds finders, so null compiles for either
     * coordinate.
     */
    w5.a_2 findStopsByRadius(Double lat, Double lng, int radius);

    v5.a_2 findStopDepartures(String stopId, String time);

    w5.a_2 findTripById(String tripId);

    /**
     * routeId is an int here, while the other finders take route ids as Strings.
     */
    w5.a_2 findTripsFiltered(String serviceId,
                             int routeId,
                             int directionId,
                             int limit,
                             int offset,
                             boolean ascending,
                             boolean isRegex);

    w5.a_2 findStopById(String stopId);

    /**
     * Mutable holder; both coordinates read 0.0 until they are set.
     */
    final class CoordinatePair {
        public double lat;
        public double lng;
    }

    /**
     * Unset ints read 0 and unset Strings read null, so an unset filter cannot be told apart from
     * a real zero.
     */
    final class TripQueryParams {
        public int serviceId;
        public int routeType;
        public int agencyType;
        public int directionId;
        public int startSeconds;
        public int endSeconds;
        public int minHour;
        public int maxHour;
        public String tripId;
        public String routeName;
        public String stopName;
        public String agencyName;
        public String shapeId;
        public String zoneId;
        public String platformId;
        public String blockId;
        public int limit;
        public int offset;
        public String sortOrder;
    }

    /**
     * Holds route columns and stop columns side by side; any int field left unassigned reads 0.
     */
    final class RouteRecord {
        public String routeId;
        public String agencyId;
        public String shortName;
        public String longName;
        public String description;
        public String url;
        public String color;
        public String textColor;
        public String stopId;
        public String stopCode;
        public String stopDesc;
        public String stopUrl;
        public String zoneId;
        public String parentStation;
        public int routeType;
        public int sortOrder;
        public int wheelchair;
        public int bikes;
        public int dropoff;
        public int pickup;
        public int locationType;
    }
}
