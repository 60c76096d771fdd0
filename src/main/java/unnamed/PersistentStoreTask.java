/*
 * Task that stores the given string in a preference store whose name is resolved from the context
 * and the given name. With a callback, the write goes to a KeyReference on the secondary executor,
 * owned by the callback's owner. Without a callback, it stores directly with no listener.
 */
package unnamed;

import android.content.Context;

public final class PersistentStoreTask extends ByteSink {
    public final StoreCallback callback;

    public final String key;

    public final PreferenceStore storage;

    public PersistentStoreTask(Context context, String str, String str2, StoreCallback callback) {
        super((byte) 8);
        this.storage = new PreferenceStore(context, Clock.INSTANCE.utils.resolveName(context, str));
        this.key = str2;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        String value = this.key;
        StoreCallback callback = this.callback;
        PreferenceStore storage = this.storage;
        if (callback != null) {
            TaskOwner owner = (TaskOwner) callback.owner;
            new KeyReference(owner, storage,
                    ExecutorPool.secondary, null,
                    null,
                    (byte) 15).submit(value);
            return;
        }
        storage.store(value, null);
    }
}
