/*
 * Collects static helpers, most of them for a protocol-buffer style wire format. Writers emit
 * repeated scalar fields either packed (one length-delimited tag, the payload length, then raw
 * values) or as one tagged value per element, and matching size calculators use a leading-zero
 * formula for varint length. Other helpers add app and event ids to tracking urls, walk chained
 * entries of a compact hash table held in byte, short or int arrays, and write a record bundle as
 * varint-prefixed sections through one reusable buffer. Further helpers merge unknown-field sets
 * and bridge futures and thread interruption. Nearly all methods are static and independent of
 * each other; the instance part is the kind byte, which only toString reads.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.google.android.gms.common.api.Status;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply a kind byte at construction; toString uses it to choose between a Base64 dump
 * of a fixed sample map (kind 16) and the default Object text.
 */
public abstract class ProtoWireUtil {
    public static Method reflectedMethod;
    public static boolean reflectionChecked;
    public static final ExperimentFlag EXPERIMENT_ID = new ExperimentFlag("gads:pan:experiment_id", "", 4);
    /**
     * Set once by the constructor and never changed; toString switches on it.
     */
    public final byte kind;
    public static final DispatcherHolder DISPATCHER = new DispatcherHolder((byte) 13);
    public static final SchedulerHolder SCHEDULER = new SchedulerHolder((byte) 9);
    /**
     * Shared zero-length arrays; having no elements they cannot be altered, so one instance can
     * serve every caller.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final Object LOCK = new Object();

    public ProtoWireUtil(byte b) {
        this.kind = b;
    }

    /**
     * Returns str with one more query pair as a parsed Uri, keeping an existing adurl parameter as
     * the last one.
     */
    public static Uri appendParam(String str, String name, String value) {
        // The ad url parameter is looked for with & first and with ? only as a fallback, so a url
        // whose first parameter is adurl is still matched.
        int indexOf = str.indexOf("&adurl");
        if (indexOf == -1) {
            indexOf = str.indexOf("?adurl");
        }
        if (indexOf != -1) {
            // Insert the parameter right before the ad url so the ad url stays last.
            indexOf++;
            // Example: for a?b=1&adurl=x with name n and value v, indexOf finds the & at position
            // 5, moves to 6, and the result is a?b=1&n=v&adurl=x. The prefix keeps its separator,
            // so the new pair needs only a trailing &.
            StringBuilder builder = new StringBuilder(str.substring(0, indexOf));
            TextHelper.appendAll(builder, name, "=", value, "&");
            return Uri.parse(builder.append(str.substring(indexOf)).toString());
        }
        // Without an ad url the pair goes at the end through Uri.Builder, which encodes the name
        // and value.
        return Uri.parse(str).buildUpon().appendQueryParameter(name, value).build();
    }

    /**
     * Adds the gmp_app_id and fbs_aiid parameters when the config provider has a non-empty value
     * for each and the url text does not already contain that name; a url that already has both is
     * returned as is. Both go through appendParam, so they land before any ad url parameter.
     */
    public static String appendAppIds(Context context, String str) {
        Clock clock = Clock.INSTANCE;
        String gmpAppId = clock.configProvider.getGmpAppId(context);
        String appInstanceId = clock.configProvider.getAppInstanceId(context);
        // contains checks the whole url text, so the name appearing anywhere, even inside another
        // value, counts as already present.
        if (!str.contains("gmp_app_id") && !TextUtils.isEmpty(gmpAppId)) {
            str = appendParam(str, "gmp_app_id", gmpAppId).toString();
        }
        if (!str.contains("fbs_aiid") && !TextUtils.isEmpty(appInstanceId)) {
            return appendParam(str, "fbs_aiid", appInstanceId).toString();
        }
        return str;
    }

    /**
     * Tags click and impression urls with the provider's event id. When REQUIRE_EXPLICIT_ID_APPEND
     * is set, only callers passing z as true get past the first check. Each rewritten url also
     * gets the app ids, and the matching event (_ac for clicks, _ai for impressions) is logged
     * with parameters taken from hashMap under the same key, so hashMap must be non-null on those
     * paths. A url that is neither a click nor an impression url comes back unchanged.
     */
    public static String appendIdsIfNeeded(String str, Context context, boolean z, HashMap hashMap) {
        FlagReader flags = ConfigHolder2.INSTANCE.flags;
        if (!(Boolean) flags.get(FlagKeys.REQUIRE_EXPLICIT_ID_APPEND) || z) {
            Clock clock = Clock.INSTANCE;
            ConfigProvider configProvider = clock.configProvider;
            InternalSignalGenerator signalGenerator = clock.signalGenerator;
            // A disabled provider or an empty url leaves the url untouched.
            if (configProvider.isEnabled(context) && !TextUtils.isEmpty(str)) {
                String eventId = configProvider.getEventId(context);
                // Without an event id nothing is logged or added.
                if (eventId != null) {
                    String placeholder = (String) flags.get(FlagKeys.EVENT_ID_PLACEHOLDER);
                    // Placeholder mode: every occurrence of the placeholder text is replaced by
                    // the event id instead of adding fbs_aeid. If the flag is on but the url lacks
                    // the placeholder, control goes to the parameter branch below instead.
                    if ((Boolean) flags.get(FlagKeys.REPLACE_EVENT_ID_PLACEHOLDER) && str.contains(placeholder)) {
                        if (signalGenerator.isClickUrl(str)) {
                            configProvider.logEvent(context, "_ac", eventId, ConfigProvider.toBundle((Map) hashMap.get("_ac")));
                            return appendAppIds(context, str).replace(placeholder, eventId);
                        }
                        if (signalGenerator.isImpressionUrl(str)) {
                            configProvider.logEvent(context, "_ai", eventId, ConfigProvider.toBundle((Map) hashMap.get("_ai")));
                            return appendAppIds(context, str).replace(placeholder, eventId);
                        }
                    } else if (!str.contains("fbs_aeid") && !(Boolean) flags.get(FlagKeys.DISABLE_EVENT_ID_PARAM)) {
                        if (signalGenerator.isClickUrl(str)) {
                            configProvider.logEvent(context, "_ac", eventId, ConfigProvider.toBundle((Map) hashMap.get("_ac")));
                            return appendParam(appendAppIds(context, str), "fbs_aeid", eventId).toString();
                        }
                        if (signalGenerator.isImpressionUrl(str)) {
                            configProvider.logEvent(context, "_ai", eventId, ConfigProvider.toBundle((Map) hashMap.get("_ai")));
                            // The impression case assigns instead of returning; the rewritten url
                            // leaves through the final return.
                            str = appendParam(appendAppIds(context, str), "fbs_aeid", eventId).toString();
                        }
                    }
                }
            }
        }
        return str;
    }

    /**
     * Returns the wrapper class for a primitive type, for example int gives Integer.class and void
     * gives Void.class; reference types come back unchanged.
     */
    public static final Class primitiveToWrapper(ParsedPair parsedPair) {
        Class cls = parsedPair.javaClass;
        if (cls.isPrimitive()) {
            String name = cls.getName();
            // Each case label is the String hash of the name tested inside it; the equals call
            // confirms the name before its wrapper is returned.
            switch (name.hashCode()) {
                case -1325958191:
                    if (name.equals("double")) {
                        return Double.class;
                    }
                    break;
                case 104431:
                    if (name.equals("int")) {
                        return Integer.class;
                    }
                    break;
                case 3039496:
                    if (name.equals("byte")) {
                        return Byte.class;
                    }
                    break;
                case 3052374:
                    if (name.equals("char")) {
                        return Character.class;
                    }
                    break;
                case 3327612:
                    if (name.equals("long")) {
                        return Long.class;
                    }
                    break;
                case 3625364:
                    if (name.equals("void")) {
                        return Void.class;
                    }
                    break;
                case 64711720:
                    if (name.equals("boolean")) {
                        return Boolean.class;
                    }
                    break;
                case 97526364:
                    if (name.equals("float")) {
                        return Float.class;
                    }
                    break;
                case 109413500:
                    if (name.equals("short")) {
                        return Short.class;
                    }
                    break;
            }
            return cls;
        }
        return cls;
    }

    /**
     * Adapts a DeferredTask to the WeakOwnerFuture returned here: a completion handler registered
     * on the task drives futureResolver, whose future field points back at the returned object.
     * The resolver's tag holds TextHelper.class until registration succeeds and a descriptive
     * string afterwards. If registration throws, the exception is set on the future's delegate, so
     * the caller gets a failed future rather than an exception.
     */
    public static WeakOwnerFuture asListenableFuture(DeferredTask task) {
        FutureResolver futureResolver = new FutureResolver();
        futureResolver.completer = new PendingFuture();
        WeakOwnerFuture weakOwnerFuture = new WeakOwnerFuture(futureResolver);
        // The back link is in place before the handler is registered below.
        futureResolver.future = weakOwnerFuture;
        futureResolver.tag = TextHelper.class;
        try {
            SuspendAdapter suspendAdapter = new SuspendAdapter(futureResolver, task, (byte) 0);
            task.addCompletionHandler(true, new CompletionListener(suspendAdapter));
            futureResolver.tag = "Deferred.asListenableFuture";
            return weakOwnerFuture;
        } catch (Exception e) {
            weakOwnerFuture.delegate.setException(e);
            return weakOwnerFuture;
        }
    }

    public float getFloat(FloatTarget floatTarget) {
        FloatTargetImpl floatTargetImpl = (FloatTargetImpl) (Object) floatTarget;
        throw null;
    }

    public void setFloat(FloatTarget floatTarget, float f) {
        FloatTargetImpl floatTargetImpl = (FloatTargetImpl) (Object) floatTarget;
        throw null;
    }

    /**
     * Integer keys 0 and 1, each mapped to a Long zero; a fresh map is built on each call, so
     * callers may change it freely.
     */
    public HashMap newSampleMap() {
        HashMap hashMap = new HashMap();
        hashMap.put(0, 0L);
        hashMap.put(1, 0L);
        return hashMap;
    }

    @Override
    public final String toString() {
        // Kind 16 yields the sample map in Java serialization, Base64-encoded; an IOException
        // gives null. Every other kind uses Object.toString. decodeMap decodes with the same
        // Base64 flags 0, so the two stay compatible.
        switch (this.kind) {
            case 16:
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                    objectOutputStream.writeObject(newSampleMap());
                    // The object stream is closed before toByteArray so its buffered data is
                    // flushed into the byte array.
                    objectOutputStream.close();
                    return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
                } catch (IOException unused) {
                    return null;
                }
            default:
                return super.toString();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each caller, so checked throwables pass through
        // undeclared; callers write throw rethrow(...) only so the compiler sees that path end,
        // since this method never returns normally.
        throw (T) thrown;
    }

    /**
     * Throws the stored cause when obj is a FailedResult and returns normally for any other value,
     * including null. The cause may be a checked exception; rethrow lets it leave a method that
     * declares none.
     */
    public static final void throwIfFailed(Object obj) {
        try {
            if (obj instanceof FailedResult) {
                throw ((FailedResult) obj).cause;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Boxes a failure in the form that throwIfFailed recognizes and raises.
     */
    public static final FailedResult wrapCompleted(Throwable th) {
        return new FailedResult(th);
    }

    /**
     * Binary search over array[0, size) sorted ascending. Returns the index of a match, or the
     * negative ~insertionPoint when absent; with duplicates any matching index may come back.
     * Example: array {2, 5, 9}, size 3, element 6: mid 1 holds 5 so low becomes 2; mid 2 holds 9
     * so high becomes 1; the loop ends and ~2 = -3 is returned. A size of 0 returns ~0 = -1.
     */
    public static final int binarySearchInt(int size, int element, int[] array) {
        int i = size - 1;
        int i2 = 0;
        while (i2 <= i) {
            // The unsigned shift keeps the midpoint right even if low + high overflows int.
            int i3 = (i2 + i) >>> 1;
            int i4 = array[i3];
            if (i4 < element) {
                i2 = i3 + 1;
            } else if (i4 <= element) {
                return i3;
            } else {
                i = i3 - 1;
            }
        }
        return ~i2;
    }

    /**
     * Same search over a long array; the parameter order differs from binarySearchInt (array,
     * size, key here).
     */
    public static final int binarySearchLong(long[] jArr, int i, long j) {
        int i2 = i - 1;
        int i3 = 0;
        while (i3 <= i2) {
            int i4 = (i3 + i2) >>> 1;
            long j2 = jArr[i4];
            if (j2 < j) {
                i3 = i4 + 1;
            } else if (j2 <= j) {
                return i4;
            } else {
                i2 = i4 - 1;
            }
        }
        return ~i3;
    }

    /**
     * Ends the use of a resource. With a pending throwable th, closing goes through
     * TextHelper.closeResource and any failure from it is attached to th as suppressed, so th
     * stays the primary error and nothing is thrown here. With th null, an AutoCloseable is closed
     * and its failure propagates, and an ExecutorService is shut down and waited for. A null
     * resource is ignored.
     */
    public static final void closeQuietly(Cursor2 cursor2, Throwable th) {
        try {
            if (cursor2 != null) {
                if (th != null) {
                    try {
                        TextHelper.closeResource(cursor2);
                        return;
                    } catch (Throwable th2) {
                        kotlin.ExceptionsKt.addSuppressed(th, th2);
                        return;
                    }
                }
                if (cursor2 instanceof AutoCloseable) {
                    cursor2.close();
                } else {
                    // A resource that is neither closeable nor an executor is reported through
                    // Failures.unsupported.
                    if (!(cursor2 instanceof ExecutorService)) {
                        Failures.unsupported();
                        return;
                    }
                    ExecutorService executorService = (ExecutorService) cursor2;
                    // The common ForkJoin pool is left running; only other executors are shut
                    // down.
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean terminated = executorService.isTerminated();
                        if (!terminated) {
                            executorService.shutdown();
                            boolean interrupted = false;
                            while (!terminated) {
                                try {
                                    // Waits in one-day slices until termination; the loop has no
                                    // overall limit.
                                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException unused) {
                                    // The first interrupt escalates to shutdownNow; later
                                    // interrupts only keep the loop waiting.
                                    if (!interrupted) {
                                        executorService.shutdownNow();
                                        interrupted = true;
                                    }
                                }
                            }
                            // The interrupt swallowed while waiting is restored so the caller can
                            // still see it.
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                }
            }
        } catch (Throwable th3) {
            throw rethrow(th3);
        }
    }

    /**
     * Completes appInfo from a status: a code of zero or below counts as success and delivers
     * data; any positive code becomes the exception built by ApiExceptions.fromStatus.
     */
    public static void deliverResult(Status status, Object data, AppInfo appInfo) {
        if (status.statusCode <= 0) {
            appInfo.setResult(data);
            return;
        }
        appInfo.setException(ApiExceptions.fromStatus(status));
    }

    /**
     * Null-tolerant equality: two nulls are equal, a null a with a non-null b is not, otherwise
     * a.equals(b) decides.
     */
    public static boolean equalsNullable(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Reverses toString for kind 16: Base64-decodes and reads one serialized object. Null or empty
     * input gives null, and so do IOException and ClassNotFoundException after a debug log. Text
     * that is not valid Base64, or an object that is not a HashMap, raises an unchecked exception
     * instead.
     */
    public static HashMap decodeMap(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // getBytes uses the platform charset, which is enough here because Base64 text is
                // plain ASCII.
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decode(str.getBytes(), 0));
                return (HashMap) new ObjectInputStream(byteArrayInputStream).readObject();
            }
            return null;
        } catch (IOException | ClassNotFoundException unused) {
            Log.d("fs1", "decode object failure");
            return null;
        }
    }

    /**
     * Creates the TrackerConfig with the default options and turns any failure into a
     * SignalException, so callers handle a single checked type.
     */
    public static TrackerConfig getConfig(Context context) throws SignalException {
        try {
            return TrackerConfig.create(context, TrackerConfig.DEFAULT_OPTIONS);
        } catch (Exception e) {
            throw new SignalException(e);
        }
    }

    // Stores a value into a compact hash table backed by a byte, short or int array.
    public static void tableSet(int index, int value, Object table) {
        // The cast keeps only the low bits, so callers must keep values within the array's
        // unsigned range: 0 to 255 for byte, 0 to 65535 for short.
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
            return;
        }
        if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
            return;
        }
        ((int[]) table)[index] = value;
    }

    // Reads an unsigned value from a compact hash table backed by a byte, short or int array.
    public static int tableGet(int index, Object table) {
        if (table instanceof byte[]) {
            // Masking makes the stored byte unsigned: a value written as 200 is held as -56 and
            // read back as 200.
            return ((byte[]) table)[index] & 0xff;
        }
        if (table instanceof short[]) {
            // The char cast reads the short as 0 to 65535, so 40000 survives the round trip.
            return (char) ((short[]) table)[index];
        }
        return ((int[]) table)[index];
    }

    /**
     * Allocates the bucket array for the compact table, picking the narrowest element type: up to
     * 256 buckets use byte, up to 65536 use short, more use int. Example: 512 gives short[512];
     * 300 is not a power of two and fails.
     */
    public static Object createTable(int buckets) {
        // highestOneBit equals the value only for powers of two, so with the bounds this accepts
        // exactly 2, 4, 8 and so on up to 2^30.
        if (buckets >= 2 && buckets <= 1073741824 && Integer.highestOneBit(buckets) == buckets) {
            if (buckets <= 256) {
                return new byte[buckets];
            }
            if (buckets <= 65536) {
                return new short[buckets];
            }
            return new int[buckets];
        }
        // 41 is the length of the message prefix, so the builder is sized for prefix plus digits;
        // null is returned only if Checks.fail returns.
        int length = String.valueOf(buckets).length();
        Checks.fail(TextHelper.appendToString(new StringBuilder(length + 41), "must be power of 2 between 2^1 and 2^30: ", buckets));
        return null;
    }

    /**
     * Unlinks one entry from its hash chain and returns its index, or -1 if none matches. The
     * bucket (hash & mask) in table holds the chain head's entry index + 1, with 0 meaning empty.
     * Each entries[i] packs the hash bits above mask with the next entry's index + 1 in the bits
     * below it. A match needs equal high hash bits and an equal key, and also an equal value when
     * values is non-null. The removed entry's own word is left as it was.
     */
    public static int removeFromTable(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int hash = HashUtil.smearedHash(key);
        int tableIndex = hash & mask;
        // A zero bucket means an empty chain, so the key cannot be present.
        int next = tableGet(tableIndex, table);
        if (next != 0) {
            int hashPrefixMask = ~mask;
            // Comparing these stored high bits first skips the equals calls for chain entries that
            // only share the bucket.
            int hashPrefix = hash & hashPrefixMask;
            int lastEntryIndex = -1;
            while (true) {
                int entryIndex = next - 1;
                int entry = entries[entryIndex];
                // next holds the successor's index + 1; 0 ends the chain.
                next = entry & mask;
                if ((entry & hashPrefixMask) == hashPrefix && Objects.equals(key, keys[entryIndex]) && (values == null || Objects.equals(value, values[entryIndex]))) {
                    // Removing the head: the bucket now points at the successor, or becomes 0 if
                    // this was the only entry.
                    if (lastEntryIndex == -1) {
                        tableSet(tableIndex, next, table);
                        return entryIndex;
                    }
                    // Removing a later entry: the predecessor keeps its own hash bits and takes
                    // over the removed entry's link. Example with mask 7: a predecessor word 0x28
                    // | 5 pointing at an entry whose next is 2 becomes 0x28 | 2.
                    entries[lastEntryIndex] = entries[lastEntryIndex] & hashPrefixMask | next & mask;
                    return entryIndex;
                }
                if (next == 0) {
                    return -1;
                }
                lastEntryIndex = entryIndex;
            }
        }
        return -1;
    }

    /**
     * Blocks on future.get until it finishes, retrying after each interrupt instead of giving up.
     * The interrupt is remembered and the thread's flag set again before returning or rethrowing,
     * so callers still observe it. ExecutionException and unchecked failures such as cancellation
     * pass straight through.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        while (true) {
            Object result;
            try {
                result = future.get();
            } catch (InterruptedException e) {
                interrupted = true;
                continue;
            } catch (Throwable e) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw e;
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            return result;
        }
    }

    /**
     * Picks a container mime type for the given muxer tracks. Any video track wins at once with
     * video/mp4; otherwise any audio track gives audio/mp4; otherwise a heic or avif image track
     * gives image/heif or image/avif, the last such track deciding; otherwise, including an empty
     * list, application/mp4. Example: an audio track plus a heic image gives audio/mp4.
     */
    public static String chooseMimeType(ArrayList list) {
        int size = list.size();
        boolean hasAudio = false;
        String imageMimeType = null;
        int index = 0;
        while (index < size) {
            Object o = list.get(index);
            index++;
            String mimeType = ((MuxerTrack) o).track.format.sampleMimeType;
            // A video track decides immediately, whatever tracks follow.
            if (MimeTypeCheck.isVideo(mimeType)) {
                return "video/mp4";
            }
            if (MimeTypeCheck.isAudio(mimeType)) {
                hasAudio = true;
                continue;
            }
            if (MimeTypeCheck.isImage(mimeType)) {
                // A heic sample type is reported as image/heif; image tracks of other types leave
                // the choice as it was.
                if (Objects.equals(mimeType, "image/heic")) {
                    imageMimeType = "image/heif";
                    continue;
                }
                if (Objects.equals(mimeType, "image/avif")) {
                    imageMimeType = "image/avif";
                }
            }
        }
        if (hasAudio) {
            return "audio/mp4";
        }
        if (imageMimeType != null) {
            return imageMimeType;
        }
        return "application/mp4";
    }

    /**
     * Lays the window out edge to edge by API level: 35 and up and 30 to 34 each use their own
     * helper, and older releases set system UI flags on the decor view.
     */
    public static void applyEdgeToEdge(Window window) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 35) {
            WindowInsetsHelper.applyApi35(window);
        } else if (i >= 30) {
            WindowInsetsHelper.applyApi30(window);
        } else {
            View decorView = window.getDecorView();
            // The flags are ORed into the current ones so flags already set stay set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x700);
        }
    }

    // Writes the bundle as length-prefixed sections: header (1), entries (2) and groups (3).
    public static void writeRecords(OutputStream stream, RecordBundle bundle, boolean withExtras, CancelSignal cancelSignal) throws IOException {
        // Nothing at all is written if already cancelled. Later checks return mid-stream, which
        // leaves a section with fewer items than its written count.
        if (cancelSignal == null || !cancelSignal.isCancelled()) {
            // One scratch buffer serves every message and is replaced only by a larger one when a
            // message does not fit, so it never shrinks.
            byte[] buffer = new byte[4096];
            // A leading varint 1, followed by 4 when withExtras is set, comes before all sections.
            StreamWriter.writeVarint(stream, 1);
            if (withExtras) {
                StreamWriter.writeVarint(stream, 4);
            }
            BundleHeader bundleHeader = (BundleHeader) bundle.header;
            if (bundleHeader != null) {
                HeaderMessage headerMessage = new HeaderMessage();
                String name = (String) bundleHeader.name;
                List tags = (List) bundleHeader.tags;
                ArrayList attributes = (ArrayList) bundleHeader.attributes;
                if (name != null) {
                    headerMessage.name = name;
                }
                // Only a label with non-blank text is sent, trimmed, as a one-element label array.
                String label = (String) bundleHeader.label;
                if (label != null) {
                    String trimmed = label.trim();
                    if (!trimmed.isEmpty()) {
                        headerMessage.labels = new LabelMessage[1];
                        headerMessage.labels[0] = StreamWriter.toLabel(trimmed);
                    }
                }
                if (attributes != null && !attributes.isEmpty()) {
                    ArrayList attributeMessages = new ArrayList<>(attributes.size());
                    int size = attributes.size();
                    int index = 0;
                    while (index < size) {
                        Object o = attributes.get(index);
                        index++;
                        AttributeEntry entry = (AttributeEntry) o;
                        if (entry != null) {
                            String value = entry.value;
                            String key = entry.key;
                            // Parses as (key non-empty) or (value non-empty): an attribute is kept
                            // when at least one side has text; null entries and entries with both
                            // empty are dropped.
                            if (key != null && !key.isEmpty() || value != null && !value.isEmpty()) {
                                attributeMessages.add(StreamWriter.toAttribute(key, value));
                            }
                        }
                    }
                    headerMessage.attributes = (AttributeMessage[]) attributeMessages.toArray(new AttributeMessage[attributeMessages.size()]);
                }
                if (tags != null && !tags.isEmpty()) {
                    headerMessage.tags = (String[]) tags.toArray(new String[tags.size()]);
                }
                int headerSize = headerMessage.computeSerializedSize();
                headerMessage.cachedSize = headerSize;
                // The buffer is still the fresh 4096-byte one here, so this is the same fit test
                // used for entries and points.
                if (headerSize > 0 && 4096 < headerSize) {
                    buffer = new byte[headerSize];
                }
                MessageWriter.serialize(headerMessage, buffer, headerSize);
                // Header section: marker 1, then the byte length, then exactly headerSize bytes
                // from the start of the buffer.
                StreamWriter.writeVarint(stream, 1);
                StreamWriter.writeVarint(stream, headerSize);
                stream.write(buffer, 0, headerSize);
                if (cancelSignal != null && cancelSignal.isCancelled()) {
                    return;
                }
            }
            List entries = (List) bundle.entries;
            if (entries != null && !entries.isEmpty()) {
                StreamWriter.writeVarint(stream, 2);
                // The count includes null entries, each written as a zero length with no bytes, so
                // readers see count length-prefixed items.
                StreamWriter.writeVarint(stream, entries.size());
                Iterator iterator = entries.iterator();
                while (iterator.hasNext()) {
                    EntryRecord record = (EntryRecord) iterator.next();
                    if (record != null) {
                        // record.point is read without a null check, so a non-null record must
                        // carry a point.
                        DataPoint point = record.point;
                        // presenceBits marks which optional fields were set: 1 title, 2 detail, 4
                        // timestamp, 8 extra, 0x10 flags. Blank titles and details, timestamps of
                        // zero or below and zero flags stay unset.
                        EntryMessage entryMessage = new EntryMessage();
                        entryMessage.primary = point.primary;
                        entryMessage.secondary = point.secondary;
                        String title = record.title;
                        if (title != null) {
                            String trimmed = title.trim();
                            if (!trimmed.isEmpty()) {
                                entryMessage.title = trimmed;
                                entryMessage.presenceBits |= 1;
                            }
                        }
                        String detail = record.detail;
                        if (detail != null) {
                            String trimmed = detail.trim();
                            if (!trimmed.isEmpty()) {
                                entryMessage.detail = trimmed;
                                entryMessage.presenceBits |= 2;
                            }
                        }
                        long timestamp = point.timestamp;
                        if (timestamp > 0L) {
                            entryMessage.timestamp = timestamp;
                            entryMessage.presenceBits |= 4;
                        }
                        if (point.hasExtra()) {
                            entryMessage.extra = point.extra;
                            entryMessage.presenceBits |= 8;
                        }
                        byte flags = record.flags;
                        if (flags != 0) {
                            entryMessage.flags = flags;
                            entryMessage.presenceBits |= 0x10;
                        }
                        int entrySize = entryMessage.computeSerializedSize();
                        entryMessage.cachedSize = entrySize;
                        if (entrySize > 0 && buffer.length < entrySize) {
                            buffer = new byte[entrySize];
                        }
                        MessageWriter.serialize(entryMessage, buffer, entrySize);
                        StreamWriter.writeVarint(stream, entrySize);
                        stream.write(buffer, 0, entrySize);
                    } else {
                        StreamWriter.writeVarint(stream, 0);
                    }
                    // Cancellation is checked after each whole entry, so no entry is cut off
                    // partway.
                    if (cancelSignal != null && cancelSignal.isCancelled()) {
                        return;
                    }
                }
            }
            List groups = (List) bundle.groups;
            if (groups != null && !groups.isEmpty()) {
                StreamWriter.writeVarint(stream, 3);
                // Each group is written as its point count followed by that many length-prefixed
                // points; a null or empty group becomes a lone count of 0.
                StreamWriter.writeVarint(stream, groups.size());
                for (EntryGroup group : (List<EntryGroup>) groups) {
                    if (group != null) {
                        List points = group.points;
                        if (points != null && !points.isEmpty()) {
                            StreamWriter.writeVarint(stream, points.size());
                            Iterator iterator = points.iterator();
                            while (iterator.hasNext()) {
                                DataPoint point = (DataPoint) iterator.next();
                                if (point != null) {
                                    PointMessage pointMessage = new PointMessage();
                                    pointMessage.primary = point.primary;
                                    pointMessage.secondary = point.secondary;
                                    long timestamp = point.timestamp;
                                    if (timestamp > 0L) {
                                        pointMessage.timestamp = timestamp;
                                        // Points mark the timestamp with bit 1 and extra with bit
                                        // 2, unlike the bit layout of entries.
                                        pointMessage.presenceBits = 1;
                                    }
                                    if (point.hasExtra()) {
                                        pointMessage.extra = point.extra;
                                        pointMessage.presenceBits |= 2;
                                    }
                                    int pointSize = pointMessage.computeSerializedSize();
                                    pointMessage.cachedSize = pointSize;
                                    if (pointSize > 0 && buffer.length < pointSize) {
                                        buffer = new byte[pointSize];
                                    }
                                    MessageWriter.serialize(pointMessage, buffer, pointSize);
                                    StreamWriter.writeVarint(stream, pointSize);
                                    stream.write(buffer, 0, pointSize);
                                } else {
                                    StreamWriter.writeVarint(stream, 0);
                                }
                                if (cancelSignal != null && cancelSignal.isCancelled()) {
                                    return;
                                }
                            }
                            // continue skips the zero count below, which is only written for null
                            // or empty groups.
                            continue;
                        }
                    }
                    StreamWriter.writeVarint(stream, 0);
                }
            }
        }
    }

    /**
     * Size of a group field: its tag appears twice (start and end), plus the message body. (352 -
     * nlz * 9) >>> 6 is the varint length of a 32-bit value, 1 to 5 bytes. Example: field 20 gives
     * tag bits 160, 24 leading zeros, (352 - 216) >>> 6 = 2, so 4 bytes plus the body.
     */
    public static int sizeOfGroup(int fieldNumber, ProtoMessage message, ProtoSchema schema) {
        return (((352 - Integer.numberOfLeadingZeros(fieldNumber << 3) * 9) >>> 6) << 1) + message.getSerializedSize(schema);
    }

    /**
     * Appends obj2's unknown fields to obj's and stores the result back on obj. Nothing is added
     * when obj2 has none. When obj holds the shared EMPTY set, a new mutable set is built from
     * copies so EMPTY itself is never written; otherwise obj's set must be mutable, or
     * UnsupportedOperationException is thrown, and it grows in place.
     */
    public static void mergeUnknownFields(Object obj, Object obj2) {
        ProtoMessageBase message = (ProtoMessageBase) obj;
        UnknownFields unknownFields = message.unknownFields;
        UnknownFields otherFields = ((ProtoMessageBase) obj2).unknownFields;
        UnknownFields empty = UnknownFields.EMPTY;
        if (!empty.equals(otherFields)) {
            if (empty.equals(unknownFields)) {
                // obj contributes nothing here, so the combined arrays end up as copies of obj2's.
                int count = unknownFields.count + otherFields.count;
                int[] tags = Arrays.copyOf(unknownFields.tags, count);
                System.arraycopy(otherFields.tags, 0, tags, unknownFields.count, otherFields.count);
                Object[] objects = Arrays.copyOf(unknownFields.objects, count);
                System.arraycopy(otherFields.objects, 0, objects, unknownFields.count, otherFields.count);
                unknownFields = new UnknownFields(count, tags, objects, true);
            } else if (!otherFields.equals(empty)) {
                if (!unknownFields.isMutable) {
                    throw new UnsupportedOperationException();
                }
                int count = unknownFields.count + otherFields.count;
                unknownFields.ensureCapacity(count);
                System.arraycopy(otherFields.tags, 0, unknownFields.tags, unknownFields.count, otherFields.count);
                System.arraycopy(otherFields.objects, 0, unknownFields.objects, unknownFields.count, otherFields.count);
                // count is raised only after both copies, since they use the old count as the
                // write offset.
                unknownFields.count = count;
            }
        }
        message.unknownFields = unknownFields;
    }

    // Removes enum values the checker rejects and records them as unknown fields.
    public static Object filterUnknownEnumList(Object message, int fieldNumber, EnumValueList values, EnumChecker checker, Object unknownFields) {
        // Without a checker nothing is rejected and the list is left as is.
        if (checker == null) {
            return unknownFields;
        }
        if (values != null) {
            int size = values.size();
            int kept = 0;
            // Compacts in place: accepted values slide down to index kept in their original order,
            // and rejected ones go to unknown fields. Example: [1, 9, 2] with 9 rejected keeps 1,
            // records 9, moves 2 to index 1, then clears the tail, leaving [1, 2].
            for (int index = 0; index < size; index++) {
                Integer boxed = (Integer) values.get(index);
                int value = boxed;
                if (checker.isInRange(value)) {
                    if (index != kept) {
                        values.set(kept, boxed);
                    }
                    kept++;
                } else {
                    unknownFields = storeUnknownEnum(message, fieldNumber, value, unknownFields);
                }
            }
            // One range clear at the end instead of removing elements one by one inside the loop.
            if (kept != size) {
                values.subList(kept, size).clear();
            }
            return unknownFields;
        }
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            int value = (Integer) iterator.next();
            if (!checker.isInRange(value)) {
                unknownFields = storeUnknownEnum(message, fieldNumber, value, unknownFields);
                iterator.remove();
            }
        }
        return unknownFields;
    }

    /**
     * Records a rejected enum value as a varint unknown field, creating the message's
     * unknown-field set through UnknownFieldsHelper on first use. The tag is fieldNumber << 3,
     * wire type 0. The int widens to long with its sign, so -1 is stored as -1L.
     */
    public static Object storeUnknownEnum(Object message, int fieldNumber, int value, Object unknownFields) {
        if (unknownFields == null) {
            unknownFields = UnknownFieldsHelper.mutableFor(message);
        }
        long longValue = value;
        ((UnknownFields) unknownFields).storeField(fieldNumber << 3, longValue);
        return unknownFields;
    }

    /**
     * Reverses ZigZag encoding: even inputs give non-negative values and odd ones negative.
     * Examples: 4 gives 2, 3 gives 1 ^ -1 = -2, 1 gives -1.
     */
    public static int decodeZigZag32(int i) {
        return i >>> 1 ^ -(i & 1);
    }

    /**
     * Writes a repeated bool field. Null or empty writes nothing. With z set the list is packed:
     * one tag with wire type 2, the payload length, then raw 0 or 1 bytes; otherwise each value
     * gets its own tag. The write list methods below follow this same shape.
     */
    public static void writeBoolList(int i, List list, CommentBlock commentBlock, boolean z) throws IOException {
        if (list == null || list.isEmpty()) {
            return;
        }
        ByteSink byteSink = (ByteSink) commentBlock.output;
        if (z) {
            byteSink.writeTag(i, 2);
            int i2 = 0;
            // The length must precede the payload, so a separate pass counts one byte per element
            // before any value is written.
            for (int i3 = 0; i3 < list.size(); i3++) {
                ((Boolean) list.get(i3)).booleanValue();
                i2++;
            }
            byteSink.writeUInt32NoTag(i2);
            for (int i4 = 0; i4 < list.size(); i4++) {
                byteSink.writeRawByte(((Boolean) list.get(i4)).booleanValue() ? (byte) 1 : (byte) 0);
            }
            return;
        }
        for (int i5 = 0; i5 < list.size(); i5++) {
            byteSink.writeBool(i, (Boolean) list.get(i5));
        }
    }

    /**
     * Doubles go out as raw 64-bit bit patterns, 8 bytes each, so the packed length is 8 times the
     * count: 3 values give 24.
     */
    public static void writeDoubleList(int i, List list, CommentBlock commentBlock, boolean z) throws IOException {
        if (list == null || list.isEmpty()) {
            return;
        }
        ByteSink byteSink = (ByteSink) commentBlock.output;
        if (z) {
            byteSink.writeTag(i, 2);
            int i2 = 0;
            for (int i3 = 0; i3 < list.size(); i3++) {
                ((Double) list.get(i3)).doubleValue();
                i2 += 8;
            }
            byteSink.writeUInt32NoTag(i2);
            for (int i4 = 0; i4 < list.size(); i4++) {
                byteSink.writeFixed64NoTag(Double.doubleToRawLongBits(((Double) list.get(i4)).doubleValue()));
            }
            return;
        }
        for (int i5 = 0; i5 < list.size(); i5++) {
            // The 64-bit writers take the value first and the field number second, unlike the
            // 32-bit ones.
            byteSink.writeFixed64(Double.doubleToRawLongBits(((Double) list.get(i5)).doubleValue()), i);
        }
    }

    /**
     * Fixed 32-bit values, 4 bytes each. A PackedIntList is read through getInt without unboxing;
     * any other list must hold Integer objects.
     */
    public static void writeFixed32List(int i, List list, CommentBlock commentBlock, boolean z) throws IOException {
        if (list == null || list.isEmpty()) {
            return;
        }
        ByteSink byteSink = (ByteSink) commentBlock.output;
        if (list instanceof PackedIntList) {
            PackedIntList intList = (PackedIntList) list;
            if (z) {
                byteSink.writeTag(i, 2);
                int i2 = 0;
                for (int i3 = 0; i3 < intList.size; i3++) {
                    intList.getInt(i3);
                    i2 += 4;
                }
                byteSink.writeUInt32NoTag(i2);
                for (int i4 = 0; i4 < intList.size; i4++) {
                    byteSink.writeFixed32NoTag(intList.getInt(i4));
                }
                return;
            }
            for (int i5 = 0; i5 < intList.size; i5++) {
                byteSink.writeFixed32(i, intList.getInt(i5));
            }
            return;
        }
        if (z) {
            byteSink.writeTag(i, 2);
            int i6 = 0;
            for (int i7 = 0; i7 < list.size(); i7++) {
                ((Integer) list.get(i7)).intValue();
                i6 += 4;
            }
            byteSink.writeUInt32NoTag(i6);
            for (int i8 = 0; i8 < list.size(); i8++) {
                byteSink.writeFixed32NoTag(((Integer) list.get(i8)).intValue());
            }
            return;
        }
        for (int i9 = 0; i9 < list.size(); i9++) {
            byteSink.writeFixed32(i, ((Integer) list.get(i9)).intValue());
        }
    }

    /**
     * Same layout for fixed 64-bit values, 8 bytes each, with a PackedLongList read through
     * getLong.
     */
    public static void writeFixed64Values(int i, List list, CommentBlock commentBlock, boolean z) throws IOException {
        if (list == null || list.isEmpty()) {
            return;
        }
        ByteSink byteSink = (ByteSink) commentBlock.output;
        if (list instanceof PackedLongList) {
            PackedLongList longList = (PackedLongList) list;
            if (z) {
                byteSink.writeTag(i, 2);
                int i2 = 0;
                for (int i3 = 0; i3 < longList.size; i3++) {
                    longList.getLong(i3);
                    i2 += 8;
                }
                byteSink.writeUInt32NoTag(i2);
                for (int i4 = 0; i4 < longList.size; i4++) {
                    byteSink.writeFixed64NoTag(longList.getLong(i4));
                }
                return;
            }
            for (int i5 = 0; i5 < longList.size; i5++) {
                byteSink.writeFixed64(longList.getLong(i5), i);
            }
            return;
        }
        if (z) {
            byteSink.writeTag(i, 2);
            int i6 = 0;
            for (int i7 = 0; i7 < list.size(); i7++) {
                ((Long) list.get(i7)).longValue();
                i6 += 8;
            }
            byteSink.writeUInt32NoTag(i6);
            for (int i8 = 0; i8 < list.size(); i8++) {
                byteSink.writeFixed64NoTag(((Long) list.get(i8)).longValue());
            }
            return;
        }
        for (int i9 = 0; i9 < list.size(); i9++) {
            byteSink.writeFixed64(((Long) list.get(i9)).longValue(), i);
        }
    }

    /**
     * Identical output to writeFixed64Values: signed and unsigned fixed 64-bit values share the
     * same 8-byte pattern.
     */
    public static void writeSFixed64List(int i, List list, CommentBlock commentBlock, boolean z) throws IOException {
        if (list == null || list.isEmpty()) {
            return;
        }
        ByteSink byteSink = (ByteSink) commentBlock.output;
        if (list instanceof PackedLongList) {
            PackedLongList longList = (PackedLongList) list;
            if (z) {
                byteSink.writeTag(i, 2);
                int i2 = 0;
                for (int i3 = 0; i3 < longList.size; i3++) {
                    longList.getLong(i3);
                    i2 += 8;
                }
                byteSink.writeUInt32NoTag(i2);
                for (int i4 = 0; i4 < longList.size; i4++) {
                    byteSink.writeFixed64NoTag(longList.getLong(i4));
                }
                return;
            }
            for (int i5 = 0; i5 < longList.size; i5++) {
                byteSink.writeFixed64(longList.getLong(i5), i);
            }
            return;
        }
        if (z) {
            byteSink.writeTag(i, 2);
            int i6 = 0;
            for (int i7 = 0; i7 < list.size(); i7++) {
                ((Long) list.get(i7)).longValue();
                i6 += 8;
            }
            byteSink.writeUInt32NoTag(i6);
            for (int i8 = 0; i8 < list.size(); i8++) {
                byteSink.writeFixed64NoTag(((Long) list.get(i8)).longValue());
            }
            return;
        }
        for (int i9 = 0; i9 < list.size(); i9++) {
            byteSink.writeFixed64(((Long) list.get(i9)).longValue(), i);
        }
    }

    /**
     * Floats go out as raw 32-bit bit patterns, 4 bytes each.
     */
    public static void writeFloats(int i, List list, CommentBlock commentBlock, boolean z) throws IOException {
        if (list == null || list.isEmpty()) {
            return;
        }
        ByteSink byteSink = (ByteSink) commentBlock.output;
        if (z) {
            byteSink.writeTag(i, 2);
            int i2 = 0;
            for (int i3 = 0; i3 < list.size(); i3++) {
                ((Float) list.get(i3)).floatValue();
                i2 += 4;
            }
            byteSink.writeUInt32NoTag(i2);
            for (int i4 = 0; i4 < list.size(); i4++) {
                byteSink.writeFixed32NoTag(Float.floatToRawIntBits(((Float) list.get(i4)).floatValue()));
            }
            return;
        }
        for (int i5 = 0; i5 < list.size(); i5++) {
            byteSink.writeFixed32(i, Float.floatToRawIntBits(((Float) list.get(i5)).floatValue()));
        }
    }

    /**
     * int64 values are written through the UInt64 writers as varints of their two's-complement
     * bits. (640 - nlz * 9) >>> 6 is the 64-bit varint length, 1 to 10 bytes: 0 gives 1, 300 gives
     * 2, any negative value gives 10.
     */
    public static void writeInt64List(int i, List list, CommentBlock commentBlock, boolean z) throws IOException {
        if (list == null || list.isEmpty()) {
            return;
        }
        ByteSink byteSink = (ByteSink) commentBlock.output;
        if (list instanceof PackedLongList) {
            PackedLongList longList = (PackedLongList) list;
            if (z) {
                byteSink.writeTag(i, 2);
                int i2 = 0;
                for (int i3 = 0; i3 < longList.size; i3++) {
                    i2 += (640 - Long.numberOfLeadingZeros(longList.getLong(i3)) * 9) >>> 6;
                }
                byteSink.writeUInt32NoTag(i2);
                for (int i4 = 0; i4 < longList.size; i4++) {
                    byteSink.writeUInt64NoTag(longList.getLong(i4));
                }
                return;
            }
            for (int i5 = 0; i5 < longList.size; i5++) {
                byteSink.writeUInt64(longList.getLong(i5), i);
            }
            return;
        }
        if (z) {
            byteSink.writeTag(i, 2);
            int i6 = 0;
            for (int i7 = 0; i7 < list.size(); i7++) {
                i6 += (640 - Long.numberOfLeadingZeros(((Long) list.get(i7)).longValue()) * 9) >>> 6;
            }
            byteSink.writeUInt32NoTag(i6);
            for (int i8 = 0; i8 < list.size(); i8++) {
                byteSink.writeUInt64NoTag(((Long) list.get(i8)).longValue());
            }
            return;
        }
        for (int i9 = 0; i9 < list.size(); i9++) {
            byteSink.writeUInt64(((Long) list.get(i9)).longValue(), i);
        }
    }

    /**
     * Same encoding and output as writeInt64List.
     */
    public static void writeInt64Values(int i, List list, CommentBlock commentBlock, boolean z) throws IOException {
        if (list == null || list.isEmpty()) {
            return;
        }
        ByteSink byteSink = (ByteSink) commentBlock.output;
        if (list instanceof PackedLongList) {
            PackedLongList longList = (PackedLongList) list;
            if (z) {
                byteSink.writeTag(i, 2);
                int i2 = 0;
                for (int i3 = 0; i3 < longList.size; i3++) {
                    i2 += (640 - Long.numberOfLeadingZeros(longList.getLong(i3)) * 9) >>> 6;
                }
                byteSink.writeUInt32NoTag(i2);
                for (int i4 = 0; i4 < longList.size; i4++) {
                    byteSink.writeUInt64NoTag(longList.getLong(i4));
                }
                return;
            }
            for (int i5 = 0; i5 < longList.size; i5++) {
                byteSink.writeUInt64(longList.getLong(i5), i);
            }
            return;
        }
        if (z) {
            byteSink.writeTag(i, 2);
            int i6 = 0;
            for (int i7 = 0; i7 < list.size(); i7++) {
                i6 += (640 - Long.numberOfLeadingZeros(((Long) list.get(i7)).longValue()) * 9) >>> 6;
            }
            byteSink.writeUInt32NoTag(i6);
            for (int i8 = 0; i8 < list.size(); i8++) {
                byteSink.writeUInt64NoTag(((Long) list.get(i8)).longValue());
            }
            return;
        }
        for (int i9 = 0; i9 < list.size(); i9++) {
            byteSink.writeUInt64(((Long) list.get(i9)).longValue(), i);
        }
    }

    /**
     * int32 values are widened to long before sizing, so a negative value is sized at 10 bytes;
     * for example -1 counts 10 while 1 counts 1.
     */
    public static void writeInt32List(int i, List list, CommentBlock commentBlock, boolean z) throws IOException {
        if (list == null || list.isEmpty()) {
            return;
        }
        ByteSink byteSink = (ByteSink) commentBlock.output;
        if (list instanceof PackedIntList) {
            PackedIntList intList = (PackedIntList) list;
            if (z) {
                byteSink.writeTag(i, 2);
                int i2 = 0;
                for (int i3 = 0; i3 < intList.size; i3++) {
                    i2 += (640 - Long.numberOfLeadingZeros(intList.getInt(i3)) * 9) >>> 6;
                }
                byteSink.writeUInt32NoTag(i2);
                for (int i4 = 0; i4 < intList.size; i4++) {
                    byteSink.writeInt32NoTag(intList.getInt(i4));
                }
                return;
            }
            for (int i5 = 0; i5 < intList.size; i5++) {
                byteSink.writeInt32(i, intList.getInt(i5));
            }
            return;
        }
        if (z) {
            byteSink.writeTag(i, 2);
            int i6 = 0;
            for (int i7 = 0; i7 < list.size(); i7++) {
                i6 += (640 - Long.numberOfLeadingZeros(((Integer) list.get(i7)).intValue()) * 9) >>> 6;
            }
            byteSink.writeUInt32NoTag(i6);
            for (int i8 = 0; i8 < list.size(); i8++) {
                byteSink.writeInt32NoTag(((Integer) list.get(i8)).intValue());
            }
            return;
        }
        for (int i9 = 0; i9 < list.size(); i9++) {
            byteSink.writeInt32(i, ((Integer) list.get(i9)).intValue());
        }
    }

    /**
     * Same output as writeInt32List.
     */
    public static void writeInt32Values(int i, List list, CommentBlock commentBlock, boolean z) throws IOException {
        if (list == null || list.isEmpty()) {
            return;
        }
        ByteSink byteSink = (ByteSink) commentBlock.output;
        if (list instanceof PackedIntList) {
            PackedIntList intList = (PackedIntList) list;
            if (z) {
                byteSink.writeTag(i, 2);
                int i2 = 0;
                for (int i3 = 0; i3 < intList.size; i3++) {
                    i2 += (640 - Long.numberOfLeadingZeros(intList.getInt(i3)) * 9) >>> 6;
                }
                byteSink.writeUInt32NoTag(i2);
                for (int i4 = 0; i4 < intList.size; i4++) {
                    byteSink.writeInt32NoTag(intList.getInt(i4));
                }
                return;
            }
            for (int i5 = 0; i5 < intList.size; i5++) {
                byteSink.writeInt32(i, intList.getInt(i5));
            }
            return;
        }
        if (z) {
            byteSink.writeTag(i, 2);
            int i6 = 0;
            for (int i7 = 0; i7 < list.size(); i7++) {
                i6 += (640 - Long.numberOfLeadingZeros(((Integer) list.get(i7)).intValue()) * 9) >>> 6;
            }
            byteSink.writeUInt32NoTag(i6);
            for (int i8 = 0; i8 < list.size(); i8++) {
                byteSink.writeInt32NoTag(((Integer) list.get(i8)).intValue());
            }
            return;
        }
        for (int i9 = 0; i9 < list.size(); i9++) {
            byteSink.writeInt32(i, ((Integer) list.get(i9)).intValue());
        }
    }

    /**
     * Same output as writeFixed32List: signed and unsigned fixed 32-bit values share the same 4
     * bytes.
     */
    public static void writeSFixed32List(int i, List list, CommentBlock commentBlock, boolean z) throws IOException {
        if (list == null || list.isEmpty()) {
            return;
        }
        ByteSink byteSink = (ByteSink) commentBlock.output;
        if (list instanceof PackedIntList) {
            PackedIntList intList = (PackedIntList) list;
            if (z) {
                byteSink.writeTag(i, 2);
                int i2 = 0;
                for (int i3 = 0; i3 < intList.size; i3++) {
                    intList.getInt(i3);
                    i2 += 4;
                }
                byteSink.writeUInt32NoTag(i2);
                for (int i4 = 0; i4 < intList.size; i4++) {
                    byteSink.writeFixed32NoTag(intList.getInt(i4));
                }
                return;
            }
            for (int i5 = 0; i5 < intList.size; i5++) {
                byteSink.writeFixed32(i, intList.getInt(i5));
            }
            return;
        }
        if (z) {
            byteSink.writeTag(i, 2);
            int i6 = 0;
            for (int i7 = 0; i7 < list.size(); i7++) {
                ((Integer) list.get(i7)).intValue();
                i6 += 4;
            }
            byteSink.writeUInt32NoTag(i6);
            for (int i8 = 0; i8 < list.size(); i8++) {
                byteSink.writeFixed32NoTag(((Integer) list.get(i8)).intValue());
            }
            return;
        }
        for (int i9 = 0; i9 < list.size(); i9++) {
            byteSink.writeFixed32(i, ((Integer) list.get(i9)).intValue());
        }
    }

    /**
     * sint32 values are ZigZag-encoded before writing: (d >> 31) ^ (d << 1) maps 0, -1, 1, -2 to
     * 0, 1, 2, 3, so small negatives stay short. The size pass feeds the encoded value to
     * ProtoOutput.leadingZeroTerm with the constants of the inline 32-bit formula.
     */
    public static void writeSInt32List(int i, List list, CommentBlock commentBlock, boolean z) throws IOException {
        if (list == null || list.isEmpty()) {
            return;
        }
        ByteSink byteSink = (ByteSink) commentBlock.output;
        if (list instanceof PackedIntList) {
            PackedIntList intList = (PackedIntList) list;
            if (z) {
                byteSink.writeTag(i, 2);
                int i2 = 0;
                for (int i3 = 0; i3 < intList.size; i3++) {
                    int d = intList.getInt(i3);
                    i2 += ProtoOutput.leadingZeroTerm((d >> 31) ^ (d << 1), 9, 352) >>> 6;
                }
                byteSink.writeUInt32NoTag(i2);
                for (int i4 = 0; i4 < intList.size; i4++) {
                    int d2 = intList.getInt(i4);
                    byteSink.writeUInt32NoTag((d2 >> 31) ^ (d2 << 1));
                }
                return;
            }
            for (int i5 = 0; i5 < intList.size; i5++) {
                int d3 = intList.getInt(i5);
                byteSink.writeUInt32(i, (d3 >> 31) ^ (d3 << 1));
            }
            return;
        }
        if (z) {
            byteSink.writeTag(i, 2);
            int i6 = 0;
            for (int i7 = 0; i7 < list.size(); i7++) {
                int intValue = ((Integer) list.get(i7)).intValue();
                i6 += ProtoOutput.leadingZeroTerm((intValue >> 31) ^ (intValue << 1), 9, 352) >>> 6;
            }
            byteSink.writeUInt32NoTag(i6);
            for (int i8 = 0; i8 < list.size(); i8++) {
                int intValue2 = ((Integer) list.get(i8)).intValue();
                byteSink.writeUInt32NoTag((intValue2 >> 31) ^ (intValue2 << 1));
            }
            return;
        }
        for (int i9 = 0; i9 < list.size(); i9++) {
            int intValue3 = ((Integer) list.get(i9)).intValue();
            byteSink.writeUInt32(i, (intValue3 >> 31) ^ (intValue3 << 1));
        }
    }

    /**
     * sint64 uses the 64-bit ZigZag form; the size pass writes the XOR operands in the other
     * order, which gives the same value.
     */
    public static void writeSInt64List(int i, List list, CommentBlock commentBlock, boolean z) throws IOException {
        if (list == null || list.isEmpty()) {
            return;
        }
        ByteSink byteSink = (ByteSink) commentBlock.output;
        if (list instanceof PackedLongList) {
            PackedLongList longList = (PackedLongList) list;
            if (z) {
                byteSink.writeTag(i, 2);
                int i2 = 0;
                for (int i3 = 0; i3 < longList.size; i3++) {
                    long c = longList.getLong(i3);
                    i2 += (640 - Long.numberOfLeadingZeros((c << 1) ^ (c >> 63)) * 9) >>> 6;
                }
                byteSink.writeUInt32NoTag(i2);
                for (int i4 = 0; i4 < longList.size; i4++) {
                    long c2 = longList.getLong(i4);
                    byteSink.writeUInt64NoTag((c2 >> 63) ^ (c2 << 1));
                }
                return;
            }
            for (int i5 = 0; i5 < longList.size; i5++) {
                long c3 = longList.getLong(i5);
                byteSink.writeUInt64((c3 >> 63) ^ (c3 << 1), i);
            }
            return;
        }
        if (z) {
            byteSink.writeTag(i, 2);
            int i6 = 0;
            for (int i7 = 0; i7 < list.size(); i7++) {
                long longValue = ((Long) list.get(i7)).longValue();
                i6 += (640 - Long.numberOfLeadingZeros((longValue << 1) ^ (longValue >> 63)) * 9) >>> 6;
            }
            byteSink.writeUInt32NoTag(i6);
            for (int i8 = 0; i8 < list.size(); i8++) {
                long longValue2 = ((Long) list.get(i8)).longValue();
                byteSink.writeUInt64NoTag((longValue2 >> 63) ^ (longValue2 << 1));
            }
            return;
        }
        for (int i9 = 0; i9 < list.size(); i9++) {
            long longValue3 = ((Long) list.get(i9)).longValue();
            byteSink.writeUInt64((longValue3 >> 63) ^ (longValue3 << 1), i);
        }
    }

    /**
     * uint32 values are sized with the 32-bit formula, so the int is treated as unsigned: -1 takes
     * 5 bytes here against 10 as int32.
     */
    public static void writeUInt32List(int i, List list, CommentBlock commentBlock, boolean z) throws IOException {
        if (list == null || list.isEmpty()) {
            return;
        }
        ByteSink byteSink = (ByteSink) commentBlock.output;
        if (list instanceof PackedIntList) {
            PackedIntList intList = (PackedIntList) list;
            if (z) {
                byteSink.writeTag(i, 2);
                int i2 = 0;
                for (int i3 = 0; i3 < intList.size; i3++) {
                    i2 += (352 - Integer.numberOfLeadingZeros(intList.getInt(i3)) * 9) >>> 6;
                }
                byteSink.writeUInt32NoTag(i2);
                for (int i4 = 0; i4 < intList.size; i4++) {
                    byteSink.writeUInt32NoTag(intList.getInt(i4));
                }
                return;
            }
            for (int i5 = 0; i5 < intList.size; i5++) {
                byteSink.writeUInt32(i, intList.getInt(i5));
            }
            return;
        }
        if (z) {
            byteSink.writeTag(i, 2);
            int i6 = 0;
            for (int i7 = 0; i7 < list.size(); i7++) {
                i6 += (352 - Integer.numberOfLeadingZeros(((Integer) list.get(i7)).intValue()) * 9) >>> 6;
            }
            byteSink.writeUInt32NoTag(i6);
            for (int i8 = 0; i8 < list.size(); i8++) {
                byteSink.writeUInt32NoTag(((Integer) list.get(i8)).intValue());
            }
            return;
        }
        for (int i9 = 0; i9 < list.size(); i9++) {
            byteSink.writeUInt32(i, ((Integer) list.get(i9)).intValue());
        }
    }

    /**
     * Payload size of an int32 list without tag or length prefix, the same sum writeInt32List
     * computes for its packed length; an empty list gives 0.
     */
    public static int sizeOfInt32List(List list) {
        int size = list.size();
        if (size == 0) {
            return 0;
        }
        if (list instanceof PackedIntList) {
            PackedIntList intList = (PackedIntList) list;
            int i = 0;
            for (int i2 = 0; i2 < size; i2++) {
                i += (640 - Long.numberOfLeadingZeros(intList.getInt(i2)) * 9) >>> 6;
            }
            return i;
        }
        int i3 = 0;
        for (int i4 = 0; i4 < size; i4++) {
            i3 += (640 - Long.numberOfLeadingZeros(((Integer) list.get(i4)).intValue()) * 9) >>> 6;
        }
        return i3;
    }

    /**
     * Same result as sizeOfInt32List.
     */
    public static int sizeOfInt32Values(List list) {
        int size = list.size();
        if (size == 0) {
            return 0;
        }
        if (list instanceof PackedIntList) {
            PackedIntList intList = (PackedIntList) list;
            int i = 0;
            for (int i2 = 0; i2 < size; i2++) {
                i += (640 - Long.numberOfLeadingZeros(intList.getInt(i2)) * 9) >>> 6;
            }
            return i;
        }
        int i3 = 0;
        for (int i4 = 0; i4 < size; i4++) {
            i3 += (640 - Long.numberOfLeadingZeros(((Integer) list.get(i4)).intValue()) * 9) >>> 6;
        }
        return i3;
    }

    /**
     * Varint payload size of an int64 list; for example [0, 300, -1] gives 1 + 2 + 10 = 13.
     */
    public static int sizeOfInt64List(List list) {
        int size = list.size();
        if (size == 0) {
            return 0;
        }
        if (list instanceof PackedLongList) {
            PackedLongList longList = (PackedLongList) list;
            int i = 0;
            for (int i2 = 0; i2 < size; i2++) {
                i += (640 - Long.numberOfLeadingZeros(longList.getLong(i2)) * 9) >>> 6;
            }
            return i;
        }
        int i3 = 0;
        for (int i4 = 0; i4 < size; i4++) {
            i3 += (640 - Long.numberOfLeadingZeros(((Long) list.get(i4)).longValue()) * 9) >>> 6;
        }
        return i3;
    }

    /**
     * Same result as sizeOfInt64List.
     */
    public static int sizeOfInt64Values(List list) {
        int size = list.size();
        if (size == 0) {
            return 0;
        }
        if (list instanceof PackedLongList) {
            PackedLongList longList = (PackedLongList) list;
            int i = 0;
            for (int i2 = 0; i2 < size; i2++) {
                i += (640 - Long.numberOfLeadingZeros(longList.getLong(i2)) * 9) >>> 6;
            }
            return i;
        }
        int i3 = 0;
        for (int i4 = 0; i4 < size; i4++) {
            i3 += (640 - Long.numberOfLeadingZeros(((Long) list.get(i4)).longValue()) * 9) >>> 6;
        }
        return i3;
    }

    /**
     * Payload size of a sint32 list, each value sized after ZigZag encoding as writeSInt32List
     * does.
     */
    public static int sizeOfSInt32List(List list) {
        int size = list.size();
        if (size == 0) {
            return 0;
        }
        if (list instanceof PackedIntList) {
            PackedIntList intList = (PackedIntList) list;
            int i = 0;
            for (int i2 = 0; i2 < size; i2++) {
                int d = intList.getInt(i2);
                i += ProtoOutput.leadingZeroTerm((d >> 31) ^ (d << 1), 9, 352) >>> 6;
            }
            return i;
        }
        int i3 = 0;
        for (int i4 = 0; i4 < size; i4++) {
            int intValue = ((Integer) list.get(i4)).intValue();
            i3 += ProtoOutput.leadingZeroTerm((intValue >> 31) ^ (intValue << 1), 9, 352) >>> 6;
        }
        return i3;
    }

    /**
     * Payload size of a sint64 list after ZigZag encoding; for example -1 encodes to 1 and takes 1
     * byte.
     */
    public static int sizeOfSInt64List(List list) {
        int size = list.size();
        if (size == 0) {
            return 0;
        }
        if (list instanceof PackedLongList) {
            PackedLongList longList = (PackedLongList) list;
            int i = 0;
            for (int i2 = 0; i2 < size; i2++) {
                long c = longList.getLong(i2);
                i += (640 - Long.numberOfLeadingZeros((c << 1) ^ (c >> 63)) * 9) >>> 6;
            }
            return i;
        }
        int i3 = 0;
        for (int i4 = 0; i4 < size; i4++) {
            long longValue = ((Long) list.get(i4)).longValue();
            i3 += (640 - Long.numberOfLeadingZeros((longValue << 1) ^ (longValue >> 63)) * 9) >>> 6;
        }
        return i3;
    }

    /**
     * Unpacked size of a fixed32 list: every element pays its own tag plus 4 bytes, and only the
     * count matters. With a one-byte tag and 3 elements the result is 15.
     */
    public static int sizeOfTaggedFixed32List(List list, int i) {
        int size = list.size();
        if (size == 0) {
            return 0;
        }
        return ((ProtoOutput.leadingZeroTerm(i << 3, 9, 352) >>> 6) + 4) * size;
    }

    /**
     * Unpacked fixed64 size: tag plus 8 bytes per element, so a one-byte tag and 2 elements give
     * 18.
     */
    public static int sizeOfTaggedFixed64List(List list, int i) {
        int size = list.size();
        if (size == 0) {
            return 0;
        }
        return ((ProtoOutput.leadingZeroTerm(i << 3, 9, 352) >>> 6) + 8) * size;
    }

    /**
     * Payload size of a uint32 list using the 32-bit varint length, so each value takes 1 to 5
     * bytes.
     */
    public static int sizeOfUInt32List(List list) {
        int size = list.size();
        if (size == 0) {
            return 0;
        }
        if (list instanceof PackedIntList) {
            PackedIntList intList = (PackedIntList) list;
            int i = 0;
            for (int i2 = 0; i2 < size; i2++) {
                i += (352 - Integer.numberOfLeadingZeros(intList.getInt(i2)) * 9) >>> 6;
            }
            return i;
        }
        int i3 = 0;
        for (int i4 = 0; i4 < size; i4++) {
            i3 += (352 - Integer.numberOfLeadingZeros(((Integer) list.get(i4)).intValue()) * 9) >>> 6;
        }
        return i3;
    }
}
