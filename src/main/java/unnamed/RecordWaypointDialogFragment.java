/*
 * Dialog for recording a new waypoint or editing an existing one, chosen by the "isEdit" argument.
 * The fragment arguments act as its working state. Name, symbol, color and the point under
 * "latLong" are read when the dialog is built, and GPS fixes and symbol changes are written back
 * into them. While recording, the fragment listens for GPS fixes between onResume and onPause and
 * refreshes the shown coordinates, altitude and time on each accepted fix.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.LayoutInflater;

import mitador.hikingtrailhk.DataBinderMapperImpl;

import java.util.regex.Pattern;

import mitador.hikingtrailhk.R;

public class RecordWaypointDialogFragment extends BaseDialogFragment2 implements LocationListener {
    /**
     * Assigned in onCreateDialog. bindWaypoint and the nested picker dereference it, so they must
     * not run before the dialog is built.
     */
    public WaypointDialogBinding binding;

    /**
     * Does nothing here; it is public and not final, so subclasses can override it.
     */
    public void onDialogDismiss() {
    }

    /**
     * Updates are removed on pause so the listener does not stay registered while the fragment is
     * not resumed. In edit mode no updates were requested, so there is nothing to remove.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (!this.arguments.getBoolean("isEdit")) {
            this.appContext.locationManager.removeUpdates(this);
        }
    }

    /**
     * GPS updates are requested only when recording and the location permission is held, with zero
     * minimum time and distance. Without the permission, the point from the arguments stays shown.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!this.arguments.getBoolean("isEdit") && GeoUtils.hasLocationPermission(this.appContext.context)) {
            this.appContext.locationManager.requestLocationUpdates("gps", 0, 0.0f, this);
        }
    }

    /**
     * Altitude is passed as null when the point has none, and a time of zero or less is shown as
     * "-".
     */
    public final void bindWaypoint(GeodesicLatLng point) {
        this.binding.coordinatesText.setText(GeoUtils.formatCoordinate(point.latitude, point.longitude, this.appContext.settings.coordinateDisplayFormat));
        this.binding.altitudeText.setText(GeoUtils.formatAltitude(this.appContext.context, point.hasAltitude() ? Double.valueOf(point.altitude) : null));
        long time = point.time;
        this.binding.timeText.setText(time > 0 ? GeoUtils.formatLocalTime(time) : "-");
    }

    /**
     * The title depends on edit mode. The positive button gets no listener here; a
     * DialogShowListener is attached to run when the dialog is shown. Touching outside the dialog
     * does not close it.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean isEdit = this.arguments.getBoolean("isEdit");
        String name = this.arguments.getString("name");
        String symbol = this.arguments.getString("sym");
        int color = this.arguments.getInt("color");
        GeodesicLatLng point = (GeodesicLatLng) this.arguments.getParcelable("latLong");
        AppCompatActivity activity = getHostActivity();
        Pattern idPattern = GeoUtils.idPattern;
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layoutId = WaypointDialogBinding.layoutId;
        DataBinderMapperImpl mapper = ViewBinder.mapper;
        // The binding is inflated without a parent and not attached, then set below as the
        // dialog's custom view.
        this.binding = (WaypointDialogBinding) BindingInflater.inflate(inflater, R.layout.record_waypoint_dialog_view, null, false, null);
        this.binding.nameText.setText(name);
        // The icon resource comes from WaypointMarker.lookup for the symbol name and is tinted
        // with the color argument. The picker repeats this same call when the symbol changes.
        this.binding.symbolImage.setImageBitmap(GeoUtils.tintBitmap(getHostActivity(), WaypointMarker.lookup(symbol, true).iconRes, color));
        this.binding.symbolImage.setOnClickListener(new WaypointSymbolClickListener(this, color));
        bindWaypoint(point);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(isEdit ? R.string.waypoint_metadata_edit_dialog_title : R.string.record_waypoint_dialog_title);
        builder.setView(this.binding.root);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogShowListener(this, dialog, (byte) 2));
        return dialog;
    }

    /**
     * Fixes are converted using the minimum recording accuracy from settings. A null result is
     * ignored, so a rejected fix leaves the previous point shown. An accepted point is saved into
     * the arguments before it is shown, so a later read of "latLong" gets the latest fix.
     */
    @Override
    public final void onLocationChanged(Location location) {
        GeodesicLatLng latLng = GeoUtils.fromLocation(location, this.appContext.settings.minRecordAccuracy);
        if (latLng != null) {
            this.arguments.putParcelable("latLong", latLng);
            bindWaypoint(latLng);
        }
    }

    /**
     * Required by LocationListener; provider and status changes need no action here.
     */
    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Nested picker used from the waypoint dialog. It must be hosted by a
     * RecordWaypointDialogFragment, because getParentFragment is cast to that type.
     */
    public static class SymbolPickerFragment extends IconPickerDialog {
        /**
         * Stores the chosen symbol in the parent's arguments so that a later onCreateDialog reads
         * it, then redraws the icon using the parent's color.
         */
        @Override
        public final void onTitleChanged(String symbol) {
            RecordWaypointDialogFragment dialog = (RecordWaypointDialogFragment) getParentFragment();
            dialog.arguments.putString("sym", symbol);
            dialog.binding.symbolImage.setImageBitmap(GeoUtils.tintBitmap(dialog.getHostActivity(), WaypointMarker.lookup(symbol, true).iconRes, dialog.arguments.getInt("color")));
        }
    }
}
