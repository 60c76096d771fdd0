/*
 * Continuation state for a suspending call. resume stores the value, sets the sign bit of label,
 * then re-enters the owner's execute, passing itself as the continuation.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class SuspendingCall extends ContextBoundOperation {
    public int label;

    public Object result;

    public Serializable savedState;

    public final TypedFactory2 owner;

    public Iterator iterator;

    public SuspendingCall(TypedFactory2 factory, ContextBoundOperation completion) {
        super(completion);
        this.owner = factory;
    }

    @Override
    public final Object resume(Object value) {
        this.result = value;
        this.label |= 0x80000000;
        return this.owner.execute(null, null, this);
    }
}
