/*
 * Turns playback callbacks into timings on a shared TimingSession. onBufferStart sets the start
 * time; onPlaybackStarted opens an interval, onBufferEnd closes the latest open one, and seek and
 * first play times are stamped, each followed by a report. Locks are always taken in the order
 * session, reporter, stats. Callbacks with empty bodies are ignored.
 */
package unnamed;

import android.os.SystemClock;

import java.util.LinkedList;

public final class TimingSessionListener implements SessionListener, ActivityEventListener, SignalListener, TaskRunnable2, LoadEventListener, StateListener {
	public final TimingSession state;
	public final ElapsedClock owner;

	public TimingSessionListener(ElapsedClock owner, TimingSession state) {
		this.owner = owner;
		this.state = state;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onEvent(EventInfo event) {
	}

	@Override
	public final void onVolumeChanged(boolean muted) {

	}

	@Override
	public final void onPlaybackStarted() {
		TimingSession state = this.state;
		synchronized (state.lock) {
			// Nothing is recorded until onBufferStart has set a start time.
			if (state.startTime == -1) return;
			TimestampPair pair = new TimestampPair(state);
			pair.source.clock.getClass();
			pair.startTime = SystemClock.elapsedRealtime();
			// Every start appends a new interval, even when the previous one is still open.
			state.intervals.add(pair);
			state.intervalCount++;
			TimingReporter counter = state.reporter;
			// Nested under the session lock, keeping the session, reporter, stats order used
			// elsewhere.
			synchronized (counter.lock) {
				TimingStats stats = counter.stats;
				synchronized (stats.lock) {
					stats.startCount++;
				}
			}
			counter.report(state);
		}
	}

	@Override
	public final void onBufferStart(MotionData event) {
		TimingSession state = this.state;
		ElapsedClock owner = this.owner;
		owner.getClass();
		long now = SystemClock.elapsedRealtime();
		synchronized (state.lock) {
			// Resets the start time on each call, overwriting any earlier one.
			state.startTime = now;
			if (now == -1) return;
			state.reporter.report(state);
		}
	}

	@Override
	public final void onBufferEnd() {
		TimingSession state = this.state;
		synchronized (state.lock) {
			if (state.startTime == -1) return;
			LinkedList timestamps = state.intervals;
			// Only the newest interval can be closed, and only once; a second end without a new
			// start does nothing.
			if (timestamps.isEmpty()) return;
			TimestampPair pair = (TimestampPair)timestamps.getLast();
			if (pair.endTime != -1) return;
			pair.source.clock.getClass();
			pair.endTime = SystemClock.elapsedRealtime();
			state.reporter.report(state);
		}
	}

	@Override
	public final void onSeekComplete() {
		TimingSession state = this.state;
		synchronized (state.lock) {
			if (state.startTime == -1) return;
			state.clock.getClass();
			// Later seeks overwrite this time.
			state.seekTime = SystemClock.elapsedRealtime();
		}
	}

	@Override
	public final void onPause() {

	}

	@Override
	public final void onResume() {

	}

	@Override
	public final void onPlay() {
		TimingSession state = this.state;
		synchronized (state.lock) {
			// The first play time is stamped once per session, yet playCount below grows on every
			// call, even before a start time exists.
			if (state.startTime != -1 && state.firstPlayTime == -1) {
				state.clock.getClass();
				state.firstPlayTime = SystemClock.elapsedRealtime();
				state.reporter.report(state);
			}
			TimingReporter counter = state.reporter;
			synchronized (counter.lock) {
				TimingStats stats = counter.stats;
				synchronized (stats.lock) {
					stats.playCount++;
				}
			}
		}
	}

	@Override
	public final void onLoadingChanged(boolean loading) {

	}

	@Override
	public final void onRelease() {

	}

	@Override
	public final void onSyncPosition(EventInfo event) {
		TimingSession state = this.state;
		synchronized (state.lock) {
			TimingReporter counter = state.reporter;
			synchronized (counter.lock) {
				// Both sync callbacks count the same way through recordSync.
				counter.stats.recordSync();
			}
		}
	}

	@Override
	public final void onSyncState(EventInfo event) {
		TimingSession state = this.state;
		synchronized (state.lock) {
			TimingReporter counter = state.reporter;
			synchronized (counter.lock) {
				counter.stats.recordSync();
			}
		}
	}

	@Override
	public final void onMetadata(MetadataInfo metadata, String key, String metadata2) {

	}

	@Override
	public final void onDataLoaded(Message2 msg) {

	}
}
