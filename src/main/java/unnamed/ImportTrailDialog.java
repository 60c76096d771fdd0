package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import mitador.hikingtrailhk.R;

/**
 * Asks for the name of the trail of a GPX file to import; OK imports it (BatchImportTask). The
 * arguments hold the file copied for import ("path") and the name that the file gives ("name").
 */
public class ImportTrailDialog extends BaseDialogFragment2 {
    public ImportTrailDialogViewBinding binding;
    /** Set once OK has handed the file to the import. */
    public boolean confirmed;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = (ImportTrailDialogViewBinding) BindingInflater.inflate(LayoutInflater.from(getActivity()),
                R.layout.import_trail_dialog_view, null, false, null);
        if (savedInstanceState == null) {
            binding.trailNameInput.setText(arguments.getString("name"));
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.import_trail_dialog_title)
                .setView(binding.root)
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                    confirmed = true;
                    String name = binding.trailNameInput.getText().toString().trim();
                    new BatchImportTask(new BackupReader(new File(arguments.getString("path")), null),
                            name.isEmpty() ? null : name).execute();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A file that is not imported is deleted when the dialog closes.
        if (isRemoving() && !confirmed) {
            new File(arguments.getString("path")).delete();
        }
    }
}
