/*
 * Tracks an exponential retry delay. Each recorded failure schedules the next attempt after a
 * jittered delay, then doubles the base delay up to maxDelay. The methods lock the instance, so
 * the delay, the next attempt time and the failure count change together. shouldBackOff returns
 * true only when failures exceed both minFailures and a configured threshold and the delay has
 * reached its cap. A negative threshold turns it off.
 */
package unnamed;

import java.util.Random;

public final class Backoff {
  public final long initialDelay;
  public final long maxDelay;
  public final TimeSource clock;
  public final BackoffListener reporter;
  public final Random random = new Random();
  public long currentDelay;
  public long nextAttemptTime = 0;
  public long failureCount;
  public long minFailures = 5L;

  public Backoff(long initialDelay, long maxDelay, TimeSource clock, BackoffListener reporter) {
    this.initialDelay = initialDelay;
    this.maxDelay = maxDelay;
    this.reporter = reporter;
    this.failureCount = 0;
    this.clock = clock;
    reset();
  }

  public final synchronized void reset() {
    currentDelay = initialDelay;
    failureCount = 0;
    nextAttemptTime = 0;
  }

  // Returns the current delay with +/-20% random jitter.
  public final synchronized long nextDelay() {
    double jitterFactor = 0.2;
    double delay = currentDelay;
    double jitter = jitterFactor * delay;
    long min = (long) (delay - jitter);
    long max = (long) (delay + jitter);
    // Picks an integer in [min, max]. For currentDelay 1000: min is 800, max is 1200, and
    // nextDouble() < 1 times 401 floors to at most 400, so the result is 800 to 1200.
    return min + (long) (random.nextDouble() * (max - min + 1));
  }

  public final synchronized void recordFailure() {
    long delay = nextDelay();
    // The jittered delay is taken before doubling, so the first failure waits about initialDelay.
    nextAttemptTime = System.currentTimeMillis() + delay;
    // Doubles the delay with a cap: with initial 1000 and max 5000, the delay goes 2000, 4000,
    // 5000, then stays at 5000.
    currentDelay = Math.min((long) ((double) currentDelay + currentDelay), maxDelay);
    failureCount++;
    // Listener reporting is gated by a config flag and receives the already doubled delay.
    if ((Boolean) ConfigHolder2.instance.flags.get(FlagKeys.BACKOFF_REPORTING_ENABLED)) {
      long currentTime = System.currentTimeMillis();
      this.reporter.onBackoff(currentTime, failureCount, currentDelay, minFailures, maxDelay);
    }
  }

  public final boolean shouldBackOff() {
    synchronized (this) {
      // A negative configured threshold disables backing off entirely.
      if (((Integer) ConfigHolder2.instance.flags.get(FlagKeys.BACKOFF_FAILURE_THRESHOLD)).intValue() < 0) {
        return false;
      }
      // Both counts must be passed and the delay must be at its cap, so early failures never
      // trigger a backoff.
      return failureCount > Math.max(minFailures,
          ((Integer) ConfigHolder2.instance.flags.get(FlagKeys.BACKOFF_FAILURE_THRESHOLD)).intValue()) &&
          currentDelay >= maxDelay;
    }
  }
}
