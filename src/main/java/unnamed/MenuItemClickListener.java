package unnamed;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

/**
 * Handles a click on an item of a toolbar menu or of a row's popup menu.
 */
public interface MenuItemClickListener extends Toolbar.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {
}
