/*
 * Dialog fragment for editing a waypoint's name and icon. onCreateDialog inflates the view, fills
 * the name and a color-tinted icon from the fragment arguments, and builds an OK/Cancel
 * AlertDialog whose show listener receives the dialog. TitleInputHandler must run as a child
 * fragment of this dialog: it stores the chosen icon name in the arguments under the key
 * onCreateDialog reads the icon from and retints the icon, so binding must already be set by
 * onCreateDialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import mitador.hikingtrailhk.R;

public class WaypointMetadataEditDialog
        extends BaseDialogFragment2 {

    public static class TitleInputHandler
            extends IconPickerDialog {
        @Override
        public final void onTitleChanged(final String title) {
            final var dialog = (WaypointMetadataEditDialog) getParentFragment();
            // Storing the choice in the arguments lets a recreated dialog show the new icon from
            // onCreateDialog.
            dialog.getArguments().putString("", title);
            final var markerConfig = WaypointMarker.lookup(title, true);
            dialog.binding.iconImage.setImageBitmap(GeoUtils.tintBitmap(dialog.getActivity(), markerConfig.iconRes, dialog.getArguments().getInt("color")));
        }
    }

    public void onAttachDialog() {

    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final var title = getArguments().getString("name");
        final var icon = getArguments().getString("");
        final var color = getArguments().getInt("color");
        final var context = getActivity();
        binding = (WaypointItemBinding) BindingInflater.inflate(LayoutInflater.from(context),
                R.layout.waypoint_metadata_edit_dialog_view, null, false, null);
        binding.nameText.setText(title);
        binding.iconImage.setImageBitmap(GeoUtils.tintBitmap(getActivity(), WaypointMarker.lookup(icon, true).iconRes, color));

        binding.iconImage.setOnClickListener(new WaypointIconClickListener(this, color));

        var builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.waypoint_metadata_edit_dialog_title);
        builder.setView(binding.root);
        // Neither button gets a listener here, and WaypointMetadataShowListener receives the
        // dialog once it is shown.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, null);
        final var dialog = builder.create();
        // Touches outside the dialog do not cancel it, so a stray tap does not discard edits.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new WaypointMetadataShowListener(this, dialog));
        return dialog;
    }

    public WaypointItemBinding binding;
}
