package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * The binding of layout peer_connection_url_item, a row of the watch's status item: one address of the
 * watch link.
 */
public final class PeerConnectionUrlItemBinding extends BindingInflater {
    public final TextView text;

    public PeerConnectionUrlItemBinding(View root) {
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
