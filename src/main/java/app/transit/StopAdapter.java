/*
 * Writes and reads a GetStopQuery.Stop with nine fields in fieldNames order. gtfsId and name go
 * through a2.c.a, the other text fields through a2.c.c, lat and lon through a2.c.d, vehicleType
 * through a2.c.e, and wheelchairBoarding through WheelchairBoardingAdapter. Reading fills locals
 * name by name and builds the Stop only in the loop's default case, so no half-filled Stop is ever
 * created.
 */
package app.transit;

import a2.a_2;
import a2.g_2;
import a2.n_2;
import app.motion.WheelchairBoardingAdapter;
import app.status.Availability;
import app.transit.query.GetStopQuery;
import e2.d_2;
import e2.e_2;
import java.util.Arrays;
import java.util.List;

/**
 * Parse a Stop from the stop query
 */
public enum StopAdapter implements a_2 {
    INSTANCE;

    /**
     * Each case label in e is a position in this list: for example, case 7 is wheelchairBoarding
     * and case 8 is zoneId. The list and the cases must change together.
     */
    public static final List<String> fieldNames = Arrays.asList(
        "gtfsId",
        "name",
        "desc",
        "code",
        "lat",
        "lon",
        "vehicleType",
        "wheelchairBoarding",
        "zoneId"
    );

    @Override
    public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
        // A value of another type throws ClassCastException here, and a null value fails at the
        // first field access.
        GetStopQuery.Stop stop = (GetStopQuery.Stop) value;
        writer.q0("gtfsId");

        a2.c.a.a(writer, customScalarAdapters, stop.gtfsId);

        writer.q0("name");

        a2.c.a.a(writer, customScalarAdapters, stop.name);

        writer.q0("desc");

        a2.c.c.a(writer, customScalarAdapters, stop.desc);

        writer.q0("code");
        a2.c.c.a(writer, customScalarAdapters, stop.code);

        writer.q0("lat");
        a2.c.d.a(writer, customScalarAdapters, stop.lat);

        writer.q0("lon");

        a2.c.d.a(writer, customScalarAdapters, stop.lon);
        writer.q0("vehicleType");
        a2.c.e.a(writer, customScalarAdapters, stop.vehicleType);

        writer.q0("wheelchairBoarding");
        // WheelchairBoardingAdapter.INSTANCE is used directly, not wrapped in o_2 as the nested
        // objects are elsewhere, so null is handled by the branch below.
        a_2 wheelchairBoardingAdapter = WheelchairBoardingAdapter.INSTANCE;
        if (wheelchairBoardingAdapter instanceof n_2) {
            throw new IllegalStateException("The adapter is already nullable");
        }
        Availability wheelchairBoarding = stop.wheelchairBoarding;
        // A null wheelchairBoarding is sent to writer.k0() and never reaches the adapter.
        if (wheelchairBoarding == null) {
            writer.k0();
        } else {
            wheelchairBoardingAdapter.a(writer, customScalarAdapters, wheelchairBoarding);
        }

        writer.q0("zoneId");
        a2.c.c.a(writer, customScalarAdapters, stop.zoneId);
    }

    @Override
    public final Object e(d_2 reader, g_2 customScalarAdapters) {

        String gtfsId = null;
        String name = null;
        String desc = null;
        String code = null;
        // lat and lon are boxed Double and vehicleType is a boxed Integer, so a missing value
        // stays null rather than becoming zero.
        Double lat = null;
        Double lon = null;
        Integer vehicleType = null;
        Availability wheelchairBoarding = null;
        String zoneId = null;

        // break exits only the switch, so the loop continues with the next name; only the default
        // case leaves it.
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
                    desc = a2.c.c.e(reader, customScalarAdapters);
                    break;
                }
                case 3: {
                    code = a2.c.c.e(reader, customScalarAdapters);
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
                case 8: {
                    zoneId = a2.c.c.e(reader, customScalarAdapters);
                    break;
                }
                default: {
                    // gtfsId and name are the two fields passed to o3.a_2.g before construction.
                    // desc, code, lat, lon, vehicleType, wheelchairBoarding and zoneId may reach
                    // the constructor as null.
                    o3.a_2.g(gtfsId, "gtfsId");
                    o3.a_2.g(name, "name");
                    return new GetStopQuery.Stop(
                        gtfsId,
                        name,
                        desc,
                        code,
                        lat,
                        lon,
                        vehicleType,
                        wheelchairBoarding,
                        zoneId
                    );
                }

            }
        }
    }
}
