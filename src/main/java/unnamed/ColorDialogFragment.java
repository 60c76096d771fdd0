/*
 * Builds an AlertDialog around the inflated colour picker layout; OK calls applyColorChange, which
 * subclasses implement, and Cancel only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import mitador.hikingtrailhk.R;

/**
 * A dialog with a colour picker; OK hands the picked colour to applyColorChange.
 */
public abstract class ColorDialogFragment extends BaseDialogFragment {
    /**
     * Set in onCreateDialog, so it is null until the dialog is created; subclasses reach the
     * picker and check box through it.
     */
    public ColorPickerViewBinding binding;

    public abstract void applyColorChange();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent, since setView on the builder places it in the dialog.
        binding = (ColorPickerViewBinding) BindingInflater.inflate(LayoutInflater.from(requireContext()), R.layout.color_picker_view, null, false, null);
        return new AlertDialog.Builder(requireContext())
                .setView(binding.root)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> applyColorChange())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
