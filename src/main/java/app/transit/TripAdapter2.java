/*
 * Reads and writes a Trip as five named fields, handing each Stoptime to StopTimeAdapter and the
 * route to TripAdapter; a emits the fields in RESPONSE_NAMES order and e fills locals by index
 * until a result with no case ends the loop. gtfsId and route are the two values passed to
 * o3.a_2.g before the Trip is built.
 */
package app.transit;

import java.util.Arrays;
import java.util.List;
import app.transit.query.GetTripStopTimesQuery.Route;
import app.transit.query.GetTripStopTimesQuery.Stoptime;
import app.transit.query.GetTripStopTimesQuery.Trip;

public enum TripAdapter2 implements a2.a_2 {
  INSTANCE;

  /**
   * The response names for this object
   */
  public final static List<String> RESPONSE_NAMES =
      Arrays.asList("gtfsId", "geometry", "tripHeadsign", "stoptimes", "route");

  @Override public final void a(e2.e_2 writer, a2.g_2 customScalarAdapters, Object value) {
    final Trip trip = (Trip) value;

    writer.q0("gtfsId");
    a2.c.a.a(writer, customScalarAdapters, trip.gtfsId);

    writer.q0("geometry");
    // The chain mirrors the List<List<Double>> field type: an outer a2.m_2 and a2.n_2, then an
    // inner a2.m_2 over a2.c.d.
    a2.a_2 geometryAdapter = new a2.m_2<>(new a2.n_2<>(new a2.m_2<>(a2.c.d)));
    if (geometryAdapter instanceof a2.n_2) {
      throw new IllegalStateException("The adapter is already nullable");
    }
    List<List<Double>> geometry = trip.geometry;
    // A null geometry goes to writer.k0() instead of the chain, and stoptimes below follow the
    // same split.
    if (geometry == null) {
      writer.k0();
    } else {
      geometryAdapter.a(writer, customScalarAdapters, geometry);
    }

    writer.q0("tripHeadsign");
    a2.c.c.a(writer, customScalarAdapters, trip.tripHeadsign);

    writer.q0("stoptimes");
    // Rebuilt per call like geometryAdapter, but here the element adapter StopTimeAdapter.INSTANCE
    // sits under a2.o_2, which the geometry chain does not use.
    a2.a_2 stoptimesAdapter = new a2.m_2<>(new a2.n_2<>(new a2.o_2<>(StopTimeAdapter.INSTANCE)));
    if (stoptimesAdapter instanceof a2.n_2) {
      throw new IllegalStateException("The adapter is already nullable");
    }
    List<Stoptime> stoptimes = trip.stoptimes;
    if (stoptimes == null) {
      writer.k0();
    } else {
      stoptimesAdapter.a(writer, customScalarAdapters, stoptimes);
    }

    writer.q0("route");
    a2.a_2 routeAdapter = TripAdapter.INSTANCE;
    // the route is written as a nested object
    writer.g();
    // The writer.g() and writer.k() calls bracket only the route, so the order g, adapter, k has
    // to be kept.
    routeAdapter.a(writer, customScalarAdapters, trip.route);
    writer.k();
  }

  @Override public final Object e(e2.d_2 reader, a2.g_2 customScalarAdapters) {
    String gtfsId = null;
    List<List<Double>> geometry = null;
    String tripHeadsign = null;
    List<Stoptime> stoptimes = null;
    Route route = null;
    loop:
    while (true) {
      switch (reader.Y(RESPONSE_NAMES)) {
        case 0:
          gtfsId = (String) a2.c.a.e(reader, customScalarAdapters);
          break;
        case 1: {
          a2.a_2 geometryAdapter = new a2.m_2<>(new a2.n_2<>(new a2.m_2<>(a2.c.d)));
          if (geometryAdapter instanceof a2.n_2) {
            throw new IllegalStateException("The adapter is already nullable");
          }
          Object read;
          // a null value is skipped instead of read
          if (reader.A() == 10) {
            reader.C();
            read = null;
          } else {
            read = geometryAdapter.e(reader, customScalarAdapters);
          }
          geometry = (List<List<Double>>) read;
          break;
        }
        case 2:
          tripHeadsign = a2.c.c.e(reader, customScalarAdapters);
          break;
        case 3: {
          a2.a_2 stoptimesAdapter = new a2.m_2<>(new a2.n_2<>(new a2.o_2<>(StopTimeAdapter.INSTANCE)));
          if (stoptimesAdapter instanceof a2.n_2) {
            throw new IllegalStateException("The adapter is already nullable");
          }
          Object read;
          // a null value is skipped instead of read
          if (reader.A() == 10) {
            reader.C();
            read = null;
          } else {
            read = stoptimesAdapter.e(reader, customScalarAdapters);
          }
          stoptimes = (List<Stoptime>) read;
          break;
        }
        case 4:
          // On read the route goes through a2.o_2 around TripAdapter rather than explicit g() and
          // k() calls, and it has no A() == 10 branch like geometry and stoptimes.
          route = (Route) new a2.o_2<>(TripAdapter.INSTANCE).e(reader, customScalarAdapters);
          break;
        default: break loop;
      }
    }

    o3.a_2.g(gtfsId, "gtfsId");
    o3.a_2.g(route, "route");
    // Arguments follow RESPONSE_NAMES order, unlike Stop; geometry, tripHeadsign and stoptimes may
    // still be null here.
    return new Trip(gtfsId, geometry, tripHeadsign, stoptimes, route);
  }
}
