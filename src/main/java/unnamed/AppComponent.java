/*
 * Builds a graph of provider objects from a context, an event sink and component parameters, and
 * keeps selected nodes in public fields. Each of the three inputs is wrapped once in OptionalValue
 * and each factory once in Provider2.of. The same wrapper objects are handed to every consumer, so
 * nodes such as the repository and the sync listener set are shared by several factories. A
 * second, no-argument constructor instead fills the fields with empty HashSets, and the add
 * methods put listener entries into those sets.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

public final class AppComponent {
    public final Object self;
    public final Object appContext;
    public final Object executorProvider;
    public final Object eventSinkHolder;
    public final Object paramsHolder;
    public final Object thirdPartyProvider;
    public final Object loaderProvider;
    public final Object repositoryProvider;
    public final Object syncGraphListeners;
    public final Object dataProvider;
    public final Object queryGraphListeners;
    public final Object backgroundGraphListeners;
    public final Object accountCheck;
    public final Object prefetchProvider;
    /**
     * The only non-final field, so it can be reassigned after construction; the other fourteen
     * fields stay fixed.
     */
    public Object statusProvider;

    /**
     * Wiring order matters: every factory receives providers built above it, and moving a line
     * above one of its arguments would not compile. Instances of one factory class differ only in
     * their arguments and the trailing byte, which is passed through unchanged.
     */
    public AppComponent(Context context, EventSink sink, ComponentParams params) {
        self = this;
        OptionalValue contextOpt = OptionalValue.of(context);
        appContext = contextOpt;
        Provider2 executorSource = Provider2.of(ListenerSpec.INSTANCE);
        executorProvider = executorSource;
        OptionalValue sinkOpt = OptionalValue.of(sink);
        eventSinkHolder = sinkOpt;

        // The account, session and token providers are built once here and reused in both infoList
        // and queryInfo.
        Provider2 accountProvider = Provider2.of(new AccountFactory(contextOpt, executorSource, sinkOpt));
        Provider2 sessionProvider = Provider2.of(new PairFactory(contextOpt, sinkOpt, (byte) 2));
        Provider2 tokenProvider = Provider2.of(new PairFactory(contextOpt, sinkOpt, (byte) 3));

        // The sink is wrapped a second time, as a ProviderSource inside Provider2, before being
        // combined with the executor source.
        Provider2 sinkGraphProvider = Provider2.of(new DualFactory(
                Provider2.of((ProviderSource) sinkOpt), executorSource, (byte) 0));
        Provider2 mainExecutorProvider = Provider2.of(RuntimeHelper.EXECUTOR);
        OptionalValue paramsOpt = OptionalValue.of(params);
        paramsHolder = paramsOpt;
        Provider2 thirdParty = Provider2.of(new ThirdPartyFactory(
                sinkGraphProvider, mainExecutorProvider, paramsOpt, (byte) 6));
        thirdPartyProvider = thirdParty;

        Provider2 loader = Provider2.of(new PairFactory(sinkOpt, paramsOpt, (byte) 1));
        loaderProvider = loader;
        Provider2 repository = Provider2.of(new RepositoryFactory(contextOpt, thirdParty, sinkOpt, loader, paramsOpt));
        repositoryProvider = repository;

        // Four providers feed the info list, and in this constructor the second ListBuilderFactory
        // argument is always an empty list.
        List infoList = new ArrayList<>(4);
        infoList.add(accountProvider);
        infoList.add(sessionProvider);
        infoList.add(tokenProvider);
        infoList.add(repository);
        ListBuilderFactory infoListProvider = new ListBuilderFactory(infoList, Collections.EMPTY_LIST);

        // Each ComponentBinding gets this component and a distinct byte from 0 to 3, so the four
        // graph builders receive a reference to the component while it is still being constructed.
        Provider2 queryGraphBuilder = Provider2.of(new BuilderFactory(new ComponentBinding(this, (byte) 0), (byte) 28));
        Provider2 uploadGraphBuilder = Provider2.of(new BuilderFactory(new ComponentBinding(this, (byte) 1), (byte) 29));
        Provider2 backgroundGraphBuilder = Provider2.of(new GraphBuilder(new ComponentBinding(this, (byte) 2), (byte) 0));
        Provider2 syncGraphBuilder = Provider2.of(new GraphBuilder(new ComponentBinding(this, (byte) 3), (byte) 1));

        // syncListeners is used by the sync graph, both CheckFactory instances, both
        // CallbackFactory instances, the ProviderWrapper behind backgroundListeners, accountSync
        // and accountCheck.
        Provider2 syncListeners = Provider2.of(new DualFactory(executorSource, repository, (byte) 1));
        syncGraphListeners = syncListeners;

        Provider2 syncGraph = Provider2.of(new SyncGraphFactory(queryGraphBuilder, uploadGraphBuilder, backgroundGraphBuilder, syncGraphBuilder,
                paramsOpt,
                sinkOpt,
                syncListeners));

        Provider2 queryCheck = Provider2.of(new CheckFactory(paramsOpt,
                syncGraph,
                repository,
                sinkOpt,
                syncListeners,
                (byte) 1));

        Provider2 dataServiceProvider = Provider2.of(new SingleDependencyFactory(sinkOpt, (byte) 4));
        dataProvider = dataServiceProvider;

        Provider2 callbacks = Provider2.of(new CallbackFactory(contextOpt,
                syncListeners,
                paramsOpt,
                dataServiceProvider,
                (byte) 6));

        Provider2 prefetchCheck = Provider2.of(new CheckFactory(contextOpt,
                syncListeners,
                dataServiceProvider,
                paramsOpt,
                thirdParty,
                (byte) 5));

        // The check list holds queryCheck, callbacks and prefetchCheck in that order, and
        // callbacks and prefetchCheck appear again in queryInfo.
        List checkList = new ArrayList<>(3);
        checkList.add(queryCheck);
        checkList.add(callbacks);
        checkList.add(prefetchCheck);
        ListBuilderFactory checkListProvider = new ListBuilderFactory(checkList, Collections.EMPTY_LIST);

        Provider2 accountSync = Provider2.of(new QuadFactory(
                infoListProvider,
                checkListProvider,
                sinkOpt,
                syncListeners,
                (byte) 23));

        // coreListProvider goes into queryInfo and is also the first argument of
        // ProviderSetFactory.
        Provider2 coreListProvider = Provider2.of(CoroutineFrames.INSTANCE);
        Provider2 lazyExecutor = Provider2.of(new ProviderWrapper(executorSource, (byte) 16));

        List queryInfo = new ArrayList<>(7);
        queryInfo.add(coreListProvider);
        queryInfo.add(accountProvider);
        queryInfo.add(sessionProvider);
        queryInfo.add(lazyExecutor);
        queryInfo.add(tokenProvider);
        queryInfo.add(callbacks);
        queryInfo.add(prefetchCheck);
        ListBuilderFactory queryInfoList = new ListBuilderFactory(queryInfo, Collections.EMPTY_LIST);

        Provider2 queryListeners = Provider2.of(new ProviderSetFactory(coreListProvider, queryInfoList, (byte) 17));
        queryGraphListeners = queryListeners;

        Provider2 backgroundListeners = Provider2.of(new ProviderWrapper(syncListeners, (byte) 10));
        backgroundGraphListeners = backgroundListeners;
        Provider2 backgroundCallback = Provider2.of(new CallbackFactory(contextOpt,
                syncListeners,
                backgroundListeners,
                paramsOpt));

        // accountCheck reaches the list-based nodes indirectly: accountSync uses the info and
        // check lists, and queryListeners uses queryInfoList.
        accountCheck = Provider2.of(new ViewFactory(
                accountSync,
                queryCheck,
                queryListeners,
                syncListeners,
                thirdParty,
                backgroundCallback,
                paramsOpt));

        prefetchProvider = Provider2.of(new SingleDependencyFactory(contextOpt, (byte) 3));

        statusProvider = Provider2.of(new SingleDependencyFactory(sinkOpt, (byte) 5));
    }

    /**
     * Wraps the listener and its executor in a ListenerEntry and adds it to the set in
     * syncGraphListeners. The cast requires that field to be a HashSet, which the no-argument
     * constructor provides. Whether a repeated pair is stored twice depends on ListenerEntry's
     * equals and hashCode.
     */
    public final void addSyncListener(SyncListener listener, Executor executor) {
        ((HashSet) syncGraphListeners).add(new ListenerEntry(listener, executor));
    }

    /**
     * Same pattern as addSyncListener, writing into queryGraphListeners.
     */
    public final void addQueryListener(AppEventSink sink, Executor executor) {
        ((HashSet) queryGraphListeners).add(new ListenerEntry(sink, executor));
    }

    /**
     * Same pattern, but the entry goes into the set held in eventSinkHolder.
     */
    public final void addBackgroundListener(BackgroundListener listener, Executor executor) {
        ((HashSet) eventSinkHolder).add(new ListenerEntry(listener, executor));
    }

    /**
     * Same pattern, with the set held in appContext.
     */
    public final void addUploadListener(SignalListener listener, Executor executor) {
        ((HashSet) appContext).add(new ListenerEntry(listener, executor));
    }

    // Every field holds a listener set; the add methods use them.
    public AppComponent() {
        // statusProvider is not assigned in this constructor, so it stays null here, and self
        // holds a set rather than this component.
        self = new HashSet<>();
        appContext = new HashSet<>();
        executorProvider = new HashSet<>();
        eventSinkHolder = new HashSet<>();
        paramsHolder = new HashSet<>();
        thirdPartyProvider = new HashSet<>();
        loaderProvider = new HashSet<>();
        repositoryProvider = new HashSet<>();
        syncGraphListeners = new HashSet<>();
        dataProvider = new HashSet<>();
        queryGraphListeners = new HashSet<>();
        backgroundGraphListeners = new HashSet<>();
        accountCheck = new HashSet<>();
        prefetchProvider = new HashSet<>();
    }
}
