/*
 * Singleton dispatcher that forwards every runnable to one shared TaskScheduler. The static
 * initializer builds that scheduler once from the SchedulerConfig sizes, keep-alive time and name.
 * close() always throws, so the shared instance cannot be shut down through this type.
 */
package unnamed;

public final class DefaultDispatcher extends ManagedStream {

    public static final DefaultDispatcher INSTANCE;

    public TaskScheduler dispatcher;

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        dispatcher.submit(runnable, false);
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    static {
        DefaultDispatcher defaultdispatcher = new DefaultDispatcher();
        defaultdispatcher.dispatcher = new TaskScheduler(SchedulerConfig.corePoolSize, SchedulerConfig.maxPoolSize,
                SchedulerConfig.keepAliveTime, SchedulerConfig.schedulerName);
        INSTANCE = defaultdispatcher;
    }
}
