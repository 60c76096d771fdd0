/*
 * Sends a clicked dialog list row to the DialogParams click listener, passing the row position,
 * then closes the dialog unless keepOpen is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams builder;
    public final DialogController dialogHolder;

    public DialogItemClickListener(DialogParams builder, DialogController dialogHolder) {
        this.builder = builder;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The listener runs before dismiss, so it still gets the dialog while it is showing.
        this.builder.onClickListener.onClick(this.dialogHolder.dialog, position);
        if (!this.builder.keepOpen) {
            this.dialogHolder.dialog.dismiss();
        }
    }
}
