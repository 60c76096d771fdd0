package unnamed;

import android.graphics.drawable.TransitionDrawable;
import android.view.MenuItem;

import java.util.List;

import mitador.hikingtrailhk.R;

/**
 * The {@link MenuItemClickListener} implementation of the action menu.
 */
public final class SelectionMenuListener implements MenuItemClickListener {
	public final BatchImportTrailSelectionDialog fragment;

	public SelectionMenuListener(BatchImportTrailSelectionDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		// Ids that match no branch are ignored.
		final int itemId = item.getItemId();
		final BatchImportTrailSelectionDialog fragment = this.fragment;
		if (itemId == R.id.action_ok) { // trail import OK button
			// Starts the import, which now closes the backup reader, and closes the dialog before
			// showing the interstitial ad.
			BatchImportTask task = new BatchImportTask(fragment);
			task.execute(new Void[0]);
			fragment.dataFragment.dirty = false;
			fragment.dismiss();
			fragment.interstitialAd.show();
			return true;
		} else if (itemId == R.id.action_select_all) { // select all
			for (SelectableItem item1 : (List<SelectableItem>) fragment.adapter.items) {
				// Skipping items that are already selected keeps selectedCount counting each item
				// once.
				if (!item1.selectable || item1.selected) {
					continue;
				}
				// without an active subscription at most 3 items can be selected
				if (!fragment.appContext.billingManager.isPremium() && fragment.dataFragment.selectedCount >= 3) {
					// At the limit the hint background flashes for 250 ms and the loop stops.
					// Items selected before the limit stay selected.
					TransitionDrawable backgroundDrawable = (TransitionDrawable) fragment.binding.unlockMessage.getBackground();
					backgroundDrawable.resetTransition();
					backgroundDrawable.startTransition(250);
					break;
				}
				item1.selected = true;
				++fragment.dataFragment.selectedCount;
			}
			fragment.refreshUi();
			return true;
		} else if (itemId == R.id.action_clear_all) { // deselect all
			for (SelectableItem item1 : (List<SelectableItem>) fragment.adapter.items) {
				item1.selected = false;
			}
			// All items are cleared, including unselectable ones, so the count goes back to zero.
			fragment.dataFragment.selectedCount = 0;
			fragment.refreshUi();
			return true;
		}
		return false;
	}
}
