/*
 * Acts on the view, popup state or compass at the start and end of a view animation, with kind
 * choosing both the target's type and the action. The target must match the cast for its kind.
 * Kinds 0 and 1 show the view at start, then restore full alpha and clear the animation at end.
 * Kind 2 hides and dismisses at end, and any other kind hides a CompassView.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows or hides views at the start and end of a view animation, depending on the kind.
 */
public final class ViewAnimationListener extends DefaultAnimationListener {
    public final byte kind;
    public final Object target;

    public ViewAnimationListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationStart() {
        switch (this.kind) {
            case 0: {
                final Holder holder = (Holder)this.target;
                holder.state.view.setVisibility(android.view.View.VISIBLE);
                break;
            }
            case 1: {
                final PopupState state = (PopupState)this.target;
                state.view.setVisibility(View.VISIBLE);
                // Asks the parent to reapply window insets now that the view takes part in layout.
                if (state.view.getParent() instanceof View) {
                    final View parent = (View) state.view.getParent();
                    parent.requestApplyInsets();
                }
                break;
            }
            // else, no-op
        }
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.kind) {
            case 0: {
                final Holder holder = (Holder)this.target;
                final PopupState state = holder.state;
                state.view.setAlpha(1f);
                // Detaching the listener and clearing the reference lets a later animation on this
                // state start fresh; state.animation must be non-null here.
                state.animation.setListener(null);
                state.animation = null;
                break;
            }
            case 1: {
                final PopupState state = (PopupState)this.target;
                state.view.setAlpha(1f);
                state.animation.setListener(null);
                state.animation = null;
                break;
            }
            case 2: {
                final PopupInstance instance = (PopupInstance)this.target;
                final PopupState state = (PopupState) instance.state;
                state.view.setVisibility(View.GONE);
                final PopupWindow popup = state.popup;
                // A popup-backed state is dismissed; otherwise the parent re-requests insets after
                // the view is gone.
                if (popup != null) {
                    popup.dismiss();
                } else if (state.view.getParent() instanceof View) {
                    final View parent = (View) state.view.getParent();
                    parent.requestApplyInsets();
                }
                // The view is reset before the animation is cleared, and the anchor must be
                // non-null for the inset request below.
                state.view.reset();
                state.animation.setListener(null);
                state.animation = null;
                final View anchor = state.anchor;
                anchor.requestApplyInsets();
                break;
            }
            default: {
                final CompassView view = (CompassView) this.target;
                // Drops the animation layer, then makes the compass INVISIBLE so it keeps its
                // layout space.
                view.setLayerType(View.LAYER_TYPE_NONE, null);
                view.setVisibility(View.INVISIBLE);
                view.onHidden();
                break;
            }
        }
    }
}
