/*
 * Runnable that acts on a recorder service and a session according to its kind byte. Kind 0 calls
 * dispatch with 1. Any other kind first closes the session if the service's stopped flag is clear,
 * the session is active and nothing is pending, and in every case then sets the service timeout
 * from the configured recorderTimeout flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScheduledTask2 implements Runnable {
    public final byte kind;
    public final RecorderService owner;
    public final RecordingSession session;
    public ScheduledTask2(RecorderService owner, RecordingSession session, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.session = session;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        RecordingSession recordingSession = this.session;
        RecorderService recorderService = this.owner;
        switch (b) {
            case 0:
                recorderService.dispatch(recordingSession, 1);
                return;
            default:
                AtomicBoolean atomicBoolean = recorderService.stopped;
                if (!atomicBoolean.get()) {
                    if (recordingSession.pending() == 0 && recordingSession.isActive()) {
                        recordingSession.close();
                    }
                }
                FlagKey2 flagKey = FlagKeys.recorderTimeout;
                Long l2 = (Long) ConfigHolder2.config.settings.get(flagKey);
                recorderService.setTimeout(l2);
        }
    }
}
