/*
 * Describes one GraphQL query that takes a single stop id string and asks for that stop's id,
 * name, description, code, coordinates, vehicle type, wheelchair boarding value and zone id. The
 * outer class returns a fixed identifier, document text and name, writes its one variable inline,
 * and wraps GetStopResponseAdapter.INSTANCE for the response. The selection is flat, so only Data
 * and Stop nest inside. Both classes, like the outer one, cache toString and hashCode in transient
 * volatile fields on first call and compare with null-safe field-by-field equals.
 */
package app.transit.query;

import a2.g_2;
import a2.o_2;
import a2.p_2;
import a2.q_2;
import adapter.GetStopResponseAdapter;
import e2.e_2;
import app.status.Availability;

public final class GetStopQuery implements q_2<GetStopQuery.Data> {
  /**
   * A literal, not computed from OPERATION_DOCUMENT here, so the two must be kept paired by hand.
   */
  public static final String OPERATION_ID = "8877433192762e39d4a6f694da625125a85d5234aa0ca5fb962c6858a6166e7f";

  public static final String OPERATION_DOCUMENT = "query GetStop($stopId: String!) { stop(id: $stopId) { gtfsId name desc code lat lon vehicleType wheelchairBoarding zoneId } }";

  private static final String OPERATION_NAME = "GetStop";

  /**
   * The only input, so query equality and hashing depend on it alone.
   */
  public final String stopId;

  public transient volatile String $toString;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public GetStopQuery(String stopId) {
    this.stopId = stopId;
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
    // The literal key spells the document's $stopId variable without the dollar sign; keep the two
    // in step when editing either.
    writer.q0("stopId");
    a2.c.a.a(writer, customScalarAdapters, stopId);
  }

  @Override
  public o_2 b() {
    // A new wrapper is built on each call around the shared adapter instance.
    return new o_2<>(GetStopResponseAdapter.INSTANCE);
  }

  @Override
  public String toString() {
    // Check-then-set without a lock: concurrent callers may each build equal text, so either write
    // may win.
    if ($toString == null) {
      $toString = "GetStopQuery{"
        + "stopId=" + stopId
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GetStopQuery) {
      GetStopQuery that = (GetStopQuery) o;
      return ((this.stopId == null) ? (that.stopId == null) : this.stopId.equals(that.stopId));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      // With stopId null the hash is 1 * 1000003 ^ 0 = 1000003.
      h$ ^= (stopId == null) ? 0 : stopId.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * stop may be null; two Data objects with null stop are equal.
   */
  public static final class Data implements p_2.a_2 {
    public final Stop stop;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Data(Stop stop) {
      this.stop = stop;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "stop=" + stop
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
        return ((this.stop == null) ? (that.stop == null) : this.stop.equals(that.stop));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (stop == null) ? 0 : stop.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  public static final class Stop {
    public final String gtfsId;

    public final String name;

    public final String desc;

    public final String code;

    /**
     * Boxed Doubles compared with Double.equals, which treats NaN as equal to NaN and 0.0 as
     * unequal to -0.0; Double.hashCode follows the same bit-level rule, keeping equals and
     * hashCode consistent.
     */
    public final Double lat;

    public final Double lon;

    /**
     * Boxed, so null stays a state distinct from 0 in equals and hashCode.
     */
    public final Integer vehicleType;

    /**
     * Compared and hashed through Availability's own equals and hashCode; null is its own distinct
     * state.
     */
    public final Availability wheelchairBoarding;

    public final String zoneId;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Stop(String gtfsId, String name, String desc, String code, Double lat, Double lon,
        Integer vehicleType, Availability wheelchairBoarding, String zoneId) {
      this.gtfsId = gtfsId;
      this.name = name;
      this.desc = desc;
      this.code = code;
      this.lat = lat;
      this.lon = lon;
      this.vehicleType = vehicleType;
      this.wheelchairBoarding = wheelchairBoarding;
      this.zoneId = zoneId;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Stop{"
          + "gtfsId=" + gtfsId + ", "
          + "name=" + name + ", "
          + "desc=" + desc + ", "
          + "code=" + code + ", "
          + "lat=" + lat + ", "
          + "lon=" + lon + ", "
          + "vehicleType=" + vehicleType + ", "
          + "wheelchairBoarding=" + wheelchairBoarding + ", "
          + "zoneId=" + zoneId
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
        // All nine fields must match; the chain stops at the first mismatch, checking in
        // declaration order.
        return ((this.gtfsId == null) ? (that.gtfsId == null) : this.gtfsId.equals(that.gtfsId))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.desc == null) ? (that.desc == null) : this.desc.equals(that.desc))
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.lat == null) ? (that.lat == null) : this.lat.equals(that.lat))
         && ((this.lon == null) ? (that.lon == null) : this.lon.equals(that.lon))
         && ((this.vehicleType == null) ? (that.vehicleType == null) : this.vehicleType.equals(that.vehicleType))
         && ((this.wheelchairBoarding == null) ? (that.wheelchairBoarding == null) : this.wheelchairBoarding.equals(that.wheelchairBoarding))
         && ((this.zoneId == null) ? (that.zoneId == null) : this.zoneId.equals(that.zoneId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        // Nine fields fold in declaration order, each after a multiply by 1000003 that may
        // overflow and wrap; any field added to the constructor must also be added here, in equals
        // and in toString.
        h$ *= 1000003;
        h$ ^= (gtfsId == null) ? 0 : gtfsId.hashCode();
        h$ *= 1000003;
        h$ ^= (name == null) ? 0 : name.hashCode();
        h$ *= 1000003;
        h$ ^= (desc == null) ? 0 : desc.hashCode();
        h$ *= 1000003;
        h$ ^= (code == null) ? 0 : code.hashCode();
        h$ *= 1000003;
        h$ ^= (lat == null) ? 0 : lat.hashCode();
        h$ *= 1000003;
        h$ ^= (lon == null) ? 0 : lon.hashCode();
        h$ *= 1000003;
        h$ ^= (vehicleType == null) ? 0 : vehicleType.hashCode();
        h$ *= 1000003;
        h$ ^= (wheelchairBoarding == null) ? 0 : wheelchairBoarding.hashCode();
        h$ *= 1000003;
        h$ ^= (zoneId == null) ? 0 : zoneId.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }
}
