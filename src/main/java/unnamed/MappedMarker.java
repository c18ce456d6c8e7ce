/*
 * Extends Kotlin's KMappedMarker and adds no members of its own.
 */
package unnamed;

public interface MappedMarker extends kotlin.jvm.internal.markers.KMappedMarker {
}
