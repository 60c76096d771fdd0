/*
 * Handles the menu of a trail selection dialog. Each known item id acts on the selected trail: it
 * opens a dialog or fragment, queues a transfer, or refuses a deletion. The selection holder
 * supplies the trail, the app state and the hosting TrailSelectionDialogFragment, whose fragment
 * managers show the dialogs. Handled ids return true.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.DialogFragment;

import java.util.Date;
import java.util.regex.Pattern;

import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

public final class MenuItemClickHandler implements MenuItemClickListener {

    /**
     * Only its selection is read, at click time, so the trail acted on is whichever one is
     * selected when the item is tapped.
     */
    public final TrackerHolder owner;

    public MenuItemClickHandler(TrackerHolder trackerHolder) {
        this.owner = trackerHolder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TrailSelectionHolder trailSelectionHolder = this.owner.selection;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.open_trail_info_menu_item) {
            // Links become two parallel arrays, text and href at the same index, because the
            // Bundle carries string arrays. A trail with no links still opens the dialog, with
            // empty arrays.
            TrailLink[] links = trailSelectionHolder.trail.getLinks();
            String[] linkTexts = new String[links.length];
            String[] linkHrefs = new String[links.length];
            for (int i = 0; i < links.length; i++) {
                linkTexts[i] = links[i].text;
                linkHrefs[i] = links[i].href;
            }
            LinkListDialog linkListDialog = new LinkListDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("title", R.string.open_trail_info_dialog_title);
            bundle.putStringArray("linkTexts", linkTexts);
            bundle.putStringArray("linkHrefs", linkHrefs);
            linkListDialog.setArguments(bundle);
            // The cast expects the callbacks' fragment to be a TrailSelectionDialogFragment; every
            // branch below uses the same cast.
            linkListDialog.show(((TrailSelectionDialogFragment) trailSelectionHolder.callbacks.fragment).getParentFragmentManager(), "trail_info");
            return true;
        }
        if (itemId == R.id.open_elevation_profile_menu_item) {
            Trail trail = trailSelectionHolder.trail;
            ElevationProfileDialog elevationProfileDialog = new ElevationProfileDialog();
            // Uses the normal dialog style with the app theme; the trail is passed through a data
            // fragment object rather than the arguments Bundle.
            elevationProfileDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
            ElevationProfileDialog.ElevationDataFragment elevationDataFragment = new ElevationProfileDialog.ElevationDataFragment();
            elevationDataFragment.trail = trail;
            elevationProfileDialog.dataFragment = elevationDataFragment;
            elevationProfileDialog.show(((TrailSelectionDialogFragment) trailSelectionHolder.callbacks.fragment).getParentFragmentManager(), "elevation_profile");
            return true;
        }
        if (itemId == R.id.transfer_to_watch_menu_item) {
            LocationController locationController = trailSelectionHolder.appState.locationController;
            Trail trail = trailSelectionHolder.trail;
            // The transfer is queued only when the controller's state is 3; in any other state
            // nothing is sent, yet the selection dialog is still dismissed.
            if (locationController.state == 3) {
                locationController.executor.execute(new DeferredPoster(locationController, trail, (byte) 7));
            }
            ((TrailSelectionDialogFragment) trailSelectionHolder.callbacks.fragment).dismiss();
            return true;
        }
        if (itemId == R.id.export_trail_menu_item) {
            Trail trail = trailSelectionHolder.trail;
            // The export name is the trail name with blankPattern matches removed, then trimmed. A
            // null name, or one left empty, falls back to the default_export_name string. For
            // example, a name of only spaces trims to an empty string and gets the default.
            TrailFragment trailFragment = new TrailFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("trailId", trail._id);
            String name = trail.name;
            String defaultName = MyApplication.appContext.context.getString(R.string.default_export_name);
            if (name != null) {
                name = GeoUtils.blankPattern.matcher(name).replaceAll("").trim();
            } else {
                Pattern idPattern = GeoUtils.idPattern;
            }
            bundle.putString("name", name != null && name.length() != 0 ? name : defaultName);
            trailFragment.setArguments(bundle);
            trailFragment.show(((TrailSelectionDialogFragment) trailSelectionHolder.callbacks.fragment).getParentFragmentManager(), "export");
            return true;
        }
        if (itemId == R.id.share_trail_menu_item) {
            Trail trail = trailSelectionHolder.trail;
            // A trail without a remoteUri goes to UploadTrailFragment under the tag upload_anon.
            if (trail.remoteUri == null) {
                UploadTrailFragment.newInstance(trail).show(((TrailSelectionDialogFragment) trailSelectionHolder.callbacks.fragment).getParentFragmentManager(), "upload_anon");
                return true;
            }
            // For a writable trail with a modification time, the share link is offered only if the
            // trail was not modified after the last upload or the last download; a null upload or
            // download time does not trigger the prompt. Example: modified 10:00 and uploaded
            // 09:00 gives the upload prompt, while modified 10:00 with both other times null gives
            // the share link.
            if (trail.isWritable) {
                Date lastModified = trail.lastModified;
                if (lastModified != null) {
                    Date lastUpload = trail.lastUpload;
                    if (lastUpload == null || !lastModified.after(lastUpload)) {
                        Trail current = trailSelectionHolder.trail;
                        Date lastDownload = current.lastDownload;
                        if (lastDownload == null || !current.lastModified.after(lastDownload)) {
                            ShareLinkDialogFragment.newInstance(trailSelectionHolder.trail, false).show(((TrailSelectionDialogFragment) trailSelectionHolder.callbacks.fragment).getParentFragmentManager(), "share_link");
                            return true;
                        }
                    }
                    // The local copy has changes that were not uploaded yet
                    Context context = trailSelectionHolder.appState.context;
                    Object[] formatArgs = new Object[1];
                    Trail current = trailSelectionHolder.trail;
                    PromptToUploadNewVersionDialog promptDialog = new PromptToUploadNewVersionDialog();
                    String title = context.getString(R.string.prompt_to_upload_new_version_dialog_title);
                    formatArgs[0] = current.name;
                    // The prompt message includes the trail name, and the trail itself goes along
                    // in a data fragment.
                    promptDialog.setTitleAndMessage(title, context.getString(R.string.prompt_to_upload_new_version_dialog_message, formatArgs));
                    PromptToUploadNewVersionDialog.DataFragment dataFragment = new PromptToUploadNewVersionDialog.DataFragment();
                    dataFragment.mTrail = current;
                    promptDialog.mDataFragment = dataFragment;
                    promptDialog.show(((TrailSelectionDialogFragment) trailSelectionHolder.callbacks.fragment).getParentFragmentManager(), "prompt_to_upload_new_version");
                    return true;
                }
            }
            // Reached for read-only trails or when lastModified is null.
            ShareLinkDialogFragment.newInstance(trailSelectionHolder.trail, false).show(((TrailSelectionDialogFragment) trailSelectionHolder.callbacks.fragment).getParentFragmentManager(), "share_link");
            return true;
        }
        if (itemId == R.id.copy_trail_menu_item) {
            Trail trail = trailSelectionHolder.trail;
            TrailSelectionDialogFragment.CopyTrailDataDialog copyTrailDataDialog = new TrailSelectionDialogFragment.CopyTrailDataDialog();
            AppContext appContext = copyTrailDataDialog.appContext;
            // The message depends on whether an editing trail id is set: copy into the editor if
            // so, duplicate otherwise.
            copyTrailDataDialog.setTitleAndMessage(appContext.context.getString(R.string.confirm_to_copy_trail_data_to_editor_dialog_title),
                    appContext.context.getString(appContext.settings.editingTrailId != null ? R.string.confirm_to_copy_trail_data_to_editor_dialog_message
                    : R.string.confirm_to_duplicate_trail_dialog_message, trail.name));
            // The trail is stored in trailDataCache, and only the int key it returns goes into the
            // arguments as dataId.
            copyTrailDataDialog.arguments.putInt("dataId", appContext.trailDataCache.put(trail));
            // Unlike the other dialogs, this one is attached to the selection fragment's child
            // fragment manager.
            copyTrailDataDialog.show(((TrailSelectionDialogFragment) trailSelectionHolder.callbacks.fragment).getChildFragmentManager(), "copy_trail_data_to_editor");
            return true;
        }
        if (itemId == R.id.edit_trail_info_menu_item) {
            Trail trail = trailSelectionHolder.trail;
            TrailSelectionDialogFragment.TrailDataRefreshDialog trailDataRefreshDialog = new TrailSelectionDialogFragment.TrailDataRefreshDialog();
            // Title and trail are set directly, and trailId is also stored in the arguments.
            trailDataRefreshDialog.initialize(R.string.trail_metadata_edit_dialog_edit_title, trail);
            trailDataRefreshDialog.arguments.putLong("trailId", trail._id);
            trailDataRefreshDialog.show(((TrailSelectionDialogFragment) trailSelectionHolder.callbacks.fragment).getParentFragmentManager(), "trail_properties");
            return true;
        }
        if (itemId == R.id.delete_trail_menu_item) {
            Trail trail = trailSelectionHolder.trail;
            AlertSettings navigationState = trailSelectionHolder.appState.settings;
            Pattern idPattern = GeoUtils.idPattern;
            // The trail currently being followed cannot be deleted
            if (trail._id.equals(navigationState.followingTrailId)) {
                // Shows an error alert and still reports the click as handled.
                GeoUtils.showAlertDialog(null, R.string.error, R.string.cannot_delete_trail_following, false);
                return true;
            }
            Context context = trailSelectionHolder.appState.context;
            Object[] formatArgs = new Object[1];
            Trail current = trailSelectionHolder.trail;
            TrailSelectionDialogFragment.DeleteTrailDialog deleteTrailDialog = new TrailSelectionDialogFragment.DeleteTrailDialog();
            String title = context.getString(R.string.confirm_trail_deletion_dialog_title);
            formatArgs[0] = current.name;
            deleteTrailDialog.setTitleAndMessage(title, context.getString(R.string.confirm_trail_deletion_dialog_message, formatArgs));
            // Only the id goes into the arguments, because the name is already in the message.
            deleteTrailDialog.arguments.putLong("trailId", current._id);
            deleteTrailDialog.show(((TrailSelectionDialogFragment) trailSelectionHolder.callbacks.fragment).getParentFragmentManager(), "delete_trail");
            return true;
        }
        // Unknown item ids are reported as not handled.
        return false;
    }
}
