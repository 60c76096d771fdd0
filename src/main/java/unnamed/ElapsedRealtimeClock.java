package unnamed;

import android.os.SystemClock;

public final class ElapsedRealtimeClock extends Clock2 {
	public final byte clockType;

	public ElapsedRealtimeClock(byte clockType) {
		this.clockType = clockType;
	}

	@Override // unnamed.Clock2
	public final long nanoTime() {
		switch (this.clockType) {
            default: return SystemClock.elapsedRealtime() * 1_000_000;
            case 0: return SystemClock.elapsedRealtimeNanos();
		}
	}
}
