/*
 * Holds a suspended call's state for SuspendingTask. On resumption, invokeSuspend stores the value
 * in result, sets the sign bit of state, and calls owner.execute again with this object.
 */
package unnamed;

/**
 * Continuation state for a suspending call of {@link SuspendingTask}.
 *
 */
public final class ResultContinuation extends ContextBoundOperation {
    public final SuspendingTask owner;
    public Object result;
    public int state;
    public ContinuationHandle parent2;
    public long startTime;

    public ResultContinuation(SuspendingTask owner, ContextBoundOperation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= 1 << 31;
        return this.owner.execute(this);
    }
}
