package unnamed;

import android.view.View;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/** The binding of compass_calibration_dialog_view: the message of the calibration dialog. */
public final class CompassCalibrationDialogViewBinding extends BindingInflater {
    public final TextView messageText;

    public CompassCalibrationDialogViewBinding(View root) {
        super(null, root, 0);
        messageText = root.findViewById(R.id.message_text);
    }

    /** The layout binds no variables, so there is never anything to write. */
    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
