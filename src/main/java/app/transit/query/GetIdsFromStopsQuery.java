/*
 * Describes one GraphQL query that takes a list of stop ids and asks, for each stop, for its id
 * and for each of its routes' type, id and agency id. The outer class returns a fixed identifier,
 * document text and name, hands variable writing to a separate helper, and wraps
 * GetIdsFromStopsResponseAdapter.INSTANCE for the response. Data, Stop, Route and Agency mirror
 * the nesting of the selection as final-field holders. Every class builds its toString and
 * hashCode once, caches them in transient volatile fields, and compares with null-safe
 * field-by-field equals, so field contents must not change after first use.
 */
package app.transit.query;

import a2.g_2;
import a2.o_2;
import a2.p_2;
import a2.q_2;
import adapter.GetIdsFromStopsResponseAdapter;
import e2.e_2;

import java.util.ArrayList;
import java.util.List;

public final class GetIdsFromStopsQuery implements q_2<GetIdsFromStopsQuery.Data> {
  /**
   * A literal, not computed from OPERATION_DOCUMENT here, so editing the document text leaves this
   * value unchanged; keep the two paired by hand.
   */
  public static final String OPERATION_ID = "0c23b1d8d18b7cfbbf7ad415c9ffe7590696e3ef74f2f05bd2936111dc0a2bf4";

  /**
   * The one variable $stopIds is a non-null list whose items may be null; the selection nests
   * stops, then routes, then agency, matching the nested classes below.
   */
  public static final String OPERATION_DOCUMENT = "query GetIdsFromStops($stopIds: [String]!) { stops(ids: $stopIds) { gtfsId routes { type gtfsId agency { gtfsId } } } }";

  private static final String OPERATION_NAME = "GetIdsFromStops";

  /**
   * Holds the caller's list itself, not a copy, so later changes by the caller show up in equals
   * but not in the cached toString or hashCode.
   */
  public final List<String> stopIds;

  /**
   * Null until the first toString call fills it; transient keeps it out of serialized form.
   */
  public transient volatile String $toString;

  /**
   * Meaningful only once $hashCodeMemoized is true; the flag is written after this value and both
   * are volatile, so a thread that reads true also sees the stored hash.
   */
  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  /**
   * Accepts an ArrayList but stores it as a List; a null argument is allowed and then equals only
   * another query with a null list.
   */
  public GetIdsFromStopsQuery(ArrayList<String> stopIds) {
    this.stopIds = stopIds;
  }

  @Override
  public String c() {
    return OPERATION_ID;
  }

  @Override
  public String d() {
    return OPERATION_DOCUMENT;
  }

  @Override
  public String name() {
    return OPERATION_NAME;
  }

  @Override
  public void a(e_2 writer, g_2 customScalarAdapters) {
    // Passes the writer, the adapters and this whole query on to another helper, unlike
    // GetRouteQuery and GetStopQuery, which write their single key and value inline.
    androidx.activity.g_2.a(writer, customScalarAdapters, this);
  }

  @Override
  public o_2 b() {
    // A new wrapper is built on each call around the shared adapter instance.
    return new o_2<>(GetIdsFromStopsResponseAdapter.INSTANCE);
  }

  @Override
  public String toString() {
    // Check-then-set without a lock: two threads may both build the string, but from the same list
    // state they build equal text, so either write may win.
    if ($toString == null) {
      $toString = "GetIdsFromStopsQuery{"
        + "stopIds=" + stopIds
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof also rejects null, so equals(null) returns false.
    if (o instanceof GetIdsFromStopsQuery) {
      GetIdsFromStopsQuery that = (GetIdsFromStopsQuery) o;
      // Two null lists count as equal; otherwise List.equals compares element by element in order,
      // so the same ids in another order are not equal.
      return ((this.stopIds == null) ? (that.stopIds == null) : this.stopIds.equals(that.stopIds));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // With stopIds null: h$ = 1 * 1000003 = 1000003, and XOR with 0 leaves 1000003; with an
      // empty list, whose hashCode is 1, the result is 1000003 ^ 1 = 1000002.
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= (stopIds == null) ? 0 : stopIds.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Top-level result holder; stops keeps whatever order and null entries the constructor was
   * given.
   */
  public static final class Data implements p_2.a_2 {
    public final List<Stop> stops;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Data(List<Stop> stops) {
      this.stops = stops;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "stops=" + stops
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.stops == null) ? (that.stops == null) : this.stops.equals(that.stops));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (stops == null) ? 0 : stops.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * One stop entry; routes may be null, and equals treats a null list as equal only to another
   * null list.
   */
  public static final class Stop {
    public final String gtfsId;

    public final List<Route> routes;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Stop(String gtfsId, List<Route> routes) {
      this.gtfsId = gtfsId;
      this.routes = routes;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Stop{"
          + "gtfsId=" + gtfsId + ", "
          + "routes=" + routes
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Stop) {
        Stop that = (Stop) o;
        return ((this.gtfsId == null) ? (that.gtfsId == null) : this.gtfsId.equals(that.gtfsId))
         && ((this.routes == null) ? (that.routes == null) : this.routes.equals(that.routes));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Fields fold in order gtfsId then routes; with both null, 1000003 * 1000003 overflows int
        // and wraps to -721379959, which is the final hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (gtfsId == null) ? 0 : gtfsId.hashCode();
        h$ *= 1000003;
        h$ ^= (routes == null) ? 0 : routes.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  public static final class Route {
    /**
     * Boxed, so null stays a state distinct from 0 in equals and hashCode.
     */
    public final Integer type;

    public final String gtfsId;

    public final Agency agency;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Route(Integer type, String gtfsId, Agency agency) {
      this.type = type;
      this.gtfsId = gtfsId;
      this.agency = agency;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Route{"
          + "type=" + type + ", "
          + "gtfsId=" + gtfsId + ", "
          + "agency=" + agency
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Route) {
        Route that = (Route) o;
        return ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
         && ((this.gtfsId == null) ? (that.gtfsId == null) : this.gtfsId.equals(that.gtfsId))
         && ((this.agency == null) ? (that.agency == null) : this.agency.equals(that.agency));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (type == null) ? 0 : type.hashCode();
        h$ *= 1000003;
        h$ ^= (gtfsId == null) ? 0 : gtfsId.hashCode();
        h$ *= 1000003;
        h$ ^= (agency == null) ? 0 : agency.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * Holds only the agency id; two Agency objects with null gtfsId are equal and both hash to
   * 1000003.
   */
  public static final class Agency {
    public final String gtfsId;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Agency(String gtfsId) {
      this.gtfsId = gtfsId;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Agency{"
          + "gtfsId=" + gtfsId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Agency) {
        Agency that = (Agency) o;
        return ((this.gtfsId == null) ? (that.gtfsId == null) : this.gtfsId.equals(that.gtfsId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (gtfsId == null) ? 0 : gtfsId.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }
}
