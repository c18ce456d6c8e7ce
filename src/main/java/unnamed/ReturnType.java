/*
 * The return kinds a converter reports: unknown, native array buffer or int array.
 */
package unnamed;

public enum ReturnType {
    UNKNOWN, NATIVE_ARRAY_BUFFER, INT_ARRAY
}
