/*
 * An enum with a single constant, so DEFAULT is its sole non-null value.
 */
package unnamed;

public enum FallbackResult { DEFAULT }
