/*
 * Turns a list of kotlin Pair objects into a Map, choosing by list size between the shared
 * EmptyMap, an immutable singleton map, or an insertion-ordered LinkedHashMap filled through
 * putAllPairs.
 */
package app.collections;

import androidx.lifecycle.f0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyMap;
import kotlin.jvm.internal.Intrinsics;

public class PairMapsKt extends f0_2 {

  public static final Map toMap(ArrayList pairs) {
    int size = pairs.size();
    Map map;
    if (size == 0) {
      map = EmptyMap.INSTANCE;
    }
    else if (size != 1) {
      LinkedHashMap destination = new LinkedHashMap(f0_2.D(pairs.size()));
      PairMapsKt.putAllPairs(pairs, destination);
      map = (Map) destination;
    }
    else {
      // Exactly one pair gives an immutable singleton map, so callers cannot add entries to a
      // one-element result.
      Pair pair = (Pair) pairs.get(0);
      Intrinsics.e(pair, "pair");
      map = Collections.singletonMap(pair.first, pair.second);
      Intrinsics.d(map, "singletonMap(pair.first, pair.second)");
    }
    return map;
  }

  public static final void putAllPairs(ArrayList collection, LinkedHashMap map) {
    Iterator iterator = collection.iterator();
    while (iterator.hasNext()) {
      Pair pair = (Pair) iterator.next();
      // A repeated first value overwrites the earlier value, but the key keeps its original
      // insertion position.
      map.put(pair.first, pair.second);
    }
  }
}
