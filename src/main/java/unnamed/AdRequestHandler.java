/*
 * Decides whether a request can be preflighted and, if so, runs the preflight on a background
 * executor. The two constructors differ only in the type of service component they take, and each
 * fixes variant at 0 or 1 to match. Both constructors copy the same collaborators and read the
 * request option flag once. shouldHandle accepts a request only when its context carries a payload
 * with data, and both variants apply the same test. createTask submits a ComputeTask that receives
 * this handler, the request context and the request, attaches a CompletionListener on the same
 * executor, and returns the pending task.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Preflights an ad request.
 */
public final class AdRequestHandler implements RequestHandler {
    public final Executor backgroundExecutor;
    /**
     * Set only by the constructors: 0 when built with an AdServiceComponent and 1 with a
     * ServiceContainer. It picks the branch taken in shouldHandle and createTask.
     */
    public final byte variant;
    public final Context context;
    public final AdConfig adConfig;
    /**
     * Declared as Object so that either constructor's component type fits.
     */
    public final Object serviceComponent;
    public final SignalSource signalSource;
    public final RequestFactory adRequestFactory;
    public final ToggleState headerBiddingInfo;
    public final boolean optionEnabled;
    public final BackupTask requestIdGenerator;
    public final Reporter adIdGenerator;
    public final EventReporter abgDebugEvents;


    public AdRequestHandler(Context applicationContext, SignalSource signalSource, AdConfig adConfig, Executor backgroundExecutor,
                     AdServiceComponent adServiceComponent,
                     RequestFactory adRequestFactory, ToggleState headerBiddingInfo,
                     BackupTask requestIdGenerator,
                     Reporter adIdGenerator,
                     EventReporter abgDebugEvents) {
        this.variant = 0;
        this.context = applicationContext;
        this.adConfig = adConfig;
        this.serviceComponent = adServiceComponent;
        this.backgroundExecutor = backgroundExecutor;
        this.signalSource = signalSource;
        this.adRequestFactory = adRequestFactory;
        this.headerBiddingInfo = headerBiddingInfo;
        // Read once at construction, so a later change to the flag does not reach this handler.
        // The cast and unboxing throw if the stored value is not a non-null Boolean.
        this.optionEnabled = ((Boolean) ConfigHolder2.settings.store.get(FlagKeys.REQUEST_OPTION)).booleanValue();
        this.requestIdGenerator = requestIdGenerator;
        this.adIdGenerator = adIdGenerator;
        this.abgDebugEvents = abgDebugEvents;
    }


    @Override
    public final boolean shouldHandle(MotionData request, RequestContext requestContext) {
        byte variant = this.variant;
        boolean result;
        switch (variant) {
            case 0:
                RequestPayload adRequest = requestContext.payload;
                // A null payload or null payload data means no preflight. The request argument
                // itself is not consulted.
                result = adRequest != null && adRequest.data != null;
                break;
            default:
                adRequest = requestContext.payload;
                result = adRequest != null && adRequest.data != null;
                break;
        }
        return result;
    }

    @Override
    public final Task createTask(final MotionData request, RequestContext requestContext) {
        ListenableTask adRequestPreflightTask ;
        TaskPriority priority;
        ComputeTask operation;
        CompletionListener listener;
        byte variant = this.variant;
        final RequestContext requestContext1 = requestContext;
        final MotionData adRequest = request;
        // The same executor runs both the operation and the completion listener.
        Executor backgroundExecutor = this.backgroundExecutor;
        switch (variant) {
            case 0:
                priority = TaskPriority.IMMEDIATE;
                // ComputeTask receives this handler, so the operation can reach the fields above.
                // Only the byte codes passed to ComputeTask and CompletionListener differ between
                // the variants.
                operation = new ComputeTask(this, requestContext1, adRequest, new KeyScope((byte) 11), (byte) 8);
                adRequestPreflightTask = AdFutures.submit(priority, operation, backgroundExecutor);
                listener = new CompletionListener((byte) 8);
                adRequestPreflightTask.addListener(listener, backgroundExecutor);
                break;

            default:
                priority = TaskPriority.IMMEDIATE;
                operation = new ComputeTask(this, requestContext1, adRequest, new KeyScope((byte) 11), (byte) 10);
                adRequestPreflightTask = AdFutures.submit(priority, operation, backgroundExecutor);
                listener = new CompletionListener((byte) 9);
                adRequestPreflightTask.addListener(listener, backgroundExecutor);
                break;
        }
        // Returned without waiting, so the caller gets the task while it may still be running.
        return adRequestPreflightTask;
    }


    public AdRequestHandler(Context applicationContext, SignalSource signalSource, AdConfig adConfig, Executor backgroundExecutor,
                     ServiceContainer adServiceComponent,
                     RequestFactory adRequestFactory, ToggleState headerBiddingInfo,
                     BackupTask requestIdGenerator,
                     Reporter adIdGenerator,
                     EventReporter abgDebugEvents) {
        this.variant = 1;
        this.context = applicationContext;
        this.adConfig = adConfig;
        this.serviceComponent = adServiceComponent;
        this.backgroundExecutor = backgroundExecutor;
        this.signalSource = signalSource;
        this.adRequestFactory = adRequestFactory;
        this.headerBiddingInfo = headerBiddingInfo;
        this.optionEnabled = ((Boolean) ConfigHolder2.settings.store.get(FlagKeys.REQUEST_OPTION)).booleanValue();
        this.requestIdGenerator = requestIdGenerator;
        this.adIdGenerator = adIdGenerator;
        this.abgDebugEvents = abgDebugEvents;
    }
}
