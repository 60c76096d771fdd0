/*
 * Animator listener for several unrelated targets: kind chooses both the type that target is cast
 * to and what each callback does, and a kind with no case falls back to the adapter's empty
 * methods. Kinds 3, 4 and 6 react at start, end and cancel; kind 0 only at end and cancel; kind 1
 * at start and end; kind 2 only at cancel; and kind 5 only at end. The kind must match the
 * target's type, or the cast throws.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.ArrayList;

/** Animator listener whose reaction to each animation event is chosen by {@code kind}. */
public final class TypedAnimatorListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final Object target;

    public TypedAnimatorListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.animation.AnimatorListenerAdapter,
    // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Cancel resets G and q exactly as the end callback does.
            case 0:
                ((ActionBarOverlayLayout) target).G = null;
                ((ActionBarOverlayLayout) target).q = false;
                break;
            case 1:
            case 5:
            default:
                super.onAnimationCancel(animator);
                break;
            // Kind 2 acts only here: cancel sets r to 1.0 and redraws the drawable.
            case 2:
                super.onAnimationCancel(animator);
                ((FocusRingDrawable) target).r = 1.0f;
                ((FocusRingDrawable) target).invalidateSelf();
                break;
            // Cancel for kind 3 notifies the transition listener but, unlike end, does not call
            // finish.
            case 3:
                ((TransitionAnimation) target).listener.onTransition();
                break;
            case 4:
                ((org.maplibre.android.maps.c) target).f.a.c();
                break;
            // Kind 6 re-enables the view and its close button on cancel as well as on end, undoing
            // the disable done at start.
            case 6:
                ((CloseButtonView) target).setEnabled(true);
                ((CloseButtonView) target).closeButton.setEnabled(true);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter,
    // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        byte kind = this.kind;
        int i = 0;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ActionBarOverlayLayout) target).G = null;
                ((ActionBarOverlayLayout) target).q = false;
                break;
            case 1:
                // Iterates a copy of bindings, so changes to the list during setTintList do not
                // affect the loop; when several bindings have a tint list, the last one applied
                // wins.
                TintableDrawable drawable = (TintableDrawable) target;
                ArrayList bindings = new ArrayList(drawable.bindings);
                int size = bindings.size();
                while (i < size) {
                    ColorStateList tintList = ((TintBinding) bindings.get(i)).source.tintList;
                    if (tintList != null) {
                        drawable.setTintList(tintList);
                    }
                    i++;
                }
                break;
            case 3:
                ((TransitionAnimation) target).finish();
                break;
            case 4:
                ((org.maplibre.android.maps.c) target).f.c();
                break;
            case 5:
                ThrottledValueAnimator throttledValueAnimator = (ThrottledValueAnimator) target;
                // While paused, the end event is dropped and the listener gets no final value.
                if (!throttledValueAnimator.paused) {
                    throttledValueAnimator.listener.onValueChanged(throttledValueAnimator.value);
                    break;
                } else {
                    return;
                }
            case 6:
                ((CloseButtonView) target).setEnabled(true);
                ((CloseButtonView) target).closeButton.setEnabled(true);
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter,
    // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        byte kind = this.kind;
        int i = 0;
        Object target = this.target;
        switch (kind) {
            case 1:
                // At start, each binding sets a single color resolved for its stateSet, falling
                // back to the list's default color; the end callback later replaces this with the
                // full tint list.
                TintableDrawable drawable = (TintableDrawable) target;
                ArrayList bindings = new ArrayList(drawable.bindings);
                int size = bindings.size();
                while (i < size) {
                    TintSource source = ((TintBinding) bindings.get(i)).source;
                    ColorStateList tintList = source.tintList;
                    if (tintList != null) {
                        drawable.setTint(
                                tintList.getColorForState(
                                        source.stateSet, tintList.getDefaultColor()));
                    }
                    i++;
                }
                break;
            case 3:
                // Start notifies the listener first and then dispatches 1, in that order.
                TransitionAnimation transition = (TransitionAnimation) target;
                transition.listener.onTransition();
                transition.dispatcher.dispatch(1);
                break;
            case 4:
                org.maplibre.android.maps.c mapController = (org.maplibre.android.maps.c) target;
                mapController.f.a.c();
                mapController.f.e.c(1);
                break;
            case 6:
                ((CloseButtonView) target).setEnabled(false);
                ((CloseButtonView) target).closeButton.setEnabled(false);
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
