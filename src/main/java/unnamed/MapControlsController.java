package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;

/**
 * The map's control buttons: the main menu button opens the app's screens (the trail list, search,
 * batch export, settings, purchase), the compass button works the GPS (CompassController). The
 * activity hands in its binding and map holder on create and takes them back on destroy.
 */
public final class MapControlsController {
    public final AppContext app;
    public ActivityLayoutViews binding;
    public MapHelper mapHelper;

    public MapControlsController(AppContext app) {
        this.app = app;
    }

    public final void showMenu(View anchor) {
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        menu.inflate(R.menu.main_menu);
        menu.setOnMenuItemClickListener(new MapControlClickListener(this, (byte) 2));
        menu.show();
    }

    public final boolean onMenuItemClick(MenuItem item) {
        HikingTrailMapActivity activity = HikingTrailMapActivity.instance;
        if (activity == null) {
            return false;
        }
        int id = item.getItemId();
        if (id == R.id.search_menu_item) {
            app.mapSearchController.open(null);
            return true;
        }
        if (id == R.id.record_menu_item) {
            // The recorder's settings listener opens the record panel.
            app.settings.recorderOpened = true;
            app.settings.save();
            return true;
        }
        DialogFragment dialog;
        String tag;
        if (id == R.id.trail_selection_menu_item) {
            dialog = new TrailSelectionDialogFragment();
            tag = "trail_selection";
        } else if (id == R.id.batch_export_menu_item) {
            BatchExportDialogFragment batchExport = new BatchExportDialogFragment();
            // The list and the choice live in the task fragment, which the dialog adds.
            batchExport.taskFragment = new BatchExportDialogFragment.ExportTaskFragment();
            dialog = batchExport;
            tag = "batch_export";
        } else if (id == R.id.app_setting_menu_item) {
            dialog = new AppSettingDialog();
            tag = "app_setting";
        } else if (id == R.id.purchase_menu_item) {
            dialog = PurchaseDialog.newInstance();
            tag = "purchase";
        } else {
            return false;
        }
        FragmentManager fragments = activity.getSupportFragmentManager();
        // A second tap while the screen is open, or after the state is saved, opens nothing.
        if (fragments.findFragmentByTag(tag) == null && !fragments.isStateSaved()) {
            dialog.show(fragments, tag);
        }
        return true;
    }
}
