/*
 * Describes a GraphQL query that fetches one trip by id, and the immutable types its reply is read
 * into. The Apollo client sends tripId through serializeVariables with document() or id(), then
 * parses the reply through adapter() into a Data holding a Trip. The Trip carries its shape as
 * nested lists of doubles, a headsign, an ordered list of Stoptime, each pointing at a
 * StopDetails, and a Route with an Agency. Every type compares by all of its fields and lazily
 * caches its hash and string form in transient volatile fields. Hashing or printing the top-level
 * Data therefore walks the whole tree once and then reuses the cache at each level.
 */
package app.transit.query;

import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Operation;
import com.apollographql.apollo3.api.Query;
import com.apollographql.apollo3.api.json.JsonWriter;
import app.status.Availability;
import app.status.PickupMode;
import app.transit.TripHolderAdapter;

import java.util.List;

public final class GetTripStopTimesQuery implements Query<GetTripStopTimesQuery.Data> {
   /**
    * The only query variable; equality, hashing and the string form of the query depend on it
    * alone.
    */
   public final String tripId;

   public GetTripStopTimesQuery(String tripId) {
      this.tripId = tripId;
   }

   @Override
   public final void serializeVariables(JsonWriter writer, CustomScalarAdapters customScalarAdapters) {
      // Must match the $tripId variable declared in document() as String!; the name is written
      // before the value, as JsonWriter requires for an object member.
      writer.name("tripId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, this.tripId);
   }

   @Override
   public final ObjectAdapter adapter() {
      // Reply parsing is delegated to TripHolderAdapter.INSTANCE, wrapped in a new ObjectAdapter
      // on every call.
      return new ObjectAdapter<Data>(TripHolderAdapter.INSTANCE);
   }

   @Override
   public final String id() {
      // Fixed identifier for this operation, the same for every tripId.
      return "26392ec01591ae42b644eb968cf244206f839df899fc43f8bb68fcc176f5ee47";
   }

   @Override
   public final String document() {
      // Stop fields sit inside stoptimes, so each Stoptime carries its own StopDetails; the route
      // selection lists desc before type, the same order as the fields of Route below.
      return "query GetTripStopTimes($tripId: String!) { trip(id: $tripId) { gtfsId geometry tripHeadsign stoptimes { scheduledArrival scheduledDeparture pickupType dropoffType stop { gtfsId name code zoneId lat lon vehicleType wheelchairBoarding } } route { gtfsId shortName longName color textColor desc type agency { gtfsId } } } }";
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (o instanceof GetTripStopTimesQuery) {
         GetTripStopTimesQuery other = (GetTripStopTimesQuery) o;
         // Null-safe: two queries with null tripId are equal, and a null on one side only makes
         // them unequal.
         return this.tripId == null ? other.tripId == null : this.tripId.equals(other.tripId);
      }
      return false;
   }

   public transient volatile int cachedHash;
   public transient volatile boolean hashComputed;

   @Override
   public final int hashCode() {
      // cachedHash is stored before the volatile flag is set, so a reader seeing hashComputed true
      // also sees the hash; racing threads compute the same value because tripId is final.
      if (!this.hashComputed) {
         int h = 1;

         // With h starting at 1 the hash is 1000003 XOR the tripId hash; a null tripId therefore
         // gives exactly 1000003.
         h *= 1000003;
         h ^= this.tripId == null ? 0 : this.tripId.hashCode();
         this.cachedHash = h;
         this.hashComputed = true;
      }

      return this.cachedHash;
   }

   @Override
   public final String name() {
      // Matches the operation name in document().
      return "GetTripStopTimes";
   }

   public transient volatile String cachedString;

   @Override
   public final String toString() {
      // Built once; a concurrent first call may build an equal string twice, and either copy may
      // be kept.
      if (this.cachedString == null) {
         this.cachedString = "GetTripStopTimesQuery{tripId=" + this.tripId + "}";
      }

      return this.cachedString;
   }

   public static final class Data implements Operation.Data {
      /**
       * Null when no trip matches the id; a Data with null trip equals any other Data whose trip
       * is null.
       */
      public final Trip trip;

      public Data(Trip trip) {
         this.trip = trip;
      }

      @Override
      public final boolean equals(Object o) {
         if (o == this) {
            return true;
         } else if (o instanceof Data) {
            Data other = (Data) o;
            return this.trip == null ? other.trip == null : this.trip.equals(other.trip);
         }
         return false;
      }

      public transient volatile int cachedHash;
      public transient volatile boolean hashComputed;

      @Override
      public final int hashCode() {
         if (!this.hashComputed) {
            int h = 1;

            h *= 1000003;
            // The first call hashes the whole Trip tree, including every Stoptime and StopDetails;
            // later calls at any level reuse the cached values.
            h ^= this.trip == null ? 0 : this.trip.hashCode();
            this.cachedHash = h;
            this.hashComputed = true;
         }

         return this.cachedHash;
      }

      public transient volatile String cachedString;

      @Override
      public final String toString() {
         if (this.cachedString == null) {
            this.cachedString = "Data{trip=" + this.trip + "}";
         }

         return this.cachedString;
      }
   }

   public static final class Agency {
      public final String gtfsId;

      public Agency(String gtfsId) {
         this.gtfsId = gtfsId;
      }

      @Override
      public final boolean equals(Object o) {
         if (o == this) {
            return true;
         } else if (o instanceof Agency) {
            Agency other = (Agency) o;
            // Agency equality rests on gtfsId alone.
            return this.gtfsId == null ? other.gtfsId == null : this.gtfsId.equals(other.gtfsId);
         }
         return false;
      }

      public transient volatile int cachedHash;
      public transient volatile boolean hashComputed;

      @Override
      public final int hashCode() {
         if (!this.hashComputed) {
            int h = 1;

            h *= 1000003;
            h ^= this.gtfsId == null ? 0 : this.gtfsId.hashCode();
            this.cachedHash = h;
            this.hashComputed = true;
         }

         return this.cachedHash;
      }

      public transient volatile String cachedString;

      @Override
      public final String toString() {
         if (this.cachedString == null) {
            this.cachedString = "Agency{gtfsId=" + this.gtfsId + "}";
         }

         return this.cachedString;
      }
   }

   public static final class Route {
      public final String gtfsId;

      public final String shortName;

      public final String longName;

      public final String color;

      public final String textColor;

      public final String desc;

      /**
       * Boxed so a missing type stays null rather than 0; here it follows desc, in both the fields
       * and the constructor, unlike the Route of the stop-routes query.
       */
      public final Integer type;

      public final Agency agency;

      /**
       * Argument order is desc then type; both Route classes take eight arguments of which most
       * are Strings, so mixing up the two signatures compiles but shifts values into the wrong
       * fields.
       */
      public Route(String gtfsId, String shortName, String longName, String color, String textColor, String desc,
            Integer type, Agency agency) {
         this.gtfsId = gtfsId;
         this.shortName = shortName;
         this.longName = longName;
         this.color = color;
         this.textColor = textColor;
         this.desc = desc;
         this.type = type;
         this.agency = agency;
      }

      @Override
      public final boolean equals(Object o) {
         if (o == this) {
            return true;
         } else if (o instanceof Route) {
            Route other = (Route) o;
            // All eight fields must match, including the nested Agency, which compares only by
            // gtfsId.
            return (this.gtfsId == null ? other.gtfsId == null : this.gtfsId.equals(other.gtfsId))
                  && (this.shortName == null ? other.shortName == null : this.shortName.equals(other.shortName))
                  && (this.longName == null ? other.longName == null : this.longName.equals(other.longName))
                  && (this.color == null ? other.color == null : this.color.equals(other.color))
                  && (this.textColor == null ? other.textColor == null : this.textColor.equals(other.textColor))
                  && (this.desc == null ? other.desc == null : this.desc.equals(other.desc))
                  && (this.type == null ? other.type == null : this.type.equals(other.type))
                  && (this.agency == null ? other.agency == null : this.agency.equals(other.agency));
         }
         return false;
      }

      public transient volatile int cachedHash;
      public transient volatile boolean hashComputed;

      @Override
      public final int hashCode() {
         if (!this.hashComputed) {
            int h = 1;

            // Each step multiplies by 1000003, wrapping on int overflow, then XORs in the next
            // field's hash; a null adds 0 but still takes part in the multiplication, so position
            // matters, and the hashed fields must stay the same as those compared in equals.
            h *= 1000003;
            h ^= this.gtfsId == null ? 0 : this.gtfsId.hashCode();
            h *= 1000003;
            h ^= this.shortName == null ? 0 : this.shortName.hashCode();
            h *= 1000003;
            h ^= this.longName == null ? 0 : this.longName.hashCode();
            h *= 1000003;
            h ^= this.color == null ? 0 : this.color.hashCode();
            h *= 1000003;
            h ^= this.textColor == null ? 0 : this.textColor.hashCode();
            h *= 1000003;
            h ^= this.desc == null ? 0 : this.desc.hashCode();
            h *= 1000003;
            h ^= this.type == null ? 0 : this.type.hashCode();
            h *= 1000003;
            h ^= this.agency == null ? 0 : this.agency.hashCode();
            this.cachedHash = h;
            this.hashComputed = true;
         }

         return this.cachedHash;
      }

      public transient volatile String cachedString;

      @Override
      public final String toString() {
         if (this.cachedString == null) {
            this.cachedString = "Route{gtfsId=" + this.gtfsId + ", shortName=" + this.shortName + ", longName="
                  + this.longName + ", color=" + this.color + ", textColor=" + this.textColor + ", desc=" + this.desc
                  + ", type=" + this.type + ", agency=" + this.agency + "}";
         }

         return this.cachedString;
      }
   }

   public static final class Trip {
      public final String gtfsId;

      /**
       * Nested lists of doubles as returned by the geometry field; comparison is deep and
       * order-sensitive, so the same points in another order make the trips unequal.
       */
      public final List<List<Double>> geometry;

      public final String tripHeadsign;

      /**
       * Kept in reply order; List.equals depends on order, so the same stop times in a different
       * order make two Trip objects unequal.
       */
      public final List<Stoptime> stoptimes;

      public final Route route;

      public Trip(String gtfsId, List<List<Double>> geometry, String tripHeadsign, List<Stoptime> stoptimes,
            Route route) {
         this.gtfsId = gtfsId;
         this.geometry = geometry;
         this.tripHeadsign = tripHeadsign;
         this.stoptimes = stoptimes;
         this.route = route;
      }

      @Override
      public final boolean equals(Object o) {
         if (o == this) {
            return true;
         } else if (o instanceof Trip) {
            Trip other = (Trip) o;
            // All five fields must match; geometry and stoptimes are compared element by element,
            // so this can be costly for long trips.
            return (this.gtfsId == null ? other.gtfsId == null : this.gtfsId.equals(other.gtfsId))
                  && (this.geometry == null ? other.geometry == null : this.geometry.equals(other.geometry))
                  && (this.tripHeadsign == null ? other.tripHeadsign == null
                        : this.tripHeadsign.equals(other.tripHeadsign))
                  && (this.stoptimes == null ? other.stoptimes == null : this.stoptimes.equals(other.stoptimes))
                  && (this.route == null ? other.route == null : this.route.equals(other.route));
         }
         return false;
      }

      public transient volatile int cachedHash;
      public transient volatile boolean hashComputed;

      @Override
      public final int hashCode() {
         if (!this.hashComputed) {
            int h = 1;

            h *= 1000003;
            h ^= this.gtfsId == null ? 0 : this.gtfsId.hashCode();
            h *= 1000003;
            h ^= this.geometry == null ? 0 : this.geometry.hashCode();
            h *= 1000003;
            h ^= this.tripHeadsign == null ? 0 : this.tripHeadsign.hashCode();
            h *= 1000003;
            // Folds in the list hash, which calls hashCode on each Stoptime and thus on each
            // StopDetails; the cached result stays right only while these lists are not changed
            // after the first call.
            h ^= this.stoptimes == null ? 0 : this.stoptimes.hashCode();
            h *= 1000003;
            h ^= this.route == null ? 0 : this.route.hashCode();
            this.cachedHash = h;
            this.hashComputed = true;
         }

         return this.cachedHash;
      }

      public transient volatile String cachedString;

      @Override
      public final String toString() {
         if (this.cachedString == null) {
            this.cachedString = "Trip{gtfsId=" + this.gtfsId + ", geometry=" + this.geometry + ", tripHeadsign="
                  + this.tripHeadsign + ", stoptimes=" + this.stoptimes + ", route=" + this.route + "}";
         }

         return this.cachedString;
      }
   }

   public static final class Stoptime {
      /**
       * Boxed so an absent time stays null rather than becoming 0, which could not be told apart
       * from a real zero.
       */
      public final Integer scheduledArrival;

      public final Integer scheduledDeparture;

      /**
       * Pickup and drop-off share one type but are compared and hashed as separate fields, so
       * swapping them makes the stop times unequal.
       */
      public final PickupMode pickupType;

      public final PickupMode dropoffType;

      public final StopDetails stop;

      public Stoptime(Integer scheduledArrival, Integer scheduledDeparture, PickupMode pickupType,
            PickupMode dropoffType, StopDetails stop) {
         this.scheduledArrival = scheduledArrival;
         this.scheduledDeparture = scheduledDeparture;
         this.pickupType = pickupType;
         this.dropoffType = dropoffType;
         this.stop = stop;
      }

      @Override
      public final boolean equals(Object o) {
         if (o == this) {
            return true;
         } else if (o instanceof Stoptime) {
            Stoptime other = (Stoptime) o;
            // Every field must match, including the full StopDetails, so two stop times at stops
            // that differ in any detail are unequal.
            return (this.scheduledArrival == null ? other.scheduledArrival == null
                  : this.scheduledArrival.equals(other.scheduledArrival))
                  && (this.scheduledDeparture == null ? other.scheduledDeparture == null
                        : this.scheduledDeparture.equals(other.scheduledDeparture))
                  && (this.pickupType == null ? other.pickupType == null : this.pickupType.equals(other.pickupType))
                  && (this.dropoffType == null ? other.dropoffType == null : this.dropoffType.equals(other.dropoffType))
                  && (this.stop == null ? other.stop == null : this.stop.equals(other.stop));
         }
         return false;
      }

      public transient volatile int cachedHash;
      public transient volatile boolean hashComputed;

      @Override
      public final int hashCode() {
         if (!this.hashComputed) {
            int h = 1;

            h *= 1000003;
            h ^= this.scheduledArrival == null ? 0 : this.scheduledArrival.hashCode();
            h *= 1000003;
            h ^= this.scheduledDeparture == null ? 0 : this.scheduledDeparture.hashCode();
            h *= 1000003;
            h ^= this.pickupType == null ? 0 : this.pickupType.hashCode();
            h *= 1000003;
            h ^= this.dropoffType == null ? 0 : this.dropoffType.hashCode();
            h *= 1000003;
            h ^= this.stop == null ? 0 : this.stop.hashCode();
            this.cachedHash = h;
            this.hashComputed = true;
         }

         return this.cachedHash;
      }

      public transient volatile String cachedString;

      @Override
      public final String toString() {
         if (this.cachedString == null) {
            this.cachedString = "Stoptime{scheduledArrival=" + this.scheduledArrival + ", scheduledDeparture="
                  + this.scheduledDeparture + ", pickupType=" + this.pickupType + ", dropoffType=" + this.dropoffType
                  + ", stop=" + this.stop + "}";
         }

         return this.cachedString;
      }
   }

   public static final class StopDetails {
      public final String gtfsId;

      public final String name;

      public final String code;

      public final String zoneId;

      /**
       * Compared with Double.equals, which works on bit patterns: 0.0 and -0.0 are unequal, while
       * NaN equals NaN.
       */
      public final Double lat;

      public final Double lon;

      public final Integer vehicleType;

      /**
       * Compared with equals and hashed with its own hashCode, so it has to follow the equals and
       * hashCode contract for StopDetails to behave in sets and maps.
       */
      public final Availability wheelchairBoarding;

      /**
       * Parameter order (lat, lon, vehicleType, then the four Strings, then wheelchairBoarding)
       * differs from field order; callers must follow the parameters, since swapping any two
       * Strings or the two Doubles still compiles.
       */
      public StopDetails(Double lat, Double lon, Integer vehicleType, String gtfsId, String name, String code,
            String zoneId, Availability wheelchairBoarding) {
         this.gtfsId = gtfsId;
         this.name = name;
         this.code = code;
         this.zoneId = zoneId;
         this.lat = lat;
         this.lon = lon;
         this.vehicleType = vehicleType;
         this.wheelchairBoarding = wheelchairBoarding;
      }

      @Override
      public final boolean equals(Object o) {
         if (o == this) {
            return true;
         } else if (o instanceof StopDetails) {
            StopDetails other = (StopDetails) o;
            return (this.gtfsId == null ? other.gtfsId == null : this.gtfsId.equals(other.gtfsId))
                  && (this.name == null ? other.name == null : this.name.equals(other.name))
                  && (this.code == null ? other.code == null : this.code.equals(other.code))
                  && (this.zoneId == null ? other.zoneId == null : this.zoneId.equals(other.zoneId))
                  && (this.lat == null ? other.lat == null : this.lat.equals(other.lat))
                  && (this.lon == null ? other.lon == null : this.lon.equals(other.lon))
                  && (this.vehicleType == null ? other.vehicleType == null
                        : this.vehicleType.equals(other.vehicleType))
                  && (this.wheelchairBoarding == null ? other.wheelchairBoarding == null
                        : this.wheelchairBoarding.equals(other.wheelchairBoarding));
         }
         return false;
      }

      public transient volatile int cachedHash;
      public transient volatile boolean hashComputed;

      @Override
      public final int hashCode() {
         if (!this.hashComputed) {
            int h = 1;

            h *= 1000003;
            h ^= this.gtfsId == null ? 0 : this.gtfsId.hashCode();
            h *= 1000003;
            h ^= this.name == null ? 0 : this.name.hashCode();
            h *= 1000003;
            h ^= this.code == null ? 0 : this.code.hashCode();
            h *= 1000003;
            h ^= this.zoneId == null ? 0 : this.zoneId.hashCode();
            h *= 1000003;
            // Double.hashCode is derived from the same bits that Double.equals compares, so
            // hashing stays in step with equality for the coordinates.
            h ^= this.lat == null ? 0 : this.lat.hashCode();
            h *= 1000003;
            h ^= this.lon == null ? 0 : this.lon.hashCode();
            h *= 1000003;
            h ^= this.vehicleType == null ? 0 : this.vehicleType.hashCode();
            h *= 1000003;
            h ^= this.wheelchairBoarding == null ? 0 : this.wheelchairBoarding.hashCode();
            this.cachedHash = h;
            this.hashComputed = true;
         }

         return this.cachedHash;
      }

      public transient volatile String cachedString;

      @Override
      public final String toString() {
         if (this.cachedString == null) {
            // The label reads Stop, not StopDetails, so log lines show Stop{...} for these
            // objects.
            this.cachedString = "Stop{gtfsId=" + this.gtfsId + ", name=" + this.name + ", code=" + this.code
                  + ", zoneId=" + this.zoneId + ", lat=" + this.lat + ", lon=" + this.lon + ", vehicleType="
                  + this.vehicleType + ", wheelchairBoarding=" + this.wheelchairBoarding + "}";
         }

         return this.cachedString;
      }
   }
}
