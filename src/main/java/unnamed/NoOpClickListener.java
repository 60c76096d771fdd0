/*
 * Dialog click listener whose click handling does nothing in either mode. The no-argument
 * constructor, used for the shared instance, sets mode 1. The fragment constructor ignores its
 * argument and sets mode 0. onClick routes to one of two empty handlers by mode.
 */
package unnamed;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    public final byte mode;

    public NoOpClickListener() {
        this.mode = 1;
    }

    public NoOpClickListener(BaseDialogFragment fragment) {
        this.mode = 0;
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        //does nothing
    }

    private void onDismissClick(DialogInterface dialog, int which) {
      //does nothing
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        byte _mode = mode;
        if (_mode == 0) {
            onDismissClick(dialog, which);
        } else if (_mode == 1) {
            onCancelClick(dialog, which);
        }
    }
}
