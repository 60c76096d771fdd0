package unnamed;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import mitador.hikingtrailhk.R;

/**
 * The buttons of a trail row: kind 0 moves the map to the trail, kind 1 opens the trail in the
 * editor, kind 2 opens the row's menu.
 */
public final class ItemButtonListener implements View.OnClickListener {
    public final TrailSelectionHolder holder;
    public final byte kind;

    public ItemButtonListener(TrailSelectionHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                holder.appState.trailRepository.zoomToTrail(holder.trail);
                ((TrailSelectionDialogFragment) holder.callbacks.fragment).dismiss();
                return;
            case 1:
                // The trail last accessed is the one the editor opens.
                new BackgroundTask(new TrackerHolder(holder), (byte) 3).execute(new Void[0]);
                return;
            default:
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                popupMenu.inflate(R.menu.trail_selection_item_menu);
                // The trail information lists the trail's links, so a trail without links has none.
                TrailLink[] links = holder.trail.getLinks();
                popupMenu.getMenu().findItem(R.id.open_trail_info_menu_item).setVisible(links != null && links.length > 0);
                popupMenu.setOnMenuItemClickListener(new MenuItemClickHandler(new TrackerHolder(holder)));
                popupMenu.show();
        }
    }
}
