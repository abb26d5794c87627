/*
 * Map contract that also exposes a snapshot accessor returning Object.
 */
package app.collections;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ExtendedMap<K, V> extends Map<K, V>, KMappedMarker {
  Object snapshot();
}
