package unnamed;

/**
 * A confirm dialog whose OK runs the task of the subclass.
 */
public abstract class TaskDialogFragment extends BaseDialogFragment {
    public abstract void saveAndDismiss();

    @Override
    public final void onConfirm() {
        saveAndDismiss();
    }
}
