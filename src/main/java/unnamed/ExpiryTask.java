/*
 * Timer task that queues a RecorderMessage built with 4 on its owner's pendingEvents when it
 * fires. Every kind value takes this path, because 0 and default share one branch.
 */
package unnamed;

import java.util.TimerTask;

public final class ExpiryTask extends TimerTask {
    public final byte kind;
    public final TrackRecorder owner;

    public ExpiryTask(TrackRecorder trackRecorder, byte kind) {
        this.kind = kind;
        owner = trackRecorder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            default:
                owner.pendingEvents.offer(new RecorderMessage(4));
                break;
        }
    }
}
