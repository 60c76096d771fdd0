/*
 * Binds the share link dialog layout to a typed field for its link text and stores itself in the
 * root's tag; no data expressions are bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/**
 * Views of the share link dialog (layout share_link_dialog_view).
 */
public final class ShareLinkDialogViewBinding extends BindingInflater {
    public static final int layoutId = R.layout.share_link_dialog_view;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.link_text, 1);
    }

    public final TextView linkText;

    public ShareLinkDialogViewBinding(View root) {
        // The size 2 is one past the highest index in viewsWithIds, so slot 1 can hold the link
        // text.
        this(root, BindingInflater.mapBindings(root, 2, viewsWithIds));
    }

    private ShareLinkDialogViewBinding(View root, Object[] bindings) {
        super(null, root, 0);
        linkText = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
