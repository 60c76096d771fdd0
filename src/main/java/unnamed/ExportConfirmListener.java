/*
 * Wires the backup dialog's continue button once the dialog is on screen, so a tap checks the name
 * before anything is written. Both callbacks read fragment.taskFragment.asyncTask: it is non-null
 * while a backup runs, and it decides both which view onShow reveals and whether onClick starts a
 * task.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import mitador.hikingtrailhk.R;

/**
 * The continue button of the backup dialog: it takes the backup's name and writes the backup
 * (ExportTask2). A dialog made again while the backup is written shows the progress.
 */
public final class ExportConfirmListener implements DialogInterface.OnShowListener, View.OnClickListener {
    public final BatchExportConfirmDialogFragment fragment;
    public final AlertDialog dialog;

    public ExportConfirmListener(BatchExportConfirmDialogFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The positive button can only be fetched once the dialog shows, so the listener is
        // attached here rather than when the dialog is built.
        fragment.continueButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        fragment.continueButton.setOnClickListener(this);
        // A non-null asyncTask means a backup is already being written, so the progress bar is
        // shown in place of the content.
        fragment.updateViewVisibility(fragment.taskFragment.asyncTask != null
                ? fragment.binding.progressBar : fragment.binding.contentView);
    }

    @Override
    public final void onClick(View view) {
        String name = fragment.binding.exportName.getText().toString().trim();
        // A name that is empty after trimming, including one of only spaces, is refused with a
        // toast.
        if (name.isEmpty()) {
            Toast.makeText(fragment.getActivity(), R.string.export_name_is_mandatory, Toast.LENGTH_SHORT).show();
            return;
        }
        BatchExportConfirmDialogFragment.ExportTaskFragment task = fragment.taskFragment;
        // At most one backup at a time: further taps while asyncTask is set do nothing. The name
        // is stored on the task fragment before the task is created and run.
        if (task.asyncTask == null) {
            task.exportName = name;
            task.asyncTask = new ExportTask2(task);
            task.asyncTask.execute();
        }
    }
}
