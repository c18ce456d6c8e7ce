package unnamed;

public final class Timestamped {
  /**
   * -9223372036854775807 is Long.MIN_VALUE + 1. It is paired with hasTimestamp false.
   */
  public static final Timestamped DEFAULT = new Timestamped(-9223372036854775807L, false);
  
  public boolean hasTimestamp;
  
  public long timeUs;
  
  public Timestamped(long paramLong, boolean paramBoolean) {
    this.timeUs = paramLong;
    this.hasTimestamp = paramBoolean;
  }
  
  /**
   * Leaves timeUs at 0 and hasTimestamp false.
   */
  public Timestamped() {}
}
