/*
 * Weak reference that lets its referent be garbage collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakObserverRef extends WeakReference {

  public WeakObserverRef(Object referent) {
    super(referent);
  }

}
