package unnamed;

import mitador.hikingtrailhk.R;

/**
 * Asks to confirm an action on the recorder; the argument "confirmMessageId" names the action.
 * Clearing the log tells the recorder to drop the record.
 */
public final class ConfirmDialog extends BaseDialogFragment {
    @Override
    public final void onConfirm() {
        if (arguments.getInt("confirmMessageId") == R.string.confirm_to_clear_log_dialog_message) {
            ItemSelectionManager recorder = appContext.recordingController.recordingState;
            synchronized (recorder) {
                recorder.enqueue(new RecorderMessage(7));
            }
        }
    }
}
