/*
 * Binds the views of one trail-selection row and passes them to RowViewHolder. sViewsWithIds
 * assigns view ids to slots 1 to 7 of an eight-slot array, with slot 0 for the root FrameLayout.
 * With nothing to bind, the binding only tracks whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

public final class TrailSelectionItemBinding extends RowViewHolder
{
	public static final SparseIntArray sViewsWithIds;
	public final FrameLayout rootLayout;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.trail_selection_item, 1);
		sViewsWithIds.put(R.id.safe_area, 2);
		sViewsWithIds.put(R.id.trail_name, 3);
		sViewsWithIds.put(R.id.entry_state, 4);
		sViewsWithIds.put(R.id.trail_length_gain_loss, 5);
		sViewsWithIds.put(R.id.trail_route, 6);
		sViewsWithIds.put(R.id.state_overlay, 7);
	}

	public long mDirtyFlags;

	public TrailSelectionItemBinding(View root) {
		this(root, BindingInflater.mapBindings(root, 8, sViewsWithIds));
	}

	private TrailSelectionItemBinding(View root, Object[] bindings) {
		// Slots are passed in RowViewHolder's parameter order, not slot order: 4, 2, 7, 5, 3, 6,
		// 1.
		super(root, (TextView)bindings[4], (RelativeLayout)bindings[2], (View)bindings[7], (TextView)bindings[5], (TextView)bindings[3], (TextView)bindings[6], (RelativeLayout)bindings[1]);
		mDirtyFlags = -1L;
		rootLayout = (FrameLayout)bindings[0];
		rootLayout.setTag(null);
		// This tag is where the binding for the root view is later looked up.
		root.setTag(R.id.dataBinding, this);
		synchronized (this) {
			// Marking the binding dirty and requesting a rebind makes hasPendingBindings true
			// until executeBindings clears it.
			mDirtyFlags = 1;
		}
		requestRebind();
	}

	@Override public void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}

	@Override public boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0;
		}
	}
}
