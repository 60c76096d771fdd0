/*
 * Produces an asynchronous signal result whose form depends on the kind byte fixed at
 * construction. That byte selects both the work done in produce and the number getPriority
 * returns. argument and host are untyped and are cast to what each kind needs: an EventSink, a
 * Context, an Intent, an AsyncSource or a String. Kinds 1, 3, 4 and the default wrap this object
 * in a SignalTask or SignalCallable with a second byte code and submit it to the host. Kinds 0, 2
 * and 5 build their result directly from flags and futures.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class MigrationSignal implements SignalSource {
    // Selects which signal this instance produces.
    public final byte kind;
    /**
     * Kind-specific input: an AsyncSource for kind 0, an Intent for kind 2 and a String for kind
     * 5; the other kinds reach it only through the task built around this object.
     */
    public final Object argument;
    /**
     * Kind-specific context: a Context for kind 2, and an EventSink used as the executor for every
     * other kind.
     */
    public final Object host;

    /**
     * This constructor always sets kind 1, so produce submits a SignalTask with code 15 and
     * getPriority returns 54.
     */
    public MigrationSignal(SignalInput argument, EventSink host) {
        this.kind = 1;
        this.argument = argument;
        this.host = host;
    }

    @Override
    public final PendingResult produce() {
        byte kind = this.kind;
        Object argument = this.argument;
        Object host = this.host;
        switch (kind) {
            case 0:
                {
                    FlagKey2 flag = FlagKeys.EMPTY_SIGNAL_FLAG;
                    PendingResult result;
                    // When this flag is on, the source is never loaded and an already-complete
                    // TaggedSignal with a null value is returned.
                    if ((Boolean) ConfigHolder2.instance.flags.get(flag)) {
                        result = AdFutures.immediate(new TaggedSignal(null, (byte) 1));
                    } else {
                        AsyncSource source = (AsyncSource) argument;
                        EventSink executor = (EventSink) host;
                        // Otherwise the loaded value is mapped by MAP_LOADED on the host executor.
                        result = AdFutures.transform(source.load(), SignalMappers.MAP_LOADED, executor);
                    }
                    return result;
                }
            case 1:
                {
                    SignalTask task = new SignalTask(this, (byte) 15);
                    return ((EventSink) host).submit(task);
                }
            case 2:
                {
                    LogUtil.debug("HsdpMigrationSignal.produce");
                    FlagKey2 flag = FlagKeys.HSDP_MIGRATION_ENABLED;
                    ImmediateResult result;
                    if ((Boolean) ConfigHolder2.instance.flags.get(flag)) {
                        // Starts false, so an exception while resolving the intent is sent to the
                        // error reporter and still produces a false signal instead of a failure.
                        boolean supported = false;
                        try {
                            PackageManager packageManager = ((Context) host).getPackageManager();
                            if (((Intent) argument).resolveActivity(packageManager) != null) {
                                LogUtil.debug("HSDP intent is supported");
                                supported = true;
                            }
                        } catch (Exception e) {
                            Clock.instance.errorReporter.report("HsdpMigrationSignal.isHsdpMigrationSupported", e);
                        }
                        Boolean supportedValue = supported;
                        result = AdFutures.immediate(new BooleanSignal(supportedValue, (byte) 1));
                    } else {
                        // With the flag off, the result carries null rather than false, leaving
                        // support unchecked.
                        result = AdFutures.immediate(new BooleanSignal(null, (byte) 1));
                    }
                    return result;
                }
            case 3:
                {
                    SignalTask task = new SignalTask(this, (byte) 23);
                    return ((EventSink) host).submit(task);
                }
            case 4:
                {
                    SignalTask task = new SignalTask(this, (byte) 25);
                    return ((EventSink) host).submit(task);
                }
            case 5:
                {
                    ImmediateResult input = AdFutures.immediate((String) argument);
                    SignalMappers mapper = SignalMappers.MAP_STRING;
                    EventSink executor = (EventSink) host;
                    // The string becomes an already-complete future and is mapped by MAP_STRING.
                    // Any Throwable from that mapping is replaced by the SignalFallback result,
                    // and both steps run on the host executor.
                    return AdFutures.recover(AdFutures.transform(input, mapper, executor), Throwable.class, new SignalFallback(this, (byte) 10), executor);
                }
            default:
                {
                    // Any kind outside 0 to 5 submits a SignalCallable with code 3 instead of a
                    // SignalTask.
                    SignalCallable callable = new SignalCallable(this, (byte) 3);
                    return ((EventSink) host).submit(callable);
                }
        }
    }

    @Override
    public final int getPriority() {
        // Priorities use the same kind switch as produce; for example, kind 2 reports 60 and any
        // unknown kind reports 48.
        switch (kind) {
            case 0:
                return 10;
            case 1:
                return 54;
            case 2:
                return 60;
            case 3:
                return 23;
            case 4:
                return 62;
            case 5:
                return 41;
            default:
                return 48;
        }
    }

    /**
     * Parameters come in the order host, argument, kind, unlike the two-argument constructor,
     * which takes argument first. The chosen kind must match the casts that produce applies to
     * host and argument.
     */
    public MigrationSignal(Object host, Object argument, byte kind) {
        this.kind = kind;
        this.host = host;
        this.argument = argument;
    }
}
