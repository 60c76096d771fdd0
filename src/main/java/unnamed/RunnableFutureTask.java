package unnamed;

import java.util.Objects;

/** A future that runs a {@link Runnable} and fails with whatever the runnable throws. */
public final class RunnableFutureTask extends SettableFutureBase implements Runnable {
  public final Runnable task;

  public RunnableFutureTask(Runnable runnable) {
    task = Objects.requireNonNull(runnable);
  }

  @Override
  public final String pendingDescription() {
    return "task=[" + task + "]";
  }

  @Override
  public final void run() {
    try {
      task.run();
    } catch (Throwable t) {
      FailureValue settable = new FailureValue(t);
      // A failure is stored only if no result was set first. The throwable is rethrown either way,
      // so the running thread also sees it.
      if (FutureAtomics.HELPER.compareAndSetValue(this, null, settable)) {
        SettableFutureBase.complete(this);
      }
      throw t;
    }
  }
}
