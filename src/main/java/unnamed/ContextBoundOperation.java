/*
 * Suspend function that carries its own coroutine context instead of reading it from the parent
 * each time. The one-argument constructor copies the parent's context, or uses null when there is
 * no parent. releaseListener treats the parent as a DispatchedContinuation and spins while the
 * field at OFFSET holds the claimed marker. It then cancels the CancellableContinuation found
 * there, if any, and finally replaces parent with CoroutineSingletons.DEFAULT.
 */
package unnamed;

import sun.misc.Unsafe;

/**
 * Suspend function bound to a coroutine context; releases its intercepted continuation when done.
 */
public abstract class ContextBoundOperation extends SuspendFunction {
    public transient Continuation parent;
    public final CoroutineContext context;


    public ContextBoundOperation(Continuation parent, CoroutineContext context) {
        super(parent);
        this.context = context;
    }

    public ContextBoundOperation(Continuation parent) {
        this(parent, parent != null ? parent.getContext() : null);
    }


    @Override
    public CoroutineContext getContext() {
        return context;
    }


    @Override
    public final void releaseListener() {
        Continuation complator = parent;
        if (complator != null && complator != this) {
            ContextElement element = getContext().get(ApplicationKey.KEY);
            CoroutineDispatcher dispatcher = (CoroutineDispatcher) element;
            DispatchedContinuation mContinuation = (DispatchedContinuation) complator;
            Unsafe unsafe;
            long OFFSET;
            // Wait until the continuation is no longer in the claimed state
            do {
                unsafe = UnsafeHolder.UNSAFE;
                OFFSET = DispatchedContinuation.OFFSET;
            } while (unsafe.getObjectVolatile(mContinuation, OFFSET) == ViewUtils.reusableClaimedState);
            Object obj = unsafe.getObjectVolatile(mContinuation, OFFSET);
            CancellableContinuation n = null;
            if (obj instanceof CancellableContinuation) {
                n = (CancellableContinuation) obj;
            }
            if (n != null) {
                n.cancel();
            }
        }
        parent = CoroutineSingletons.DEFAULT;
    }
}
