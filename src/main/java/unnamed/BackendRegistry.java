package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

/**
 * Creates transport backends by name and caches them.
 */
public final class BackendRegistry {
    public final HashMap backends = new HashMap();
    public final BackendSelector factoryLookup;
    public final SharedIdentityHolder config;


    public BackendRegistry(Context context, SharedIdentityHolder config) {
        BackendSelector lookup = new BackendSelector(context, (byte) 12);
        this.factoryLookup = lookup;
        this.config = config;
    }

    /**
     * Returns the cached backend for the name, creating it on first use; null if no factory is found.
     */
    public final TransportBackend getBackend(String name) {
        synchronized (this) {
            if (!this.backends.containsKey(name)) {
                BackendSelector selector = this.factoryLookup;
                CctBackendFactory factory = selector.findFactory(name);
                if (factory == null) {
                    return null;
                } else {
                    // Get the backend context from the config
                    SharedIdentityHolder config = this.config;
                    Context context = (Context) config.first;
                    Provider wallClock = (Provider) config.second;
                    Provider monotonicClock = (Provider) config.third;
                    BackendContext backendConf = new BackendContext(context, wallClock, monotonicClock, name);
                    // Create the backend and store it in the map
                    TransportBackend backend = factory.create(backendConf);
                    backends.put(name, backend);
                    return backend;
                }
            } else {
                return (TransportBackend) this.backends.get(name);
            }
        }
    }
}
