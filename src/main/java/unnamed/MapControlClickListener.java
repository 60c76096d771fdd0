package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/** Kind 0: the main menu button; kind 1: the compass button; kind 2: an item of the main menu. */
public final class MapControlClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public final MapControlsController controls;
    public final byte kind;

    public MapControlClickListener(MapControlsController controls, byte kind) {
        this.controls = controls;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            controls.showMenu(view);
        } else {
            controls.app.compassController.onButtonClicked();
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return controls.onMenuItemClick(item);
    }
}
