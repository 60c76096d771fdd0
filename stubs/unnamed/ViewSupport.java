// Stand-in for core's ViewCompat property-animator registry (private), which DispatchRunnable reads only to initialise it.
package unnamed;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static final WeakHashMap registry = new WeakHashMap();
}
