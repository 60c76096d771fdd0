package mitador.hikingtrailhk;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.MultiLineString;
import org.maplibre.geojson.Point;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mitador.hikingtrailhk.model.Trail;
import unnamed.AppContext;
import unnamed.FeatureIndexStore;
import unnamed.FeatureIndexTask;
import unnamed.FeatureKeyEntry;
import unnamed.FeatureSelectionContextInfoBinding;
import unnamed.GeoUtils;
import unnamed.GeodesicLatLng;
import unnamed.IndexReader;
import unnamed.MapSearchController;
import unnamed.RoutePathTouchListener;
import unnamed.SearchCallback;
import unnamed.SearchResultItem;
import unnamed.SearchStatusInfoBinding;
import unnamed.StringUtils2;
import unnamed.TrailLayerBuilder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search (J9), map feature info (J10), trail section selection (J11), the feature index (J37) and their rules. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static final GeodesicLatLng EAST_OF_PEAK = new GeodesicLatLng(22.27, 114.17);

    private ArrayList found;
    private Throwable failure;

    private static HikingTrailMapActivity startMap() {
        HikingTrailMapActivity activity = AppRunner.start();
        // the start-up alert of the blanked GeoUtils.computeGridInterval (see StartupTest)
        AppRunner.dialog(activity, "alert").dismiss();
        AppRunner.idle();
        return activity;
    }

    /** Main menu, then "Search": the search panel opens. */
    private static MapSearchController openSearch(HikingTrailMapActivity activity) {
        activity.binding.menuButton.performClick();
        ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        popup.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.search_menu_item));
        AppRunner.idle();
        return activity.appComponent.mapSearchController;
    }

    private static SearchStatusInfoBinding panel(MapSearchController search) {
        return (SearchStatusInfoBinding) search.statusInfoView.binding;
    }

    /** Types the text and taps the panel's search button; waits for the search to end. */
    private static void search(MapSearchController search, String text) {
        panel(search).searchInput.setText(text);
        panel(search).searchButton.performClick();
        assertTrue(AppRunner.await(() -> search.mapSearchSection.task == null));
    }

    private static List<String> resultNames(MapSearchController search) {
        List<String> names = new ArrayList<>();
        for (Object item : search.mapSearchSection.items) {
            names.add(((SearchResultItem) item).name);
        }
        return names;
    }

    private static <T extends ClickableSpan> T span(TextView view, Class<T> type) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), type)[0];
    }

    private static void assertFailsInComputeGridInterval(Throwable error) {
        assertTrue(error instanceof ArrayIndexOutOfBoundsException);
        assertEquals("computeGridInterval", error.getStackTrace()[0].getMethodName());
    }

    private FeatureIndexDatabase openIndex(AppContext app) {
        return Room.databaseBuilder(app.context, FeatureIndexDatabase.class, indexFile(app).getPath()).build();
    }

    private static File indexFile(AppContext app) {
        return new File(app.context.getExternalFilesDir(null), "indexes/map/v1.db");
    }

    /** Runs an index search on its own thread as the app does, and waits for its callback. */
    private void runIndexSearch(AppContext app, String key, GeodesicLatLng center, int limit) {
        found = null;
        failure = null;
        new Thread(new FeatureIndexTask(app.searchEngine, key, center, limit, new SearchCallback() {
            @Override
            public void onSuccess(ArrayList results) {
                found = results;
            }

            @Override
            public void onFailure(Throwable error) {
                failure = error;
            }
        })).start();
        assertTrue(AppRunner.await(() -> found != null || failure != null));
    }

    private static void onWorker(ThrowingRunnable work) throws Throwable {
        Throwable[] error = new Throwable[1];
        // Room refuses queries on the main thread.
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (Throwable e) {
                error[0] = e;
            }
        });
        thread.start();
        thread.join();
        if (error[0] != null) {
            throw error[0];
        }
    }

    private interface ThrowingRunnable {
        void run() throws Throwable;
    }

    private static List<String> names(List features) {
        List<String> names = new ArrayList<>();
        for (Object feature : features) {
            names.add(((Feature) feature).getStringProperty("name"));
        }
        return names;
    }

    // J9: the search from the main menu. A mistyped type gets the nearest type name as a link; its
    // tap searches that type around the map centre in the feature index. The result list fills,
    // then the result markers' refresh fails in the blanked GeoUtils.computeGridInterval.
    @Test
    public void searchFromTheMenuFindsTheSuggestedType() {
        MapSearchController search = openSearch(startMap());
        assertTrue(search.searchOpen);
        assertEquals("[Toilets]", panel(search).exampleTypeToilets.getText().toString());

        search(search, "[toilts]");
        TextView error = panel(search).errorText;
        assertEquals("Unknown type: toilts. Did you mean [Toilets]?", error.getText().toString());
        span(error, ClickableSpan.class).onClick(error);
        assertEquals("[Toilets]", panel(search).searchInput.getText().toString());
        Throwable thrown = assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> AppRunner.await(() -> search.mapSearchSection.task == null));
        assertFailsInComputeGridInterval(thrown);
        assertEquals(List.of("Peak Public Toilet"), resultNames(search));
    }

    // J9: a coordinate. GeoUtils' coordinate patterns are blanked, so parseCoordinate knows no
    // format, the text goes to the name search, and that stops at the blanked word ranges
    // (GeoUtils.standaloneRangeStarts): "Nothing found", the camera stays.
    @Test
    public void coordinateSearchEndsInNothingFound() {
        HikingTrailMapActivity activity = startMap();
        MapSearchController search = openSearch(activity);
        LatLng before = activity.binding.mapView.mapLibreMap.getCameraPosition().target;

        search(search, "22.2759, 114.1455");
        assertNull(GeoUtils.parseCoordinate("22.2759, 114.1455"));
        assertNull(search.queryPoint);
        assertEquals("Nothing found.", panel(search).errorText.getText().toString());
        assertTrue(search.mapSearchSection.items.isEmpty());
        assertEquals(before, activity.binding.mapView.mapLibreMap.getCameraPosition().target);
    }

    @Test
    public void unknownTypesAreCorrectedByEditDistanceThenPrefix() {
        MapSearchController search = openSearch(startMap());
        TextView error = panel(search).errorText;
        // two edits away; the other names stay as typed
        search(search, "[bus stop, tiolets]");
        assertEquals("Unknown type: tiolets. Did you mean [bus stop, Toilets]?", error.getText().toString());
        // nothing within two edits: the names that start with it
        search(search, "[convenien]");
        assertEquals("Unknown type: convenien. Did you mean [Convenience store]?", error.getText().toString());
        search(search, "[qqqqqq]");
        assertEquals("Unknown type: qqqqqq", error.getText().toString());
        // a single letter is not matched to short names
        search(search, "[x]");
        assertEquals("Unknown type: x", error.getText().toString());
    }

    @Test
    public void typeSearchNeedsNamesAndEveryTypeToMatch() {
        MapSearchController search = openSearch(startMap());
        search(search, "[ , ]");
        assertEquals(R.string.search_error_input_format_incorrect, search.errorRes);
        // no feature is both a peak and a toilet
        search(search, "[Peak, toilets]");
        assertEquals("Nothing found.", panel(search).errorText.getText().toString());
        assertTrue(search.mapSearchSection.items.isEmpty());
    }

    @Test
    public void suggestionsCompleteTheLastTypeName() {
        MapSearchController search = openSearch(startMap());
        panel(search).searchInput.setText("[pe");
        AppRunner.idle();
        assertEquals(List.of("[Peak]", "[Pedestrian]", "[Perfumery]", "[Pet shop]", "[Petrol station]"), search.suggestionSection.items);
        panel(search).searchInput.setText("[toilets, ban");
        AppRunner.idle();
        assertEquals(List.of("[Toilets, Bank]"), search.suggestionSection.items);
        panel(search).searchInput.setText("[");
        AppRunner.idle();
        assertTrue(search.suggestionSection.items.isEmpty());
    }

    @Test
    public void coordinateFormatsFallBackOutsideTheirGrids() {
        String code = GeoUtils.formatCoordinate(22.2759, 114.1455, "HKGCODE");
        assertEquals(6, code.length());
        Pair grid = GeoUtils.latLngToHk80(22.2759, 114.1455);
        GeodesicLatLng back = GeoUtils.hkGridToLatLng((Double) grid.first, (Double) grid.second);
        assertEquals(22.2759, back.latitude, 1e-6);
        assertEquals(114.1455, back.longitude, 1e-6);
        // north of the grid codes but in the HK 1980 grid; then outside both
        assertEquals(GeoUtils.formatCoordinate(22.9, 114.1, "HK80"), GeoUtils.formatCoordinate(22.9, 114.1, "HKGCODE"));
        assertNull(GeoUtils.latLngToHk80(35.68, 139.76));
        assertEquals(GeoUtils.formatCoordinate(35.68, 139.76, ""), GeoUtils.formatCoordinate(35.68, 139.76, "HKGCODE"));
    }

    // J10: taps on the map at zoom 16 (on a phone-sized screen, so that the info panel leaves the
    // middle of the map free). The map answers from its vector tiles: a peak with its name and wiki
    // link, the bus stop with its routes (the one without a code left out, the one without a label
    // by its code), whose links open in the browser, a road; on empty ground the point itself.
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void tapsOnTheMapShowTheFeaturesInfoAndItsLinks() {
        HikingTrailMapActivity activity = startMap();
        EditSteps.camera(activity, 22.2759, 114.1455, 16);
        RoutePathTouchListener selection = activity.appComponent.trailRepository.layerSync;
        EditSteps.tap(activity, 22.2759, 114.1455);
        assertEquals("Victoria Peak", selection.trailInfoView.getText().toString());
        TextView detail = ((FeatureSelectionContextInfoBinding) selection.trailInfoLayout.binding).featureDetail;
        assertEquals("Wiki: Victoria Peak (Wikipedia)", detail.getText().toString());
        span(detail, unnamed.WikiLinkSpan.class).onClick(detail);
        assertEquals("https://en.wikipedia.org/wiki/Victoria%20Peak", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        EditSteps.tap(activity, 22.2714, 114.1510);
        assertEquals("The Peak", selection.trailInfoView.getText().toString());
        detail = ((FeatureSelectionContextInfoBinding) selection.trailInfoLayout.binding).featureDetail;
        assertEquals("Bus route: 15 15C", detail.getText().toString());
        span(detail, unnamed.BusInfoSpan.class).onClick(detail);
        AppRunner.idle();
        AlertDialog routes = (AlertDialog) AppRunner.dialog(activity, "bus_routes").getDialog();
        assertEquals(2, routes.getListView().getAdapter().getCount());
        assertEquals("15C", routes.getListView().getAdapter().getItem(1).toString());
        shadowOf(routes.getListView()).performItemClick(0);
        AppRunner.idle();
        DialogFragment links = AppRunner.dialog(activity, "open_bus_route");
        assertArrayEquals(new String[]{"https://citymapper.com/hong-kong/bus/new-world-first-bus-15", "https://hkbus.fandom.com/wiki/新巴15線"},
                links.getArguments().getStringArray("linkHrefs"));
        shadowOf(((AlertDialog) links.getDialog()).getListView()).performItemClick(0);
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(links.getArguments().getStringArray("linkHrefs")[0], opened.getDataString());

        // a road: the point of its line nearest the finger
        EditSteps.tap(activity, 22.2715, 114.1493);
        assertEquals("Lugard Road", selection.trailInfoView.getText().toString());
        assertEquals(22.2715, selection.trailPoint.latitude, 1e-5);

        EditSteps.tap(activity, 22.2740, 114.1480);
        assertTrue(selection.trailFeature.geometry() instanceof Point);
        assertEquals(0, selection.trailFeature.properties().size());
        assertEquals("-", selection.trailInfoView.getText().toString());
        FeatureSelectionContextInfoBinding info = (FeatureSelectionContextInfoBinding) selection.trailInfoLayout.binding;
        assertEquals("22.274, 114.148", info.featureCoordinates.getText().toString());
    }

    // J11: two fingers on a shown trail's line. The trail's drawn line is there, but its line index
    // was never built (LineGridIndex.rebuild stops in the blanked GeoUtils.computeGridInterval), so
    // neither finger snaps to it: no section is selected and the map keeps the touch.
    @Test
    public void twoFingersOnAShownTrailSelectNoSection() {
        AppContext state = MyApplication.appContext;
        AppRunner.start();
        Trail trail = state.trailDao.findAssetTrails().stream().filter(t -> t.name.equals("Peak Circle Walk")).findFirst().get();
        trail.isShown = true;
        state.trailDao.save(trail);
        AppRunner.close();
        AppRunner.restartProcess();
        HikingTrailMapActivity activity = startMap();
        MapLibreMap map = activity.binding.mapView.mapLibreMap;
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(22.2745, 114.146), 15, 0, 0, null)));
        TrailLayerBuilder shown = (TrailLayerBuilder) activity.appComponent.trailRepository.sourcesById.get(trail.uri);
        assertEquals(1, shown.pendingLayers.size());

        // two points of Lugard Road, on the trail
        PointF[] points = {map.getProjection().toScreenLocation(new LatLng(22.2738, 114.147)),
                map.getProjection().toScreenLocation(new LatLng(22.2783, 114.1432))};
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i].x;
            coords[i].y = points[i].y;
        }
        long time = SystemClock.uptimeMillis();
        RoutePathTouchListener selection = activity.appComponent.trailRepository.layerSync;
        View view = activity.binding.mapView;
        assertFalse(selection.onTouch(view, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0)));
        assertFalse(selection.onTouch(view, MotionEvent.obtain(time, time, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0)));
        assertNull(selection.trackData);
        assertNull(selection.trackHandlePoints);
    }

    // J11: a long press on Lugard Road starts a route search there. Indexing the one-point route
    // stops in the blanked GeoUtils.computeGridInterval, so its handle is not drawn; a drag from the
    // point still takes the handle and searches the path along the road (panel with its length),
    // and letting go joins the path to the route, whose indexing stops in the same place.
    @Test
    public void aLongPressOnTheMapStartsARouteSearch() {
        HikingTrailMapActivity activity = startMap();
        EditSteps.camera(activity, 22.2738, 114.1470, 16);
        RoutePathTouchListener selection = activity.appComponent.trailRepository.layerSync;
        ArrayIndexOutOfBoundsException stop = assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> EditSteps.longPress(activity, 22.2738, 114.1470));
        assertEquals("computeGridInterval", stop.getStackTrace()[0].getMethodName());
        assertEquals(1, selection.routePoints.size());
        assertEquals(22.2738, selection.routePoints.get(0).latitude, 1e-6);
        assertNull(selection.routeSearchHandleLayer);

        stop = assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> EditSteps.drag(activity, 22.2738, 114.1470, 22.2783, 114.1432));
        assertEquals("computeGridInterval", stop.getStackTrace()[0].getMethodName());
        assertNotNull(selection.routeSearchHandleLayer);
        assertTrue(selection.routeInfoLayout.isShown());
        assertEquals("640 m", selection.routeInfoView.getText().toString());
        // the path follows the road through its bend to the finger
        assertTrue(selection.routePoints.stream().anyMatch(p -> Math.abs(p.latitude - 22.2765) < 1e-5 && Math.abs(p.longitude - 114.1452) < 1e-5));
        assertEquals(22.2783, StringUtils2.elementFromEnd(selection.routePoints, 1).latitude, 1e-4);
    }

    // J37: the index database the start copied opens through Room; its readers give back what the
    // data generator wrote: three indexed tiles at zoom 14 and, by name, Lugard Road as a footway.
    @Test
    public void theCopiedIndexReturnsTheGeneratorsFeatures() throws Throwable {
        AppContext app = startMap().appComponent;
        FeatureIndexDatabase database = openIndex(app);
        onWorker(() -> {
            List entries = new FeatureIndexStore(database).loadEntries();
            assertEquals(3, entries.size());
            for (Object entry : entries) {
                assertEquals(14, ((FeatureKeyEntry) entry).rightOffset);
                assertEquals(1, ((FeatureKeyEntry) entry).state);
            }
        });
        database.close();

        runIndexSearch(app, "lugard road", EAST_OF_PEAK, 2);
        Feature road = (Feature) found.get(0);
        assertEquals(1, found.size());
        assertEquals("path", road.getStringProperty("class"));
        assertEquals("footway", road.getStringProperty("subclass"));
        List<Point> line = ((MultiLineString) road.geometry()).coordinates().get(0);
        assertEquals(7, line.size());
        assertEquals(22.2712, line.get(0).latitude(), 1e-4);
        assertEquals(114.1393, line.get(6).longitude(), 1e-4);
    }

    @Test
    public void indexSearchKeepsTheNearestUpToTheLimit() {
        AppContext app = startMap().appComponent;
        // ":en" holds every feature
        runIndexSearch(app, "en", EAST_OF_PEAK, 3);
        assertEquals(List.of("Aberdeen Reservoir Road", "Mount Kellett", "Mount Kellett Road"), names(found));
        runIndexSearch(app, "Nowhere", EAST_OF_PEAK, 3);
        assertTrue(found.isEmpty());
    }

    @Test
    public void searchFailsWhileATileIsStillBeingIndexed() {
        AppContext app = startMap().appComponent;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(indexFile(app).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE Tile SET state = 0 WHERE id = 2");
        db.close();
        runIndexSearch(app, "victoria peak", EAST_OF_PEAK, 2);
        assertEquals("Indexing is in progress!", failure.getMessage());
    }

    @Test
    public void nameTreeFindsExactAndNeighbouringKeys() throws Throwable {
        AppContext app = startMap().appComponent;
        FeatureIndexDatabase database = openIndex(app);
        onWorker(() -> {
            IndexReader names = new FeatureIndexStore(database).getIndex(1);
            assertTrue(names.lookup("Victoria Peak").isMatch());
            assertNull(names.lookup("high"));
            assertEquals("high west", names.findValue("high"));
            assertEquals("harlech road", names.findLastValue("harlech road shelter"));
            // past either end of the keys
            assertNull(names.findValue("victoria peak"));
            assertNull(names.findLastValue("a"));
            assertEquals(Arrays.asList("aberdeen reservoir road", "victoria peak"), Arrays.asList(names.findValue("a"), names.findLastValue("zzz")));
        });
        database.close();
    }
}
