/*
 * Builds an alert dialog around a grid whose adapter lists the markers of WaypointMarker.MARKERS.
 * A tap passes that marker's name to the subclass's onTitleChanged and then dismisses the dialog.
 * The arguments must be set before the dialog is created: requireArguments throws without them,
 * and a missing "color" reads as 0.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import mitador.hikingtrailhk.R;

/**
 * Shows every waypoint symbol, tinted with the argument "color", and hands the one tapped to
 * onTitleChanged.
 */
public abstract class IconPickerDialog extends DialogFragment {
    public abstract void onTitleChanged(String title);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        WaypointIconSelectionDialogViewBinding binding = (WaypointIconSelectionDialogViewBinding) BindingInflater.inflate(inflater,
                R.layout.waypoint_icon_selection_dialog_view, null, false, null);
        binding.iconGrid.setAdapter(new IconAdapter(this, inflater, requireArguments().getInt("color")));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(binding.root);
        // Cancel only closes the dialog, so no choice is reported.
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    public static final class IconAdapter extends BaseAdapter implements View.OnClickListener {
        public final IconPickerDialog dialog;
        public final LayoutInflater inflater;
        public final int color;
        /**
         * Copied once into a list so each position keeps the same marker for getItem and getView;
         * the order is whatever MARKERS.values() iterates in.
         */
        public final ArrayList<WaypointMarker> markers = new ArrayList<>(WaypointMarker.MARKERS.values());

        public IconAdapter(IconPickerDialog dialog, LayoutInflater inflater, int color) {
            this.dialog = dialog;
            this.inflater = inflater;
            this.color = color;
        }

        @Override
        public final int getCount() {
            return markers.size();
        }

        @Override
        public final Object getItem(int position) {
            return markers.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell's binding is read back from its R.id.dataBinding tag instead of
            // inflating the item again.
            ImageButtonTracker item = convertView == null
                    ? (ImageButtonTracker) BindingInflater.inflate(inflater, R.layout.waypoint_icon_selection_item, parent, false, null)
                    : (ImageButtonTracker) convertView.getTag(R.id.dataBinding);
            WaypointMarker marker = markers.get(position);
            // The bitmap is tinted again on every bind, recycled cells included.
            item.iconButton.setImageBitmap(GeoUtils.tintBitmap(dialog.getActivity(), marker.iconRes, color));
            // The marker rides on the button's tag, so the adapter can serve as the single click
            // listener for every cell and onClick still knows which marker was tapped.
            item.iconButton.setTag(marker);
            item.iconButton.setOnClickListener(this);
            return item.root;
        }

        @Override
        public final void onClick(View view) {
            dialog.onTitleChanged(((WaypointMarker) view.getTag()).name);
            dialog.dismiss();
        }
    }
}
