// Stand-in for recyclerview's FastScroller (package-private) as DispatchRunnable's copy of its hide runnable reads it: plain.
package unnamed;

import android.animation.ValueAnimator;

public class ScrollbarFader {
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0f, 1f);
    public byte animationState;
}
