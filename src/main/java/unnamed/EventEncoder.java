/*
 * A ValueEncoder under a narrower name; it declares nothing of its own.
 */
package unnamed;

public interface EventEncoder extends ValueEncoder {}
