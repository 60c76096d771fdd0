package unnamed;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
  public ContinuationOutcomeReceiver(zf continuation) {
    super(false);
    this.callback = continuation;
  }

  public final zf callback;

  @Override
  public final void onError(Throwable error) {
    if (compareAndSet(false, true)) {
      callback.d(RendererFactory.e(error));
    }
  }

  @Override
  public final void onResult(Object result) {
    if (compareAndSet(false, true)) {
      callback.d(result);
    }
  }

  @Override
  public final String toString() {
    return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
  }
}
