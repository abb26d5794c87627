/*
 * Reads and writes a Stop as eight named fields: a casts the value and emits each field under its
 * RESPONSE_NAMES name through an a2.c adapter or WheelchairBoardingAdapter, and e fills eight
 * locals by index until the reader yields an index with no case, then builds the Stop. The enum
 * has no instance fields, so INSTANCE carries no state between calls.
 */
package app.transit;

import app.motion.WheelchairBoardingAdapter;
import java.util.Arrays;
import java.util.List;
import app.transit.query.StopsQuery.Stop;
import app.status.Availability;

public enum StopAdapter2 implements a2.a_2 {
  INSTANCE;

  /**
   * The response names for this object
   */
  public final static List<String> RESPONSE_NAMES =
      Arrays.asList("gtfsId", "name", "desc", "lat", "lon", "vehicleType", "wheelchairBoarding", "zoneId");

  @Override public final void a(e2.e_2 writer, a2.g_2 customScalarAdapters, Object value) {
    final Stop stop = (Stop) value;

    writer.q0("gtfsId");
    a2.c.a.a(writer, customScalarAdapters, stop.gtfsId);

    writer.q0("name");
    a2.c.a.a(writer, customScalarAdapters, stop.name);

    writer.q0("desc");
    a2.c.c.a(writer, customScalarAdapters, stop.desc);

    writer.q0("lat");
    a2.c.d.a(writer, customScalarAdapters, stop.lat);

    writer.q0("lon");
    a2.c.d.a(writer, customScalarAdapters, stop.lon);

    writer.q0("vehicleType");
    a2.c.e.a(writer, customScalarAdapters, stop.vehicleType);

    writer.q0("wheelchairBoarding");
    a2.a_2 wheelchairBoardingAdapter = WheelchairBoardingAdapter.INSTANCE;
    // This check runs on every call before the field is looked at, so it throws even when
    // wheelchairBoarding is null.
    if (wheelchairBoardingAdapter instanceof a2.n_2) {
      throw new IllegalStateException("The adapter is already nullable");
    }
    Availability wheelchairBoarding = stop.wheelchairBoarding;
    // A null field goes to writer.k0() and never reaches the adapter, so WheelchairBoardingAdapter
    // only receives non-null Availability values here.
    if (wheelchairBoarding == null) {
      writer.k0();
    } else {
      wheelchairBoardingAdapter.a(writer, customScalarAdapters, wheelchairBoarding);
    }

    writer.q0("zoneId");
    a2.c.c.a(writer, customScalarAdapters, stop.zoneId);
  }

  @Override public final Object e(e2.d_2 reader, a2.g_2 customScalarAdapters) {
    String gtfsId = null;
    String name = null;
    String desc = null;
    Double lat = null;
    Double lon = null;
    Integer vehicleType = null;
    Availability wheelchairBoarding = null;
    String zoneId = null;
    loop:
    while (true) {
      // Each case number is the field's position in RESPONSE_NAMES, so a result of 6 selects
      // wheelchairBoarding; any result without a case ends the loop.
      switch (reader.Y(RESPONSE_NAMES)) {
        case 0:
          gtfsId = (String) a2.c.a.e(reader, customScalarAdapters);
          break;
        case 1:
          name = (String) a2.c.a.e(reader, customScalarAdapters);
          break;
        case 2:
          desc = a2.c.c.e(reader, customScalarAdapters);
          break;
        case 3:
          lat = a2.c.d.e(reader, customScalarAdapters);
          break;
        case 4:
          lon = a2.c.d.e(reader, customScalarAdapters);
          break;
        case 5:
          vehicleType = a2.c.e.e(reader, customScalarAdapters);
          break;
        case 6: {
          a2.a_2 wheelchairBoardingAdapter = WheelchairBoardingAdapter.INSTANCE;
          if (wheelchairBoardingAdapter instanceof a2.n_2) {
            throw new IllegalStateException("The adapter is already nullable");
          }
          Object read;
          // a null value is skipped instead of read
          if (reader.A() == 10) {
            reader.C();
            read = null;
          } else {
            read = wheelchairBoardingAdapter.e(reader, customScalarAdapters);
          }
          wheelchairBoarding = (Availability) read;
          break;
        }
        case 7:
          zoneId = a2.c.c.e(reader, customScalarAdapters);
          break;
        default: break loop;
      }
    }

    // Only gtfsId and name go through this check; every other field reaches the constructor still
    // null if its name never came up in the loop.
    o3.a_2.g(gtfsId, "gtfsId");
    o3.a_2.g(name, "name");
    // Argument order differs from RESPONSE_NAMES: lat, lon and vehicleType come first and
    // wheelchairBoarding last, so match arguments by position, not by the list.
    return new Stop(lat, lon, vehicleType, gtfsId, name, desc, zoneId, wheelchairBoarding);
  }
}
