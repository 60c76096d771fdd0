package unnamed;

/**
 * Runs on the main thread for the recorder. Kind 0: the worker has read the saved log, so the
 * recording state is complete. Kind 1: the worker started or ended saving a trail. Kind 2: the
 * recorder queued messages for processEvents.
 */
public final class TrackTask implements Runnable {
    public final TrackRecorder owner;
    public final byte kind;

    public TrackTask(TrackRecorder owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RecordingController controller = ((AppContext) owner.service.host).recordingController;
        switch (kind) {
            case 0:
                synchronized (owner.service) {
                    owner.hasPendingUpdate = true;
                }
                controller.refreshState(true, true, true, true, false);
                break;
            case 1:
                controller.refreshState(false, true, false, false, false);
                break;
            default:
                // A stopped recorder is no longer the controller's, so its last messages are
                // processed here rather than through the controller.
                if (owner.processEvents()) {
                    controller.refreshState(false, true, false, false, false);
                }
                break;
        }
    }
}
