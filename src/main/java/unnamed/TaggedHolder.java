/*
 * Holds one mutable target object and a byte tag, and implements several callback and listener
 * interfaces by casting that target to the type each method expects: a per-key lock table, a deque
 * of timed entries, a listener list, a presenter, a playback or location controller, a proto
 * message, a reflective constructor or a hash state. The constructors choose the target and the
 * tag. The tag matters only to accept3, which dispatches on it, so a holder must be built with the
 * target that matches the methods its users will call. The synchronized methods share this
 * holder's monitor, which guards replacing the target and the per-key lock table. The lock methods
 * wait on that same monitor and notify it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.view.View;

import androidx.work.impl.WorkDatabase_Impl;

import com.google.gson.internal.reflect.ReflectionHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import mitador.hikingtrailhk.R;

public final class TaggedHolder implements Listener42, ValueListener2, ResultCallback2, Presenter {
    /**
     * Each method casts this to its own expected type, so calling a method while another type is
     * stored throws ClassCastException.
     */
    public Object target;
    /**
     * accept3 is the only method here that branches on this value.
     */
    public final byte tag;

    /**
     * The sender becomes the target, which sendMessage casts to MessageSender. Tag 20 falls to the
     * default branch of accept3.
     */
    public TaggedHolder(SenderManager owner, MessageSender sender) {
        this.tag = 20;
        this.target = sender;
    }

    /**
     * Tag 13 with the database as target. An AppComponent33 is built from the same database with
     * tag 3 before the constructor returns.
     */
    public TaggedHolder(WorkDatabase_Impl database) {
        this.tag = 13;
        this.target = database;
        new AppComponent33(database, (byte) 3);
    }

    /**
     * Tag 17 makes the target an empty ArrayDeque for pushEntry and peekEntry. Any other value
     * gives an empty CopyOnWriteArrayList for notifyListeners. Neither branch creates the HashMap
     * that the lock methods need.
     */
    public TaggedHolder(byte b) {
        this.tag = b;
        switch (b) {
            case 17:
                this.target = new ArrayDeque<>();
                break;
            default:
                this.target = new CopyOnWriteArrayList<>();
                break;
        }
    }

    /**
     * The target is assigned first, so the DispatchRunnable built around this holder with tag 2
     * already sees the behavior stored.
     */
    public TaggedHolder(BottomSheetBehavior behavior) {
        this.tag = 3;
        this.target = behavior;
        new DispatchRunnable(this, (byte) 2);
    }

    public TaggedHolder(AppComponent2 component, Context context, String str, ContextHolder2 contextHolder2) {
        this.tag = 21;
        // Each argument is wrapped once, and the same OptionalValue goes to every factory that
        // needs it, so contextValue reaches both ServiceFactory2 and HostFactory.
        OptionalValue contextValue = OptionalValue.of(context);
        OptionalValue holderValue = OptionalValue.of(contextHolder2);
        OptionalValue nameValue = OptionalValue.of(str);
        // transformProvider and wrapperProvider are built once and shared by ServiceFactory2 and
        // HostFactory, so both factories draw from the same Provider2 instances.
        Provider2 transformProvider = Provider2.a(new TransformFactory(component.m, (byte) 23));
        Provider2 wrapperProvider = Provider2.a(new ProviderWrapper(component.L0, (byte) 2));
        // The target ends up as a Provider2 for the HostFactory, not the host itself. Tag 21 falls
        // to the default branch of accept3.
        this.target = Provider2.a(new HostFactory(contextValue, holderValue, nameValue, Provider2.a(new ServiceFactory2(contextValue, component.c, component.J, transformProvider, wrapperProvider, (byte) 0)), transformProvider, wrapperProvider, component.h, component.K, component.m));
    }

    public TaggedHolder(byte b, boolean flag) {
        this.tag = b;
    }

    /**
     * General form for any target and tag. Targets such as the lock HashMap, a PlaybackController
     * or a ProtoMessage3 must arrive here or through setTarget, because no other constructor
     * creates them.
     */
    public TaggedHolder(Object obj, byte b) {
        this.tag = b;
        this.target = obj;
    }

    /**
     * Tag 19 routes accept3 to its session branch, which reads the SessionSource stored here. The
     * null check on manager runs after target is already set, so a null manager throws
     * NullPointerException on an object whose fields are assigned.
     */
    public TaggedHolder(SessionManager manager, SessionSource source) {
        this.tag = 19;
        this.target = source;
        Objects.requireNonNull(manager);
    }

    public final synchronized void releaseWriteLock(String str) {
        // Precondition: target must be the HashMap of TrailLock values used by the acquire
        // methods. The byte constructors never create one, so it must come from the (Object, byte)
        // constructor or setTarget.
        TrailLock lockEntry = (TrailLock) ((HashMap) this.target).get(str);
        if (lockEntry == null) {
            throw new IllegalStateException("Lock not exist: " + str);
        }
        // The count goes down and the lock is released under this holder's monitor, so no acquire
        // can see the entry between the two steps.
        lockEntry.count--;
        lockEntry.lock.writeLock().unlock();
        if (lockEntry.count <= 0) {
            ((HashMap) this.target).remove(str);
        }
        // Waiting acquirers sleep on this holder's monitor, not on the lock, so this notifyAll is
        // what makes them retry tryLock.
        notifyAll();
    }

    public final void pushEntry(long first, long second, long third) {
        try {
            // The queue bound is derived from this table at run time. The only result used is the
            // value compared against the deque size.
            int[] parts = {1857962504, 67802545, 822753858, 1178641841, 1658857550, -1514359837, 393474692, 1520223205,
                    452867621};
            int part0 = parts[0];
            int part1 = parts[1];
            int part2 = parts[2];
            int part3 = parts[3];
            int part4 = parts[4];
            int part5 = parts[5];
            int part6 = parts[6];
            int part7 = parts[7];
            int base = CommonUtils.h(~part0 & part1 | part2, part0 & part3 | part4, part5, part6);
            int offset = part7 % 452867621;
            TimedEntry2 timedEntry2 = new TimedEntry2(first, second, third);
            ArrayDeque deque = (ArrayDeque) this.target;
            // Pushing is refused once the size reaches the bound, so this method never grows the
            // deque past it.
            if (deque.size() >= (base ^ offset)) {
                throw new QueueFullException();
            }
            // push adds at the head, so peekEntry returns the most recently pushed entry (last in,
            // first out).
            deque.push(timedEntry2);
        } catch (Throwable thrown) {
            // Every throwable leaves unchanged through sneakyThrow, without being wrapped. This
            // includes QueueFullException and a ClassCastException when target is not an
            // ArrayDeque.
            throw sneakyThrow(thrown);
        }
    }

    public final TimedEntry2 peekEntry() {
        // peek neither removes nor throws. On an empty deque it yields null, and Optional turns
        // that into the exception supplied by NoEntrySupplier.b.
        return (TimedEntry2) Optional.ofNullable((TimedEntry2) ((ArrayDeque) this.target).peek()).orElseThrow(NoEntrySupplier.b);
    }

    public final void notifyListeners(int type, long first, long second) {
        // A CopyOnWriteArrayList iterates over a snapshot, so records added or removed during the
        // loop neither throw nor affect this pass.
        for (ListenerRecord listenerRecord : (CopyOnWriteArrayList<ListenerRecord>) this.target) {
            // Records whose c is true are skipped. Every other record gets one NotifyTask posted
            // through its a, so each listener runs outside this call.
            if (!listenerRecord.c) {
                listenerRecord.a.post(new NotifyTask(listenerRecord, type, first, second));
            }
        }
    }

    @Override
    public final void clearPending() {
        PlaybackController playbackController = (PlaybackController) this.target;
        // Locks on the controller itself, the same monitor setRequest uses, so clearing r cannot
        // interleave with a replacement in progress.
        synchronized (playbackController) {
            playbackController.r = null;
        }
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        RequestContext requestContext = (RequestContext) obj2;
        TargetHolder targetHolder = (TargetHolder) obj;
        // The request context is wrapped in a CallbackAdapter with tag 7. The target's J then
        // receives the target holder, that adapter and this holder's registry, in that argument
        // order.
        CallbackAdapter callbackAdapter = new CallbackAdapter(requestContext, (byte) 7);
        RegistryHolder registryHolder = (RegistryHolder) this.target;
        targetHolder.J.d(targetHolder, callbackAdapter, registryHolder);
    }

    @Override
    public final void handleIoError(Request request, IOException iOException) {
        // Logging happens before any check, so errors for stale requests are logged too.
        Logger2.e("Exception caught", iOException);
        LocationController locationController = (LocationController) this.target;
        // Only the controller's current request f counts. Errors from an older request stop here.
        if (locationController.f != request) {
            return;
        }
        RouteTracker routeTracker = locationController.routeTracker;
        // Recovery needs a tracker, state 2 and a non-null g. Otherwise the error ends after
        // logging.
        if (routeTracker == null || locationController.state != 2 || routeTracker.g == null) {
            return;
        }
        // h(4) runs before the tracker's i(). The second call reads routeTracker from the
        // controller again rather than using the local copy.
        locationController.h(4);
        locationController.routeTracker.i();
    }

    @Override
    public final String getLabel() {
        // Returns field i of the ProtoMessage3 target as it is, null included.
        return ((ProtoMessage3) this.target).i;
    }

    @Override
    public final synchronized void pause() {
        // Synchronized like setTarget, so the presenter cannot be swapped mid-call. A null target
        // makes this a no-op.
        Presenter presenter = (Presenter) this.target;
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public final void writeSamples(long time, ByteBuffer3 byteBuffer3) {
        // The target's second field must hold a TrackWriter array. It is passed with the time and
        // buffer to CeaUtil.B.
        CeaUtil.B(time, byteBuffer3, (TrackWriter[]) ((SharedIdentityHolder) this.target).second);
    }

    @Override
    public final synchronized void resume() {
        // Same guard as pause: a null target does nothing.
        Presenter presenter = (Presenter) this.target;
        if (presenter != null) {
            presenter.resume();
        }
    }

    public final ArrayList loadRegionList() throws IOException {
        AppContext appContext = (AppContext) this.target;
        // The asset is read whole into memory before parsing. The finally block closes the stream
        // even when reading or parsing throws.
        InputStream stream = appContext.assets.open("region_list.pb");
        RegionProto[] regions;
        try {
            regions = ProtoCodec.parseRegions(GeoUtils.readAllBytes(stream));
        } finally {
            stream.close();
        }
        // The language tag comes from resources, so the chosen names follow the app's resource
        // locale.
        String languageTag = appContext.context.getString(R.string.language_tag);
        // A null or empty parse result gives an empty list rather than null.
        if (regions == null || regions.length <= 0) {
            return new ArrayList();
        }
        // Capacity is the array length. Null entries are skipped, so the list can be shorter than
        // the array.
        ArrayList arrayList = new ArrayList(regions.length);
        for (RegionProto item : regions) {
            if (item != null) {
                TrailFilter trailFilter = new TrailFilter();
                // Each region is indented by two spaces per level. For example, level 2 gives four
                // leading spaces before the name. A value of zero or less gives no prefix.
                for (int i = 0; i < item.level; i++) {
                    if (trailFilter.name == null) {
                        trailFilter.name = "  ";
                    } else {
                        trailFilter.name = trailFilter.name + "  ";
                    }
                }
                // localizedText receives the names, the language tag and defaultName. The result
                // is appended after any indent, so level 1 with the name Peak gives two spaces
                // then Peak.
                String name = GeoUtils.localizedText(item.names, languageTag, item.defaultName);
                if (trailFilter.name == null) {
                    trailFilter.name = name;
                } else {
                    trailFilter.name = trailFilter.name + name;
                }
                // Bounds are copied as they are. Nothing here checks that south lies below north
                // or west below east.
                trailFilter.south = item.south;
                trailFilter.west = item.west;
                trailFilter.north = item.north;
                trailFilter.east = item.east;
                // Empty mask arrays become null, so readers of a TrailFilter see null rather than
                // a zero-length array.
                trailFilter.halfMinuteMask = item.halfMinuteMask.length == 0 ? null : item.halfMinuteMask;
                trailFilter.threeSecondMask = item.threeSecondMask.length == 0 ? null : item.threeSecondMask;
                arrayList.add(trailFilter);
            }
        }
        return arrayList;
    }

    @Override
    public final void writeFields(ValueWriter writer) {
        ProtoMessage3 protoMessage3 = (ProtoMessage3) this.target;
        int length = protoMessage3.k.length;
        // Index 0 of k is never read. From index 1 on, k holds each field's type code, and the
        // value comes from the matching array at the same index. For k = {0, 1, 3}, this writes
        // l[1] as a long at index 1 and n[2] as a string at index 2.
        for (int i = 1; i < length; i++) {
            int i2 = protoMessage3.k[i];
            if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 != 3) {
                        if (i2 != 4) {
                            // Code 5 writes only the index, with no value. Codes outside 1 to 5
                            // write nothing.
                            if (i2 == 5) {
                                writer.writeInt(i);
                            }
                        } else {
                            byte[] bArr = protoMessage3.o[i];
                            // getClass on a null array throws NullPointerException before anything
                            // for this index is written.
                            bArr.getClass();
                            writer.writeBytes(i, bArr);
                        }
                    } else {
                        String str = protoMessage3.n[i];
                        // Same null guard for strings.
                        str.getClass();
                        writer.writeString(i, str);
                    }
                } else {
                    // writeDouble and writeLong take the value first and the index second, the
                    // reverse of writeBytes and writeString.
                    writer.writeDouble(protoMessage3.m[i], i);
                }
            } else {
                writer.writeLong(protoMessage3.l[i], i);
            }
        }
    }

    /**
     * Per-key lock table kept in the HashMap target. Every table access is guarded by this
     * holder's monitor. The first caller for a key creates the entry and takes the write lock
     * without touching the count. Every later caller increments count before it waits.
     */
    public final synchronized void acquireWriteLock(String str) {
        TrailLock lockEntry = (TrailLock) ((HashMap) this.target).get(str);
        if (lockEntry == null) {
            TrailLock lockEntry2 = new TrailLock();
            ((HashMap) this.target).put(str, lockEntry2);
            lockEntry2.lock.writeLock().lock();
            return;
        }
        lockEntry.count++;
        // tryLock never blocks, so the monitor is given up only through wait(). Blocking in lock()
        // here would keep the monitor and stop every release method from running.
        while (!lockEntry.lock.writeLock().tryLock()) {
            try {
                // wait releases this holder's monitor until a release method calls notifyAll. On
                // interruption the loop goes back to tryLock.
                wait();
            } catch (InterruptedException unused) {
            }
        }
    }

    /**
     * Read-side twin of acquireWriteLock. It keeps the same rule: only callers after the first one
     * for a key increment count.
     */
    public final synchronized void acquireReadLock(String str) {
        TrailLock lockEntry = (TrailLock) ((HashMap) this.target).get(str);
        if (lockEntry == null) {
            TrailLock lockEntry2 = new TrailLock();
            ((HashMap) this.target).put(str, lockEntry2);
            lockEntry2.lock.readLock().lock();
            return;
        }
        lockEntry.count++;
        // Same retry loop as the write side. Readers wait on this holder's monitor too, so a
        // release of either kind wakes them.
        while (!lockEntry.lock.readLock().tryLock()) {
            try {
                wait();
            } catch (InterruptedException unused) {
            }
        }
    }

    /**
     * Releasing a key that has no entry throws IllegalStateException. The count is decremented
     * before the unlock. When count reaches zero or below, the entry is removed, so the next acquire
     * for that key creates a fresh entry.
     */
    public final synchronized void releaseReadLock(String str) {
        TrailLock lockEntry = (TrailLock) ((HashMap) this.target).get(str);
        if (lockEntry == null) {
            throw new IllegalStateException("Lock not exist: " + str);
        }
        lockEntry.count--;
        lockEntry.lock.readLock().unlock();
        if (lockEntry.count <= 0) {
            ((HashMap) this.target).remove(str);
        }
        // Writers and readers all wait on this one monitor, so notifyAll wakes both kinds.
        notifyAll();
    }

    @Override
    public final synchronized void bindView(View view) {
        // A null target is skipped, and the monitor keeps the presenter from changing during the
        // call.
        Presenter presenter = (Presenter) this.target;
        if (presenter != null) {
            presenter.bindView(view);
        }
    }

    @Override
    public final void sendMessage(MessagePayload payload) {
        // The payload is converted with i() and passed to the sender's t. A RemoteException is
        // logged with an empty message and not rethrown, so the caller sees no failure.
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((MessageSender) this.target).t(payload.i());
        } catch (RemoteException e) {
            LogUtil.g("", e);
        }
    }

    @Override
    public final void accept3(Object obj) {
        // Tags 19, 22 and 23 pick a branch. Any other tag, including 13, 20 and 21 from the typed
        // constructors, falls to the default branch and casts obj to ControllerHandler.
        switch (this.tag) {
            case 19:
                ScriptSession session = (ScriptSession) obj;
                LogUtil.a("Getting a new session for JS Engine.");
                // getClass throws NullPointerException for a null session before the wrapper is
                // built.
                session.getClass();
                ScriptSessionWrapper wrapper = new ScriptSessionWrapper(session);
                ((ResultSink) ((SessionSource) this.target).i).a(wrapper);
                return;
            // In these branches obj is the handler and target is the data handed to it.
            case 22:
                ((ResultHandler) obj).X0((AdResponse) this.target);
                return;
            case 23:
                ((ValueHandler) obj).f((ValueData) this.target);
                return;
            default:
                ((ControllerHandler) obj).t0((ControllerData) this.target);
                return;
        }
    }

    @Override
    public final void setRequest(TaskHandle taskHandle) {
        PendingTask pendingTask = (PendingTask) taskHandle;
        PlaybackController playbackController = (PlaybackController) this.target;
        synchronized (playbackController) {
            PendingTask pendingTask2 = playbackController.r;
            // The previous pending task gets d() before it is replaced, so r holds at most one
            // task at a time.
            if (pendingTask2 != null) {
                pendingTask2.d();
            }
            playbackController.r = pendingTask;
            WindowHost windowHost = pendingTask.l;
            // The window host, when present, receives the controller through B before the runner
            // is queued.
            if (windowHost != null) {
                windowHost.B(playbackController);
            }
            // The runner is given to m together with the controller's m and o. a() runs last,
            // still inside the controller's lock.
            playbackController.m.a(new TaskRunner4(pendingTask, playbackController, playbackController.m, playbackController.o));
            pendingTask.a();
        }
    }

    @Override
    public final void handleResponse(Request request, ResponseCallback callback) {
        LocationController locationController = (LocationController) this.target;
        // Uses the same stale-request and state checks as handleIoError, but every early return
        // here calls callback.a().
        if (locationController.f != request) {
            callback.a();
            return;
        }
        RouteTracker routeTracker = locationController.routeTracker;
        if (routeTracker == null || locationController.state != 2 || routeTracker.g == null) {
            callback.a();
            return;
        }
        // e(routeTracker, true) runs before the follow-up command, and afterwards the tracker is
        // read from the controller again.
        callback.e(routeTracker, true);
        RouteTracker routeTracker2 = locationController.routeTracker;
        LocationController locationController2 = routeTracker2.n;
        // The tracker's own n must still point back to it, with state 2 and g set. Otherwise only
        // the invalid-state log runs.
        if (locationController2.routeTracker == routeTracker2 && locationController2.state == 2) {
            String str = routeTracker2.g;
            if (str != null) {
                try {
                    CommandMessage message = new CommandMessage();
                    message.c = 4;
                    message.k = str;
                    message.b = 128;
                    routeTracker2.j(message, null);
                    return;
                } catch (IOException e) {
                    Logger2.e("Exception caught", e);
                    routeTracker2.c(4, false, false);
                    routeTracker2.i();
                    return;
                }
            }
        }
        // Reached only when the tracker check or the null check on g fails.
        Log2.q("Invalid state!");
    }

    @Override
    public final void onBillingResult(Object obj) {
        BillingProxyActivity activity = (BillingProxyActivity) this.target;
        OfferResult offerResult = (OfferResult) obj;
        Intent intent = offerResult.i;
        // The billing response code is read from the intent through Logs.e, and the intent is
        // passed as it is.
        int i = Logs.e(intent, "ProxyBillingActivityV2").getResponseCode();
        ResultReceiver resultReceiver = activity.J;
        // The receiver gets the code and the intent's extras, or null extras when there is no
        // intent. Without a receiver nothing is forwarded.
        if (resultReceiver != null) {
            resultReceiver.send(i, intent == null ? null : intent.getExtras());
        }
        int resultCode = offerResult.h;
        // Logs unless the result code is -1 and the response code is 0. For example, result -1
        // with response 3 is still logged.
        if (resultCode != -1 || i != 0) {
            Logs.h("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + i);
        }
        // finish runs on every path, whether or not a receiver exists.
        activity.finish();
    }

    /**
     * Errors are ignored. Only onResult reaches the dispatcher.
     */
    @Override
    public final void onError(Throwable th) {
    }

    /**
     * The result must be a Job2. It is passed to U on the dispatcher's c.
     */
    @Override
    public final void onResult(Object obj) {
        ((Dispatcher) this.target).c.U((Job2) obj);
    }

    @Override
    public final void onLoadResult(String description, int errorCode, String failingUrl, boolean success) {
        ImageLoadListener listener = (ImageLoadListener) this.target;
        // A successful load only calls e(). The failure path builds a message and reports a
        // LoadError with code 1.
        if (success) {
            listener.e();
            return;
        }
        // Capacity sums the lengths of the three literals (58 for the first two, 15 for the third)
        // and of the three values as text. A null description or URL still counts as the four
        // characters of null. For errorCode -2 the code adds 2.
        int capacity = String.valueOf(errorCode).length() + 58 + String.valueOf(description).length() + 15 + String.valueOf(failingUrl).length();
        StringBuilder builder = new StringBuilder(capacity);
        CommonUtils.v(builder, "Image Web View failed to load. Error code: ", errorCode, ", Description: ", description);
        String message = TextFinisher.appendAndGet(builder, ", Failing URL: ", failingUrl);
        listener.b(new LoadError(1, message));
    }

    /**
     * Synchronized read of target, cast to MultiTypeHolder. The cast fails if another type was
     * set.
     */
    public final synchronized MultiTypeHolder getDelegate() {
        return (MultiTypeHolder) this.target;
    }

    @Override
    public final Object createInstance() {
        Constructor constructor = (Constructor) this.target;
        try {
            // A null argument array means the constructor is called with no arguments.
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            // InstantiationException is wrapped in a RuntimeException that names the constructor.
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
        } catch (InvocationTargetException e) {
            // The cause is passed to Preconditions.k, not the InvocationTargetException itself.
            // Null is returned only if that call returns.
            Preconditions.k("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
            return null;
        } catch (IllegalAccessException e) {
            Object assertions = ReflectionUtil.assertions;
            // Same handling for IllegalAccessException: null is returned only if Preconditions.k
            // returns.
            Preconditions.k("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
            return null;
        }
    }

    @Override
    public final void transformBlock(byte[] input, byte[] output) {
        // Mixes the fields of the HashState target through one fixed sequence of AND, OR, XOR and
        // NOT steps on 32-bit ints. Many results are written back into the same object, so each
        // call starts from the state the previous one left. Once target is a HashState nothing
        // here can overflow or throw, and what shapes the result is the order in which each field
        // is read and rewritten.
        HashState hashState = (HashState) this.target;
        int j1 = hashState.j1;
        int a = hashState.a;
        // Locals such as j1 and a hold the field values at entry. Later writes to those fields
        // leave the locals unchanged, so every use further down sees the entry value.
        int i1 = hashState.o0 ^ (j1 | a);
        int c0 = hashState.c0;
        int i2 = hashState.w1 & c0;
        int i3 = hashState.J0 ^ i2 | a;
        int i4 = ~hashState.K0 & c0;
        int i5 = hashState.w0 ^ i4 ^ hashState.N0;
        int i6 = ~hashState.O0 & c0;
        int i7 = ~a;
        int i8 = hashState.p1 & c0;
        int i9 = hashState.H0 ^ i8;
        int i10 = hashState.b2 & c0;
        int i11 = hashState.y0 ^ i10;
        int t1 = hashState.t1;
        int h = hashState.h;
        int i12 = ~h;
        int x = hashState.x;
        int i13 = hashState.q1 ^ (t1 & i12 | x);
        int i14 = hashState.F;
        int i15 = i13 & i14;
        int i16 = hashState.T;
        int i17 = i16 ^ h;
        int i18 = hashState.I0 ^ i17 ^ hashState.r1;
        int i19 = hashState.D;
        int i20 = hashState.D1;
        int i21 = i20 ^ (i19 | i17);
        int i22 = i21 ^ hashState.A ^ hashState.v1;
        int i23 = hashState.L;
        int i24 = ~i22 & i23;
        int i25 = i21 ^ hashState.A0;
        int j0 = hashState.j0;
        int i26 = hashState.d2 ^ (j0 | i25);
        int i27 = i19 | h;
        int i28 = i27 ^ hashState.m1;
        int i29 = ~j0;
        int i30 = ~(hashState.L1 ^ i28 & i29) & i23;
        int i31 = hashState.N;
        int i32 = hashState.M0 ^ i31 & i12;
        int i33 = ~(i32 ^ hashState.P0) & i14;
        int i34 = hashState.q0 ^ i33;
        int i35 = i31 ^ h ^ hashState.i2 ^ i15 ^ hashState.W0 ^ hashState.G;
        // G is rewritten right after its entry value was folded into i35, so the new G already
        // depends on the old one. Moving this write earlier would change i35.
        hashState.G = i35;
        int f2 = hashState.f2;
        int i36 = i35 | f2;
        int e0 = hashState.e0;
        int i37 = e0 ^ (i35 | e0);
        int c = hashState.c;
        int i38 = c & i37;
        int i39 = hashState.O;
        int i40 = i35 | i39;
        int i41 = hashState.C1;
        int i42 = i41 ^ i40;
        int b1 = hashState.b1;
        int i43 = b1 ^ i40;
        int y = hashState.y;
        int i44 = ~c;
        int i45 = ~y;
        int i46 = c & (f2 ^ (i35 | b1));
        int g1 = hashState.g1;
        int i47 = i35 | g1;
        int i48 = c & (i41 ^ i47);
        int e1 = hashState.e1;
        int i49 = e1 ^ i35;
        int i50 = i49 ^ hashState.B1;
        int i51 = e1 ^ i47 | c;
        int i52 = ~i35;
        int i53 = b1 & i52;
        int i54 = y | i37 ^ (i41 ^ i53 | c);
        int i55 = i36 ^ i35 & i44;
        int i56 = i39 & i52;
        int i57 = e0 ^ i56 ^ c;
        int i58 = y | c & ~i56;
        int i59 = y | e0 ^ i40 ^ hashState.X1;
        int i60 = g1 ^ e1 & i52;
        int i110 = hashState.i1;
        int i61 = i110 ^ (c | i60);
        int i62 = y | i60 ^ i46;
        int i63 = c & (i110 ^ i53);
        int i64 = i110 ^ i40;
        int i65 = y | i64 & i44;
        int i66 = e0 ^ c & (g1 ^ i40);
        int c2 = hashState.c2;
        int i67 = hashState.V1 ^ i14 & (c2 ^ j0 & i12);
        int p = hashState.p;
        // The chained assignment stores the new Y and keeps it in i68. The right side reads Y's
        // entry value before the store.
        int i68 = hashState.Y = i34 ^ i67 & ~p ^ hashState.Y;
        int v0 = hashState.v0;
        int i69 = i68 & v0;
        int i70 = ~i19;
        int b0 = hashState.b0;
        int i71 = i26 ^ (hashState.K1 ^ h & i70 & b0 & i29) & i23 ^ hashState.e;
        hashState.e = i71;
        int i72 = ~v0;
        int u = hashState.u;
        int i73 = i71 | u;
        int i74 = hashState.K;
        int i75 = ~i74;
        int i76 = i74 & i73;
        int i77 = i71 ^ v0;
        int i78 = ~i71;
        int i79 = hashState.Z0;
        int i80 = ~i77;
        int i81 = i71 | v0;
        int i82 = ~i79;
        int i83 = i81 & i72;
        int i84 = ~i81;
        int i85 = i71 & i72;
        int i86 = i85 ^ i68 & i77;
        int i87 = i83 ^ i68 & i72;
        // b2 was already read near the top into i10, so this write affects only the next call.
        hashState.b2 = i87 ^ i86 & i82;
        int i88 = i71 & v0;
        int i89 = ~i83;
        int i90 = i68 & i88;
        int i91 = ~i88;
        int i92 = ~(v0 & i91);
        int i93 = v0 ^ i68 & i92;
        int i94 = i88 ^ i68;
        int i95 = i68 & i91;
        int i96 = i71 & u;
        int i97 = i74 & ~i96;
        int i98 = i71 ^ u;
        int i99 = v0 & i78;
        int i100 = i68 & i99;
        int i101 = i16 & i12;
        int i102 = i101 & i70;
        // Same pattern as Y: w's entry value feeds its own new value, and i103 carries the new
        // value into later steps.
        int i103 = hashState.w = hashState.h1 ^ (i101 ^ i102) & ~b0 ^ (j0 | i27 ^ (b0 | i20 ^ i102)) ^ i30 ^ hashState.w;
        int i104 = i18 ^ (i17 ^ i102 ^ hashState.r0) & i29 ^ i24 ^ hashState.q;
        hashState.q = i104;
        int i105 = i104 | i35;
        int i106 = ~i104;
        int i107 = i35 & i106;
        int i108 = i35 ^ i107;
        int i109 = y | i108;
        int i111 = y | i35 ^ i105;
        int i112 = i35 ^ i104;
        int i113 = i32 ^ (c2 & i12 | x) ^ hashState.F1 ^ hashState.n0 ^ hashState.C;
        hashState.C = i113;
        int i114 = ~i113;
        int i115 = i73 & i114;
        int i116 = i74 & (i98 ^ i96 & i114);
        int i117 = u & i114;
        int i118 = i98 & i114;
        int i119 = i71 ^ i118;
        int i120 = i71 ^ (i113 | i98);
        int i121 = i74 & ~(i73 ^ i115);
        int m = hashState.m;
        int i122 = i96 ^ (i113 | u) ^ i76;
        int i123 = ~(i120 ^ i97) & m;
        int i124 = m & (i120 ^ i73 & i75);
        int i125 = i74 & (i73 ^ (i113 | i73));
        int i126 = m & ~(i73 ^ i117 ^ i74 & (i73 ^ i118));
        int i127 = m & ~(i71 ^ i117 ^ i74 & i118);
        int i128 = hashState.Q;
        int i129 = hashState.J1 | i128;
        int i130 = hashState.H1;
        int i131 = i68 & i80;
        int i132 = i130 ^ i129;
        int g0 = hashState.g0;
        int i133 = i119 ^ i116;
        int i134 = i98 ^ i113 ^ i121;
        int i135 = i98 ^ i115;
        int i136 = hashState.o1 ^ ~i132 & g0 ^ hashState.s1 ^ hashState.L0 ^ hashState.V;
        hashState.V = i136;
        int l0 = hashState.l0;
        int i137 = l0 | i136;
        int i138 = ~i136;
        int i139 = i14 & i138;
        int i140 = hashState.p0 ^ i139;
        int i141 = ~l0;
        int i142 = ~i139;
        int i143 = i14 & i142;
        int i144 = l0 | i143 ^ i31;
        // d0 is captured here, so the later rewrite of hashState.d0 combines the entry value, not
        // a partly updated one.
        int d0 = hashState.d0;
        int i145 = i31 & i142;
        int i146 = l0 | i139 ^ i145;
        int i147 = i136 & i14;
        int i148 = i31 & i147;
        int i149 = i147 ^ hashState.Q0;
        int i150 = i149 & l0;
        int i151 = i31 & i138;
        int i152 = i136 | i14;
        int i153 = ~d0;
        int i154 = i136 ^ i14;
        int i155 = i14 ^ i31 & i154;
        int i156 = i31 & ~i152;
        int i157 = i31 & i136;
        int i158 = i152 ^ i157;
        int i159 = l0 | i158;
        int b = hashState.b;
        int i160 = l0 | i143 ^ i31 & ~i154;
        int i161 = i136 & ~i14;
        int i162 = i14 | i161;
        int i163 = i31 & i162;
        int i164 = i14 ^ i163;
        int i165 = ~b;
        int m0 = hashState.m0;
        int i166 = i122 ^ i127;
        int i167 = i135 ^ i125 ^ i123;
        int i168 = i134 ^ i126;
        int i169 = i133 ^ i124;
        int i170 = i85 ^ i90;
        int i171 = i77 ^ i131;
        int i172 = i162 ^ i151;
        int i173 = i172 ^ i160 ^ m0 ^ (i148 ^ i159 ^ (i147 ^ i148 ^ i149 & i141) & i153) & i165 ^ hashState.i;
        hashState.i = i173;
        int i174 = ~i173;
        int i175 = i112 ^ y & i174;
        int i176 = i35 ^ i173;
        int i177 = i176 ^ i107;
        int i178 = i173 & i52;
        int i179 = i178 ^ i107;
        int i180 = i179 & i45;
        int i181 = y & ~i179;
        int i182 = y | i173 & ~i178 ^ i107;
        int i183 = i173 ^ i105;
        int i184 = i173 & i35;
        int i185 = i184 & i106 & y;
        int i186 = (i173 ^ i178 & i106) & i45;
        int i187 = i35 ^ y & ~(i184 ^ (i104 | i176));
        int i188 = y & ~(i35 | i173);
        int i189 = i112 ^ i188;
        int i190 = i173 ^ i111;
        int i191 = i35 & i174;
        int i192 = i191 & i106;
        int i193 = (i191 ^ (i104 | i191)) & i45;
        int i194 = i191 ^ (i104 | i173);
        int i195 = i194 & y;
        int i196 = i194 ^ i109;
        int i197 = i31 & ~i161;
        int i198 = i140 & i141;
        int k = hashState.k;
        int i199 = i68 & i71;
        int i200 = i68 & i78;
        int i201 = i68 & i89;
        int i202 = i68 & i84;
        int i203 = i71 ^ i199;
        int i204 = i71 ^ i200;
        int i205 = hashState.k = i139 ^ i151 ^ (i162 ^ i156) & i141 ^ i144 & i153 ^ (i155 ^ i146 ^ (i197 ^ i198) & i153 | b) ^ k;
        int i206 = i154 ^ i163 ^ i172 & i141 ^ (d0 | i197 ^ hashState.d1)
                ^ (b | i143 ^ i157 ^ (i154 ^ i31 & i161) & i141 ^ (i164 ^ i198) & i153) ^ g0;
        // K1's entry value was consumed in i71 earlier. From here the field holds i206, which
        // drives many of the following writes.
        hashState.K1 = i206;
        int i207 = hashState.b0 = i168 ^ i206 & i169 ^ b0;
        int i208 = ~i206;
        int i209 = hashState.X = i166 ^ i167 & i208 ^ hashState.X;
        int i210 = (i171 ^ i206 & i92) & i82;
        int i211 = i69 ^ i206 & ~i93;
        int i212 = (i170 ^ i206 & i81) & i82;
        int i213 = hashState.J;
        int i214 = (i158 ^ i150) & i153;
        int i215 = i154 ^ i145 ^ i137;
        int i216 = i99 ^ i201;
        int i217 = i77 ^ i95;
        int i218 = i88 ^ i199;
        int i219 = i77 ^ i202;
        int i220 = i166 ^ i206 & ~i167 ^ i213;
        hashState.J = i220;
        hashState.g1 = i77 ^ i100 ^ i206 & i68 ^ (i203 ^ i206 & i204 | i79);
        hashState.O1 = i94 ^ i206 & i217 ^ (i81 ^ i200 ^ i206 & ~i217) & i82;
        int i221 = i86 ^ i206 & ~i202;
        hashState.B1 = i211 ^ (i170 ^ i206 & i77) & i82;
        int i222 = i206 & i87;
        int i223 = hashState.e1 = i216 ^ i206 & ~i90 ^ (v0 ^ i206 & i90 | i79);
        int i224 = i168 ^ (i169 | i206) ^ l0;
        hashState.A0 = i224;
        int i225 = (i81 ^ (i77 ^ i200) & i208) & i82;
        int i226 = i215 ^ (i172 ^ i136 & l0) & i153 ^ ((i136 ^ i151) & i141 ^ i214) & i165 ^ hashState.i0;
        hashState.i0 = i226;
        int i227 = hashState.M;
        int i228 = i226 | i227;
        int z0 = hashState.z0;
        int o = hashState.o;
        int i229 = ~o;
        int j2 = hashState.j2;
        int i230 = ~i226;
        int i231 = o | j2 & i230;
        int i232 = hashState.E;
        int i233 = i232 | o & ~(i226 | z0);
        int i234 = z0 ^ (i226 | hashState.Y0);
        int i235 = i227 ^ i228;
        int i236 = ~i232;
        int i237 = hashState.G1;
        int i238 = i226 | i237;
        int i239 = hashState.x0 ^ i238;
        int i240 = i103 & ~(z0 ^ (z0 ^ i228) & i229 ^ (i239 ^ hashState.c1 | i232));
        int i241 = hashState.F0 ^ (i226 ^ o & (i237 ^ i238)) & i236;
        int i242 = i113 & i230;
        int i243 = hashState.U1;
        int i244 = i237 & i230;
        int g = hashState.g;
        int i245 = i241 ^ i103 & (i226 ^ g & i230 & i229 ^ (i232 | i237 ^ i244)) ^ hashState.H;
        hashState.H = i245;
        // The new d0 feeds c1 at once. c1 is the AND of it with the new A0.
        int i246 = hashState.d0 = i234 ^ o & ~(i243 ^ i228) ^ i233 ^ i240 ^ d0;
        hashState.c1 = i246 & i224;
        int i247 = hashState.S;
        int i248 = ~i247;
        int i249 = hashState.a1 ^ i244;
        int i250 = i239 ^ o & i249 ^ (z0 ^ o & ~i249) & i236 ^ i103 & ~(i244 ^ i235 & i236) ^ i19;
        hashState.g2 = i250;
        // c2 was read twice above with its entry value, in i67 and i113. The new c2 is the AND of
        // the new b0 and g2, held in i207 and i250.
        int i251 = hashState.c2 = i207 & i250;
        int i252 = ~i250;
        hashState.U1 = i250 ^ i207 & i252;
        hashState.K0 = i250 ^ i251;
        int i253 = i113 ^ i242;
        int i254 = i226 | i113;
        int i255 = j2 ^ i226 ^ i231 ^ (i232 | z0 ^ (i226 | i243) ^ (g ^ i243 & i230) & i229)
                ^ i103 & (i234 ^ (g ^ z0 & i230) & i236) ^ hashState.Z;
        hashState.Z = i255;
        int i256 = i255 ^ i220;
        int i257 = i220 | i255;
        int i258 = hashState.R1 ^ i130 & ~i128;
        int i259 = hashState.I;
        int i260 = i132 ^ (i128 | hashState.B0) & ~g0 ^ (i258 | i259) ^ hashState.s0 ^ hashState.v;
        hashState.v = i260;
        int f = hashState.f;
        int i261 = i260 | f;
        int i262 = ~i220;
        int n = hashState.n;
        int i263 = i23 & (n | i261);
        int i264 = n | i260;
        int i265 = ~i261 & i23;
        int i266 = ~f & i260;
        int i267 = f | i266;
        int i268 = ~n;
        int i269 = i23 & (i267 & i268);
        int i270 = hashState.V0 ^ i260;
        int i271 = i260 ^ f;
        int e2 = hashState.e2;
        int i272 = i11 ^ i6 & i7;
        int i273 = i271 & i268;
        int i274 = i19 | i270 ^ i23 & i273;
        int i275 = i260 & f;
        int i276 = i275 ^ hashState.t0;
        int i277 = f & ~i260;
        int i278 = f & ~i277;
        int i279 = i23 & ~(i278 ^ i273);
        int i280 = hashState.X0 ^ i279;
        int i281 = i278 ^ (n | i271);
        int i282 = (i281 ^ i275 & ~i23) & i70;
        int h0 = hashState.h0;
        int i283 = i266 ^ i264 ^ i23 & (i278 ^ (n | i278)) ^ (i281 ^ i265) & i70;
        int k0 = hashState.k0;
        int i284 = i271 ^ e2 ^ i263 ^ (i19 | i276 ^ i279);
        int i285 = i284 ^ h0 & i283 ^ k0;
        hashState.k0 = i285;
        int i286 = i272 ^ (hashState.f1 | i285) ^ j0;
        hashState.j0 = i286;
        int i287 = i286 | i250;
        hashState.f1 = i287;
        // The writes from here up to the j update are plain combinations of i207, i250 and i286,
        // so they depend only on values already computed in this call.
        hashState.Q0 = i287 & i252 ^ i251;
        hashState.a1 = i287 ^ i251;
        int i288 = i207 & ~i287;
        hashState.O0 = i287 ^ i288;
        int i289 = hashState.s0 = i207 & i287;
        int i290 = i286 ^ i250;
        hashState.H1 = i207 & i290;
        hashState.t0 = i287 ^ i207 & ~i290;
        hashState.p1 = i290 ^ i289;
        hashState.Q = i290 ^ i207;
        int i291 = i286 & i250;
        int i292 = i250 & ~i291;
        hashState.R0 = i291 ^ i207 & ~i292;
        hashState.X0 = i292 ^ i207 & i291;
        hashState.G1 = i291 ^ i251;
        int i293 = i286 & i252;
        hashState.C1 = i291 ^ i207 & i293;
        hashState.o0 = i293 ^ i207;
        hashState.g0 = i293 ^ i288;
        int i294 = ~i286;
        hashState.k1 = i291 ^ i207 & i294;
        hashState.S1 = i291 ^ i207 & i286;
        // j reads E1 with its entry value. E1 is rewritten to i310 only further down, so moving
        // that write above this line would change j.
        hashState.j = i5 ^ (hashState.E1 | i285) ^ hashState.j;
        int i295 = i255 & i262;
        int i296 = i177 ^ i195;
        int i297 = i191 ^ i180;
        int i298 = i191 ^ i181;
        int i299 = i183 ^ i188;
        int i300 = i179 ^ i186;
        int i301 = i177 ^ i182;
        int i302 = i173 ^ i193;
        int i303 = ~i285;
        hashState.j1 = i9 ^ i3 ^ i1 & i303 ^ h0;
        // Q1 and T0 are read here before their rewrite just below, so l mixes their entry values
        // with the new k0 through i303.
        int i304 = hashState.Q1 & i303;
        hashState.l = hashState.T0 ^ i304 ^ hashState.l;
        int i305 = i190 ^ (i191 ^ i192 ^ i185 | i285) ^ a & (i189 ^ i108 & i303) ^ hashState.u0;
        hashState.u0 = i305;
        int i306 = i209 & ~i305;
        hashState.r0 = i306;
        // r0, h2 and T0 all receive the same value, i306.
        hashState.h2 = i306;
        hashState.h1 = i209 ^ i245 & i305;
        hashState.Q1 = i245 & i306;
        hashState.T0 = i306;
        hashState.q1 = (i305 ^ i306) & i245;
        hashState.I1 = i296 ^ i187 & i303 ^ a & (i299 ^ i298 & i303) ^ n;
        int i307 = i175 ^ (i300 | i285) ^ a & ~(i297 ^ i301 & i303) ^ i14;
        hashState.F = i307;
        // m1 is stored inside the expression and reused. With i224 = 1100 and i307 = 1010 in
        // binary, m1 = ~i224 & i307 = 0010 and m0 = ~m1 & i307 = 1000. So m0 keeps the bits of
        // i307 that are also set in i224.
        hashState.m0 = ~(hashState.m1 = ~i224 & i307) & i307;
        hashState.W1 = i246 & (hashState.V1 = i224 & i307);
        int i308 = i286 ^ i307;
        hashState.w1 = i286 & i307;
        int i309 = ~i307;
        int i310 = i286 & i309;
        hashState.E1 = i310;
        int i311 = i307 & i294;
        // y0 and A are likewise set inside the expressions that use them. z1 is A OR i307.
        int i312 = hashState.y0 = i307 | i286;
        hashState.z1 = (hashState.A = i224 & i309) | i307;
        hashState.a2 = i224 ^ i307;
        int i313 = i175 ^ i302 & i285 ^ a & ~(i297 ^ i285 & i196) ^ hashState.B;
        hashState.B = i313;
        int i314 = ~i313;
        int i315 = i255 & i314;
        int i316 = i315 & i262;
        int i317 = i220 | i315;
        int i318 = i315 | i313;
        int i319 = i318 & i262;
        int i320 = i220 | i313;
        int i321 = i313 & i255 & i262;
        int i322 = i313 & i262;
        int i323 = hashState.u1 = i313 & ~i322;
        int i324 = i255 | i313;
        int i325 = i255 ^ i313;
        int i326 = i325 ^ i220;
        int i327 = i325 & i262;
        int i328 = i255 ^ i327;
        int i329 = i255 ^ (i220 | i325);
        int i330 = hashState.d2 = i220 ^ i313;
        int i331 = i220 & i314;
        int i332 = hashState.s1 = i331 | i313;
        int i333 = i313 & ~i255;
        int i334 = i220 | i333;
        int i335 = i333 & i262;
        int i336 = i333 ^ i220;
        int i337 = i313 & i220;
        int i338 = ~i333;
        int i339 = i284 ^ (i283 | h0) ^ hashState.a0;
        hashState.a0 = i339;
        int i340 = i339 & i114;
        hashState.D = i340;
        int i341 = i340 & i248;
        int i342 = (i339 ^ i242) & i247;
        int i343 = i113 | i339;
        int i344 = i343 & i248;
        int i345 = i343 ^ i242;
        int i346 = i226 | i343;
        int i347 = i247 | i113 ^ i346;
        int i348 = i343 & i114;
        int i349 = (i348 ^ i254) & i248;
        int i350 = i339 ^ i113;
        int i351 = i226 | i350;
        int i352 = g & ~(i343 ^ i247 & ~(i348 ^ i242));
        int i353 = i350 ^ i226;
        int i354 = i353 ^ i347 ^ g & i347 ^ (i351 ^ g & ~(i339 ^ i351 ^ i247)) & i75 ^ x;
        hashState.x = i354;
        int i355 = i313 & i338;
        int i356 = i355 ^ i320;
        int i357 = i355 ^ i321;
        int i358 = i324 ^ i334;
        int i359 = i350 & i230;
        int i360 = i333 ^ i327;
        int i361 = i226 & i248;
        // The writes up to the i365 step derive only from i286, i307 and i354 and values built
        // from them.
        hashState.y2 = i286 ^ ~i310 & i354;
        int i362 = i354 & i310;
        hashState.v2 = i307 ^ i362;
        hashState.u2 = i362;
        hashState.A2 = i286 ^ i362;
        hashState.B2 = i310 ^ i354 & i308;
        int i363 = ~i311 & i354;
        hashState.C2 = i307 ^ i363;
        hashState.D2 = i354 & i286 ^ i311;
        int i364 = i354 & i294;
        hashState.E2 = i364;
        hashState.F2 = i286 ^ i364;
        hashState.G2 = i363 ^ i308;
        hashState.H2 = i364 ^ i308;
        hashState.I2 = i312 ^ i354;
        hashState.P1 = i311 ^ i354 & ~i308;
        int i365 = i339 & i113;
        int i366 = i343 ^ (i226 | i365);
        int i367 = i113 & ~i365;
        int i368 = hashState.t2 = i367 ^ i344;
        int i369 = i333 ^ i334;
        int i370 = i325 ^ i322;
        int i371 = i324 ^ i317;
        int i372 = i318 ^ i319;
        int i373 = i315 ^ i295;
        int i374 = i247 | (i226 | i367);
        int i375 = i74 | i342 ^ g & (i353 ^ i349);
        // N0 is rewritten inside this expression, after its entry value was already used in i5
        // near the top.
        int i376 = i345 ^ i349 ^ g & ~((i340 ^ i339 & i230) & i247)
                ^ (i368 ^ g & ((hashState.N0 = i340 ^ i365 & i230) ^ i341) | i74) ^ f;
        hashState.f = i376;
        // Each of the following writes blends values from the i313 and i255 group, selecting bits
        // by the new f in i376 or by its complement i377.
        hashState.s2 = i336 ^ i376 & i356;
        hashState.V0 = i316 ^ ~i360 & i376;
        hashState.F1 = i357 ^ ~i328 & i376;
        hashState.n2 = i321 ^ i376 & i335;
        hashState.d1 = i330 ^ i376 & i370;
        int i377 = ~i376;
        hashState.t1 = i370 ^ i357 & i377;
        hashState.k2 = i372 ^ i358 & i377;
        hashState.E0 = i376 & i338 ^ i315;
        hashState.o1 = i360 ^ i376 & i334;
        hashState.z0 = i370 ^ i256 & i377;
        hashState.r2 = i329 ^ ~(i355 ^ i322) & i376;
        hashState.H0 = i326 ^ i376 & i257;
        hashState.o2 = i371 ^ ~i336 & i376;
        hashState.r1 = i373 ^ ~i315 & i376;
        hashState.S0 = i369 ^ i376 & i372;
        int i378 = i113 & ~i339;
        int i379 = i378 & i230;
        int i380 = hashState.d = i365 ^ i346 ^ i247 ^ g & ~(i253 ^ (i378 ^ i359) & i248) ^ (i367 ^ i379 ^ i352 | i74) ^ hashState.d;
        int i381 = i366 ^ i361 ^ g & ~(i365 ^ i379 ^ i374) ^ i375 ^ hashState.r;
        hashState.r = i381;
        int i382 = i245 ^ i381;
        int i383 = ~i381 & i245;
        int i384 = ~i245;
        int i385 = i381 & i384;
        hashState.l2 = i385;
        int i386 = ~i385;
        int i387 = i245 & i381;
        int i388 = hashState.z2 = i381 | i245;
        int i389 = i280 ^ i274;
        int i390 = i66 ^ i59;
        int i391 = i64 ^ i63 ^ i65;
        int i392 = i57 ^ i62;
        int i393 = i50 ^ i61 & i45;
        int i394 = i49 ^ i48 ^ i58;
        int i395 = i43 ^ (i43 ^ i43 & i44) & i45;
        int i396 = i267 ^ i277 & i268 ^ i269 ^ i282;
        // W combines its own entry value with the h0 captured earlier. i397 then drives t, p, L
        // and b below.
        int i397 = i389 ^ ~i396 & h0 ^ hashState.W;
        hashState.W = i397;
        int i398 = i42 ^ i51 ^ i55 & i45 ^ i397 & (i38 ^ i54) ^ hashState.t;
        hashState.t = i398;
        int i399 = ~i398;
        int i400 = i220 & i399;
        hashState.q0 = i380 & ~i400;
        int i401 = i398 | i320;
        hashState.B0 = i331 ^ i322 & i399;
        int i402 = i330 ^ i400;
        hashState.J1 = i323 ^ i398;
        int i403 = hashState.R1 = i330 ^ (i398 | i313);
        int i404 = i381 | i383;
        int i405 = i381 & i386;
        int i406 = i219 ^ i222 ^ i210;
        int i407 = i398 | i220;
        hashState.w2 = i322 ^ i407;
        hashState.D1 = i220 ^ (i398 | i323);
        hashState.b1 = i332 ^ i398;
        int i408 = i331 & i399;
        hashState.l0 = i330 ^ i408;
        int i409 = i337 & i399;
        hashState.P = i320 ^ i407;
        hashState.D0 = i337 ^ i408;
        hashState.p2 = i313 ^ i409;
        hashState.n0 = i330 ^ i332 & i399;
        int i410 = hashState.L1 = i398 | i331;
        // p and L finish with their entry values, read through the locals p and i23 taken near the
        // top.
        hashState.p = i392 ^ i397 & ~i395 ^ p;
        hashState.L = i393 ^ i397 & ~i390 ^ i23;
        int i411 = i394 ^ i397 & ~i391 ^ b;
        hashState.b = i411;
        int i412 = i411 & i245;
        hashState.i1 = i382 ^ i412;
        int i413 = i384 & i411;
        hashState.W0 = i404 ^ i413;
        int i414 = hashState.X1 = i411 & i404;
        hashState.f2 = ~i388 & i411;
        hashState.I0 = i411 & i382 ^ i385;
        hashState.M0 = i412;
        hashState.p0 = i383 ^ i413;
        hashState.C0 = i411 & i385 ^ i385;
        int i415 = i386 & i411;
        hashState.N1 = i387 ^ i415;
        int i416 = ~i383 & i411;
        hashState.q2 = i385 ^ i416;
        hashState.v1 = i416 ^ i387;
        hashState.L0 = i383 ^ i414;
        hashState.m2 = i405 ^ i412;
        hashState.x2 = i413;
        hashState.x0 = i387 ^ i411 & ~i382;
        hashState.F0 = i382 ^ i415;
        // I's entry value, read earlier into i259, is folded into its new value.
        int i417 = i389 ^ i396 & ~h0 ^ i259;
        hashState.I = i417;
        hashState.h = i221 ^ i225 ^ (i417 | i406) ^ h;
        int i418 = hashState.U0;
        int i419 = ~i417;
        int i420 = i418 & i419;
        int i421 = hashState.A1;
        hashState.Z1 = i421 ^ i420;
        int i422 = hashState.Y1 & i419;
        int y1 = hashState.y1;
        int s = hashState.s;
        int i423 = ~(y1 ^ i422) & s;
        hashState.e2 = ~(i421 ^ (i417 | i421)) & s;
        int i424 = i218 ^ i206 & i216 ^ i212;
        int l1 = hashState.l1;
        hashState.Y0 = i422 ^ l1;
        int i425 = i205 & (y1 ^ (i417 | l1) ^ hashState.n1);
        hashState.J0 = l1 ^ i420;
        int i426 = i418 ^ i417;
        // x1 is XORed in place, so its new value depends on its entry value and, through i426, on
        // the new I.
        hashState.x1 ^= i426;
        hashState.h0 = i426 ^ s & i417;
        int i427 = e0 & i419;
        hashState.U0 = i427;
        // M1 is read and written in one statement, combining its entry value with i427 and the new
        // k held in i205.
        hashState.M1 = i205 & ~(hashState.M1 ^ i427);
        hashState.l1 = s & i427;
        // w0 is set inside this expression. Its entry value was used in i5 near the top.
        hashState.n1 = c & ((hashState.w0 = i427 ^ i423) ^ i425);
        int i428 = i223 ^ (i417 | i424) ^ hashState.f0;
        hashState.f0 = i428;
        hashState.i2 = i401 | i428;
        hashState.n = i402 ^ i428;
        hashState.P0 = i403 ^ i428;
        // These last writes use the new f0 from i428, so they must stay after it.
        hashState.j2 = i410 ^ i409 & ~i428;
    }

    /**
     * Shared instance with tag 1 and a null target until setTarget is called on it. Tag 1 takes
     * the default branch of accept3.
     */
    public static final TaggedHolder EMPTY = new TaggedHolder((byte) 1, false);

    public final synchronized void clearIfMatches(Object obj) {
        // Compares by identity, so an equal but distinct object leaves target unchanged. A caller
        // can clear only the exact object it installed.
        if (obj == this.target) {
            this.target = null;
        }
    }

    /**
     * Shares the monitor of the lock and presenter methods, so it never returns a target while one
     * of them is running.
     */
    public final synchronized Object getTarget() {
        return this.target;
    }

    public final synchronized void setTarget(Object obj) {
        // Once stored under the monitor, the new target is what every later synchronized method on
        // this holder sees.
        this.target = obj;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at the call site, so this unchecked cast lets a checked throwable escape
        // undeclared. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
