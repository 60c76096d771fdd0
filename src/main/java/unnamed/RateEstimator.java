package unnamed;

import android.util.Range;

/** Estimates a rate from successive pairs of times, smoothed and clamped to a range. */
public final class RateEstimator {

  private static final float WEIGHT = 0.2f;

  /**
   * Marks "no sample yet", so both inputs must differ from it.
   */
  private static final long TIME_UNSET = -9223372036854775807L;

  public Range<Double> bounds = new Range<>(0.0, 1.0);

  public double rate = bounds.getUpper();

  public long lastTimeA = TIME_UNSET;
  public long lastTimeB = TIME_UNSET;

  /** Updates the rate with the given sample data. */
  public void update(long timeA, long timeB) {
    wi0.A(timeA != TIME_UNSET);
    wi0.A(timeB != TIME_UNSET);
    // The sample is the change in B over the change in A. With no previous pair, or when timeA
    // repeats, the upper bound is used.
    double sample = lastTimeA != TIME_UNSET && lastTimeB != TIME_UNSET && timeA != lastTimeA ?
            ((double) (timeB - lastTimeB)) / (timeA - lastTimeA) : bounds.getUpper();
    // The clamped sample gets weight 0.2, so a rate of 1.0 and a sample of 0.5 give 0.9.
    rate = rate * (1f - WEIGHT) + bounds.clamp(sample) * WEIGHT;
    lastTimeA = timeA;
    lastTimeB = timeB;
  }

  /**
   * Limits the rate to the range from 0 to 1 / proportion and resets the estimate.
   *
   * @param proportion Must be greater than zero.
   */
  public void setMaxRate(float proportion) {
    wi0.A(proportion > 0f);
    // A proportion of 0.5 gives bounds from 0 to 2.
    bounds = new Range<>(0.0,  1.0 / proportion);
    reset();
  }

  /** Resets the rate to its default. */
  public void reset() {
    this.rate = bounds.getUpper();
    this.lastTimeA = TIME_UNSET;
    this.lastTimeB = TIME_UNSET;
  }
}
