package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/**
 * The binding of layout peer_connection_status_info, the detail of the watch's status item: the
 * connection's status, the watch's addresses, the trails sent, and the disconnect button.
 */
public final class PeerConnectionStatusInfoBinding extends BindingInflater {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.status_text, 1);
        viewsWithIds.put(R.id.url_list, 2);
        viewsWithIds.put(R.id.transfer_list, 3);
        viewsWithIds.put(R.id.close_button, 4);
    }

    public final TextView statusText;
    /** Holds one peer_connection_url_item per address of the watch link. */
    public final LinearLayout urlList;
    /** Holds one peer_connection_transfer_item per trail sent. */
    public final LinearLayout transferList;
    public final ImageButton closeButton;

    public PeerConnectionStatusInfoBinding(View[] roots) {
        super(null, roots[0], 0);
        Object[] views = mapBindings(roots, 5, viewsWithIds);
        statusText = (TextView) views[1];
        urlList = (LinearLayout) views[2];
        transferList = (LinearLayout) views[3];
        closeButton = (ImageButton) views[4];
        setRootTag(roots);
    }

    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
