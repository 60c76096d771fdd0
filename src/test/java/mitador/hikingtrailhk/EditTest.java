/*
 * Robolectric tests that drive the map activity through the EditSteps helpers: they open a user
 * trail in the editor, tap, drag and press the edit bar's buttons, then check the editor session's
 * lists, the selection, the shown texts and the trail read back from the repository. The fields
 * activity, app, editor and bar are shared state. userTrail fills them, so each test that uses
 * them calls userTrail or editUserTrail first. The J20 test uses only EditSteps.start and fills
 * activity and app itself. Because the trail file can be written after the click returns, checks
 * on the stored trail go through AppRunner.await with readTrail.
 */
package mitador.hikingtrailhk;

import android.graphics.PointF;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.Projection;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mitador.hikingtrailhk.model.Trail;
import unnamed.AppContext;
import unnamed.CacheSet;
import unnamed.EditTrailBarBinding;
import unnamed.EditTrailController;
import unnamed.GeodesicLatLng;
import unnamed.IndexedPoint;
import unnamed.LoadingDialogFragment;
import unnamed.Model;
import unnamed.PathSegment2;
import unnamed.TrailSelectionDialogFragment;
import unnamed.WaypointMarker;
import unnamed.WaypointMetadataEditDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The trail editor (J18), a waypoint's name and icon (J19), a new trail from a point (J20). */
@RunWith(RobolectricTestRunner.class)
public class EditTest {
    /**
     * Null until userTrail or a test sets them; the J20 test leaves editor and bar unset and reads
     * the controller into a local instead.
     */
    private HikingTrailMapActivity activity;
    private AppContext app;
    private EditTrailController editor;
    private EditTrailBarBinding bar;

    /** A trail the user made earlier: the Peak Circle Walk's track and waypoints as "My walk". */
    private Trail userTrail() throws Exception {
        // start also dismisses the startup alert, so the dialogs looked up later are the ones the
        // test opens.
        activity = EditSteps.start();
        app = activity.appComponent;
        editor = app.editTrailController;
        bar = editor.binding.editToolbar.binding;
        Trail trail = new Trail();
        trail.name = "My walk";
        // The new trail gets the model read from the built-in Peak Circle Walk, so it has that
        // trail's three waypoints and its single track. findFirst().get() throws if no asset trail
        // has that name.
        app.trailRepository.createTrail(trail, app.trailRepository.readTrail(app.trailDao.findAssetTrails().stream()
                .filter(t -> t.name.equals("Peak Circle Walk")).findFirst().get()));
        return trail;
    }

    /** Opens the user's trail in the editor from its row's edit button. */
    private Trail editUserTrail() throws Exception {
        Trail trail = userTrail();
        // Goes through the trail list like a user would, so the edit button's own wiring is
        // exercised, not just the controller.
        EditSteps.row(EditSteps.openTrailList(activity), "My walk").findViewById(R.id.edit_button).performClick();
        AppRunner.idle();
        // Zoom 16 over the trail's area, so taps on waypoints and track points land on them and
        // not on something near them.
        EditSteps.camera(activity, 22.2717, 114.1502, 16);
        return trail;
    }

    private List<IndexedPoint> waypoints() {
        // The editing session's waypoint list; tests compare its entries with assertSame, so undo
        // must put back the very same objects.
        return editor.editSession.labelItems;
    }

    private List<GeodesicLatLng> track(int index) {
        // The unchecked cast assumes the session's track entries hold GeodesicLatLng points.
        return (List<GeodesicLatLng>) editor.editSession.iconItems.get(index).points;
    }

    private IndexedPoint tapWaypoint(String name) {
        // Picks the first waypoint with that name and throws if there is none; tap then pans it to
        // the middle of the map before touching it.
        IndexedPoint waypoint = waypoints().stream().filter(w -> name.equals(w.name)).findFirst().get();
        EditSteps.tap(activity, waypoint.point.latitude, waypoint.point.longitude);
        return waypoint;
    }

    private static List<String> names(Model model) {
        // Same as the list form, on a model read back from storage.
        return names((List<IndexedPoint>) model.waypoints);
    }

    private static List<String> names(List<IndexedPoint> waypoints) {
        // Keeps the order of the list, so assertions also check the waypoint order.
        List<String> names = new ArrayList<>();
        for (IndexedPoint waypoint : waypoints) {
            names.add(waypoint.name);
        }
        return names;
    }

    // J18: the row's edit button opens the trail in the editor with its bar; a waypoint tapped is
    // deleted and the trail saved to its file; the editor closes from its bar.
    @Test
    public void theRowsEditButtonOpensTheTrailInTheEditorAndSaveWritesItsFile() throws Exception {
        Trail trail = userTrail();
        TrailSelectionDialogFragment list = EditSteps.openTrailList(activity);
        // built-in trails cannot be edited
        assertEquals(View.GONE, EditSteps.row(list, "Peak Circle Walk").findViewById(R.id.edit_button).getVisibility());
        EditSteps.row(list, "My walk").findViewById(R.id.edit_button).performClick();
        AppRunner.idle();
        // Opening the editor closes the trail list dialog.
        assertNull(AppRunner.dialog(activity, "trail_selection"));
        assertEquals(trail._id, app.settings.editingTrailId);
        assertEquals(View.VISIBLE, editor.binding.editToolbar.getVisibility());
        // texts joins only visible, non-empty texts, so the bar shows exactly the trail name and
        // the current tool.
        assertEquals("My walk | Tool: Select", EditSteps.texts(editor.binding.editToolbar));
        assertEquals(List.of("Peak Tower", "Lions Pavilion", "Harlech Road Shelter"), names(waypoints()));

        EditSteps.camera(activity, 22.2717, 114.1502, 16);
        IndexedPoint lions = tapWaypoint("Lions Pavilion");
        assertSame(lions, editor.selectedWaypoint);
        // contains is used because the panel shows more text after the elevation line.
        assertTrue(EditSteps.texts(activity.binding.contextInfoContainer).contains("Lions Pavilion | Coordinates: | 22.2717, 114.1502 | Elevation: | 318 m"));
        bar.deleteButton.performClick();
        bar.saveButton.performClick();
        // Save writes the file, maybe later, so this waits until the stored waypoints are the two
        // left after the delete.
        assertTrue(AppRunner.await(() -> names(readTrail(trail)).equals(List.of("Peak Tower", "Harlech Road Shelter"))));
        // Deleting a waypoint leaves the one track as it was.
        assertEquals(1, ((List) readTrail(trail).tracks).size());

        bar.closeButton.performClick();
        AppRunner.idle();
        assertNull(app.settings.editingTrailId);
        assertEquals(View.GONE, editor.binding.editToolbar.getVisibility());
        assertEquals(View.GONE, editor.binding.editOverlay.getVisibility());
        // Closing clears the stored editing id and drops the session, so a later editor start
        // begins empty.
        assertNull(editor.editSession);
    }

    // The trail being edited is saved with the settings: the next start opens it again, as saved,
    // with a new history.
    @Test
    public void theEditorOpensAgainAtTheNextStart() throws Exception {
        Trail trail = editUserTrail();
        tapWaypoint("Lions Pavilion");
        bar.deleteButton.performClick();
        // No Save press: the delete alone reaches the file, which is awaited before the app closes
        // so the restart sees it.
        assertTrue(AppRunner.await(() -> ((List) readTrail(trail).waypoints).size() == 2));
        AppRunner.close();

        // After the process restart, the editor reopens from settings.editingTrailId.
        AppRunner.restartProcess();
        activity = EditSteps.start();
        editor = activity.appComponent.editTrailController;
        assertEquals(trail._id, activity.appComponent.settings.editingTrailId);
        assertEquals("My walk | Tool: Select", EditSteps.texts(editor.binding.editToolbar));
        assertEquals(List.of("Peak Tower", "Harlech Road Shelter"), names(waypoints()));
        // The undo history is not stored: the reopened editor cannot undo the delete made before
        // the restart.
        assertFalse(editor.binding.editToolbar.binding.undoButton.isEnabled());
    }

    private Model readTrail(Trail trail) {
        // Wraps the IOException in an AssertionError so the call can sit inside the lambdas given
        // to AppRunner.await.
        try {
            return app.trailRepository.readTrail(app.trailDao.findById(trail._id));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void undoAndRedoStepThroughTheHistoryAndANewEditDropsWhatWasUndone() throws Exception {
        Trail trail = editUserTrail();
        assertFalse(bar.undoButton.isEnabled());
        assertFalse(bar.redoButton.isEnabled());
        IndexedPoint lions = tapWaypoint("Lions Pavilion");
        bar.deleteButton.performClick();
        // Three waypoints less Lions Pavilion leaves two.
        assertEquals(2, waypoints().size());
        assertTrue(bar.undoButton.isEnabled());

        bar.undoButton.performClick();
        // Undo puts the same object back at its old index, 1, between Peak Tower and Harlech Road
        // Shelter.
        assertSame(lions, waypoints().get(1));
        assertFalse(bar.undoButton.isEnabled());
        assertTrue(bar.redoButton.isEnabled());
        bar.redoButton.performClick();
        assertFalse(waypoints().contains(lions));
        // This undo leaves a redo step, which the next new edit must drop.
        bar.undoButton.performClick();

        // a new waypoint from the insert tool: what was undone cannot be redone any more
        bar.insertButton.performClick();
        assertEquals("My walk | Tool: Waypoint", EditSteps.texts(editor.binding.editToolbar));
        EditSteps.tap(activity, 22.2740, 114.1480);
        // The three waypoints plus the new one from the tap give 4; the new one is last and
        // selected.
        assertEquals(4, waypoints().size());
        assertSame(waypoints().get(3), editor.selectedWaypoint);
        assertFalse(bar.redoButton.isEnabled());
        // With the redo step dropped, this click changes nothing, so Lions Pavilion, restored by
        // the undo above, stays.
        bar.redoButton.performClick();
        assertTrue(waypoints().contains(lions));
        // each step is saved as it is made
        assertTrue(AppRunner.await(() -> ((List) readTrail(trail).waypoints).size() == 4));
    }

    @Test
    public void reverseTurnsTheSelectedTrackAroundAndUndoTurnsItBack() throws Exception {
        editUserTrail();
        bar.reverseButton.performClick();
        // With no track selected, reverse adds no history step, so undo stays disabled.
        assertFalse(bar.undoButton.isEnabled());

        // A copy, because the session's list may change as the track is reversed.
        List<GeodesicLatLng> points = new ArrayList<>(track(0));
        GeodesicLatLng onTrack = points.get(3);
        // Tapping a point of track 0 selects that track and fills the panel with its length and
        // the Reverse and Delete buttons.
        EditSteps.tap(activity, onTrack.latitude, onTrack.longitude);
        assertSame(editor.editSession.iconItems.get(0), editor.selectedTrack);
        assertEquals("Length: | 2.9 km | Reverse | Delete", EditSteps.texts(editor.contextInfoView));
        bar.reverseButton.performClick();
        List<GeodesicLatLng> reversed = new ArrayList<>(points);
        java.util.Collections.reverse(reversed);
        assertEquals(reversed, track(0));
        // the selection follows the reversed track; the panel's button reverses it again
        assertSame(editor.editSession.iconItems.get(0), editor.selectedTrack);
        // The panel's primary button is Reverse here; it turns the track back to its first order
        // as a second history step.
        editor.contextInfoView.binding.trackPrimaryButton.performClick();
        assertEquals(points, track(0));
        bar.undoButton.performClick();
        assertEquals(reversed, track(0));
        // Two undos, one for each reverse, bring the track back to its first order.
        bar.undoButton.performClick();
        assertEquals(points, track(0));
    }

    @Test
    public void theSnappedPathToolDrawsAlongTheWaysOfTheMapData() throws Exception {
        editUserTrail();
        bar.snappedPathToolButton.performClick();
        // too far out the tool does not work and says so
        EditSteps.camera(activity, 22.2718, 114.1368, 12);
        EditSteps.drag(activity, 22.2745, 114.1375, 22.2690, 114.1362);
        assertEquals(activity.getString(R.string.snapped_path_tool_not_work_in_this_zoom_level), ShadowToast.getTextOfLatestToast());
        assertEquals(1, editor.editSession.iconItems.size());

        // the ways in view are read from maps/hk.way
        EditSteps.camera(activity, 22.2737, 114.1368, 14.5);
        // The trackSyncThread's handler is cast to CacheSet to reach its map of loaded tiles,
        // which fills after the camera moves.
        Map<?, ?> ways = (Map<?, ?>) ((CacheSet) editor.trackSyncThread.handler).tiles;
        assertTrue(AppRunner.await(() -> !ways.isEmpty()));
        // A finger drawn straight across a bend of Pok Fu Lam Reservoir Road (its points
        // 22.2745,114.1375 - 22.2718,114.1368 - 22.2690,114.1362) gives the road with its bend.
        EditSteps.drag(activity, 22.27396, 114.13736, 22.26956, 114.13632);
        // The stroke adds one track next to the original one.
        assertEquals(2, editor.editSession.iconItems.size());
        List<GeodesicLatLng> drawn = track(1);
        assertEquals(3, drawn.size());
        assertEquals(22.27396, drawn.get(0).latitude, 1e-5);
        assertEquals(114.13736, drawn.get(0).longitude, 1e-5);
        // The middle point equals the road's bend to 1e-9, so it is taken from the map data, while
        // the ends only match the finger's start and end to 1e-5.
        assertEquals(22.2718, drawn.get(1).latitude, 1e-9);
        assertEquals(114.1368, drawn.get(1).longitude, 1e-9);
        assertEquals(22.26956, drawn.get(2).latitude, 1e-5);
        assertEquals(114.13632, drawn.get(2).longitude, 1e-5);
        // The drawn track becomes the selection.
        assertSame(editor.editSession.iconItems.get(1), editor.selectedTrack);
    }

    @Test
    public void theCutterSplitsATrackWhereTappedAndTheSimplifiedPathKeepsOnlyItsTurns() throws Exception {
        editUserTrail();
        List<GeodesicLatLng> points = new ArrayList<>(track(0));
        bar.pathCutterToolButton.performClick();
        assertEquals("My walk | Tool: Cut path", EditSteps.texts(editor.binding.editToolbar));
        GeodesicLatLng a = points.get(3), b = points.get(4);
        // Taps halfway between points 3 and 4 of track 0, so the cut point lies on that segment.
        EditSteps.tap(activity, (a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
        assertEquals(2, editor.editSession.iconItems.size());
        // both parts keep the cut point
        assertEquals(points.subList(0, 4), track(0).subList(0, 4));
        // Track 0 keeps points 0 to 3 and gains the cut point as its fifth.
        assertEquals(5, track(0).size());
        assertEquals(track(0).get(4), track(1).get(0));
        // Track 1 starts at the same cut point, followed by points 4 to 11.
        assertEquals(points.subList(4, 12), track(1).subList(1, 9));

        // a finger drawn down and then right: a track of its start, its corner and its end
        bar.simplifiedPathToolButton.performClick();
        EditSteps.camera(activity, 22.2650, 114.1450, 16);
        // Drags from 22.2648,114.1440 down to 22.2630,114.1440 and then right to 22.2630,114.1460,
        // ten move events for each leg.
        EditSteps.drag(activity, 22.2648, 114.1440, 22.2630, 114.1440, 22.2630, 114.1460);
        assertEquals(3, editor.editSession.iconItems.size());
        List<GeodesicLatLng> drawn = track(2);
        // Of the many move points only the start, the corner and the end are kept.
        assertEquals(3, drawn.size());
        double[] expected = {22.2648, 114.1440, 22.2630, 114.1440, 22.2630, 114.1460};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[2 * i], drawn.get(i).latitude, 2e-5);
            assertEquals(expected[2 * i + 1], drawn.get(i).longitude, 2e-5);
        }
        // drawn up, then a short hook whose tip turns back: of the hook only the corner farthest
        // from the line stays, the corner after it goes too (pixels from the start)
        double[] hook = {0, 0, 0, -100, 10.5, -104.5, 4.5, -112, -4.5, -106};
        double[] latLons = new double[hook.length];
        Projection projection = activity.binding.mapView.mapLibreMap.getProjection();
        PointF start = projection.toScreenLocation(new LatLng(22.2640, 114.1455));
        for (int i = 0; i < hook.length; i += 2) {
            // Each pixel offset is turned into a map position with the current projection; drag
            // turns it back to screen points.
            LatLng at = projection.fromScreenLocation(new PointF(start.x + (float) hook[i], start.y + (float) hook[i + 1]));
            latLons[i] = at.getLatitude();
            latLons[i + 1] = at.getLongitude();
        }
        bar.simplifiedPathToolButton.performClick();
        EditSteps.drag(activity, latLons);
        drawn = track(3);
        // The hook's first corner, pair 2 (10.5,-104.5), survives as the track's second point.
        assertEquals(latLons[2 * 2], drawn.get(1).latitude, 2e-6);
        for (GeodesicLatLng point : drawn) {
            // The hook's second corner, pair 3 (4.5,-112), is in no point of the track.
            assertFalse(Math.abs(point.latitude - latLons[2 * 3]) < 2e-6 && Math.abs(point.longitude - latLons[2 * 3 + 1]) < 2e-6);
        }
        bar.undoButton.performClick();
        bar.undoButton.performClick();
        bar.undoButton.performClick();
        // Three undos drop the hook track, the corner track and the cut, leaving only the original
        // track.
        assertEquals(1, editor.editSession.iconItems.size());
        // The undone cut restores the track's points as they were before it.
        assertEquals(points, track(0));
    }

    // J19: the waypoint's Edit button opens its name and icon; OK changes both as one step.
    @Test
    public void aWaypointsNameAndIconAreEditedAsOneStep() throws Exception {
        editUserTrail();
        IndexedPoint lions = tapWaypoint("Lions Pavilion");
        // For a selected waypoint the panel's primary button is Edit, which opens the name and
        // icon dialog.
        editor.contextInfoView.binding.waypointPrimaryButton.performClick();
        AppRunner.idle();
        WaypointMetadataEditDialog dialog = (WaypointMetadataEditDialog) AppRunner.dialog(activity, "waypoint_metadata");
        assertEquals("Edit waypoint | Name and symbol | Lions Pavilion | Cancel | OK", EditSteps.texts(dialog.getDialog().getWindow().getDecorView()));
        dialog.binding.nameText.setText("Lion Rock View");
        // Tapping the icon opens the icon chooser as a child dialog of the edit dialog.
        dialog.binding.iconImage.performClick();
        AppRunner.idle();
        DialogFragment icons = (DialogFragment) dialog.getChildFragmentManager().findFragmentByTag("choose_waypoint_icon");
        GridView grid = EditSteps.find(icons.getDialog().getWindow().getDecorView(), GridView.class);
        // populateItems lays out the grid's rows, so getChildAt(i) has a view for each adapter
        // item.
        org.robolectric.Shadows.shadowOf(grid).populateItems();
        // The chooser offers every marker in WaypointMarker.MARKERS.
        assertEquals(WaypointMarker.MARKERS.size(), grid.getAdapter().getCount());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("Flag".equals(((WaypointMarker) grid.getAdapter().getItem(i)).name)) {
                grid.getChildAt(i).performClick();
            }
        }
        AppRunner.idle();
        // Picking an icon closes the chooser but leaves the edit dialog open.
        assertNull(dialog.getChildFragmentManager().findFragmentByTag("choose_waypoint_icon"));
        EditSteps.ok(dialog);

        // The waypoint at index 1 holds both the new name and the symbol, with the same point
        // object as before.
        IndexedPoint edited = waypoints().get(1);
        assertEquals("Lion Rock View", edited.name);
        assertEquals("Flag", edited.symbol);
        assertSame(lions.point, edited.point);
        assertSame(edited, editor.selectedWaypoint);
        assertTrue(EditSteps.texts(editor.contextInfoView).startsWith("Name: | Lion Rock View"));
        editor.binding.editToolbar.binding.undoButton.performClick();
        // A single undo brings back the original object, so the rename and the icon change were
        // one history step.
        assertSame(lions, waypoints().get(1));
    }

    // J20: a tap on the map's empty ground selects the point; its New trail button opens the new
    // trail's information, and OK makes the trail with a waypoint there and opens it in the editor.
    @Test
    public void aTapOnTheMapStartsANewTrailFromThatPoint() throws Exception {
        activity = EditSteps.start();
        app = activity.appComponent;
        EditSteps.camera(activity, 22.2740, 114.1480, 16);
        // A tap on a spot with no waypoint or track selects the spot and shows the New trail
        // action button.
        EditSteps.tap(activity, 22.2740, 114.1480);
        View newTrail = activity.findViewById(R.id.action_button);
        assertTrue(newTrail.isShown());
        newTrail.performClick();
        AppRunner.idle();
        DialogFragment dialog = AppRunner.dialog(activity, "new_trail");
        String shown = EditSteps.texts(dialog.getDialog().getWindow().getDecorView());
        // Only the dialog's title is fixed; the rest of its text is not checked.
        assertTrue(shown, shown.startsWith("New trail | "));
        ((LoadingDialogFragment) dialog).binding.nameText.setText("Lunch stop");
        EditSteps.ok(dialog);

        // The first writable trail, which is this one because the test makes no other.
        Trail trail = app.trailDao.findWritable().get(0);
        assertEquals("Lunch stop", trail.name);
        List<IndexedPoint> made = (List<IndexedPoint>) app.trailRepository.readTrail(trail).waypoints;
        assertEquals(1, made.size());
        // The new waypoint is at the tapped point to 1e-6.
        assertEquals(22.2740, made.get(0).point.latitude, 1e-6);
        assertEquals(114.1480, made.get(0).point.longitude, 1e-6);
        // the editor has the new trail open with its waypoint selected
        EditTrailController editor = app.editTrailController;
        assertEquals(trail._id, app.settings.editingTrailId);
        assertEquals("Lunch stop", editor.binding.editToolbar.binding.trailNameText.getText().toString());
        // The new trail is open in the editor and its only waypoint is selected.
        assertSame(editor.editSession.labelItems.get(0), editor.selectedWaypoint);
    }
}
