/*
 * A two-stage runnable: mode 0 submits a new mode-1 copy of itself to the owner host's executor,
 * and any other mode sets the owner's state to 5.
 */
package unnamed;

public final class DelayedDispatchTask implements Runnable {
    public final byte mode;
    public final TaskOwner owner;

    public DelayedDispatchTask(TaskOwner taskOwner, byte mode) {
        this.mode = mode;
        this.owner = taskOwner;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        TaskOwner taskOwner = this.owner;
        switch (mode) {
            case (byte) 0:
                // The first stage only moves the work onto the host executor, so the state change
                // happens when the executor runs the second stage.
                taskOwner.host.getExecutor().execute(new DelayedDispatchTask(taskOwner, (byte) 1));
                return;
            default:
                taskOwner.setState(5);
                return;
        }
    }
}
