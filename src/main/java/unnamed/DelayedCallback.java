/*
 * Sends a timed analytics event. run takes the owner's analytics dispatcher, stamps the event with
 * the tracker's current period, and dispatches event 1018 carrying resultCode and timeoutMs.
 */
package unnamed;

public final class DelayedCallback implements Runnable {
  public final FeatureDecodeContext service;
  public final int resultCode;
  public final long timeoutMs;

  public DelayedCallback(int resultCode, long timeoutMs, FeatureDecodeContext service) {
    this.service = service;
    this.resultCode = resultCode;
    this.timeoutMs = timeoutMs;
  }

  @Override
  public final void run() {
    FeatureDecodeContext service = this.service;
    String tag = Constants.TAG;
    EventDispatcher dispatcher = ((PlayerHost) service.owner).core.analytics;
    EventStamp eventStamp = dispatcher.eventTimeFor((PeriodKey) dispatcher.tracker.currentPeriod);
    dispatcher.dispatch(eventStamp, 1018, new TimedCountEvent(eventStamp, this.resultCode, this.timeoutMs));
  }
}
