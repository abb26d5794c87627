/*
 * Reads and writes StopsData, whose only field is the stops list, by handing each Stop to
 * StopAdapter2 through a chain of a2 wrappers that is rebuilt on every write and every read.
 */
package app.transit;

import java.util.Arrays;
import java.util.List;
import app.transit.query.StopsQuery.Stop;
import app.transit.query.StopsQuery.StopsData;

public enum StopsAdapter implements a2.a_2 {
  INSTANCE;

  /**
   * The response names for this object
   */
  public final static List<String> RESPONSE_NAMES =
      Arrays.asList("stops");

  @Override public final void a(e2.e_2 writer, a2.g_2 customScalarAdapters, Object value) {
    final StopsData stopsData = (StopsData) value;

    writer.q0("stops");
    // A fresh chain is allocated per call: a2.m_2 around a2.n_2 around a2.o_2 around
    // StopAdapter2.INSTANCE; the instanceof check tests only the outer a2.m_2 object.
    a2.a_2 stopsAdapter = new a2.m_2<>(new a2.n_2<>(new a2.o_2<>(StopAdapter2.INSTANCE)));
    if (stopsAdapter instanceof a2.n_2) {
      throw new IllegalStateException("The adapter is already nullable");
    }
    List<Stop> stops = stopsData.stops;
    if (stops == null) {
      writer.k0();
    } else {
      stopsAdapter.a(writer, customScalarAdapters, stops);
    }
  }

  @Override public final Object e(e2.d_2 reader, a2.g_2 customScalarAdapters) {
    List<Stop> stops = null;
    loop:
    while (true) {
      // Only index 0, stops, has a case; any other result ends the loop, and if stops never
      // appears StopsData is built with a null list.
      switch (reader.Y(RESPONSE_NAMES)) {
        case 0: {
          a2.a_2 stopsAdapter = new a2.m_2<>(new a2.n_2<>(new a2.o_2<>(StopAdapter2.INSTANCE)));
          if (stopsAdapter instanceof a2.n_2) {
            throw new IllegalStateException("The adapter is already nullable");
          }
          Object read;
          // a null value is skipped instead of read
          if (reader.A() == 10) {
            reader.C();
            read = null;
          } else {
            read = stopsAdapter.e(reader, customScalarAdapters);
          }
          stops = (List<Stop>) read;
          break;
        }
        default: break loop;
      }
    }

    return new StopsData(stops);
  }
}
