/*
 * Handles an UnsatisfiedLinkError with the given NativeLibrarySource array and returns a boolean.
 */
package unnamed;

public interface LibraryRecoveryStrategy {
    boolean recoverMissingLibraries(UnsatisfiedLinkError error, NativeLibrarySource[] sources);
}
