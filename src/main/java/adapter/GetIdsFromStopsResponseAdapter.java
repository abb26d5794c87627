/*
 * Converts the GetIdsFromStopsQuery response between JSON and its data objects: a writes an
 * object's fields through writer, and e reads them back through reader. Each enum has one
 * stateless instance, and each level hands its child to the next: the stops list goes to Stop,
 * each stop's routes go to Route, and each route's agency goes to Agency. Readers loop on
 * reader.Y, whose result is the next field's position in fieldNames. They fill locals and build
 * the object once Y returns any other value.
 */
package adapter;

import a2.a_2;
import a2.g_2;
import a2.m_2;
import a2.n_2;
import a2.o_2;
import app.transit.query.GetIdsFromStopsQuery;
import e2.d_2;
import e2.e_2;
import java.util.Arrays;
import java.util.List;

/**
 * Top-level data of GetIdsFromStopsQuery: an optional list of optional stops, each through the
 * nested Stop adapter, then its routes through Route and their agency through Agency.
 */
public enum GetIdsFromStopsResponseAdapter implements a_2 {
    INSTANCE;

    /**
     * Case numbers in e are positions in this list, so its order must match the switch.
     */
    public static final List<String> fieldNames = Arrays.asList(
        "stops"
    );

    @Override
    public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
        GetIdsFromStopsQuery.Data data = (GetIdsFromStopsQuery.Data) value;
        // The key is written before the value on both branches, so a null list still produces a
        // stops entry.
        writer.q0("stops");

        a_2 stopsAdapter = new m_2<>(new n_2<>(new o_2<>(Stop.INSTANCE)));
        // Null is handled here with k0 rather than by the chain, so a chain that is already an n_2
        // is refused.
        if (stopsAdapter instanceof n_2) {
            throw new IllegalStateException("The adapter is already nullable");
        }
        List<GetIdsFromStopsQuery.Stop> stops = data.stops;
        // With stops null, k0 takes the value's place and the chain is not called.
        if (stops == null) {
            writer.k0();
        } else {
            stopsAdapter.a(writer, customScalarAdapters, stops);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object e(d_2 reader, g_2 customScalarAdapters) {
        // Left null unless a stops field is read.
        List<GetIdsFromStopsQuery.Stop> stops = null;

        // Fields may come in any order; a repeated field overwrites the earlier value.
        while (true) {
            switch (reader.Y(fieldNames)) {
                case 0: {
                    a_2 stopsAdapter = new m_2<>(new n_2<>(new o_2<>(Stop.INSTANCE)));
                    if (stopsAdapter instanceof n_2) {
                        throw new IllegalStateException("The adapter is already nullable");
                    }
                    // a JSON null is skipped and read as null
                    if (reader.A() == 10) {
                        reader.C();
                        stops = null;
                    } else {
                        // The chain's e returns Object, hence the unchecked cast to the list of
                        // stops.
                        stops = (List<GetIdsFromStopsQuery.Stop>) stopsAdapter.e(reader, customScalarAdapters);
                    }
                    break;
                }
                default: {
                    // No field is checked, so Data is built with stops null when the input has none.
                    return new GetIdsFromStopsQuery.Data(stops);
                }
            }
        }
    }

    /**
     * Reads and writes one stop: its gtfsId and its list of routes.
     */
    public enum Stop implements a_2 {
        INSTANCE;

        /**
         * gtfsId is case 0 and routes is case 1 in e.
         */
        public static final List<String> fieldNames = Arrays.asList(
            "gtfsId",
            "routes"
        );

        @Override
        public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
            GetIdsFromStopsQuery.Stop stop = (GetIdsFromStopsQuery.Stop) value;
            writer.q0("gtfsId");
            // gtfsId is written and read with a2.c.a in both directions.
            a2.c.a.a(writer, customScalarAdapters, stop.gtfsId);

            writer.q0("routes");
            // Unlike the stops chain, the routes chain has no n_2 layer inside m_2.
            a_2 routesAdapter = new m_2<>(new o_2<>(Route.INSTANCE));
            if (routesAdapter instanceof n_2) {
                throw new IllegalStateException("The adapter is already nullable");
            }
            List<GetIdsFromStopsQuery.Route> routes = stop.routes;
            if (routes == null) {
                writer.k0();
            } else {
                routesAdapter.a(writer, customScalarAdapters, routes);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public final Object e(d_2 reader, g_2 customScalarAdapters) {
            // Both start null; a stop without gtfsId reaches o3.a_2.g with null.
            String gtfsId = null;
            List<GetIdsFromStopsQuery.Route> routes = null;

            while (true) {
                switch (reader.Y(fieldNames)) {
                    case 0: {
                        gtfsId = (String) a2.c.a.e(reader, customScalarAdapters);
                        break;
                    }
                    case 1: {
                        a_2 routesAdapter = new m_2<>(new o_2<>(Route.INSTANCE));
                        if (routesAdapter instanceof n_2) {
                            throw new IllegalStateException("The adapter is already nullable");
                        }
                        // a JSON null is skipped and read as null
                        if (reader.A() == 10) {
                            reader.C();
                            routes = null;
                        } else {
                            routes = (List<GetIdsFromStopsQuery.Route>) routesAdapter.e(reader, customScalarAdapters);
                        }
                        break;
                    }
                    default: {
                        // Only gtfsId passes through o3.a_2.g; routes may be null.
                        o3.a_2.g(gtfsId, "gtfsId");
                        // The Stop takes gtfsId first, then routes, matching fieldNames.
                        return new GetIdsFromStopsQuery.Stop(
                            gtfsId,
                            routes
                        );
                    }
                }
            }
        }
    }

    /**
     * Reads and writes one route: its type, gtfsId and agency.
     */
    public enum Route implements a_2 {
        INSTANCE;

        public static final List<String> fieldNames = Arrays.asList(
            "type",
            "gtfsId",
            "agency"
        );

        @Override
        public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
            GetIdsFromStopsQuery.Route route = (GetIdsFromStopsQuery.Route) value;
            writer.q0("type");
            // type goes through a2.c.e, and e reads it back as an Integer with the same adapter.
            a2.c.e.a(writer, customScalarAdapters, route.type);

            writer.q0("gtfsId");
            a2.c.a.a(writer, customScalarAdapters, route.gtfsId);

            writer.q0("agency");
            a_2 agencyAdapter = new o_2<>(Agency.INSTANCE);
            if (agencyAdapter instanceof n_2) {
                throw new IllegalStateException("The adapter is already nullable");
            }
            GetIdsFromStopsQuery.Agency agency = route.agency;
            // A null agency is written with k0 after its key, as the list fields are.
            if (agency == null) {
                writer.k0();
            } else {
                agencyAdapter.a(writer, customScalarAdapters, agency);
            }
        }

        @Override
        public final Object e(d_2 reader, g_2 customScalarAdapters) {
            // Locals start null, so any field absent from the input stays null in the Route.
            Integer type = null;
            String gtfsId = null;
            GetIdsFromStopsQuery.Agency agency = null;

            while (true) {
                switch (reader.Y(fieldNames)) {
                    case 0: {
                        type = a2.c.e.e(reader, customScalarAdapters);
                        break;
                    }
                    case 1: {
                        gtfsId = (String) a2.c.a.e(reader, customScalarAdapters);
                        break;
                    }
                    case 2: {
                        a_2 agencyAdapter = new o_2<>(Agency.INSTANCE);
                        if (agencyAdapter instanceof n_2) {
                            throw new IllegalStateException("The adapter is already nullable");
                        }
                        // a JSON null is skipped and read as null
                        if (reader.A() == 10) {
                            reader.C();
                            agency = null;
                        } else {
                            agency = (GetIdsFromStopsQuery.Agency) agencyAdapter.e(reader, customScalarAdapters);
                        }
                        break;
                    }
                    default: {
                        // Only gtfsId passes through o3.a_2.g; type and agency may be null.
                        o3.a_2.g(gtfsId, "gtfsId");
                        // Constructor order is type, gtfsId, agency, the same as fieldNames.
                        return new GetIdsFromStopsQuery.Route(
                            type,
                            gtfsId,
                            agency
                        );
                    }
                }
            }
        }
    }

    /**
     * Reads and writes an agency, which carries only its gtfsId.
     */
    public enum Agency implements a_2 {
        INSTANCE;

        public static final List<String> fieldNames = Arrays.asList(
            "gtfsId"
        );

        @Override
        public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
            GetIdsFromStopsQuery.Agency agency = (GetIdsFromStopsQuery.Agency) value;
            writer.q0("gtfsId");
            a2.c.a.a(writer, customScalarAdapters, agency.gtfsId);
        }

        @Override
        public final Object e(d_2 reader, g_2 customScalarAdapters) {
            String gtfsId = null;

            while (true) {
                // Only position 0 is known; any other Y result ends the agency.
                switch (reader.Y(fieldNames)) {
                    case 0: {
                        gtfsId = (String) a2.c.a.e(reader, customScalarAdapters);
                        break;
                    }
                    default: {
                        // gtfsId goes through o3.a_2.g before the Agency is built, as in Stop and
                        // Route.
                        o3.a_2.g(gtfsId, "gtfsId");
                        return new GetIdsFromStopsQuery.Agency(
                            gtfsId
                        );
                    }
                }
            }
        }
    }
}
