/*
 * Holds what a scheduler works with, as final fields set once in the constructor: an executor, a
 * backend registry, a model and two event databases.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TaskRunner3 {
    /**
     * The logger is named after DefaultScheduler's class, not this one, so its output appears
     * under that name.
     */
    public static final Logger LOGGER = Logger.getLogger(DefaultScheduler.class.getName());
    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final Model model;
    public final EventDatabase primaryStore;
    public final EventDatabase secondaryStore;

    public TaskRunner3(Executor executor, BackendRegistry backendRegistry, Model model, EventDatabase primaryStore, EventDatabase secondaryStore) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.model = model;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
    }
}
