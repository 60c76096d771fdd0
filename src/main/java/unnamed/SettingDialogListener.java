package unnamed;

/**
 * Kind 0: shows the settings dialog's preferences again when the way locations are shown changes.
 */
public final class SettingDialogListener implements Runnable {
    public final Object target;
    public final byte kind;

    public SettingDialogListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            ((AppSettingDialog) this.target).refreshSettings();
        }
    }
}
