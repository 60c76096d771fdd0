/*
 * Future whose work is carried out by a RunnerTask wrapped around the callable. run delegates to
 * that task and then drops the reference, so later runs do nothing. When the future holds an
 * interrupting cancellation, interruptRunner swaps a Blocker owned by the caller into the
 * RunnerTask's slot in place of the running Thread and interrupts that thread. It then marks the
 * slot DONE and unparks the runner if the runner had parked.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

public final class InterruptibleFutureTask extends SettableFutureBase implements RunnableFuture {

    /**
     * Volatile so that clearing it in run or interruptRunner is seen by other threads; it is null
     * once run or the cancellation cleanup is done.
     */
    public volatile RunnerTask task;

    public InterruptibleFutureTask(Callable call) {
        task = new RunnerTask(this, call);
    }

    @Override
    public final void interruptRunner() {

        Object obj = this.value;
        if (obj instanceof CancellationState && ((CancellationState) obj).wasInterrupted) {
            RunnerTask task = this.task;
            if (task != null) {
                MarkerRunnable parked = RunnerTask.PARKED;
                MarkerRunnable done = RunnerTask.DONE;
                Runnable runnable1 = (Runnable) task.get();
                if (runnable1 instanceof Thread) {
                    Blocker blocker = new Blocker(task);
                    blocker.setOwner(Thread.currentThread());
                    // The swap fails if the runner has left the slot since it was read, and then
                    // no interrupt is sent.
                    if (task.compareAndSet(runnable1, blocker)) {
                        Thread thread;
                        try {
                            thread = (Thread) runnable1;
                            thread.interrupt();
                        } catch (Throwable throwable) {
                            // Even when interrupting throws, the slot is set to DONE and a parked
                            // runner is woken before the throwable is rethrown.
                            if (((Runnable) task.getAndSet(done)) == parked) {
                                LockSupport.unpark((Thread) runnable1);
                            }
                            throw throwable;
                        }
                        // Wake the runner if it parked while being interrupted
                        if (((Runnable) task.getAndSet(done)) == parked) {
                            LockSupport.unpark(thread);
                        }
                    }

                }
            }
        }
        this.task = null;
    }

    @Override
    public final String pendingToString() {

        RunnerTask task = this.task;
        if (task != null) {

            String s = task.toString();
            int length = s.length();
            // The capacity adds 7 for the six characters of "task=[" and the closing "]".
            return CodeUtils.appendAll(new StringBuilder(length + 7), "task=[", s, "]");
        }
        if ((Object) this instanceof ScheduledFuture) {

            long d = ((ScheduledFuture) (Object) this).getDelay(TimeUnit.MILLISECONDS);
            int length = String.valueOf(d).length();
            return (new StringBuilder(length + 21)).append("remaining delay=[").append(
                    d).append("").toString();
        }

        return null;
    }

    @Override
    public final void run() {

        RunnerTask task = this.task;
        if(task != null) {

            task.run();
        }
            this.task = null;


    }
}
