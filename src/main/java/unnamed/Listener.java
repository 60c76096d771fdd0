/*
 * Multi-role helper whose constructor picks a mode and reuses its generic fields differently per
 * role. Mode 0 holds the app context and a package name for install-referrer requests; these need
 * mode 2 plus a service connection and state set elsewhere. Mode 1 queues LoadRequests in holder
 * and starts one QueueLoader at a time from drainQueue, behind a config flag. Mode 5 acts as a
 * call dispatcher: holder is the ready queue, slot the running queue and context a lazily created
 * executor. In that mode promoteAndExecute moves ready calls to running within global and per-host
 * limits.
 */
package unnamed;

import android.app.sdksandbox.sdkprovider.SdkSandboxController;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.InterruptedIOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Listener {
   public Object context;
   public Object slot;
   public Object pending;
   public byte mode;
   /**
    * Package name String in mode 0, and the queue of waiting items in modes 1 and 5.
    */
   public final Serializable holder;

   public Listener(Context appContext) {
      super();
      this.mode = 0;
      this.context = appContext.getApplicationContext();
      int baseVersion = AndroidVersions.BASE_VERSION;
      // On API 34, or on the API 33 preview reporting UpsideDownCake, with SDK extension 8 or
      // higher, code in the SDK sandbox uses the client app's package name from
      // SdkSandboxController instead of its own. All other cases use getPackageName.
      if (Build.VERSION.SDK_INT >= 34 || Build.VERSION.SDK_INT >= 33 && AndroidVersions.isCodenameAtLeast("UpsideDownCake")) {
         String packageName;
         if (ExtensionVersions.current() >= 8) {
            if (android.os.Process.isSdkSandbox()) {
               SdkSandboxController controller = appContext.getSystemService(SdkSandboxController.class);
               packageName = controller.getClientPackageName();
            } else {
               packageName = appContext.getPackageName();
            }
         } else {
            packageName = appContext.getPackageName();
         }

         this.holder = packageName;
      } else {
         this.holder = appContext.getPackageName();
      }
   }

   public Listener(ParsedPair registry, LoadTrigger trigger, TaskEnvironment environment) {
      super();
      this.mode = 1;
      this.context = registry;
      this.slot = environment;
      this.holder = new ArrayDeque();
      // Installs a QueueListener bound to this instance as the trigger's listener.
      QueueListener listener = new QueueListener(this, (byte)0);
      trigger.listener = listener;
   }

   public Listener() {
      super();
      // The mode value 5 also serves as the per-host limit in promoteAndExecute. Holder holds
      // ready calls, slot running calls, and pending a third queue whose size is only read.
      this.mode = 5;
      this.holder = new ArrayDeque();
      this.slot = new ArrayDeque();
      this.pending = new ArrayDeque();
   }

   /**
    * Releases the call's per-host count and its running slot, then promotes waiting calls into the
    * freed capacity. A call missing from the running queue raises AssertionError rather than being
    * ignored.
    */
   public final void onCallFinished(PendingCall call) {
      call.hostCallCount.decrementAndGet();
      ArrayDeque running = (ArrayDeque)this.slot;
      synchronized (this) {
         if (!running.remove(call)) {
            throw new AssertionError("Call wasn't in-flight!");
         }
      }
      this.promoteAndExecute();
   }

   /**
    * Example with mode 5: a ready call whose host already has 5 running calls is skipped and left
    * queued while later calls are still checked. Once 64 calls are running, the scan stops. Calls
    * are chosen under the lock but executed outside it.
    */
   public final void promoteAndExecute() {
      byte[] emptyBytes = HexParser.EMPTY_BYTES;
      ArrayList executable = new ArrayList();
      synchronized (this) {
         Iterator iterator = ((ArrayDeque)this.holder).iterator();
         while (iterator.hasNext()) {
            PendingCall call = (PendingCall)iterator.next();
            // At most 64 calls run at once.
            if (((ArrayDeque)this.slot).size() >= 64) {
               break;
            }

            if (call.hostCallCount.get() < this.mode) {
               iterator.remove();
               call.hostCallCount.incrementAndGet();
               executable.add(call);
               ((ArrayDeque)this.slot).add(call);
            }
         }

         synchronized (this) {
            ((ArrayDeque)this.slot).size();
            ((ArrayDeque)this.pending).size();
         }
      }

      int count = executable.size();

      for (int index = 0; index < count; ++index) {
         PendingCall call = (PendingCall)executable.get(index);
         ThreadPoolExecutor executor;
         synchronized (this) {
            executor = (ThreadPoolExecutor)this.context;
            if (executor == null) {
               TimeUnit unit = TimeUnit.SECONDS;
               SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
               String threadName = HexParser.CLIENT_NAME + " Dispatcher";
               NamedThreadFactory factory = new NamedThreadFactory(threadName, false);
               // Created on first use with no core threads, no thread cap and a SynchronousQueue,
               // so each task gets an idle thread or a new one. Idle threads exit after 60
               // seconds.
               executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, queue, factory);
               this.context = executor;
            }
         }

         CallContext callContext = call.callContext;
         byte[] unusedBytes = HexParser.EMPTY_BYTES;

         try {
            try {
               executor.execute(call);
               continue;
            } catch (RejectedExecutionException e) {
               InterruptedIOException failure = new InterruptedIOException("executor rejected");
               failure.initCause(e);
               callContext.fail(failure);
               call.responseCallback.onFailure(callContext, failure);
            }
         } catch (Throwable e) {
            callContext.client.dispatcher.onCallFinished(call);
            throw e;
         }

         callContext.client.dispatcher.onCallFinished(call);
      }

   }

   /**
    * None of the constructors sets mode 2; it must be set, together with slot and pending, before
    * referrer calls can succeed.
    */
   public final boolean isConnected() {
      return this.mode == 2 && (ServiceConnection)this.slot != null && (ServiceState)this.pending != null;
   }

   /**
    * Sends a Bundle holding the package name as transaction code 1 and wraps the returned Bundle
    * in an AppReferrer, recycling the reply after reading. A RemoteException drops mode to 0, so
    * isConnected is false afterwards, and is then rethrown. Without a connection it warns and
    * returns null.
    */
   public final AppReferrer fetchReferrer() throws RemoteException {
      if (this.isConnected()) {
         Bundle request = new Bundle();
         request.putString("package_name", (String)this.holder);

         try {
            if (false) {
               throw (RemoteException) null;
            }
            BinderProxyBase service = (ReferrerServiceProxy)(ServiceConnection)this.slot;
            Parcel data = service.createRequest();
            ParcelUtils.writeTyped(data, request);
            Parcel reply = service.transactReply(data, 1);
            Bundle result = (Bundle)ParcelUtils.readTyped(reply, Bundle.CREATOR);
            reply.recycle();
            return new AppReferrer(result, (byte)17);
         } catch (RemoteException e) {
            EdgeToEdgeHolder.warn("RemoteException getting install referrer information");
            this.mode = 0;
            throw e;
         }
      } else {
         Logger3.warn("Service not connected. Please start a connection before using the service.");
         return null;
      }
   }

   /**
    * When the gate flag is on and the current settings flag is off, every queued request is
    * discarded. Otherwise, and only when no loader is pending, requests are polled in order. Those
    * with a null key, or whose pool after prune is at or above maxSize, are dropped. The first
    * remaining one starts a QueueLoader stored in pending, and its completion handler runs on the
    * request's own executor.
    */
   public final void drainQueue() {
      synchronized (this) {
         ConfigFlag gate = ConfigFlags.queueGate;
         if ((Boolean)ConfigRegistry.instance.store.get(gate) && !AppRuntime.instance.settings.current().flags().enabled) {
            ((ArrayDeque)this.holder).clear();
            return;
         }

         boolean idle;
         synchronized (this) {
            idle = (QueueLoader)this.pending == null;
         }

         if (idle) {
            while (true) {
               ArrayDeque queue = (ArrayDeque)this.holder;
               if (queue.isEmpty()) {
                  break;
               }

               LoadRequest request = (LoadRequest)queue.pollFirst();
               if (request != null) {
                  PoolKey key = request.key;
                  if (key == null) {
                     continue;
                  }

                  ParsedPair registry = (ParsedPair)this.context;
                  synchronized (registry) {
                     Pool pool = (Pool)((ConcurrentHashMap)registry.pools).get(key);
                     if (pool != null) {
                        PoolConfig config = (PoolConfig)registry.config;
                        pool.prune();
                        // Skip requests whose pool is already full.
                        if (pool.entries.size() >= config.maxSize) {
                           continue;
                        }
                     }
                  }
               }

               ParsedPair registry = (ParsedPair)this.context;
               TaskEnvironment environment = (TaskEnvironment)this.slot;
               QueueLoader loader = new QueueLoader(registry, environment, request);
               this.pending = loader;
               CompletionHandler handler = new CompletionHandler(this, request, (byte)12, false);
               synchronized (loader) {
                  ListenableTask task = FutureUtils.transform((PendingFuture)loader.future, Transforms.passThrough, request.executor);
                  EventSink executor = request.executor;
                  task.addListener(new CallbackRunner(task, handler, (byte)0), executor);
               }
               break;
            }
         }
      }
   }
}
