package unnamed;

import android.view.View;

/**
 * The binding of the info panels' item rows: context_info_container (kind 0, a LinearLayout) and
 * status_info_container (kind 1, a FlexboxLayout). They bind no views but their roots.
 */
public final class InfoContainerBinding extends BindingInflater {
    public final byte kind;

    public InfoContainerBinding(View[] roots, byte kind) {
        super(null, roots[0], 0);
        this.kind = kind;
        setRootTag(roots);
    }

    public InfoContainerBinding(View root, byte kind) {
        this(new View[] {root}, kind);
    }

    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
