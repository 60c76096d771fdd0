/*
 * Runs when a child job completes: it moves on to the next child of the parent and waits for it.
 * When no child is left, it closes the child list to new entries and checks once more, which
 * catches a child that was added concurrently. Only then does it finalize the parent's state and
 * run its completion.
 */
package unnamed;

public final class FailureRetryCallback extends Callback {
	public final Job dispatcher;
	public final TaskRequest request;
	public final ChildJobHandle node;
	public final Object argument;

	public FailureRetryCallback(Job job, TaskRequest request, ChildJobHandle node, Object arg) {
		this.dispatcher = job;
		this.request = request;
		this.node = node;
		this.argument = arg;
	}

	@Override
	public final boolean isOnCancelling() {
		return false;
	}

	@Override
	public final void invoke(Throwable throwable) {
		ChildJobHandle handle = this.node;
		ChildJobHandle child = Job.nextChild(handle);
		Job dispatcher = this.dispatcher;
		TaskRequest request = this.request;
		Object argument = this.argument;
		// This branch proceeds when there is no next child, or when waiting on that child does not
		// succeed.
		if (child == null || !dispatcher.tryWaitForChild(request, child, argument)) {
			// Close the list to new children, then look for one added in the meantime
			request.list.addLast(new ListClosedMarker(2), 2);
			child = Job.nextChild(handle);
			if (child == null || !dispatcher.tryWaitForChild(request, child, argument)) {
				dispatcher.afterCompletion(dispatcher.finalizeState(request, argument));
				return;
			}
		}
	}
}
