/*
 * Bundles several unrelated callback interfaces into one class. typeCode picks the behavior of
 * get, construct and runTask, and runTask routes events to trail, compass, billing and search
 * controllers. Other methods handle TLS socket adapter lookup, profile-installer result logging, a
 * list preference summary, and flow collection followed by cleanups. Companion helpers build an ad
 * request from request info and evaluate JavaScript in a WebView. invokeOmidScript builds a call
 * script and passes it to that evaluator, moving to the view's looper thread first when needed.
 */
package unnamed

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.gson.internal.ObjectConstructor
import kotlinx.coroutines.flow.Flow
import mitador.hikingtrailhk.R
import java.io.IOException
import java.io.Serializable
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.StringTokenizer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

/**
 * typeCode is fixed at construction and is read only by get, construct and runTask; every other
 * method behaves the same for all codes.
 */
class TypedFactory2(val typeCode: Byte) : Listener1, Preference.SummaryProvider<ListPreference>,
    ObjectConstructor<Any>, DeferredSocketAdapter.Factory {

    /**
     * Matching is done on the runtime class name prefix alone; the superclass chain is not checked
     * here.
     */
    override fun matchesSocket(socket: SSLSocket): Boolean {
        val name = socket.javaClass.name
        return name.startsWith("com.google.android.gms.org.conscrypt.")
    }

    /**
     * The class argument is ignored, and every class gets a TrustPolicy built with true.
     */
    override fun createPolicy(c: Class<*>): Policy {
        return TrustPolicy(true)
    }

    /**
     * Walks up from the socket's runtime class until it reaches a class whose simple name is
     * OpenSSLSocketImpl, and wraps that class. For a socket class extending OpenSSLSocketImpl
     * directly, the second step returns. Running past the root class raises AssertionError.
     */
    override fun create(socket: SSLSocket): SocketAdapter {
        val socketClass = socket.javaClass

        var c: Class<*>? = socketClass
        while (true) {
            if (c == null) {
                throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")
            }

            if (c.simpleName == "OpenSSLSocketImpl") {
                return AndroidSocketAdapter(c as Class<in SSLSocket>)
            }

            c = c.superclass
        }
    }

    /**
     * Maps the result code to its name, and code 9 or any unknown code gives an empty message.
     * Codes 6, 7 and 8 log as errors with t cast to Throwable, so t must then be a Throwable or
     * null; other codes log at debug level and ignore t.
     */
    override fun logInstallResult(i: Int, t: Serializable?) {
        val operation = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", operation, t as Throwable?)
        } else {
            Log.d("ProfileInstaller", operation)
        }
    }

    override fun provideSummary(preference: ListPreference): CharSequence? {
        val listPreference = preference
        // Shows the selected entry, or the not_set string resource when there is no entry or it is
        // empty.
        return if (TextUtils.isEmpty(listPreference.entry)) listPreference.context.getString(R.string.not_set) else listPreference.entry
    }

    /**
     * Elements of the flow go to a CollectorSource built around list and the cleanups list. The
     * cleanups run only after collect returns normally; if collect throws, none of them runs.
     */
    suspend fun collectAll(
        list: List<Any>,
        j: Flow<Any>
    ) {
        val cleanups = ArrayList<CleanupAction>()
        j.collect(CollectorSource(list, cleanups, null))
        // Run every cleanup; the first failure is rethrown with later ones suppressed.
        var failure: Throwable? = null
        for (k in cleanups) {
            try {
                k.run()
            } catch (t: Throwable) {
                val first = failure
                if (first == null) {
                    failure = t
                } else {
                    first.addSuppressed(t)
                }
            }
        }
        val error = failure
        if (error != null) {
            throw error
        }
    }

    /**
     * Code 18 returns a SafeExecutor over a new single-thread executor. Any other code builds a
     * ManagerConfig; each null flag set is reported through Log2 and leaves the result null.
     */
    override fun get(): Any? {
        when (typeCode) {
            18.toByte() -> {
                val service = Executors.newSingleThreadExecutor()
                return SafeExecutor(service, 0)
            }
            else -> {
                val fj = ManagerHelper(2)
                val state = HashMap<EventPriority, PriorityConfig>()
                val set: Set<ActivityState>? = Collections.emptySet()
                var config: ManagerConfig? = null
                if (set != null) {
                    val defaultConfig = PriorityConfig(30000L, 86400000L, set)
                    state[EventPriority.DEFAULT] = defaultConfig
                    if (set != null) {
                        val highestConfig = PriorityConfig(1000L, 86400000L, set)
                        state[EventPriority.HIGHEST] = highestConfig
                        if (set != null) {
                            val list = Arrays.asList(ActivityState.DEVICE_IDLE)
                            val set1: Set<ActivityState>? = Collections.unmodifiableSet(HashSet(list))
                            if (set1 != null) {
                                val veryLowConfig = PriorityConfig(86400000L, 86400000L, set1)
                                state[EventPriority.VERY_LOW] = veryLowConfig
                                // The config is built only when the map has an entry for every
                                // EventPriority value. Three entries are set, so an enum with more
                                // than three constants logs the message and get returns null.
                                if (state.keys.size >= EventPriority.values().size) {
                                    config = ManagerConfig(fj, state)
                                } else {
                                    Log2.illegalState("Not all priorities have been configured")
                                }
                            } else {
                                Log2.reportNull("Null flags")
                            }
                        } else {
                            Log2.reportNull("Null flags")
                        }
                    } else {
                        Log2.reportNull("Null flags")
                    }
                } else {
                    Log2.reportNull("Null flags")
                }
                return config
            }
        }
    }

    /**
     * Code 13 yields an ArrayDeque, code 14 a ConcurrentHashMap, and every other code a
     * LatchedListHolder built with true. Each call returns a new object.
     */
    override fun construct(): Any {
        return when (typeCode) {
            13.toByte() -> ArrayDeque<Any>()
            14.toByte() -> ConcurrentHashMap<Any, Any>()
            else -> LatchedListHolder(true)
        }
    }

    /**
     * Code 10 expects an ActionEvent, code 11 a CategorySelectionListener, and every other code a
     * FragmentHolder. A mismatched argument fails with ClassCastException.
     */
    override fun runTask(o: Any?) {
        when (typeCode) {
            10.toByte() -> {
                val event = o as ActionEvent
                // Event kinds other than 1, 2, 6, 8 and 9 are ignored.
                when (event.kind) {
                    1 -> {
                        // The runner thread is cleared under the holder's lock before it is
                        // interrupted, so a second call finds null and does nothing.
                        val holder = (event.target as EditTrailController).trackSyncThread
                        synchronized(holder) {
                            val thread = holder.runner as Thread?
                            if (thread != null) {
                                holder.runner = null
                                thread.interrupt()
                            }
                        }
                    }
                    2 -> (event.target as FollowTrailTracker).update(true, true, false, false, true, false)
                    6 -> (event.target as CompassController).refresh(false)
                    8 -> {
                        // Cancels the pending refresh, resets retryCount to 0, and then
                        // disconnects and drops the billing client, all while holding the
                        // controller's monitor.
                        val controller = event.target as BillingManager
                        synchronized(controller) {
                            synchronized(controller) {
                                controller.cancelPendingRefresh()
                                controller.retryCount = 0
                            }
                            synchronized(controller) {
                                val session = controller.billingClient
                                if (session != null) {
                                    session.disconnect()
                                    controller.billingClient = null
                                }
                            }
                        }
                    }
                    9 -> (event.target as RecordingController).refreshState(true, true, false, true, false)
                    else -> {
                    }
                }
            }
            11.toByte() -> {
                val fragment = (o as CategorySelectionListener).dialog
                try {
                    val binding = fragment.binding
                    val repository = fragment.appContext.taskLoader
                    val selectedItem = binding.categorySpinner.selectedItem as StringPair2?
                    fragment.categories.clear()
                    fragment.categories.add(fragment.selectCategoryOption)
                    fragment.categories.addAll(repository.getCategories(true))
                    if (repository.hasUncategorized) {
                        fragment.categories.add(fragment.uncategorizedOption)
                    }
                    fragment.categoryAdapter.notifyDataSetChanged()
                    // Reselects the earlier item by equality. If it now sits at index 3, the
                    // spinner goes to 3; if it is gone, indexOf gives -1 and the spinner resets to
                    // 0.
                    val indexOf = fragment.categories.indexOf(selectedItem)
                    val i = if (indexOf < 0) 0 else indexOf
                    fragment.binding.categorySpinner.setSelection(i)
                    fragment.updateSearch(false)
                } catch (e: IOException) {
                    // A failed category load is logged and shown in an error dialog, and the
                    // search is not updated.
                    Logger2.e("Exception caught", e)
                    GeoUtils.showAlertDialog(null, R.string.error, R.string.error_loading_category_data, false)
                }
            }
            else -> {
                val fh = o as FragmentHolder
                when (fh.kind.toInt()) {
                    0 -> {
                        val fragment = fh.controller as TrailRepository
                        val markerTask = fragment.refreshTask as AsyncTask<*, *, *>?
                        if (markerTask != null) {
                            markerTask.cancel(true)
                            fragment.refreshTask = null
                        }
                        fragment.refreshTask = TrailLayerRefreshTask(fragment).execute()
                    }
                    1 -> {
                        val fragment = fh.controller as EditTrailController
                        // The background task starts only while a trail is being edited and an
                        // edit session exists.
                        if (fragment.activity.settings.editingTrailId != null && fragment.editSession != null) {
                            val task = BackgroundTask(fh, 0)
                            task.execute()
                        }
                    }
                    2 -> {
                        val activity = fh.controller as FollowTrailTracker
                        val id = activity.appContext.settings.followingTrailId
                        if (id != null) {
                            // Sets the target id on the tracker's queue and wakes one thread
                            // waiting on the tracker. notify requires holding that same monitor,
                            // which is why it runs inside the synchronized block.
                            val lock = activity.trailTracker
                            synchronized(lock) {
                                lock.trailIdQueue.setTarget(id)
                                (lock as java.lang.Object).notify()
                            }
                        }
                    }
                    3 -> (fh.controller as MapSearchController).refreshResults()
                    else -> (fh.controller as TrailSelectionDialogFragment).updateSearch(true)
                }
            }
        }
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun convert(s: RawValue): Any? {
        return null
    }

    companion object {

        @JvmStatic
        fun buildAdRequest(context: Context, requestInfo: AdRequestInfo): RuntimeSource {
            val publisherId = requestInfo.adString
            val extras = requestInfo.extras
            val neighbors = requestInfo.neighbors
            val neighborsList: List<String>?
            neighborsList = if (neighbors.isNotEmpty()) {
                Collections.unmodifiableList(ArrayList<String>(neighbors))
            } else {
                null
            }

            val sdkConfig = SdkConfigHolder.get().config
            val sdkSettings = SdkSettings.INSTANCE.deviceIds
            val testDevices = requestInfo.testDevices
            val deviceId = DeviceIds.getId(context)

            // The device counts as a test device when its id is in the request's test devices or
            // in the SDK config's device list.
            val isTestDevice = testDevices.contains(deviceId) || ArrayList<String>(sdkConfig.devices).contains(deviceId)

            var tagForChildDirectedTreatment = -1
            val admobBundle = extras.getBundle(AdMobAdapter::class.java.name)
            val contentUrl = requestInfo.contentUrl

            val appContext = context.applicationContext
            val packageMatch: String?
            packageMatch = if (appContext != null) {
                var packageName: String? = appContext.packageName
                val stackTrace = Thread.currentThread().stackTrace
                var matchedPackage: String? = null
                var i = 0
                // Find the caller of the ad loading entry point on the stack.
                while (i + 1 < stackTrace.size) {
                    val element = stackTrace[i]
                    val className = element.className

                    // The frame right after a loadAd frame in any of the five DeviceIds loader
                    // classes is taken as the caller's class. The i + 1 < size bound keeps that
                    // next frame in range.
                    if ("loadAd".equals(element.methodName, ignoreCase = true)
                        && (DeviceIds.FIRST_LOADER_CLASS.equals(className, ignoreCase = true) || DeviceIds.SECOND_LOADER_CLASS.equals(className, ignoreCase = true) || DeviceIds.THIRD_LOADER_CLASS.equals(className, ignoreCase = true) || DeviceIds.FOURTH_LOADER_CLASS.equals(className, ignoreCase = true) || DeviceIds.FIFTH_LOADER_CLASS.equals(className, ignoreCase = true))
                    ) {
                        matchedPackage = stackTrace[i + 1].className
                        break
                    }

                    i++
                }

                // The app package is cut to at most its first three dot-separated parts, so
                // com.example.app.debug becomes com.example.app. The caller class is kept only
                // when it does not contain that prefix, so calls from the app's own packages yield
                // null.
                if (packageName != null) {
                    val st = StringTokenizer(packageName, ".")
                    val sb = StringBuilder()
                    if (st.hasMoreElements()) {
                        sb.append(st.nextToken())
                        var depth = 2
                        while (depth > 0 && st.hasMoreElements()) {
                            sb.append(".")
                            sb.append(st.nextToken())
                            depth--
                        }
                        packageName = sb.toString()
                    }
                    if (matchedPackage == null || matchedPackage.contains(packageName)) {
                        null
                    } else {
                        matchedPackage
                    }
                } else {
                    null
                }
            } else {
                null
            }
            val forceTest = requestInfo.forceTest

            var adMinSdk2 = -1

            SdkConfigHolder.get()
            // maxAdContent is raised to at least -1.
            val adMinSdk1 = Math.max(requestInfo.maxAdContent, -1)
            val adMinSdk3 = Collections.max<String?>(Arrays.asList<String?>(
                null,
                ""
            ), ComparatorHolder.INSTANCE)
            val adMinSdk4 = ArrayList<String>(requestInfo.contentList)
            return RuntimeSource(8, -1L, admobBundle, adMinSdk2, neighborsList,
                isTestDevice, adMinSdk1, false, contentUrl, null, null,
                publisherId, extras, requestInfo.pluginInfo,
                Collections.unmodifiableList<String>(ArrayList<String>(requestInfo.keywords)),
                requestInfo.location, packageMatch, forceTest, null, -1,
                adMinSdk3, adMinSdk4, 60000, null, 0, requestInfo.requestTime, 0L, tagForChildDirectedTreatment)
        }

        @JvmStatic
        fun evaluateScript(view: WebView?, js: String) {
            if (view == null || TextUtils.isEmpty(js)) {
                return
            }

            try {
                try {
                    view.evaluateJavascript(js, null)
                } catch (e: IllegalStateException) {
                    val str = js.length + 12
                    view.loadUrl(StringBuilder(str).append("javascript: ").append(js).toString())
                }
            } catch (e: Exception) {
                e.message
            }
        }

        /**
         * Shared instances for codes 1, 2 and 4 through 7. get, construct and runTask handle none
         * of these codes specially, so these instances take the default branches there.
         */
        @JvmField
        val TYPE_1 = TypedFactory2(1)
        @JvmField
        val TYPE_2 = TypedFactory2(2)
        @JvmField
        val TYPE_4 = TypedFactory2(4)
        @JvmField
        val TYPE_5 = TypedFactory2(5)
        @JvmField
        val TYPE_6 = TypedFactory2(6)
        @JvmField
        val TYPE_7 = TypedFactory2(7)

        @JvmField
        var lastInstance: TypedFactory2? = null
        @JvmField
        var otherInstance: TypedFactory2? = null
    }

    /**
     * Setting isDone and calling notifyAll both happen under this instance's lock, so a thread
     * that checks isDone while holding that lock and then waits cannot miss the change.
     */
    fun signalDone(di: WaitHandle) {
        synchronized(this) {
            di.isDone = true
            (this as java.lang.Object).notifyAll()
        }
    }

    fun invokeOmidScript(view: WebView?, funcName: String, vararg args: Any?) {
        // A null view does nothing. The call is guarded by a check that window.omidBridge exists.
        // Null args become null, strings starting with { are inserted as is, other strings are
        // wrapped in double quotes, and other values use toString. For example, ("init", "a", 5)
        // gives omidBridge.init("a",5) inside the guard.
        if (view != null) {
            // Build function call script, wrapping strings in quotes.
            val capacity = 128
            val builder = StringBuilder(capacity)
            builder.append("if(window.omidBridge!==undefined){omidBridge.")
                .append(funcName).append("(")

            for (arg in args) {
                if (arg == null) {
                    builder.append("null")
                } else if (arg is String) {
                    val argString = arg.toString()
                    if (argString.startsWith("{")) {
                        builder.append(argString)
                    } else {
                        builder.append('"').append(argString).append('"')
                    }
                } else {
                    builder.append(arg)
                }
                builder.append(",")
            }
            // Drops the trailing comma the loop leaves after the last argument; with no args there
            // is no comma to drop.
            if (args.isNotEmpty()) {
                builder.setLength(builder.length - 1)
            }

            builder.append(")}")
            val script = builder.toString()

            var handler = view.handler
            // A view without its own handler gets one on the main looper, so the looper comparison
            // below always has a target.
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }

            // Evaluate script on the UI thread if we're not on it.
            if (Looper.myLooper() == handler.looper) {
                evaluateScript(view, script)
            } else {
                handler.post(ScriptRunnable(this, view, script))
            }
        }
    }
}
