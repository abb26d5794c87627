/*
 * Converts the GetRouteQuery response between JSON and data objects, with a writing through writer
 * and e reading through reader. The outer adapter hands the route to the nested Route adapter
 * wrapped in o_2, and Route hands its agency to Agency the same way. Each reader loops on
 * reader.Y, whose result is the field's position in fieldNames. It builds the object when Y
 * returns anything else, so absent fields stay null.
 */
package adapter;

import a2.a_2;
import a2.g_2;
import a2.n_2;
import a2.o_2;
import app.transit.query.GetRouteQuery;
import e2.d_2;
import e2.e_2;
import java.util.Arrays;
import java.util.List;

/**
 * Top-level data of GetRouteQuery: one optional route, handled by the nested Route adapter inside
 * o_2, whose agency goes through the nested Agency adapter.
 */
public enum GetRouteResponseAdapter implements a_2 {
    INSTANCE;

    /**
     * The route field is case 0 in e.
     */
    public static final List<String> fieldNames = Arrays.asList(
        "route"
    );

    @Override
    public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
        // value must be a GetRouteQuery.Data; any other type fails the cast.
        GetRouteQuery.Data data = (GetRouteQuery.Data) value;
        writer.q0("route");

        a_2 routeAdapter = new o_2<>(Route.INSTANCE);
        // Null is written here with k0, so an adapter that is already an n_2 is refused.
        if (routeAdapter instanceof n_2) {
            throw new IllegalStateException("The adapter is already nullable");
        }
        GetRouteQuery.Route route = data.route;
        // A null route still gets its key, followed by k0 in place of the value.
        if (route == null) {
            writer.k0();
        } else {
            routeAdapter.a(writer, customScalarAdapters, route);
        }
    }

    @Override
    public final Object e(d_2 reader, g_2 customScalarAdapters) {
        // Stays null unless a route field is read; a repeated field overwrites it.
        GetRouteQuery.Route route = null;

        // Y returns 0 for route; any other value ends the data object.
        while (true) {
            switch (reader.Y(fieldNames)) {
                case 0: {
                    a_2 routeAdapter = new o_2<>(Route.INSTANCE);
                    if (routeAdapter instanceof n_2) {
                        throw new IllegalStateException("The adapter is already nullable");
                    }
                    // a JSON null is skipped and read as null
                    if (reader.A() == 10) {
                        reader.C();
                        route = null;
                    } else {
                        // The a_2 method e returns Object, so the result is cast to the route
                        // type.
                        route = (GetRouteQuery.Route) routeAdapter.e(reader, customScalarAdapters);
                    }
                    break;
                }
                default: {
                    // No field is checked, so Data is built with route null when the input has none.
                    return new GetRouteQuery.Data(route);
                }
            }
        }
    }

    /**
     * Case numbers in e follow these positions, type before desc as in the document.
     */
    public enum Route implements a_2 {
        INSTANCE;

        /**
         * Position 5 is type and 6 is desc; a writes the fields in the same order.
         */
        public static final List<String> fieldNames = Arrays.asList(
            "gtfsId",
            "shortName",
            "longName",
            "color",
            "textColor",
            "type",
            "desc",
            "agency"
        );

        @Override
        public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
            GetRouteQuery.Route route = (GetRouteQuery.Route) value;
            writer.q0("gtfsId");
            // gtfsId uses a2.c.a and the other text fields use a2.c.c; e reads each with the
            // adapter a writes it with.
            a2.c.a.a(writer, customScalarAdapters, route.gtfsId);

            writer.q0("shortName");
            a2.c.c.a(writer, customScalarAdapters, route.shortName);

            writer.q0("longName");
            a2.c.c.a(writer, customScalarAdapters, route.longName);

            writer.q0("color");
            a2.c.c.a(writer, customScalarAdapters, route.color);

            writer.q0("textColor");
            a2.c.c.a(writer, customScalarAdapters, route.textColor);

            writer.q0("type");
            // type is the one numeric field, written through a2.c.e and read back as an Integer.
            a2.c.e.a(writer, customScalarAdapters, route.type);

            writer.q0("desc");
            a2.c.c.a(writer, customScalarAdapters, route.desc);

            writer.q0("agency");
            // The agency, like the route, gets an o_2 wrapper and a separate null branch writing
            // k0.
            a_2 agencyAdapter = new o_2<>(Agency.INSTANCE);
            if (agencyAdapter instanceof n_2) {
                throw new IllegalStateException("The adapter is already nullable");
            }
            GetRouteQuery.Agency agency = route.agency;
            if (agency == null) {
                writer.k0();
            } else {
                agencyAdapter.a(writer, customScalarAdapters, agency);
            }
        }

        @Override
        public final Object e(d_2 reader, g_2 customScalarAdapters) {
            // Every local starts null, so a field missing from the input reaches the constructor
            // as null.
            String gtfsId = null;
            String shortName = null;
            String longName = null;
            String color = null;
            String textColor = null;
            Integer type = null;
            String desc = null;
            GetRouteQuery.Agency agency = null;

            // Fields may come in any order; the loop ends on the first Y result outside 0 to 7.
            while (true) {
                switch (reader.Y(fieldNames)) {
                    case 0: {
                        gtfsId = (String) a2.c.a.e(reader, customScalarAdapters);
                        break;
                    }
                    case 1: {
                        // shortName and the other text fields through desc may come back null;
                        // none of them is checked.
                        shortName = a2.c.c.e(reader, customScalarAdapters);
                        break;
                    }
                    case 2: {
                        longName = a2.c.c.e(reader, customScalarAdapters);
                        break;
                    }
                    case 3: {
                        color = a2.c.c.e(reader, customScalarAdapters);
                        break;
                    }
                    case 4: {
                        textColor = a2.c.c.e(reader, customScalarAdapters);
                        break;
                    }
                    case 5: {
                        type = a2.c.e.e(reader, customScalarAdapters);
                        break;
                    }
                    case 6: {
                        desc = a2.c.c.e(reader, customScalarAdapters);
                        break;
                    }
                    // agency is case 7, the last position in fieldNames.
                    case 7: {
                        a_2 agencyAdapter = new o_2<>(Agency.INSTANCE);
                        if (agencyAdapter instanceof n_2) {
                            throw new IllegalStateException("The adapter is already nullable");
                        }
                        // a JSON null is skipped and read as null
                        if (reader.A() == 10) {
                            reader.C();
                            agency = null;
                        } else {
                            agency = (GetRouteQuery.Agency) agencyAdapter.e(reader, customScalarAdapters);
                        }
                        break;
                    }
                    default: {
                        // Only gtfsId passes through o3.a_2.g; the other fields may be null.
                        o3.a_2.g(gtfsId, "gtfsId");
                        // Arguments follow fieldNames order: gtfsId through desc, then agency.
                        return new GetRouteQuery.Route(
                            gtfsId,
                            shortName,
                            longName,
                            color,
                            textColor,
                            type,
                            desc,
                            agency
                        );
                    }
                }
            }
        }
    }

    /**
     * Reads and writes an agency that carries only its gtfsId.
     */
    public enum Agency implements a_2 {
        INSTANCE;

        public static final List<String> fieldNames = Arrays.asList(
            "gtfsId"
        );

        @Override
        public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
            GetRouteQuery.Agency agency = (GetRouteQuery.Agency) value;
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
                        // gtfsId passes through o3.a_2.g before the Agency is built, as in Route.
                        o3.a_2.g(gtfsId, "gtfsId");
                        return new GetRouteQuery.Agency(
                            gtfsId
                        );
                    }
                }
            }
        }
    }
}
