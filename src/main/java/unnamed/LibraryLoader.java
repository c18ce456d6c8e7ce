/*
 * Loads a native library by name, returning the outcome as a boolean.
 */
package unnamed;

public interface LibraryLoader {
    boolean loadLibrary(String libName);
}
