/*
 * Hosts the hiking trail map screen and connects the app-wide controllers held in AppContext to
 * this activity's views and to one shared MapHelper. onCreate binds the layout, gives each
 * controller the binding and map helper, and registers their listeners. onDestroy clears those
 * references again, because the controllers outlive the activity. onStart and onStop forward
 * lifecycle events to the MapLibre MapView by hand. They also enter and leave a "map state":
 * initializeMapState activates the controllers once the activity is created, started and has a
 * loaded style, and onStop reverses that. The static instance field marks the started activity,
 * and runWhenActive and the permission restart path rely on it.
 */
package mitador.hikingtrailhk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.core.view.ViewCompat;

import com.google.gson.JsonArray;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.location.LocationComponent;
import org.maplibre.android.maps.AttributionClickListener;
import org.maplibre.android.maps.AttributionDialogManager;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.UiSettings;
import org.maplibre.android.maps.widgets.CompassView;
import org.maplibre.android.maps.renderer.MapRenderer;
import org.maplibre.android.net.ConnectivityReceiver;
import org.maplibre.android.storage.FileSource;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.Source;
import org.maplibre.geojson.Feature;

import unnamed.ScreenAwakeController;
import unnamed.AlertTimerTask;
import unnamed.DispatchRunnable;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.AppLifecycleTracker;
import unnamed.ImportController;
import unnamed.ActionEvent;
import unnamed.MapControlsController;
import unnamed.FollowTrailTracker;
import unnamed.ActivityCallback;
import unnamed.RecordedValuesController;
import unnamed.RecordingController;
import unnamed.TrialInfoView;
import unnamed.SelectionListener;
import unnamed.ActivityLayoutViews;
import unnamed.MapSearchController;
import unnamed.RoutePathTouchListener;
import unnamed.ControlClickListener;
import unnamed.LanguageManager;
import unnamed.TrailRepository;
import unnamed.AlertSettings;
import unnamed.AppContext;
import unnamed.MapScaleController;
import unnamed.MapControlClickListener;
import unnamed.LayoutListener;
import androidx.fragment.app.Fragment;
import unnamed.MediaClockRenderer;
import unnamed.FragmentHolder;
import unnamed.GeoUtils;
import unnamed.ViewBinder;
import unnamed.InsetsApplier;
import unnamed.LoadPhotoLocationTask;
import unnamed.ImportRequest;
import unnamed.StatusInfoController;
import unnamed.LoadTask;
import unnamed.ListenerRegistry;
import unnamed.PhotoRequest;
import unnamed.TaskLoader;
import unnamed.Logger2;
import unnamed.BackgroundTask;
import unnamed.BillingManager;
import unnamed.CompassController;
import unnamed.PhotoController;
import unnamed.ItemSelectionManager;
import unnamed.Log2;
import unnamed.MapHelper;
import unnamed.RouteTracker;
import unnamed.LocationController;
import unnamed.ClickListener;
import unnamed.LifecycleObserver;
import unnamed.EditTrailController;
import unnamed.SharedIdentityHolder;
import unnamed.EditHistory;
import unnamed.LayerSourceEntry;
import unnamed.ResumeRunnable;
import unnamed.NavigationController;
import unnamed.TrailLayerBuilder;

public class HikingTrailMapActivity extends AppCompatActivity {
    /**
     * Set in onStartAndCheckLanguage and cleared in onStopAndNotCheckingLanguage only while it
     * still points to this activity, so a newer activity that has already started is not wiped by
     * an older one that stops later.
     */
    public static HikingTrailMapActivity instance;
    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class;
     * runWhenActive posts to it when called off the main thread.
     */
    public static final Handler mainHandler = new Handler();
    /**
     * Maps a request code, boxed as an Integer key, to the tag of the fragment that should receive
     * the result. It is saved in saveFragmentTags and merged back in onCreateAndCheckLanguage, so
     * the routing survives activity recreation.
     */
    public final HashMap fragmentTagMap = new HashMap<>();
    /**
     * Assigned in attachBaseContext, which runs before onCreate, so every lifecycle method below
     * can use it.
     */
    public AppContext appComponent;
    public ActivityLayoutViews binding;
    /**
     * The single map helper handed to the compass, controls, trails, edit, follow, recording,
     * search and photo controllers; onDestroy nulls their copies.
     */
    public final MapHelper mapHolder = new MapHelper((byte) 7);
    /**
     * Registered as a settings change listener in onCreate and removed again in onDestroy.
     */
    public final LifecycleObserver lifecycleObserver = new LifecycleObserver(this, (byte) 3);
    /**
     * True from the end of onCreate until teardown in onDestroy, so the teardown runs at most once
     * and onStart only initializes map state after all wiring is done.
     */
    public boolean mapCreated;
    /**
     * Set on the first onStart after creation and cleared on every onStop, so initializeMapState
     * runs once per start.
     */
    public boolean mapStarted;
    /**
     * True only after initializeMapState has fully run; onStop undoes the map state only when it
     * is set, so a stop before the style loaded skips the teardown.
     */
    public boolean mapStateInitialized;

    @Override
    public final void attachBaseContext(Context base) {
        // The assignment stores the application's AppContext and wraps the base context through
        // its language manager in one expression; it has to happen here, before onCreate, so
        // resources resolve in the chosen language from the start.
        super.attachBaseContext((this.appComponent = MyApplication.appContext).languageManager.wrapContext(base));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The int request code autoboxes to Integer for the lookup, so keys must be stored as
        // Integer. If no tag is mapped, or no fragment with that tag exists now, the result is
        // dropped.
        String tag = (String) this.fragmentTagMap.get(requestCode);
        if (tag != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The order matters: super.onCreate and the restore of fragment tags come first, then the
     * layout and binding, then each controller is given the binding and map helper before its
     * listeners go live, and mapCreated is set last.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge to edge: a transparent status bar, and a navigation bar scrim that follows the
        // night mode.
        EdgeToEdge.enable(this, SystemBarStyle.auto(0, 0), SystemBarStyle.auto(0xe6ffffff, 0x801b1b1b));
        // Calls super.onCreate and restores the fragment tag map, so it must precede every view
        // operation below.
        onCreateAndCheckLanguage(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden when the activity starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        DataBinderMapperImpl mapper = ViewBinder.mapper;
        setContentView(R.layout.activity_hiking_trail_map);
        // Binds the views that setContentView just inflated into the content frame; the binding is
        // stored before any controller reads it.
        MapView mapView = (this.binding = (ActivityLayoutViews) ViewBinder.bindToAddedViews(
                (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), 0,
                R.layout.activity_hiking_trail_map)).mapView;
        // The "maplibre_savedState" flag is written by onSaveInstanceState only when a map
        // existed, so the MapView only gets the bundle when the matching camera and UI keys are
        // present.
        if (savedInstanceState != null && savedInstanceState.getBoolean("maplibre_savedState")) {
            mapView.savedInstanceState = savedInstanceState;
        }
        MapScaleController controller = new MapScaleController(this);
        MapView view = this.binding.mapView;
        MapLibreMap map = view.mapLibreMap;
        // If the map is not ready yet, the scale controller waits on the ready callback list;
        // otherwise it gets the existing map at once, so either way it receives the map from this
        // point.
        if (map == null) {
            view.mapCallback.onMapReadyCallbackList.add(controller);
        } else {
            controller.onMapReady(map);
        }
        ScreenAwakeController screenAwake = this.appComponent.screenAwakeController;
        Window currentWindow = getWindow();
        // The window is stored even when it is null, replacing any window from an earlier
        // activity.
        screenAwake.window = currentWindow;
        if (currentWindow != null) {
            // The window mirrors the controller's current setting, and the controller keeps the
            // window for later changes.
            if (screenAwake.keepScreenOn) {
                currentWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                currentWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        // The status controller keeps its item views and detail views in two parallel lists across
        // activities; each item is added to the new container, and the detail view at the same
        // index is shown for the item that was selected.
        StatusInfoController statusInfo = this.appComponent.statusInfoController;
        StatusInfoContainer statusContainer = this.binding.statusInfoContainer;
        ArrayList statusViews = (ArrayList) statusInfo.itemViews;
        statusInfo.container = statusContainer;
        for (int i = 0; i < statusViews.size(); i++) {
            View itemView = (View) statusViews.get(i);
            statusContainer.addItem(itemView, -1);
            if ((View) statusInfo.selectedView == itemView) {
                statusContainer.setDetailView((View) ((ArrayList) statusInfo.detailViews).get(i));
            }
        }
        // The container is only made visible when there is at least one item; with an empty list
        // its visibility is left as the layout set it.
        if (!statusViews.isEmpty()) {
            statusContainer.setVisibility(View.VISIBLE);
        }
        // Same rebuild as above for the context info panel, with state holding the item views and
        // values the detail views at matching indexes.
        ItemSelectionManager contextInfo = this.appComponent.itemSelectionManager;
        ContextInfoContainer contextContainer = this.binding.contextInfoContainer;
        ArrayList contextViews = (ArrayList) contextInfo.state;
        contextInfo.host = contextContainer;
        for (int i = 0; i < contextViews.size(); i++) {
            View itemView = (View) contextViews.get(i);
            contextContainer.addItem(itemView, -1);
            if ((View) contextInfo.selectedView == itemView) {
                contextContainer.setDetailView((View) ((ArrayList) contextInfo.values).get(i));
            }
        }
        if (!contextViews.isEmpty()) {
            contextContainer.setVisibility(View.VISIBLE);
        }
        BillingManager billing = this.appComponent.billingManager;
        // The lifecycle registry is reached under the billing manager's lock, so the registration
        // happens while that lock is held.
        synchronized (billing) {
            ((ListenerRegistry) billing.appContext.lifecycleTracker.listeners).addListener(billing.lifecycleListener);
        }
        // The compass controller gets the map helper and the compass button first, then listens to
        // settings changes, app lifecycle and the orientation sensor provider.
        CompassController compass = this.appComponent.compassController;
        compass.mapHelper = this.mapHolder;
        compass.compassButton = this.binding.compassButton;
        AppContext compassApp = compass.app;
        compassApp.settings.changeListeners.addListener(compass.settingsListener);
        ((ListenerRegistry) compassApp.lifecycleTracker.listeners).addListener(compass.lifecycleListener);
        compassApp.orientationTracker.provider.addListener(compass.sensorListener);
        // The menu, info and compass buttons are wired here; the two MapControlClickListener
        // instances share one controller and differ only by their selector byte.
        MapControlsController controls = this.appComponent.mapControlsController;
        controls.binding = this.binding;
        controls.mapHelper = this.mapHolder;
        this.binding.menuButton.setOnClickListener(new MapControlClickListener(controls, (byte) 0));
        ((ActivityLayoutViews) controls.binding).infoButton.setOnClickListener(new ClickListener((byte) 4));
        ((ActivityLayoutViews) controls.binding).compassButton.setOnClickListener(new MapControlClickListener(controls, (byte) 1));
        // The trail repository is given the binding and map helper, then listens to settings
        // changes and to its own trail listener registry.
        TrailRepository trails = this.appComponent.trailRepository;
        trails.binding = this.binding;
        trails.mapView = this.mapHolder;
        trails.appContext.settings.changeListeners.addListener(trails.settingsListener);
        trails.trailListeners.addListener(trails.trailListener);
        // The recorded values controller is reached through the trail repository's encoder
        // delegate; its static line colour is read from resources on each creation.
        RecordedValuesController recorded = (RecordedValuesController) trails.encoder.delegate;
        AppContext recordedApp = recorded.appContext;
        RecordedValuesController.lineColor = recordedApp.application.getColor(R.color.recorded_values_line_color);
        recorded.binding = this.binding;
        recorded.mapHelper = this.mapHolder;
        recordedApp.billingManager.listeners.addListener(recorded.valuesListener);
        // The camera listener is added through this activity's MapView; onDestroy removes it
        // through trails.binding before that field is nulled.
        this.binding.mapView.addOnCameraDidChangeListener(trails.mapListener);
        EditTrailController edit = this.appComponent.editTrailController;
        edit.binding = this.binding;
        edit.mapHolder = this.mapHolder;
        // Each edit toolbar button gets a ControlClickListener on the same edit controller, told
        // apart by selectors 0 to 7.
        this.binding.editToolbar.binding.closeButton.setOnClickListener(new ControlClickListener(edit, (byte) 0));
        edit.binding.editToolbar.binding.saveButton.setOnClickListener(new ControlClickListener(edit, (byte) 1));
        edit.binding.editToolbar.binding.insertButton.setOnClickListener(new ControlClickListener(edit, (byte) 2));
        edit.binding.editToolbar.binding.moveButton.setOnClickListener(new ControlClickListener(edit, (byte) 3));
        edit.binding.editToolbar.binding.deleteButton.setOnClickListener(new ControlClickListener(edit, (byte) 4));
        edit.binding.editToolbar.binding.redoButton.setOnClickListener(new ControlClickListener(edit, (byte) 5));
        edit.binding.editToolbar.binding.undoButton.setOnClickListener(new ControlClickListener(edit, (byte) 6));
        EditHistory history = edit.commandHistory;
        ((ListenerRegistry) history.listeners).addListener(edit.historyListener);
        AppContext editApp = edit.activity;
        editApp.settings.changeListeners.addListener(edit.settingsListener);
        editApp.trailRepository.trailListeners.addListener(edit.trailListener);
        ((ListenerRegistry) editApp.lifecycleTracker.listeners).addListener(edit.lifecycleListener);
        editApp.billingManager.listeners.addListener(edit.billingListener);
        // The command history belongs to the app-scoped edit controller and can outlast this
        // activity, so undo and redo are enabled from its current state rather than assumed empty.
        GeoUtils.setButtonEnabled(edit.binding.editToolbar.binding.redoButton, history.canRedo());
        GeoUtils.setButtonEnabled(edit.binding.editToolbar.binding.undoButton, history.canUndo());
        edit.binding.editToolbar.binding.reverseButton.setOnClickListener(new ControlClickListener(edit, (byte) 7));
        // Touches on the overlay go to the edit controller itself, which serves as the touch
        // listener.
        edit.binding.touchOverlay.setOnTouchListener(edit);
        edit.binding.mapView.addOnCameraDidChangeListener(edit.mapListener);
        ImportController importer = this.appComponent.importController;
        ((ListenerRegistry) ((AppContext) importer.app).lifecycleTracker.listeners).addListener((ActionEvent) importer.lifecycleListener);
        // onRequestPermissionsResult checks this flag before opening a pending import stream, and
        // onDestroy resets it to false.
        importer.initialized = true;
        NavigationController navigation = this.appComponent.navigationController;
        ((ListenerRegistry) navigation.app.lifecycleTracker.listeners).addListener(navigation.lifecycleListener);
        navigation.initialized = true;
        LocationController location = this.appComponent.locationController;
        ((ListenerRegistry) location.app.lifecycleTracker.listeners).addListener(location.lifecycleListener);
        location.initialized = true;
        // The follow tracker gets the binding and map helper and then listens to settings,
        // lifecycle, trail changes and camera moves; onDestroy only removes the camera listener
        // again.
        FollowTrailTracker follow = this.appComponent.followTrailTracker;
        follow.binding = this.binding;
        follow.map = this.mapHolder;
        AppContext followApp = follow.appContext;
        followApp.settings.changeListeners.addListener(follow.settingsListener);
        ((ListenerRegistry) followApp.lifecycleTracker.listeners).addListener(follow.lifecycleListener);
        followApp.trailRepository.trailListeners.addListener(follow.trailListener);
        this.binding.mapView.addOnCameraDidChangeListener(follow.mapListener);
        // The recording controller only receives the map helper as its track recorder; onDestroy
        // sets that back to null.
        RecordingController recording = this.appComponent.recordingController;
        recording.trackRecorder = this.mapHolder;
        AppContext recordingApp = recording.host;
        recordingApp.settings.changeListeners.addListener(recording.settingsListener);
        ((ListenerRegistry) recordingApp.lifecycleTracker.listeners).addListener(recording.lifecycleListener);
        // The search controller listens to trail selection rather than trail changes, in addition
        // to settings and camera moves.
        MapSearchController search = this.appComponent.mapSearchController;
        search.binding = this.binding;
        search.mapHelper = this.mapHolder;
        AppContext searchApp = search.app;
        searchApp.settings.changeListeners.addListener(search.settingsListener);
        searchApp.trailRepository.selectionListeners.addListener(search.selectionListener);
        this.binding.mapView.addOnCameraDidChangeListener(search.mapListener);
        // The started flag makes the loader's trail listener and load task start once per loader,
        // not once per activity. Any task still held is cancelled before a new LoadTask is
        // executed.
        TaskLoader loader = this.appComponent.taskLoader;
        if (!loader.started) {
            ((AppContext) loader.app).trailRepository.trailListeners.addListener((FragmentHolder) loader.trailListener);
            AsyncTask task = (AsyncTask) loader.loadTask;
            if (task != null) {
                task.cancel(true);
                loader.loadTask = null;
            }
            loader.loadTask = new LoadTask(loader).execute(new Void[0]);
            loader.started = true;
        }
        MediaClockRenderer clock = this.appComponent.mediaClockRenderer;
        ((ListenerRegistry) ((AppContext) clock.app).lifecycleTracker.listeners).addListener((ActionEvent) clock.lifecycleListener);
        // Photo loading after a permission grant is gated on the initialized flag set below.
        PhotoController photos = this.appComponent.photoController;
        photos.mapHelper = this.mapHolder;
        ((ListenerRegistry) ((AppContext) photos.app).lifecycleTracker.listeners).addListener((ActionEvent) photos.lifecycleListener);
        photos.initialized = true;
        this.appComponent.settings.changeListeners.addListener(this.lifecycleObserver);
        // OnBackPressedDispatcher tries enabled callbacks from the most recently added backwards,
        // so the status info callback gets the first chance, then the trail repository, then the
        // edit controller.
        getOnBackPressedDispatcher().addCallback(this, this.appComponent.editTrailController.backCallback);
        getOnBackPressedDispatcher().addCallback(this, this.appComponent.trailRepository.backCallback);
        getOnBackPressedDispatcher().addCallback(this, (SelectionListener) this.appComponent.statusInfoController.backCallback);
        View root = this.binding.root;
        // Window insets for the root view are handled by an InsetsApplier bound to this activity.
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsApplier(this, (byte) 6));
        // A global layout listener on the edit toolbar lets this activity react whenever the
        // toolbar is laid out again.
        this.binding.editToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, (byte) 1));
        // Set last, so onStart's call to initializeMapState only ever sees a fully wired activity.
        this.mapCreated = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The MapView is not destroyed by the framework, so its onDestroy is forwarded here.
        this.binding.mapView.onDestroy();
        // The teardown below runs only once per creation and clears every reference the app-scoped
        // controllers hold to this activity's binding and map helper.
        if (this.mapCreated) {
            this.mapCreated = false;
            this.appComponent.settings.changeListeners.removeListener(this.lifecycleObserver);
            AppContext app = this.appComponent;
            PhotoController photos = app.photoController;
            photos.initialized = false;
            photos.mapHelper = null;
            MapSearchController search = app.mapSearchController;
            AppContext searchApp = search.app;
            ActivityLayoutViews searchBinding = search.binding;
            // The camera listener is removed through the controller's own binding, and only when
            // that binding was set.
            if (searchBinding != null) {
                searchBinding.mapView.removeOnCameraDidChangeListener(search.mapListener);
            }
            searchApp.trailRepository.selectionListeners.removeListener(search.selectionListener);
            searchApp.settings.changeListeners.removeListener(search.settingsListener);
            search.mapHelper = null;
            search.binding = null;
            AppContext app2 = this.appComponent;
            // The recording controller keeps nothing else from this activity, so clearing its
            // track recorder is enough.
            app2.recordingController.trackRecorder = null;
            FollowTrailTracker follow = app2.followTrailTracker;
            ActivityLayoutViews followBinding = follow.binding;
            if (followBinding != null) {
                followBinding.mapView.removeOnCameraDidChangeListener(follow.mapListener);
            }
            follow.map = null;
            follow.binding = null;
            AppContext app3 = this.appComponent;
            // These three flags gate stream opening in onRequestPermissionsResult; once they are
            // false, a late result there is logged as not initialized.
            app3.locationController.initialized = false;
            app3.navigationController.initialized = false;
            app3.importController.initialized = false;
            EditTrailController edit = app3.editTrailController;
            ActivityLayoutViews editBinding = edit.binding;
            if (editBinding != null) {
                editBinding.mapView.removeOnCameraDidChangeListener(edit.mapListener);
            }
            edit.activity.billingManager.listeners.removeListener(edit.billingListener);
            edit.mapHolder = null;
            edit.binding = null;
            TrailRepository trails = this.appComponent.trailRepository;
            ActivityLayoutViews trailsBinding = trails.binding;
            if (trailsBinding != null) {
                trailsBinding.mapView.removeOnCameraDidChangeListener(trails.mapListener);
            }
            // Reached the same way as in onCreate, through the encoder delegate, so the listener
            // removed is the one registered there.
            RecordedValuesController recorded = (RecordedValuesController) trails.encoder.delegate;
            recorded.appContext.billingManager.listeners.removeListener(recorded.valuesListener);
            recorded.mapHelper = null;
            recorded.binding = null;
            trails.mapView = null;
            trails.binding = null;
            AppContext app4 = this.appComponent;
            MapControlsController controls = app4.mapControlsController;
            controls.binding = null;
            controls.mapHelper = null;
            CompassController compass = app4.compassController;
            compass.mapHelper = null;
            compass.compassButton = null;
            ItemSelectionManager contextInfo = app4.itemSelectionManager;
            // The item views live on in the controller, and a View can have only one parent, so
            // they must be detached from this container before the next onCreate adds them to a
            // new one.
            if ((ContextInfoContainer) contextInfo.host != null) {
                ArrayList contextViews = (ArrayList) contextInfo.state;
                int size = contextViews.size();
                int i = 0;
                while (i < size) {
                    View itemView = (View) contextViews.get(i);
                    i++;
                    ((ContextInfoContainer) contextInfo.host).itemsLayout.removeView(itemView);
                }
                ((ContextInfoContainer) contextInfo.host).setDetailView(null);
                contextInfo.host = null;
            }
            StatusInfoController statusInfo = this.appComponent.statusInfoController;
            if ((StatusInfoContainer) statusInfo.container != null) {
                ArrayList statusViews = (ArrayList) statusInfo.itemViews;
                int size = statusViews.size();
                int i = 0;
                while (i < size) {
                    View itemView = (View) statusViews.get(i);
                    i++;
                    ((StatusInfoContainer) statusInfo.container).itemsLayout.removeView(itemView);
                }
                ((StatusInfoContainer) statusInfo.container).setDetailView(null);
                statusInfo.container = null;
            }
            // Clears the window reference that onCreate gave the screen-awake controller.
            this.appComponent.screenAwakeController.window = null;
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        // The MapView does not receive low-memory callbacks by itself, so the call is forwarded.
        this.binding.mapView.onLowMemory();
    }

    @Override
    public final void onPause() {
        // Calls super.onPause and may schedule the app-level pause timer before the map renderer
        // is paused.
        pauseWithDelay();
        MapRenderer renderer = this.binding.mapView.mapRenderer;
        if (renderer != null) {
            renderer.onPause();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 110 refreshes the compass, follow and recording controllers, 111 resumes
        // pending import and photo requests, and any other code goes to the superclass.
        if (requestCode != 110) {
            if (requestCode != 111) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
            ImportController importController = this.appComponent.importController;
            AppContext importApp = (AppContext) importController.app;
            ImportController pendingImports = importApp.importController;
            // The pending request is taken and cleared before use, so a repeated result cannot
            // process it twice.
            ImportRequest importRequest = (ImportRequest) pendingImports.pendingRequest;
            pendingImports.pendingRequest = null;
            if (importRequest != null) {
                Intent intent = importRequest.intent;
                // Only a request whose stream has not been opened yet is handled; one that already
                // has a stream is left alone.
                if (importRequest.stream == null) {
                    // The return leaves the method here, so a pending photo request is also not
                    // handled in this case.
                    if (!importController.initialized) {
                        Log2.reportError("Not initialized.");
                        return;
                    }
                    try {
                        importRequest.stream = importApp.application.getContentResolver().openInputStream(intent.getData());
                        importController.startImport(importRequest);
                    } catch (Throwable e) {
                        MyApplication application = importApp.application;
                        if (ContextCompat.checkSelfPermission(application, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                            // Reopening the stream needs a fresh process, so the app restarts itself.
                            intent.putExtra("import.isRestarted", true);
                            // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending
                            // intent of the same form, and FLAG_IMMUTABLE states the mutability
                            // that newer Android versions require.
                            PendingIntent restartIntent = PendingIntent.getActivity(importApp.application, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            // The alarm fires 100 ms from now, after the current process has
                            // exited below.
                            importApp.alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100L, restartIntent);
                            // The started activity, if any, is finished before System.exit ends
                            // the process.
                            Activity current = instance;
                            if (current != null) {
                                current.finish();
                            }
                            System.exit(0);
                        } else {
                            GeoUtils.showAlertDialog(null, R.string.error, R.string.batch_import_error, false);
                        }
                    }
                }
            }
            // Same flow as the import path, with the photo URI taken from the intent and the
            // restart marked by the "open_photo.isRestarted" extra.
            PhotoController photos = this.appComponent.photoController;
            AppContext photoApp = (AppContext) photos.app;
            PhotoController pendingPhotos = photoApp.photoController;
            PhotoRequest photoRequest = (PhotoRequest) pendingPhotos.pendingRequest;
            pendingPhotos.pendingRequest = null;
            if (photoRequest != null) {
                Intent intent = photoRequest.intent;
                if (photoRequest.stream == null) {
                    // Unlike the import path, a missing initialization only logs here, since
                    // nothing follows in this branch.
                    if (photos.initialized) {
                        try {
                            photoRequest.stream = photoApp.application.getContentResolver().openInputStream(PhotoRequest.getPhotoUri(intent));
                            new LoadPhotoLocationTask(photos).start(new PhotoRequest[]{photoRequest});
                        } catch (Throwable e) {
                            MyApplication application = photoApp.application;
                            if (ContextCompat.checkSelfPermission(application, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                                intent.putExtra("open_photo.isRestarted", true);
                                PendingIntent restartIntent = PendingIntent.getActivity(photoApp.application, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                photoApp.alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100L, restartIntent);
                                Activity current = instance;
                                if (current != null) {
                                    current.finish();
                                }
                                System.exit(0);
                            } else {
                                GeoUtils.showAlertDialog(null, R.string.error, R.string.show_photo_location_error, false);
                            }
                        }
                    } else {
                        Log2.reportError("Not initialized.");
                    }
                }
            }
            return;
        }
        // Code 110 refreshes the compass, follow tracker and recording controller with the flag
        // values shown.
        this.appComponent.compassController.update(true);
        this.appComponent.followTrailTracker.update(true, true, true, false, true, true);
        this.appComponent.recordingController.refreshState(true, true, true, true, false);
    }

    @Override
    public final void onResume() {
        // Calls super.onResume and either marks the app as resumed or cancels a pending pause
        // timer.
        resumeAppTracking();
        MapRenderer renderer = this.binding.mapView.mapRenderer;
        if (renderer != null) {
            renderer.onResume();
        }
        // Trails are only refreshed after onCreate finished its wiring and before onDestroy tore
        // it down.
        if (this.mapCreated) {
            this.appComponent.trailRepository.refreshTrailsAsync();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Runs super.onSaveInstanceState first, then adds the fragment tag map.
        saveFragmentTags(outState);
        MapView mapView = this.binding.mapView;
        // Writes the MapView's saved-state keys by hand. The "maplibre_savedState" flag written
        // here is the one onCreate checks. Nothing is written when no map exists yet.
        if (mapView.mapLibreMap != null) {
            outState.putBoolean("maplibre_savedState", true);
            MapLibreMap mapLibreMap = mapView.mapLibreMap;
            outState.putParcelable("maplibre_cameraPosition", mapLibreMap.transform.getCameraPosition());
            outState.putBoolean("maplibre_debugActive", mapLibreMap.debugActive);
            UiSettings uiSettings = mapLibreMap.uiSettings;
            outState.putBoolean("maplibre_horizontalScrollEnabled", uiSettings.horizontalScrollEnabled);
            outState.putBoolean("maplibre_zoomEnabled", uiSettings.zoomEnabled);
            outState.putBoolean("maplibre_scrollEnabled", uiSettings.scrollEnabled);
            outState.putBoolean("maplibre_rotateEnabled", uiSettings.rotateEnabled);
            outState.putBoolean("maplibre_tiltEnabled", uiSettings.tiltEnabled);
            outState.putBoolean("maplibre_doubleTapEnabled", uiSettings.doubleTapEnabled);
            outState.putBoolean("maplibre_scaleAnimationEnabled", uiSettings.scaleAnimationEnabled);
            outState.putBoolean("maplibre_rotateAnimationEnabled", uiSettings.rotateAnimationEnabled);
            outState.putBoolean("maplibre_flingAnimationEnabled", uiSettings.flingAnimationEnabled);
            outState.putBoolean("maplibre_increaseRotateThreshold", uiSettings.increaseRotateThreshold);
            outState.putBoolean("maplibre_disableRotateWhenScaling", uiSettings.disableRotateWhenScaling);
            outState.putBoolean("maplibre_increaseScaleThreshold", uiSettings.increaseScaleThreshold);
            outState.putBoolean("maplibre_quickZoom", uiSettings.quickZoomEnabled);
            outState.putFloat("maplibre_zoomRate", uiSettings.zoomRate);
            // Margin arrays are ordered left, top, right, bottom, as the logo keys show; index 3
            // is bottom and index 2 is right.
            int[] compassMargins = uiSettings.compassMargins;
            CompassView compassView = uiSettings.compassView;
            // Without a compass view, the compass is saved as disabled with gravity -1.
            outState.putBoolean("maplibre_compassEnabled", compassView != null ? compassView.isEnabled() : false);
            outState.putInt("maplibre_compassGravity",
                    compassView != null ? ((FrameLayout.LayoutParams) compassView.getLayoutParams()).gravity : -1);
            outState.putInt("maplibre_compassMarginLeft", compassMargins[0]);
            outState.putInt("maplibre_compassMarginTop", compassMargins[1]);
            outState.putInt("maplibre_compassMarginBottom", compassMargins[3]);
            outState.putInt("maplibre_compassMarginRight", compassMargins[2]);
            outState.putBoolean("maplibre_compassFade", compassView != null ? compassView.fadeWhenFacingNorth : false);
            byte[] compassBytes = null;
            Drawable compassImage = compassView != null ? compassView.getCompassImage() : null;
            if (compassImage != null) {
                // The compass image is rendered at its intrinsic size and stored as PNG; the
                // quality value 100 has no effect for the lossless PNG format.
                Bitmap bitmap = DrawableKt.toBitmap(compassImage, compassImage.getIntrinsicWidth(), compassImage.getIntrinsicHeight(), null);
                if (bitmap != null) {
                    try {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        compassBytes = stream.toByteArray();
                    } finally {
                        // For a BitmapDrawable, toBitmap can return the drawable's own bitmap,
                        // which must not be recycled; any other drawable gets a new bitmap that is
                        // freed here.
                        if (!(compassImage instanceof BitmapDrawable)) {
                            bitmap.recycle();
                        }
                    }
                }
            }
            // Stays null when there is no compass view or image.
            outState.putByteArray("maplibre_compassImage", compassBytes);
            int[] logoMargins = uiSettings.logoMargins;
            View logoView = uiSettings.logoView;
            outState.putInt("maplibre_logoGravity",
                    logoView != null ? ((FrameLayout.LayoutParams) logoView.getLayoutParams()).gravity : -1);
            outState.putInt("maplibre_logoMarginLeft", logoMargins[0]);
            outState.putInt("maplibre_logoMarginTop", logoMargins[1]);
            outState.putInt("maplibre_logoMarginRight", logoMargins[2]);
            outState.putInt("maplibre_logoMarginBottom", logoMargins[3]);
            // The logo counts as enabled only when its view exists and is visible.
            outState.putBoolean("maplibre_logoEnabled", logoView != null && logoView.getVisibility() == View.VISIBLE);
            int[] attributionMargins = uiSettings.attributionsMargins;
            View attributionView = uiSettings.attributionsView;
            outState.putInt("maplibre_attrGravity",
                    attributionView != null ? ((FrameLayout.LayoutParams) attributionView.getLayoutParams()).gravity : -1);
            outState.putInt("maplibre_attrMarginLeft", attributionMargins[0]);
            outState.putInt("maplibre_attrMarginTop", attributionMargins[1]);
            outState.putInt("maplibre_attrMarginRight", attributionMargins[2]);
            outState.putInt("maplibre_atrrMarginBottom", attributionMargins[3]);
            outState.putBoolean("maplibre_atrrEnabled", attributionView != null && attributionView.getVisibility() == View.VISIBLE);
            outState.putBoolean("maplibre_deselectMarkerOnTap", uiSettings.deselectMarkersOnTap);
            outState.putParcelable("maplibre_userFocalPoint", uiSettings.userFocalPoint);
        }
    }

    @Override
    public final void onStart() {
        // Calls super.onStart and publishes this activity as the static instance before map work
        // starts.
        onStartAndCheckLanguage();
        MapView mapView = this.binding.mapView;
        // isStarted keeps the start logic from running twice. The connectivity receiver is shared
        // and reference counted: it is registered only at the 0 to 1 step, and onStop unregisters
        // it at the 1 to 0 step.
        if (!mapView.isStarted) {
            ConnectivityReceiver receiver = ConnectivityReceiver.instance(mapView.getContext());
            if (receiver.activationCounter == 0) {
                receiver.context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }
            receiver.activationCounter++;
            FileSource.getInstance(mapView.getContext()).activate();
            mapView.isStarted = true;
        }
        MapLibreMap mapLibreMap = mapView.mapLibreMap;
        if (mapLibreMap != null) {
            mapLibreMap.locationComponent.onStart();
        }
        MapRenderer mapRenderer = mapView.mapRenderer;
        if (mapRenderer != null) {
            mapRenderer.onStart();
        }
        // The first onStart after creation tries to set up map state; it does nothing until the
        // style is loaded.
        if (this.mapCreated && !this.mapStarted) {
            this.mapStarted = true;
            initializeMapState();
        }
    }

    /**
     * Both lifecycle entry points go through here, so instance is set only after the superclass
     * has started.
     */
    public final void onStartAndCheckLanguage() {
        super.onStart();
        HikingTrailMapActivity.instance = this;
    }

    @Override
    public final void onStop() {
        // Calls super.onStop and clears instance only if it still points to this activity.
        onStopAndNotCheckingLanguage();
        MapView mapView = this.binding.mapView;
        // Dismisses an attribution dialog that is still showing, so it does not stay open over a
        // stopped activity.
        AttributionClickListener infoWindowHolder = mapView.attributionClickListener;
        if (infoWindowHolder != null) {
            AttributionDialogManager dialogManager = (AttributionDialogManager) infoWindowHolder.attributionDialogManager;
            Dialog dialog = dialogManager.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialogManager.dialog.dismiss();
            }
        }
        if (mapView.mapLibreMap != null) {
            mapView.mapGestureDetector.cancelAnimators();
            mapView.mapLibreMap.locationComponent.onStop();
        }
        MapRenderer mapRenderer = mapView.mapRenderer;
        if (mapRenderer != null) {
            mapRenderer.onStop();
        }
        // Mirrors onStart: the shared receiver is unregistered only when its counter falls back to
        // zero, and the file source is deactivated.
        if (mapView.isStarted) {
            ConnectivityReceiver receiver = ConnectivityReceiver.instance(mapView.getContext());
            if (--receiver.activationCounter == 0) {
                receiver.context.unregisterReceiver(ConnectivityReceiver.INSTANCE);
            }
            FileSource.getInstance(mapView.getContext()).deactivate();
            mapView.isStarted = false;
        }
        // Undoes initializeMapState roughly in reverse, and only if it completed. The camera
        // position is saved first, then each controller is made inactive, and finally the trail
        // layers, sources and images are removed from the style.
        if (this.mapStateInitialized) {
            CameraPosition position = this.mapHolder.getCameraPosition();
            // The camera is saved to settings only when the helper returns a position.
            if (position != null) {
                AlertSettings settings = this.appComponent.settings;
                settings.cameraPosition = position;
                settings.save();
            }
            PhotoController photos = this.appComponent.photoController;
            photos.active = false;
            photos.refresh(false, true);
            LocationController location = this.appComponent.locationController;
            location.active = false;
            location.stopTracking();
            location.clearMarkers();
            location.refreshState();
            MapSearchController search = this.appComponent.mapSearchController;
            search.active = false;
            search.update(true, true, false, false);
            search.appliedLabelFilter = null;
            search.highlightedFeature = null;
            search.query = null;
            RecordingController recording = this.appComponent.recordingController;
            recording.active = false;
            recording.refreshState(false, false, false, true, false);
            FollowTrailTracker follow = this.appComponent.followTrailTracker;
            follow.mapActive = false;
            follow.update(false, false, false, false, true, false);
            this.appComponent.editTrailController.stopEditing();
            CompassController compass = this.appComponent.compassController;
            compass.active = false;
            // The last location is kept only when the location component is both activated and
            // enabled; otherwise the previous value stays.
            MapHelper compassMap = compass.mapHelper;
            if (compassMap != null) {
                LocationComponent tracker = compassMap.getLocationTracker();
                if (tracker != null && tracker.isLocationComponentActivated()) {
                    if (tracker.isLocationComponentEnabled()) {
                        compass.lastLocation = tracker.getLastKnownLocation();
                    }
                }
            }
            compass.update(false);
            SharedIdentityHolder identityHolder = this.appComponent.progressManager;
            // Removes the info view that initializeMapState attached to the overlay container.
            this.binding.overlayContainer.removeView((LinearLayout) identityHolder.second);
            TrailRepository trails = this.appComponent.trailRepository;
            trails.styleLoaded = false;
            RecordedValuesController recorded = (RecordedValuesController) trails.encoder.delegate;
            recorded.visible = false;
            TrialInfoView infoView = recorded.infoView;
            if (infoView != null) {
                // The chart's instance state is stored so initializeMapState can restore it on the
                // next start.
                recorded.savedListState = (Bundle) infoView.binding.chart.onSaveInstanceState();
            }
            recorded.refresh();
            trails.layerSync.refreshSelection();
            MapHelper trailsMap = trails.mapView;
            Style style = trailsMap == null ? null : trailsMap.getStyle();
            // For each layer builder, layers are removed through the layer manager and sources and
            // images are removed from the style when there is one. The builder's maps and lists
            // are cleared either way.
            for (TrailLayerBuilder builder : (Collection<TrailLayerBuilder>) trails.sourcesById.values()) {
                HashMap layers = builder.offsetMap;
                HashMap images = builder.bitmapMap;
                HashMap sources = builder.iconMap;
                if (!layers.isEmpty()) {
                    for (Layer layer : (Collection<Layer>) layers.values()) {
                        trails.appContext.layerManager.removeLayer(layer);
                    }
                    layers.clear();
                }
                if (!sources.isEmpty()) {
                    for (Source source : (Collection<Source>) sources.values()) {
                        if (style != null) {
                            style.removeSource(source);
                        }
                    }
                    sources.clear();
                }
                builder.featureList.clear();
                builder.pendingLayers.clear();
                if (!images.isEmpty()) {
                    for (LayerSourceEntry entry : (Collection<LayerSourceEntry>) images.values()) {
                        if (style != null) {
                            style.removeImage(entry.iconId);
                        }
                    }
                    images.clear();
                }
            }
            // Cleared last, after the layers have been removed through the layer manager.
            this.appComponent.layerManager.mapHelper = null;
            this.mapStateInitialized = false;
        }
        // Reset even when map state was never initialized, so the next onStart can try again.
        this.mapStarted = false;
    }

    public final void onStopAndNotCheckingLanguage() {
        // Must run before the map teardown so the superclass sees the stop first.
        super.onStop();
        if (HikingTrailMapActivity.instance == this) {
            HikingTrailMapActivity.instance = null;
        }
    }

    public final void onCreateAndCheckLanguage(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Merges saved tags into the existing map instead of replacing it; a missing key leaves
        // the map unchanged.
        if (savedInstanceState != null) {
            HashMap fragmentTagMap = (HashMap) savedInstanceState.getSerializable("fragmentTagMap");
            if (fragmentTagMap != null) {
                this.fragmentTagMap.putAll(fragmentTagMap);
            }
        }
        LanguageManager languages = this.appComponent.languageManager;
        AppContext app = (AppContext) languages.app;
        String storedTag = app.settings.trailListVersion;
        // The background task is skipped only when the stored value ends with a comma followed by
        // the current language tag; for example "abc,en" matches the tag "en" but not "zh". A null
        // stored value always starts the task.
        if (storedTag != null && storedTag.endsWith("," + app.context.getString(R.string.language_tag))) {
            return;
        }
        new BackgroundTask(languages, (byte) 1).execute(new Void[0]);
    }

    public final void pauseWithDelay() {
        // The pause is reported after a 500 ms delay and only if no timer is already pending. A
        // resume within that time cancels the timer in resumeAppTracking, so a quick pause and
        // resume between activities does not reach the tracker's pause handling.
        super.onPause();
        AppLifecycleTracker tracker = this.appComponent.lifecycleTracker;
        synchronized (tracker) {
            if (tracker.resumed && (Timer) tracker.pauseTimer == null) {
                Timer timer = new Timer();
                tracker.pauseTimer = timer;
                timer.schedule(new AlertTimerTask(tracker, (byte) 0), 500L);
            }
        }
    }

    public final void resumeAppTracking() {
        // On the first resume it marks the tracker as resumed, logs and posts its resume runnable;
        // on later resumes it cancels and purges any pending pause timer.
        super.onResume();
        AppLifecycleTracker tracker = this.appComponent.lifecycleTracker;
        synchronized (tracker) {
            if (!tracker.resumed) {
                tracker.resumed = true;
                Logger2.log("onAppResume");
                ((Handler) tracker.handler).post((ResumeRunnable) tracker.resumeRunnable);
            } else {
                Timer timer = (Timer) tracker.pauseTimer;
                if (timer != null) {
                    timer.cancel();
                    ((Timer) tracker.pauseTimer).purge();
                    tracker.pauseTimer = null;
                }
            }
        }
    }

    public final void saveFragmentTags(Bundle outState) {
        super.onSaveInstanceState(outState);
        // HashMap is Serializable, which is why it can go into the bundle as is;
        // onCreateAndCheckLanguage reads it back under the same key.
        outState.putSerializable("fragmentTagMap", this.fragmentTagMap);
    }

    public final void initializeMapState() {
        // Needs all of: onCreate finished, the activity started, a loaded style, and no completed
        // earlier run. A call made without a style leaves mapStateInitialized false.
        if (this.mapCreated && this.mapStarted) {
            MapHelper helper = this.mapHolder;
            if (helper.getStyle() != null && !this.mapStateInitialized) {
                AppContext app = this.appComponent;
                app.layerManager.mapHelper = helper;
                TrailRepository trails = app.trailRepository;
                trails.styleLoaded = true;
                trails.updateTrailLayers();
                RoutePathTouchListener routePath = trails.layerSync;
                Feature[] markers = routePath.trackHandleFeatures;
                Integer zero = 0;
                TrailRepository owner = routePath.host;
                MapHelper ownerMap = owner.mapView;
                AppContext ownerApp = owner.appContext;
                Style style = ownerMap.getStyle();
                if (style != null) {
                    // Capacity for the ICON_KEYS icons plus the waypoint handle, all added to the
                    // style in one addImages call.
                    HashMap images = new HashMap<>(TrailLayerBuilder.ICON_KEYS.size() + 1);
                    Bitmap handle = GeoUtils.decodeBitmap(ownerApp.application, R.drawable.waypoint_handle_marker);
                    images.put("waypoint_handle_marker", handle);
                    (routePath.waypointHandleFeature = Feature.fromGeometry(null)).addStringProperty("icon_id", "waypoint_handle_marker");
                    JsonArray offset = new JsonArray();
                    offset.add(zero);
                    // Shifts the icon up by half its height at 160 dpi. For example, a 96 px
                    // bitmap decoded at density 480 has a scaled height of 96 × 160 / 480 = 32, so
                    // the offset is [0, -16.0].
                    offset.add(Float.valueOf(-handle.getScaledHeight(160) / 2.0F));
                    routePath.waypointHandleFeature.addProperty("icon_offset", offset);
                    // The trail handle is built with the waypoint handle's properties object, so
                    // it uses the same icon and offset.
                    routePath.trailHandleFeature = Feature.fromGeometry(null, routePath.waypointHandleFeature.properties());
                    // The screen rectangle takes the handle bitmap's pixel size.
                    routePath.screenRect.set(0, 0, handle.getWidth(), handle.getHeight());
                    int i = 0;
                    while (true) {
                        // ICON_KEYS and ICON_RES_IDS are parallel by index, and markers and
                        // routeHandleFeatures must each have at least ICON_KEYS.size() slots.
                        List iconIds = TrailLayerBuilder.ICON_KEYS;
                        if (i >= iconIds.size()) {
                            break;
                        }
                        String iconId = (String) iconIds.get(i);
                        Bitmap icon = GeoUtils.decodeBitmap(ownerApp.application, TrailLayerBuilder.ICON_RES_IDS[i]);
                        images.put(iconId, icon);
                        (markers[i] = Feature.fromGeometry(null)).addStringProperty("icon_id", iconId);
                        JsonArray iconOffset = new JsonArray();
                        iconOffset.add(zero);
                        iconOffset.add(Float.valueOf(-icon.getScaledHeight(160) / 2.0F));
                        markers[i].addProperty("icon_offset", iconOffset);
                        // Each route handle feature reuses the matching marker's properties
                        // object, so both show the same icon and offset.
                        routePath.routeHandleFeatures[i] = Feature.fromGeometry(null, markers[i].properties());
                        i++;
                    }
                    style.addImages(images);
                }
                routePath.refreshSelection();
                RecordedValuesController recorded = (RecordedValuesController) trails.encoder.delegate;
                recorded.visible = true;
                // Changes an existing cacheKey before refresh; for example "k" becomes "k~", so it
                // differs from the key held when the map was last shown. A null key stays null.
                if (recorded.cacheKey != null) {
                    recorded.cacheKey = recorded.cacheKey + "~";
                }
                recorded.refresh();
                Bundle listState = recorded.savedListState;
                // Restores the chart state saved in onStop once, then drops it, so a later start
                // does not restore it again.
                if (listState != null) {
                    TrialInfoView infoView = recorded.infoView;
                    if (infoView != null) {
                        infoView.binding.chart.onRestoreInstanceState(listState);
                    }
                    recorded.savedListState = null;
                }
                this.appComponent.progressManager.attachInfoView(this.binding.overlayContainer);
                CompassController compass = this.appComponent.compassController;
                compass.active = true;
                compass.update(false);
                EditTrailController edit = this.appComponent.editTrailController;
                // A controller still in edit mode re-enters editing; otherwise only its UI is
                // refreshed.
                if (edit.isEditMode()) {
                    edit.startEditing();
                } else {
                    edit.refreshUi();
                }
                FollowTrailTracker follow = this.appComponent.followTrailTracker;
                follow.mapActive = true;
                // The route alert notification is cancelled only on Android Q and later, now that
                // the map is visible again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    follow.appContext.notificationManager.cancel(R.id.route_alert_notification);
                }
                // When following cannot resume, the tracker falls back to a plain update with the
                // same flags that onStop uses.
                if (!follow.resumeFollowing()) {
                    follow.update(false, false, false, false, true, false);
                }
                RecordingController recording = this.appComponent.recordingController;
                recording.active = true;
                // The recording state is refreshed only when the controller reports that it is not
                // up to date.
                if (!recording.isUpToDate()) {
                    recording.refreshState(false, false, false, true, false);
                }
                MapSearchController search = this.appComponent.mapSearchController;
                search.active = true;
                search.update(true, true, false, false);
                LocationController location = this.appComponent.locationController;
                location.active = true;
                RouteTracker routeTracker = location.routeTracker;
                // A route tracker that exists is restarted before the location state is refreshed.
                if (routeTracker != null) {
                    routeTracker.restart();
                }
                location.refreshState();
                PhotoController photos = this.appComponent.photoController;
                photos.active = true;
                photos.refresh(true, true);
                // Set last, so onStop's teardown only runs after every step above has been
                // applied.
                this.mapStateInitialized = true;
            }
        }
    }

    /**
     * With a started activity, the callback runs at once with it. On the main thread with none
     * started, the callback is wrapped in an ActionEvent and registered with the lifecycle
     * tracker's listeners. From any other thread, the call is posted to mainHandler through a
     * DispatchRunnable.
     */
    public static void runWhenActive(ActivityCallback callback) {
        HikingTrailMapActivity activity = instance;
        if (activity != null) {
            callback.onActivityAvailable(activity);
            return;
        }
        // Comparing loopers tells whether the caller is on the main thread, the only thread
        // allowed to touch the listener registry here.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Deferred until the app comes back to the foreground.
            ActionEvent event = new ActionEvent();
            event.callback = callback;
            ((ListenerRegistry) MyApplication.appContext.lifecycleTracker.listeners).addListener(event);
            return;
        }
        HikingTrailMapActivity.mainHandler.post(new DispatchRunnable(callback, (byte) 0));
    }
}
