package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * Makes a trail of the recorded log: its name (by default the log's start time), the log's length,
 * and whether to simplify the route and to clear the log once saved.
 */
public final class SaveLogDialog extends BaseDialogFragment2 {
    public SettingsBinding binding;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = (SettingsBinding) BindingInflater.inflate(LayoutInflater.from(getHostActivity()),
                R.layout.save_record_dialog_view, null, false, null);
        binding.trailNameEditText.setText(arguments.getString("name"));
        binding.trailLength.setText(GeoUtils.formatLength(appContext.context, arguments.getDouble("lengthInMeter")));
        return new AlertDialog.Builder(getHostActivity())
                .setTitle(R.string.confirm_track_logging_dialog_title)
                .setView(binding.root)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> save())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void save() {
        Trail trail = new Trail();
        String name = binding.trailNameEditText.getText().toString().trim();
        trail.name = name.isEmpty() ? arguments.getString("name") : name;
        // The recorder hands both to its worker in this order, so the log is saved before it is
        // cleared.
        ItemSelectionManager recorder = appContext.recordingController.recordingState;
        synchronized (recorder) {
            TrailMessage message = new TrailMessage(8);
            message.trail = trail;
            message.simplify = binding.simplifyRouteCheckBox.isChecked();
            recorder.enqueue(message);
            if (binding.clearRecordCheckBox.isChecked()) {
                recorder.enqueue(new RecorderMessage(7));
            }
        }
    }
}
