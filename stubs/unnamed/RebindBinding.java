// Stand-in for the data binding runtime's ViewDataBinding as DispatchRunnable's copy of its rebind runnable reads it (the runtime is not served): plain.
package unnamed;

import android.view.View;

import java.lang.ref.ReferenceQueue;

public abstract class RebindBinding {
    public static final ReferenceQueue referenceQueue = new ReferenceQueue();
    public static final View.OnAttachStateChangeListener reattachListener = null;
    public View root;
    public boolean pendingRebind;
    public boolean executingBindings;

    public abstract void requestRebind();

    public abstract boolean hasPendingBindings();

    public abstract void executeBindings();
}
