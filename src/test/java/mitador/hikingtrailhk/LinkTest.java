package mitador.hikingtrailhk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.geometry.LatLng;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import mitador.hikingtrailhk.model.Trail;
import server.TrailServer;
import unnamed.ApiHelper;
import unnamed.ApiMessage;
import unnamed.AppContext;
import unnamed.GeodesicLatLng;
import unnamed.IndexedPoint;
import unnamed.LocationController;
import unnamed.Model;
import unnamed.NavigationTask;
import unnamed.PathSegment2;
import unnamed.ShareLinkDialogFragment;
import unnamed.TrailData;
import unnamed.TrailSelectionDialogFragment;
import unnamed.TrailSelectionHolder;
import watch.WatchPeer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trail links and the watch link: sharing a trail (J26), importing a shared trail (J25), sending a
 * trail to a watch (J27), then the rules they rest on: the server's version gate, its limits and
 * refusals, and the watch's key check.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    private static final String PEAK = "Peak Circle Walk";

    private HikingTrailMapActivity activity;
    private AppContext app;

    /** The map screen after the start, with the start's "cannot load trail data" alert closed. */
    private void start() {
        activity = AppRunner.start();
        app = MyApplication.appContext;
        AppRunner.await(() -> AppRunner.dialog(activity, "alert") != null);
        assertAlert(R.string.cannot_load_trail_data);
    }

    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Main menu → trail list → the trail's menu button; returns the trail of that row. */
    private Trail openTrailMenu(String name) {
        DialogFragment open = AppRunner.dialog(activity, "trail_selection");
        if (open != null) {
            open.dismiss();
            AppRunner.idle();
        }
        activity.binding.menuButton.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.trail_selection_menu_item, 0);
        AppRunner.idle();
        ListView rows = ((TrailSelectionDialogFragment) AppRunner.dialog(activity, "trail_selection")).binding.resultListView;
        for (int i = 0; i < rows.getCount(); i++) {
            if (name.equals(((Trail) rows.getItemAtPosition(i)).name)) {
                rows.setSelection(i);
                AppRunner.idle();
                View row = rows.getChildAt(i - rows.getFirstVisiblePosition());
                row.findViewById(R.id.menu_button).performClick();
                AppRunner.idle();
                return ((TrailSelectionHolder) row.getTag()).trail;
            }
        }
        throw new AssertionError("no trail " + name + " in the list");
    }

    /** Taps the item of the popup menu on top (the newest window). */
    private static void pickMenuItem(String title) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        ListView list = (ListView) find(windows.getRootView(names[names.length - 1]), v -> v instanceof ListView);
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((MenuItem) list.getItemAtPosition(i)).getTitle().toString())) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                AppRunner.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The trail menu's "Share link": the upload dialog, or the share dialog of a shared trail. */
    private Trail share(String name) {
        Trail trail = openTrailMenu(name);
        pickMenuItem("Share link");
        return trail;
    }

    private static void tap(DialogFragment dialog, int button) {
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        AppRunner.idle();
    }

    private void assertAlert(int message) {
        DialogFragment alert = AppRunner.dialog(activity, "alert");
        assertNotNull("no alert", alert);
        assertEquals(activity.getString(message), activity.getString(alert.getArguments().getInt("message")));
        alert.dismiss();
        AppRunner.idle();
    }

    /** The user, away in another app, opens a link: its activity comes up, then the map screen. */
    private static void openLink(Class<? extends Activity> target, String link) {
        AppRunner.map.pause().stop();
        AppRunner.await(() -> !MyApplication.appContext.lifecycleTracker.resumed);
        Robolectric.buildActivity(target, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        AppRunner.map.restart().resume();
        AppRunner.idle();
    }

    /** Another phone shares the trail: its upload goes to the server, which gives the link. */
    private static String upload(Trail trail, Model content) throws Exception {
        byte[] body = ApiHelper.post(AppRunner.server.url + "/api/trails", TrailData.encode(trail, content)).body;
        return ((TrailData) ApiMessage.parseInto(new TrailData(), body)).uri;
    }

    /** What the server gives for the link. */
    private static TrailData download(String link) throws Exception {
        byte[] body = ApiHelper.get("GET", NavigationTask.toApiPath(link)).body;
        return (TrailData) ApiMessage.parseInto(new TrailData(), body);
    }

    private static List<Double> points(Model content) {
        List<Double> points = new ArrayList<>();
        for (Object segment : (List) content.tracks) {
            for (Object point : ((PathSegment2) segment).points) {
                points.add(((LatLng) point).getLatitude());
                points.add(((LatLng) point).getLongitude());
            }
        }
        return points;
    }

    /** A trail's content: a zigzag track of this many points and waypoints of this name. */
    private static Model content(int points, int waypoints, String waypointName) {
        List track = new ArrayList();
        List marks = new ArrayList();
        for (int i = 0; i < points; i++) {
            track.add(new GeodesicLatLng(22.25 + i * 1e-5, 114.15 + (i % 2) * 1e-4 + (i % 7) * 1e-5));
        }
        for (int i = 0; i < waypoints; i++) {
            marks.add(new IndexedPoint((GeodesicLatLng) track.get(i % points), waypointName, null, (byte) 0));
        }
        return new Model(null, marks, List.of(new PathSegment2(track)), (byte) 8);
    }

    /** A trail of the user's own. */
    private Trail createTrail(String name, int points, int waypoints, String waypointName) throws Exception {
        Trail trail = new Trail();
        trail.name = name;
        app.trailRepository.createTrail(trail, content(points, waypoints, waypointName));
        return trail;
    }

    // J26: the trail menu's share uploads the trail; its link is stored and handed to a share target.
    @Test
    public void sharingATrailUploadsItAndSharesItsLink() throws Exception {
        start();
        Trail trail = share(PEAK);
        DialogFragment upload = AppRunner.dialog(activity, "upload_anon");
        tap(upload, DialogInterface.BUTTON_POSITIVE);

        String link = app.trailDao.findById(trail._id).remoteUri;
        assertTrue(link, link.matches("hikingtrailhk:/trails/[0-9]+"));
        ShareLinkDialogFragment dialog = (ShareLinkDialogFragment) AppRunner.dialog(activity, "share_link");
        assertTrue(dialog.binding.linkText.getText().toString().startsWith(link));
        tap(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));

        // the link gives the trail as it was shared
        TrailData shared = download(link);
        Model content = app.trailRepository.readTrail(trail);
        assertEquals(PEAK, shared.name);
        assertEquals(points(content), points(shared.route.toModel()));
        assertEquals(((List) content.waypoints).size(), ((List) shared.route.toModel().waypoints).size());
    }

    // J25: a shared trail's link, tapped while the app is not running, starts the app, which then
    // offers the trail; Import saves the trail, shows it and moves the map to it.
    @Test
    public void openingASharedLinkImportsTheTrail() throws Exception {
        Trail source = new Trail();
        source.name = "Ridge to the sea";
        source.description = "Shared by a friend";
        Model content = content(300, 2, "Pavilion");
        String link = upload(source, content);

        Robolectric.buildActivity(ImportRemoteTrailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        start();
        DialogFragment dialog = AppRunner.dialog(activity, "import_remote_trail");
        assertEquals(source.name, ((TextView) dialog.getDialog().findViewById(R.id.name_text)).getText().toString());
        String distance = ((TextView) dialog.getDialog().findViewById(R.id.distance_text)).getText().toString();
        tap(dialog, DialogInterface.BUTTON_POSITIVE);

        Trail imported = app.trailDao.findByRemoteUri(link);
        assertEquals(source.name, imported.name);
        assertEquals(source.description, imported.description);
        assertEquals(imported.length / 1000, Double.parseDouble(distance.replace(" km", "")), 0.051);
        assertTrue(imported.isShown && imported.isWritable);
        Model saved = app.trailRepository.readTrail(imported);
        assertEquals(points(content), points(saved));
        assertEquals(2, ((List) saved.waypoints).size());
        assertArrayEquals(new String[] {"Pavilion"}, imported.getWaypointNames());
        LatLng camera = activity.binding.mapView.mapLibreMap.getCameraPosition().target;
        assertTrue(camera.getLatitude() >= imported.minLatitude && camera.getLatitude() <= imported.maxLatitude);
        assertTrue(camera.getLongitude() >= imported.minLongitude && camera.getLongitude() <= imported.maxLongitude);
    }

    // J27: a watch link connects to the watch; the trail menu's "Transfer to watch" sends the trail as GPX.
    @Test
    public void aWatchLinkConnectsAndTheTrailMenuSendsATrailToTheWatch() throws Exception {
        start();
        try (WatchPeer watch = new WatchPeer("k-7f3a", "Wrist")) {
            new Thread(watch).start();
            openLink(ConnectToWatchActivity.class, watch.link());
            LocationController controller = app.locationController;
            assertTrue(AppRunner.await(() -> controller.state == 3));
            assertEquals(activity.getString(R.string.watch_status_connected, "Wrist"), controller.statusPanel.statusText.getText().toString());
            assertEquals(View.VISIBLE, activity.binding.statusInfoContainer.getVisibility());

            openTrailMenu(PEAK);
            pickMenuItem("Transfer to watch");
            assertTrue(AppRunner.await(() -> controller.routeTracker.confirmedCount == 1));
            assertEquals(List.of(PEAK), watch.trailNames);
            String gpx = new String(watch.trailFiles.get(0), StandardCharsets.UTF_8);
            assertTrue(gpx.contains("<trkpt"));
            TextView item = (TextView) find(controller.statusPanel.transferList, v -> v instanceof TextView);
            assertEquals(activity.getString(R.string.watch_transfer_sent, PEAK), item.getText().toString());

            // closing the status item ends the connection
            controller.statusPanel.closeButton.performClick();
            AppRunner.idle();
            assertNull(controller.routeTracker);
            assertNull(controller.statusView);
        }
    }

    // Version gate: a server of a newer API version (above 1) imports and takes nothing; the app asks for an update.
    @Test
    public void aNewerServerAsksForAnUpdateInsteadOfImportingOrUploading() throws Exception {
        start();
        Trail source = app.trailDao.findAssetTrails().get(0);
        String link = upload(source, app.trailRepository.readTrail(source));
        AppRunner.server.apiVersion = 2;
        try {
            openLink(ImportRemoteTrailActivity.class, link);
            assertNull(AppRunner.dialog(activity, "import_remote_trail"));
            DialogFragment update = AppRunner.dialog(activity, "update_app");
            tap(update, DialogInterface.BUTTON_POSITIVE);
            assertEquals("market://details?id=mitador.hikingtrailhk",
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
            assertNull(app.trailDao.findByRemoteUri(link));

            Trail trail = share(PEAK);
            DialogFragment upload = AppRunner.dialog(activity, "upload_anon");
            tap(upload, DialogInterface.BUTTON_POSITIVE);
            assertTrue(((DialogFragment) upload.getChildFragmentManager().findFragmentByTag("update_app")).getDialog().isShowing());
            assertNull(app.trailDao.findById(trail._id).remoteUri);
        } finally {
            AppRunner.server.apiVersion = TrailServer.API_VERSION;
        }
    }

    // The server's limits, read from its config before the upload: too many waypoints is refused;
    // too many track points are simplified to fit and then uploaded.
    @Test
    public void theServersLimitsAreKeptBeforeTheUpload() throws Exception {
        start();
        Trail marks = createTrail("Many marks", 10, TrailServer.MAX_WAYPOINTS + 1, "Mark");
        share(marks.name);
        tap(AppRunner.dialog(activity, "upload_anon"), DialogInterface.BUTTON_POSITIVE);
        assertAlert(R.string.upload_error_too_many_waypoints);
        assertNull(app.trailDao.findById(marks._id).remoteUri);
        AppRunner.dialog(activity, "upload_anon").dismiss();

        Trail ridge = createTrail("Ridge run", TrailServer.MAX_TRACK_POINTS + 100, 1, "Top");
        List<Double> before = points(app.trailRepository.readTrail(ridge));
        share(ridge.name);
        DialogFragment upload = AppRunner.dialog(activity, "upload_anon");
        tap(upload, DialogInterface.BUTTON_POSITIVE);
        tap((DialogFragment) upload.getChildFragmentManager().findFragmentByTag("simplify_trail"), DialogInterface.BUTTON_POSITIVE);
        String link = app.trailDao.findById(ridge._id).remoteUri;
        assertNotNull(AppRunner.dialog(activity, "share_link"));
        List<Double> after = points(download(link).route.toModel());
        assertTrue(after.size() / 2 + " points", after.size() / 2 <= TrailServer.MAX_TRACK_POINTS && after.size() < before.size());
        // the ends stay
        assertEquals(before.subList(0, 2), after.subList(0, 2));
        assertEquals(before.subList(before.size() - 2, before.size()), after.subList(after.size() - 2, after.size()));
    }

    // The server's refusals: an unknown trail id, a link that is no trail link, an upload too large,
    // and a link the server no longer has, which is offered for a new upload.
    @Test
    public void theServersRefusalsAreShownAndNothingIsStored() throws Exception {
        start();
        openLink(ImportRemoteTrailActivity.class, "hikingtrailhk:/trails/987654321");
        assertAlert(R.string.api_not_found);
        openLink(ImportRemoteTrailActivity.class, "hikingtrailhk:/routes/1");
        assertAlert(R.string.import_error);

        // waypoints with long names (the client checks no length): more than the server takes
        char[] story = new char[TrailServer.MAX_REQUEST_BYTES / 400];
        Arrays.fill(story, 'a');
        Trail large = createTrail("Long story", 10, 450, new String(story));
        share(large.name);
        DialogFragment upload = AppRunner.dialog(activity, "upload_anon");
        tap(upload, DialogInterface.BUTTON_POSITIVE);
        assertAlert(R.string.api_request_too_large);
        assertNull(app.trailDao.findById(large._id).remoteUri);
        assertTrue(((AlertDialog) upload.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        upload.dismiss();

        // shared before the server lost its copy, unchanged since
        Trail gone = createTrail("Gone", 10, 1, "Gate");
        gone.remoteUri = "hikingtrailhk:/trails/987654322";
        gone.lastUpload = gone.lastModified;
        app.trailDao.save(gone);
        share(gone.name);
        DialogFragment check = AppRunner.dialog(activity, "share_link");
        assertEquals(activity.getString(R.string.check_and_share_link_button),
                ((AlertDialog) check.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        tap(check, DialogInterface.BUTTON_POSITIVE);
        assertNull(AppRunner.dialog(activity, "share_link"));
        assertNotNull(AppRunner.dialog(activity, "upload_anon"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // The watch checks the link's key: a wrong key is refused and no trail is sent; a link without
    // a key is not followed; a trail that cannot be read is not sent; a watch that is gone cannot
    // be connected to.
    @Test
    public void aWatchRefusesAWrongKeyAndGetsNoTrail() throws Exception {
        start();
        LocationController controller = app.locationController;
        WatchPeer watch = new WatchPeer("k-7f3a", "Wrist");
        try (watch) {
            new Thread(watch).start();
            openLink(ConnectToWatchActivity.class, watch.link().replace("key=k-7f3a", "key=k-0000"));
            assertTrue(AppRunner.await(() -> controller.state == 4));
            assertEquals(activity.getString(R.string.watch_status_refused, "wrong key"), controller.statusPanel.statusText.getText().toString());
            openTrailMenu(PEAK);
            pickMenuItem("Transfer to watch");
            assertEquals(0, controller.statusPanel.transferList.getChildCount());

            openLink(ConnectToWatchActivity.class, watch.link().replace("&key=k-7f3a", ""));
            assertAlert(R.string.watch_link_invalid);

            Trail lost = createTrail("Lost", 10, 1, "Gate");
            new File(app.application.getExternalFilesDir(null), "trails/" + lost._id + ".t").delete();
            openLink(ConnectToWatchActivity.class, watch.link());
            assertTrue(AppRunner.await(() -> controller.state == 3));
            openTrailMenu(lost.name);
            pickMenuItem("Transfer to watch");
            assertTrue(AppRunner.await(() -> AppRunner.dialog(activity, "alert") != null));
            assertAlert(R.string.watch_transfer_error);
            assertTrue(watch.trailNames.isEmpty());
        }
        openLink(ConnectToWatchActivity.class, watch.link());
        assertTrue(AppRunner.await(() -> controller.state == 4));
        assertEquals(activity.getString(R.string.watch_status_failed), controller.statusPanel.statusText.getText().toString());
    }

    // A trail changed since its upload: sharing offers to upload the new version (a new link);
    // declining shares the link it has.
    @Test
    public void aTrailChangedSinceItsUploadIsOfferedForANewUpload() throws Exception {
        start();
        Trail trail = createTrail("Changed", 10, 1, "Gate");
        String first = upload(trail, app.trailRepository.readTrail(trail));
        app.trailRepository.markUploaded(trail, first, 1);
        trail.lastModified = new java.util.Date(trail.lastUpload.getTime() + 60000);
        app.trailDao.save(trail);

        share(trail.name);
        tap(AppRunner.dialog(activity, "prompt_to_upload_new_version"), DialogInterface.BUTTON_NEGATIVE);
        ShareLinkDialogFragment dialog = (ShareLinkDialogFragment) AppRunner.dialog(activity, "share_link");
        assertTrue(dialog.binding.linkText.getText().toString().startsWith(first));
        dialog.dismiss();
        AppRunner.idle();

        share(trail.name);
        tap(AppRunner.dialog(activity, "prompt_to_upload_new_version"), DialogInterface.BUTTON_POSITIVE);
        tap(AppRunner.dialog(activity, "upload_anon"), DialogInterface.BUTTON_POSITIVE);
        String second = app.trailDao.findById(trail._id).remoteUri;
        assertNotEquals(first, second);
        assertNotNull(AppRunner.dialog(activity, "share_link"));
    }
}
