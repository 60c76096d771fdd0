/*
 * Forwards global layout callbacks to a listener held only weakly, so registering this wrapper
 * does not keep that listener alive. Once the listener is collected, the next callback removes the
 * wrapper from the view's current observer, provided the view and a live observer remain.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class WeakGlobalLayoutListener extends ByteSink implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WeakReference listenerRef;

    public WeakGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        super(view);
        listenerRef = new WeakReference(listener);
    }

    @Override
    public final void attach(ViewTreeObserver vto) {
        // Registers the wrapper itself, so the observer strongly references only it.
        vto.addOnGlobalLayoutListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver vto;
        ViewTreeObserver.OnGlobalLayoutListener l =
                (ViewTreeObserver.OnGlobalLayoutListener) listenerRef.get();
        View view;
        if (l != null) {
            l.onGlobalLayout();
        } else {
            // the wrapped listener is gone: unregister from a still alive observer
            view = (View) ((WeakReference) viewRef).get();
            if (view == null) {
                vto = null;
            } else {
                vto = view.getViewTreeObserver();
                // Removing from an observer that is no longer alive throws on Android, so such an
                // observer is skipped.
                if (vto != null && !vto.isAlive()) {
                    vto = null;
                }
            }
            if (vto != null) {
                vto.removeOnGlobalLayoutListener(this);
            }
        }
    }
}
