/*
 * Describes one stop-name query to the GraphQL client: c gives the operation id, d the query text,
 * a writes the single name variable, and b gives the adapter that parses the response. The query
 * and both nested types compare by value. They cache their hashCode and toString in volatile
 * fields, filled on first use.
 */
package app.transit.query;

import a2.g_2;
import a2.o_2;
import a2.p_2;
import a2.q_2;
import app.status.Availability;
import app.transit.StopsAdapter;
import e2.e_2;

import java.util.List;

/**
 * Stop search by name, run by SearchResults in online mode.
 */
public final class StopsQuery implements q_2<StopsQuery.StopsData> {
  /**
   * Returned by c alongside the document from d.
   */
  public static final String OPERATION_ID = "ff0cf478964a7ce4a74f5709b33900a7c26db722cf9723c4947d0a700eeca3bc";

  /**
   * $name is required. The selected fields are the ones StopAdapter2 reads, in its order.
   */
  public static final String OPERATION_DOCUMENT = "query Stops($name: String!) { stops(name: $name) { gtfsId name desc lat lon vehicleType wheelchairBoarding zoneId } }";

  private static final String OPERATION_NAME = "Stops";

  /**
   * The only variable; a writes it under the key name, matching $name in the document.
   */
  public final String name;

  /**
   * Built on the first toString call and reused; the fields are final, so the text never goes
   * stale.
   */
  public transient volatile String $toString;

  public transient volatile int $hashCode;

  /**
   * Needed because a computed hash may be 0, which can't mark the cache as empty.
   */
  public transient volatile boolean $hashCodeMemoized;

  public StopsQuery(String name) {
    this.name = name;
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
    // The key must match the variable name $name in OPERATION_DOCUMENT.
    writer.q0("name");
    a2.c.a.a(writer, customScalarAdapters, name);
  }

  @Override
  public o_2 b() {
    // A new wrapper is made on each call, around the one StopsAdapter instance.
    return new o_2<>(StopsAdapter.INSTANCE);
  }

  @Override
  public String toString() {
    // Two threads may both build the string; they build equal values, so either one wins.
    if ($toString == null) {
      $toString = "StopsQuery{"
        + "name=" + name
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StopsQuery) {
      StopsQuery that = (StopsQuery) o;
      // Equality rests on name alone, with null equal only to null.
      return ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h$ = 1;
      // For name null the hash is 1 * 1000003 ^ 0 = 1000003.
      h$ *= 1000003;
      h$ ^= (name == null) ? 0 : name.hashCode();
      $hashCode = h$;
      // The flag is set after $hashCode, and both are volatile, so a thread that sees the flag set
      // also sees the value.
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Response data holding the stops list, which may be null.
   */
  public static final class StopsData implements p_2.a_2 {
    public final List<Stop> stops;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public StopsData(List<Stop> stops) {
      this.stops = stops;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "StopsData{"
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
      if (o instanceof StopsData) {
        StopsData that = (StopsData) o;
        // Lists compare element by element through Stop.equals.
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

  public static final class Stop {
    /**
     * All fields are boxed or references and may be null; equals and hashCode allow for that.
     */
    public final Double lat;

    public final Double lon;

    public final Integer vehicleType;

    public final String gtfsId;

    public final String name;

    public final String desc;

    public final String zoneId;

    public final Availability wheelchairBoarding;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    /**
     * Argument order is lat, lon, vehicleType, gtfsId, name, desc, zoneId, wheelchairBoarding, not
     * the order in the document.
     */
    public Stop(Double lat, Double lon, Integer vehicleType, String gtfsId, String name, String desc,
        String zoneId, Availability wheelchairBoarding) {
      this.lat = lat;
      this.lon = lon;
      this.vehicleType = vehicleType;
      this.gtfsId = gtfsId;
      this.name = name;
      this.desc = desc;
      this.zoneId = zoneId;
      this.wheelchairBoarding = wheelchairBoarding;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Stop{"
          + "lat=" + lat + ", "
          + "lon=" + lon + ", "
          + "vehicleType=" + vehicleType + ", "
          + "gtfsId=" + gtfsId + ", "
          + "name=" + name + ", "
          + "desc=" + desc + ", "
          + "zoneId=" + zoneId + ", "
          + "wheelchairBoarding=" + wheelchairBoarding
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
        // Every field takes part, with null equal only to null.
        return ((this.lat == null) ? (that.lat == null) : this.lat.equals(that.lat))
         && ((this.lon == null) ? (that.lon == null) : this.lon.equals(that.lon))
         && ((this.vehicleType == null) ? (that.vehicleType == null) : this.vehicleType.equals(that.vehicleType))
         && ((this.gtfsId == null) ? (that.gtfsId == null) : this.gtfsId.equals(that.gtfsId))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.desc == null) ? (that.desc == null) : this.desc.equals(that.desc))
         && ((this.zoneId == null) ? (that.zoneId == null) : this.zoneId.equals(that.zoneId))
         && ((this.wheelchairBoarding == null) ? (that.wheelchairBoarding == null) : this.wheelchairBoarding.equals(that.wheelchairBoarding));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        // Each field multiplies the running hash by 1000003 and XORs in its own hash, so field
        // order changes the result; int overflow wraps.
        h$ *= 1000003;
        h$ ^= (lat == null) ? 0 : lat.hashCode();
        h$ *= 1000003;
        // Double hashes by its bits, so 0.0 and -0.0 differ here, as they do in equals.
        h$ ^= (lon == null) ? 0 : lon.hashCode();
        h$ *= 1000003;
        h$ ^= (vehicleType == null) ? 0 : vehicleType.hashCode();
        h$ *= 1000003;
        h$ ^= (gtfsId == null) ? 0 : gtfsId.hashCode();
        h$ *= 1000003;
        h$ ^= (name == null) ? 0 : name.hashCode();
        h$ *= 1000003;
        h$ ^= (desc == null) ? 0 : desc.hashCode();
        h$ *= 1000003;
        h$ ^= (zoneId == null) ? 0 : zoneId.hashCode();
        h$ *= 1000003;
        h$ ^= (wheelchairBoarding == null) ? 0 : wheelchairBoarding.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }
}
