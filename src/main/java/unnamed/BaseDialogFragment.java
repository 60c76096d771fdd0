package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog that asks to confirm: a title and a message with OK and Cancel, where OK calls
 * onConfirm. A dialog without a title and a message shows its own view instead.
 */
public class BaseDialogFragment extends BaseDialogFragment2 {
    /** Set once the user has closed the dialog, as opposed to the system recreating it. */
    public boolean dismissed;

    public final void setTitleAndMessage(String title, String message) {
        arguments.putString("title", title);
        arguments.putString("message", message);
    }

    /**
     * Called when the user confirms.
     */
    public void onConfirm() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (!arguments.containsKey("title") && !arguments.containsKey("message")) {
            return super.onCreateDialog(savedInstanceState);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(arguments.getString("title"))
                .setMessage(arguments.getString("message"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        dismissed = activity == null || !activity.isChangingConfigurations();
    }
}
