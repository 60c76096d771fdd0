/*
 * A ThrottledValueAnimator over the given values and target whose createEvaluator returns a new
 * ValueEvaluator on every call.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class TypeEvaluatorProvider extends ThrottledValueAnimator {
    public TypeEvaluatorProvider(Object[] values, AnimationTarget animationTarget) {
        super(values, animationTarget);
    }

    @Override
    public final TypeEvaluator createEvaluator() {
        return new ValueEvaluator();
    }
}
