/*
 * Runs one of many small, unrelated jobs: the kind byte fixed at construction picks a branch of
 * run, and the two Object slots carry that branch's inputs, cast to the types it expects. Branches
 * complete callbacks from futures, animate item changes, schedule work, handle service connection
 * and sign-in results, queue requests, cancel slow tasks, scan view content, load a remote logger
 * and post callbacks. Because the slots are untyped, a mismatch between kind and values surfaces
 * only as a ClassCastException when run executes. Kind 7 overwrites first and re-dispatches this
 * same instance, and kind 9 posts a task that carries this instance.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.zzbyy;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runnable whose work is selected by {@link #kind}.
 */
public final class
TaskRunnable
    implements Runnable
{
    /**
     * Values 0 to 28 select a case; every other value, negative ones included, falls to the
     * default branch.
     */
    public final byte kind;
    /**
     * Not final because kind 7 replaces it with each next queued task.
     */
    public Object first;
    public final Object second;

    public
    TaskRunnable(AdvertisingIdProvider unused, Context context, SettableFutureWrapper result)
    {
      super();
      // Kind 24 reads first as a Context and second as the future that receives the advertising id
      // or the error.
      this.kind = 24;
      this.first = context;
      this.second = result;
    }

    @Override
    public final void
    run()
    {
      // Shared loop counter for kinds 3, 5 and 7.
      int index = 0;
      switch (this.kind) {
      case 0:
        {
          ResultCallback2 callback = (ResultCallback2) this.second;
          ListenableResult source = (ListenableResult) this.first;
          // Fast path: a failure the source already reports is passed on without reading its
          // value.
          if (source instanceof FailureAwareResult) {
            Throwable failure = ((FailureAwareResult) source).getFailure();
            if (failure != null) {
              callback.onError(failure);
              return;
            }
          }
          Object value;
          try {
            // An ExecutionException is unwrapped to its cause, and any other throwable, errors
            // included, goes to onError as it is. onResult runs only when no exception was thrown.
            value = FutureHelper.getDone(source);
          } catch (ExecutionException e) {
            callback.onError(e.getCause());
            return;
          } catch (Throwable e) {
            callback.onError(e);
            return;
          }
          callback.onResult(value);
          return;
        }
      case 1:
        ((TokenHolder) this.first).token = this.second;
        return;
      case 2:
        {
          Object token = this.second;
          Object thread = this.first;
          try {
            // The variant taking a reason is used when its Method was found, with the reason-less
            // one as fallback.
            Method performStop = ActivityRestartHelper.performStopActivityWithReason;
            if (performStop != null) {
              performStop.invoke(thread, token, Boolean.FALSE, "AppCompat recreation");
            } else {
              ActivityRestartHelper.performStopActivity.invoke(thread, token, Boolean.FALSE);
            }
          } catch (RuntimeException e) {
            // Only an exception of exactly the RuntimeException class whose message starts with
            // that text is rethrown. Other runtime exceptions are dropped silently, and every
            // other throwable, such as a failed reflective invocation, is logged.
            if (e.getClass() == RuntimeException.class && e.getMessage() != null
                && e.getMessage().startsWith("Unable to stop")) {
              throw e;
            }
          } catch (Throwable e) {
            Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
          }
          return;
        }
      case 3:
        {
          ArrayList observers = (ArrayList) this.first;
          int size = observers.size();
          while (index < size) {
            Object element = observers.get(index);
            index++;
            ValueObserver observer = (ValueObserver) element;
            // currentValue is read again for each observer. Each one gets latestValue set before
            // onValueChanged receives its previousValue and the new value.
            Object value = observer.latestValue = ((ValueSource) this.second).currentValue;
            observer.onValueChanged(observer.previousValue, value);
          }
          return;
        }
      case 4:
        ((AppCallbackStub) this.second).listener.onBundle((Bundle) this.first);
        return;
      case 5:
        {
          ItemChangeAnimator animator = (ItemChangeAnimator) this.second;
          ArrayList changes = (ArrayList) this.first;
          int size = changes.size();
          while (index < size) {
            Object element = changes.get(index);
            index++;
            ItemChange change = (ItemChange) element;
            ArrayList running = animator.runningChangeAnimations;
            long duration = animator.changeDuration;
            ItemHolder oldHolder = change.oldHolder;
            View oldView;
            if (oldHolder == null) {
              oldView = null;
            } else {
              oldView = oldHolder.itemView;
            }
            ItemHolder newHolder = change.newHolder;
            View newView;
            if (newHolder != null) {
              newView = newHolder.itemView;
            } else {
              newView = null;
            }
            // The old view slides by the change's offset while fading out, so fromX 10 and toX 30
            // give a translationX of 20.
            if (oldView != null) {
              ViewPropertyAnimator oldAnimation = oldView.animate().setDuration(duration);
              running.add(change.oldHolder);
              oldAnimation.translationX(change.toX - change.fromX);
              oldAnimation.translationY(change.toY - change.fromY);
              oldAnimation.alpha(0.0F).setListener(new ChangeAnimationListener(animator, change, oldAnimation, oldView, (byte) 0)).start();
            }
            if (newView != null) {
              // The new view goes back to zero translation at full opacity over the same duration
              // as the old view.
              ViewPropertyAnimator newAnimation = newView.animate();
              running.add(change.newHolder);
              newAnimation.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F).setListener(new ChangeAnimationListener(animator, change, newAnimation, newView, (byte) 1)).start();
            }
          }
          // Only after every change in the batch has started is the batch emptied and removed from
          // the pending batches.
          changes.clear();
          animator.pendingChangeBatches.remove(changes);
          return;
        }
      case 6:
        {
          WorkLogger logger = WorkLogger.getInstance();
          String tag = DelayedScheduler.TAG;
          WorkItem[] items = new WorkItem[1];
          WorkItem item = (WorkItem) this.first;
          String id = item.id;
          // The scheduler takes an array, so the single item is wrapped in a one-element array.
          items[0] = item;
          logger.debug(tag, StringUtils2.concat("Scheduling work ", id));
          ((DelayedScheduler) this.second).scheduler.schedule(items);
          return;
        }
      case 7:
        {
          LimitedTaskQueue queue = (LimitedTaskQueue) this.second;
          TaskDispatcher dispatcher = queue.dispatcher;
          // runs queued tasks in place, handing back to the dispatcher after 16 of them
          do {
            try {
              ((Runnable) this.first).run();
            }
            catch (Throwable e) {
              // A task that throws is reported, and the loop still goes on to the next queued
              // task.
              ViewUtils.handleException(EmptyCoroutineContext.INSTANCE, e);
            }
            // The next task is fetched before the limit test. When the loop exits, that task is
            // already in first and runs when this runnable is dispatched again.
            Runnable next = queue.nextTask();
            if (next == null) {
              return;
            }
            this.first = next;
          } while (++index < 16 || !dispatcher.isDispatchNeeded(queue));
          dispatcher.dispatch(queue, this);
          return;
        }
      case 8:
        {
          SerialTaskRunner runner = (SerialTaskRunner) this.first;
          try {
            ((Runnable) this.second).run();
          }
          finally {
            // scheduleNext runs even when the task throws, so the serial chain keeps moving while
            // the exception still propagates out of run.
            runner.scheduleNext();
          }
          return;
        }
      case 9:
        {
          BackgroundTask task = (BackgroundTask) this.second;
          Handler handler = (Handler) task.handler;
          android.os.Process.setThreadPriority(10);
          Object result;
          try {
            result = task.doInBackground((Object[]) this.first);
          }
          catch (Throwable e) {
            // On failure the aborted flag is set and the exception rethrown, but the finally block
            // still posts a completion with a null result. The handler therefore gets a post on
            // both paths.
            try {
              ((AtomicBoolean) task.aborted).set(true);
              throw e;
            }
            finally {
              handler.post(new PostedTask(this, null, (byte) 7, false));
            }
          }
          handler.post(new PostedTask(this, result, (byte) 7, false));
          return;
        }
      case 10:
        {
          SettableFutureResult target = (SettableFutureResult) this.first;
          // Links the target future to the future returned by the worker's getForegroundInfoAsync.
          target.setFuture(((ForegroundUpdateTask) this.second).worker.getForegroundInfoAsync());
          return;
        }
      case 11:
        {
          ConnectionStatus status = (ConnectionStatus) this.first;
          ServiceConnectionHandler handler = (ServiceConnectionHandler) this.second;
          ApiClient client = (ApiClient) handler.client;
          // If no connection is registered under the handler's key, the status is ignored
          // entirely.
          ApiConnection connection = (ApiConnection) ((ApiManager) handler.manager).connections.get((ApiKey) handler.apiKey);
          if (connection != null) {
            // Error code 0 is the success path here; any other code goes straight to
            // onConnectionFailed with the received status.
            if (status.errorCode == 0) {
              handler.connected = true;
              // For clients that need sign-in, the service is requested here only if kind 12 has
              // already stored an accessor. Otherwise kind 12 makes the call later, since
              // connected is now true.
              if (client.requiresSignIn()) {
                if (handler.connected) {
                  AccountAccessor accessor = (AccountAccessor) handler.accountAccessor;
                  if (accessor != null) {
                    client.getRemoteService(accessor, (Set) handler.scopes);
                  }
                }
              } else {
                try {
                  client.getRemoteService(null, client.getDefaultScopes());
                }
                catch (SecurityException e) {
                  // A SecurityException disconnects the client and reports a new status with code
                  // 10 to the connection.
                  Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                  client.disconnect("Failed to get service from broker.");
                  connection.onConnectionFailed(new ConnectionStatus(10, null, null), null);
                }
              }
            } else {
              connection.onConnectionFailed(status, null);
            }
          }
          return;
        }
      case 12:
        {
          SignInCoordinator coordinator = (SignInCoordinator) this.second;
          SignInResponse response = (SignInResponse) this.first;
          ConnectionStatus status = response.status;
          // A successful sign-in also needs a successful account response. If that fails, its
          // status goes to the handler and the sign-in client is disconnected.
          if (status.errorCode == 0) {
            ResolveAccountResponse accountResponse = response.accountResponse;
            PermissionChecker.checkNotNull(accountResponse);
            ConnectionStatus accountStatus = accountResponse.status;
            if (accountStatus.errorCode != 0) {
              String description = String.valueOf(accountStatus);
              Exception trace = new Exception();
              Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(description), trace);
              coordinator.connectionHandler.onFailure(accountStatus);
              coordinator.signInClient.disconnect();
              return;
            }

            ServiceConnectionHandler handler = coordinator.connectionHandler;
            IBinder binder = accountResponse.accountAccessorBinder;
            AccountAccessor accessor;
            if (binder == null) {
              accessor = null;
            } 
            else {
              int marker = AccountAccessorStub.initMarker;
              // An in-process binder gives its local interface directly; a remote one is wrapped
              // in a proxy for the same interface name.
              IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
              if (local instanceof AccountAccessor) {
                accessor = (AccountAccessor) local;
              } 
              else {
                accessor = new RemoteInterfaceProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", (byte) 1);
              }
            }
            Set scopes = coordinator.scopes;
            // Stores accessor and scopes on the handler and requests the service now if kind 11
            // has already marked it connected. Whichever of kinds 11 and 12 runs second makes the
            // call.
            if (accessor != null && scopes != null) {
              handler.accountAccessor = accessor;
              handler.scopes = scopes;
              if (handler.connected) {
                ((ApiClient) handler.client).getRemoteService(accessor, scopes);
              }
            } else {
              Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
              handler.onFailure(new ConnectionStatus(4, null, null));
            }
          } else {
            coordinator.connectionHandler.onFailure(status);
          }
          // The sign-in client is disconnected on every path past the account check, success
          // included.
          coordinator.signInClient.disconnect();
          return;
        }
      case 13:
        {
          FeatureDecodeContext context = (FeatureDecodeContext) this.first;
          ResultListener listener = (ResultListener) this.second;
          String tag = Constants.TAG;
          ServiceHost host = (ServiceHost) context.host;
          CallbackTask task = new CallbackTask(listener, (byte) 5);
          TaskQueue queue = host.core.taskQueue;
          queue.enqueue(25, task);
          queue.flush();
          return;
        }
      case 14:
        {
          FeatureDecodeContext context = (FeatureDecodeContext) this.first;
          StateObserver observer = (StateObserver) this.second;
          String tag = Constants.TAG;
          ((ServiceHost) context.host).core.listenerRegistry.register(observer);
          return;
        }
      case 15:
        {
          PreloadRequest request = (PreloadRequest) this.first;
          BackgroundExecutor executor = (BackgroundExecutor) this.second;
          Clock clock = Clock.INSTANCE;
          AvailabilityChecker checker = clock.availabilityChecker;
          Context context = request.context;
          // If the item is unavailable, a request goes through the checker instead of running the
          // task. The request task runs on the executor only when the item is already available.
          if (!checker.isAvailable(context, request.name, request.flags)) {
            clock.availabilityChecker.request(context, request.name, request.flags);
          } else {
            executor.execute(new RequestTask(request, (byte) 4));
          }
          return;
        }
      case 16:
        try {
          ((RequestDispatcher) this.second).queue.put((QueuedRequest) this.first);
        }
        catch (InterruptedException e) {
          // An interrupted put drops the request and restores the thread's interrupt flag for the
          // caller.
          Thread.currentThread().interrupt();
        }
        return;
      case 17:
        {
          Future task = (Future) this.first;
          // Watchdog: a task that has already finished or been cancelled is left alone. Otherwise
          // it is cancelled with interruption, a warning is logged and the optional timeout action
          // runs.
          boolean finished = task.isDone()
            || task.isCancelled();
          if (finished) {
            return;
          }
          Runnable onTimeout = (Runnable) this.second;
          task.cancel(true);
          BillingLog.warn("BillingClient", "Async task is taking too long, cancel it!");
          if (onTimeout != null) {
            onTimeout.run();
            return;
          }
          return;
        }
      case 18:
        {
          // A null callback means the script's result is discarded.
          ScriptTarget target = (ScriptTarget) this.first;
          ((WebViewHolder) target.view).webView.evaluateJavascript((String) this.second, null);
          return;
        }
      case 19:
        {
          ContentFetcher fetcher = (ContentFetcher) this.second;
          View view = (View) this.first;
          try {
            int minContentLength = fetcher.minContentLength;
            int maxContentLength = fetcher.maxContentLength;
            int maxWordCount = fetcher.maxWordCount;
            int maxDepth = fetcher.maxDepth;
            int viewTextLimit = fetcher.viewTextLimit;
            int signalLimit = fetcher.signalLimit;
            int sampleLimit = fetcher.sampleLimit;
            boolean trackPrivateContent = fetcher.trackPrivateContent;
            // The snapshot takes its limits and privacy flag from the fetcher's current fields on
            // each run.
            ContentSnapshot snapshot = new ContentSnapshot(minContentLength, maxContentLength, maxWordCount, maxDepth,
                viewTextLimit, signalLimit, sampleLimit, trackPrivateContent);
            ObjectSlot slot = Clock.INSTANCE.stateSlot;
            Application application = null;
            Object lock = slot.value;
            // The application is read under the slot's lock. Without a watcher, application stays
            // null and the tag check below is skipped.
            synchronized (lock) {
              ActivityWatcher watcher = (ActivityWatcher) slot.extra;
              if (watcher != null) {
                application = watcher.application;
              }
            }
            if (application != null) {
              String expectedTag = fetcher.viewTag;
              // skip views already tagged with the expected value
              if (!TextUtils.isEmpty(expectedTag)) {
                Resources resources = application.getResources();
                FlagKey2 flag = FlagKeys.CONTENT_TAG_RESOURCE_NAME;
                // The tag key is a resource id looked up by a configured name within the
                // application's package.
                String tag = (String) view.getTag(resources.getIdentifier((String) ConfigHolder2.INSTANCE.flags.get(flag), "",
                    application.getPackageName()));
                if (tag != null && tag.equals(expectedTag)) {
                  return;
                }
              }
            }
            ContentScanResult result = fetcher.collectContent(view, snapshot);
            snapshot.finish();
            // Nothing is queued when the scan found neither text nor web views.
            if (result.textCount != 0 || result.webViewCount != 0) {
              // A result with text only is queued only if the snapshot has content and no equal
              // snapshot is already pending. A result with web views is queued without either
              // check.
              if (result.webViewCount == 0) {
                if (snapshot.length == 0) {
                  return;
                }
                SnapshotQueue queue = fetcher.snapshotQueue;
                Object queueLock = queue.lock;
                synchronized (queueLock) {
                  if (((LinkedList) queue.pending).contains(snapshot)) {
                    return;
                  }
                }
              }
              fetcher.snapshotQueue.add(snapshot);
            }
          }
          catch (Exception e) {
            // Any exception during the scan is logged and reported, never rethrown.
            int level = LogUtil.level;
            LogUtil.error("Exception in fetchContentOnUIThread", e);
            Clock.INSTANCE.errorReporter.report("ContentFetchTask.fetchContent", e);
          }
          return;
        }
      case 20:
        {
          BillingClient client = (BillingClient) this.first;
          PurchaseListener listener = (PurchaseListener) this.second;
          // Logs the timeout result with the client, then answers the listener with it and an
          // empty product list.
          BillingResult result = BillingResults.timeoutResult;
          client.logResult(24, 7, result);
          ProductDetailsSequence emptySequence = ProductDetailsList.EMPTY;
          ProductDetailsArray products = ProductDetailsArray.EMPTY;
          listener.onResponse(result, new ProductDetailsResponse(products));
          return;
        }
      case 21:
        {
          FlagKey2 flag = FlagKeys.CLEARCUT_DYNAMITE_ENABLED;
          boolean enabled = (Boolean) ConfigHolder2.INSTANCE.flags.get(flag);
          Context context = (Context) this.second;
          ObjectSlot slot = (ObjectSlot) this.first;
          // When the flag is off, nothing is loaded and no message is logged.
          if (enabled) {
            try {
              ClearcutService clearcut = null;
              try {
                IBinder binder = (IBinder) RendererFactory.forContext(context)
                    .instantiate("com.google.android.gms.ads.clearcut.DynamiteClearcutLogger");
                int marker = ClearcutStub.initMarker;
                if (binder != null) {
                  IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.clearcut.IClearcut");
                  if (local instanceof ClearcutService) {
                    clearcut = (ClearcutService) local;
                  } 
                  else {
                    clearcut = new ClearcutServiceProxy(binder, "com.google.android.gms.ads.clearcut.IClearcut", (byte) 6);
                  }
                }
              }
              catch (Exception e) {
                throw new ModuleLoadException(e);
              }
              // A null binder leaves clearcut null, so the initialize call throws a
              // NullPointerException that is caught below like a load failure.
              slot.value = clearcut;
              RemoteObjectWrapper wrapper = new RemoteObjectWrapper(context);
              ((ClearcutServiceProxy) slot.value).initialize(wrapper);
              // ready is set only after initialize succeeds. Every caught failure leaves it
              // unchanged and logs one debug line.
              slot.ready = true;
              return;
            }
            catch (ModuleLoadException | RemoteException | NullPointerException e) {
            }
            LogUtil.debug("Cannot dynamite load clearcut");
          }
          return;
        }
      case 22:
        {
          OverlayLauncher launcher = Clock.INSTANCE.overlayLauncher;
          OverlayLauncher.show(((zzbyy) this.second).a, (AdOverlayInfoParcel) this.first, true, null);
          return;
        }
      case 23:
        {
          ((EventSink) this.first).onEvent((String) this.second, null);
          return;
        }
      case 24:
        {
          SettableFutureWrapper result = (SettableFutureWrapper) this.second;
          Exception error;
          try {
            // Only I/O, illegal-state and services-unavailable failures complete the future
            // exceptionally. Any other exception escapes run and leaves the future unset.
            result.setValue(AdvertisingIdReader.read((Context) this.first));
            return;
          }
          catch (IOException e) {
            error = e;
          }
          catch (IllegalStateException e) {
            error = e;
          }
          catch (ServicesNotAvailableException e) {
            error = e;
          }
          result.setException(error);
          LogUtil.error("Exception while getting advertising Id info", error);
          return;
        }
      case 25:
        {
          Context context = (Context) this.first;
          Latch latch = (Latch) this.second;
          // The audio manager is cached before the latch is released, so it is already in place
          // when the release happens.
          ViewUtils.cachedAudioManager = (AudioManager) context.getSystemService("audio");
          latch.release();
          return;
        }
      case 26:
        {
          VideoPlayerAdapter adapter = (VideoPlayerAdapter) this.first;
          String extra = (String) this.second;
          VideoEventSink listener = adapter.listener;
          if (listener != null) {
            // With no listener, the error is dropped.
            listener.dispatch("error", "what", "ExoPlayerAdapter error", "extra", extra);
            return;
          }
          return;
        }
      case 27:
        {
          ResponsePayload payload = (ResponsePayload) this.first;
          ProductListBuilder builder = new ProductListBuilder(payload, (byte) 18);
          PendingCallbackHolder holder = (PendingCallbackHolder) this.second;
          // Under the holder's lock the pending callback is posted to the UI thread, then cleared
          // along with the host's callback, so a later response finds nothing pending. Nothing is
          // posted if either the callback or the host is missing.
          synchronized (holder) {
            CallbackHandle pending = holder.pendingCallback;
            if (pending != null) {
              WindowHost host = holder.host;
              if (host != null) {
                UiThreadRunner runner = Clock.INSTANCE.uiThreadRunner;
                UiThreadRunner.post(new DeferredTask(pending, builder, (byte) 16));
                holder.pendingCallback = null;
                host.setCallback(null);
              }
            }
          }
          return;
        }
      case 28:
        {
          VideoCommandSource source = (VideoCommandSource) this.first;
          HashMap params = (HashMap) this.second;
          source.channel.sendEvent("pubVideoCmd", params);
          return;
        }
      default:
        {
          // Kinds without their own case, including 29 and above, run a deferred task for the
          // command and callback on the shared background executor.
          BackgroundExecutor executor = SharedExecutors.background;
          PendingCommand command = (PendingCommand) this.first;
          Runnable callback = (Runnable) this.second;
          executor.execute(new DeferredTask(command, callback, (byte) 3));
          return;
        }
      }
    }

    @Override
    public final String
    toString()
    {
      byte kind = this.kind;

      // Only kind 0 gets a description naming the class and its callback; every other kind uses
      // the inherited toString.
      if (kind != 0) {
        return super.toString();
      } else {
        SharedIdentityHolder helper = new SharedIdentityHolder(TaskRunnable.class.getSimpleName());
        ResultCallback2 callback = (ResultCallback2) this.second;
        ListBuilder entry = new ListBuilder((byte) 16);

	((ListBuilder) helper.third).next = entry;
	// The new entry is linked after the current tail and then becomes the tail.
	helper.third = entry;
	entry.value = callback;
        return helper.toString();
      }
    }

    /**
     * Takes its two values in the reverse order of the three-argument constructor.
     */
    public
    TaskRunnable(Object second, Object first, byte kind, boolean unused)
    {
      super();
      // The boolean is never read.
      this.kind = kind;
      this.second = second;
      this.first = first;
    }

    public
    TaskRunnable(Object first, Object second, byte kind)
    {
      super();
      this.kind = kind;
      this.first = first;
      this.second = second;
    }
}
