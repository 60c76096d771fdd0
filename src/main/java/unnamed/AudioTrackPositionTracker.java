/*
 * Tracks how far an AudioTrack has played, in frames and microseconds. getPlaybackHeadPosition
 * polls the track's 32-bit head counter at most every 5 ms, widens it to 64 bits with a wrap
 * count, and on API 29 or lower holds the last value when a playing track suddenly reads zero.
 * getCurrentPositionUs picks either that head count or a caller's snapshot plus timestampOffsetUs,
 * then subtracts positionOffsetUs. The long value -9223372036854775807L marks a time field as
 * unset throughout. reportUnderrun turns a pending report time into a wall-clock event sent
 * through the sink's dispatcher.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.math.RoundingMode;

public final class AudioTrackPositionTracker {
	public final int sampleRate;
	public final AudioTimestampHelper timestampHelper;
	public final AudioTrack audioTrack;
	public final long bufferSizeUs;
	public final SinkListenerHolder listenerOwner;
	public final ApiHelper clock;
	public long basePositionUs;
	public long pausedAtUs;
	public long pendingReportUs;

	public final boolean isPositionSupported;

	public long latestTimestampUs;
	public long timestampOffsetUs;

	public long positionOffsetUs;

	public int historyIndex;

	public Method getLatencyMethod;
	public final long[] playheadHistory;
	public int positionSource;
	public long sampleCount;
	public long lastPlayheadSampleMs;
	public long lastPlaybackHead;
	public long playheadWrapCount;
	public long stuckSinceMs;
	public long lastSeekUs;
	public long lastSampleTimeUs;
	public long lastSampleUs;
	public final float playbackSpeed;

	public AudioTrackPositionTracker(SinkListenerHolder listenerOwner, ApiHelper clock, AudioTrack audioTrack, int outputEncoding, int bytesPerFrame, int bufferSizeUs) {
		this.listenerOwner = listenerOwner;
		this.clock = clock;
		this.audioTrack = audioTrack;
		try {
			// Looked up by reflection because the method may be absent; if it is, getLatencyMethod
			// stays null.
			getLatencyMethod = AudioTrack.class.getMethod("getLatency", null);
		} catch (NoSuchMethodException e) {
			// There's no guarantee this method exists. Do nothing.
		}
		playheadHistory = new long[10];
		lastSampleTimeUs = -9223372036854775807L;
		lastSampleUs = -9223372036854775807L;
		timestampHelper = new AudioTimestampHelper(audioTrack, listenerOwner);
		this.sampleRate = audioTrack.getSampleRate();
		// Only linear PCM gets a buffer duration: the byte size divided by bytesPerFrame gives
		// frames, for example 17640 / 4 = 4410 frames, which framesToUs converts at the track's
		// rate; other encodings get the unset marker.
		this.bufferSizeUs = (this.isPositionSupported = Constants.isLinearPcm(outputEncoding)) ? Constants.framesToUs(bufferSizeUs / bytesPerFrame, this.sampleRate) : -9223372036854775807L;
		lastPlaybackHead = 0;
		playheadWrapCount = 0;
		pausedAtUs = -9223372036854775807L;
		stuckSinceMs = -9223372036854775807L;
		lastSeekUs = 0;
		positionOffsetUs = 0;
		playbackSpeed = 1.0f;
		pendingReportUs = -9223372036854775807L;
	}

	public final void reportUnderrun(long sampleTimeUs) {
		long pendingReportUs = this.pendingReportUs;
		// Fires once, and only after the given sample time reaches the pending one; the field is
		// cleared before dispatch, so a later call does nothing until it is set again.
		if (pendingReportUs != -9223372036854775807L && sampleTimeUs >= pendingReportUs) {
			long elapsedUs = sampleTimeUs - pendingReportUs;
			float speed = playbackSpeed;
			// The media time passed is divided by the playback speed to give real time, then
			// subtracted from the wall clock.
			long elapsedMs = Constants.usToMs(speed != 1.0f ? Math.round((double)elapsedUs / speed) : elapsedUs);
			long elapsed = System.currentTimeMillis() - elapsedMs;
			this.pendingReportUs = -9223372036854775807L;
			EventDispatcher dispatcher = ((AudioSinkImpl)listenerOwner.sink).dispatcher;
			// Events are only delivered on the dispatcher's own thread
			if (Thread.currentThread() == dispatcher.thread) {
				EventPayload payload = new EventPayload();
				payload.timeMs = elapsed;
				dispatcher.queueEvent(-1, payload);
				dispatcher.flushEvents();
			}
		}
	}

	public final long getCurrentPositionUs(long sampleSnapshotUs) {
		int sr = this.sampleRate;
		long headUs;
		if (positionSource == 0) {
			// With a pause time set, the head is extrapolated from basePositionUs; otherwise it is
			// read from the track.
			headUs = pausedAtUs != -9223372036854775807L ? Constants.framesToUs(getPlaybackHeadPositionUs(), sr) : Constants.framesToUs(getPlaybackHeadPosition(), sr);
		} else {
			headUs = Constants.scaleBySpeed(sampleSnapshotUs + timestampOffsetUs, playbackSpeed);
		}
		// Clamped at zero so an offset larger than the head cannot give a negative position.
		headUs = Math.max(0, headUs - positionOffsetUs);
		if (pausedAtUs != -9223372036854775807L) {
			// While a pause time is set, the position never passes latestTimestampUs converted at
			// the sample rate.
			headUs = Math.min(Constants.framesToUs(latestTimestampUs, sr), headUs);
		}
		return headUs;
	}

	public final long getPlaybackHeadPosition() {
		if (pausedAtUs != -9223372036854775807L) {
			long playbackHeadPositionUs = getPlaybackHeadPositionUs();
			return Math.min(latestTimestampUs, playbackHeadPositionUs);
		}
		long now = SystemClock.elapsedRealtime();
		// Reads within 5 ms of the last one reuse the cached head and wrap count.
		if (now - lastPlayheadSampleMs >= 5) {
			AudioTrack track = audioTrack;
			int playstate = track.getPlayState();
			if (playstate != AudioTrack.PLAYSTATE_STOPPED) {
				// The track reports a signed int; masking keeps it as an unsigned 32-bit count.
				long playbackHeadPosition = track.getPlaybackHeadPosition() & 0xffffffffL;
				boolean stuck = false;
				// On API 29 or lower, a zero read while playing after a positive head is held as
				// stuck and leaves lastPlaybackHead alone; any other read clears stuckSinceMs.
				if (Build.VERSION.SDK_INT <= 29) {
					if (playbackHeadPosition == 0 && lastPlaybackHead > 0
						&& playstate == AudioTrack.PLAYSTATE_PLAYING) {
						// The head reads zero although the track was advancing: remember since
						// when and keep the last known position.
						if (stuckSinceMs == -9223372036854775807L) {
							stuckSinceMs = now;
						}
						stuck = true;
					} else {
						stuckSinceMs = -9223372036854775807L;
					}
				}
				if (!stuck) {
					// A smaller value than last time counts as a wrap, e.g. 4294967290 followed by
					// 5.
					if (lastPlaybackHead > playbackHeadPosition) {
						// The value must have wrapped around.
						playheadWrapCount++;
					}
					lastPlaybackHead = playbackHeadPosition;
				}
			}

			lastPlayheadSampleMs = now;
		}

		// Each wrap adds 2^32 frames, so head 10 after one wrap gives 4294967306.
		return lastPlaybackHead + (playheadWrapCount << 32);
	}

	public final long getPlaybackHeadPositionUs() {
		AudioTrack track = audioTrack;
		if (track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
			return basePositionUs;
		} else {
			// Real time since pausedAtUs, scaled by speed, is turned into frames by scaling by
			// sampleRate over 1000000 and rounding up; a paused track returns basePositionUs
			// unchanged.
			long elapsedUs = Constants.scaleBySpeed(Constants.msToUs(SystemClock.elapsedRealtime()) - pausedAtUs, playbackSpeed),
				offs = Constants.scaleLargeValue(elapsedUs, sampleRate, 1000000L, RoundingMode.UP);
			return basePositionUs + offs;
		}
	}
}
