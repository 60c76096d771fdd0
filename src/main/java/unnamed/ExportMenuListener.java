/*
 * Handles the batch-export dialog's menu. OK collects the selected trails and hands them to a new
 * confirm dialog. Select-all selects items until a limit for non-premium users is reached, and
 * clear-all deselects every item. The running count lives in fragment.taskFragment.selectedCount
 * and must stay equal to the number of selected flags.
 */
package unnamed;

import android.graphics.drawable.TransitionDrawable;
import android.view.MenuItem;

import java.util.ArrayList;

import mitador.hikingtrailhk.R;

public final class ExportMenuListener implements MenuItemClickListener {
	public final BatchExportDialogFragment fragment;

	public ExportMenuListener(BatchExportDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override // unnamed.MenuItemClickListener
	public final boolean onMenuItemClick(MenuItem item) {
		int itemId = item.getItemId();
		BatchExportDialogFragment fragment = this.fragment;
		if (itemId == R.id.action_ok) {
			// The capacity is sized to all items, since the selection can be at most that large.
			ArrayList exportItems = new ArrayList(fragment.trailAdapter.items.size());
			for (Object element : fragment.trailAdapter.items) {
				SelectableItem listItem = (SelectableItem) element;
				if (listItem.selected) {
					exportItems.add(listItem.item);
				}
			}
			// The list dialog is dismissed first, then the confirm dialog and its task fragment
			// are linked both ways before showing.
			fragment.dismiss();
			BatchExportConfirmDialogFragment dialog = new BatchExportConfirmDialogFragment();
			BatchExportConfirmDialogFragment.ExportTaskFragment taskFragment = new BatchExportConfirmDialogFragment.ExportTaskFragment();
			taskFragment.exportItems = exportItems;
			taskFragment.dialog = dialog;
			dialog.taskFragment = taskFragment;
			dialog.show(fragment.getParentFragmentManager(), "confirm_batch_export");
			return true;
		}
		if (itemId == R.id.action_select_all) {
			for (Object element : fragment.trailAdapter.items) {
				SelectableItem listItem2 = (SelectableItem) element;
				if (!listItem2.selected) {
					// Non-premium users may hold at most 3 selections, counted from the existing
					// count. For example, with 1 already selected, two more are selected and the
					// loop stops at the next unselected item.
					if (fragment.appContext.billingManager.isPremium() || fragment.taskFragment.selectedCount < 3) {
						listItem2.selected = true;
						fragment.taskFragment.selectedCount++;
					} else {
						// Selection limit reached: flash the notice and stop selecting
						TransitionDrawable background = (TransitionDrawable) fragment.binding.trialMessage.getBackground();
						background.resetTransition();
						background.startTransition(250);
						break;
					}
				}
			}
			fragment.updateUi();
			return true;
		}
		if (itemId == R.id.action_clear_all) {
			for (Object element : fragment.trailAdapter.items) {
				((SelectableItem) element).selected = false;
			}
			fragment.taskFragment.selectedCount = 0;
			fragment.updateUi();
			return true;
		}
		// Unhandled items return false so other handlers may process them.
		return false;
	}
}
