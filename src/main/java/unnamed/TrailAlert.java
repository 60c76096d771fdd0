package unnamed;

import android.media.Ringtone;
import android.os.SystemClock;

/**
 * One route or waypoint alert of TrailTracker. It waits (state 0) until it is due, then rings
 * (state 1): its ringtone plays and its vibration pattern runs, and each starts again once it has
 * ended, until the alert is stopped (state 2). The tracker puts an alert it drops into state 3
 * before releasing it.
 */
public final class TrailAlert {
    public final AppContext app;
    public int state;
    /** When the alert was made and when it started ringing, in elapsed-realtime milliseconds. */
    public final long createdAt = SystemClock.elapsedRealtime();
    public long startedAt;
    public Ringtone ringtone;
    public long[] vibratePattern;
    /** When the vibration pattern started last has run its course. */
    public long vibrationEnd;

    public TrailAlert(AppContext app) {
        this.app = app;
    }

    /**
     * True once the alert has waited the given number of seconds, so a short excursion off the
     * trail or past a waypoint does not ring.
     */
    public final boolean isDue(int seconds) {
        return SystemClock.elapsedRealtime() - createdAt >= seconds * 1000L;
    }

    /**
     * Starts ringing with the sound and the vibration pattern; either may be null.
     */
    public final void start(Ringtone ringtone, long[] vibratePattern) {
        this.state = 1;
        this.startedAt = SystemClock.elapsedRealtime();
        this.ringtone = ringtone;
        this.vibratePattern = vibratePattern;
        ring();
    }

    /**
     * True once the alert has rung for the given number of seconds. With 0 it rings one round of
     * sound and vibration.
     */
    public final boolean shouldSilence(int seconds) {
        return SystemClock.elapsedRealtime() - startedAt >= seconds * 1000L;
    }

    /**
     * Keeps ringing: a sound or a vibration that has ended starts again.
     */
    public final void snooze() {
        ring();
    }

    private void ring() {
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
        long now = SystemClock.elapsedRealtime();
        if (vibratePattern != null && now >= vibrationEnd) {
            long duration = 0L;
            for (long part : vibratePattern) {
                duration += part;
            }
            vibrationEnd = now + duration;
            // -1: the pattern runs once.
            app.vibrator.vibrate(vibratePattern, -1);
        }
    }

    public final void stop() {
        this.state = 2;
        release();
    }

    /**
     * Ends the sound and the vibration.
     */
    public final void release() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (vibratePattern != null) {
            app.vibrator.cancel();
            vibratePattern = null;
        }
    }
}
