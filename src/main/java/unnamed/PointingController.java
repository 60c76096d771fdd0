package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import mitador.hikingtrailhk.R;

/**
 * The compass calibration dialog: it asks to move the phone in a figure 8 and closes by itself
 * once the heading sensors report a good accuracy again.
 */
public final class PointingController extends BaseDialogFragment2 {
    public final TypedValue2 sensorListener = new TypedValue2(this, (byte) 1);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CompassCalibrationDialogViewBinding binding = (CompassCalibrationDialogViewBinding) BindingInflater.inflate(
                LayoutInflater.from(requireContext()), R.layout.compass_calibration_dialog_view, null, false, null);
        return new AlertDialog.Builder(requireContext())
                .setView(binding.root)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        appContext.orientationTracker.provider.addListener(sensorListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        appContext.orientationTracker.provider.removeListener(sensorListener);
    }
}
