package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import mitador.hikingtrailhk.R;

public class WaypointMetadataEditDialog
        extends BaseDialogFragment2 {

    public static class TitleInputHandler
            extends IconPickerDialog {
        @Override
        public final void onTitleChanged(final String title) {
            final var dialog = (WaypointMetadataEditDialog) D;
            dialog.m.putString("", title);
            final var markerConfig = WaypointMarker.lookup(title, true);
            dialog.binding.iconImage.setImageBitmap(GeoUtils.tintBitmap(dialog.j(), markerConfig.iconRes, dialog.m.getInt("color")));
        }
    }

    public void onAttachDialog() {

    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final var title = m.getString("name");
        final var icon = m.getString("");
        final var color = m.getInt("color");
        final var context = j();
        binding = (WaypointMetadataEditDialogViewBinding) jl1.c(LayoutInflater.from(context),
                R.layout.waypoint_metadata_edit_dialog_view, null, false, null);
        binding.nameText.setText(title);
        binding.iconImage.setImageBitmap(GeoUtils.tintBitmap(j(), WaypointMarker.lookup(icon, true).iconRes, color));

        binding.iconImage.setOnClickListener(new WaypointIconClickListener(this, color));

        var builder = new LongArray(context);
        builder.e(R.string.waypoint_metadata_edit_dialog_title);
        ((b4) builder.j).o = binding.c;
        builder.d(android.R.string.ok, null);
        builder.c(android.R.string.cancel, null);
        final var dialog = builder.a();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new r90(this, dialog, (byte)5));
        return dialog;
    }

    public WaypointMetadataEditDialogViewBinding binding;
}
