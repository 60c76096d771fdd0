/*
 * A DelayedTask that runs a wrapped Runnable and passes its submission time and blocking flag to
 * the base class.
 */
package unnamed;

public final class RunnableTask extends DelayedTask {
	public final Runnable task;

	public RunnableTask(Runnable task, long createTime, boolean isRequired) {
		super(createTime, isRequired);
		this.task = task;
	}

	@Override // unnamed.DelayedTask
	public final void run() {
		this.task.run();
	}

	@Override // java.lang.Object
	public final String toString() {
		StringBuilder builder = new StringBuilder("Task[");
		Runnable task = this.task;
		builder.append(task.getClass().getSimpleName()).append('@').append(LayerProperties.hexAddress(task));
		// Produces text such as "Task[Name@hex, 1200, Blocking]", built from the runnable's simple
		// class name and address, the submission time and the blocking flag.
		return builder.append(", ").append(this.submissionTime).append(", ").append(this.blocking ? "Blocking" : "Non-blocking").append(']').toString();
	}
}
