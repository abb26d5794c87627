// Stand-in for kotlin.jvm.internal.markers.KMappedMarker: a marker for Kotlin's read-only collection types.
package kotlin.jvm.internal.markers;

public interface KMappedMarker {
}
