/*
 * Runs a wrapped Runnable as a deferred task, recording any throwable as the task's exception
 * before rethrowing it.
 */
package unnamed;

import java.util.Objects;

public final class TaskWrapper
	extends DeferredTask
	implements Runnable {

	public final Runnable task;

	@Override
	public final void run() {
		try {
			this.task.run();
		} catch (Throwable e) {
			this.setException(e);
			throw e;
		}
	}

	@Override
	public final String describeTask() {
		String taskAsString = this.task.toString();
		// Capacity is the text length plus the 7 characters of "task=[" and "]".
		return new StringBuilder(taskAsString.length() + 7)
			.append("task=[")
			.append(taskAsString)
			.append(']')
			.toString();
	}

	public TaskWrapper(Runnable runnable) {
		Objects.requireNonNull(runnable);
		this.task = runnable;
	}
}
