/*
 * Seek table built on two parallel arrays, where each index pairs an entry of durationsUs with the
 * entry of timesUs at that index. getSeekPoints searches durationsUs by time and pairs results
 * with timesUs. getTimeUs searches timesUs and returns the matching durationsUs entry. The average
 * bitrate is computed once from the data span and duration.
 */
package unnamed;

public final class ArraySeekMap implements SeekTable {
  /**
   * Must have the same length as timesUs, since indices are shared.
   */
  public final long[] durationsUs;
  public final long durationUs;
  public final long dataEndPosition;
  public final int bitrate;
  public final long[] timesUs;

  public ArraySeekMap(long[] durationsUs, long[] timesUs, long durationUs, long firstTimeUs, long dataEndPosition) {
    this.durationsUs = durationsUs;
    this.timesUs = timesUs;
    this.durationUs = durationUs;
    this.dataEndPosition = dataEndPosition;
    // Computed once here; getAverageBitrate returns this stored value.
    this.bitrate = MediaUtil.computeBitrate(dataEndPosition - firstTimeUs, durationUs);
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public long getDataEndPosition() {
    return this.dataEndPosition;
  }

  @Override
  public int getAverageBitrate() {
    return this.bitrate;
  }

  @Override
  public BiValuePair getSeekPoints(long timeUs) {
    int index = Constants.binarySearchFloor(this.durationsUs, timeUs, true);
    long indexTimeUs = this.durationsUs[index];
    TimePosition firstPosition = new TimePosition(indexTimeUs, this.timesUs[index]);
    // If the found entry already reaches timeUs, or is the last one, both seek points are that
    // entry. For durationsUs {0, 1000, 2000}, timeUs 1500 and a search giving index 1, entries 1
    // and 2 are returned.
    if (indexTimeUs >= timeUs || index == this.durationsUs.length - 1) {
      return new BiValuePair(firstPosition, firstPosition);
    } else {
      TimePosition secondPosition = new TimePosition(this.durationsUs[index + 1], this.timesUs[index + 1]);
      return new BiValuePair(firstPosition, secondPosition);
    }
  }

  @Override
  public long getDurationUs() {
    return this.durationUs;
  }

  @Override
  public long getTimeUs(long positionUs) {
    int index = Constants.binarySearchFloor(this.timesUs, positionUs, true);
    return this.durationsUs[index];
  }
}
