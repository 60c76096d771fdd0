/*
 * Adapts a plain Executor into a dispatcher. dispatch runs each block on the wrapped executor. If
 * the executor rejects the block, dispatch cancels the job found in the context and dispatches the
 * block elsewhere. close shuts the executor down only when it is an ExecutorService. equals,
 * hashCode and toString all go through the wrapped executor.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorDispatcher extends ManagedStream implements fq{
	public final Executor executor;

	public ExecutorDispatcher(Executor executor) {
		this.executor = executor;
		// Makes a ScheduledThreadPoolExecutor drop cancelled tasks from its work queue at once,
		// instead of keeping them there until their delay runs out.
		if (executor instanceof ScheduledThreadPoolExecutor) {
			((ScheduledThreadPoolExecutor) executor).setRemoveOnCancelPolicy(true);
		}
	}

	@Override
	public final void dispatch(vm context, Runnable block) {
		Executor executor = this.executor;
		try {
			executor.execute(block);
		} catch (RejectedExecutionException e) {
			// Cancel the job and hand the task to another dispatcher
			CancellationException cancellationException = new CancellationException("The task was rejected");
			// Keeps the RejectedExecutionException as the cause, so whoever sees the cancellation
			// can tell why the block never ran.
			cancellationException.initCause(e);
			cc0 job = (cc0)context.k(ApiHelper.TYPE_TWO);
			// A context without such a job still gets the block dispatched below; only the cancel
			// step is skipped.
			if(job != null) {
				job.j(cancellationException);
			}
			DefaultDispatcher defaultDispatcher = DispatcherDefaults.DEFAULT;
			dp.dispatcher.dispatch(context, block);
		}
	}

	@Override
	public final void close() {
		Executor executor = this.executor;
		ExecutorService executorService = null;
		if (executor instanceof ExecutorService) {
			executorService = (ExecutorService) executor;
		}

		if(executorService != null) {
			// After shutdown, tasks already queued still run, but the executor rejects new ones.
			// Later dispatch calls therefore take the catch path.
			executorService.shutdown();
		}

	}

	@Override
	public final boolean equals(Object other) {
		boolean result = other instanceof ExecutorDispatcher;
		if(result) {
			ExecutorDispatcher dispatcher = (ExecutorDispatcher)other;
			// Compares references, so two dispatchers are equal only when they wrap the same
			// executor object. This matches the identityHashCode used in hashCode.
			if(dispatcher.executor == this.executor) {
				result = true;
				return result;
			}
		}

		result = false;
		return result;
	}

	@Override
	public final int hashCode() {
		return System.identityHashCode(this.executor);
	}

	@Override
	public final String toString() {
		return this.executor.toString();
	}
}
