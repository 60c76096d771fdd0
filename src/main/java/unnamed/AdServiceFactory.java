/*
 * Builds request handlers from dependencies supplied once at construction. createRequestHandler
 * maps a request's raw type to a RequestType constant. For three constants it creates a new
 * RequestHandler that shares the context, the single ClientApi made here, the config's requestId,
 * the repository, the scheduler, the task factory and the ticket provider, plus a mode byte. Each
 * handler gets its own Backoff from createRetryPolicy. Other or unknown types yield null, which
 * callers must handle.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.ClientApi;

import java.util.concurrent.ScheduledExecutorService;

public final class AdServiceFactory {
    public final ClientApi clientApi;
    public final RequestConfig config;
    public final Context context;
    public final Model repository;
    public final ScheduledExecutorService scheduler;
    public final AdStore store;
    public final TicketProvider ticketProvider;
    public final TaskFactory taskFactory;
    public final PolicyStore policyStore;

    public AdServiceFactory(
            Context context,
            RequestConfig config,
            ScheduledExecutorService scheduler,
            TaskFactory taskFactory,
            Model repository,
            TicketProvider ticketProvider,
            AdStore store,
            PolicyStore policyStore) {
        this.context = context;
        this.config = config;
        this.scheduler = scheduler;
        this.taskFactory = taskFactory;
        // Created once per factory and handed to every handler it builds.
        this.clientApi = new ClientApi();
        this.ticketProvider = ticketProvider;
        this.repository = repository;
        this.store = store;
        this.policyStore = policyStore;
    }

    public final RequestHandler createRequestHandler(AdRequest request, Dispatcher dispatcher) {
        RequestHandler serviceV3;
        // forValue returns null for a raw type with no matching constant, and that case ends in a
        // null result.
        RequestType type = RequestType.forValue(request.type);
        if (type == null) {
            serviceV3 = null;
        } else {
            Context context = this.context;
            ClientApi clientApi = this.clientApi;
            RequestConfig config = this.config;
            Model repository = this.repository;
            TicketProvider ticketProvider = this.ticketProvider;
            ScheduledExecutorService scheduler = this.scheduler;
            TaskFactory taskFactory = this.taskFactory;
            // Branching on ordinal ties the mapping to the declaration order of RequestType.
            // Reordering its constants changes which requests get a handler and with which mode
            // byte. For example, the constant at position 5 gets mode byte 0, and any position
            // other than 1, 2 or 5 gets no handler.
            switch (type.ordinal()) {
                case 1:
                    serviceV3 = new RequestHandler(clientApi, context, config.requestId, repository, request, dispatcher, scheduler, taskFactory, createRetryPolicy(), ticketProvider, (byte) 1);
                    break;
                case 2:
                    serviceV3 = new RequestHandler(clientApi, context, config.requestId, repository, request, dispatcher, scheduler, taskFactory, createRetryPolicy(), ticketProvider, (byte) 2);
                    break;
                case 5:
                    serviceV3 = new RequestHandler(clientApi, context, config.requestId, repository, request, dispatcher, scheduler, taskFactory, createRetryPolicy(), ticketProvider, (byte) 0);
                    break;
                default:
                    serviceV3 = null;
                    break;
            }
        }
        return serviceV3;
    }

    public final Backoff createRetryPolicy() {
        ConfigHolder2 holder = ConfigHolder2.instance;
        // Flags are read on every call, so each new handler sees the current values. Each flag
        // must hold a boxed Long, because a missing one unboxes null and throws.
        long initialBackOff = (long) holder.flags.get(FlagKeys.INITIAL_BACKOFF);
        long maxBackOff = (long) holder.flags.get(FlagKeys.MAX_BACKOFF);
        TicketProvider ticketProvider = this.ticketProvider;
        PolicyStore policyStore = this.policyStore;
        Backoff policy = new Backoff(initialBackOff, maxBackOff, ticketProvider, policyStore);
        return policy;
    }
}
