/*
 * Sends lists of ping URLs. dispatchAll sends each URL at once through PingClient with the
 * configured response info and session. When config.deferPings is set, it instead queues a
 * timestamped PingRecord on the tracker's store executor. dispatchBatch runs each URL through
 * UrlProcessor when the URL-processing flag is on and the URL is supported, and otherwise wraps it
 * in an already completed future. In both cases a ResultCallback3 carrying the batch code runs on
 * the shared executor once the future finishes.
 */
package unnamed;

import java.util.ArrayList;

public final class RequestDispatcher {
    public final AdConfiguration config;
    public final AdSettings settings;
    public final PingClient client;
    public final PingTracker tracker;
    public final UrlProcessor store;
    public final SessionInfo session;

    public RequestDispatcher(PingClient client, PingTracker tracker, AdConfiguration config, AdSettings settings,
                             UrlProcessor store, SessionInfo session) {
        this.config = config;
        this.settings = settings;
        this.client = client;
        this.tracker = tracker;
        this.store = store;
        this.session = session;
    }

    public final void dispatchAll(ArrayList arrayList, RequestContext requestContext) {
        for (Object item : arrayList) {
            String str = (String) item;
            if (!this.config.deferPings) {
                PingClient client = this.client;
                ResponseInfo responseInfo = this.config.responseInfo;
                client.send(str, responseInfo, this.session, requestContext);
            } else {
                String identifier = this.settings.identifier;
                PingTracker tracker = this.tracker;
                // Each deferred URL becomes a separate task on the store, stamped with the time it
                // was queued and the settings identifier.
                tracker.store.execute(new ListBuilder(tracker.store,
                        new PingRecord(System.currentTimeMillis(),
                                identifier, str, 2),
                        (byte) 8));
            }
        }
    }

    public final void dispatchBatch(int i, ArrayList arrayList) {
        for (Object item : arrayList) {
            String str = (String) item;
            ResultFuture result;
            // The flag is read again for every URL, so a change during a batch applies to the URLs
            // that remain.
            if (((Boolean) ConfigHolder2.instance.flags.get(FlagKeys.URL_PROCESSING)).booleanValue() &&
                    UrlProcessor.isSupported(str)) {
                result = this.store.process(str, ServiceRegistry.instance.random);
            } else {
                result = AdFutures.immediateFuture(str);
            }

            // The callback is added to the future, whether processed or immediate, so every URL
            // reports back through ResultCallback3 with the same batch code i.
            result.addListener(new TaskRunnable(result, new ResultCallback3(i, this),
                    (byte) 0), ExecutorHolder.executor);
        }
    }
}
