/*
 * Keeps one lazily built query client for the server and runs route, stop, stop-routes and trip
 * stop-times queries through it. Each query method gets the client from getApi, adds the feed
 * prefix "1:" to the id, and wraps the query in a request together with a mapper. The fetch
 * methods read the response data and copy it into the app's Stop or StopRecord types, stripping
 * the prefix from returned ids. queryTripStopTimes hands the wrapper back to its caller instead.
 */
package lv.dravobex.pieturas;

import app.transit.query.GetRouteQuery;
import app.transit.query.GetStopQuery;
import app.transit.query.GetStopRoutesQuery;
import app.transit.query.GetTripStopTimesQuery;
import app.status.Availability;

import java.util.ArrayList;

public final class OfflineData {
    /**
     * Cached client, null until the first getApi call; every query method reads it through getApi.
     */
    public static z1.b_2 api;

    public static z1.b_2 getApi() {
        // Only the first call builds the client; later calls return the same instance.
        if (api == null) {
            z1.b_2.a_2 builder = new z1.b_2.a_2();
            builder.e = "https://transit-backend.example/pieturas/otp/routers/default/index/graphql";
            // HTTP transport for queries
            l2.e_2.a_2 transportBuilder = new l2.e_2.a_2();
            String serverUrl = builder.e;
            transportBuilder.a = serverUrl;
            // The transport clears its own interceptor list and copies in the builder's, so both
            // lists hold the same items.
            ArrayList httpInterceptors = builder.c;
            ArrayList transportInterceptors = transportBuilder.b;
            transportInterceptors.clear();
            transportInterceptors.addAll(httpInterceptors);
            String transportUrl = transportBuilder.a;
            b2.c composer;
            // The server URL is set a few lines above, so as the code stands composer is created
            // and the exception below is not reached.
            if (transportUrl != null) {
                composer = new b2.c(transportUrl);
            } else {
                composer = null;
            }
            if (composer == null) {
                throw new IllegalStateException("No HttpRequestComposer found. Use 'httpRequestComposer' or 'serverUrl'");
            }
            l2.e_2 httpTransport = new l2.e_2(composer, new l2.a_2(), transportInterceptors, false);
            // web socket transport for subscriptions
            String subscriptionUrl = builder.e;
            k2.a_2 subscriptionTransport;
            // The HTTP transport is reused for subscriptions only when no URL is set; with the URL
            // set above, the socket branch is taken.
            if (subscriptionUrl == null) {
                subscriptionTransport = httpTransport;
            } else {
                m2.g_2.a_2 socketBuilder = new m2.g_2.a_2();
                subscriptionTransport = new m2.g_2(subscriptionUrl, socketBuilder.a, new m2.a_2(), 60000L, new m2.c.a_2(0), null);
            }
            a2.g_2.a_2 adaptersBuilder = builder.a;
            a2.g_2 adapters = new a2.g_2(adaptersBuilder.a, adaptersBuilder.b);
            ArrayList interceptors = builder.b;
            a2.i_2 executionContext = builder.d;
            api = new z1.b_2(httpTransport, adapters, subscriptionTransport, interceptors, executionContext);
        }
        return api;
    }

    /**
     * Looks up a route and copies its fields into a StopRecord. It
     * returns null when the response has no data or no route.
     */
    public static StopRecord fetchRoute(String routeId) {
        z1.b_2 client = getApi();
        // getApi has already stored this client, so writing it back leaves the field unchanged.
        api = client;
        // ids on the server carry the feed prefix "1:"
        GetRouteQuery query = new GetRouteQuery(androidx.activity.f_2.b("1:", routeId));
        // The query methods differ only in the query class and the mapper: fetchRoute uses s2.t_2
        // with 8, and the others use t1.s_2 with 8, 9 and 10.
        i6.a_2 request = com.google.android.gms.internal.play_billing.k2_2.E(new z1.a_2<>(client, query)).A(o6.a_2.a);
        s2.t_2 mapper = new s2.t_2(8);
        GetRouteQuery.Data data = (GetRouteQuery.Data) ((a2.e_2) new h6.a_2<>(request, mapper).a()).c;
        if (data == null) {
            return null;
        }
        GetRouteQuery.Route route = data.route;
        if (route == null) {
            return null;
        }
        StopRecord stopRecord = new StopRecord();
        // StopRecord fields carry route data under other names: gtfsId goes into shortName,
        // shortName into code, longName into description, color into zoneId, textColor into
        // parentId, the agency id into longName, type into sequence and desc into url.
        stopRecord.shortName = TransitStops.stripFeedPrefix(route.gtfsId);
        stopRecord.code = route.shortName;
        stopRecord.description = route.longName;
        // Only code and description are defaulted to empty strings; zoneId, parentId and url keep
        // any null from the response.
        if (stopRecord.code == null) {
            stopRecord.code = "";
        }
        if (stopRecord.description == null) {
            stopRecord.description = "";
        }
        stopRecord.zoneId = route.color;
        stopRecord.parentId = route.textColor;
        stopRecord.longName = TransitStops.stripFeedPrefix(route.agency.gtfsId);
        stopRecord.sequence = route.type;
        stopRecord.url = route.desc;
        return stopRecord;
    }

    /**
     * Looks up a stop and returns it as a Stop. It returns null when the response
     * has no data or no stop.
     */
    public static Stop fetchStop(String stopId) {
        z1.b_2 client = getApi();
        api = client;
        GetStopQuery query = new GetStopQuery(androidx.activity.f_2.b("1:", stopId));
        i6.a_2 request = com.google.android.gms.internal.play_billing.k2_2.E(new z1.a_2<>(client, query)).A(o6.a_2.a);
        t1.s_2 mapper = new t1.s_2(8);
        GetStopQuery.Data data = (GetStopQuery.Data) ((a2.e_2) new h6.a_2<>(request, mapper).a()).c;
        Stop p = new Stop();
        if (data == null) {
            return null;
        }
        GetStopQuery.Stop stop = data.stop;
        if (stop == null) {
            return null;
        }
        p.stopId = TransitStops.stripFeedPrefix(stop.gtfsId);
        p.stopName = stop.name;
        p.stopLon = stop.lon;
        p.stopLat = stop.lat;
        p.stopDesc = stop.desc;
        p.stopCode = stop.code;
        // Only POSSIBLE gives 1; any other availability value, including null, gives 0.
        p.wheelchairBoarding = stop.wheelchairBoarding == Availability.POSSIBLE ? 1 : 0;
        return p;
    }

    /**
     * Returns one StopRecord per route serving the stop, with the same field mapping as
     * fetchRoute. An unknown stop gives an empty list.
     */
    public static ArrayList<StopRecord> fetchStopRoutes(String stopId) {
        z1.b_2 client = getApi();
        api = client;
        GetStopRoutesQuery query = new GetStopRoutesQuery(androidx.activity.f_2.b("1:", stopId));
        i6.a_2 request = com.google.android.gms.internal.play_billing.k2_2.E(new z1.a_2<>(client, query)).A(o6.a_2.a);
        t1.s_2 mapper = new t1.s_2(9);
        GetStopRoutesQuery.Data data = (GetStopRoutesQuery.Data) ((a2.e_2) new h6.a_2<>(request, mapper).a()).c;
        ArrayList<StopRecord> routes = new ArrayList<>();
        // Missing data and a missing stop are both treated as an unknown stop, unlike fetchRoute
        // and fetchStop, which return null.
        GetStopRoutesQuery.StopRoutes stop = data == null ? null : data.stop;
        if (stop == null) {
            return routes;
        }
        // Routes are added in the order the server returns them.
        for (GetStopRoutesQuery.Route route : stop.routes) {
            StopRecord stopRecord = new StopRecord();
            stopRecord.shortName = TransitStops.stripFeedPrefix(route.gtfsId);
            stopRecord.code = route.shortName;
            stopRecord.description = route.longName;
            if (stopRecord.code == null) {
                stopRecord.code = "";
            }
            if (stopRecord.description == null) {
                stopRecord.description = "";
            }
            stopRecord.zoneId = route.color;
            stopRecord.parentId = route.textColor;
            stopRecord.longName = TransitStops.stripFeedPrefix(route.agency.gtfsId);
            stopRecord.sequence = route.type;
            stopRecord.url = route.desc;
            routes.add(stopRecord);
        }
        return routes;
    }

    /**
     * Unlike the fetch methods, this does not call a() on the wrapper it builds. It returns the
     * wrapper, so no trip data is read here and the caller reads the result.
     */
    public static h6.a_2 queryTripStopTimes(String tripId) {
        z1.b_2 client = getApi();
        api = client;
        GetTripStopTimesQuery query = new GetTripStopTimesQuery(androidx.activity.f_2.b("1:", tripId));
        i6.a_2 request = com.google.android.gms.internal.play_billing.k2_2.E(new z1.a_2<>(client, query)).A(o6.a_2.a);
        t1.s_2 mapper = new t1.s_2(10);
        return new h6.a_2<>(request, mapper);
    }
}
