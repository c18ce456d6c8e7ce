/*
 * A Writer that also serves as an encoder's context; it adds no members.
 */
package unnamed;

public interface EncoderContext extends Writer {}
