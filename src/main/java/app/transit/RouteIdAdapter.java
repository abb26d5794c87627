/*
 * Writes and reads a GetTripStopTimesQuery.Agency holding a single gtfsId; TripAdapter wraps it in
 * o_2 for a route's agency field.
 */
package app.transit;

import a2.a_2;
import a2.g_2;
import app.transit.query.GetTripStopTimesQuery;
import e2.d_2;
import e2.e_2;
import java.util.Arrays;
import java.util.List;

/**
 * Id of the agency running the route, with no other information.
 */
public enum RouteIdAdapter implements a_2 {
    INSTANCE;

    public static final List<String> fieldNames = Arrays.asList(
        "gtfsId"
    );

    @Override
    public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
        // Casting a value of another type throws ClassCastException, and a null value fails on the
        // field access below.
        GetTripStopTimesQuery.Agency agency = (GetTripStopTimesQuery.Agency) value;
        writer.q0("gtfsId");

        a2.c.a.a(writer, customScalarAdapters, agency.gtfsId);
    }

    @Override
    public final Object e(d_2 reader, g_2 customScalarAdapters) {
        String gtfsId = null;

        while (true) {
            switch (reader.Y(fieldNames)) {
                case 0: {
                    gtfsId = (String) a2.c.a.e(reader, customScalarAdapters);
                    break;
                }
                default: {
                    // A gtfsId that never appears stays null and is passed to o3.a_2.g as it is.
                    o3.a_2.g(gtfsId, "gtfsId");
                    return new GetTripStopTimesQuery.Agency(
                        gtfsId
                    );
                }
            }
        }
    }
}
