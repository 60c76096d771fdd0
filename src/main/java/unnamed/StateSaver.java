/*
 * Builds a saved-state Bundle from source, with type choosing how. Type 0 writes an activity's
 * result-registry bookkeeping, 1 stops fragments and moves the lifecycle to ON_STOP, 2 delegates
 * to a fragment manager holder, and any other value delegates to SavedStateSource. source must be
 * the class its type casts to, or saveState throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A class for saving state into a {@link Bundle}.
 */
public final class StateSaver implements StateProvider {
    public final byte type;

    public final Object source;


    public StateSaver(Object source, byte type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Bundle saveState() {
        byte type = this.type;
        Object source = this.source;
        switch (type) {
            case 0: {
                ResultActivity activity = (ResultActivity) source;
                Bundle outState = new Bundle();
                ResultRegistry resultRegistry = activity.resultRegistry;
                LinkedHashMap<String, Integer> requestCodes;
                // Request codes and keys come from the same LinkedHashMap, whose values and keySet
                // follow insertion order. Position k in both lists therefore describes one
                // registration.
                outState.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS",
                        new ArrayList<>((requestCodes = resultRegistry.requestCodesByKey).values()));
                outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(requestCodes.keySet()));
                outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(resultRegistry.launchedKeys));
                // Pending results are copied into a new Bundle rather than stored as the
                // registry's own instance.
                outState.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(resultRegistry.pendingResults));
                return outState;
            }
            case 1: {
                BaseMapActivity activity = (BaseMapActivity) source;
                // Repeat while any state still changes
                while (BaseMapActivity.markStopped(activity.getFragments())) {}
                // ON_STOP is dispatched only after no fragment state changes any more. The
                // returned bundle is empty because this path saves nothing.
                activity.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                return new Bundle();
            }
            case 2: {
                return ((FragmentManagerHolder) source).saveAllState();
            }
            default: {
                return SavedStateSource.saveToBundle((SavedStateSource) source);
            }


        }
    }
}
