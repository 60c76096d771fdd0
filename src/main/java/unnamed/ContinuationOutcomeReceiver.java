/*
 * Bridges an OutcomeReceiver to a Kotlin continuation, and the inherited AtomicBoolean lets only
 * the first result or error resume it.
 */
package unnamed;

import android.os.OutcomeReceiver;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
  public ContinuationOutcomeReceiver(Continuation continuation) {
    super(false);
    this.callback = continuation;
  }

  public final Continuation callback;

  @Override
  public final void onError(Throwable error) {
    // compareAndSet lets only the first outcome through, so a continuation is never resumed twice
    // and later outcomes are ignored.
    if (compareAndSet(false, true)) {
      callback.resumeWith(ResultKt.createFailure(error));
    }
  }

  @Override
  public final void onResult(Object result) {
    if (compareAndSet(false, true)) {
      callback.resumeWith(result);
    }
  }

  @Override
  public final String toString() {
    return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
  }
}
