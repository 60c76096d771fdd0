/*
 * Estimates a rate from a stream of nanosecond timestamps and reports it to a RateListener. It
 * keeps two IntervalMatcher windows. recentWindow supplies the rate once it is synced, while
 * previousWindow gathers a candidate run after recentWindow loses sync and replaces it once the
 * candidate syncs. The rate is 1e9 divided by the average matched interval. It is reported only
 * when it changes by more than a tolerance, or when it becomes unknown after 30 unsynced samples.
 */
package unnamed;

public final class SpeedEstimator {
    public final RateListener listener;
    public IntervalMatcher recentWindow;
    public IntervalMatcher previousWindow;
    /**
     * Marks that no sample has been seen yet; getAverageInterval returns the same value when no
     * rate is known.
     */
    public long lastSample = -9223372036854775807L;
    public boolean isWindowSwitching;
    public int staleSampleCount;
    public float lastReportedSpeed = -1.0F; // samples / sec
    public float pendingSpeed = -1.0F; // samples / sec
    public long sampleCount;

    public SpeedEstimator(RateListener playbackSpeedListener) {
        this.listener = playbackSpeedListener;
        recentWindow = new IntervalMatcher();
        previousWindow = new IntervalMatcher();
    }

    public final void addSample(long timestamp) {
        // A repeated timestamp is ignored, so it counts neither as a sample nor as a zero
        // interval.
        if (timestamp == lastSample)
            return;

        ++sampleCount;
        recentWindow.add(timestamp);
        if (recentWindow.isSynced())
            isWindowSwitching = false;
        else if (lastSample != -9223372036854775807L) {
            if (isWindowSwitching) {
                // Restart the candidate window only when its latest interval matched.
                if (previousWindow.frameCount != 0L
                        && previousWindow.recentMatches[(int) ((previousWindow.frameCount - 1L) % 15L)]) {
                    previousWindow.reset();
                    previousWindow.add(lastSample);
                }
            } else {
                previousWindow.reset();
                previousWindow.add(lastSample);
            }
            isWindowSwitching = true;
            previousWindow.add(timestamp);
        }

        // Once the candidate window syncs it becomes recentWindow, and the old window is kept for
        // reuse as the next candidate.
        if (isWindowSwitching && previousWindow.isSynced()) {
            IntervalMatcher temp = recentWindow;
            recentWindow = previousWindow;
            previousWindow = temp;
            isWindowSwitching = false;
        }

        lastSample = timestamp;
        // staleSampleCount counts samples in a row without a synced recentWindow, and a sync
        // resets it to 0.
        if (!recentWindow.isSynced())
            ++staleSampleCount;
        else
            staleSampleCount = 0;

        reportSpeed();
    }

    public final long getAverageInterval() {
        if (recentWindow.isSynced()) {
            IntervalMatcher window = recentWindow;
            return window.matchingCount == 0 ? 0 : window.matchingDurationSum / window.matchingCount;
        }
        return -9223372036854775807L;
    }

    public final void reportSpeed() {
        float speed;
        boolean isRecentWindowFull = recentWindow.isSynced();
        if (isRecentWindowFull) {
            IntervalMatcher window = recentWindow;
            // For example, an average matched interval of 33,333,333 ns gives about 30 per second.
            speed = (float) (1E09 / (window.matchingCount != 0 ? window.matchingDurationSum / window.matchingCount : 0L));
        } else {
            speed = lastReportedSpeed;
        }

        // An unchanged value is never reported twice.
        if (speed == pendingSpeed)
            return;

        if (speed != -1.0F) {
            if (pendingSpeed != -1.0F) {
                // Skip small changes; the threshold is finer once five seconds of intervals have matched.
                float tolerance = isRecentWindowFull && recentWindow.matchingDurationSum >= 5000000000L ? 0.1F : 1.0F;
                // For example, with 30.0 pending and the 0.1 tolerance, 29.95 is skipped and 29.8
                // is reported.
                if (!(Math.abs(speed - pendingSpeed) >= tolerance))
                    return;
            }
        } else if (staleSampleCount < 30) {
            return;
        }
        pendingSpeed = speed;
        listener.onRateChanged(speed);
    }
}
