/*
 * Runs a loaded program over input events and collected signals. A Session, created by initSession
 * from a program and bytes, holds the program's version and its event and signals functions, and
 * every access to session in this class happens under lock. prepare loads the program through the
 * cache and starts initialization. recordEvent feeds motion events to the event function, and the
 * collect methods submit callables to an executor and return their pending results.
 * populateSignals fills a map with entries taken from futures stored in it, and encodeSignals runs
 * the signals function on such a map and encodes the returned bytes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SignalProvider implements SignalSource {
    public Session session;
    /**
     * Guards session. Program invocations also run while holding it, so event forwarding, encoding
     * and session replacement never overlap.
     */
    public final Object lock = new Object();
    public final ClientConfig config;
    public final Collector collector;
    public final ProgramCache cache;
    public final ExecutorService executorService;
    public final ProgramFetcher fetcher;
    public final EventLogger eventLogger;
    public final String version;
    public final long fallbackTimeoutMs;
    public final long signalsTimeoutMs;
    public final boolean featureEnabled;
    public final boolean asyncLoad;
    public final boolean asyncEvents;
    /**
     * With asyncEvents the pool is wrapped. recordEvent's tasks and collectViewSignals use this
     * executor, while the other collect methods use executorService directly.
     */
    public final Executor executor;

    public SignalProvider(ClientConfig config, Collector collector, ProgramCache cache, ProgramFetcher fetcher, EventLogger eventLogger, SignalConfig signalConfig, ExecutorService executorService) {
        this.config = config;
        this.collector = collector;
        this.cache = cache;
        this.executorService = executorService;
        this.fetcher = fetcher;
        this.eventLogger = eventLogger;
        this.version = signalConfig.getVersion();
        this.fallbackTimeoutMs = signalConfig.getFallbackTimeout();
        this.signalsTimeoutMs = signalConfig.getSignalsTimeout();
        this.featureEnabled = signalConfig.isFeatureEnabled();
        this.asyncLoad = signalConfig.isAsyncLoad();
        this.asyncEvents = signalConfig.isAsyncEvents();
        this.executor = this.asyncEvents ? new WrappedExecutor(executorService) : executorService;
    }

    @Override
    public final void recordEvent(MotionEvent motionEvent) {
        if (this.asyncEvents) {
            // The event is copied with MotionEvent.obtain because the task runs later, and the
            // caller's instance may be recycled once this method returns; null passes through as
            // null.
            MotionEvent copy = motionEvent != null ? MotionEvent.obtain(motionEvent) : motionEvent;
            DispatchTask task = new DispatchTask(this, copy, (byte) 22);
            this.executor.execute(task);
            return;
        }
        // Synchronous path: the event is handled on the calling thread, with lock held during the
        // program call.
        forwardEvent(motionEvent);
    }

    @Override
    public final String getProgramVersion() {
        String str;
        synchronized (this.lock) {
            Session session = this.session;
            // Until initSession has succeeded there is no session, so a fixed default string is
            // returned.
            if (session == null) {
                return "3.960507516.-1";
            }
            str = (String) session.version;
        }
        return str;
    }

    @Override
    public final PendingResult collectSignals(Context context, View view, Activity activity) {
        ExecutorService executorService = this.executorService;
        return FutureUtils.submit(new SignalCallable(this, context, view, activity, (byte) 5), executorService);
    }

    @Override
    public final FluentResult prepare() {
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        boolean asyncLoad = this.asyncLoad;
        ProgramCache cache = this.cache;
        if (asyncLoad) {
            // Async path: InitStep transforms the cache's future on the direct executor, that is,
            // on whichever thread completes the load.
            return FutureUtils.transform(cache.loadAsync(), new InitStep(this, (byte) 1), directExecutor);
        }
        // Sync chain, in order: a failed load is handled by FallbackFunction, the value goes to
        // InitCallback tag 0 on the pool, and any Throwable from there goes to InitCallback tag 1
        // on the direct executor.
        FluentResult result = FluentResult.from(cache.load());
        Class<Throwable> type = Throwable.class;
        FallbackFunction fallback = FallbackFunction.instance;
        ExecutorService executorService = this.executorService;
        return FutureUtils.catchingAsync(FutureUtils.transformAsync(FutureUtils.catching(result, type, fallback, executorService), new InitCallback(this, (byte) 0), executorService), Throwable.class, new InitCallback(this, (byte) 1),
                directExecutor);
    }

    public final void forwardEvent(MotionEvent motionEvent) {
        try {
            synchronized (this.lock) {
                Session session = this.session;
                if (session != null) {
                    HashMap map = new HashMap<>();
                    // The event travels in a one-entry map under key evt, which is passed as the
                    // argument to the program's event function.
                    map.put("evt", motionEvent);
                    ((Program) session.program).invoke(session.eventFunction, Optional.of(map));
                } else {
                    // With no session the event is dropped, and only a log code is recorded.
                    this.eventLogger.log(20105);
                }
            }
        } catch (InvocationException e) {
            // Program errors are logged and swallowed, so event forwarding never throws for them.
            this.eventLogger.logError(20104, e);
        } catch (ProgramStateException e2) {
            this.eventLogger.logError(20104, e2);
        }
    }

    @Override
    public final PendingResult collectContextSignals(Context context) {
        ExecutorService executorService = this.executorService;
        return FutureUtils.submit(new ContextCallable(this, context, (byte) 15), executorService);
    }

    /**
     * Replaces any existing session under lock. The TimedEvent is started, marked failed on any
     * throwable, and finished on every path.
     */
    public final void initSession(Program program, byte[] bytes, boolean z) {
        try {
            TimedEvent event = this.eventLogger.startEvent(20102);
            try {
                event.start();
                synchronized (this.lock) {
                    this.session = Session.create(program, bytes, z);
                }
            } catch (InvocationException e) {
                event.fail(e);
                // Program errors are wrapped in SignalException; any other throwable is rethrown
                // as is.
                throw new SignalException("r: 2", e);
            } catch (ProgramStateException e2) {
                event.fail(e2);
                throw new SignalException("r: 2", e2);
            } catch (Throwable th) {
                event.fail(th);
                throw th;
            } finally {
                event.finish();
            }
        } catch (Throwable th2) {
            // The outer catch also sees the SignalException from above and rethrows it unchanged;
            // sneakyThrow lets checked throwables escape without a throws clause.
            throw sneakyThrow(th2);
        }
    }

    @Override
    public final PendingResult collectViewSignals(Context context, String str, View view) {
        Executor executor = this.executor;
        return FutureUtils.submit(new SignalCallable(this, context, str, view, (byte) 6), executor);
    }

    public final String encodeSignals(HashMap map) throws ProgramStateException, InvocationException {
        EventLogger eventLogger = this.eventLogger;
        TimedEvent event = eventLogger.startEvent(20110);
        String result;
        try {
            event.start();
            synchronized (this.lock) {
                Session session = this.session;
                if (session == null) {
                    eventLogger.log(20109);
                    // Without a session the result is an empty string, and the program is not
                    // called.
                    result = "";
                } else {
                    byte[] bytes = (byte[]) ((Program) session.program).invoke(session.signalsFunction, Optional.of(map));
                    Encoding encoding = Encoding.defaultEncoding;
                    // If the default encoding pads, an unpadded encoding with the same alphabet is
                    // used instead, so the output carries no padding characters.
                    if (encoding.paddingChar != null) {
                        Alphabet alphabet = encoding.alphabet;
                        encoding = new StandardEncoding(alphabet, null);
                    }
                    result = encoding.encode(bytes.length, bytes);
                }
            }
        } catch (Throwable th) {
            // On failure the event is marked failed and finished before the throwable propagates.
            // The success path finishes it below, so finish runs once either way.
            try {
                event.fail(th);
                throw th;
            } finally {
                event.finish();
            }
        }
        event.finish();
        return result;
    }

    @Override
    public final int getType() {
        return 4;
    }

    /**
     * Expects optional futures under keys gs and ai. It waits up to signalsTimeoutMs for gs and up
     * to fallbackTimeoutMs for ai, and neither wait throws to the caller.
     */
    public final void populateSignals(HashMap map) {
        map.put("v", this.version);
        Future gsFuture = (SignalFuture) map.get("gs");
        Future aiFuture = (SignalFuture) map.get("ai");
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        EventLogger eventLogger = this.eventLogger;
        long signalVersion = -1L;
        String token = null;
        Long timestamp = null;
        String keyId = null;
        // E is the default for the int entry, and while it stands the ai future is tried.
        String value = "E";
        if (gsFuture != null) {
            TimedEvent event = eventLogger.startEvent(20107);
            try {
                event.start();
                SignalResponse response = (SignalResponse) gsFuture.get(this.signalsTimeoutMs, timeUnit);
                if (response != null) {
                    if (response.hasToken()) {
                        TokenInfo tokenInfo = response.getToken();
                        if (tokenInfo.hasData()) {
                            ByteData data = tokenInfo.getData();
                            Charset charset = StandardCharsets.ISO_8859_1;
                            // An empty data block yields an empty token without calling asString.
                            if (data.size() == 0) {
                                token = "";
                            } else {
                                token = data.asString();
                            }
                        }
                        if (tokenInfo.hasTimestamp()) {
                            timestamp = tokenInfo.getTimestamp();
                        }
                        if (tokenInfo.hasKeyId()) {
                            keyId = tokenInfo.getKeyId();
                        }
                    }
                    // Only values longer than one character are kept. A value such as A leaves E
                    // in place, which lets the ai fallback run.
                    if (response.getValue().length() > 1) {
                        value = response.getValue();
                    } else {
                        value = "E";
                    }
                    if (response.hasVersion()) {
                        signalVersion = response.getVersion();
                    }
                }
            } catch (InterruptedException e) {
                // Interruption restores the thread's flag and keeps the defaults; a timeout logs a
                // code without failing the event.
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                eventLogger.log(20111);
            } catch (ClassCastException e) {
                event.fail(e);
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                // Records the failure thrown by the future's task rather than the wrapping
                // ExecutionException, when there is one.
                event.fail(cause != null ? cause : e);
            } finally {
                event.finish();
            }
        }
        // ai is consulted only when gs gave no usable value; a null or empty string from ai keeps
        // E.
        if (value.equals("E") && aiFuture != null) {
            TimedEvent event = eventLogger.startEvent(20108);
            try {
                event.start();
                String fallback = (String) aiFuture.get(this.fallbackTimeoutMs, timeUnit);
                if (true != Objects2.isNullOrEmpty(fallback)) {
                    value = fallback;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                eventLogger.log(20112);
            } catch (ClassCastException e) {
                event.fail(e);
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                event.fail(cause != null ? cause : e);
            } finally {
                event.finish();
            }
        }
        map.put("int", value);
        // Token, timestamp and key id are added only when the response carried them. int and gv
        // are always written, with gv as -1 when no version came back.
        if (token != null) {
            map.put("att", token);
        }
        if (timestamp != null) {
            map.put("attts", timestamp);
        }
        if (keyId != null) {
            map.put("attkid", keyId);
        }
        map.put("gv", signalVersion);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast does nothing and the original throwable is thrown.
        // The RuntimeException return type lets callers write throw sneakyThrow(...) so the
        // compiler sees the path end.
        throw (T) thrown;
    }
}
