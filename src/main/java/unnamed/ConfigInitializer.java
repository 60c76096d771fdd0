/*
 * Performs one-time setup that stores the sink, reporter and context and reads two limits from
 * config flags. getAndSet lets only the first call take effect; later calls return without
 * changing any field.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConfigInitializer {
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final AtomicBoolean started = new AtomicBoolean(false);
    public EventSink sink;
    public EventReporter reporter;
    /**
     * Both limits stay -1 until initialize runs.
     */
    public long firstLimit = -1;
    public long secondLimit = -1;
    public Context context;

    public final void initialize(
            final EventSink sink,
            final EventReporter reporter,
            final Context context) {
        if (initialized.getAndSet(true)) { return; }
        this.sink = sink;
        this.reporter = reporter;
        firstLimit = (Long) ConfigHolder2.instance.flags.get(FlagKeys.FIRST_LIMIT);
        secondLimit = (Long) ConfigHolder2.instance.flags.get(FlagKeys.SECOND_LIMIT);
        this.context = context;
    }
}
