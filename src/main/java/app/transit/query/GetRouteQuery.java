/*
 * Describes one GraphQL query that takes a single route id string and asks for that route's id,
 * short and long names, colours, type, description and agency id. The outer class returns a fixed
 * identifier, document text and name, writes its one variable inline, and wraps
 * GetRouteResponseAdapter.INSTANCE for the response. Data, Route and Agency mirror the nesting of
 * the selection. Every class builds toString and hashCode once, caches them in transient volatile
 * fields, and compares with null-safe field-by-field equals.
 */
package app.transit.query;

import a2.g_2;
import a2.o_2;
import a2.p_2;
import a2.q_2;
import adapter.GetRouteResponseAdapter;
import e2.e_2;

public final class GetRouteQuery implements q_2<GetRouteQuery.Data> {
  /**
   * A literal, not derived from OPERATION_DOCUMENT here, so editing the document does not change
   * it.
   */
  public static final String OPERATION_ID = "ea1a70616ff70e3ac33466205ecf70ca061a3bd1849d99a5fb10315a669bc8ba";

  /**
   * $routeId is declared non-null with String!, while no result field carries that mark, and every
   * Route field below is a nullable reference type.
   */
  public static final String OPERATION_DOCUMENT = "query GetRoute($routeId: String!) { route(id: $routeId) { gtfsId shortName longName color textColor type desc agency { gtfsId } } }";

  private static final String OPERATION_NAME = "GetRoute";

  /**
   * The only input, so equality and hashing of the query depend on it alone.
   */
  public final String routeId;

  public transient volatile String $toString;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public GetRouteQuery(String routeId) {
    this.routeId = routeId;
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
    // The literal key spells the document's $routeId variable without the dollar sign; keep the
    // two in step when editing either.
    writer.q0("routeId");
    // The value follows its key, through the same helper GetStopQuery uses for its stopId.
    a2.c.a.a(writer, customScalarAdapters, routeId);
  }

  @Override
  public o_2 b() {
    // A new wrapper is built on each call around the shared adapter instance.
    return new o_2<>(GetRouteResponseAdapter.INSTANCE);
  }

  @Override
  public String toString() {
    // Check-then-set without a lock: concurrent callers may each build the string, but they build
    // equal text, so either write may win.
    if ($toString == null) {
      $toString = "GetRouteQuery{"
        + "routeId=" + routeId
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GetRouteQuery) {
      GetRouteQuery that = (GetRouteQuery) o;
      // Two null ids count as equal; otherwise String.equals compares case-sensitively.
      return ((this.routeId == null) ? (that.routeId == null) : this.routeId.equals(that.routeId));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // For routeId "a", whose hashCode is 97: h$ = 1 * 1000003 = 1000003, then 1000003 ^ 97 =
      // 999970; a null id leaves 1000003.
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= (routeId == null) ? 0 : routeId.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * route may be null; two Data objects with null route are equal and both hash to 1000003.
   */
  public static final class Data implements p_2.a_2 {
    public final Route route;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Data(Route route) {
      this.route = route;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "route=" + route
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
        return ((this.route == null) ? (that.route == null) : this.route.equals(that.route));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (route == null) ? 0 : route.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * equals checks the eight fields in declaration order and stops at the first mismatch, and
   * hashCode folds them in the same order, so adding a field means updating the constructor,
   * toString, equals and hashCode together.
   */
  public static final class Route {
    public final String gtfsId;

    public final String shortName;

    public final String longName;

    /**
     * Stored as text as received; nothing here parses or checks the colour format.
     */
    public final String color;

    public final String textColor;

    /**
     * Boxed, so null stays a state distinct from 0 in equals and hashCode.
     */
    public final Integer type;

    public final String desc;

    public final Agency agency;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Route(String gtfsId, String shortName, String longName, String color, String textColor,
        Integer type, String desc, Agency agency) {
      this.gtfsId = gtfsId;
      this.shortName = shortName;
      this.longName = longName;
      this.color = color;
      this.textColor = textColor;
      this.type = type;
      this.desc = desc;
      this.agency = agency;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Route{"
          + "gtfsId=" + gtfsId + ", "
          + "shortName=" + shortName + ", "
          + "longName=" + longName + ", "
          + "color=" + color + ", "
          + "textColor=" + textColor + ", "
          + "type=" + type + ", "
          + "desc=" + desc + ", "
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
        return ((this.gtfsId == null) ? (that.gtfsId == null) : this.gtfsId.equals(that.gtfsId))
         && ((this.shortName == null) ? (that.shortName == null) : this.shortName.equals(that.shortName))
         && ((this.longName == null) ? (that.longName == null) : this.longName.equals(that.longName))
         && ((this.color == null) ? (that.color == null) : this.color.equals(that.color))
         && ((this.textColor == null) ? (that.textColor == null) : this.textColor.equals(that.textColor))
         && ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
         && ((this.desc == null) ? (that.desc == null) : this.desc.equals(that.desc))
         && ((this.agency == null) ? (that.agency == null) : this.agency.equals(that.agency));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each step multiplies by 1000003 with int wraparound before XOR-ing the next field, so
        // equal values in different fields give different hashes; with all eight fields null the
        // result is 1000003 to the eighth power modulo 2^32, read as a signed int.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (gtfsId == null) ? 0 : gtfsId.hashCode();
        h$ *= 1000003;
        h$ ^= (shortName == null) ? 0 : shortName.hashCode();
        h$ *= 1000003;
        h$ ^= (longName == null) ? 0 : longName.hashCode();
        h$ *= 1000003;
        h$ ^= (color == null) ? 0 : color.hashCode();
        h$ *= 1000003;
        h$ ^= (textColor == null) ? 0 : textColor.hashCode();
        h$ *= 1000003;
        h$ ^= (type == null) ? 0 : type.hashCode();
        h$ *= 1000003;
        h$ ^= (desc == null) ? 0 : desc.hashCode();
        h$ *= 1000003;
        h$ ^= (agency == null) ? 0 : agency.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * Holds only the agency id; it is a separate class from GetIdsFromStopsQuery.Agency, so
   * instances of the two never compare equal.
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
