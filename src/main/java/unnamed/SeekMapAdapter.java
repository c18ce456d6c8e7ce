/*
 * Maps playback time to byte offsets in a StreamParams stream, treating bytes as spread evenly
 * over the samples between startPosition and endPosition.
 */
package unnamed;

import java.math.BigInteger;

public final class SeekMapAdapter implements SeekMap {
  public final StreamParams params;
  
  public SeekMapAdapter(StreamParams params) {
    this.params = params;
  }
  
  @Override
  public final long getDurationUs() {
    StreamParams streamParams = this.params;
    // For example, 441000 samples at 44100 Hz give 10000000.
    return streamParams.totalSamples * 1000000L / streamParams.format.sampleRate;
  }
  
  @Override
  public final boolean isSeekable() {
    return true;
  }
  
  @Override
  public final SeekPoints getSeekPoints(long timeUs) {
    StreamParams streamParams = this.params;
    // Converts time to a sample index, so 2500000 at 44100 Hz gives sample 110250.
    long sample = timeUs * streamParams.format.sampleRate / 1000000L;
    long start = streamParams.startPosition;
    // The BigInteger step below keeps the product of byte range and sample index from overflowing
    // a long before the division.
    long end = streamParams.endPosition;
    // interpolate the byte position linearly, back off by a fixed margin and keep it inside the payload
    long position = BigInteger.valueOf(end - start).multiply(BigInteger.valueOf(sample)).divide(BigInteger.valueOf(streamParams.totalSamples)).longValue() + start;
    // For example, start 1000, end 1001000 and 1000000 total samples put sample 500000 at byte
    // 501000, which backs off to 471000, and any result below startPosition is raised to it.
    position = MathUtils.clamp(position - 30000L, streamParams.startPosition, end - 1L);
    SeekPoint seekPoint = new SeekPoint(timeUs, position);
    return new SeekPoints(seekPoint, seekPoint);
  }
}
