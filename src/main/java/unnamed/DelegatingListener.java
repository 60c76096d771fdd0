/*
 * Wraps a marker drag callback under a string key and forwards each of the four events, with its
 * arguments unchanged, to the delegate.
 */
package unnamed;

public final class DelegatingListener implements MarkerDragCallback {

  public final MarkerDragCallback delegate;
  public final String key;

  public DelegatingListener(String key, MarkerDragCallback delegate) {
    this.key = key;
    this.delegate = delegate;
  }

  @Override
  public void onSelected(Marker marker) {
    delegate.onSelected(marker);
  }

  @Override
  public void onMoved(Marker marker, int oldX, int oldY) {
    delegate.onMoved(marker, oldX, oldY);
  }

  @Override
  public void onResized(Marker marker, int oldWidth, int oldHeight) {
    delegate.onResized(marker, oldWidth, oldHeight);
  }

  @Override
  public void onRotated(Marker marker, int oldX, int oldY) {
    delegate.onRotated(marker, oldX, oldY);
  }

  /**
   * Two wrappers are equal when their keys and delegates are both equal, and hashCode combines the
   * same two fields, so both must be non-null; equals and hashCode dereference them.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DelegatingListener)) {
      return false;
    }

    DelegatingListener listener = (DelegatingListener) o;
    return delegate.equals(listener.delegate) && key.equals(listener.key);
  }

  @Override
  public int hashCode() {
    int result = key.hashCode();
    result = 31 * result + delegate.hashCode();
    return result;
  }
}
