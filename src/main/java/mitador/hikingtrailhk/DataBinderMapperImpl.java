/*
 * Turns an inflated Android layout root into its matching binding object, by two steps: the
 * layoutCodes table translates a layout resource id into a small code from 1 to 50, and the view's
 * tag string then has to equal the expected "layout/<name>_0" text (or the "layout-w480dp" form
 * for edit_trail_bar) before a binding class is built. bindView serves a single root view and has
 * a case for every code, while bindViews serves an array of roots and handles only the fifteen
 * codes whose bindings take a View array. collectDependencies adds one further mapper from the
 * androidx base adapters package. The static table is filled when the class loads, so both bind
 * methods can rely on it from their first call.
 */
package mitador.hikingtrailhk;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.SettingsBinding;
import unnamed.GeodesyMath;
import unnamed.UploadTrailAnonDialogViewBinding;
import unnamed.PeerConnectionTransferItemBinding;
import unnamed.EditTrailBarBinding;
import unnamed.PeerConnectionUrlItemBinding;
import unnamed.EditTrailBarW480dpBinding;
import unnamed.ImportTrailDialogViewBinding;
import unnamed.PurchaseActivityBinding;
import unnamed.ActivityLayoutViews;
import unnamed.InfoContainerBinding;
import unnamed.SearchResultEmptyRowBinding;
import unnamed.TrackControllerContextInfoBinding;
import unnamed.RecordStatusInfoBinding;
import unnamed.ShareLinkDialogViewBinding;
import unnamed.BatchExportTrailSelectionDialogBinding;
import unnamed.CompassCalibrationDialogViewBinding;
import unnamed.SearchResultLoadMoreBinding;
import unnamed.RecordWaypointContextInfoBinding;
import unnamed.FollowTrailSettingDialogViewBinding;
import unnamed.BatchExportTrailSelectionItemBinding;
import unnamed.BindingInflater;
import unnamed.WaypointIconSelectionDialogViewBinding;
import unnamed.ExportTrailDialogViewBinding;
import unnamed.SearchResultItemBinding;
import unnamed.TrailSelectionDialogBinding;
import unnamed.ImageButtonTracker;
import unnamed.FollowTrailStatusInfoBinding;
import unnamed.TrailMetadataEditDialogViewBinding;
import unnamed.SearchResultSectionHeaderBinding;
import unnamed.ShowPhotoLocationContextInfoBinding;
import unnamed.TrailListItemBinding;
import unnamed.BindingMapper;
import unnamed.WaypointLayoutBinding;
import unnamed.PathSelectionContextInfoBinding;
import unnamed.FeatureSelectionContextInfoBinding;
import unnamed.SearchStatusInfoBinding;
import unnamed.WaypointItemBinding;
import unnamed.FragmentAdBinding;
import unnamed.BatchImportTrailSelectionDialogBinding;
import unnamed.ColorPickerViewBinding;
import unnamed.TrailSelectionItemBinding;
import unnamed.Log2;
import unnamed.FollowTrailAlertDialogViewBinding;
import unnamed.MyLocationStatusInfoBinding;
import unnamed.ImportRemoteTrailDialogViewBinding;
import unnamed.BatchExportConfirmDialogViewBinding;
import unnamed.ThumbnailItemBinding;
import unnamed.TrailWaypointBindingImpl;
import unnamed.HikingTrailBinding;
import unnamed.SplashScreenBinding;
import unnamed.PeerConnectionStatusInfoBinding;
import unnamed.AppSettingDialogViewBinding;
import unnamed.EditTrailSelectionContextInfoBinding;

/**
 * Implements the three BindingMapper hooks; it holds no instance state, so one instance can serve
 * any number of bind calls, and every decision comes from the static layoutCodes table plus the
 * tag on the view.
 */
public class DataBinderMapperImpl extends BindingMapper {
    // Maps layout resource ids to the internal binding codes used below.
    public static final SparseIntArray layoutCodes = new SparseIntArray(50);
    static {
        // Codes start at 1 on purpose: SparseIntArray.get returns 0 for an absent key, and both
        // bind methods treat a code of 0 as "not a layout of this mapper" through their
        // greater-than-zero checks. The initial capacity of 50 matches the 50 entries put here.
        layoutCodes.put(R.layout.activity_hiking_trail_map, 1);
        layoutCodes.put(R.layout.activity_splash_screen, 2);
        layoutCodes.put(R.layout.app_setting_dialog_view, 3);
        layoutCodes.put(R.layout.batch_export_confirm_dialog_view, 4);
        layoutCodes.put(R.layout.batch_export_trail_selection_dialog, 5);
        layoutCodes.put(R.layout.batch_export_trail_selection_item, 6);
        layoutCodes.put(R.layout.batch_import_trail_selection_dialog, 7);
        layoutCodes.put(R.layout.batch_import_trail_selection_item, 8);
        layoutCodes.put(R.layout.color_picker_view, 9);
        layoutCodes.put(R.layout.compass_calibration_dialog_view, 10);
        // context_info_container (code 11) and status_info_container (code 40) are both built as
        // InfoContainerBinding; only the byte argument passed in the bind methods, 0 or 1, tells
        // the two apart.
        layoutCodes.put(R.layout.context_info_container, 11);
        // Code 12 stands for two layout variants at once; bindView and bindViews pick
        // EditTrailBarBinding or EditTrailBarW480dpBinding from the folder prefix in the tag.
        layoutCodes.put(R.layout.edit_trail_bar, 12);
        layoutCodes.put(R.layout.edit_trail_selection_context_info, 13);
        // Code 14 is built as HikingTrailBinding in bindView, so the binding class name does not
        // follow the layout name here.
        layoutCodes.put(R.layout.elevation_profile_dialog, 14);
        layoutCodes.put(R.layout.export_trail_dialog_view, 15);
        layoutCodes.put(R.layout.feature_selection_context_info, 16);
        layoutCodes.put(R.layout.follow_trail_alert_dialog_view, 17);
        layoutCodes.put(R.layout.follow_trail_setting_dialog_view, 18);
        layoutCodes.put(R.layout.follow_trail_status_info, 19);
        layoutCodes.put(R.layout.fragment_ad, 20);
        layoutCodes.put(R.layout.import_remote_trail_dialog_view, 21);
        layoutCodes.put(R.layout.import_trail_dialog_view, 22);
        layoutCodes.put(R.layout.my_location_status_info, 23);
        layoutCodes.put(R.layout.path_selection_context_info, 24);
        layoutCodes.put(R.layout.peer_connection_status_info, 25);
        layoutCodes.put(R.layout.peer_connection_transfer_item, 26);
        layoutCodes.put(R.layout.peer_connection_url_item, 27);
        layoutCodes.put(R.layout.purchase_dialog, 28);
        layoutCodes.put(R.layout.record_status_info, 29);
        layoutCodes.put(R.layout.record_waypoint_context_info, 30);
        layoutCodes.put(R.layout.record_waypoint_dialog_view, 31);
        layoutCodes.put(R.layout.save_record_dialog_view, 32);
        layoutCodes.put(R.layout.search_result_empty_row, 33);
        layoutCodes.put(R.layout.search_result_load_more, 34);
        layoutCodes.put(R.layout.search_result_search_result_item, 35);
        layoutCodes.put(R.layout.search_result_section_header, 36);
        layoutCodes.put(R.layout.search_status_info, 37);
        layoutCodes.put(R.layout.share_link_dialog_view, 38);
        layoutCodes.put(R.layout.show_photo_location_context_info, 39);
        layoutCodes.put(R.layout.status_info_container, 40);
        layoutCodes.put(R.layout.thumbnail_item, 41);
        layoutCodes.put(R.layout.track_controller_context_info, 42);
        layoutCodes.put(R.layout.trail_metadata_edit_dialog_view, 43);
        layoutCodes.put(R.layout.trail_selection_context_info, 44);
        layoutCodes.put(R.layout.trail_selection_dialog, 45);
        layoutCodes.put(R.layout.trail_selection_item, 46);
        layoutCodes.put(R.layout.upload_trail_anon_dialog_view, 47);
        layoutCodes.put(R.layout.waypoint_icon_selection_dialog_view, 48);
        layoutCodes.put(R.layout.waypoint_icon_selection_item, 49);
        // A new layout needs an entry here and a matching case in bindView, plus one in bindViews
        // if its binding takes a View array; without the entry, get returns 0 and both methods
        // return null before the tag is read.
        layoutCodes.put(R.layout.waypoint_metadata_edit_dialog_view, 50);
    }

    /**
     * Returns a new list on every call, so callers may change it freely.
     */
    @Override
    public final List collectDependencies() {
        // Capacity 1 matches the single mapper added below.
        final ArrayList result = new ArrayList<>(1);
        // A new instance of the androidx base adapters mapper is created per call rather than
        // shared.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Example: for R.layout.color_picker_view the table gives 9, the tag must equal
     * "layout/color_picker_view_0", and the result is a new ColorPickerViewBinding for that view.
     * For an id missing from the table the code is 0, the tag is never read, and null is returned.
     */
    @Override
    public final BindingInflater bindView(final View view, final int layoutId) {
        // A layoutId not put in the static block yields the SparseIntArray default of 0.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout id is known to belong here, so views of other
            // layouts are never inspected.
            final Object tag = view.getTag();
            if(tag == null) {
                // A root with no tag cannot be matched; Log2.fail is called, and if it returns,
                // control drops through to the final return null.
                Log2.fail("view must have a tag");
            } else {
                // Each case either returns a binding on an exact tag match or reports the mismatch
                // through Log2.invalidArgument and breaks, ending at the shared return null.
                switch(localizedLayoutId) {
                    case  1:
                        // equals is called on the string literal, so a tag that is not a String
                        // simply fails the match instead of raising a ClassCastException.
                        if ("layout/activity_hiking_trail_map_0".equals(tag)) {
                            return new ActivityLayoutViews(view);
                        }
                        // The message is built by GeodesyMath.concat from fixed text and the
                        // received tag, so the report shows the tag that was actually found.
                        Log2.invalidArgument(GeodesyMath.concat("The tag for activity_hiking_trail_map is invalid. Received: ", tag));
                        break;
                    case  2:
                        if ("layout/activity_splash_screen_0".equals(tag)) {
                            return new SplashScreenBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for activity_splash_screen is invalid. Received: ", tag));
                        break;
                    case  3:
                        if ("layout/app_setting_dialog_view_0".equals(tag)) {
                            return new AppSettingDialogViewBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for app_setting_dialog_view is invalid. Received: ", tag));
                        break;
                    case  4:
                        if ("layout/batch_export_confirm_dialog_view_0".equals(tag)) {
                            return new BatchExportConfirmDialogViewBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for batch_export_confirm_dialog_view is invalid. Received: ", tag));
                        break;
                    case  5:
                        if ("layout/batch_export_trail_selection_dialog_0".equals(tag)) {
                            return new BatchExportTrailSelectionDialogBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for batch_export_trail_selection_dialog is invalid. Received: ", tag));
                        break;
                    case  6:
                        if ("layout/batch_export_trail_selection_item_0".equals(tag)) {
                            // Map the bound child views, build the binding and request its first rebind.
                            Object viewsWithIds = BatchExportTrailSelectionItemBinding.viewsWithIds;
                            // The 5 is the number of slots filled by mapBindings, and the indices
                            // read below are exactly 0 through 4; the index of each view is fixed
                            // by the BatchExportTrailSelectionItemBinding.viewsWithIds table, so
                            // these casts must change with that table.
                            Object[] boundViews = BindingInflater.mapBindings(view, 5, BatchExportTrailSelectionItemBinding.viewsWithIds);
                            // Slots 0 and 1 hold RelativeLayouts and slots 2 to 4 hold TextViews;
                            // a layout edit that changes a view's type makes the matching cast
                            // throw ClassCastException.
                            RelativeLayout layout = (RelativeLayout) boundViews[1];
                            TextView textView1 = (TextView) boundViews[3];
                            TextView textView2 = (TextView) boundViews[2];
                            TextView textView3 = (TextView) boundViews[4];
                            RelativeLayout layout1 = (RelativeLayout) boundViews[0];
                            // Constructor order is not slot order: text views go in as slots 3, 2,
                            // 4, then slot 0 last, so the argument positions must be kept if the
                            // slots are renumbered.
                            BatchExportTrailSelectionItemBinding binding = new BatchExportTrailSelectionItemBinding(view, layout, textView1, textView2, textView3, layout1);
                            // -1L has every bit set; the value is replaced by 1L a few lines
                            // below, so requestRebind sees 1L.
                            binding.dirtyFlags = -1L;
                            // Clears the plain tag on the binding's rootLayout view once the views
                            // have been mapped.
                            binding.rootLayout.setTag(null);
                            // Stores the binding under the keyed tag R.id.dataBinding, which is
                            // separate from the plain tag matched above, so later lookups on this
                            // root view find this same instance.
                            view.setTag(R.id.dataBinding, binding);
                            // Writing the flag while holding the binding's monitor orders it with
                            // any other code that locks the same binding before reading or
                            // changing dirtyFlags.
                            synchronized (binding) {
                                binding.dirtyFlags = 1L;
                            }
                            // Requests the first binding pass with flag 1L set; the binding is
                            // returned right away, before that pass has necessarily run.
                            binding.requestRebind();
                            return binding;
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for batch_export_trail_selection_item is invalid. Received: ", tag));
                        break;
                    case  7:
                        if ("layout/batch_import_trail_selection_dialog_0".equals(tag)) {
                            return new BatchImportTrailSelectionDialogBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for batch_import_trail_selection_dialog is invalid. Received: ", tag));
                        break;
                    case  8:
                        if ("layout/batch_import_trail_selection_item_0".equals(tag)) {
                            // The batch import item layout (code 8) is built as
                            // TrailSelectionItemBinding, while the plain trail_selection_item
                            // layout (code 46) uses TrailListItemBinding.
                            return new TrailSelectionItemBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for batch_import_trail_selection_item is invalid. Received: ", tag));
                        break;
                    case  9:
                        if ("layout/color_picker_view_0".equals(tag)) {
                            return new ColorPickerViewBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for color_picker_view is invalid. Received: ", tag));
                        break;
                    case  10:
                        if ("layout/compass_calibration_dialog_view_0".equals(tag)) {
                            return new CompassCalibrationDialogViewBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for compass_calibration_dialog_view is invalid. Received: ", tag));
                        break;
                    case  11:
                        if ("layout/context_info_container_0".equals(tag)) {
                            // Wraps the single root in a one-element array so the same constructor
                            // serves both bindView and bindViews; byte 0 marks the
                            // context_info_container form.
                            return new InfoContainerBinding(new View[] { view }, (byte) 0);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for context_info_container is invalid. Received: ", tag));
                        break;
                    case  12:
                        // The default variant is tested first and the w480dp variant second; any
                        // other tag, including one for a different width folder, is reported as
                        // invalid.
                        if ("layout/edit_trail_bar_0".equals(tag)) {
                            Object viewsWithIds = EditTrailBarBinding.viewsWithIds;
                            // The one-element array lets the multi-root constructor also serve
                            // this single-root path, matching case 12 in bindViews.
                            return new EditTrailBarBinding(new View[] { view });
                        }
                        if ("layout-w480dp/edit_trail_bar_0".equals(tag)) {
                            Object viewsWithIds = EditTrailBarW480dpBinding.viewsWithIds;
                            // Same wrapping as the default variant, but the prefix "layout-w480dp"
                            // selects the width-qualified binding class.
                            return new EditTrailBarW480dpBinding(new View[] { view });
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for edit_trail_bar is invalid. Received: ", tag));
                        break;
                    case  13:
                        if ("layout/edit_trail_selection_context_info_0".equals(tag)) {
                            Object viewsWithIds = EditTrailSelectionContextInfoBinding.viewsWithIds;
                            return new EditTrailSelectionContextInfoBinding(new View[] { view });
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for edit_trail_selection_context_info is invalid. Received: ", tag));
                        break;
                    case  14:
                        if ("layout/elevation_profile_dialog_0".equals(tag)) {
                            // The elevation profile dialog is bound through HikingTrailBinding, so
                            // a search by layout name will not find its binding class.
                            return new HikingTrailBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for elevation_profile_dialog is invalid. Received: ", tag));
                        break;
                    case  15:
                        if ("layout/export_trail_dialog_view_0".equals(tag)) {
                            return new ExportTrailDialogViewBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for export_trail_dialog_view is invalid. Received: ", tag));
                        break;
                    case  16:
                        if ("layout/feature_selection_context_info_0".equals(tag)) {
                            Object viewsWithIds = FeatureSelectionContextInfoBinding.viewsWithIds;
                            return new FeatureSelectionContextInfoBinding(new View[] { view });
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for feature_selection_context_info is invalid. Received: ", tag));
                        break;
                    case  17:
                        if ("layout/follow_trail_alert_dialog_view_0".equals(tag)) {
                            return new FollowTrailAlertDialogViewBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for follow_trail_alert_dialog_view is invalid. Received: ", tag));
                        break;
                    case  18:
                        if ("layout/follow_trail_setting_dialog_view_0".equals(tag)) {
                            return new FollowTrailSettingDialogViewBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for follow_trail_setting_dialog_view is invalid. Received: ", tag));
                        break;
                    case  19:
                        if ("layout/follow_trail_status_info_0".equals(tag)) {
                            Object viewsWithIds = FollowTrailStatusInfoBinding.viewsWithIds;
                            return new FollowTrailStatusInfoBinding(new View[] { view });
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for follow_trail_status_info is invalid. Received: ", tag));
                        break;
                    case  20:
                        if ("layout/fragment_ad_0".equals(tag)) {
                            return new FragmentAdBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for fragment_ad is invalid. Received: ", tag));
                        break;
                    case  21:
                        if ("layout/import_remote_trail_dialog_view_0".equals(tag)) {
                            return new ImportRemoteTrailDialogViewBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for import_remote_trail_dialog_view is invalid. Received: ", tag));
                        break;
                    case  22:
                        if ("layout/import_trail_dialog_view_0".equals(tag)) {
                            return new ImportTrailDialogViewBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for import_trail_dialog_view is invalid. Received: ", tag));
                        break;
                    case  23:
                        if ("layout/my_location_status_info_0".equals(tag)) {
                            Object viewsWithIds = MyLocationStatusInfoBinding.viewsWithIds;
                            return new MyLocationStatusInfoBinding(new View[] { view });
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for my_location_status_info is invalid. Received: ", tag));
                        break;
                    case  24:
                        if ("layout/path_selection_context_info_0".equals(tag)) {
                            Object viewsWithIds = PathSelectionContextInfoBinding.viewsWithIds;
                            return new PathSelectionContextInfoBinding(new View[] { view });
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for path_selection_context_info is invalid. Received: ", tag));
                        break;
                    case  25:
                        if ("layout/peer_connection_status_info_0".equals(tag)) {
                            Object viewsWithIds = PeerConnectionStatusInfoBinding.viewsWithIds;
                            return new PeerConnectionStatusInfoBinding(new View[] { view });
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for peer_connection_status_info is invalid. Received: ", tag));
                        break;
                    case  26:
                        if ("layout/peer_connection_transfer_item_0".equals(tag)) {
                            return new PeerConnectionTransferItemBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for peer_connection_transfer_item is invalid. Received: ", tag));
                        break;
                    case  27:
                        if ("layout/peer_connection_url_item_0".equals(tag)) {
                            return new PeerConnectionUrlItemBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for peer_connection_url_item is invalid. Received: ", tag));
                        break;
                    case  28:
                        if ("layout/purchase_dialog_0".equals(tag)) {
                            // purchase_dialog is built as PurchaseActivityBinding.
                            return new PurchaseActivityBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for purchase_dialog is invalid. Received: ", tag));
                        break;
                    case  29:
                        if ("layout/record_status_info_0".equals(tag)) {
                            Object viewsWithIds = RecordStatusInfoBinding.viewsWithIds;
                            return new RecordStatusInfoBinding(new View[] { view });
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for record_status_info is invalid. Received: ", tag));
                        break;
                    case  30:
                        if ("layout/record_waypoint_context_info_0".equals(tag)) {
                            Object viewsWithIds = RecordWaypointContextInfoBinding.viewsWithIds;
                            return new RecordWaypointContextInfoBinding(new View[] { view });
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for record_waypoint_context_info is invalid. Received: ", tag));
                        break;
                    case  31:
                        if ("layout/record_waypoint_dialog_view_0".equals(tag)) {
                            // record_waypoint_dialog_view is built as WaypointLayoutBinding.
                            return new WaypointLayoutBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for record_waypoint_dialog_view is invalid. Received: ", tag));
                        break;
                    case  32:
                        if ("layout/save_record_dialog_view_0".equals(tag)) {
                            // save_record_dialog_view is built as SettingsBinding.
                            return new SettingsBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for save_record_dialog_view is invalid. Received: ", tag));
                        break;
                    case  33:
                        if ("layout/search_result_empty_row_0".equals(tag)) {
                            return new SearchResultEmptyRowBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for search_result_empty_row is invalid. Received: ", tag));
                        break;
                    case  34:
                        if ("layout/search_result_load_more_0".equals(tag)) {
                            return new SearchResultLoadMoreBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for search_result_load_more is invalid. Received: ", tag));
                        break;
                    case  35:
                        if ("layout/search_result_search_result_item_0".equals(tag)) {
                            return new SearchResultItemBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for search_result_search_result_item is invalid. Received: ", tag));
                        break;
                    case  36:
                        if ("layout/search_result_section_header_0".equals(tag)) {
                            return new SearchResultSectionHeaderBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for search_result_section_header is invalid. Received: ", tag));
                        break;
                    case  37:
                        if ("layout/search_status_info_0".equals(tag)) {
                            Object viewsWithIds = SearchStatusInfoBinding.viewsWithIds;
                            return new SearchStatusInfoBinding(new View[] { view });
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for search_status_info is invalid. Received: ", tag));
                        break;
                    case  38:
                        if ("layout/share_link_dialog_view_0".equals(tag)) {
                            return new ShareLinkDialogViewBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for share_link_dialog_view is invalid. Received: ", tag));
                        break;
                    case  39:
                        if ("layout/show_photo_location_context_info_0".equals(tag)) {
                            Object viewsWithIds = ShowPhotoLocationContextInfoBinding.viewsWithIds;
                            return new ShowPhotoLocationContextInfoBinding(new View[] { view });
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for show_photo_location_context_info is invalid. Received: ", tag));
                        break;
                    case  40:
                        if ("layout/status_info_container_0".equals(tag)) {
                            // Byte 1 selects the status_info_container form of
                            // InfoContainerBinding, against byte 0 for code 11.
                            return new InfoContainerBinding(new View[] { view }, (byte) 1);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for status_info_container is invalid. Received: ", tag));
                        break;
                    case  41:
                        if ("layout/thumbnail_item_0".equals(tag)) {
                            return new ThumbnailItemBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for thumbnail_item is invalid. Received: ", tag));
                        break;
                    case  42:
                        if ("layout/track_controller_context_info_0".equals(tag)) {
                            Object viewsWithIds = TrackControllerContextInfoBinding.viewsWithIds;
                            return new TrackControllerContextInfoBinding(new View[] { view });
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for track_controller_context_info is invalid. Received: ", tag));
                        break;
                    case  43:
                        if ("layout/trail_metadata_edit_dialog_view_0".equals(tag)) {
                            return new TrailMetadataEditDialogViewBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for trail_metadata_edit_dialog_view is invalid. Received: ", tag));
                        break;
                    case  44:
                        if ("layout/trail_selection_context_info_0".equals(tag)) {
                            // Unlike the other array-based cases, this one reads
                            // TrailWaypointBindingImpl.viewIndexById rather than a viewsWithIds
                            // field.
                            Object viewsWithIds = TrailWaypointBindingImpl.viewIndexById;
                            return new TrailWaypointBindingImpl(new View[] { view });
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for trail_selection_context_info is invalid. Received: ", tag));
                        break;
                    case  45:
                        if ("layout/trail_selection_dialog_0".equals(tag)) {
                            return new TrailSelectionDialogBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for trail_selection_dialog is invalid. Received: ", tag));
                        break;
                    case  46:
                        if ("layout/trail_selection_item_0".equals(tag)) {
                            // Map the bound child views, build the binding and request its first rebind.
                            Object viewsWithIds = TrailListItemBinding.viewsWithIds;
                            // Eleven slots are mapped and indices 0 through 10 are read below,
                            // laid out by TrailListItemBinding.viewsWithIds.
                            Object[] boundViews = BindingInflater.mapBindings(view, 11, TrailListItemBinding.viewsWithIds);
                            ImageButton button = (ImageButton) boundViews[9];
                            ImageButton button1 = (ImageButton) boundViews[7];
                            GridLayout layout = (GridLayout) boundViews[6];
                            ImageButton button2 = (ImageButton) boundViews[10];
                            // Slot 8 must be the PopupAnchorImageButton view type, which has no
                            // import here and so is resolved from this same package.
                            PopupAnchorImageButton button3 = (PopupAnchorImageButton) boundViews[8];
                            RelativeLayout layout1 = (RelativeLayout) boundViews[1];
                            TextView textView1 = (TextView) boundViews[5];
                            TextView textView2 = (TextView) boundViews[3];
                            TextView textView3 = (TextView) boundViews[2];
                            TextView textView4 = (TextView) boundViews[4];
                            RelativeLayout layout2 = (RelativeLayout) boundViews[0];
                            // Buttons go in as slots 9, 7, 10 and 8, then slot 1, the text views
                            // as slots 5, 3, 2 and 4, and slot 0 last; reordering the slots
                            // requires the same change here.
                            TrailListItemBinding binding = new TrailListItemBinding(view, button, button1, button2, button3, layout1, textView1, textView2, textView3,
                                    textView4, layout2);
                            binding.dirtyFlags = -1L;
                            // Clears the plain tag on rootLayout, the same step as in the batch
                            // export item case.
                            binding.rootLayout.setTag(null);
                            view.setTag(R.id.dataBinding, binding);
                            synchronized (binding) {
                                binding.dirtyFlags = 1L;
                            }
                            // As in case 6, the first binding pass is requested with flag 1L
                            // before the binding is returned.
                            binding.requestRebind();
                            return binding;
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for trail_selection_item is invalid. Received: ", tag));
                        break;
                    case  47:
                        if ("layout/upload_trail_anon_dialog_view_0".equals(tag)) {
                            return new UploadTrailAnonDialogViewBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for upload_trail_anon_dialog_view is invalid. Received: ", tag));
                        break;
                    case  48:
                        if ("layout/waypoint_icon_selection_dialog_view_0".equals(tag)) {
                            // A single slot is mapped and no id table is passed, so index 0 is the
                            // only view read and it must be a GridView.
                            GridView gridView = (GridView) BindingInflater.mapBindings(view, 1, null)[0];
                            WaypointIconSelectionDialogViewBinding binding = new WaypointIconSelectionDialogViewBinding(view, gridView);
                            binding.dirtyFlags = -1L;
                            // The grid view's tag is cleared once mapping has read it.
                            binding.iconGrid.setTag(null);
                            view.setTag(R.id.dataBinding, binding);
                            // Same locked write of 1L as in the other hand-built cases, before the
                            // rebind request.
                            synchronized (binding) {
                                binding.dirtyFlags = 1L;
                            }
                            binding.requestRebind();
                            return binding;
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for waypoint_icon_selection_dialog_view is invalid. Received: ", tag));
                        break;
                    case  49:
                        if ("layout/waypoint_icon_selection_item_0".equals(tag)) {
                            // As in case 48, one slot is mapped with no id table, but here slot 0
                            // must be an ImageButton.
                            ImageButton button = (ImageButton) BindingInflater.mapBindings(view, 1, null)[0];
                            // The waypoint icon item is built as ImageButtonTracker, whose
                            // iconButton is the view taken from slot 0.
                            ImageButtonTracker binding = new ImageButtonTracker(view, button);
                            binding.dirtyFlags = -1L;
                            // Clears the tag on the icon button before the binding is stored on
                            // the root view.
                            binding.iconButton.setTag(null);
                            view.setTag(R.id.dataBinding, binding);
                            synchronized (binding) {
                                binding.dirtyFlags = 1L;
                            }
                            // Requests the first binding pass with flag 1L; the method returns
                            // without waiting for it.
                            binding.requestRebind();
                            return binding;
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for waypoint_icon_selection_item is invalid. Received: ", tag));
                        break;
                    case  50:
                        if ("layout/waypoint_metadata_edit_dialog_view_0".equals(tag)) {
                            // waypoint_metadata_edit_dialog_view is built as WaypointItemBinding.
                            return new WaypointItemBinding(view);
                        }
                        Log2.invalidArgument(GeodesyMath.concat("The tag for waypoint_metadata_edit_dialog_view is invalid. Received: ", tag));
                        break;
                }
            }
        }
        // Reached for an unknown layout id, a null tag, or a tag that matched no expected string
        // in its case.
        return null;
    }

    /**
     * Handles a layout whose root is several views. Only the tag of the first view is checked; for
     * example, code 40 with a first tag of "layout/status_info_container_0" gives an
     * InfoContainerBinding with byte 1, while a code with no case here, such as 9, returns null.
     */
    @Override
    public final BindingInflater bindViews(final View[] view, final int layoutId) {
        // An empty array returns null at once, which also keeps view[0] below from throwing
        // ArrayIndexOutOfBoundsException.
        if(view.length != 0) {
            // Same lookup as bindView: an unknown layoutId gives 0 and leads to null.
            int localizedLayoutId = layoutCodes.get(layoutId);
            if(localizedLayoutId > 0) {
                // Only the first root's tag decides the match; tags on the other roots are not
                // read here.
                final Object tag = view[0].getTag();
                if(tag == null) {
                    // Unlike bindView, this path returns null directly after reporting a missing
                    // tag.
                    Log2.fail("view must have a tag");
                    return null;
                }

                // Each code appears in only one test across the if chain and the two switches
                // below, so the order of these checks never changes which binding is built.
                if(localizedLayoutId == 16) {
                    if("layout/feature_selection_context_info_0".equals(tag))
                        return new FeatureSelectionContextInfoBinding(view);

                    Log2.invalidArgument(GeodesyMath.concat("The tag for feature_selection_context_info is invalid. Received: ", tag));
                    return null;
                }
                if(localizedLayoutId == 19) {
                    if("layout/follow_trail_status_info_0".equals(tag))
                        return new FollowTrailStatusInfoBinding(view);

                    Log2.invalidArgument(GeodesyMath.concat("The tag for follow_trail_status_info is invalid. Received: ", tag));
                    return null;
                }
                if(localizedLayoutId == 37) {
                    if("layout/search_status_info_0".equals(tag))
                        return new SearchStatusInfoBinding(view);

                    Log2.invalidArgument(GeodesyMath.concat("The tag for search_status_info is invalid. Received: ", tag));
                    return null;
                }
                if(localizedLayoutId == 42) {
                    if("layout/track_controller_context_info_0".equals(tag))
                        return new TrackControllerContextInfoBinding(view);

                    Log2.invalidArgument(GeodesyMath.concat("The tag for track_controller_context_info is invalid. Received: ", tag));
                    return null;
                }
                if(localizedLayoutId == 44) {
                    if("layout/trail_selection_context_info_0".equals(tag))
                        return new TrailWaypointBindingImpl(view);

                    Log2.invalidArgument(GeodesyMath.concat("The tag for trail_selection_context_info is invalid. Received: ", tag));
                    return null;
                }
                if(localizedLayoutId == 29) {
                    if("layout/record_status_info_0".equals(tag))
                        return new RecordStatusInfoBinding(view);

                    Log2.invalidArgument(GeodesyMath.concat("The tag for record_status_info is invalid. Received: ", tag));
                    return null;
                }
                if(localizedLayoutId == 30) {
                    if("layout/record_waypoint_context_info_0".equals(tag))
                        return new RecordWaypointContextInfoBinding(view);

                    Log2.invalidArgument(GeodesyMath.concat("The tag for record_waypoint_context_info is invalid. Received: ", tag));
                    return null;
                }
                if(localizedLayoutId == 39) {
                    if("layout/show_photo_location_context_info_0".equals(tag))
                        return new ShowPhotoLocationContextInfoBinding(view);

                    Log2.invalidArgument(GeodesyMath.concat("The tag for show_photo_location_context_info is invalid. Received: ", tag));
                    return null;
                }
                if(localizedLayoutId == 40) {
                    // Byte 1 matches the value used for code 40 in bindView, so both paths give
                    // the same form of InfoContainerBinding.
                    if("layout/status_info_container_0".equals(tag))
                        return new InfoContainerBinding(view, (byte) 1);

                    Log2.invalidArgument(GeodesyMath.concat("The tag for status_info_container is invalid. Received: ", tag));
                    return null;
                }
                // Codes 11 to 13 are handled here; any other code falls through to the second
                // switch.
                switch(localizedLayoutId) {
                case 11:
                    // Byte 0 marks the context_info_container form, the same as case 11 in
                    // bindView.
                    if("layout/context_info_container_0".equals(tag)) return new InfoContainerBinding(view, (byte) 0);

                    Log2.invalidArgument(GeodesyMath.concat("The tag for context_info_container is invalid. Received: ", tag));
                    return null;
                case 12:
                    if("layout/edit_trail_bar_0".equals(tag)) return new EditTrailBarBinding(view);
                    // As in bindView, the w480dp variant is checked only after the default tag has
                    // failed to match.
                    if("layout-w480dp/edit_trail_bar_0".equals(tag)) return new EditTrailBarW480dpBinding(view);

                    Log2.invalidArgument(GeodesyMath.concat("The tag for edit_trail_bar is invalid. Received: ", tag));
                    return null;
                case 13:
                    if("layout/edit_trail_selection_context_info_0".equals(tag)) return new EditTrailSelectionContextInfoBinding(view);

                    Log2.invalidArgument(GeodesyMath.concat("The tag for edit_trail_selection_context_info is invalid. Received: ", tag));
                    return null;
                }
                // Codes 23 to 25 are the last ones this method handles; any code not listed in the
                // checks above falls out of this switch.
                switch(localizedLayoutId) {
                case 23:
                    // The full array of roots is handed to the constructor, as in the other
                    // multi-root cases.
                    if("layout/my_location_status_info_0".equals(tag)) return new MyLocationStatusInfoBinding(view);

                    Log2.invalidArgument(GeodesyMath.concat("The tag for my_location_status_info is invalid. Received: ", tag));
                    return null;
                case 24:
                    if("layout/path_selection_context_info_0".equals(tag)) return new PathSelectionContextInfoBinding(view);

                    Log2.invalidArgument(GeodesyMath.concat("The tag for path_selection_context_info is invalid. Received: ", tag));
                    return null;
                case 25:
                    if("layout/peer_connection_status_info_0".equals(tag)) return new PeerConnectionStatusInfoBinding(view);

                    Log2.invalidArgument(GeodesyMath.concat("The tag for peer_connection_status_info is invalid. Received: ", tag));
                    return null;
                }
            }
        }
        // Reached for an empty array, an unknown layout id, or any code with no multi-root case,
        // such as 1 or 46.
        return null;
    }
}
