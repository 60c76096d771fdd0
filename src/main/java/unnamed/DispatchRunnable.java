/*
 * One runnable type stands in for many posted callbacks. The byte kind fixed at construction picks
 * a branch of run, and target is cast to the type that branch expects, so a kind paired with the
 * wrong target fails with a ClassCastException. Most branches make a single call or a guarded
 * state change on the target. A few are self-rescheduling loops: the auto-scroll step (kind 1)
 * reposts itself every animation frame, the search throttle (kind 19) reposts itself after a
 * delay, and the task drain (kind 22) hands itself back to an executor when a task throws. Kinds 9
 * and 19 compare the runnable stored in the target with this instance to drop stale posts.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.work.Logger;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.LineChart;
import mitador.hikingtrailhk.MyGifView;

/**
 * A {@link Runnable} that performs one of several actions on {@link #target}, selected by {@link #kind}.
 *
 */
public final class DispatchRunnable implements Runnable {
    public final byte kind;
    public final Object target;

    public DispatchRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores owner and stores the listener as target under kind 29.
     */
    public DispatchRunnable(ListenerOwner owner, ListenerCallback listener) {
        this((Object) listener, (byte) 29);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                HikingTrailMapActivity.runWhenActive((ActivityCallback) target);
                break;
            case 1:
                // Performs one frame of auto-scrolling. It keeps going only while animating is
                // set, and it reposts itself at the end of each frame that scrolled.
                ListAutoScroller helper = (ListAutoScroller) target;
                DropDownList view = helper.target;
                ScrollRamp subject = helper.scroller;
                if (helper.animating) {
                    // A pending reset restarts the ramp at the current time; a stopTime of -1
                    // means no stop has been requested yet.
                    if (helper.needsReset) {
                        helper.needsReset = false;
                        long uptimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        subject.startTime = uptimeMillis;
                        subject.stopTime = -1L;
                        subject.deltaTime = uptimeMillis;
                        subject.stopValue = 0.5f;
                    }
                    // Ends the loop once the ramp-down after stopTime has fully elapsed or the
                    // list cannot scroll further. With animating cleared, no further frame is
                    // posted.
                    if ((subject.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > subject.stopTime + ((long) subject.rampDownDuration)) || !helper.canScroll()) {
                        helper.animating = false;
                    } else {
                        if (helper.needsCancel) {
                            helper.needsCancel = false;
                            long uptimeMillis2 = SystemClock.uptimeMillis();
                            // Action 3 is MotionEvent.ACTION_CANCEL. It is sent once so the list
                            // abandons the touch gesture in progress, and the event is recycled
                            // right after.
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis2, uptimeMillis2, 3, 0.0f, 0.0f, 0);
                            view.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A deltaTime of 0 means the ramp was never started, so no elapsed time
                        // can be measured and the loop stops without reposting.
                        if (subject.deltaTime != 0) {
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float value = subject.valueAt(currentAnimationTimeMillis);
                            long elapsed = currentAnimationTimeMillis - subject.deltaTime;
                            subject.deltaTime = currentAnimationTimeMillis;
                            // The ramp value v is shaped by 4v − 4v², which peaks at 1 for v = 0.5
                            // and is 0.75 for v = 0.25. For example, 0.75 × 16 ms × velocity 0.5
                            // scrolls 6 px, and the cast drops any fraction.
                            helper.listView.scrollListBy((int) ((((-4.0f * value) * value) + (4.0f * value)) * ((float) elapsed) * subject.velocity));
                            WeakHashMap registry = ViewSupport.registry;
                            view.postOnAnimation(this);
                        } else {
                            Log2.v("Cannot compute scroll delta before calling start()");
                        }
                    }
                }
                break;
            case 2:
                SheetSettleState bottomSheetBehavior = ((BehaviorRef) target).target;
                byte sheetState = bottomSheetBehavior.Q;
                // A Q of 2 is reset to 0; any other value is left as is.
                if (sheetState == 2 && sheetState != 0) {
                    bottomSheetBehavior.Q = 0;
                    break;
                }
                break;
            case 3:
                // Runs the named delegate worker only if its constraints hold now. Each early exit
                // completes p with a failure: an empty class name, no worker built by the factory,
                // or no stored WorkSpec for this id.
                TrackingWorkerState constraintTrackingWorker = (TrackingWorkerState) target;
                String className = constraintTrackingWorker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (TextUtils.isEmpty(className)) {
                    Logger.get().error(TrackingWorkerState.r, "No worker to delegate to.");
                    constraintTrackingWorker.p.j(new FailureResult());
                } else {
                    constraintTrackingWorker.q = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), className, constraintTrackingWorker.m);
                    if (constraintTrackingWorker.q == null) {
                        Logger.get().debug(TrackingWorkerState.r, "No worker to delegate to.");
                        constraintTrackingWorker.p.j(new FailureResult());
                    } else {
                        WorkSpec workSpec = WorkManagerImpl.getInstance(constraintTrackingWorker.getApplicationContext()).getWorkDatabase().workSpecDao().getWorkSpec(constraintTrackingWorker.getId().toString());
                        if (workSpec == null) {
                            constraintTrackingWorker.p.j(new FailureResult());
                        } else {
                            // The tracker is loaded with only this worker's spec, so
                            // areAllConstraintsMet answers for this id alone.
                            ConstraintsTracker tracker = new ConstraintsTracker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                            tracker.replace(Collections.singletonList(workSpec));
                            if (tracker.areAllConstraintsMet(constraintTrackingWorker.getId().toString())) {
                                Logger.get().debug(TrackingWorkerState.r, "Constraints met for delegate " + className);
                                try {
                                    ListenableResult startWork = constraintTrackingWorker.q.startWork();
                                    // The delegate's own completion is handled by a kind-4
                                    // CompletionRunnable on the background executor, not here.
                                    startWork.addListener(new CompletionRunnable(constraintTrackingWorker, startWork, (byte) 4, false), constraintTrackingWorker.getBackgroundExecutor());
                                } catch (Throwable th) {
                                    Logger.get().debug(TrackingWorkerState.r, "Delegated worker " + className + " threw exception in startWork.", th);
                                    // Flag o is read under lock n. When it is set, a throwing
                                    // delegate leads to a retry rather than a failure.
                                    synchronized (constraintTrackingWorker.n) {
                                        if (constraintTrackingWorker.o) {
                                            Logger.get().debug(TrackingWorkerState.r, "Constraints were unmet, Retrying.");
                                            constraintTrackingWorker.p.j(new RetryResult());
                                        } else {
                                            constraintTrackingWorker.p.j(new FailureResult());
                                        }
                                    }
                                }
                            } else {
                                Logger.get().debug(TrackingWorkerState.r, "Constraints not met for delegate " + className + ". Requesting retry.");
                                constraintTrackingWorker.p.j(new RetryResult());
                            }
                        }
                    }
                }
                break;
            case 4:
                DismissibleDialog dialogHost = (DismissibleDialog) target;
                // Passes the stored dialog to its dismiss listener.
                dialogHost.dismissListener.onDismiss(dialogHost.dialog);
                break;
            case 5:
                DropDownList list = (DropDownList) target;
                // pendingHover is cleared before the drawable state is refreshed, so the refresh
                // no longer sees the pending hover.
                list.pendingHover = null;
                list.drawableStateChanged();
                break;
            case 6:
                ((ScheduledAction) target).perform();
                break;
            case 7:
                ProfileLoader updater = (ProfileLoader) target;
                Pair featureDao = updater.marker;
                Double d = null;
                Double[] values = null;
                // A null marker pair leaves both values null, which clears any marker the chart
                // still shows.
                if (featureDao != null) {
                    d = (Double) featureDao.first;
                    values = (Double[]) featureDao.second;
                }
                LineChart lineChart = updater.dialog.binding.chart;
                // The chart is changed and redrawn only when the value or the array differs.
                // Arrays.equals compares elements and treats two null arrays as equal.
                if ((d != null ? !d.equals(lineChart.markerValue) : lineChart.markerValue != null) || !Arrays.equals(values, lineChart.markerValues)) {
                    lineChart.markerValue = d;
                    lineChart.markerValues = values;
                    lineChart.invalidate();
                    break;
                }
                break;
            case 8:
                ScrollbarFader fader = (ScrollbarFader) target;
                ValueAnimator valueAnimator = fader.showHideAnimator;
                byte animationState = fader.animationState;
                // State 1 cancels the running animation, and state 2 goes straight to the same
                // fade; any other state returns without change.
                if (animationState == 1) {
                    valueAnimator.cancel();
                } else if (animationState != 2) {
                    break;
                }
                fader.animationState = (byte) 3;
                // Fades from the current animated value to 0 over 500 ms, so an interrupted
                // animation continues from where it stopped. The cast requires the animator to
                // hold float values.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                break;
            case 9:
                FollowTrailTracker refresher = (FollowTrailTracker) ((TaskRunner) target).target;
                // Only the runnable last stored in mapStyleHelper acts; an older post finds a
                // different value and does nothing.
                if (refresher.mapStyleHelper == this) {
                    refresher.mapStyleHelper = null;
                    if (refresher.isFollowingTrail()) {
                        refresher.update(false, false, false, false, true, false);
                        break;
                    }
                }
                break;
            case 10:
                FragmentViewHost fragment = (FragmentViewHost) target;
                // Skipped while the fragment has no view.
                if (fragment.view != null) {
                    fragment.onViewAvailable();
                    break;
                }
                break;
            case 11:
                ((TransactionExecutor) target).executePending(true);
                break;
            case 12:
                Object obj = null;
                LiveDataState liveData = (LiveDataState) target;
                synchronized (liveData.a) {
                    // The pending value is swapped for the sentinel k under lock a, then passed to
                    // e outside the lock.
                    obj = liveData.f;
                    liveData.f = LiveDataState.k;
                }
                liveData.e(obj);
                break;
            case 13:
                ((DeferredAction) target).run();
                break;
            case 14:
                ((MyGifView) target).invalidate();
                break;
            case 15:
                ViewGroup viewGroup = ((ListHostFragment) target).list;
                // Reports the list itself as the focusable view.
                viewGroup.focusableViewAvailable(viewGroup);
                break;
            case 16:
                ((PendingUpdater) target).update();
                break;
            case 17:
                BillingManager monitor = (BillingManager) target;
                // The connection is requested only if a refresh is still flagged as posted.
                if (monitor.refreshPosted) {
                    new MultiTypeHolder(monitor).requestConnection(true);
                    break;
                }
                break;
            case 18:
                ((HostScreen) ((HostRef) target).host).controller.update();
                break;
            case 19:
                MapSearchController controller = (MapSearchController) ((TaskRunner) target).target;
                // Throttles search refreshes to at most one per RETRY_DELAYS_MS[0]; stale
                // runnables are ignored, as in kind 9.
                if (controller.stateHelper == this) {
                    int sequence = controller.sequence + 1;
                    controller.sequence = sequence;
                    // Once sequence reaches 4, the controller forgets this runnable, so later runs
                    // of it are ignored unless it is stored again.
                    if (sequence >= 4) {
                        controller.stateHelper = null;
                    }
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    long lastRequest = controller.lastRequestMillis;
                    // A lastRequestMillis of 0 means no request has been made yet, so that run
                    // always goes ahead.
                    if (lastRequest == 0 || elapsedRealtime - lastRequest >= MapSearchController.RETRY_DELAYS_MS[0]) {
                        if (controller.searchOpen) {
                            // Any point, type or name filter triggers a feature query; with no
                            // filter, a status update happens only while the query text is empty.
                            if (controller.queryPoint != null || controller.typeFilter != null || controller.nameFilter != null) {
                                controller.queryFeatures(true);
                            } else if (controller.statusInfoView != null && TextUtils.isEmpty(controller.getQueryText())) {
                                controller.update(true, false, false, false);
                            }
                        }
                        controller.lastRequestMillis = SystemClock.elapsedRealtime();
                    } else {
                        // stateHelper can be null here only when this run cleared it, so the
                        // throttled call is posted once. Setting sequence to 3 makes the delayed
                        // run increment it to 4 and clear stateHelper again. Example: with the
                        // last request at t and now t + 100, the post waits RETRY_DELAYS_MS[0] −
                        // 100 ms.
                        if (controller.stateHelper == null) {
                            controller.stateHelper = this;
                            controller.sequence = 3;
                            controller.handler.postDelayed(this, (lastRequest + MapSearchController.RETRY_DELAYS_MS[0]) - elapsedRealtime);
                        }
                    }
                }
                break;
            case 20:
                SoftInputTextView autoComplete = (SoftInputTextView) target;
                if (autoComplete.m) {
                    ((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
                    autoComplete.m = false;
                    break;
                }
                break;
            case 21:
                ((GapChecker) target).H0();
                break;
            case 22:
                // Drains the scheduler: each task is taken under the scheduler lock and run
                // outside it. The loop ends only by returning when no task remains or by
                // rethrowing, so it never falls into the next case.
                while (true) {
                    TaskScheduler taskScheduler = (TaskScheduler) target;
                    QueuedTask task;
                    synchronized (taskScheduler) {
                        task = taskScheduler.nextTask();
                    }
                    if (task == null) {
                        return;
                    }
                    TaskGroup queue = task.queue;
                    Objects.requireNonNull(queue);
                    TaskScheduler runner = (TaskScheduler) target;
                    // Timing is measured and logged only when the logger accepts FINE.
                    boolean isLoggable = TaskScheduler.logger.isLoggable(Level.FINE);
                    long nanoTime = -1;
                    if (isLoggable) {
                        nanoTime = System.nanoTime();
                        TaskLog.log(task, queue, "starting");
                    }
                    try {
                        runner.runTask(task);
                    } catch (Throwable th) {
                        // Hand the remaining tasks to a fresh run before rethrowing.
                        try {
                            ((ThreadPoolExecutor) runner.backend.executor).execute(this);
                            throw th;
                        } finally {
                            // The failure is logged in the finally block, so it is written even if
                            // the resubmission itself throws.
                            if (isLoggable) {
                                TaskLog.log(task, queue, "failed a run in ".concat(TaskLog.formatDuration(System.nanoTime() - nanoTime)));
                            }
                        }
                    }
                    if (isLoggable) {
                        TaskLog.log(task, queue, "finished run in ".concat(TaskLog.formatDuration(System.nanoTime() - nanoTime)));
                    }
                }
            case 23:
                ((Toolbar) target).showOverflowMenu();
                break;
            case 24:
                // pendingRebind is cleared while holding this runnable's lock.
                synchronized (this) {
                    ((RebindBinding) target).pendingRebind = false;
                }
                // Discard all collected references.
                while (RebindBinding.referenceQueue.poll() != null) {
                }
                // While the root is detached, the listener is removed and added again so that it
                // is registered only once, and the rebind can resume on attach.
                if (!((RebindBinding) target).root.isAttachedToWindow()) {
                    ((RebindBinding) target).root.removeOnAttachStateChangeListener(RebindBinding.reattachListener);
                    ((RebindBinding) target).root.addOnAttachStateChangeListener(RebindBinding.reattachListener);
                } else {
                    RebindBinding baseViewHolder2 = (RebindBinding) target;
                    // A rebind requested while bindings are executing goes through requestRebind
                    // instead of running nested.
                    if (baseViewHolder2.executingBindings) {
                        baseViewHolder2.requestRebind();
                    } else if (baseViewHolder2.hasPendingBindings()) {
                        RebindBinding baseViewHolder3 = (RebindBinding) target;
                        baseViewHolder3.executingBindings = true;
                        baseViewHolder3.executeBindings();
                        ((RebindBinding) target).executingBindings = false;
                    }
                }
                break;
            case 25:
                SyncWorker worker = (SyncWorker) target;
                try {
                    // Either the work result or the throwable from doWork completes m.
                    WorkResult result = worker.doWork();
                    worker.m.j(result);
                } catch (Throwable th2) {
                    worker.m.k(th2);
                }
                break;
            case 26:
                ((ClientConnection) target).handleConnected();
                break;
            case 27:
                Api.Client client = ((ClientConnection) ((ConnectionRef) target).connection).client;
                // The disconnect message names the client's class.
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                break;
            case 28:
                SignInHandler handler = (SignInHandler) target;
                // Delivers a status with code 4 and no further data to the waiting callback.
                handler.callback.onResult(new ConnectionStatus(4, null, null));
                break;
            default:
                throw null;
        }
    }
}
