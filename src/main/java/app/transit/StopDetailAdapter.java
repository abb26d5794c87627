/*
 * Writes and reads a GetTripStopTimesQuery.StopDetails: the fields of StopAdapter without desc,
 * with code and zoneId moved ahead of the coordinates. StopTimeAdapter wraps this adapter in o_2
 * for its stop field. Writing follows fieldNames order. Reading collects values in locals until
 * the default case builds the object.
 */
package app.transit;

import a2.a_2;
import a2.g_2;
import a2.n_2;
import app.motion.WheelchairBoardingAdapter;
import app.status.Availability;
import app.transit.query.GetTripStopTimesQuery;
import e2.d_2;
import e2.e_2;
import java.util.Arrays;
import java.util.List;

/**
 * Parse a Stop from the Trip query
 */
public enum StopDetailAdapter implements a_2 {
    INSTANCE;

    /**
     * The case labels in e are positions here (case 2 is code, case 3 is zoneId). This order
     * differs from StopAdapter's list, so the two lists and their cases cannot be swapped.
     */
    public static final List<String> fieldNames = Arrays.asList(
        "gtfsId",
        "name",
        "code",
        "zoneId",
        "lat",
        "lon",
        "vehicleType",
        "wheelchairBoarding"
    );

    @Override
    public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
        // A value of another type throws ClassCastException, and a null value fails at the first
        // field access.
        GetTripStopTimesQuery.StopDetails stop = (GetTripStopTimesQuery.StopDetails) value;
        writer.q0("gtfsId");

        a2.c.a.a(writer, customScalarAdapters, stop.gtfsId);

        writer.q0("name");

        a2.c.a.a(writer, customScalarAdapters, stop.name);

        writer.q0("code");
        a2.c.c.a(writer, customScalarAdapters, stop.code);

        writer.q0("zoneId");
        a2.c.c.a(writer, customScalarAdapters, stop.zoneId);

        writer.q0("lat");
        a2.c.d.a(writer, customScalarAdapters, stop.lat);

        writer.q0("lon");

        a2.c.d.a(writer, customScalarAdapters, stop.lon);
        writer.q0("vehicleType");
        a2.c.e.a(writer, customScalarAdapters, stop.vehicleType);

        writer.q0("wheelchairBoarding");
        a_2 wheelchairBoardingAdapter = WheelchairBoardingAdapter.INSTANCE;
        if (wheelchairBoardingAdapter instanceof n_2) {
            throw new IllegalStateException("The adapter is already nullable");
        }
        // A null wheelchairBoarding is sent to writer.k0() and never reaches
        // WheelchairBoardingAdapter, which is used without an o_2 wrapper.
        Availability wheelchairBoarding = stop.wheelchairBoarding;
        if (wheelchairBoarding == null) {
            writer.k0();
        } else {
            wheelchairBoardingAdapter.a(writer, customScalarAdapters, wheelchairBoarding);
        }
    }

    @Override
    public final Object e(d_2 reader, g_2 customScalarAdapters) {

        // A missing name leaves its local null, and the boxed Double and Integer keep that absence
        // as null rather than zero. A repeated name keeps its last value.
        String gtfsId = null;
        String name = null;
        String code = null;
        String zoneId = null;
        Double lat = null;
        Double lon = null;
        Integer vehicleType = null;
        Availability wheelchairBoarding = null;

        while (true) {
            switch (reader.Y(fieldNames)) {
                case 0: {
                    gtfsId = (String) a2.c.a.e(reader, customScalarAdapters);
                    break;
                }
                case 1: {
                    name = (String) a2.c.a.e(reader, customScalarAdapters);
                    break;
                }
                case 2: {
                    code = a2.c.c.e(reader, customScalarAdapters);
                    break;
                }
                case 3: {
                    zoneId = a2.c.c.e(reader, customScalarAdapters);
                    break;
                }
                case 4: {
                    lat = a2.c.d.e(reader, customScalarAdapters);
                    break;
                }
                case 5: {
                    lon = a2.c.d.e(reader, customScalarAdapters);
                    break;
                }
                case 6: {
                    vehicleType = a2.c.e.e(reader, customScalarAdapters);
                    break;
                }
                case 7: {
                    a_2 wheelchairBoardingAdapter = WheelchairBoardingAdapter.INSTANCE;
                    if (wheelchairBoardingAdapter instanceof n_2) {
                        throw new IllegalStateException("The adapter is already nullable");
                    }
                    // a JSON null is skipped and read as null
                    if (reader.A() == 10) {
                        reader.C();
                        wheelchairBoarding = null;
                    } else {
                        wheelchairBoarding = (Availability) wheelchairBoardingAdapter.e(reader, customScalarAdapters);
                    }
                    break;
                }
                default: {
                    // Only gtfsId and name go through o3.a_2.g; the other six may reach the
                    // constructor as null.
                    o3.a_2.g(gtfsId, "gtfsId");
                    o3.a_2.g(name, "name");
                    // The constructor takes lat, lon and vehicleType first, unlike fieldNames. lat
                    // and lon are both Double, and gtfsId, name, code and zoneId are all String,
                    // so a swapped argument would still compile; match positions with care.
                    return new GetTripStopTimesQuery.StopDetails(
                        lat,
                        lon,
                        vehicleType,
                        gtfsId,
                        name,
                        code,
                        zoneId,
                        wheelchairBoarding
                    );
                }

            }
        }
    }
}
