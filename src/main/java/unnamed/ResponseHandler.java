/*
 * A multi-purpose callback whose behaviour is chosen by the kind byte and the payload object fixed
 * at construction. Each interface method casts payload to the type it expects, so a method only
 * works on an instance built with the matching payload: an AdPoolManager, StatusReporter or
 * ListenableResult for results and errors, a flat ArrayList of header pairs for addEntry,
 * removeEntry and buildArgs, an EventBuilder for setPaidOption, a WebViewBridge for event
 * dispatch, and so on. A mismatch fails with ClassCastException. getInstance keeps one shared
 * EventBuilder-backed instance under the class lock.
 */
package unnamed;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Queue;

import kotlin.text.StringsKt;
import okhttp3.Headers;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ResponseHandler implements Listener42, CancellableTask, TimeMapper, ResultCallback2, ValueListener2, ResultSink, EventCallback, ValueSink, OnCompleteListener {
   // Selects which behaviour the shared callback methods perform.
   public final byte kind;
   /**
    * The single state slot; its runtime type depends on which constructor ran, and every method
    * below casts it without checking.
    */
   public Object payload;
   /**
    * Written only inside getInstance under the class lock.
    */
   public static ResponseHandler instance;

   public ResponseHandler(Object value, byte kind) {
      this.kind = kind;
      this.payload = value;
   }

   /**
    * Only value1 is kept; the first argument is discarded.
    */
   public ResponseHandler(Object value, Object value1, byte kind) {
      this.kind = kind;
      this.payload = value1;
   }

   /**
    * payload stays null, so any method that reads it fails on this instance.
    */
   public ResponseHandler(byte kind) {
      this.kind = kind;
   }

   /**
    * The owner is only null-checked, not stored; the listener becomes the payload.
    */
   public ResponseHandler(ChannelOwner owner, ChannelListener listener) {
      this.kind = 16;
      this.payload = listener;
      Objects.requireNonNull(owner);
   }

   /**
    * The reporter is only null-checked; kind 19 makes onResult and onError drop the stored result
    * from SafeBrowsingQueue.reportQueue.
    */
   public ResponseHandler(SafeBrowsingQueue reporter, ListenableResult result) {
      this.kind = 19;
      this.payload = result;
      Objects.requireNonNull(reporter);
   }

   /**
    * FlagKeys.initialize runs before both flag reads. The load goes to the background executor
    * only when both flags are true; otherwise it runs on the calling thread.
    */
   public static void load(Context context, RequestHolder holder, CallbackHolder callback) {
      FlagKeys.initialize(context);
      if ((Boolean)LoadFlags.backgroundLoad.get() && (Boolean)ConfigHolder2.instance.flags.get(FlagKeys.loadInBackground)) {
         ClientExecutors.defaultExecutor.execute(new DeferredCall(context, holder, callback, (byte)7));
      } else {
         (new RequestLoadTask(context, holder.request, (byte)0)).load(callback);
      }
   }

   private final void logError(Throwable error) {
   }

   @Override
   public final void forwardError(ErrorInfo error) {
      // A RemoteException is logged with an empty message and swallowed, so the caller never sees
      // the failure.
      try {
         ((RemoteCallback)this.payload).onFailure(error.toParcel());
      } catch (RemoteException e) {
         LogUtil.error("", e);
      }

   }

   @Override
   public final void onChannelResult(ApiResult apiResult) {
      ChannelResult result = (ChannelResult)apiResult;
      ChannelListener listener = (ChannelListener) this.payload;
      Channel channel = null;
      Status status = result.status;
      // The channel is read only when the status code is zero or below; otherwise null is delivered with
      // the status.
      if (status.getStatusCode() <= 0) {
         channel = result.channel;
         com.google.android.gms.common.internal.Preconditions.checkNotNull(channel, "channel must not be null");
      }
      ChannelResults.deliver(status, channel, listener);
   }

   /**
    * All four arguments are ignored; any page event only triggers notifyChanged.
    */
   @Override
   public final void onPageEvent(String first, int value, String second, boolean flag) {
      ((PageListener)this.payload).notifyChanged();
   }


   public ResponseHandler(SideSheetBehavior behavior) {
      this.kind = 10;
      payload = behavior;
      new SettleRunnable(this, (byte) 15);
   }

   /**
    * Returns false when no snapshot is pending. Otherwise it returns true if the snapshot's items
    * are a different object from trackPoints, or if its route segments no longer match
    * boundPoints.
    */
   @Override
   public final boolean isCancelled() {
      ElevationLoader loader = (ElevationLoader)this.payload;
      DataSnapshot snapshot = (DataSnapshot)loader.pendingRequests.get();
      return snapshot != null && (snapshot.items != loader.trackPoints || !GeoUtils.sameRouteSegments(snapshot.callbacks, loader.boundPoints));
   }

   /**
    * Reuses EventBuilder.instance, creating and publishing one when absent; this check is
    * unsynchronized, so getInstance calls it under the class lock.
    */
   public ResponseHandler(Context context) {
      this.kind = 0;
      EventBuilder builder = EventBuilder.instance;
      if (builder == null) {
         builder = new EventBuilder(context);
         EventBuilder.instance = builder;
      }

      this.payload = builder;
   }

   @Override
   public final Object createEnumSet() {
      Type type = (Type)this.payload;
      if (type instanceof ParameterizedType) {
         type = ((ParameterizedType)type).getActualTypeArguments()[0];
         if (type instanceof Class) {
            return EnumSet.noneOf((Class)type);
         }

         Log2.error("Invalid EnumSet type: ", this.payload);
      } else {
         Log2.error("Invalid EnumSet type: ", this.payload);
      }

      return null;
   }

   public ResponseHandler() {
      this.kind = 4;
      // Pre-sized for 20 strings, which is ten name/value pairs.
      this.payload = new ArrayList(20);
   }

   /**
    * The getClass call throws NullPointerException for a null value. The value is trimmed but the
    * name is stored as given, so names sit at even indexes and values at odd ones.
    */
   public final void addEntry(String name, String value) {
      value.getClass();
      ArrayList entries = (ArrayList)this.payload;
      entries.add(name);
      entries.add(StringsKt.trim((CharSequence) value).toString());
   }

   public final Headers buildArgs() {
      ArrayList entries = (ArrayList)this.payload;
      // Headers.of reads the flat array as alternating names and values, which relies on the
      // pairing kept by addEntry and removeEntry.
      return Headers.of((String[])entries.toArray(new String[0]));
   }

   @Override
   public final long mapTime(long timeUs) {
      ChunkIndex index = (ChunkIndex)this.payload;
      Objects.requireNonNull(index);
      String deviceName = Constants.deviceName;
      // Converts microseconds to a sample index clamped to [0, sampleCount - 1]. For example, at
      // 44100 Hz, 500000 µs gives 22050; with 10000 samples it clamps to 9999, and negative times
      // give 0.
      return Math.max(0L, Math.min(timeUs * index.sampleRate/1000000, index.sampleCount - 1L));
   }

   public final void reportCreationFailure(long time) {
      // The event is sent through dispatchEvent, so payload must be a WebViewBridge.
      AfmaEvent event = new AfmaEvent("creation");
      event.time = time;
      event.reason = "nativeObjectNotCreated";
      this.dispatchEvent(event);
   }

   @Override
   public final void accept3(Object value) {
      // For kind 17, a missing or destroyed host marks the state as 1, and a live host leaves it
      // unchanged. Other kinds hand the payload bundle to the value as a DataReceiver.
      switch(this.kind) {
      case 17:
         ViewState state = (ViewState)this.payload;
         ViewRef ref = (ViewRef)value;
         Objects.requireNonNull(state);
         WindowHost host = ref.host;
         if (host == null || host.isDestroyed()) {
            state.state = 1;
            return;
         }
         break;
      default:
         ((DataReceiver)value).onData((DataBundle)this.payload);
      }

   }

   public final Bitmap createBitmap(int resId, Integer density) {
      return DrawableUtils.toBitmap(DrawableUtils.loadDrawable((MutableContextWrapper)this.payload, resId, density));
   }

   /**
    * Matches names case-insensitively and removes every matching pair. After the name is removed,
    * the value shifts into the same index and is removed next. The index is then reset so that the
    * loop looks at the same slot again: [a,1,A,2,b,3] with "a" becomes [A,2,b,3], then [b,3].
    */
   public final void removeEntry(String name) {
      ArrayList entries = (ArrayList)this.payload;
      int index = 0;

      while(index < entries.size()) {
         if (name.equalsIgnoreCase((String)entries.get(index))) {
            entries.remove(index);
            entries.remove(index);
            index -= 2;
         }

         index += 2;
      }

   }

   public final void dispatchEvent(AfmaEvent event) {
      String serialized = event.serialize();
      String message = "Dispatching AFMA event on publisher webview: ".concat(serialized);
      int level = LogUtil.level;
      LogUtil.debug(message);
      WebViewBridge bridge = (WebViewBridge)this.payload;
      // The serialized event is written into a parcel from the bridge and sent with code 1.
      Parcel parcel = bridge.obtainParcel();
      parcel.writeString(serialized);
      bridge.send(parcel, 1);
   }

   @Override
   public final void onResult(Object paramObject) {
      // Kind 25 forwards the update only when the flag is on; kind 15 reports under the reporter's
      // lock; kind 19 drops the pending result. Every other kind treats payload as an
      // AdPoolManager.
      switch(this.kind) {
         case 25:
         {
            UpdateEvent update = (UpdateEvent)paramObject;
            if ((Boolean)ConfigHolder2.instance.flags.get(FlagKeys.forwardUpdates)) {
               ((AdSession) this.payload).listener.onUpdate(update);
            }

            return;
         }

         case 15:
            StatusReporter reporter = (StatusReporter)this.payload;
            LoadResult result = (LoadResult)paramObject;
            synchronized(reporter) {
               reporter.report(new ResultEvent(result, (byte)24));
            }
            return;

         case 19:
            ListenableResult pending = (ListenableResult)this.payload;
            SafeBrowsingQueue.reportQueue.remove(pending);
            return;

         default:
            AdPoolManager pool = (AdPoolManager)this.payload;
            if (paramObject != null) {
               pool.tracker.check();
               PoolConfig config = pool.configFor(paramObject);
               // Defaults are a ratio of 0.0 and a limit of 2 unless the config is a
               // TimedPoolConfig.
               int limit = 2;
               double ratio;
               if (config instanceof TimedPoolConfig) {
                  ratio = ((TimedPoolConfig)config).ratio;
               } else {
                  ratio = 0.0D;
               }

               PoolConfig limitConfig = pool.configFor(paramObject);
               if (limitConfig instanceof TimedPoolConfig) {
                  limit = ((TimedPoolConfig)limitConfig).limit;
               }

               PooledItem item = new PooledItem(paramObject, pool.clock, ratio, limit);
               Queue items = pool.items;
               Queue lock = pool.items;
               // Enqueueing locks the queue itself, so other code that syncs on pool.items sees
               // whole updates.
               synchronized(lock) {
                  items.add(item);
               }

               config = pool.configFor(paramObject);
               pool.clock.getClass();
               // Taken after the item is queued, then handed to TimestampTask on the pool
               // executor.
               long now = System.currentTimeMillis();
               if (pool.listening.get()) {
                  UiThread.handler.post(new MainThreadTask(pool, config, (byte)25, false));
               }

               ScheduledExecutorService executor = pool.executor;
               executor.execute(new TimestampTask(pool, now, config));
               // An exhaustion notifier fires after the item's remaining lifetime. The flag picks
               // the scheduler or the executor, and a present callback picks variant 4 or 3
               // instead of 0.
               if (pool.callback != null) {
                  if ((Boolean)ConfigHolder2.instance.flags.get(FlagKeys.useScheduler)) {
                     pool.scheduler.schedule(new AdsExhaustedNotifier(pool, (byte)4), item.remainingMillis());
                  } else {
                     executor.schedule(new AdsExhaustedNotifier(pool, (byte)3), item.remainingMillis(), TimeUnit.MILLISECONDS);
                  }
               } else if ((Boolean)ConfigHolder2.instance.flags.get(FlagKeys.useScheduler)) {
                  pool.scheduler.schedule(new AdsExhaustedNotifier(pool, (byte)0), item.remainingMillis());
               } else {
                  executor.schedule(new AdsExhaustedNotifier(pool, (byte)0), item.remainingMillis(), TimeUnit.MILLISECONDS);
               }
            }

            // loading is cleared first. A null result finishes with true; a non-null result
            // finishes with false, but only when no callback is set.
            pool.loading.set(false);
            if (paramObject != null) {
               if (pool.callback != null) {
                  return;
               }

               pool.finishLoad(false);
            } else {
               pool.finishLoad(true);
            }
      }
   }

   public final void persistFlags() {
      // Attaches a "persistFlags" callback to the result on the direct executor, through either of
      // two paths chosen by the flag.
      ListenableResult result = ((PendingResultHolder)payload).getResult();

      if((Boolean)ConfigHolder2.instance.flags.get(FlagKeys.persistFlagsCallback)) {
          NamedCallback callback = new NamedCallback("persistFlags", (byte)2);
          Executor executor = AppExecutors.direct;
          result.addListener(new FutureCallbackRunnable(result, callback, (byte)0), executor);
      } else {
          CreationExtrasKeys.addCallback(result, "persistFlags", AppExecutors.direct);
      }
   }

   public final void setPaidOption(boolean enabled) {
      // Uses the same class lock as getInstance. Turning the option off also deletes the four
      // related stored keys.
      synchronized (ResponseHandler.class) {
         EventBuilder builder = (EventBuilder) this.payload;
         builder.putBoolean("paidv2_publisher_option", enabled);
         if (!enabled) {
            builder.removeKey("paidv2_creation_time");
            builder.removeKey("paidv2_id");
            builder.removeKey("vendor_scoped_gpid_v2_id");
            builder.removeKey("vendor_scoped_gpid_v2_creation_time");
         }
      }
   }

   @Override
   public final void onError(Throwable error) {
      // Kind 15 reports the message, which may be null. Kind 19 drops the pending result and kind
      // 25 ignores the error. Any other kind clears loading and finishes the pool load with true.
      // The default label's position does not matter, since the cases match by value.
      switch(this.kind) {
      case 15:
         StatusReporter reporter = (StatusReporter)this.payload;
         String message = error.getMessage();
         synchronized(reporter) {
            reporter.report(new SentinelState(message, (byte)8));
            return;
         }
      default:
         AdPoolManager pool = (AdPoolManager)this.payload;
         pool.loading.set(false);

         if (error instanceof LoadException && !((LoadException) error).retryable) {
            this.logError(error);
         }

         pool.finishLoad(true);
         break;
      case 19:
         SafeBrowsingQueue.reportQueue.remove((ListenableResult)this.payload);
         break;
      case 25:
         return;
      }

   }

   @Override
   public final void onComplete(Task task) {
      // Mirrors the task into the future: a cancel becomes cancel(false), a success sets the
      // result, and a failure sets its exception. A failure without an exception is treated as
      // unreachable.
      AbstractResultFuture future = (ResultFuture)this.payload;
      if (task.isCanceled()) {
         future.cancel(false);
      } else if (task.isSuccessful()) {
         future.set(task.getResult());
      } else {
         Exception exception = task.getException();
         if (exception != null) {
            future.setException(exception);
         } else {
            Log2.unreachable();
         }
      }

   }

   /**
    * Lazily creates the shared instance under the class lock; the context is used only on the
    * first call.
    */
   public static final ResponseHandler getInstance(Context paramContext)
   {
      synchronized (ResponseHandler.class)
      {
         if (instance == null) {
            instance = new ResponseHandler(paramContext);
          }

            ResponseHandler localResponseHandler = instance;
            return localResponseHandler;

      }
   }

}
