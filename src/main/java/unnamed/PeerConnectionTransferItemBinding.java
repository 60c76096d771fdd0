package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * The binding of layout peer_connection_transfer_item, a row of the watch's status item: one trail sent to the
 * watch and how far it got.
 */
public final class PeerConnectionTransferItemBinding extends BindingInflater {
    public final TextView text;

    public PeerConnectionTransferItemBinding(View root) {
        super(null, root, 0);
        this.text = (TextView) root;
    }

    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
