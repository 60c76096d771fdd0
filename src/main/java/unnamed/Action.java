package unnamed;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Kind 6: keeps a full-screen dialog's window filling the screen; its insets listener and its
 * global layout listener run it after every change.
 */
public final class Action implements Runnable {
    public final Object owner;
    public final byte kind;

    public Action(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Dialog dialog = ((DialogFragment) owner).getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null && (window.getAttributes().width != ViewGroup.LayoutParams.MATCH_PARENT
                || window.getAttributes().height != ViewGroup.LayoutParams.MATCH_PARENT)) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
