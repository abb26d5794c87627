/*
 * Read-only access to a GTFS-style transit database (stops, routes, trips, stop_times, Calendar,
 * calendar_dates, fares, shapes, transfers, agencies), and every statement here is a SELECT. Each
 * method follows the same path: it fixes one SQL text, binds its arguments to the ? marks by
 * 1-based index in left-to-right order, and passes the statement with this object to a per-query
 * result class whose wrapped result it returns. Null string arguments take a separate branch from
 * non-null ones. The one field, set by the constructor, is the only state the class holds. Many
 * queries share a technical-stop switch that admits or drops rows whose pickup_type and
 * drop_off_type are both 1.
 */
package lv.dravobex.pieturas;

import w5.a_2;
import y0.n_2;
import y0.p_2;
import y0.t_2;

/**
 * Implements GtfsDao by pairing each interface method with one SQL string and one result class
 * built from this instance.
 */
public final class GtfsQueryDao implements GtfsDao {
    /**
     * Assigned only in the constructor and never changed afterwards; the result classes receive
     * this instance rather than this field.
     */
    public final n_2 database;

    public GtfsQueryDao(n_2 __db) {
        database = __db;
    }

    @Override
    public final a_2 stopTimesForStop(String stopId, boolean showTechnical) {
        // Rows come back in departure_time_sod order; the switch is the second ? mark, so with 0 a
        // row is kept unless both pickup_type and drop_off_type equal 1.
        final String _sql = "SELECT * FROM stop_times WHERE stop_id = ? AND (? OR pickup_type != 1 OR drop_off_type != 1) ORDER BY departure_time_sod";
        // The number passed with the SQL equals its count of ? marks, two here; when a query is
        // edited, keep that count and the argument indexes below in step.
        final p_2 _statement = p_2.i(_sql, 2);
        int _argIndex = 1;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        _argIndex = 2;
        // The boolean goes in as 1 or 0, so the leading ? makes the OR true for every row when
        // technical stops are wanted. A row with pickup 1 and drop-off 0 passes either way, while
        // one with both set to 1 passes only with 1.
        _statement.j0(_argIndex, showTechnical ? 1 : 0);
        return t_2.a(new StopTimesQuery(this, _statement));
    }

    @Override
    public final a_2 countByStopId(String stopId) {
        // Counts joined stop_times rows, not trips, for routes of GTFS route_type 2 (rail). A stop
        // visited by five such trips gives 5, and a stop with no rail service gives 0.
        final String _sql = "SELECT COUNT(*) FROM routes JOIN trips ON routes.route_id = trips.route_id JOIN stop_times ON stop_times.trip_id = trips.trip_id WHERE routes.route_type = 2 AND stop_times.stop_id = ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        return t_2.a(new IntegerQueryCallable(this, _statement));
    }

    @Override
    public final a_2 getRouteTripIds(String routeId) {
        // DISTINCT collapses repeated trip ids, so each trip on the route appears once.
        final String _sql = "SELECT DISTINCT trip_id FROM trips WHERE route_id = ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (routeId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(routeId, _argIndex);
        }
        return t_2.a(new StringListCallable(this, _statement));
    }

    @Override
    public final a_2 getStopNames(String stopId) {
        // LIMIT 1 yields at most one name, and an unknown stop id yields no rows.
        final String _sql = "SELECT stop_name FROM stops WHERE stop_id = ? LIMIT 1";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        return t_2.a(new StopIdListCallable(this, _statement));
    }

    @Override
    public final a_2 findStopTimesBetween(String routeId, String stopId,
                                                       boolean showTechnical) {
        // Covers trips whose service has no Calendar row but at least one calendar_dates row of
        // exception_type 1 (an added date). Constant 0 columns stand in for the weekday flags and
        // start/end dates, so rows have the same column names as those from findPathsBetween,
        // which reads them from Calendar. The NOT LIKE test drops the row where this stop is the
        // trip's last stop, and a NULL last_stop_id makes that test NULL, which drops the row.
        final String _sql = "select 0 as monday, 0 as tuesday, 0 as wednesday, 0 as thursday, 0 as friday, 0 as saturday, 0 as sunday, 0 as start_date, 0 as end_date, trips.last_stop_id AS last_stop_id,  route_text_color, route_color, route_long_name, routes.route_id, route_short_name, stop_headsign, trip_headsign, departure_time_sod, arrival_time_sod, trips.trip_id AS trip_id, trips.service_id AS service_id from stops join stop_times on stops.stop_id = stop_times.stop_id join trips on stop_times.trip_id = trips.trip_id join routes on trips.route_id = routes.route_id where stop_times.stop_id not like trips.last_stop_id and trips.route_id = ? and stops.stop_id=? and (select count(*) from Calendar where service_id = trips.service_id) = 0 and (select count(*) from calendar_dates where service_id = trips.service_id and exception_type = 1) > 0 and (? or stop_times.pickup_type != 1 or stop_times.drop_off_type != 1)";
        // Three ? marks: route id, stop id, then the technical-stop switch.
        final p_2 _statement = p_2.i(_sql, 3);
        int _argIndex = 1;
        if (routeId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(routeId, _argIndex);
        }
        _argIndex = 2;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        _argIndex = 3;
        // The switch sits in the last clause, so it filters only on the pickup and drop-off of
        // this stop's row.
        _statement.j0(_argIndex, showTechnical ? 1 : 0);
        return t_2.a(new TripRowLoader(this, _statement));
    }

    @Override
    public final a_2 countStops(String stopId) {
        // Yields 0 for an unknown stop, which lets callers test whether the stop exists; a
        // duplicated stop_id would count above 1.
        final String _sql = "select count(*) from stops where stop_id = ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        return t_2.a(new StopCountMapper(this, _statement));
    }

    @Override
    public final a_2 getRouteTypes(String stopId) {
        // Has no technical-stop filter, so route types of trips that neither pick up nor drop off
        // at this stop are included too.
        final String _sql = "SELECT DISTINCT routes.route_type FROM routes JOIN trips ON trips.route_id = routes.route_id JOIN stop_times ON trips.trip_id = stop_times.trip_id WHERE stop_times.stop_id = ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        return t_2.a(new IntegerListQuery2(this, _statement));
    }

    @Override
    public final a_2 getRouteIds(String stopId, boolean showTechnical) {
        // DISTINCT leaves one row per route, even though each route matches through many
        // stop_times rows.
        final String _sql = "SELECT DISTINCT trips.route_id FROM trips JOIN stop_times ON trips.trip_id = stop_times.trip_id WHERE stop_times.stop_id = ? AND (? OR stop_times.drop_off_type != 1 OR stop_times.pickup_type != 1)";
        final p_2 _statement = p_2.i(_sql, 2);
        int _argIndex = 1;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        _argIndex = 2;
        _statement.j0(_argIndex, showTechnical ? 1 : 0);
        return t_2.a(new NullableStringListQuery(this, _statement));
    }

    @Override
    public final a_2 getTripHeadsigns(String id) {
        // Has no LIMIT, so a trip id stored on several trip rows yields several headsigns.
        final String _sql = "select trip_headsign from trips where trip_id = ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(id, _argIndex);
        }
        return t_2.a(new StringColumnQuery(this, _statement));
    }

    @Override
    public final a_2 getAllAgencies() {
        final String _sql = "SELECT * FROM agencies";
        // The zero count matches the SQL, which has no ? marks.
        final p_2 _statement = p_2.i(_sql, 0);
        return t_2.a(new AgencyLoader(this, _statement));
    }

    @Override
    public final a_2 getShapePoints(String tripId) {
        // If the trip is missing or its shape_id is NULL, the inner SELECT gives NULL, and
        // shape_id = NULL matches nothing, so the result is empty. Points come back without ORDER
        // BY.
        final String _sql = "SELECT * FROM shapes WHERE shape_id = (SELECT shape_id FROM trips WHERE trip_id=?)";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(tripId, _argIndex);
        }
        return t_2.a(new ShapeLoader(this, _statement));
    }

    @Override
    public final a_2 getAddedDates(String id) {
        // exception_type 1 marks dates on which service is added; the dates come back in ascending
        // order, and a trip whose service has no such rows gives an empty result.
        final String _sql = "SELECT calendar_dates.* FROM calendar_dates JOIN trips ON calendar_dates.service_id = trips.service_id WHERE exception_type = 1 AND trip_id = ? ORDER BY date ASC";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(id, _argIndex);
        }
        return t_2.a(new ServiceExceptionLoader(this, _statement));
    }

    @Override
    public final a_2 getAllRoutes() {
        final String _sql = "SELECT * FROM routes";
        final p_2 _statement = p_2.i(_sql, 0);
        return t_2.a(new RouteListQuery2(this, _statement));
    }

    @Override
    public final v5.a_2 getFareForRoute(String fromStopId, String toStopId, String routeId) {
        // The origin and destination zones are looked up from the two stop ids, and the fare rule
        // must also name this route. If no rule matches, the fare_id subquery is NULL and no
        // fare_attributes row is returned.
        final String _sql = "SELECT * FROM fare_attributes WHERE fare_id = (SELECT fare_id FROM fare_rules WHERE origin_id = (SELECT zone_id FROM stops WHERE stop_id = ? LIMIT 1) AND destination_id = (SELECT zone_id FROM stops WHERE stop_id = ?) AND route_id = ?)";
        final p_2 _statement = p_2.i(_sql, 3);
        int _argIndex = 1;
        if (fromStopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(fromStopId, _argIndex);
        }
        _argIndex = 2;
        if (toStopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(toStopId, _argIndex);
        }
        _argIndex = 3;
        if (routeId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(routeId, _argIndex);
        }
        // Unlike most methods here, the fare lookups wrap their result class directly in v5.a_2
        // instead of passing it through t_2.a.
        FareRowCallable callable = new FareRowCallable(this, _statement);
        return new v5.a_2(callable);
    }

    @Override
    public final a_2 getShapeRouteColor(final String shapeId) {
        // LIMIT 1 without ORDER BY, so when several routes use the shape, which route's colour
        // comes back is not fixed by this query.
        final String _sql = "SELECT route_color FROM trips JOIN routes ON trips.route_id = routes.route_id WHERE shape_id = ? LIMIT 1";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (shapeId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(shapeId, _argIndex);
        }
        return t_2.a(new RouteColorMapper(this, _statement));
    }

    @Override
    public final a_2 getTripStopTimes(String tripId, boolean showTechnical) {
        // Ordering by stop_sequence gives the trip's stops in travel order; the technical-stop
        // switch is the second ? mark.
        final String _sql = "SELECT * FROM stop_times WHERE trip_id = ? AND (? OR stop_times.drop_off_type != 1 OR stop_times.pickup_type != 1) ORDER BY stop_sequence ASC";
        final p_2 _statement = p_2.i(_sql, 2);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(tripId, _argIndex);
        }
        _argIndex = 2;
        _statement.j0(_argIndex, showTechnical ? 1 : 0);
        return t_2.a(new StopTimeLoader(this, _statement));
    }

    @Override
    public final a_2 getTripRoute(String tripId) {
        // Returns an empty result when the trip id is unknown, because the inner SELECT is then
        // NULL.
        final String _sql = "SELECT * FROM routes WHERE route_id = (SELECT route_id FROM trips WHERE trip_id = ?)";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(tripId, _argIndex);
        }
        return t_2.a(new RouteLoader(this, _statement));
    }

    @Override
    public final a_2 getOutgoingTransfers(final String tripId) {
        // Selects transfers that leave from this trip; getIncomingTransfers is the mirror query on
        // to_trip_id.
        final String _sql = "select * from transfers where from_trip_id = ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(tripId, _argIndex);
        }
        return t_2.a(new TransferLoader(this, _statement));
    }

    @Override
    public final a_2 getAgencyIds(final String stopID) {
        // The DISTINCT agency ids of every route serving this stop; there is no technical-stop
        // filter here.
        final String _sql = "SELECT DISTINCT routes.agency_id FROM routes JOIN trips ON trips.route_id = routes.route_id JOIN stop_times ON trips.trip_id = stop_times.trip_id WHERE stop_id = ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (stopID == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopID, _argIndex);
        }
        return t_2.a(new StringColumnListQuery(this, _statement));
    }

    @Override
    public final a_2 getStopTime(String tripId, int stopSequence) {
        // Picks the stop_times row at one exact stop_sequence of the trip; the sequence number is
        // argument 2.
        final String _sql = "SELECT * FROM stop_times WHERE stop_times.trip_id = ? AND stop_times.stop_sequence = ? LIMIT 1";
        final p_2 _statement = p_2.i(_sql, 2);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(tripId, _argIndex);
        }
        _argIndex = 2;
        _statement.j0(_argIndex, stopSequence);
        return t_2.a(new StopTimeLoader2(this, _statement));
    }

    @Override
    public final a_2 getSiriIds(final String stopId) {
        // LIMIT 1 returns at most one siri_id column value for the stop.
        final String _sql = "SELECT siri_id FROM stops WHERE stop_id = ? LIMIT 1";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        return t_2.a(new StringColumnListQuery2(this, _statement));
    }

    @Override
    public final a_2 getRoutesForStop(String stopId, boolean showTechnical) {
        // DISTINCT over whole route rows collapses the many stop_times matches of one route into
        // one row.
        final String _sql = "SELECT DISTINCT routes.* FROM stop_times JOIN trips ON stop_times.trip_id = trips.trip_id JOIN routes ON trips.route_id = routes.route_id WHERE stop_times.stop_id = ? AND (? OR stop_times.drop_off_type != 1 OR stop_times.pickup_type != 1)";
        final p_2 _statement = p_2.i(_sql, 2);
        int _argIndex = 1;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        _argIndex = 2;
        _statement.j0(_argIndex, showTechnical ? 1 : 0);
        return t_2.a(new RoutesLoader(this, _statement));
    }

    @Override
    public final a_2 getPlatformCode(final String tripId, final String stopId) {
        // If the trip visits this stop more than once, LIMIT 1 without ORDER BY returns one of
        // those platform codes.
        final String _sql = "SELECT platform_code FROM stop_times WHERE trip_id = ? AND stop_id = ? LIMIT 1";
        final p_2 _statement = p_2.i(_sql, 2);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(tripId, _argIndex);
        }
        _argIndex = 2;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        return t_2.a(new NullableStringColumnQuery(this, _statement));
    }

    @Override
    public final a_2 findPathsBetween(String routeId, String stopId, boolean showTechnical) {
        // The inner join with Calendar keeps only trips that have a Calendar row and returns its
        // real weekday flags and date range; calendar-less trips with added dates are covered by
        // findStopTimesBetween. As there, the row where this stop is the trip's last stop is
        // dropped.
        final String _sql = "select trips.last_stop_id AS last_stop_id,  route_text_color, route_color, route_long_name, routes.route_id, route_short_name, stop_headsign, trip_headsign, departure_time_sod, arrival_time_sod, monday, tuesday, wednesday, thursday, friday, saturday, sunday, trips.trip_id AS trip_id, start_date, end_date, Calendar.service_id AS service_id from stops join stop_times on stops.stop_id = stop_times.stop_id join trips on stop_times.trip_id = trips.trip_id join Calendar on trips.service_id = Calendar.service_id join routes on trips.route_id = routes.route_id where stop_times.stop_id not like trips.last_stop_id and trips.route_id = ? and stops.stop_id=? and (? or stop_times.pickup_type != 1 or stop_times.drop_off_type != 1)";
        final p_2 _statement = p_2.i(_sql, 3);
        int _argIndex = 1;
        if (routeId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(routeId, _argIndex);
        }
        _argIndex = 2;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        _argIndex = 3;
        _statement.j0(_argIndex, showTechnical ? 1 : 0);
        return t_2.a(new RouteRowLoader(this, _statement));
    }

    @Override
    public final a_2 searchStops(String pattern) {
        // The caller supplies any wildcards: a pattern of Cent% matches names that begin with
        // Cent, while a pattern with no % or _ matches only names that LIKE treats as equal to it.
        final String _sql = "SELECT * FROM stops WHERE stop_name LIKE ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (pattern == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(pattern, _argIndex);
        }
        return t_2.a(new StopLoader2(this, _statement));
    }

    @Override
    public final a_2 getTripStartTime(final String trip) {
        // Treats stop_sequence 1 as the trip's start, so a trip whose sequence does not start at 1
        // gives no row.
        final String _sql = "select departure_time_sod from stop_times where trip_id = ? and stop_sequence = 1 limit 1";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (trip == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(trip, _argIndex);
        }
        return t_2.a(new IntQueryCallable(this, _statement));
    }

    @Override
    public final a_2 findLastStopName(String trip) {
        // Joins through trips.last_stop_id, so the name comes from the stop stored as the trip's
        // last stop, not from the highest stop_sequence.
        final String _sql = "select stops.stop_name from stops join trips on stops.stop_id = trips.last_stop_id where trips.trip_id = ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (trip == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(trip, _argIndex);
        }
        return t_2.a(new StringColumnQuery(this, _statement));
    }

    @Override
    public final a_2 getMajorStopsInArea(double latMin, double lngMin, double latMax, double lngMax) {
        // Limits results to stops served by route_type 2 routes inside an inclusive box; DISTINCT
        // removes the repeats that many stop_times rows would cause.
        final String _sql = "SELECT DISTINCT stops.* FROM routes JOIN trips ON routes.route_id = trips.route_id JOIN stop_times ON stop_times.trip_id = trips.trip_id JOIN stops ON stop_times.stop_id = stops.stop_id WHERE routes.route_type = 2 AND stops.stop_lat >= ? AND stops.stop_lat <= ? AND stops.stop_lon >= ? AND stops.stop_lon <= ?";
        final p_2 _statement = p_2.i(_sql, 4);
        int _argIndex = 1;
        // The binding order is latMin, latMax, lngMin, lngMax, following the SQL rather than the
        // parameter list; a stop exactly on an edge is included.
        _statement.D(latMin, _argIndex);
        _argIndex = 2;
        _statement.D(latMax, _argIndex);
        _argIndex = 3;
        _statement.D(lngMin, _argIndex);
        _argIndex = 4;
        _statement.D(lngMax, _argIndex);
        return t_2.a(new StopLoader(this, _statement));
    }

    @Override
    public final a_2 getFirstStopName(String tripId) {
        // Relies on stop_sequence 1 being the first stop; LIMIT 1 keeps one name.
        final String _sql = "select stops.stop_name from stops join stop_times on stops.stop_id = stop_times.stop_id where stop_times.trip_id = ? and stop_times.stop_sequence = 1 limit 1";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(tripId, _argIndex);
        }
        return t_2.a(new SingleStringQuery2(this, _statement));
    }

    @Override
    public final a_2 getStopDescriptions(String stopId) {
        // Has no LIMIT, so a duplicated stop_id yields one description per duplicate row.
        final String _sql = "select stops.stop_desc from stops where stops.stop_id = ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        return t_2.a(new NullableStringListQuery2(this, _statement));
    }

    @Override
    public final a_2 getRemovedDates(String trip) {
        // exception_type 2 marks dates on which service is removed; the dates come back in
        // ascending order.
        final String _sql = "SELECT calendar_dates.* FROM calendar_dates JOIN trips ON calendar_dates.service_id = trips.service_id WHERE exception_type = 2 AND trip_id = ? ORDER BY date ASC";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (trip == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(trip, _argIndex);
        }
        return t_2.a(new CalendarExceptionsQuery(this, _statement));
    }

    @Override
    public final a_2 getTripShortName(String tripId) {
        // Has no LIMIT, unlike getTripShapeId, so duplicate trip rows would yield several names.
        final String _sql = "SELECT trip_short_name FROM trips WHERE trip_id = ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(tripId, _argIndex);
        }
        return t_2.a(new SingleStringQuery(this, _statement));
    }

    @Override
    public final a_2 getShapeIdsAtStop(String stopId) {
        // Only stop_times at this stop are joined, and DISTINCT leaves one row per shape id.
        final String _sql = "SELECT DISTINCT(trips.shape_id) FROM trips JOIN stop_times ON trips.trip_id = stop_times.trip_id WHERE stop_times.stop_id = ? AND trips.shape_id LIKE ?";
        final p_2 _statement = p_2.i(_sql, 2);
        int _argIndex = 1;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        _argIndex = 2;
        // A fixed % is bound for the LIKE, which matches any non-null shape_id, so trips without a
        // shape are left out.
        _statement.v0("%", _argIndex);
        return t_2.a(new StringListQueryCallable(this, _statement));
    }

    @Override
    public final a_2 getBlockTrips(final String block) {
        // Each trip's first stop (stop_sequence 1) supplies the departure_time_sod used to order
        // the trips of the block; a trip with no sequence 1 row drops out.
        final String _sql = "SELECT trips.trip_id FROM trips JOIN stop_times ON trips.trip_id = stop_times.trip_id WHERE trips.block_id = ? AND stop_times.stop_sequence = 1 ORDER BY stop_times.departure_time_sod ASC";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (block == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(block, _argIndex);
        }
        return t_2.a(new StringColumnListQueryAlt(this, _statement));
    }

    @Override
    public final a_2 getFareCount() {
        // Counts every fare_rules row, which gives 0 when the table is empty.
        final String _sql = "SELECT COUNT(*) FROM fare_rules";
        final p_2 _statement = p_2.i(_sql, 0);
        return t_2.a(new SingleIntQuery(this, _statement));
    }

    @Override
    public final a_2 getTripCalendars(String tripID) {
        // All Calendar rows for the trip's service, earliest start_date first.
        final String _sql = "SELECT calendar.* FROM calendar JOIN trips ON calendar.service_id = trips.service_id WHERE trip_id = ? ORDER BY start_date ASC";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (tripID == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(tripID, _argIndex);
        }
        return t_2.a(new CalendarListMapper(this, _statement));
    }

    @Override
    public final a_2 getStopZone(final String stopId) {
        // At most one zone_id is returned; an unknown stop yields no rows.
        final String _sql = "SELECT zone_id FROM stops WHERE stop_id = ? LIMIT 1";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        return t_2.a(new StringQueryCallable(this, _statement));
    }

    @Override
    public final v5.a_2 getFare(String fromStopId, String toStopId) {
        // route_id = '' selects only rules stored with an empty route id, that is, fares that
        // depend on zones alone; the two stop ids are turned into zones as in getFareForRoute.
        final String _sql = "SELECT * FROM fare_attributes WHERE fare_id = (SELECT fare_id FROM fare_rules WHERE origin_id = (SELECT zone_id FROM stops WHERE stop_id = ? LIMIT 1) AND destination_id = (SELECT zone_id FROM stops WHERE stop_id = ?) AND route_id = '')";
        final p_2 _statement = p_2.i(_sql, 2);
        int _argIndex = 1;
        if (fromStopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(fromStopId, _argIndex);
        }
        _argIndex = 2;
        if (toStopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(toStopId, _argIndex);
        }
        FareLoader callable = new FareLoader(this, _statement);
        return new v5.a_2(callable);
    }

    @Override
    public final a_2 getRouteStopIds(final String routeId) {
        // The IN subquery gathers every trip of the route, and DISTINCT keeps each stop id once;
        // the result has no ORDER BY.
        final String _sql = "SELECT DISTINCT stop_id FROM stop_times WHERE trip_id IN(SELECT trips.trip_id FROM trips WHERE trips.route_id=?)";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (routeId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(routeId, _argIndex);
        }
        return t_2.a(new StringColumnQuery2(this, _statement));
    }

    @Override
    public final a_2 searchStopsAfter(int stopSequence, String tripId, String pattern) {
        // stop_sequence > ? is strict, so the stop at the given sequence is excluded; the result
        // has no ORDER BY.
        final String _sql = "select stops.* from stop_times join stops on stop_times.stop_id = stops.stop_id where trip_id = ? and stop_sequence > ? and stop_name LIKE ?";
        final p_2 _statement = p_2.i(_sql, 3);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(tripId, _argIndex);
        }
        _argIndex = 2;
        // The sequence is argument 2 even though it is the first Java parameter, because it is the
        // second ? mark in the SQL.
        _statement.j0(_argIndex, stopSequence);
        _argIndex = 3;
        if (pattern == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(pattern, _argIndex);
        }
        return t_2.a(new StopListQuery(this, _statement));
    }

    @Override
    public final a_2 getAgencyById(final String agencyId) {
        // Has no LIMIT, so every agency row with this id is returned.
        final String _sql = "SELECT * FROM agencies WHERE agency_id = ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (agencyId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(agencyId, _argIndex);
        }
        return t_2.a(new AgencyListQuery(this, _statement));
    }

    @Override
    public final a_2 getRoutesByAgency(String id) {
        // Routes come back in route_sort_order; where rows with a NULL order fall depends on the
        // database's NULL ordering.
        final String _sql = "SELECT * FROM routes WHERE agency_id = ? ORDER BY route_sort_order";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(id, _argIndex);
        }
        return t_2.a(new RouteLoader2(this, _statement));
    }

    @Override
    public final a_2 getTripIds(String stopId) {
        // DISTINCT gives each trip once, even when the trip visits the stop more than once.
        final String _sql = "SELECT DISTINCT stop_times.trip_id FROM stop_times WHERE stop_times.stop_id = ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        return t_2.a(new StringColumnListQuery22(this, _statement));
    }

    @Override
    public final a_2 getShapeCoordinates(String shapeId) {
        // The aliases lat and lon rename the columns for the result class, and ordering by
        // shape_pt_sequence keeps the points in drawing order.
        final String _sql = "SELECT shapes.shape_pt_lat AS lat, shapes.shape_pt_lon as lon FROM shapes WHERE shapes.shape_id = ? ORDER BY shapes.shape_pt_sequence ASC";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (shapeId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(shapeId, _argIndex);
        }
        return t_2.a(new CoordinatesQuery(this, _statement));
    }

    @Override
    public final a_2 getStopsAfter(String tripId, int stopSequence, boolean showTechnical) {
        // Strictly later stops of the trip in travel order, filtered by the technical-stop switch
        // bound as argument 3.
        final String _sql = "SELECT * FROM stop_times WHERE trip_id = ? AND stop_sequence > ? AND (? OR stop_times.drop_off_type != 1 OR stop_times.pickup_type != 1) ORDER BY stop_sequence ASC";
        final p_2 _statement = p_2.i(_sql, 3);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(tripId, _argIndex);
        }
        _argIndex = 2;
        _statement.j0(_argIndex, stopSequence);
        _argIndex = 3;
        _statement.j0(_argIndex, showTechnical ? 1 : 0);
        return t_2.a(new StopTimeListQuery(this, _statement));
    }

    @Override
    public final a_2 dataCount() {
        // Counts agency rows, so it returns 0 when the agencies table is empty.
        final String _sql = "SELECT COUNT(*) FROM agencies";
        final p_2 _statement = p_2.i(_sql, 0);
        return t_2.a(new FirstIntQuery(this, _statement));
    }

    @Override
    public final a_2 searchRoutes(String pattern) {
        // The same pattern fills both ? marks, so a route matches if either its long or its short
        // name is LIKE the pattern.
        final String _sql = "SELECT DISTINCT * FROM routes WHERE route_long_name LIKE ? OR route_short_name LIKE ?";
        final p_2 _statement = p_2.i(_sql, 2);
        int _argIndex = 1;
        if (pattern == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(pattern, _argIndex);
        }
        _argIndex = 2;
        if (pattern == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(pattern, _argIndex);
        }
        return t_2.a(new RouteListQuery(this, _statement));
    }

    /**
     * Every stop inside an inclusive box, whether served or not. The argument order is the same as
     * in getMajorStopsInArea: lat bounds are args 1 and 3, lon bounds are args 2 and 4.
     */
    @Override
    public final a_2 getStopsInArea(double latMin, double lngMin, double latMax,
                                                  double lngMax) {
        final String _sql = "SELECT DISTINCT * FROM stops WHERE stop_lat >= ? AND stop_lat <= ? AND stop_lon >= ? AND stop_lon <= ?";
        final p_2 _statement = p_2.i(_sql, 4);
        // Arguments 1 and 2 hold the latitude bounds and 3 and 4 the longitude bounds, in the
        // order the SQL tests them; edges are inclusive, and DISTINCT * removes only fully
        // identical stop rows.
        int _argIndex = 1;
        _statement.D(latMin, _argIndex);
        _argIndex = 2;
        _statement.D(latMax, _argIndex);
        _argIndex = 3;
        _statement.D(lngMin, _argIndex);
        _argIndex = 4;
        _statement.D(lngMax, _argIndex);
        return t_2.a(new StopListCallable(this, _statement));
    }

    @Override
    public final v5.a_2 getRouteFare(String routeId, String fromZoneId, String toZoneId) {
        // Takes zone ids directly, unlike getFareForRoute, which derives them from stop ids; the ?
        // order is route, origin, destination.
        final String _sql = "SELECT * FROM fare_attributes WHERE fare_id = (SELECT fare_id FROM fare_rules WHERE route_id = ? AND origin_id = ? AND destination_id = ?)";
        final p_2 _statement = p_2.i(_sql, 3);
        int _argIndex = 1;
        if (routeId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(routeId, _argIndex);
        }
        _argIndex = 2;
        if (fromZoneId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(fromZoneId, _argIndex);
        }
        _argIndex = 3;
        if (toZoneId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(toZoneId, _argIndex);
        }
        FareQuery callable = new FareQuery(this, _statement);
        return new v5.a_2(callable);
    }

    @Override
    public final a_2 getServiceDates(String serviceId) {
        // Returns every calendar_dates row of the service, both added and removed dates, in no set
        // order.
        final String _sql = "select * from calendar_dates where service_id = ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (serviceId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(serviceId, _argIndex);
        }
        return t_2.a(new CalendarDatesQuery(this, _statement));
    }

    @Override
    public final a_2 getIncomingTransfers(final String tripId) {
        final String _sql = "select * from transfers where to_trip_id = ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(tripId, _argIndex);
        }
        return t_2.a(new TransferRowLoader(this, _statement));
    }

    @Override
    public final a_2 getStop(String stopId) {
        // Has no LIMIT, so a duplicated stop_id yields several rows.
        final String _sql = "SELECT * FROM stops WHERE stop_id=?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        return t_2.a(new StopLoader3(this, _statement));
    }

    @Override
    public final a_2 getRouteById(String routeId) {
        // LIMIT 1 yields at most one route.
        final String _sql = "SELECT * FROM routes WHERE route_id=? LIMIT 1";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (routeId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(routeId, _argIndex);
        }
        return t_2.a(new RouteQuery(this, _statement));
    }

    @Override
    public final a_2 getTripDetails(String tripId) {
        // LIMIT 1 yields at most one trip row.
        final String _sql = "select * from trips where trip_id = ? limit 1";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(tripId, _argIndex);
        }
        return t_2.a(new TripLoader2(this, _statement));
    }

    @Override
    public final a_2 findStopsByRadius(Double lat, Double lng,
                                                                int limit) {
        // Orders stops by a weighted squared distance, with latitude difference times 2 and
        // longitude difference times 0.5. A stop 0.01 away in latitude scores 0.0002, while one
        // 0.01 away in longitude scores 0.00005. Each coordinate fills two ? marks because it is
        // squared as a product.
        final String _sql = "SELECT DISTINCT stops.stop_id FROM stops ORDER BY ((stop_lat-?)*(stop_lat-?)*2+(stop_lon-?)*(stop_lon-?)*0.5) ASC LIMIT ?";
        final p_2 _statement = p_2.i(_sql, 5);
        int _argIndex = 1;
        if (lat == null) {
            // A null coordinate goes through this other branch; if NULL reaches the arithmetic,
            // every score becomes NULL and the order no longer reflects distance.
            _statement.L(_argIndex);
        } else {
            _statement.D(lat, _argIndex);
        }
        _argIndex = 2;
        if (lat == null) {
            _statement.L(_argIndex);
        } else {
            _statement.D(lat, _argIndex);
        }
        _argIndex = 3;
        if (lng == null) {
            _statement.L(_argIndex);
        } else {
            _statement.D(lng, _argIndex);
        }
        _argIndex = 4;
        if (lng == null) {
            _statement.L(_argIndex);
        } else {
            _statement.D(lng, _argIndex);
        }
        _argIndex = 5;
        // The fifth ? mark is the LIMIT, the largest number of stop ids returned.
        _statement.j0(_argIndex, limit);
        return t_2.a(new ColumnListLoader(this, _statement));
    }

    @Override
    public final v5.a_2 getZoneFare(String fromZoneId, String toZoneId) {
        // Zone-only fare: route_id = '' restricts the match to rules stored without a route.
        final String _sql = "SELECT * FROM fare_attributes WHERE fare_id = (SELECT fare_id FROM fare_rules WHERE origin_id = ? AND destination_id = ? AND route_id = '')";
        final p_2 _statement = p_2.i(_sql, 2);
        int _argIndex = 1;
        if (fromZoneId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(fromZoneId, _argIndex);
        }
        _argIndex = 2;
        if (toZoneId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(toZoneId, _argIndex);
        }
        FareListQueryCallable callable = new FareListQueryCallable(this, _statement);
        return new v5.a_2(callable);
    }

    @Override
    public final a_2 getTripShapeId(String tripId) {
        // Returns one shape_id at most; the value may be NULL when the trip has no shape.
        final String _sql = "SELECT shape_id FROM trips WHERE trip_id = ? LIMIT 1";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(tripId, _argIndex);
        }
        return t_2.a(new ShapeIdMapper(this, _statement));
    }

    @Override
    public final a_2 findTripsFiltered(String stopId, int newTrip,
                                                                      int from, int _whereColumn,
                                                                      int _andWhere, boolean fines,
                                                                      boolean _packageNames) {
        // Returns departures from one stop within a time window on one day. A row passes the
        // calendar test in one of two ways: its Calendar range covers the date, its weekday flag
        // is set, no removal exception exists for the date, and it passes the technical-stop
        // switch; or a calendar_dates row of exception_type 1 adds the date. Because AND binds
        // tighter than OR, the second way ignores the technical-stop switch. The LEFT JOIN lets
        // trips without a Calendar row reach the added-date test, and the fst join drops trips
        // that have no stop_sequence 1.
        final String _sql = "SELECT trips.last_stop_id, trips.wheelchair_accessible, stop_times.stop_sequence, routes.route_id, routes.agency_id, trips.trip_id, trips.trip_short_name, stop_times.stop_id, routes.route_short_name, routes.route_long_name, routes.route_color, routes.route_text_color, trips.trip_headsign, stop_times.stop_headsign, stop_times.departure_time_sod, stop_times.arrival_time_sod, ? AS date, routes.route_type, stop_times.platform_code, fst.stop_id AS first_stop_id, stop_times.pickup_type AS pickup_type, stop_times.drop_off_type AS drop_off_type   FROM stop_times  JOIN trips ON stop_times.trip_id = trips.trip_id  JOIN routes ON trips.route_id = routes.route_id  LEFT JOIN Calendar ON Calendar.service_id = trips.service_id  JOIN stop_times AS fst ON trips.trip_id = fst.trip_id AND fst.stop_sequence = 1  WHERE stop_times.stop_id = ? AND stop_times.departure_time_sod>=? AND stop_times.departure_time_sod<?  AND (? OR stop_times.stop_sequence != (SELECT st1.stop_sequence FROM stop_times AS st1 WHERE trip_id = trips.trip_id AND (? OR st1.drop_off_type != 1 OR st1.pickup_type != 1) ORDER BY st1.stop_sequence DESC LIMIT 1)) AND ((Calendar.start_date<=? AND Calendar.end_date>=? AND ((? = 0 AND Calendar.monday = 1) OR (? = 1 AND Calendar.tuesday = 1) OR (? = 2 AND Calendar.wednesday = 1) OR (? = 3 AND Calendar.thursday = 1) OR (? = 4 AND Calendar.friday = 1) OR (? = 5 AND Calendar.saturday = 1) OR (? = 6 AND Calendar.sunday = 1))  AND NOT EXISTS(SELECT 1 FROM calendar_dates WHERE calendar_dates.date = ? AND calendar_dates.service_id=trips.service_id AND calendar_dates.exception_type=2))  AND (? OR stop_times.pickup_type != 1 OR stop_times.drop_off_type != 1)  OR EXISTS(SELECT 1 FROM calendar_dates WHERE calendar_dates.date = ? AND calendar_dates.service_id=trips.service_id AND calendar_dates.exception_type=1))  ORDER BY stop_times.departure_time_sod ASC";
        // There are 18 ? marks; newTrip fills 5 of them, from fills 7, and each boolean fills one
        // or two.
        final p_2 _statement = p_2.i(_sql, 18);
        int _argIndex = 1;
        // The first ? is echoed as the date column of every row and is later compared with
        // Calendar dates and calendar_dates.date, so newTrip must use the same encoding as those
        // columns.
        _statement.j0(_argIndex, newTrip);
        _argIndex = 2;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        _argIndex = 3;
        // Lower bound, inclusive: with 100 here and 200 as argument 4, a departure at 100 is kept
        // and one at 200 is not.
        _statement.j0(_argIndex, _whereColumn);
        _argIndex = 4;
        // Upper bound, exclusive.
        _statement.j0(_argIndex, _andWhere);
        _argIndex = 5;
        // With 1, rows at the trip's last stop are kept; with 0, a row is dropped when its
        // stop_sequence equals the trip's highest qualifying sequence.
        _statement.j0(_argIndex, fines ? 1 : 0);
        _argIndex = 6;
        // Decides which stops count when that highest sequence is found: with 0, stops where both
        // pickup and drop-off are 1 are skipped, so the last real stop is treated as the end.
        _statement.j0(_argIndex, _packageNames ? 1 : 0);
        _argIndex = 7;
        // Arguments 7 and 8 make the Calendar range inclusive at both ends: start_date <= date and
        // end_date >= date.
        _statement.j0(_argIndex, newTrip);
        _argIndex = 8;
        _statement.j0(_argIndex, newTrip);
        // Parameters 9 to 15 compare the same weekday index against each Calendar day column
        _argIndex = 9;
        // Index 0 is monday through 6 for sunday; from = 2 matches only trips whose Calendar row
        // has wednesday = 1, and a value outside 0 to 6 matches none of the seven tests.
        _statement.j0(_argIndex, from);
        _argIndex = 10;
        _statement.j0(_argIndex, from);
        _argIndex = 11;
        _statement.j0(_argIndex, from);
        _argIndex = 12;
        _statement.j0(_argIndex, from);
        _argIndex = 13;
        _statement.j0(_argIndex, from);
        _argIndex = 14;
        _statement.j0(_argIndex, from);
        _argIndex = 15;
        _statement.j0(_argIndex, from);
        _argIndex = 16;
        // Any calendar_dates row with exception_type 2 for this date and service drops the trip
        // from the Calendar-based branch.
        _statement.j0(_argIndex, newTrip);
        _argIndex = 17;
        // The second use of the boolean from argument 6 is the per-row technical-stop filter, and
        // it applies only to the Calendar-based branch.
        _statement.j0(_argIndex, _packageNames ? 1 : 0);
        _argIndex = 18;
        // An exception_type 1 row for this date admits the trip even when its Calendar test fails
        // or it has no Calendar row.
        _statement.j0(_argIndex, newTrip);
        return t_2.a(new DepartureMapper(this, _statement));
    }

    @Override
    public final a_2 getDirectionIds(String stopId) {
        // DISTINCT direction_id values of trips serving the stop; a NULL direction can appear as
        // one of the values.
        final String _sql = "SELECT DISTINCT trips.direction_id FROM trips JOIN stop_times ON trips.trip_id = stop_times.trip_id WHERE stop_times.stop_id = ?";
        final p_2 _statement = p_2.i(_sql, 1);
        int _argIndex = 1;
        if (stopId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.v0(stopId, _argIndex);
        }
        return t_2.a(new IntegerListQuery(this, _statement));
    }
}
