/*
 * Describes a GraphQL query, run through the Apollo runtime, that fetches the routes serving one
 * stop, along with the immutable value types its reply is read into. The Apollo client sends
 * stopId through serializeVariables together with document() or id(), then parses the reply with
 * adapter(), producing a Data that holds a StopRoutes whose list holds Route objects, each with an
 * Agency. Every type compares by all of its fields. Each type also caches its hash code and string
 * form in transient volatile fields, so repeated map lookups and logging cost one computation per
 * instance.
 */
package app.transit.query;

import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Operation;
import com.apollographql.apollo3.api.Query;
import com.apollographql.apollo3.api.json.JsonWriter;
import app.transit.StopHolderAdapter;

import java.util.List;

public final class GetStopRoutesQuery implements Query<GetStopRoutesQuery.Data> {
   /**
    * The only variable of the query; equals, hashCode and toString depend on it alone, so two
    * queries for the same stop are equal and share a cache key.
    */
   public final String stopId;

   public GetStopRoutesQuery(String stopId) {
      this.stopId = stopId;
   }

   @Override
   public final void serializeVariables(JsonWriter writer, CustomScalarAdapters customScalarAdapters) {
      // The key must match the $stopId variable declared in document(), where it is typed String!,
      // non-null; the name is written before its value, as JsonWriter needs for an object member.
      writer.name("stopId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, this.stopId);
   }

   @Override
   public final ObjectAdapter adapter() {
      // Parsing of the reply is delegated to StopHolderAdapter.INSTANCE; a new ObjectAdapter
      // wrapper is built on each call rather than kept.
      return new ObjectAdapter<Data>(StopHolderAdapter.INSTANCE);
   }

   @Override
   public final String id() {
      // Fixed identifier for this operation; it does not depend on stopId, so every instance
      // returns the same value.
      return "77f332631979d1a26135ac181fcc3b78bc8308aeed7e368adbb4dcbe3d333342";
   }

   @Override
   public final String document() {
      // This selection decides which fields the reply carries; Route below holds the same eight
      // fields, so adding a field means changing both places.
      return "query GetStopRoutes($stopId: String!) { stop(id: $stopId) { routes { gtfsId shortName longName color textColor type desc agency { gtfsId } } } }";
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (o instanceof GetStopRoutesQuery) {
         GetStopRoutesQuery other = (GetStopRoutesQuery) o;
         // Null-safe comparison: two queries whose stopId is null are equal, while a null on one
         // side only makes them unequal.
         return this.stopId == null ? other.stopId == null : this.stopId.equals(other.stopId);
      }
      return false;
   }

   /**
    * Transient, so Java serialization skips the cache; a deserialized copy starts with
    * hashComputed false and recomputes.
    */
   public transient volatile int cachedHash;
   public transient volatile boolean hashComputed;

   @Override
   public final int hashCode() {
      // cachedHash is written before hashComputed, and both are volatile, so a thread that sees
      // true also sees the stored hash; threads that race here each compute the same value because
      // stopId is final.
      if (!this.hashComputed) {
         int h = 1;

         // Since h starts at 1, the result is 1000003 XOR the field hash: a null stopId gives
         // 1000003, and stopId "A" (hash 65) gives 1000003 ^ 65 = 999938.
         h *= 1000003;
         h ^= this.stopId == null ? 0 : this.stopId.hashCode();
         this.cachedHash = h;
         this.hashComputed = true;
      }

      return this.cachedHash;
   }

   @Override
   public final String name() {
      // Matches the operation name written in document().
      return "GetStopRoutes";
   }

   public transient volatile String cachedString;

   @Override
   public final String toString() {
      // Built once on first use; a race may build it twice, but the copies are equal, so whichever
      // is stored last does no harm.
      if (this.cachedString == null) {
         this.cachedString = "GetStopRoutesQuery{stopId=" + this.stopId + "}";
      }

      return this.cachedString;
   }

   public static final class Data implements Operation.Data {
      /**
       * Null when the reply has no stop for the id; equals and hashCode treat null as an ordinary
       * value.
       */
      public final StopRoutes stop;

      public Data(StopRoutes stop) {
         this.stop = stop;
      }

      @Override
      public final boolean equals(Object o) {
         if (o == this) {
            return true;
         } else if (o instanceof Data) {
            Data other = (Data) o;
            return this.stop == null ? other.stop == null : this.stop.equals(other.stop);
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
            // Folds in the StopRoutes hash, which that object caches itself, so only the first
            // call walks the route list.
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
            this.cachedString = "Data{stop=" + this.stop + "}";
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
            // Agency equality rests on gtfsId alone, and so does each Route comparison of its
            // agency.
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

      /**
       * Boxed Integer, so a missing type stays null instead of turning into 0.
       */
      public final Integer type;

      public final String desc;

      public final Agency agency;

      /**
       * Parameters follow this class's field order, type before desc; the Route of the trip query
       * takes desc before type, so argument lists cannot be moved between the two.
       */
      public Route(String gtfsId, String shortName, String longName, String color, String textColor, Integer type,
            String desc, Agency agency) {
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
      public final boolean equals(Object o) {
         if (o == this) {
            return true;
         } else if (o instanceof Route) {
            Route other = (Route) o;
            return (this.gtfsId == null ? other.gtfsId == null : this.gtfsId.equals(other.gtfsId))
                  && (this.shortName == null ? other.shortName == null : this.shortName.equals(other.shortName))
                  && (this.longName == null ? other.longName == null : this.longName.equals(other.longName))
                  && (this.color == null ? other.color == null : this.color.equals(other.color))
                  && (this.textColor == null ? other.textColor == null : this.textColor.equals(other.textColor))
                  && (this.type == null ? other.type == null : this.type.equals(other.type))
                  && (this.desc == null ? other.desc == null : this.desc.equals(other.desc))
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

            // Each step multiplies the running value by 1000003, wrapping on int overflow, then
            // XORs in the next field's hash, with null counting as 0; field order changes the
            // result, and the fields hashed must stay the same as those compared in equals.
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
            h ^= this.type == null ? 0 : this.type.hashCode();
            h *= 1000003;
            h ^= this.desc == null ? 0 : this.desc.hashCode();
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
                  + this.longName + ", color=" + this.color + ", textColor=" + this.textColor + ", type=" + this.type
                  + ", desc=" + this.desc + ", agency=" + this.agency + "}";
         }

         return this.cachedString;
      }
   }

   public static final class StopRoutes {
      /**
       * Compared and hashed with List.equals and List.hashCode, which depend on element order; the
       * cached hash stays right only while the list is not changed after the first hashCode call.
       */
      public final List<Route> routes;

      public StopRoutes(List<Route> routes) {
         this.routes = routes;
      }

      @Override
      public final boolean equals(Object o) {
         if (o == this) {
            return true;
         } else if (o instanceof StopRoutes) {
            StopRoutes other = (StopRoutes) o;
            return this.routes == null ? other.routes == null : this.routes.equals(other.routes);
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
            h ^= this.routes == null ? 0 : this.routes.hashCode();
            this.cachedHash = h;
            this.hashComputed = true;
         }

         return this.cachedHash;
      }

      public transient volatile String cachedString;

      @Override
      public final String toString() {
         if (this.cachedString == null) {
            // The label reads Stop, not StopRoutes, which matters when searching logs.
            this.cachedString = "Stop{routes=" + this.routes + "}";
         }

         return this.cachedString;
      }
   }
}
