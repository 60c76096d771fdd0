/*
 * Performs one-time process-wide startup wiring from a Context, and separately starts emoji
 * loading on a worker thread. initialize() is guarded by the activated flag of
 * SdkState.window_scroll_state. The first call with a non-null application context sets the flag
 * and fills static fields on several holder classes. It installs a volume observer, lifecycle
 * callbacks, display metrics and a display listener, HDMI-audio and screen on/off receivers, and
 * background tasks. Later calls return Boolean.TRUE without repeating any of this.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupInitializer implements InitTask, EmojiLoader {
    public final Context context;

    /**
     * A byte of 1 keeps the given context as it is; any other value stores its application context
     * instead.
     */
    public StartupInitializer(Context context, byte b2) {
        switch (b2) {
            case 1:
                this.context = context;
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    @Override
    public final Object initialize() {
        ActivationState p02VarWindowScrollState = SdkState.window_scroll_state;
        boolean zBooleanValue = p02VarWindowScrollState.activated;
        if (!zBooleanValue) {
            Context applicationContext = this.context.getApplicationContext();
            if (applicationContext != null) {
                if (!zBooleanValue) {
                    // The flag is set before the setup steps run, so a later call skips setup even
                    // if a step below throws.
                    p02VarWindowScrollState.activated = true;
                    VolumeMonitor volumeMonitor = VolumeMonitor.getInstance();
                    volumeMonitor.getClass();
                    Handler handler = new Handler();
                    volumeMonitor.observer = new VolumeObserver(handler, applicationContext, volumeMonitor);
                    ForegroundDetector foregroundDetector = ForegroundDetector.INSTANCE;
                    if (applicationContext instanceof Application) {
                        ((Application) applicationContext).registerActivityLifecycleCallbacks(foregroundDetector);
                    }
                    // Falls back to the context itself when it reports no application context.
                    Context applicationContext2 = applicationContext.getApplicationContext();
                    if (applicationContext2 == null) {
                        applicationContext2 = applicationContext;
                    }
                    ListenerSpec.appContext = applicationContext2;
                    ListenerSpec.status = 0;
                    ExecutorService executorService = DeviceInfo.executor;
                    DeviceInfo.density = applicationContext.getResources().getDisplayMetrics().density;
                    DeviceInfo.windowManager = (WindowManager) applicationContext.getSystemService("window");
                    DeviceInfo.cached = null;
                    // Density and window manager are assigned before the task is submitted to
                    // DeviceInfo.executor, so they are visible to it when it starts.
                    DeviceInfo.executor.submit(new DeviceTask((byte) 10));
                    DisplayManager displayManager = (DisplayManager) applicationContext.getSystemService("display");
                    if (displayManager != null) {
                        DisplayChangeListener displayChangeListener = DeviceInfo.displayListener;
                        // Unregisters the listener left by an earlier call, so DeviceInfo
                        // registers at most one. A null handler means callbacks run on the calling
                        // thread's looper.
                        if (displayChangeListener != null) {
                            displayManager.unregisterDisplayListener(displayChangeListener);
                            DeviceInfo.displayListener = null;
                        }
                        DeviceInfo.displayListener = new DisplayChangeListener();
                        displayManager.registerDisplayListener(DeviceInfo.displayListener, null);
                    }
                    applicationContext.registerReceiver(new HdmiAudioReceiver((byte) 0), new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));
                    AppContextHolder.INSTANCE.context = applicationContext.getApplicationContext();
                    AppStateObserver appStateObserver = AppStateObserver.INSTANCE;
                    // The started flag keeps the lifecycle tracker from being registered twice;
                    // foreground state is sampled once here and copied to both objects.
                    if (!appStateObserver.started) {
                        LifecycleTracker lifecycleTracker = (LifecycleTracker) appStateObserver.callbacks;
                        if (applicationContext instanceof Application) {
                            ((Application) applicationContext).registerActivityLifecycleCallbacks(lifecycleTracker);
                        }
                        lifecycleTracker.owner = appStateObserver;
                        lifecycleTracker.tracking = true;
                        boolean isForeground = lifecycleTracker.isForeground();
                        lifecycleTracker.foreground = isForeground;
                        appStateObserver.foreground = isForeground;
                        appStateObserver.started = true;
                    }
                    ScreenLockedReceiver screenLockedReceiver = ScreenLockedReceiver.INSTANCE;
                    // The singleton receiver keeps only a weak reference to the context.
                    screenLockedReceiver.callbackRef = new WeakReference(applicationContext);
                    IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
                    intentFilter.addAction("android.intent.action.SCREEN_ON");
                    applicationContext.registerReceiver(new ScreenEventReceiver(), intentFilter);
                    // A new single-thread executor is created for this one task.
                    Executors.newSingleThreadExecutor().execute(new VolumeTask(applicationContext, (byte) 11));
                }
                // Returns the flag, which is true at this point.
                return Boolean.valueOf(p02VarWindowScrollState.activated);
            }
            // A null application context is reported through Errors.nullArgument and leaves the
            // flag unset, so a later call can try again.
            Errors.nullArgument("Application Context cannot be null");
            return null;
        }
        return Boolean.TRUE;
    }

    @Override
    public final void initializeEmojiCompat(DefaultsHolder defaultsHolder) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        LinkedBlockingDeque<Runnable> linkedBlockingDeque = new LinkedBlockingDeque<>();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Core size 0 with an unbounded deque and a maximum of 1 means tasks queue behind a single
        // thread, which exits after 15 idle seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, timeUnit, linkedBlockingDeque, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The task receives the executor along with this initializer and the defaults holder.
        threadPoolExecutor.execute(new PurchaseTask(this, defaultsHolder, threadPoolExecutor, (byte) 3));
    }
}
