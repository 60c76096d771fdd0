package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * A message with an OK button. The arguments give the title and the message as string resources
 * ("title", "message") or as text ("titleString", "messageString"). With "isToFinishActivity" the
 * activity is finished once the dialog is closed.
 */
public class AlertDialogFragment extends BaseDialogFragment2 {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (arguments.containsKey("title")) {
            builder.setTitle(arguments.getInt("title"));
        } else {
            builder.setTitle(arguments.getString("titleString"));
        }
        if (arguments.containsKey("message")) {
            builder.setMessage(arguments.getInt("message"));
        } else {
            builder.setMessage(arguments.getString("messageString"));
        }
        return builder.setPositiveButton(android.R.string.ok, null).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        if (arguments.getBoolean("isToFinishActivity") && activity != null && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }
}
