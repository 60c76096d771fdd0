/*
 * Wraps another RequestHandler: shouldHandle passes straight through, while the task from
 * createTask is passed through AdFutures.transform with the converter and gx2.a.
 */
package unnamed;

public final class DelegatingRequestHandler implements RequestHandler {
  public final Preferences converter;
  public final RequestHandler delegate;

  public DelegatingRequestHandler(RequestHandler delegate, Preferences converter) {
    this.delegate = delegate;
    this.converter = converter;
  }

  @Override
  public final boolean shouldHandle(MotionData data, RequestContext invocationId) {
    return delegate.shouldHandle(data, invocationId);
  }

  @Override
  public final Task createTask(MotionData data, RequestContext invocationId) {
    return AdFutures.transform(delegate.createTask(data, invocationId), converter, gx2.a);
  }
}
