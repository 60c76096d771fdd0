/*
 * Applies a stored visibility to the holder's view when updateVisibility runs, unless
 * suppressUpdates was called first; show makes the view visible regardless of suppression.
 */
package unnamed;

import android.view.View;

public final class VisibilityAction extends ViewAnimationListener {
	public final VisibilityHolder holder;
	public final byte visibility;
	public boolean suppressed;

	public VisibilityAction(VisibilityHolder holder, int visibility) {
		this.holder = holder;
		// View.VISIBLE, INVISIBLE and GONE (0, 4, 8) fit in a byte unchanged.
		this.visibility = ((byte) visibility);
		this.suppressed = false;
	}

	@Override
	public final void updateVisibility() {
		if (!this.suppressed) {
			this.holder.view.setVisibility(this.visibility);
		}
	}

	@Override
	public final void suppressUpdates() {
		this.suppressed = true;
	}

	@Override
	public final void show() {
		this.holder.view.setVisibility(View.VISIBLE);
	}
}
