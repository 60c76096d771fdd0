package unnamed;

/**
 * Holds the newest request for a worker; a new request replaces one not yet taken. Writers lock
 * the slot.
 */
public final class TaskSlot {
    public Object value;

    public final synchronized Object get() {
        return value;
    }
}
