package unnamed;

/**
 * Lines the trail rows up with the filter panel again after the dialog's insets or layout changed
 * (kind 17): the rows take their side paddings from the dialog's containers when bound.
 */
public final class LayoutAdjuster implements Runnable {
    public final TrailSelectionDialogFragment dialog;
    public final byte kind;
    public int rowPaddingLeft = -1;
    public int rowPaddingRight = -1;

    public LayoutAdjuster(TrailSelectionDialogFragment dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TrailSelectionDialogFragment dialog = this.dialog;
        if (dialog.binding == null || dialog.trailListAdapter == null) {
            return;
        }
        int left = dialog.binding.outerContainer.getPaddingLeft() - dialog.binding.innerContainer.getPaddingLeft();
        int right = dialog.binding.outerContainer.getPaddingRight() - dialog.binding.innerContainer.getPaddingRight();
        // Rebinding lays the list out again, so it runs only when the paddings really changed.
        if (left != this.rowPaddingLeft || right != this.rowPaddingRight) {
            this.rowPaddingLeft = left;
            this.rowPaddingRight = right;
            dialog.trailListAdapter.notifyDataSetChanged();
        }
    }
}
