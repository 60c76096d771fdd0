/*
 * After a menu is inflated, tints every menu item that has an icon with R.color.button_icon_color,
 * but only on Android 8.0 (API 26) and above. On lower levels the menu is left untinted.
 */
package mitador.hikingtrailhk;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

public class MyToolbar extends Toolbar {
    public MyToolbar(Context context) {
        super(context);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void inflateMenu(int resId) {
        super.inflateMenu(resId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Menu menu = getMenu();
            // Created lazily, so a menu without icons builds no color list, and one instance is
            // shared by all icons.
            ColorStateList colors = null;
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                if (menuItem.getIcon() != null) {
                    if (colors == null) {
                        colors = new ColorStateList(
                                new int[][]{{android.R.attr.state_enabled}},
                                new int[]{getContext().getColor(R.color.button_icon_color)});
                    }
                    MenuItemCompat.setIconTintList(menuItem, colors);
                }
            }
        }
    }
}
