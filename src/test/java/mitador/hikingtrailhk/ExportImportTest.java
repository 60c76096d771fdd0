package mitador.hikingtrailhk;

import android.Manifest;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import mitador.hikingtrailhk.model.Trail;
import unnamed.AlertSettings;
import unnamed.AppContext;
import unnamed.BatchExportConfirmDialogFragment;
import unnamed.BatchExportDialogFragment;
import unnamed.BatchImportTrailSelectionDialog;
import unnamed.BillingSession;
import unnamed.GeodesicLatLng;
import unnamed.ImportTrailDialog;
import unnamed.IndexedPoint;
import unnamed.LinkEntry;
import unnamed.Model;
import unnamed.ParseOptions;
import unnamed.PathSegment2;
import unnamed.SharedUtils;
import unnamed.TrailFragment;
import unnamed.TrailSelectionDialogFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GPX export (J22), backup export (J23), import from another app (J24, J35) and their rules. */
@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {
    static final String GPX = "<?xml version=\"1.0\"?><gpx version=\"1.1\" creator=\"t\" xmlns=\"http://www.topografix.com/GPX/1/1\">"
            + "<metadata><name>Dragon's Back</name><desc>Ridge walk</desc><link href=\"https://walks.example/db\"><text>Guide</text></link>"
            + "<extensions><c:categoryid xmlns:c=\"https://maps.example/xml/gpxextensions/v1\">ridge</c:categoryid></extensions></metadata>"
            + "<wpt lat=\"22.24\" lon=\"114.24\"><ele>280</ele><name>Summit</name><sym>Flag</sym></wpt>"
            + "<trk><name>x</name><trkseg><trkpt lat=\"22.23\" lon=\"114.23\"><ele>120</ele><time>2024-03-01T01:00:00Z</time></trkpt>"
            + "<trkpt lat=\"22.24\" lon=\"114.24\"><ele>280</ele><time>2024-03-01T01:30:00Z</time></trkpt></trkseg></trk>"
            + "<rte><rtept lat=\"22.24\" lon=\"114.24\"/><rtept lat=\"22.245\" lon=\"114.243\"/></rte></gpx>";

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final AppContext state = MyApplication.appContext;

    @Before
    public void forgetTheLastTestsFileRoots() throws Exception {
        // FileProvider keeps the roots it read in a static cache; each test has other directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map) cache.get(null)).clear();
    }

    // J22: trail list → a trail's menu → Export → the export dialog offers the trail's name; OK
    // checks the name against GeoUtils.blankPattern, which is blanked in the sources (""): it
    // matches every name, so every name is refused and nothing is exported.
    @Test
    public void exportingATrailAsGpxStopsAtTheBlankedNameCheck() {
        HikingTrailMapActivity activity = startApp();
        mainMenu(activity, R.id.trail_selection_menu_item);
        ListView rows = ((TrailSelectionDialogFragment) AppRunner.dialog(activity, "trail_selection")).binding.resultListView;
        assertTrue(AppRunner.await(() -> rows.getCount() == 3));
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.menu_button).performClick();
        tapPopupItem("Export");
        TrailFragment export = (TrailFragment) AppRunner.dialog(activity, "export");
        assertEquals(((Trail) rows.getItemAtPosition(0)).name, export.binding.exportNameInput.getText().toString());

        ok(export);
        assertEquals("The name must not contain .", ShadowToast.getTextOfLatestToast());
        export.binding.exportNameInput.setText(" ");
        ok(export);
        assertEquals(app.getString(R.string.export_name_is_mandatory), ShadowToast.getTextOfLatestToast());
        assertNull(export.host.exportTask);
        assertFalse(new File(state.storage.getStorageDir(), "export").exists());
        assertNotNull(AppRunner.dialog(activity, "export"));
    }

    // J23: main menu → batch export → choose trails → OK → confirm → the backup is written to
    // export/<name>.tbak and offered to other apps; the share sheet's return closes the dialog.
    @Test
    public void batchExportWritesABackupAndSharesIt() {
        HikingTrailMapActivity activity = startApp();
        File backup = exportBackup(activity, 3);
        byte[] bytes = read(backup);
        assertArrayEquals(AlertSettings.EXPORT_HEADER, Arrays.copyOf(bytes, 5));
        assertEquals(List.of("1.t", "2.t", "3.t", "0.tl"), entries(bytes));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/octet-stream", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        shadowOf(activity).receiveResult(chooser, 0, null);
        AppRunner.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("confirm_batch_export"));

        // on Android 7 (API 25) the backup goes out as a content URI too: a file URI would throw
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            exportBackup(activity, 1);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    // J24: another app opens a GPX file with this app before it runs: ImportActivity takes the
    // file and starts the app, the map screen asks for the trail's name, OK imports it.
    @Test
    public void aGpxFileFromAnotherAppIsImportedAsANewTrail() throws Exception {
        open(offer("walk.gpx", GPX.getBytes(StandardCharsets.UTF_8)));
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        HikingTrailMapActivity activity = startApp();
        ImportTrailDialog dialog = (ImportTrailDialog) shown(activity, "import_trail");
        assertEquals("Dragon's Back", dialog.binding.trailNameInput.getText().toString());
        dialog.binding.trailNameInput.setText("My ridge walk");
        ok(dialog);
        awaitImports();

        Trail trail = newTrails().get(0);
        assertEquals("My ridge walk", trail.name);
        assertEquals("Ridge walk", trail.description);
        assertEquals("https://walks.example/db", trail.getLinks()[0].href);
        assertArrayEquals(new String[] {"Summit"}, trail.getWaypointNames());
        assertTrue(trail.isShown);
        assertEquals(2, ((List) state.trailRepository.readTrail(trail).tracks).size());
        assertEquals(0, new File(app.getCacheDir(), "import").list().length);
    }

    // J35: an import while the app is open (the user comes back from the other app): the import
    // service runs in the foreground with the "importing trails" notification until it ends.
    @Test
    public void theImportServiceShowsItsNotificationWhileTrailsAreImported() throws Exception {
        HikingTrailMapActivity activity = startApp();
        byte[] backup = read(exportBackup(activity, 1));
        leaveAndOpen(offer("one.tbak", backup));
        BatchImportTrailSelectionDialog dialog = (BatchImportTrailSelectionDialog) shown(activity, "batch_import");
        tapRow(dialog.binding.trailList, 0);
        menu(dialog.binding.toolbar, R.id.action_ok);
        awaitImports();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ImportService.class.getName(), started.getComponent().getClassName());
        ImportService service = Robolectric.buildService(ImportService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(R.id.import_service_ongoing_notification, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("ImportService", notification.getChannelId());
        assertEquals(app.getString(R.string.importing_trails_notification_message), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(ImportService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, ImportService.notificationIdCounter.get());
        assertEquals(1, newTrails().size());
    }

    // Free tier: without a purchase at most 3 trails can be chosen for a backup or an import,
    // by tapping or by "select all"; a purchase lifts the limit.
    @Test
    public void withoutAPurchaseAtMostThreeTrailsAreChosen() throws Exception {
        HikingTrailMapActivity activity = startApp();
        addTrail("Fourth");
        BatchExportDialogFragment export = batchExport(activity);
        ListView rows = export.binding.listView;
        assertEquals(4, rows.getCount());
        for (int i = 0; i < 4; i++) {
            tapRow(rows, i);
        }
        assertEquals(3, export.taskFragment.selectedCount);
        assertEquals(View.VISIBLE, export.binding.trialMessage.getVisibility());
        menu(export.binding.toolbar, R.id.action_clear_all);
        menu(export.binding.toolbar, R.id.action_select_all);
        assertEquals(3, export.taskFragment.selectedCount);

        state.billingManager.hasOneTimePurchase = true;
        menu(export.binding.toolbar, R.id.action_select_all);
        assertEquals(4, export.taskFragment.selectedCount);
        menu(export.binding.toolbar, R.id.action_ok);
        File backup = confirmExport(activity);

        state.billingManager.hasOneTimePurchase = false;
        leaveAndOpen(offer("four.tbak", read(backup)));
        BatchImportTrailSelectionDialog dialog = (BatchImportTrailSelectionDialog) shown(activity, "batch_import");
        menu(dialog.binding.toolbar, R.id.action_select_all);
        tapRow(dialog.binding.trailList, 3);
        assertEquals(3, dialog.dataFragment.selectedCount);
        assertEquals(View.VISIBLE, dialog.binding.unlockMessage.getVisibility());
        state.billingManager.hasOneTimePurchase = true;
        state.billingManager.notifyListeners();
        tapRow(dialog.binding.trailList, 3);
        assertEquals(4, dialog.dataFragment.selectedCount);
        assertEquals(View.GONE, dialog.binding.unlockMessage.getVisibility());
    }

    @Test
    public void theGpxParserReadsAGoodFileAndRefusesABadOne() throws Exception {
        Model model = SharedUtils.parseGpx(stream(GPX), null);
        BillingSession metadata = (BillingSession) model.metadata;
        assertEquals("Dragon's Back", metadata.title);
        assertEquals("Ridge walk", metadata.description);
        LinkEntry link = (LinkEntry) ((List) metadata.links).get(0);
        assertEquals("Guide", link.text);
        assertEquals("https://walks.example/db", link.href);
        assertEquals(List.of("ridge"), metadata.categoryIds);
        IndexedPoint summit = (IndexedPoint) ((List) model.waypoints).get(0);
        assertEquals("Summit", summit.name);
        assertEquals("Flag", summit.symbol);
        assertEquals(280, summit.point.altitude, 0);
        List segments = (List) model.tracks;
        assertEquals(2, segments.size());
        GeodesicLatLng start = (GeodesicLatLng) ((PathSegment2) segments.get(0)).points.get(0);
        assertEquals(22.23, start.latitude, 0);
        assertEquals(1709254800000L, start.time);
        assertEquals(2, ((PathSegment2) segments.get(1)).points.size());

        assertThrows(XmlPullParserException.class, () -> SharedUtils.parseGpx(stream("<kml/>"), null));
        String badEle = "<gpx><wpt lat=\"22.2\" lon=\"114.1\"><ele>high</ele></wpt></gpx>";
        assertEquals("ele is not a number.", assertThrows(XmlPullParserException.class,
                () -> SharedUtils.parseGpx(stream(badEle), null)).getMessage().split(" \\(")[0]);
        String badTime = "<gpx><trk><trkseg><trkpt lat=\"22.2\" lon=\"114.1\"><time>noon</time></trkpt></trkseg></trk></gpx>";
        assertThrows(XmlPullParserException.class, () -> SharedUtils.parseGpx(stream(badTime), null));
        ParseOptions options = new ParseOptions((byte) 0);
        Model lenient = SharedUtils.parseGpx(stream(badTime), options);
        assertTrue(options.invalidTimestamp);
        assertEquals(0, ((GeodesicLatLng) ((PathSegment2) ((List) lenient.tracks).get(0)).points.get(0)).time);

        // a trail written as GPX (the export's writer) reads back
        Trail trail = addTrail("Written");
        File file = new File(app.getCacheDir(), "written.gpx");
        state.trailRepository.exportTrail(trail, file, true, false);
        Model back = SharedUtils.parseGpx(Files.newInputStream(file.toPath()), null);
        assertEquals("Written", ((BillingSession) back.metadata).title);
        assertEquals(start.time, ((GeodesicLatLng) ((PathSegment2) ((List) back.tracks).get(0)).points.get(0)).time);

        // a file that is no GPX, opened from another app: the import says it cannot be read
        open(offer("bad.gpx", "<kml/>".getBytes(StandardCharsets.UTF_8)));
        shadowOf(app).getNextStartedActivity();
        assertTrue(alerted(AppRunner.start(), R.string.batch_import_error));
    }

    // A backup read back: its first trail comes in with its name, length, description and
    // points. The next one stops the import: the new trail's colour comes from GeoUtils.formatColor
    // and the next colour is picked by reading the shown trails' colours with GeoUtils.idPattern;
    // both are blanked in the sources, so the first trail's colour is "" and reading it fails.
    @Test
    public void aBackupImportsTheTrailsItWasMadeOf() throws Exception {
        HikingTrailMapActivity activity = startApp();
        byte[] backup = read(exportBackup(activity, 3));
        leaveAndOpen(offer("three.tbak", backup));
        BatchImportTrailSelectionDialog dialog = (BatchImportTrailSelectionDialog) shown(activity, "batch_import");
        assertEquals(3, dialog.binding.trailList.getCount());
        menu(dialog.binding.toolbar, R.id.action_select_all);
        menu(dialog.binding.toolbar, R.id.action_ok);
        awaitImports();

        List<Trail> copies = newTrails();
        assertEquals(1, copies.size());
        Trail copy = copies.get(0);
        assertEquals("", copy.color);
        Trail original = state.trailDao.findAssetTrails().stream().filter(t -> t.name.equals(copy.name)).findFirst().get();
        assertEquals(original.length, copy.length, 1e-6);
        assertEquals(original.description, copy.description);
        GeodesicLatLng a = firstPoint(state.trailRepository.readTrail(original));
        GeodesicLatLng b = firstPoint(state.trailRepository.readTrail(copy));
        assertEquals(a.latitude, b.latitude, 1e-9);
        assertEquals(a.longitude, b.longitude, 1e-9);
        assertTrue(alerted(activity, R.string.import_error));
    }

    // The backup's checksums: a changed trail file is not imported; a changed trail list is
    // refused when the file is opened.
    @Test
    public void aChangedBackupIsRefusedByItsChecksums() throws Exception {
        HikingTrailMapActivity activity = startApp();
        byte[] backup = read(exportBackup(activity, 1));
        leaveAndOpen(offer("changed.tbak", change(backup, "1.t")));
        BatchImportTrailSelectionDialog dialog = (BatchImportTrailSelectionDialog) shown(activity, "batch_import");
        tapRow(dialog.binding.trailList, 0);
        menu(dialog.binding.toolbar, R.id.action_ok);
        awaitImports();
        assertTrue(alerted(activity, R.string.import_error));
        assertTrue(newTrails().isEmpty());

        leaveAndOpen(offer("list.tbak", change(backup, "0.tl")));
        assertTrue(alerted(activity, R.string.batch_import_error));
        assertNull(AppRunner.dialog(activity, "batch_import"));
    }

    // A file whose stream cannot be opened at first: the map screen asks for storage access
    // (request 111) and opens it again with the answer; if it still cannot, the import fails.
    @Test
    public void aFileThatCannotBeOpenedWaitsForStorageAccess() throws Exception {
        File file = new File(app.getExternalFilesDir(null), "Download/walk.gpx");
        open(Uri.fromFile(file));
        shadowOf(app).getNextStartedActivity();
        HikingTrailMapActivity activity = startApp();
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), GPX.getBytes(StandardCharsets.UTF_8));
        activity.onRequestPermissionsResult(111, read, new int[] {0});
        AppRunner.idle();
        shown(activity, "import_trail").dismiss();
        AppRunner.idle();

        file.delete();
        leaveAndOpen(Uri.fromFile(file));
        activity.onRequestPermissionsResult(111, read, new int[] {-1});
        assertTrue(alerted(activity, R.string.batch_import_error));
    }

    // --- as a user and another app act

    static HikingTrailMapActivity startApp() {
        HikingTrailMapActivity activity = AppRunner.start();
        // the "cannot load trail data" alert of every start (see StartupTest)
        assertTrue(alerted(activity, R.string.cannot_load_trail_data));
        AppRunner.dialog(activity, "alert").dismiss();
        AppRunner.idle();
        return activity;
    }

    /** The dialog under the tag, once the app's background work has shown it. */
    static DialogFragment shown(HikingTrailMapActivity activity, String tag) {
        AppRunner.await(() -> AppRunner.dialog(activity, tag) != null);
        return AppRunner.dialog(activity, tag);
    }

    /** Whether the app shows (or shows within 10 s) an alert with the message. */
    static boolean alerted(HikingTrailMapActivity activity, int message) {
        return AppRunner.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> "alert".equals(f.getTag())
                && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing() && f.getArguments().getInt("message") == message));
    }

    /** Waits for the imports started to end (each counts itself while it runs). */
    static void awaitImports() {
        assertTrue(AppRunner.await(() -> ImportService.notificationIdCounter.get() == 0));
    }

    static void mainMenu(HikingTrailMapActivity activity, int itemId) {
        activity.binding.menuButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        AppRunner.idle();
    }

    /** Taps the item with the title in the popup list shown last. */
    static void tapPopupItem(String title) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = find(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(String.valueOf(list.getItemAtPosition(i)))) {
                tapRow(list, i);
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void tapRow(ListView rows, int position) {
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        AppRunner.idle();
    }

    static void menu(androidx.appcompat.widget.Toolbar toolbar, int itemId) {
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        AppRunner.idle();
    }

    static void ok(DialogFragment dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
    }

    /** Main menu → batch export: the first trails chosen, OK, continue; returns the backup. */
    static File exportBackup(HikingTrailMapActivity activity, int count) {
        BatchExportDialogFragment dialog = batchExport(activity);
        for (int i = 0; i < count; i++) {
            tapRow(dialog.binding.listView, i);
        }
        menu(dialog.binding.toolbar, R.id.action_ok);
        return confirmExport(activity);
    }

    /** Main menu → batch export, once its list is loaded. */
    static BatchExportDialogFragment batchExport(HikingTrailMapActivity activity) {
        mainMenu(activity, R.id.batch_export_menu_item);
        BatchExportDialogFragment dialog = (BatchExportDialogFragment) AppRunner.dialog(activity, "batch_export");
        assertTrue(AppRunner.await(() -> dialog.taskFragment.exportTask == null));
        return dialog;
    }

    /** Continue in the confirmation: the backup is written; returns its file. */
    static File confirmExport(HikingTrailMapActivity activity) {
        BatchExportConfirmDialogFragment confirm = (BatchExportConfirmDialogFragment) AppRunner.dialog(activity, "confirm_batch_export");
        ok(confirm);
        assertTrue(AppRunner.await(() -> confirm.taskFragment.asyncTask == null));
        String name = confirm.binding.exportName.getText().toString();
        return new File(MyApplication.appContext.storage.getStorageDir(), "export/" + name + ".tbak");
    }

    /** Another app's file, served by its content provider. */
    Uri offer(String name, byte[] content) {
        Uri uri = Uri.parse("content://com.files.example/docs/" + name);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content));
        return uri;
    }

    /** Another app opens the file with this one (VIEW with a read grant). */
    static void open(Uri uri) {
        Robolectric.buildActivity(ImportActivity.class, new Intent(Intent.ACTION_VIEW, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)).setup();
    }

    /** The user goes to another app, opens the file from there and comes back. */
    static void leaveAndOpen(Uri uri) {
        AppRunner.map.pause().stop();
        AppRunner.await(() -> !MyApplication.appContext.lifecycleTracker.resumed);
        open(uri);
        AppRunner.map.restart().start().resume();
        AppRunner.idle();
    }

    // --- data

    Trail addTrail(String name) throws Exception {
        Trail trail = new Trail();
        trail.name = name;
        state.trailRepository.importTrail(trail, SharedUtils.parseGpx(stream(GPX), null));
        return trail;
    }

    /** The trails the user added (the built-in ones are not writable). */
    List<Trail> newTrails() {
        return state.trailDao.findWritable();
    }

    static GeodesicLatLng firstPoint(Model model) {
        return (GeodesicLatLng) ((PathSegment2) ((List) model.tracks).get(0)).points.get(0);
    }

    static InputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e + " " + Arrays.toString(file.getParentFile().list()) + Arrays.toString(new File(RuntimeEnvironment.getApplication().getCacheDir(), "export").list()));
        }
    }

    static List<String> entries(byte[] backup) {
        List<String> names = new ArrayList<>();
        rezip(backup, (name, data) -> {
            names.add(name);
            return data;
        });
        return names;
    }

    /** The backup with one byte of the entry's end changed. */
    static byte[] change(byte[] backup, String entry) {
        return rezip(backup, (name, data) -> {
            if (name.equals(entry)) {
                data[data.length - 1] ^= 1;
            }
            return data;
        });
    }

    interface EntryEdit {
        byte[] apply(String name, byte[] data);
    }

    static byte[] rezip(byte[] backup, EntryEdit edit) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(backup, 5, backup.length - 5));
             ZipOutputStream zip = new ZipOutputStream(out)) {
            out.write(AlertSettings.EXPORT_HEADER);
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                zip.putNextEntry(new ZipEntry(entry.getName()));
                zip.write(edit.apply(entry.getName(), in.readAllBytes()));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }
}
