/*
 * One click handler serves both the batch import and batch export dialogs. It reads the running
 * count of chosen rows from the dialog's data or task fragment and toggles the row's selected
 * flag. It then writes the new count back and asks the dialog to redraw. Rows that are not
 * selectable are ignored.
 */
package unnamed;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * A tap on a row of the batch export or batch import list chooses or drops its trail. Without a
 * purchase at most 3 trails can be chosen; beyond that the unlock notice flashes.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final BaseDialogFragment2 dialog;

    public ListItemClickListener(BaseDialogFragment2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectableItem row = (SelectableItem) parent.getItemAtPosition(position);
        if (!row.selectable) {
            return;
        }
        boolean isImport = dialog instanceof BatchImportTrailSelectionDialog;
        BatchImportTrailSelectionDialog importDialog = isImport ? (BatchImportTrailSelectionDialog) dialog : null;
        BatchExportDialogFragment exportDialog = isImport ? null : (BatchExportDialogFragment) dialog;
        int count = isImport ? importDialog.dataFragment.selectedCount : exportDialog.taskFragment.selectedCount;
        // Deselecting is always allowed, even when the count is over the limit.
        if (row.selected) {
            row.selected = false;
            count--;
        } else if (dialog.appContext.billingManager.isPremium() || count < 3) {
            row.selected = true;
            count++;
        } else {
            TextView notice = isImport ? importDialog.binding.unlockMessage : exportDialog.binding.trialMessage;
            TransitionDrawable background = (TransitionDrawable) notice.getBackground();
            // The transition is reset first so that each refused tap replays the 250 ms flash from
            // the start.
            background.resetTransition();
            background.startTransition(250);
            return;
        }
        // The count is stored before the refresh so that the redrawn dialog shows the new number.
        if (isImport) {
            importDialog.dataFragment.selectedCount = count;
            importDialog.refreshUi();
        } else {
            exportDialog.taskFragment.selectedCount = count;
            exportDialog.updateUi();
        }
    }
}
