package unnamed;

public final class DelegatingRequestHandler implements RequestHandler {
  public final Preferences converter;
  public final RequestHandler delegate;

  public DelegatingRequestHandler(RequestHandler delegate, Preferences converter) {
    this.delegate = delegate;
    this.converter = converter;
  }

  @Override
  public final boolean shouldHandle(MotionData data, at3 invocationId) {
    return delegate.shouldHandle(data, invocationId);
  }

  @Override
  public final ze0 createTask(MotionData data, at3 invocationId) {
    return AdFutures.transform(delegate.createTask(data, invocationId), converter, gx2.a);
  }
}
