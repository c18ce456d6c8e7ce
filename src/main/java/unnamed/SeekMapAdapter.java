package unnamed;

import java.math.BigInteger;

public final class SeekMapAdapter implements r97 {
  public final StreamParams params;
  
  public SeekMapAdapter(StreamParams paramStreamParams) {
    this.params = paramStreamParams;
  }
  
  /**
   * Duration in microseconds. For example, 441000 samples at 44100 Hz gives 10,000,000.
   */
  @Override
  public final long f() {
    StreamParams streamParams = this.params;
    return streamParams.totalSamples * 1000000L / (streamParams.format.sampleRate);
  }
  
  @Override
  public final boolean c() {
    return true;
  }
  
  @Override
  public final q97 d(long paramLong) {
    StreamParams streamParams = this.params;
    // Converts microseconds to a sample index, so 1,000,000 us at 44100 Hz is sample 44100.
    long l1 = paramLong * (streamParams.format.sampleRate) / 1000000L;
    long l2 = streamParams.startPosition;
    long l4 = streamParams.endPosition;
    BigInteger bigInteger = BigInteger.valueOf(l1);
    // interpolate the byte position linearly, back off by a fixed margin and keep it inside the payload
    long l3 = BigInteger.valueOf(l4 - l2).multiply(bigInteger).divide(BigInteger.valueOf(streamParams.totalSamples)).longValue() + l2;
    l3 = MathUtils.clamp(l3 - 30000L, streamParams.startPosition, l4 - 1L);
    t97 seekPoint = new t97(paramLong, l3);
    return new q97(seekPoint, seekPoint);
  }
}
