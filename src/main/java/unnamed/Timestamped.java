/*
 * Mutable holder pairing a time value with a flag for whether a timestamp is present. The shared
 * DEFAULT has the flag cleared.
 */
package unnamed;

public final class Timestamped {
  public static final Timestamped DEFAULT = new Timestamped(-9223372036854775807L, false);
  
  public boolean hasTimestamp;
  
  public long timeUs;
  
  public Timestamped(long timeUs, boolean hasTimestamp) {
    this.timeUs = timeUs;
    this.hasTimestamp = hasTimestamp;
  }
  
  public Timestamped() {}
}
