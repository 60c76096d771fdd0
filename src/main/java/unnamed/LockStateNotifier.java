/*
 * Tracks two lock flags and tells every registered session's view when the combined lock state
 * flips. The device counts as locked if either flag is set.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;

public final class LockStateNotifier {
    public boolean locked;
    public boolean lockedByPolicy;
    public WeakReference callbackRef;

    public static final LockStateNotifier INSTANCE;

    static {
        LockStateNotifier instance = new LockStateNotifier();
        instance.locked = false;
        instance.lockedByPolicy = false;
        INSTANCE = instance;
    }

    public final void notifyLockState(boolean locked, boolean lockedByPolicy) {
        int newEffectiveLockState = !lockedByPolicy && !locked ? 0 : 1;
        int currentEffectiveLockState = !this.lockedByPolicy && !this.locked ? 0 : 1;
        // Nothing is sent when only the reason changes: going from locked alone to locked by
        // policy alone keeps the state at 1.
        if(newEffectiveLockState != currentEffectiveLockState) {
            Iterator iterator = Collections.unmodifiableCollection(SessionRegistry.instance.sessions).iterator();
            while(iterator.hasNext()) {
                Session session = (Session) iterator.next();
                StatePublisher lockChangedCallback = session.publisher;
                int state = !lockedByPolicy && !locked ? 0 : 1;
                // Sessions whose view has been cleared from its weak reference are skipped.
                if(lockChangedCallback.viewRef.get() != null) {
                    String stateString = state != 1 ? "unlocked" : "locked";
                    ScriptBridge.TYPE_6.invoke(lockChangedCallback.getView(), "setDeviceLockState", stateString);
                }
            }
        }
        // Both flags are stored even when no notification went out, so the next call compares
        // against them.
        this.locked = locked;
        this.lockedByPolicy = lockedByPolicy;
    }
}
