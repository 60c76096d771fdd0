package mitador.hikingtrailhk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuAdapter;
import androidx.fragment.app.DialogFragment;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mitador.hikingtrailhk.model.Trail;
import unnamed.AppContext;
import unnamed.BackgroundTrailQuery;
import unnamed.CategoryItemView;
import unnamed.GeodesicLatLng;
import unnamed.IndexedPoint;
import unnamed.LoadingDialogFragment;
import unnamed.Model;
import unnamed.PathSegment2;
import unnamed.TrailLinkItemView;
import unnamed.TrailSelectionDialogFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trail list (J7), the menu of a trail (J8) and the trail storage (J38), and their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TrailListTest {
    private static final String PEAK = "Peak Circle Walk";
    private static final String POK_FU_LAM = "Pok Fu Lam Reservoir Path";
    private static final String ABERDEEN = "Aberdeen Reservoir Walk";

    private HikingTrailMapActivity activity;
    private AppContext app;

    /** Starts the app, puts the start's alert away and marks the built-in trails shown as named (as a last run left them). */
    private void start(String... shown) {
        activity = AppRunner.start();
        app = activity.appComponent;
        AppRunner.dialog(activity, "alert").dismiss();
        for (Trail trail : app.trailDao.findAssetTrails()) {
            if (Arrays.asList(shown).contains(trail.name)) {
                trail.isShown = true;
                trail.color = "#ff0000";
                app.trailDao.save(trail);
            }
        }
    }

    /** Main menu → trail list. */
    private TrailSelectionDialogFragment openList() {
        activity.binding.menuButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.trail_selection_menu_item));
        AppRunner.idle();
        return (TrailSelectionDialogFragment) AppRunner.dialog(activity, "trail_selection");
    }

    private static List<String> names(TrailSelectionDialogFragment list) {
        List<String> names = new ArrayList<>();
        for (Object trail : list.trailListAdapter.items) {
            names.add(((Trail) trail).name);
        }
        return names;
    }

    private static View row(TrailSelectionDialogFragment list, int position) {
        return list.binding.resultListView.getChildAt(position);
    }

    /** The row's "more" button; returns the list of the popup menu it shows. */
    private static ListView showRowMenu(TrailSelectionDialogFragment list, int position) {
        row(list, position).findViewById(R.id.menu_button).performClick();
        AppRunner.idle();
        List<View> windows = ReflectionHelpers.getField(
                ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance"), "mViews");
        return menuList(windows.get(windows.size() - 1));
    }

    /** The ids of the items a menu list shows. */
    private static List<Integer> itemIds(ListView menu) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            ids.add(((MenuItem) menu.getAdapter().getItem(i)).getItemId());
        }
        return ids;
    }

    /** The row's "more" button, then the item in the popup menu it shows. */
    private static void rowMenu(TrailSelectionDialogFragment list, int position, int itemId) {
        ListView menu = showRowMenu(list, position);
        int i = itemIds(menu).indexOf(itemId);
        menu.performItemClick(menu.getChildAt(i), i, i);
        AppRunner.idle();
    }

    private static ListView menuList(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof MenuAdapter) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = menuList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The list's rows fail on the colour "" (see below) once the list is bound again. */
    private static void assertListFailsOnTheBlankColour() {
        assertThrows(StringIndexOutOfBoundsException.class, () -> AppRunner.await(() -> false));
    }

    private static void press(DialogFragment dialog, int button) {
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        AppRunner.idle();
    }

    /** Drags a thumb of the length bar (0–20 km) from one value to another. */
    private static void drag(RangeSeekBar bar, double fromKm, double toKm) {
        float padding = ReflectionHelpers.getField(bar, "padding");
        float width = bar.getWidth() - 2 * padding;
        float y = bar.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        float[] xs = {padding + (float) (fromKm / 20) * width, padding + (float) (toKm / 20) * width};
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, xs[1], y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, xs[1], y, 0));
        AppRunner.idle();
    }

    private void moveCamera(double latitude, double longitude, double zoom) {
        activity.binding.mapView.mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(latitude, longitude), zoom, 0, 0, null)));
        AppRunner.idle();
    }

    private static GeodesicLatLng point(double latitude, double longitude) {
        return new GeodesicLatLng(latitude, longitude);
    }

    /** A trail of the user's: an L from (22.30, 114.20) east to 114.22, then north to 22.32 (in Kowloon). */
    private Trail createKowloonTrail() throws Exception {
        Trail trail = new Trail();
        trail.name = "Kowloon Ridge";
        List<GeodesicLatLng> path = List.of(point(22.30, 114.20), point(22.30, 114.22), point(22.32, 114.22));
        app.trailRepository.createTrail(trail, new Model(null, new ArrayList<>(), new ArrayList<>(List.of(new PathSegment2(new ArrayList<>(path)))), (byte) 8));
        return trail;
    }

    // J7: the list of trails opens from the main menu; a shown trail is found on the map with its
    // track button, and a tap on its row hides it.
    @Test
    public void theTrailListOpensFromTheMainMenuAndHidesAShownTrail() {
        start(PEAK);
        TrailSelectionDialogFragment list = openList();
        assertEquals(List.of(PEAK, POK_FU_LAM, ABERDEEN), names(list));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.color_button).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.color_button).getVisibility());

        row(list, 0).findViewById(R.id.track_button).performClick();
        AppRunner.idle();
        assertNull(AppRunner.dialog(activity, "trail_selection"));
        LatLng target = activity.binding.mapView.mapLibreMap.getCameraPosition().target;
        assertEquals((22.2712 + 22.2785) / 2, target.getLatitude(), 1e-3);
        assertEquals((114.1393 + 114.1502) / 2, target.getLongitude(), 1e-3);

        list = openList();
        shadowOf(list.binding.resultListView).performItemClick(0);
        AppRunner.idle();
        assertTrue(app.trailDao.findShown().isEmpty());
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.color_button).getVisibility());
    }

    // J7, showing a trail: TrailRepository.showTrail gives it the colour GeoUtils.formatColor
    // makes, whose format is blanked in the sources (""). GeoUtils.idPattern, blanked too, takes
    // "" for a colour, and the list's row then fails on Color.parseColor("").
    @Test
    public void showingATrailStopsAtTheBlankedColourFormat() {
        start();
        TrailSelectionDialogFragment list = openList();
        shadowOf(list.binding.resultListView).performItemClick(0);
        assertListFailsOnTheBlankColour();
        Trail shown = app.trailDao.findShown().get(0);
        assertEquals(PEAK, shown.name);
        assertEquals("", shown.color);
    }

    // J7, a trail's colour: the colour button of a shown trail opens the colour dialog; with
    // "change all" the trails of the same colour take the new one too, and all keep it (locked).
    // The colour is written by the blanked GeoUtils.formatColor (""), so the list fails on it as above.
    @Test
    public void theColourDialogRecoloursTheTrailAndThoseOfTheSameColour() {
        start(PEAK, POK_FU_LAM);
        Trail aberdeen = app.trailDao.findById(3);
        aberdeen.isShown = true;
        aberdeen.color = "#00ff00";
        app.trailDao.save(aberdeen);
        TrailSelectionDialogFragment list = openList();
        row(list, 0).findViewById(R.id.color_button).performClick();
        AppRunner.idle();
        TrailSelectionDialogFragment.TrailColorDialog dialog = (TrailSelectionDialogFragment.TrailColorDialog)
                list.getChildFragmentManager().findFragmentByTag("trail_color");
        long time = SystemClock.uptimeMillis();
        dialog.binding.colorPicker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        dialog.binding.changeAllCheckBox.setChecked(true);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertListFailsOnTheBlankColour();

        for (Trail trail : app.trailDao.findShown()) {
            boolean recoloured = !trail.name.equals(ABERDEEN);
            assertEquals(trail.name, recoloured ? "" : "#00ff00", trail.color);
            assertEquals(trail.name, recoloured, trail.isColorLocked);
        }
    }

    @Test
    public void filtersNarrowTheListAndClearBringsAllBack() throws Exception {
        start(ABERDEEN);
        createKowloonTrail();
        TrailSelectionDialogFragment list = openList();
        // the user's trails come first
        assertEquals(List.of("Kowloon Ridge", PEAK, POK_FU_LAM, ABERDEEN), names(list));
        assertEquals(View.GONE, list.binding.clearButton.getVisibility());

        // every word in the name, description, keywords or waypoint names
        list.binding.searchEditText.setText("reservoir walk");
        AppRunner.idle();
        assertEquals(List.of(ABERDEEN), names(list));
        // a search that a newer one replaced drops its result, whenever it ends
        list.binding.searchEditText.setText("reservoir");
        BackgroundTrailQuery replaced = list.searchTask;
        list.binding.searchEditText.setText("shelter");
        AppRunner.idle();
        replaced.onPostExecute(replaced.get());
        assertEquals(List.of(PEAK), names(list));
        list.binding.searchEditText.setText("lion rock");
        AppRunner.idle();
        assertEquals(View.VISIBLE, list.binding.emptyView.getVisibility());
        assertEquals(View.VISIBLE, list.binding.clearButton.getVisibility());
        list.binding.clearButton.performClick();
        AppRunner.idle();
        assertEquals(4, names(list).size());

        // categories in use, and trails without one
        assertEquals(List.of("All categories", "family", "hiking", "Uncategorized"), categoryLabels(list));
        list.binding.categorySpinner.setSelection(1);
        AppRunner.idle();
        assertEquals(List.of(PEAK), names(list));
        list.binding.categorySpinner.setSelection(3);
        AppRunner.idle();
        assertEquals(List.of("Kowloon Ridge"), names(list));
        list.binding.categorySpinner.setSelection(0);

        // regions (Hong Kong Island, The Peak, Kowloon, ...)
        list.binding.regionSpinner.setSelection(3);
        AppRunner.idle();
        assertEquals(List.of("Kowloon Ridge"), names(list));
        list.binding.regionSpinner.setSelection(2);
        AppRunner.idle();
        assertEquals(List.of(PEAK, POK_FU_LAM, ABERDEEN), names(list));
        list.binding.regionSpinner.setSelection(0);

        list.binding.shownFilter.performClick();
        AppRunner.idle();
        assertEquals(List.of(ABERDEEN), names(list));
        list.binding.clearButton.performClick();
        AppRunner.idle();
        assertEquals(4, names(list).size());
        assertFalse(list.binding.shownFilter.isChecked());

        // the filters stay as they were when the list is closed and opened again
        list.binding.searchEditText.setText("walk");
        list.binding.categorySpinner.setSelection(2);
        AppRunner.idle();
        assertEquals(List.of(ABERDEEN), names(list));
        for (int i = 0; i < list.binding.toolbar.getChildCount(); i++) {
            if (list.binding.toolbar.getChildAt(i) instanceof ImageButton) {
                list.binding.toolbar.getChildAt(i).performClick();
            }
        }
        AppRunner.idle();
        assertNull(AppRunner.dialog(activity, "trail_selection"));
        list = openList();
        assertEquals("walk", list.binding.searchEditText.getText().toString());
        assertEquals(List.of(ABERDEEN), names(list));
    }

    private static List<String> categoryLabels(TrailSelectionDialogFragment list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.binding.categorySpinner.getCount(); i++) {
            labels.add(list.binding.categorySpinner.getItemAtPosition(i).toString());
        }
        return labels;
    }

    // The length range lists the shortest first; the map area keeps the trails whose line (not
    // just whose box) is in view, and follows the map.
    @Test
    public void lengthRangeAndMapAreaFilters() throws Exception {
        start();
        createKowloonTrail();
        TrailSelectionDialogFragment list = openList();
        drag(list.lengthSeekBar, 20, 2.8);
        assertEquals(List.of(ABERDEEN), names(list));
        drag(list.lengthSeekBar, 2.8, 20);
        drag(list.lengthSeekBar, 0, 3);
        assertEquals(List.of(POK_FU_LAM, "Kowloon Ridge"), names(list));
        assertEquals("Length: 3.0 km to >=20.0 km", list.binding.lengthLabel.getText().toString());
        list.binding.clearButton.performClick();

        moveCamera(22.3005, 114.21, 18);
        list.binding.mapAreaFilter.performClick();
        AppRunner.idle();
        assertEquals(List.of("Kowloon Ridge"), names(list));
        // inside the trail's box and its half-minute cell, a few hundred metres off its line
        moveCamera(22.3045, 114.21, 18);
        assertEquals(List.of(), names(list));
        moveCamera(22.275, 114.145, 15);
        assertEquals(List.of(PEAK, POK_FU_LAM), names(list));
    }

    // J8: the menu of a trail: its information (links open in the browser; a trail without links
    // has none), and the dialogs of the jobs that other entries start (elevation profile, export,
    // share); transfer to watch closes the list (no watch is connected, so nothing is sent).
    @Test
    public void theTrailMenuShowsTheTrailsLinksAndOpensTheOtherJobs() throws Exception {
        start();
        createKowloonTrail();
        TrailSelectionDialogFragment list = openList();
        assertFalse(itemIds(showRowMenu(list, 0)).contains(R.id.open_trail_info_menu_item));
        rowMenu(list, 1, R.id.open_trail_info_menu_item);
        AlertDialog info = (AlertDialog) AppRunner.dialog(activity, "trail_info").getDialog();
        assertEquals("Country parks", info.getListView().getAdapter().getItem(0));
        info.getListView().performItemClick(null, 0, 0);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.afcd.gov.hk/english/country/", browser.getDataString());

        rowMenu(list, 1, R.id.open_elevation_profile_menu_item);
        assertNotNull(AppRunner.dialog(activity, "elevation_profile"));
        rowMenu(list, 2, R.id.export_trail_menu_item);
        assertEquals(2, AppRunner.dialog(activity, "export").getArguments().getLong("trailId"));
        rowMenu(list, 3, R.id.share_trail_menu_item);
        assertNotNull(AppRunner.dialog(activity, "upload_anon"));
        rowMenu(list, 0, R.id.transfer_to_watch_menu_item);
        assertNull(AppRunner.dialog(activity, "trail_selection"));
    }

    // J38 (and J8's copy): a copy is a new trail of the user's, stored in its own trail file
    // trails/<id>.t, with the same tracks and waypoints; the list closes.
    @Test
    public void aCopyIsANewTrailWithItsOwnTrailFile() throws Exception {
        start();
        TrailSelectionDialogFragment list = openList();
        rowMenu(list, 0, R.id.copy_trail_menu_item);
        DialogFragment confirm = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("copy_trail_data_to_editor");
        assertEquals("Make a copy of Peak Circle Walk?", confirm.getArguments().getString("message"));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        assertNull(AppRunner.dialog(activity, "trail_selection"));
        assertTrue(app.trailDataCache.entries.isEmpty());

        Trail copy = app.trailDao.findWritable().get(0);
        Trail peak = app.trailDao.findById(1);
        assertEquals("Peak Circle Walk (copy)", copy.name);
        assertEquals("file:///android_external_files/trails/" + copy._id + ".t", copy.uri);
        assertTrue(new File(activity.getExternalFilesDir(null), "trails/" + copy._id + ".t").isFile());
        assertArrayEquals(peak.getCategoryIds(), copy.getCategoryIds());
        assertEquals(peak.length, copy.length, 1e-6);
        assertEquals(peak.waypointNames, copy.waypointNames);
        Model copied = app.trailRepository.readTrail(copy);
        Model original = app.trailRepository.readTrail(peak);
        assertEquals(((PathSegment2) ((List<?>) original.tracks).get(0)).points.size(),
                ((PathSegment2) ((List<?>) copied.tracks).get(0)).points.size());
    }

    // J8's copy while a trail is open in the editor: the tracks and waypoints go into it.
    @Test
    public void aCopyGoesIntoTheTrailOpenInTheEditor() throws Exception {
        start();
        createKowloonTrail();
        TrailSelectionDialogFragment list = openList();
        row(list, 0).findViewById(R.id.edit_button).performClick();
        AppRunner.idle();
        assertEquals(Long.valueOf(4), app.settings.editingTrailId);
        assertEquals(1, app.editTrailController.editSession.iconItems.size());

        list = openList();
        rowMenu(list, 1, R.id.copy_trail_menu_item);
        DialogFragment confirm = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("copy_trail_data_to_editor");
        assertEquals("Copy the data of Peak Circle Walk into the trail being edited?", confirm.getArguments().getString("message"));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, app.editTrailController.editSession.iconItems.size());
        assertEquals(3, app.editTrailController.editSession.labelItems.size());
        assertEquals(4, app.trailDao.findAllSorted().size());
    }

    // J8, edit trail info: name, description, categories and links are saved; an emptied name
    // keeps the old one.
    @Test
    public void editTrailInfoSavesTheTrailsInformation() {
        start();
        TrailSelectionDialogFragment list = openList();
        rowMenu(list, 0, R.id.edit_trail_info_menu_item);
        LoadingDialogFragment edit = (LoadingDialogFragment) AppRunner.dialog(activity, "trail_properties");
        assertEquals(PEAK, edit.binding.nameText.getText().toString());
        edit.binding.nameText.setText("Victoria Peak Loop");
        edit.binding.descriptionText.setText("Round the Peak.");
        edit.binding.addCategoryButton.performClick();
        ((CategoryItemView) edit.binding.categoryList.getChildAt(1)).categorySpinner.setSelection(2);
        TrailLinkItemView link = (TrailLinkItemView) edit.binding.linkList.getChildAt(0);
        link.linkTextView.setText("");
        link.linkHrefView.setText("");
        press(edit, DialogInterface.BUTTON_POSITIVE);

        Trail trail = app.trailDao.findById(1);
        assertEquals("Victoria Peak Loop", trail.name);
        assertEquals("Round the Peak.", trail.description);
        assertArrayEquals(new String[] {"family", "hiking"}, trail.getCategoryIds());
        assertEquals(0, trail.getLinks().length);
        assertNotNull(trail.lastModified);
        assertEquals("Victoria Peak Loop", names(list).get(0));

        rowMenu(list, 0, R.id.edit_trail_info_menu_item);
        edit = (LoadingDialogFragment) AppRunner.dialog(activity, "trail_properties");
        edit.binding.nameText.setText("  ");
        press(edit, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Victoria Peak Loop", app.trailDao.findById(1).name);
    }

    // J8, delete: the trail being followed is refused; any other is deleted once confirmed.
    @Test
    public void deleteRefusesTheFollowedTrailAndAsksForOthers() {
        start();
        TrailSelectionDialogFragment list = openList();
        app.settings.followingTrailId = 1L;
        rowMenu(list, 0, R.id.delete_trail_menu_item);
        assertEquals(R.string.cannot_delete_trail_following, AppRunner.dialog(activity, "alert").getArguments().getInt("message"));
        assertNull(AppRunner.dialog(activity, "delete_trail"));
        AppRunner.dialog(activity, "alert").dismiss();

        rowMenu(list, 1, R.id.delete_trail_menu_item);
        DialogFragment confirm = AppRunner.dialog(activity, "delete_trail");
        assertEquals("Delete Pok Fu Lam Reservoir Path?", confirm.getArguments().getString("message"));
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(app.trailDao.findById(2));
        rowMenu(list, 1, R.id.delete_trail_menu_item);
        press(AppRunner.dialog(activity, "delete_trail"), DialogInterface.BUTTON_POSITIVE);
        assertNull(app.trailDao.findById(2));
        assertEquals(List.of(PEAK, ABERDEEN), names(list));
    }

    // The trail file: what is written is read back (points with and without elevation and time,
    // waypoints with their names and symbols), and the row's figures come from it.
    @Test
    public void trailFilesAreReadBackAsWritten() throws Exception {
        start();
        List<GeodesicLatLng> points = List.of(new GeodesicLatLng(22.28, 114.15, 0, false, 0),
                new GeodesicLatLng(22.281, 114.151, 1700000000000L, false, 0),
                new GeodesicLatLng(22.282, 114.151, 1700000060000L, true, 312.5));
        List<IndexedPoint> waypoints = List.of(new IndexedPoint(new GeodesicLatLng(22.28, 114.15, 0, true, 300), " peak ", "summit", (byte) 0),
                new IndexedPoint(point(22.282, 114.151), "Gate", null, (byte) 0),
                new IndexedPoint(point(22.281, 114.15), "PEAK", null, (byte) 0));
        Trail trail = new Trail();
        app.trailRepository.createTrail(trail, new Model(null, new ArrayList<>(waypoints), new ArrayList<>(List.of(new PathSegment2(new ArrayList<>(points)))), (byte) 8));

        File file = new File(activity.getExternalFilesDir(null), "trails/" + trail._id + ".t");
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("{\"waypoints\":["));
        Model model = app.trailRepository.readTrail(app.trailDao.findById(trail._id));
        List<?> read = ((PathSegment2) ((List<?>) model.tracks).get(0)).points;
        for (int i = 0; i < points.size(); i++) {
            GeodesicLatLng point = (GeodesicLatLng) read.get(i);
            assertEquals(points.get(i).latitude, point.latitude, 1e-9);
            assertEquals(points.get(i).longitude, point.longitude, 1e-9);
            assertEquals(points.get(i).time, point.time);
            assertEquals(points.get(i).hasAltitude(), point.hasAltitude());
            assertEquals(points.get(i).altitude, point.altitude, 1e-9);
        }
        IndexedPoint first = (IndexedPoint) ((List<?>) model.waypoints).get(0);
        assertEquals(" peak ", first.name);
        assertEquals("summit", first.symbol);
        assertEquals(300, first.point.altitude, 1e-9);
        assertNull(((IndexedPoint) ((List<?>) model.waypoints).get(1)).symbol);

        Trail row = app.trailDao.findById(trail._id);
        assertTrue(row.isWritable);
        assertEquals(22.28, row.minLatitude, 1e-9);
        assertEquals(114.151, row.maxLongitude, 1e-9);
        assertEquals(263, row.length, 1);
        // waypoint names trimmed, once each regardless of case, sorted
        assertArrayEquals(new String[] {"Gate", "peak"}, row.getWaypointNames());

        // a trail with no data: no figures, and an empty file that reads back empty
        Trail empty = new Trail();
        app.trailRepository.createTrail(empty, null);
        empty = app.trailDao.findById(empty._id);
        assertFalse(empty.hasTracksOrWaypoints());
        assertEquals(0, empty.length, 0);
        assertTrue(((List<?>) app.trailRepository.readTrail(empty).tracks).isEmpty());
    }

}
