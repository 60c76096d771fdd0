/*
 * Presents a MenuModel as a list through a MenuListAdapter and passes close and submenu events on
 * to a Listener2 callback. attach stores the menu and refreshes the adapter, and updateView
 * performs the same refresh. A row click hands the adapter item at that position to the menu's
 * performItemAction. Opening a submenu that has visible items builds a dialog whose list is run by
 * a new nested ExpandedMenuPresenter, with a SubMenuDialogHelper as that presenter's callback, and
 * then notifies this presenter's callback.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class ExpandedMenuPresenter implements MenuPresenterApi, AdapterView.OnItemClickListener {
    public MenuModel menu;
    public MenuListAdapter adapter;
    public ExpandedMenuView menuView;
    public Listener2 callback;
    public LayoutInflater inflater;
    public Context context;

    /**
     * The inflater is created here from the given context, so attach only has to create one while
     * the field is still null.
     */
    public ExpandedMenuPresenter(ContextWrapper context2) {
        context = context2;
        inflater = LayoutInflater.from(context2);
    }

    @Override
    public void onMenuClosed(MenuModel closedMenu, boolean z) {
        Listener2 listener2 = callback;
        // With no callback set, close events are dropped.
        if (listener2 != null) {
            listener2.onMenuClosed(closedMenu, z);
        }
    }

    @Override
    public boolean collapseItem(MenuItemModel item) {
        return false;
    }

    @Override
    public void updateView() {
        MenuListAdapter listAdapter = adapter;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void attach(Context context2, MenuModel newMenu) {
        // The context is replaced only while one is already held, and an existing inflater is kept
        // rather than rebuilt for the new context.
        if (context != null) {
            context = context2;
            if (inflater == null) {
                inflater = LayoutInflater.from(context2);
            }
        }
        menu = newMenu;
        MenuListAdapter listAdapter = adapter;
        // The adapter may not exist yet, because onSubMenuOpened creates it lazily on the nested
        // presenter.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onSubMenuOpened(SubMenuModel subMenu) {
        // A submenu with nothing visible opens no dialog and does not notify the callback.
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        SubMenuDialogHelper dialogHelper = new SubMenuDialogHelper();
        dialogHelper.menu = subMenu;
        DialogBuilder builder = new DialogBuilder(subMenu.context);
        DialogParams params = (DialogParams) builder.params;
        // The nested presenter takes the dialog builder's context, so its rows are inflated with
        // the dialog's context.
        ExpandedMenuPresenter expandedMenuPresenter = new ExpandedMenuPresenter(params.context);
        dialogHelper.presenter = expandedMenuPresenter;
        expandedMenuPresenter.callback = dialogHelper;
        subMenu.addPresenter(expandedMenuPresenter, subMenu.context);
        ExpandedMenuPresenter expandedMenuPresenter2 = dialogHelper.presenter;
        MenuListAdapter listAdapter = expandedMenuPresenter2.adapter;
        // The adapter is stored on the nested presenter, so that presenter's updateView and
        // onItemClick work on the same list the dialog shows.
        if (listAdapter == null) {
            listAdapter = new MenuListAdapter(expandedMenuPresenter2);
            expandedMenuPresenter2.adapter = listAdapter;
        }
        params.adapter = listAdapter;
        params.onClickListener = dialogHelper;
        View view = subMenu.headerView;
        // A header view takes precedence, and the icon and title are used only when there is no
        // header view.
        if (view != null) {
            params.customTitleView = view;
        } else {
            params.icon = subMenu.headerIcon;
            params.title = subMenu.headerTitle;
        }
        params.onKeyListener = dialogHelper;
        dialogHelper.dialog = builder.create();
        dialogHelper.dialog.setOnDismissListener(dialogHelper);
        // The window attributes are changed after create() and before show(), so the changes are
        // in place when the dialog appears.
        WindowManager.LayoutParams attributes = dialogHelper.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 0x20000;
        dialogHelper.dialog.show();
        // The callback is told about the submenu only after the dialog has been shown.
        Listener2 listener2 = callback;
        if (listener2 != null) {
            listener2.onOpenSubMenu(subMenu);
        }
        return true;
    }

    @Override
    public boolean handlesActionItems() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The click position indexes the adapter directly, and the chosen item runs with this
        // presenter and a flag of 0.
        menu.performItemAction(adapter.getItem(position), this, 0);
    }

    @Override
    public void setCallback(Listener2 listener2) {
        throw null;
    }

    @Override
    public boolean expandItem(MenuItemModel item) {
        return false;
    }
}
