/*
 * Holds a type tag and three untyped public slots, `first`, `second` and `third`, and serves many
 * unrelated jobs from them. Each constructor sets the tag and fills the slots with its own mix of
 * objects, and each method casts the slots to the types it expects. A method therefore works only
 * on an instance built the matching way: the cue methods need the `ArrayList` constructor, the
 * attribute readers need `fromAttributes`, and the info-view methods need a container, an item
 * list and a themed context. Only `accept3` and `toString` read the tag to choose their behavior.
 * Some methods rewrite slots as they run, so the order of calls matters.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.work.OverwritingInputMerger;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;

public final class SharedIdentityHolder implements AppSetIdSource, ValueSupplier, SegmentIndex, ConnectionListener, ValueListener2, PageLoadListener, ResultSupplier, AsyncLoader
{

    /**
     * Sets only the type tag and leaves all three slots null.
     */
    public SharedIdentityHolder(byte i, boolean isFromDisk)
    {
        type = i;
    }

    /**
     * Sets the tag and leaves all three slots null.
     */
    public SharedIdentityHolder(byte i, byte j)
    {
        type = i;
        Object obj = null;
        first = obj;
        second = obj;
        third = obj;
    }

    /**
     * Two-slot form with `third` left null. `fromAttributes` uses it with a `Context` and a
     * `TypedArray`, which the attribute readers later cast back.
     */
    public SharedIdentityHolder(Object obj, Object obj1, byte b)
    {
        type = b;

        first = obj;
        second = obj1;
    }

    /**
     * Stores the three values in argument order.
     */
    public SharedIdentityHolder(Object obj, Object obj1, Object obj2, byte i)
    {
        type = i;

        first = obj;
        this.second = obj1;
        this.third = obj2;
    }

    /**
     * Stores the values in rotated order: `obj1` goes to `first`, `obj2` to `second` and `obj` to
     * `third`. The trailing flag only selects this overload.
     */
    public SharedIdentityHolder(Object obj, Object obj1, Object obj2, byte i, boolean flag)
    {
        type = i;
        first = obj1;
        second = obj2;
        third = obj;
    }

    /**
     * Tag 16 gets three separate mutable lists, which `insertSorted` grows in step. Every other
     * tag makes `first` and `second` share one immutable empty list and leaves `third` null.
     */
    public SharedIdentityHolder(byte i)
    {
        type = i;
        switch (i)
        {
        case 16: // '\020'
            first = new ArrayList();
            this.second = new ArrayList();
            third = new ArrayList();
            break;
        default:
            this.second = first = Collections.EMPTY_LIST;
            break;
        }
    }

    /**
     * Tag 0. `first` holds the context, `second` a one-thread scheduler and `third` a one-thread
     * executor that `getAppSetIdInfo` queues lookups on.
     */
    public SharedIdentityHolder(Context context)
    {
        type = 0;
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        second = service;
        third = Executors.newSingleThreadExecutor();
        first = context;
        // Runs once right away, then once a day.
        service.scheduleAtFixedRate(new VolumeTask(this, (byte) 25), 0L, 86400L, TimeUnit.SECONDS);
    }

    /**
     * Keeps only the service supplier, the request and the reporter, which `sendPreconnect` reads
     * from `first`, `second` and `third`. The other arguments are not stored.
     */
    public SharedIdentityHolder(Context context, AdExecutor executor, AdExecutor backgroundExecutor, ValueSupplier service, PreconnectRequest request, AdSettings settings, EventReporter reporter)
    {
        type = 22;
        first = service;
        this.second = request;
        third = reporter;
    }

    /**
     * Tag 11. `third` starts with a fresh `LocationState`, and the context and location manager
     * fill the other two slots.
     */
    public SharedIdentityHolder(Context context, LocationManager locationManager)
    {
        type = 11;
        third = new LocationState();
        first = context;
        this.second = locationManager;
    }

    /**
     * Tag 7, read later by `buildWorkRequest`. `first` is a random id, `second` a work spec keyed
     * by that id's string and the worker class name, and `third` a tag set that starts with that
     * class name.
     */
    public SharedIdentityHolder(Class class1)
    {
        type = 7;
        HashSet hashset = new HashSet();
        third = hashset;
        first = UUID.randomUUID();
        second = new WorkSpecData(((UUID)first).toString(), class1.getName());
        hashset.add(class1.getName());
        ((WorkSpecData)second).inputMergerClassName = OverwritingInputMerger.class.getName();
    }

    /**
     * Tag 15. `first` is the format list, and `second` is an empty writer array of the same length
     * that `createTracks` fills. `third` is a reader that `handleFrame` feeds, wrapped around a
     * holder that points back to this instance.
     */
    public SharedIdentityHolder(List list)
    {
        type = (byte)15;

        first = list;
        second = new TrackWriter[list.size()];
        third = new UserDataReader(new TaggedHolder(this, (byte)16));
        ((UserDataReader)third).configure(3);
    }

    /**
     * Tag 25. `fetchWithCache` reads the model from `first` and the executor from `second`;
     * `third` gets its own keyed cache.
     */
    public SharedIdentityHolder(CacheModel model, AdExecutor executor)
    {
        type = (byte)25;
        first = model;
        second = executor;
        third = new KeyedCache((byte)15);
    }

    /**
     * Tag 27. `second` and `third` start as the same list node, and `toString` walks the chain
     * from `second` onward. `first` is the name printed before the brace.
     */
    public SharedIdentityHolder(String s)
    {
        type = 27;
        third = new ListBuilder((byte) 16);
        second = third;
        first = s;
    }

    public SharedIdentityHolder(ArrayList arraylist)
    {
        type = (byte)14;

        // Copies the cues into an unmodifiable list, so later changes to the caller's list do not
        // reach this instance.
        first = Collections.unmodifiableList(new ArrayList(arraylist));
        // Interleaves the times per cue: slot 2i holds the start and 2i+1 the end. For cues [0,5)
        // and [2,3) this gives {0, 5, 2, 3}.
        second = new long[arraylist.size() << 1];
        for (int i = 0; i < arraylist.size(); i++)
        {
            CueEntry entry = (CueEntry)arraylist.get(i);
            ((long[])second)[i << 1] = entry.startTime;
            ((long[])second)[(i << 1) + 1] = entry.endTime;
        }

        // A sorted copy serves as the event timeline; the example above becomes {0, 2, 3, 5}.
        // Duplicate times are kept.
        third = Arrays.copyOf(((long[])second), ((long[])second).length);
        Arrays.sort(((long[])third));
    }

    /**
     * Validates in order: parameters and key present, key length matching the parameters, then the
     * id in `third` agreeing with the id requirement. Each failed check calls
     * `SecurityErrors.fail` and returns null if that call returns. The variant then picks the
     * output prefix.
     */
    public final GcmKey buildAesGcmKey()
    {
        if (((GcmKeyParams)first) == null || ((SecretKeyBytes)second) == null)
        {
            SecurityErrors.fail("Cannot build without parameters and/or key material");
            return null;
        }
        // The parameter size is compared with the raw key byte count; for example, a size of 16
        // needs exactly 16 key bytes.
        if (((GcmKeyParams)first).keySize != ((ByteSequence)((SecretKeyBytes)second).bytes).data.length)
        {
            SecurityErrors.fail("Key size mismatch");
            return null;
        }
        // These two checks together require `third` to be non-null exactly when the parameters
        // demand an id.
        if (((GcmKeyParams)first).hasIdRequirement() && (Integer)third == null)
        {
            SecurityErrors.fail("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (!((GcmKeyParams)first).hasIdRequirement() && (Integer)third != null)
        {
            SecurityErrors.fail("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }
        GcmVariant variant = ((GcmKeyParams)first).variant;
        ByteSequence prefix;
        if (variant == GcmVariant.NO_PREFIX)
        {
            prefix = OutputPrefixes.EMPTY;
        } else
        if (variant == GcmVariant.CRUNCHY)
        {
            // For example, a CRUNCHY key with id 7 gets `legacyPrefix(7)`, and a TINK key with the
            // same id gets `tinkPrefix(7)`.
            prefix = OutputPrefixes.legacyPrefix((Integer)third);
        } else
        if (variant == GcmVariant.TINK)
        {
            prefix = OutputPrefixes.tinkPrefix((Integer)third);
        } else
        {
            Log2.reportState("Unknown AesGcmParameters.Variant: ".concat(String.valueOf(variant)));
            return null;
        }
        return new GcmKey((GcmKeyParams)first, (SecretKeyBytes)second, prefix, (Integer)third);
    }

    /**
     * Same checks and order as `buildAesGcmKey`, but for CMAC parameters. Both LEGACY and CRUNCHY
     * variants take the legacy prefix here.
     */
    public final CmacKey buildAesCmacKey()
    {
        if (((CmacKeyParams)first) == null || ((SecretKeyBytes)second) == null)
        {
            SecurityErrors.fail("Cannot build without parameters and/or key material");
            return null;
        }
        if (((CmacKeyParams)first).keySize != ((ByteSequence)((SecretKeyBytes)second).bytes).data.length)
        {
            SecurityErrors.fail("Key size mismatch");
            return null;
        }
        if (((CmacKeyParams)first).hasIdRequirement() && (Integer)third == null)
        {
            SecurityErrors.fail("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (!((CmacKeyParams)first).hasIdRequirement() && (Integer)third != null)
        {
            SecurityErrors.fail("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }
        CmacVariant variant = ((CmacKeyParams)first).variant;
        ByteSequence prefix;
        if (variant == CmacVariant.NO_PREFIX)
        {
            prefix = OutputPrefixes.EMPTY;
        } else
        if (variant == CmacVariant.LEGACY || variant == CmacVariant.CRUNCHY)
        {
            prefix = OutputPrefixes.legacyPrefix((Integer)third);
        } else
        if (variant == CmacVariant.TINK)
        {
            prefix = OutputPrefixes.tinkPrefix((Integer)third);
        } else
        {
            Log2.reportState("Unknown AesCmacParametersParameters.Variant: ".concat(String.valueOf(variant)));
            return null;
        }
        return new CmacKey((CmacKeyParams)first, (SecretKeyBytes)second, prefix, (Integer)third);
    }

    /**
     * A frame needs at least 9 bytes for the two 4-byte ints and one byte of the header; shorter
     * frames are ignored unread. Only a header matching all three expected values passes the rest
     * of the buffer, with timestamp `l`, to the reader in `third`. Any other header drops the
     * frame.
     */
    public final void handleFrame(long l, ByteBuffer3 bytebuffer3)
    {
        if (bytebuffer3.bytesLeft() >= 9)
        {
            int i = bytebuffer3.readInt();
            int j = bytebuffer3.readInt();
            int k = bytebuffer3.readUnsignedByte();
            if (i == 434 && j == 0x47413934 && k == 3)
            {
                ((UserDataReader)third).consume(l, bytebuffer3);
            }
        }
    }

    /**
     * A timeout and any other error are logged with different event codes (102 versus 95) but the
     * same second code, 28. Either way the pending runnable in `second` runs afterward.
     */
    public final void handleError(Throwable e)
    {
        if (e instanceof TimeoutException)
        {
            ((EventSink)third).log(102, 28, BillingResults.OVERRIDE_ERROR);
            BillingLogger.warn("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", e);
        }
        else
        {
            ((EventSink)third).log(95, 28, BillingResults.OVERRIDE_ERROR);
            BillingLogger.warn("BillingClientTesting", "An error occurred while retrieving billing override.", e);
        }
        ((PendingRunnable)second).run();
    }

    /**
     * A cache key already holding an entry is served at once. Otherwise, with caching disabled, an
     * entry with no cached value is created directly. When enabled, a tracked key lookup is
     * chained, a cache miss is mapped through the second `CacheFunction`, and the result is
     * unwrapped. The final step is continued and any exception is mapped; all transforms run on
     * the executor in `second`.
     */
    public final FluentResult fetchWithCache(RequestContext requestContext)
    {
        CacheModel model = (CacheModel)first;
        AdExecutor executor = (AdExecutor)second;
        CacheKey cacheKey = new CacheKey(model, requestContext, executor);
        CacheEntry cached = (CacheEntry)cacheKey.entry;
        ListenableFuture result;
        if (cached == null)
        {
            ListenableFuture lookup;
            if (!((Boolean)CacheFlags.ENABLED.get()).booleanValue())
            {
                // The new entry is also stored on the cache key, so the key holds it from then on.
                lookup = AdFutures.immediate(cacheKey.entry = new CacheEntry(null, cacheKey.computeKey()));
            } else
            {
                AdRequest adRequest = requestContext.getRequest();
                FetchRequest fetchrequest = (FetchRequest)model.fetchConfig;
                AdUnit adUnit = adRequest.adUnit;
                TaskTracker tracker = adRequest.tracker;
                TaskStage stage = TaskStage.GET_CACHE_KEY;
                TrackedFuture tracked = tracker.start(adUnit.getId(), stage).then(new ChainFunction(adRequest, fetchrequest, (byte) 4)).finish();
                FetchCallback callback = new FetchCallback(adRequest, (byte) 23);
                AdExecutor requestExecutor = adRequest.executor;
                // The callback runs on the request's own executor, separately from the cache
                // transforms below.
                tracked.addListener(new FutureCallbackRunnable(tracked, callback, (byte) 0), requestExecutor);
                lookup = AdFutures.catching(AdFutures.transform(FluentResult.from(tracked), new CacheFunction(cacheKey, (byte) 1), executor), CacheMissException.class, new CacheFunction(cacheKey, (byte) 0), executor);
            }
            result = AdFutures.transform(lookup, MappingFunction.UNWRAP, executor);
        } else
        {
            result = AdFutures.immediate(cached);
        }
        return AdFutures.catching(AdFutures.transformAsync(FluentResult.from(result), new ChainFunction(this, requestContext, (byte) 14), executor), Exception.class, new MappingFunction((byte)21), executor);
    }

    @Override
    public final void accept3(Object obj)
    {
        // Tag 18 installs a loaded JavaScript engine under the state lock. Every other tag
        // forwards the three slots to `obj` as an event.
        switch (type)
        {
        case 18: // '\022'
            obj = (EngineHolder)obj;
            LogUtil.debug("loadNewJavascriptEngine (success): Trying to acquire lock");
            EngineState state = (EngineState)third;
            synchronized (state.lock)
            {
                LogUtil.debug("loadNewJavascriptEngine (success): Lock acquired");
                // The status resets and the current engine is replaced inside the same lock, so
                // other code holding the lock sees both changes together.
                state.status = 0;
                JsEngine current = (JsEngine)state.engine;
                // The comparison is by reference, so re-installing the same engine does not mark
                // it destroyable.
                if (current != null && ((JsEngine)first) != current)
                {
                    LogUtil.debug("New JS engine is loaded, marking previous one as destroyable.");
                    ((JsEngine)state.engine).markDestroyable();
                }
                state.engine = (JsEngine)first;
                if (((Boolean)EngineFlags.REPORT_STATUS.get()).booleanValue())
                {
                    StatusListener listener = (StatusListener)state.listener;
                    if (listener != null)
                    {
                        StatusBuilder resultcallback2 = (StatusBuilder)second;
                        resultcallback2.setSuccess(true);
                        listener.report(resultcallback2.build());
                    }
                }
            }
            LogUtil.debug("loadNewJavascriptEngine (success): Lock released");
            break;
        default:
            ((ReportTarget) (obj)).onEvent((EventSource)first, (String)second, (String)third);
            break;
        }
    }

    /**
     * Needs a themed context in `first` (stored by `attachInfoView`), the container in `second`
     * and the list of shown items in `third`. An item already in the list is reported and not
     * added again.
     */
    public final void addInfoView(ActivityNavigator blueSkyNavigator)
    {
        LinearLayout linearlayout = (LinearLayout)second;
        ArrayList arraylist = (ArrayList)third;
        if (!arraylist.contains(blueSkyNavigator))
        {
            // Inflated without attaching (false) so that `addView` below adds it exactly once.
            TextView textview = (TextView)LayoutInflater.from((ContextThemeWrapper)first).inflate(R.layout.info_item, linearlayout, false);
            CharSequence text = (CharSequence)blueSkyNavigator.text;
            Spannable spannable;
            if (text instanceof Spannable)
            {
                spannable = (Spannable)text;
                GeoUtils.linkify(spannable);
            } else
            {
                // Non-spannable text is wrapped so that linkify has a spannable to set spans on.
                SpannableString string = new SpannableString(text);
                GeoUtils.linkify(string);
                spannable = string;
            }
            textview.setText(spannable);
            // One movement method is created lazily and shared by every info view.
            InfoMovementMethod movementMethod = InfoMovementMethod.instance;
            if (movementMethod == null)
            {
                movementMethod = new InfoMovementMethod();
                InfoMovementMethod.instance = movementMethod;
            }
            textview.setMovementMethod(movementMethod);
            linearlayout.addView(textview);
            // The view is kept on the item so that `removeInfoView` and `updateInfoView` can reach
            // it.
            blueSkyNavigator.view = textview;
            arraylist.add(blueSkyNavigator);
        } else
        {
            Log2.reportState("Information has been added already.");
        }
    }

    @Override
    public final int getEventTimeCount()
    {
        // Twice the cue count, because each cue adds both its start and its end.
        return ((long[])third).length;
    }

    /**
     * Scans every cue; a cue is active when start <= l < end, so [2,3) is shown at 2 but not at 3.
     * Cues with an explicit line keep their place. The rest are sorted and rebuilt with new line
     * values.
     */
    @Override
    public final ArrayList getCues(long l)
    {
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        int i = 0;
        for (int j = 0; j < ((List)first).size(); j++)
        {
            if (((long[])second)[2 * j] <= l && l < ((long[])second)[2 * j + 1])
            {
                CueEntry entry = (CueEntry)((List)first).get(j);
                SubtitleCue cue = entry.cue;
                // Cues without a line position are stacked below by their index.
                if (cue.line == -3.4028235E38F)
                {
                    arraylist1.add(entry);
                } else
                {
                    arraylist.add(cue);
                }
            }
        }

        Collections.sort(arraylist1, Comparators.CUE_ORDER);
        for (; i < arraylist1.size(); i++)
        {
            SubtitleCue cue = ((CueEntry)arraylist1.get(i)).cue;
            // Line -1 - i with line type 1 gives the first sorted cue -1 and the second -2; all
            // other fields are copied unchanged.
            arraylist.add(new SubtitleCue(cue.text, cue.textAlignment, cue.multiRowAlignment, cue.bitmap, -1 - i, 1, cue.lineAnchor, cue.position, cue.positionAnchor, cue.textSizeType, cue.textSize, cue.size, cue.bitmapHeight, cue.windowColor, cue.shearDegrees, cue.verticalType));
        }

        return arraylist;
    }

    @Override
    public final PendingTask getAppSetIdInfo()
    {
        // The task is returned at once; the lookup runs later on the one-thread executor in
        // `third`, which is handed the completion source.
        CompletionSource source = new CompletionSource();
        ((ExecutorService)third).execute(new LookupRunnable(this, source, (byte) 0));
        return source.task;
    }

    /**
     * Collects the names of missing required properties: `first` as backendName and `third` as
     * priority, while `second` is optional. With both missing the list is " backendName priority".
     * Any missing name is reported and null is returned.
     */
    public final EventQuery buildBackend()
    {
        Object obj = "";
        if (first == null)
        {
            obj = (new StringBuilder()).append("").append(" backendName").toString();
        }
        String s = ((String) (obj));
        if (third == null)
        {
            s = (new StringBuilder()).append(((String) (obj))).append(" priority").toString();
        }
        if (!s.isEmpty())
        {
            Log2.reportState((new StringBuilder("Missing required properties:")).append(s).toString());
            return null;
        } else
        {
            return new EventQuery((String)first, (byte[])second, (EventPriority)third);
        }
    }

    /**
     * Builds the request from the current id, spec and tag set, then gives `first` a new id and
     * `second` a copy of the spec. The returned request keeps the old spec while later edits go to
     * the copy. The tag set in `third` is not replaced, so it is shared with the returned request.
     */
    public final WorkRequestData buildWorkRequest()
    {
        UUID uuid = (UUID)first;
        WorkSpecData workSpec = (WorkSpecData)second;
        HashSet hashset = (HashSet)third;
        WorkRequestData request = new WorkRequestData();
        request.id = uuid;
        request.workSpec = workSpec;
        request.tags = hashset;
        WorkConstraints constraints = workSpec.constraints;
        int i;
        // Counts only content triggers, battery-not-low, charging and idle; network and storage
        // constraints do not block an expedited job.
        if (constraints.contentUriTriggers.triggers.size() > 0 || constraints.requiresBatteryNotLow || constraints.requiresCharging || constraints.requiresDeviceIdle)
        {
            i = 1;
        } else
        {
            i = 0;
        }
        if (((WorkSpecData)second).expedited && i != 0)
        {
            Log2.reportArgument("Expedited jobs only support network and storage constraints");
            return null;
        }
        first = UUID.randomUUID();
        WorkSpecData source = (WorkSpecData)second;
        WorkSpecData copy = new WorkSpecData();
        // These defaults are all overwritten by the copied fields below; for example, state 1 is
        // replaced at the `source.state` line.
        copy.state = 1;
        WorkData emptyData = WorkData.EMPTY;
        copy.output = emptyData;
        copy.input = emptyData;
        copy.constraints = WorkConstraints.NONE;
        copy.backoffPolicy = 1;
        copy.backoffDelayDuration = 30000L;
        copy.scheduleRequestedAt = -1L;
        copy.outOfQuotaPolicy = 1;
        copy.id = source.id;
        copy.workerClassName = source.workerClassName;
        copy.state = source.state;
        copy.inputMergerClassName = source.inputMergerClassName;
        WorkData input = source.input;
        // Input and output are rebuilt with `new WorkData(...)` from the source's data.
        copy.input = new WorkData(input);
        WorkData output = source.output;
        copy.output = new WorkData(output);
        copy.initialDelay = source.initialDelay;
        copy.intervalDuration = source.intervalDuration;
        copy.flexDuration = source.flexDuration;
        WorkConstraints sourceConstraints = source.constraints;
        // Constraints are copied field by field, but the content trigger object assigned at the
        // end is the source's own, shared with it.
        WorkConstraints constraintsCopy = new WorkConstraints(0);
        constraintsCopy.requiredNetworkType = 1;
        constraintsCopy.triggerContentUpdateDelay = -1L;
        constraintsCopy.triggerMaxContentDelay = -1L;
        constraintsCopy.contentUriTriggers = new ContentUriTriggers();
        constraintsCopy.requiresCharging = sourceConstraints.requiresCharging;
        constraintsCopy.requiresDeviceIdle = sourceConstraints.requiresDeviceIdle;
        constraintsCopy.requiredNetworkType = sourceConstraints.requiredNetworkType;
        constraintsCopy.requiresBatteryNotLow = sourceConstraints.requiresBatteryNotLow;
        constraintsCopy.requiresStorageNotLow = sourceConstraints.requiresStorageNotLow;
        constraintsCopy.contentUriTriggers = sourceConstraints.contentUriTriggers;
        copy.constraints = constraintsCopy;
        copy.runAttemptCount = source.runAttemptCount;
        copy.backoffPolicy = source.backoffPolicy;
        copy.backoffDelayDuration = source.backoffDelayDuration;
        copy.periodStartTime = source.periodStartTime;
        copy.minimumRetentionDuration = source.minimumRetentionDuration;
        copy.scheduleRequestedAt = source.scheduleRequestedAt;
        copy.expedited = source.expedited;
        copy.outOfQuotaPolicy = source.outOfQuotaPolicy;
        second = copy;
        // The copy takes the new id only after it is built, so the old spec still carries the old
        // id.
        copy.id = ((UUID)first).toString();
        return request;
    }

    /**
     * Prefers AppCompat resolution of the attribute's resource id. It falls back to the
     * `TypedArray`'s own value when there is no resource id or AppCompat returns null.
     */
    public final ColorStateList getColorStateList(int i)
    {
        if (((TypedArray)second).hasValue(i))
        {
            int j = ((TypedArray)second).getResourceId(i, 0);
            if (j != 0)
            {
                ColorStateList colorstatelist = AppCompatResources.getColorStateList((Context)first, j);
                if (colorstatelist != null)
                {
                    return colorstatelist;
                }
            }
        }
        return ((TypedArray)second).getColorStateList(i);
    }

    /**
     * Unlike `getColorStateList`, a non-zero resource id returns AppCompat's result even if that
     * result is null.
     */
    public final Drawable getDrawable(int i)
    {
        if (((TypedArray)second).hasValue(i))
        {
            int j = ((TypedArray)second).getResourceId(i, 0);
            if (j != 0)
            {
                return AppCompatResources.getDrawable((Context)first, j);
            }
        }
        return ((TypedArray)second).getDrawable(i);
    }

    /**
     * Loads only for a non-zero resource id and an unrestricted context; otherwise it returns
     * null. The `TypedValue` is created once in `third` and reused on later calls, and `j` is
     * passed through as the style.
     */
    public final Typeface getFont(int i, int j, FontCallback callback)
    {
        int k = ((TypedArray)second).getResourceId(i, 0);
        if (k != 0)
        {
            if (third == null)
            {
                third = new TypedValue();
            }
            Context context = (Context)first;
            if (!context.isRestricted())
            {
                return FontLoader.loadFont(context, k, (TypedValue)third, j, callback, true, false);
            }
        }
        return null;
    }

    @Override
    public final Object get()
    {
        // Each call builds a new scheduler and queries both suppliers again.
        return new UploadScheduler((Context)((ContextHolder)first).context, (EventDatabase)((ValueSupplier)second).get(), (TimeSource)((TypedFactory2)third).get(), (byte) 5);
    }

    /**
     * Resolves through the shared drawable lookup while holding its lock. Unlike `getDrawable`, it
     * returns null when the attribute is missing or has no resource id.
     */
    public final Drawable getCachedDrawable(int i)
    {
        if (((TypedArray)second).hasValue(i))
        {
            int j = ((TypedArray)second).getResourceId(i, 0);
            if (j != 0)
            {
                DrawableLookup lookup = DrawableLookup.get();
                Context context = (Context)first;
                Drawable drawable;
                synchronized (lookup)
                {
                    drawable = lookup.manager.getDrawable(context, j, true);
                }
                return drawable;
            }
        }
        return null;
    }

    @Override
    public final Object get(Object obj)
    {
        // `obj` must be the database. The write is queued on the worker's executor and null is
        // returned without waiting.
        DatabaseWorker worker = (DatabaseWorker)first;
        SQLiteDatabase database = (SQLiteDatabase)obj;
        WriteCallback callback = (WriteCallback)second;
        String s = (String)third;
        PendingRunnable runnable = new PendingRunnable(database, s, callback, (byte)17);
        worker.executor.execute(runnable);
        return null;
    }

    @Override
    public final Object getResult()
    {
        return null;
    }

    @Override
    public final ListenableFuture load(ListBuilder pz, LoadOptions options)
    {
        // Delegates to `fetchWithCache` with a null request context.
        return fetchWithCache(null);
    }

    public final void sendPreconnect()
    {
        try
        {
            ((PreconnectService)((ValueSupplier)first).get()).preconnect(((PreconnectRequest)second).payload);
            if (((Boolean)ConfigHolder2.instance.flags.get(FlagKeys.PRECONNECT_PING)).booleanValue())
            {
                EventBuilder eventbuilder = ((EventReporter)third).createEvent();
                eventbuilder.put("action", "ptard");
                eventbuilder.put("ptard", "l");
                eventbuilder.send();
                return;
            }
        }
        catch (NullPointerException | RemoteException exception)
        {
            // Null-pointer and remote errors are reported only when their flag is on; otherwise
            // they are dropped.
            if (((Boolean)ConfigHolder2.instance.flags.get(FlagKeys.PRECONNECT_ERRORS)).booleanValue())
            {
                Clock.instance.errorReporter.report("Preconnect Local", exception);
            }
        }
    }

    /**
     * Keeps three parallel lists ordered by primary key (`third`), then secondary key (`second`),
     * with the strings in `first`. The insert goes at the first index where the new pair is
     * strictly smaller, so ties go after existing entries. With keys (1,5) and (2,0), inserting
     * (1,3) lands at index 0 and (1,5) at index 1.
     */
    public final void insertSorted(double d1, double d2, String s)
    {
        ArrayList arraylist = (ArrayList)second;
        ArrayList arraylist1 = (ArrayList)third;
        int i = 0;
        while (i < ((ArrayList)first).size())
        {
            double d3 = ((Double)arraylist1.get(i)).doubleValue();
            double d4 = ((Double)arraylist.get(i)).doubleValue();
            if (d1 < d3 || d3 == d1 && d2 < d4)
            {
                break;
            }
            i++;
        }
        ((ArrayList)first).add(i, s);
        arraylist1.add(i, Double.valueOf(d1));
        arraylist.add(i, Double.valueOf(d2));
    }

    public final void createTracks(TrackSink sink, TrackIds ids)
    {
        for (int i = 0; i < ((TrackWriter[])second).length; i++)
        {
            TrackWriter[] writers = (TrackWriter[])second;
            // The id source is advanced before reading, so each writer gets the next track id.
            ids.next();
            ids.checkInitialized();
            TrackWriter writer = sink.track(ids.trackId, 3);
            TrackFormat format = (TrackFormat)((List)first).get(i);
            String mimeType = format.sampleMimeType;
            boolean isClosedCaption = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
            // Only CEA-608 or CEA-708 caption formats pass this check.
            Checks.checkArgumentFormat(isClosedCaption, "Invalid closed caption MIME type provided: %s", mimeType);
            TrackFormatBuilder builder = new TrackFormatBuilder();
            ids.checkInitialized();
            builder.id = ids.formatId;
            // The output format keeps the source's MIME type, flags, language, channel and
            // initialization data inside an MPEG-TS container.
            builder.setContainerMimeType("video/mp2t");
            builder.setSampleMimeType(mimeType);
            builder.selectionFlags = format.selectionFlags;
            builder.language = format.language;
            builder.accessibilityChannel = format.accessibilityChannel;
            builder.initializationData = format.initializationData;
            writer.format(new TrackFormat(builder));
            writers[i] = writer;
        }
    }

    /**
     * Sends one adapter status event with the query id, adapter info, status code and the latency
     * `l`. An error adds its code and, when the configured pattern finds one, the first whole
     * match in the message. Version data comes from the first adapter class name the registry
     * knows.
     */
    public final void logAdapterStatus(AdQuery query, AdapterConfig adapter, int i, AdapterException error, long l)
    {
        EventBuilder eventbuilder = ((EventReporter)third).createEvent();
        eventbuilder.put("gqi", query.queryId);
        eventbuilder.putAdapterInfo(adapter);
        eventbuilder.put("action", "adapter_status");
        eventbuilder.put("adapter_l", String.valueOf(l));
        eventbuilder.put("sc", Integer.toString(i));
        AdapterEntry entry = null;
        if (error != null)
        {
            eventbuilder.put("arec", Integer.toString(error.error.code));
            PatternConfig config = (PatternConfig)first;
            String message = error.getMessage();
            Pattern pattern = config.pattern;
            Matcher matcher;
            String code;
            if (pattern != null && message != null && (matcher = pattern.matcher(message)).find())
            {
                code = matcher.group();
            } else
            {
                code = null;
            }
            if (code != null)
            {
                eventbuilder.put("areec", code);
            }
        }
        AdapterRegistry cache = (AdapterRegistry)second;
        // The list is checked in order and the first registered name wins.
        for (String name : (List<String>)adapter.adapterClassNames)
        {
            AdapterEntry found = cache.getEntry(name);
            if (found != null)
            {
                entry = found;
                break;
            }
        }
        if (entry != null)
        {
            eventbuilder.put("ancn", entry.name);
            if (entry.version != null)
            {
                eventbuilder.put("adapter_v", entry.version.toString());
            }
            if (entry.sdkVersion != null)
            {
                eventbuilder.put("adapter_sv", entry.sdkVersion.toString());
            }
        }
        eventbuilder.send();
    }

    @Override
    public final long getEventTime(int i)
    {
        // The index must be in [0, count); in the {0, 2, 3, 5} example, index 1 returns 2.
        Checks.checkArgument(i >= 0);
        Checks.checkArgument(i < ((long[])third).length);
        return ((long[])third)[i];
    }

    @Override
    public final void onPageLoaded(String s, int i, String s1, boolean flag)
    {
        // On success the video listener is told of the controller only when both exist, and the
        // result completes either way.
        if (flag)
        {
            VideoController controller = ((VideoSession)first).settings.controller;
            if (controller != null && ((WindowHost)second).getVideoListener() != null)
            {
                ((WindowHost)second).getVideoListener().onVideoReady(controller);
            }
            ((SettableResult)third).complete();
            return;
        }
        // Only a presizing hint for the builder; the builder still grows if the estimate is short.
        int j = String.valueOf(i).length() + 63 + String.valueOf(s).length() + 15 + String.valueOf(s1).length();
        StringBuilder stringbuilder = new StringBuilder(j);
        TextAppender.append(stringbuilder, "Html video Web View failed to load. Error code: ", i, ", Description: ", s);
        s = TextFinisher.appendAndGet(stringbuilder, ", Failing URL: ", s1);
        ((SettableResult)third).fail(new LoadError(1, s));
    }

    @Override
    public final String toString()

    {
label0:
        {
            // Only tag 27 is formatted here; other tags fall through to `Object.toString`. Name
            // "Foo" with values 1 and int {2,3} gives "Foo{1, [2, 3]}".
            switch (type)
            {
            case 27: // '\033'
                StringBuilder stringbuilder = new StringBuilder(32);
                stringbuilder.append((String)first);
                stringbuilder.append('{');
                ListBuilder listbuilder = (ListBuilder)second;
                String s = "";
                do
                {
                    // Advancing before reading skips the head node, so a holder with no appended
                    // values prints "name{}".
                    listbuilder = (ListBuilder)listbuilder.next;
                    if (listbuilder == null)
                    {
                        break;
                    }
                    Object obj = listbuilder.value;
                    stringbuilder.append(s);
                    s = ", ";
                    if (obj != null && obj.getClass().isArray())
                    {
                        // Wrapping the array lets `deepToString` handle nested and primitive
                        // arrays. The next line strips only the added outer brackets.
                        obj = Arrays.deepToString(new Object[] {
                            obj
                        });
                        stringbuilder.append(((String) (obj)), 1, ((String) (obj)).length() - 1);
                    } else
                    {
                        stringbuilder.append(obj);
                    }
                } while (true);
                stringbuilder.append('}');
                return stringbuilder.toString();

            }
            break label0;
        }
        return super.toString();
    }

    /**
     * Shows the text as an info item under the key; dismiss takes it away by the same key.
     */
    public final void show(CharSequence text, String key)
    {
        ActivityNavigator item = new ActivityNavigator(text);
        item.key = key;
        addInfoView(item);
    }

    public final void dismiss(String key)
    {
        // Iterates over a snapshot because `removeInfoView` changes the list. `key` must be
        // non-null, and only the first matching item is removed.
        for (Object item : new ArrayList((ArrayList) third))
        {
            if (key.equals(((ActivityNavigator) item).key))
            {
                removeInfoView((ActivityNavigator) item);
                return;
            }
        }
        Log2.reportState("Information does not exist.");
    }

    /**
     * Removes the view from the container and the item from the list, then clears the item's view
     * so it holds no stale reference.
     */
    public final void removeInfoView(ActivityNavigator f)
    {
        ArrayList arraylist = (ArrayList)third;
        if (arraylist.contains(f))
        {
            ((LinearLayout)second).removeView((TextView)f.view);
            arraylist.remove(f);
            f.view = null;
            return;
        } else
        {
            Log2.reportState("Information does not exist.");
            return;
        }
    }

    public final void attachInfoView(ViewGroup viewgroup)
    {
        // Replaces `first` with a fresh themed context, which later inflations in `addInfoView`
        // use.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(MyApplication.appContext.context, R.style.AppTheme);
        first = wrapper;
        // Resolves the theme's background color into a shared static, with -1 when it is
        // unresolved.
        AlertSettings.backgroundColor = ResourceUtils.resolveColor(wrapper, android.R.attr.colorBackground, -1);
        View infoListView = (LinearLayout)second;
        // A view with a parent cannot be added again, so it is detached from the old parent first.
        if (infoListView.getParent() != null)
        {
            Logger2.warn("infoListView is not hidden properly.");
            if (infoListView.getParent() instanceof ViewGroup)
            {
                ((ViewGroup)infoListView.getParent()).removeView(infoListView);
            }
        }
        viewgroup.addView(infoListView);
    }

    public final void recycleAttributes()
    {
        ((TypedArray)second).recycle();
    }

    /**
     * A null name is reported and `first` is left unchanged.
     */
    public final void setBackendName(String s)
    {
        if (s == null)
        {
            Log2.reportNull("Null backendName");
            return;
        } else
        {
            first = s;
            return;
        }
    }

    /**
     * Re-linkifies the item's current text into its existing view. The item must already have been
     * added.
     */
    public final void updateInfoView(ActivityNavigator f)
    {
        if (((ArrayList)third).contains(f))
        {
            TextView textview = (TextView)f.view;
            CharSequence text = (CharSequence)f.text;
            Spannable spannable;
            if (text instanceof Spannable)
            {
                spannable = (Spannable)text;
                GeoUtils.linkify(spannable);
            } else
            {
                SpannableString string = new SpannableString(text);
                GeoUtils.linkify(string);
                spannable = string;
            }
            textview.setText(spannable);
            return;
        } else
        {
            Log2.reportState("Information does not exist.");
            return;
        }
    }

    @Override
    public final void onConnectionSuspended(int i)
    {
    }

    @Override
    public final void onConnected()
    {
        // `started` is set even when no action is queued, so an action queued later is not started
        // by another connection.
        ConnectionTask dialogtask = (ConnectionTask)third;
        synchronized (dialogtask.lock)
        {
            // Only the first connection starts the pending action.
            if (!dialogtask.started)
            {
                dialogtask.started = true;
                QueuedAction action = (QueuedAction)dialogtask.action;
                if (action != null)
                {
                    AdExecutor executor = SharedExecutors.BACKGROUND;
                    RequestInfo info = (RequestInfo)first;
                    ObservableResult result = (SettableResult)second;
                    // The callable runs on the background executor, and a listener on the result
                    // runs directly with the result and that task.
                    ListenableFuture task = executor.submit(new ConnectionCallable(this, action, info, result, (byte) 6));
                    result.addListener(new ListenerRunnable(result, task, (byte) 21), SharedExecutors.DIRECT);
                    return;
                }
            }
        }
    }


    public static final SharedPreferences getPrefs(Context context)
    {
        // Mode 0 is private, so only this app reads the file.
        return context.getSharedPreferences("app_set_id_storage", 0);
    }

    public static final void storeLastUsedTime(Context context) throws AppSetStorageException
    {
        SharedPreferences sharedpreferences = getPrefs(context);
        long l = System.currentTimeMillis();
        // `commit` writes synchronously and returns false on failure, which is logged and turned
        // into a thrown exception.
        if (!sharedpreferences.edit().putLong("app_set_id_last_used_time", l).commit())
        {
            String packageName = String.valueOf(context.getPackageName());
            String message;
            if (packageName.length() != 0)
            {
                message = "Failed to store app set ID last used time for App ".concat(packageName);
            } else
            {
                // An empty package name gets the message without a name appended.
                message = new String("Failed to store app set ID last used time for App ");
            }
            Log.e("AppSet", message);
            throw new AppSetStorageException("Failed to store the app set ID last used time.");
        } else
        {
            return;
        }
    }

    public static SharedIdentityHolder fromAttributes(Context context, AttributeSet attributeset, int[] ai, int i)
    {
        // Packs the context and the obtained attributes into a tag-9 holder, using `i` as the
        // default style attribute and 0 as the default style resource. The caller should call
        // `recycleAttributes` when done.
        return new SharedIdentityHolder(context, context.obtainStyledAttributes(attributeset, ai, i, 0), (byte)9);
    }

    public static SharedIdentityHolder fallbackInstance;
    public static SharedIdentityHolder instance;
    /**
     * Chosen by the constructor and read by `accept3` and `toString`.
     */
    public final byte type;
    /**
     * What each slot holds depends on which constructor or later method last set it.
     */
    public Object first;
    public Object second;
    public Object third;
}
