/*
 * Writes and reads a GetTripStopTimesQuery.Route. It has the same eight fields as RouteAdapter,
 * but desc comes before type, and its agency is handled by RouteIdAdapter inside an o_2. Values
 * are gathered in locals, and the Route is built only in the default case.
 */
package app.transit;

import a2.a_2;
import a2.g_2;
import a2.n_2;
import a2.o_2;
import app.transit.query.GetTripStopTimesQuery;
import e2.d_2;
import e2.e_2;
import java.util.Arrays;
import java.util.List;

/**
 * Parse a Route from the Trip query
 */
public enum TripAdapter implements a_2 {
    INSTANCE;

    /**
     * Here case 5 is desc and case 6 is type, the reverse of RouteAdapter. Case code copied
     * between the two would send a String field through a2.c.e or an Integer through a2.c.c.
     */
    public static final List<String> fieldNames = Arrays.asList(
        "gtfsId",
        "shortName",
        "longName",
        "color",
        "textColor",
        "desc",
        "type",
        "agency"
    );

    @Override
    public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
        // A value of another type throws ClassCastException, and a null value fails at the first
        // field access.
        GetTripStopTimesQuery.Route route = (GetTripStopTimesQuery.Route) value;
        writer.q0("gtfsId");

        a2.c.a.a(writer, customScalarAdapters, route.gtfsId);

        writer.q0("shortName");

        a2.c.c.a(writer, customScalarAdapters, route.shortName);

        writer.q0("longName");
        a2.c.c.a(writer, customScalarAdapters, route.longName);

        writer.q0("color");
        a2.c.c.a(writer, customScalarAdapters, route.color);

        writer.q0("textColor");
        a2.c.c.a(writer, customScalarAdapters, route.textColor);

        writer.q0("desc");
        a2.c.c.a(writer, customScalarAdapters, route.desc);

        // type is written after desc, matching this list's order rather than RouteAdapter's.
        writer.q0("type");
        a2.c.e.a(writer, customScalarAdapters, route.type);

        writer.q0("agency");
        a_2 agencyAdapter = new o_2<>(RouteIdAdapter.INSTANCE);
        if (agencyAdapter instanceof n_2) {
            throw new IllegalStateException("The adapter is already nullable");
        }
        GetTripStopTimesQuery.Agency agency = route.agency;
        // A null agency is sent to writer.k0(), so RouteIdAdapter never receives null.
        if (agency == null) {
            writer.k0();
        } else {
            agencyAdapter.a(writer, customScalarAdapters, agency);
        }
    }

    @Override
    public final Object e(d_2 reader, g_2 customScalarAdapters) {

        // Each local starts null and is set only in its own case, so an absent name leaves null
        // and a repeated name keeps its last value.
        String gtfsId = null;
        String shortName = null;
        String longName = null;
        String color = null;
        String textColor = null;
        String desc = null;
        Integer type = null;
        GetTripStopTimesQuery.Agency agency = null;

        while (true) {
            switch (reader.Y(fieldNames)) {
                case 0: {
                    gtfsId = (String) a2.c.a.e(reader, customScalarAdapters);
                    break;
                }
                case 1: {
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
                    desc = a2.c.c.e(reader, customScalarAdapters);
                    break;
                }
                case 6: {
                    type = a2.c.e.e(reader, customScalarAdapters);
                    break;
                }
                case 7: {
                    a_2 agencyAdapter = new o_2<>(RouteIdAdapter.INSTANCE);
                    if (agencyAdapter instanceof n_2) {
                        throw new IllegalStateException("The adapter is already nullable");
                    }
                    // a JSON null is skipped and read as null
                    if (reader.A() == 10) {
                        reader.C();
                        agency = null;
                    } else {
                        agency = (GetTripStopTimesQuery.Agency) agencyAdapter.e(reader, customScalarAdapters);
                    }
                    break;
                }
                default: {
                    // gtfsId is the only field passed to o3.a_2.g; the remaining seven may be
                    // null.
                    o3.a_2.g(gtfsId, "gtfsId");
                    // Arguments follow this file's fieldNames order, with desc before type.
                    return new GetTripStopTimesQuery.Route(
                        gtfsId,
                        shortName,
                        longName,
                        color,
                        textColor,
                        desc,
                        type,
                        agency

                    );
                }

            }
        }
    }
}
