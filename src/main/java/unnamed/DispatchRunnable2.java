/*
 * Relays a start or stop call, chosen by taskType, to the frame metadata listener of the
 * SurfaceVideoSink stored in the target navigator's segments field.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable {
    public final byte taskType;
    public final ActivityNavigator target;

    /**
     * The marker argument only selects this overload, which fixes taskType at 2 and so sends run()
     * to its default branch.
     */
    public DispatchRunnable2(final ActivityNavigator target, final DispatchMarker ignored) {
        this.taskType = 0x02;
        this.target = target;
    }

    public DispatchRunnable2(final ActivityNavigator target, final byte taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                ((SurfaceVideoSink) target.segments).frameMetadataListener.onStart();
                break;
            case 1:
                ((SurfaceVideoSink) target.segments).frameMetadataListener.onStop();
                break;
            default:
                ((SurfaceVideoSink) target.segments).frameMetadataListener.getClass();
        }
    }
}
