package unnamed;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * A list of listeners that an owner tells about its changes. The kind is the owner's choice and
 * does not change how the list works.
 */
public final class ListenerRegistry {
    public final byte kind;
    public final ArrayList listeners = new ArrayList();

    public ListenerRegistry(byte kind) {
        this.kind = kind;
    }

    /**
     * A listener is held once; adding it again changes nothing.
     */
    public final synchronized void addListener(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final synchronized void removeListener(Object listener) {
        listeners.remove(listener);
    }

    /**
     * Hands each listener to notifier, which calls the listener's own method. The list is copied
     * first, so a listener may add or remove listeners while it is told.
     */
    public final void notifyListeners(Consumer notifier) {
        Object[] current;
        synchronized (this) {
            current = listeners.toArray();
        }
        for (Object listener : current) {
            notifier.accept(listener);
        }
    }
}
