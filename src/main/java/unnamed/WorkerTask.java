/*
 * Runnable whose job is picked by the kind byte, with its five Object fields meaning different
 * things for each kind. Kind 0 copies a map asset, waits on this instance until the CacheSet holds
 * a tile request, fetches tiles, and clears the cache when it stops. Kind 1 drains a single-slot
 * trail queue, saving the newest trail under a per-uri lock and posting each result to a Handler.
 * Both loops run only while runner is the current thread; changing runner and notifying this
 * instance stops them. The other kinds each do one job, from foreground promotion of work to
 * collecting signals.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import androidx.work.ForegroundInfo;
import androidx.work.WorkInfo;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.futures.SettableFuture;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

public final class WorkerTask implements Runnable {
    public final byte kind;
    public final Object owner;
    public Object task;
    public final Object handler;
    /**
     * In kinds 0 and 1 this is the thread allowed to keep looping; any other value, including null
     * after an error, makes the loops exit. Other kinds keep a payload here.
     */
    public Object runner;
    /**
     * Kinds 0 and 1 hold this monitor for their whole run, so two runs of one instance never
     * overlap; other kinds keep a payload here.
     */
    public final Object lock;

    /**
     * Prepares kind 1 (trail queue and Handler) or, for any other kind, the CacheSet that kind 0
     * serves. runner stays null, so both loops exit at once until runner is set to the running
     * thread.
     */
    public WorkerTask(EditTrailController editTrailController, byte kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.owner = editTrailController;
                // Single-slot queue: enqueue overwrites target, so only the newest unsaved trail
                // is kept.
                this.task = new TaggedHolder((byte) 5, false);
                // Bound to the constructing thread's Looper; saved holders are posted back to that
                // thread.
                this.handler = new Handler();
                this.lock = new Object();
                return;
            default: {
                this.owner = editTrailController;
                CacheSet requests = new CacheSet();
                requests.cells = new HashMap<>();
                // cells is a plain HashMap and tiles a ConcurrentHashMap; kind 0 clears both when
                // it ends.
                requests.tiles = new ConcurrentHashMap<>();
                this.handler = requests;
                this.lock = new Object();
                return;
            }
        }
    }

    /**
     * Body of kind 1. It waits for a queued trail, locks its uri, saves it with its copied points
     * and icons, and posts the holder to the Handler, repeating until stopped. On a stop with
     * nothing pending, an interrupt or an error, it releases any held uri lock, clears the queue
     * slot and returns.
     */
    private final void processTrailQueue() {
        synchronized (this.lock) {
            android.os.Process.setThreadPriority(10);
            TaggedHolder queue = (TaggedHolder) this.task;
            while (true) {
                String uri = null;
                MultiTypeHolder holder = null;
                try {
                    while (true) {
                        // Exits only when runner is no longer this thread and the slot is empty,
                        // so a trail queued before the stop is still saved.
                        if (this.runner != Thread.currentThread() && queue.getDelegate() == null) {
                            // stopped and nothing left to save
                            holder = null;
                            break;
                        }
                        awaitTrail(queue);
                        if (queue.getDelegate() != null) {
                            holder = queue.getDelegate();
                            // The first uri locked stays held across retries caused by newer
                            // trails and is released once, after the final save.
                            if (uri == null) {
                                ((EditTrailController) this.owner).activity.pathLocks.lock(((Trail) holder.primary).uri);
                                uri = ((Trail) holder.primary).uri;
                            }
                            ((EditTrailController) this.owner).activity.trailRepository.saveTrailModel((Trail) holder.primary, (Model) holder.secondary, new FeatureDecodeContext(holder, queue, (byte) 7));
                            synchronized (queue) {
                                // Identity check: if enqueue replaced target during the save, loop
                                // again and save the newer holder instead of clearing the slot.
                                if (holder != queue.target) {
                                    // a newer trail was queued while saving
                                    continue;
                                }
                                queue.target = null;
                            }
                            ((EditTrailController) this.owner).activity.pathLocks.unlock(uri);
                            uri = null;
                            break;
                        }
                    }
                } catch (InterruptedException interruptException3) {
                    // An interrupt stops the worker quietly: the uri is released and any pending
                    // trail is dropped.
                    if (uri != null) {
                        ((EditTrailController) this.owner).activity.pathLocks.unlock(uri);
                    }
                    queue.target = null;
                    return;
                } catch (Throwable error) {
                    try {
                        // runner is cleared before reporting, so the worker counts as stopped; the
                        // finally releases the uri even if logging or the dialog throws.
                        this.runner = null;
                        Logger2.error("Exception caught", error);
                        GeoUtils.showAlertDialog(null, R.string.error, R.string.error_saving_trail_data, false);
                    } finally {
                        if (uri != null) {
                            ((EditTrailController) this.owner).activity.pathLocks.unlock(uri);
                        }
                    }
                    queue.target = null;
                    return;
                }
                if (holder == null) {
                    if (uri != null) {
                        ((EditTrailController) this.owner).activity.pathLocks.unlock(uri);
                    }
                    queue.target = null;
                    return;
                }
                // Posts the saved holder to the Handler's thread as PostedTask kind 5; a failure
                // here is handled like a save failure.
                try {
                    ((Handler) this.handler).post(new PostedTask(this, holder, (byte) 5, false));
                } catch (Throwable error) {
                    this.runner = null;
                    Logger2.error("Exception caught", error);
                    GeoUtils.showAlertDialog(null, R.string.error, R.string.error_saving_trail_data, false);
                    queue.target = null;
                    return;
                }
            }
        }
    }

    /**
     * Shallow-copies the label and icon lists so later edits to the builder cannot change what is
     * saved, puts the trail and the copies in the queue slot in place of any unsaved one, and
     * notifies the worker in awaitTrail. The method is synchronized because notify needs this
     * monitor.
     */
    public final synchronized void enqueue(TrailLayerBuilder snapshot) {
        TaggedHolder queue = (TaggedHolder) this.task;
        Trail trail = snapshot.trail;
        List points = snapshot.labelItems;
        ArrayList pointsCopy = new ArrayList<>(points);
        List markers = snapshot.iconItems;
        ArrayList markersCopy = new ArrayList<>(markers);
        Model pair = new Model(null, pointsCopy, markersCopy, (byte) 8);
        MultiTypeHolder holder = new MultiTypeHolder((byte) 7, false);
        holder.primary = trail;
        holder.secondary = pair;
        synchronized (queue) {
            queue.target = holder;
        }
        notify();
    }

    /**
     * Waits on this instance only while runner is the current thread and the slot is empty; once
     * stopped it returns at once so the caller sees the exit condition.
     */
    public final synchronized void awaitTrail(TaggedHolder queue) throws InterruptedException {
        while ((Thread) this.runner == Thread.currentThread() && queue.getDelegate() == null) {
            this.wait();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0: copy the map asset out, then serve tile requests until runner changes,
            // closing the reader and emptying the CacheSet on every exit.
            case 0:
                synchronized (this.lock) {
                    android.os.Process.setThreadPriority(10);
                    try {
                        AppContext context = ((EditTrailController) this.owner).activity;
                        MyApplication app = context.application;
                        context.storage.getClass();
                        File cacheFile = GeoUtils.copyAssetToExternal(app, "maps/hk.way");
                        // The holder's primary is the RandomAccessReader that the finally below
                        // closes.
                        this.task = new MultiTypeHolder(cacheFile);
                        try {
                            while (this.runner == Thread.currentThread()) {
                                synchronized (this) {
                                    while (this.runner == Thread.currentThread()) {
                                        CacheSet requests = (CacheSet) this.handler;
                                        TileRequest pending;
                                        synchronized (requests) {
                                            // request is read under the requests monitor because
                                            // requesters update it from other threads.
                                            pending = (TileRequest) requests.request;
                                        }
                                        if (pending != null) {
                                            break;
                                        }
                                        // wait releases this monitor until a requester or a
                                        // stopper calls notify; a spurious wakeup just re-checks
                                        // the loop.
                                        wait();
                                    }
                                }
                                // Read again because the inner loop also ends when runner changes,
                                // possibly with no request pending.
                                CacheSet requests = (CacheSet) this.handler;
                                TileRequest pending;
                                synchronized (requests) {
                                    pending = (TileRequest) requests.request;
                                }
                                if (pending != null) {
                                    ((MultiTypeHolder) this.task).fetchTiles((CacheSet) this.handler);
                                }
                            }
                        } finally {
                            // Runs on a normal stop, an interrupt or an error, so an open reader
                            // is closed in each case.
                            MultiTypeHolder holder = (MultiTypeHolder) this.task;
                            RandomAccessReader reader = (RandomAccessReader) holder.primary;
                            if (reader != null) {
                                reader.close();
                                holder.primary = null;
                            }
                        }
                    } catch (InterruptedException interruptException5) {
                    } catch (Throwable error) {
                        // Errors clear runner, log, and show the highway-data error dialog, while
                        // an interrupt is taken as a plain stop; both fall through to the cleanup
                        // below.
                        this.runner = null;
                        Logger2.error("Exception caught", error);
                        GeoUtils.showAlertDialog(null, R.string.error, R.string.error_loading_highway_data, false);
                    }
                    // Empties both maps and zeroes the request and the two counters so a restarted
                    // loader starts fresh.
                    CacheSet requests = (CacheSet) this.handler;
                    ((HashMap) requests.cells).clear();
                    ((ConcurrentHashMap) requests.tiles).clear();
                    requests.request = null;
                    requests.tilesPerCell = 0;
                    requests.pointsPerTile = 0;
                }
                return;
            case 1:
                processTrailQueue();
                return;
            // Kind 2: run work in the foreground. owner is the updater, handler the work UUID,
            // runner the ForegroundInfo, lock a Context, and task the future that receives null or
            // the exception.
            case 2:
                try {
                    // A cancelled future skips the promotion, but set(null) is still called on it.
                    if (!((SettableFuture) this.task).isCancelled()) {
                        String uuidStr = ((UUID) this.handler).toString();
                        WorkInfo.State state = ((WorkProgressUpdater) this.owner).workSpecDao.getState(uuidStr);
                        // Foreground promotion is refused when the work has no state or is finished.
                        // The exception goes to the future.
                        if (state == null || state.isFinished()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        ((WorkProgressUpdater) this.owner).scheduler.startForeground(uuidStr, (ForegroundInfo) this.runner);
                        Intent intent = SystemForegroundDispatcher.createNotifyIntent((Context) this.lock, new WorkGenerationalId(uuidStr, 0), (ForegroundInfo) this.runner);
                        ((Context) this.lock).startService(intent);
                    }
                    ((SettableFuture) this.task).set(null);
                } catch (Throwable th2) {
                    ((SettableFuture) this.task).setException(th2);
                }
                return;
            // Kind 3: prepare the holder's launcher, then start an activity for result with
            // request code 0, using an intent built from runner (payload), lock (category) and
            // owner (metadata map).
            case 3: {
                ((ActivityHolder) this.task).launcher.prepare();
                String messagePayload = (String) this.runner;
                String category = (String) this.lock;
                HashMap metadataMap = (HashMap) this.owner;
                ((Activity) this.handler).startActivityForResult(IntentFactory.createIntent(messagePayload, category, metadataMap), 0);
                return;
            }
            // Kind 4: report a precacheCanceled event with src taken from task, cachedSrc and
            // message added only when non-empty, and the reason taken from runner.
            case 4: {
                HashMap hashMap = new HashMap();
                hashMap.put("event", "precacheCanceled");
                hashMap.put("src", (String) this.task);
                String str = (String) this.handler;
                if (!TextUtils.isEmpty(str)) {
                    hashMap.put("cachedSrc", str);
                }
                String typezz = (String) this.runner;
                String isInternal = "internal";
                // Groups the reason into a type: badUrl and downloadTimeout are network,
                // sizeExceeded and externalAbort are policy, noCacheDir and expireFailed are io,
                // and anything else is internal. A null reason throws NullPointerException here.
                switch (typezz) {
                    case "badUrl":
                        isInternal = "network";
                        break;
                    case "downloadTimeout":
                        isInternal = "network";
                        break;
                    case "sizeExceeded":
                        isInternal = "policy";
                        break;
                    case "externalAbort":
                        isInternal = "policy";
                        break;
                    case "noCacheDir":
                        isInternal = "io";
                        break;
                    case "expireFailed":
                        isInternal = "io";
                        break;
                }
                hashMap.put("type", isInternal);
                hashMap.put("reason", typezz);
                String str2 = (String) this.lock;
                if (!TextUtils.isEmpty(str2)) {
                    hashMap.put("message", str2);
                }
                ((ReportSink) this.owner).report(hashMap);
                return;
            }
            // Kind 5: report the click error to the unsampled or the sampled attribution reporter,
            // chosen by the attribution flag, then send the click for url with the click source.
            case 5: {
                ConfigFlag attributionFlag = FlagKeys.attributionFlag;
                boolean booleanValue = (Boolean) AdConfig.instance.flags.get(attributionFlag);
                Throwable error = (Throwable) this.handler;
                InterstitialHolder interstitial = (InterstitialHolder) ((AdHolder) this.task).holder;
                if (booleanValue) {
                    AttributionReporter.unsampled(interstitial.context).report("AttributionReporting.registerSourceAndPingClickUrl", error);
                } else {
                    AttributionReporter.sampled(interstitial.context).report("AttributionReportingSampled.registerSourceAndPingClickUrl", error);
                }
                ClickSource action = (ClickSource) this.owner;
                String url = (String) this.lock;
                ((ClickReporter) this.runner).sendClick(url, action, null, null);
                return;
            }
            // Kind 6: initialize a mediation adapter and report the outcome to the listener. The
            // built-in adapter class name succeeds at once; any other adapter is given a context
            // and the owner list.
            case 6: {
                AdapterInitializer adapterInitializer = (AdapterInitializer) this.task;
                String str3 = (String) this.handler;
                InitListener listener = (InitListener) this.runner;
                AdapterInstance instance = (AdapterInstance) this.lock;
                ArrayList list = (ArrayList) this.owner;
                adapterInitializer.getClass();
                try {
                    if (Objects.equals(str3, "com.google.ads.mediation.admob.AdMobAdapter")) {
                        listener.onSuccess();
                    } else {
                        // Prefers the referenced context and falls back to appContext when get
                        // returns null.
                        Context context = (Context) adapterInitializer.contextRef.get();
                        if (context == null) {
                            context = adapterInitializer.appContext;
                        }
                        try {
                            instance.adapter.initialize(new BinderHelper(context), listener, list);
                        } catch (Throwable e) {
                            // Wrapping any initialize failure lets the catch below turn it into
                            // onFailure.
                            throw new InitializationException(e);
                        }
                    }
                } catch (InitializationException initializationException) {
                    try {
                        // 74 is the length of the two fixed message parts (30 + 44);
                        // String.valueOf turns a null name into "null" instead of throwing.
                        int capacity = String.valueOf(str3).length() + 74;
                        listener.onFailure(new StringBuilder(capacity).append("Failed to initialize adapter. ").append(str3)
                                .append(" does not implement the initialize() method.").toString());
                    } catch (RemoteException e2) {
                        int level = LogUtil.level;
                        LogUtil.warn("", e2);
                    }
                } catch (RemoteException e) {
                    // A RemoteException from onSuccess escapes as UiThreadException, while one
                    // from onFailure is only logged.
                    throw new UiThreadException(e);
                }
                return;
            }
            // Kind 7: fill the caller's map with stored and session signals, then tag it f=c with
            // the context and view, no activity, and the owner's string under bds.
            case 7: {
                String collectSignals = (String) this.owner;
                SignalSession signalProvider = (SignalSession) this.task;
                HashMap hashMap2 = (HashMap) this.handler;
                Context context2 = (Context) this.runner;
                View appView = (View) this.lock;
                hashMap2.putAll(signalProvider.storage.collect());
                signalProvider.populateSignals(hashMap2);
                hashMap2.put("f", "c");
                hashMap2.put("ctx", context2);
                hashMap2.put("view", appView);
                hashMap2.put("act", null);
                hashMap2.put("bds", collectSignals);
                return;
            }
            // Default kind: like kind 7, but with view-specific stored signals, f=v, the owner
            // activity under act, and a null bds.
            default: {
                SignalSession signalProvider2 = (SignalSession) this.task;
                HashMap hashMap3 = (HashMap) this.handler;
                Context context3 = (Context) this.runner;
                View appView2 = (View) this.lock;
                Activity activity = (Activity) this.owner;
                hashMap3.putAll(signalProvider2.storage.collectForView(context3, appView2));
                signalProvider2.populateSignals(hashMap3);
                hashMap3.put("f", "v");
                hashMap3.put("ctx", context3);
                hashMap3.put("view", appView2);
                hashMap3.put("act", activity);
                hashMap3.put("bds", null);
                return;
            }
        }
    }

    /**
     * The argument order differs from the constructor below: owner comes fifth here and first
     * there, so a mixed-up call fills the wrong fields without any error.
     */
    public WorkerTask(Object task, Object handler, Object runner, Object lock, Object owner, byte kind, boolean flag) {
        this.kind = kind;
        this.task = task;
        this.handler = handler;
        this.runner = runner;
        this.lock = lock;
        this.owner = owner;
    }

    public WorkerTask(Object owner, Object task, Object handler, Object runner, Object lock, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.task = task;
        this.handler = handler;
        this.runner = runner;
        this.lock = lock;
    }
}
