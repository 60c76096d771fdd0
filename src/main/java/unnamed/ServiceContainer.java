/*
 * Builds one fixed object graph in a single constructor, from an AppComponent2 parent plus a few
 * source objects, and exposes chosen nodes as public final fields and through three GraphSource
 * getters. Each node is a factory or provider object built from nodes made before it, so statement
 * order follows the dependency order. A few shared nodes run through most of the graph: cache over
 * environment, context.rootProvider, and a handful of context holders that are read under many
 * local names. The largest subgraphs are list sets built with ListBuilder and string-keyed
 * registries, and they meet in rendererSession, which getRenderer reads.
 */
package unnamed;

import java.util.LinkedHashMap;

// Dependency graph that wires the providers built from the parent component.
public final class ServiceContainer implements GraphSource {
    /**
     * Field initialisers run before the constructor body, so this reference is already set when
     * the body starts.
     */
    public final ServiceContainer self = this;
    /**
     * The constructor reads this parent many times under different local names, so some
     * differently named locals are one object. For example, baseHolder, loader1Holder,
     * contextReadProvider, sessionHolder, chainHolder, rendererConfigHolder, builderAdapterHolder,
     * clockAndLatestResolver and error1Holder are all context.baseHolder. Likewise,
     * consentStateHolder, root, chainRoot, requestQueueProvider and specificationRoot are all
     * context.rootProvider.
     */
    public final AppComponent2 context;
    /**
     * getSettings reads its instance field. It is also the first argument of every DependencyBox
     * built here (cache, rendererFactory2, responseDependency, analyticsController,
     * analyticsSink), and it feeds loaderProvider and measurementProvider.
     */
    public final MetadataBuilder environment;
    /**
     * getLogger returns its logger field. It is also the first argument of every ListFactory made
     * in the constructor, and the single argument of layoutProvider.
     */
    public final PolicySource clock;
    /**
     * Created first because executor, handlerProvider and backgroundExecutor wrap it. Its local
     * alias storeHolder is then handed to most factories below, so it is the most widely shared
     * node in the graph.
     */
    public final DependencyBox cache;
    /**
     * Wraps cache. It is reused as executorRef and is the only element of handlerChain.
     */
    public final ValueWrapper executor;
    /**
     * Wraps context.contextHolder. As adapterRef it feeds serviceFactory, rendererTypeHolder,
     * rendererMeta1Holder, both render pipeline factories and the "Network" client factory.
     */
    public final Provider2 adapterProvider;
    /**
     * Another ValueWrapper over cache, differing from executor only in its byte argument. As
     * handlerRef it reaches compositeProvider, rendererProvider, measurementProvider,
     * builderAdapterProvider and handlerWrapper.
     */
    public final Provider2 handlerProvider;
    /**
     * Read once, by the SetFactory behind scopedNetworkActionProvider; like executor it wraps the
     * shared cache.
     */
    public final ValueWrapper backgroundExecutor;
    public final Provider2 rendererProvider;
    public final Provider2 bridgeProvider;
    public final Provider2 loaderProvider;
    public final Provider2 measurementProvider;
    /**
     * One-element set whose sole entry is executor. It is built partway through the constructor
     * because handlerFactory, one of the 39 single entries of the big factory set, reads it.
     */
    public final ListBuilderFactory handlerChain;
    public final Provider2 reportProvider;
    public final Provider2 auctionProvider;
    public final Provider2 builderResponseActionProvider;
    /**
     * Assigned before rendererProvider2 is built, because that CompositeRendererFactory takes it
     * as its third argument.
     */
    public final Provider2 rendererMeta1Holder;
    /**
     * Root of the renderer subgraph. getRenderer casts whatever its get returns to Renderer, so
     * the factory wired in here must produce that type.
     */
    public final Provider2 rendererSession;
    /**
     * The fields from here down, apart from rendererSession, are assigned in the closing block of
     * the constructor and are not read anywhere in this class. Several are the same class built
     * over one shared input with different byte arguments.
     */
    public final TransformFactory timerHolder;
    public final ArrayPool retryPolicy;
    public final ValueHolder mediaResolver;
    public final TransformFactory callbackHolder;
    public final ListFactory requestQueue;
    public final SingleFactory dispatchGate;
    public final DependencyBox analyticsSink;
    public final ListFactory networkQueue;
    public final ValueHolder consentResolver;
    public final Provider2 preferenceProvider;
    public final TransformFactory settingsHolder;
    public final ListFactory uploadQueue;
    public final ArrayPool throttlePolicy;
    public final ValueHolder topicsResolver;
    public final Provider2 inflightProvider;
    public final TransformFactory batchHolder;
    public final ListFactory eventQueue;
    public final ArrayPool sessionPolicy;
    public final ArrayPool cachePolicy;
    public final ListFactory dataQueue;
    public final Provider2 measurementProvider2;
    public final Provider2 reportProvider2;
    public final Provider2 auctionProvider2;
    public final Provider2 biddingProvider;
    public final TransformFactory overlayQueue;
    public final ListFactory fallbackPolicy;
    public final ArrayPool layoutProvider;
    public final Provider2 gestureProvider;
    public final Provider2 renderProvider2;
    public final Provider2 clickQueue;
    public final ListFactory impressionPolicy;
    public final ArrayPool viewQueue;
    public final ListFactory videoProvider;
    public final Provider2 signalPolicy;
    public final ArrayPool inspectorPolicy;
    public final ArrayPool fallbackPolicy2;

    /**
     * requestSource and configSource are the only parameters wrapped with
     * OptionalValue.ofNullable. measureSource, cancelToken and the rest are passed on as they are.
     * Any field read through this before its assignment statement would not compile, because
     * reading a blank final field through this needs definite assignment. For that reason
     * loaderProvider, measurementProvider, handlerChain, rendererMeta1Holder and others are
     * assigned mid-body, right before their first reader.
     */
    public ServiceContainer(AppComponent2 context, MeasureSource measureSource, PolicySource clock, MetadataBuilder environment, CancelToken cancelToken, RequestSource requestSource, ConfigSource configSource) {
        this.context = context;
        this.environment = environment;
        this.clock = clock;
        // Must come before every ValueWrapper that takes this.cache, and before the storeHolder
        // alias is taken.
        this.cache = new DependencyBox(this.environment, (byte) 3);
        this.executor = new ValueWrapper(this.cache, (byte) 1);
        Provider2 contextHolder = context.contextHolder;
        this.adapterProvider = Provider2.of(new ProviderWrapper(contextHolder, (byte) 8));
        this.handlerProvider = Provider2.of(new ValueWrapper(this.cache, (byte) 2));
        ProviderHolder baseHolder = context.baseHolder;
        DependencyBox storeHolder = this.cache;
        Provider2 orderingHolder = context.orderingHolder;
        ValueWrapper executorRef = this.executor;
        Provider2 handlerRef = this.handlerProvider;
        ValueHolder sharedValueHolder = context.sharedValueHolder;
        Provider2 rendererSource = context.rendererSource;
        Provider2 deviceTierProvider = context.deviceTierProvider;
        Provider2 adapterRef = this.adapterProvider;
        // compositeProvider is reused by serviceFactory, signalHolder, converterProvider, the
        // HostFactory rendererFactory, the FirstPartyRenderer factory and appOpenChainFactory.
        // Changing what it wraps affects all of these nodes.
        Provider2 compositeProvider = Provider2.of(new CompositeFactory(baseHolder, orderingHolder, sharedValueHolder, storeHolder, handlerRef, executorRef, rendererSource, deviceTierProvider));
        Provider2 networkProvider = context.networkProvider;
        // bridgePairProvider exists only to feed scopedLoaderProvider. That node is in turn the
        // input of ValueHolders with bytes 27, 28, 24, 25, 23 and 26, of wrapFactory, and of the
        // HostFactory rendererFactory.
        Provider2 bridgePairProvider = Provider2.of(new PairFactory(networkProvider, sharedValueHolder, storeHolder, (byte) 3));
        Provider2 scopedLoaderProvider = Provider2.of(new ScopedFactory(networkProvider, bridgePairProvider, (byte) 8));
        ValueHolder scopedValueHolder = new ValueHolder(scopedLoaderProvider, (byte) 27);
        ProviderBox loaderBox = new ProviderBox(baseHolder, (byte) 13);
        this.backgroundExecutor = new ValueWrapper(storeHolder, (byte) 0);
        // The same provider goes into the SetFactory just below and into rendererNetworkFactory,
        // so both nodes share one source.
        Provider2 consentMetaProvider = Provider2.of(MetricsFactory.INSTANCE);
        ProviderHolder secondaryHolder = context.secondaryHolder;
        // Also read by rendererWrapper in the signals/renderer map chain and by rendererProvider2.
        Provider2 scopedNetworkActionProvider = Provider2.of(new SetFactory(baseHolder, loaderBox, secondaryHolder, this.backgroundExecutor, consentMetaProvider));
        // requestResolver has two readers: consentReadProvider and factoryExtractor.
        OptionalValue requestResolver = OptionalValue.ofNullable(requestSource);
        // consentReadProvider is wrapped by six SingleFactory nodes that differ only in their
        // byte: 26 here, then 22, 24, 23, 21 and 25 further down.
        Provider2 consentReadProvider = Provider2.of(new MapFactory(scopedNetworkActionProvider, requestResolver, (byte) 1));
        Provider2 defaultLoaderProvider = Provider2.of(new SingleFactory(consentReadProvider, (byte) 26));
        ValueHolder loaderValueHolder = context.loaderValueHolder;
        Provider2 viewSource = context.viewSource;
        Provider2 inspectorProvider = context.inspectorProvider;
        Provider2 actionHolder = Provider2.of(new ViewFactory(baseHolder, storeHolder, secondaryHolder, loaderValueHolder, viewSource, contextHolder, inspectorProvider));
        Provider2 mediaContextProvider = Provider2.of(new WrapFactory(actionHolder, (byte) 22));
        Provider2 mediaSource = context.mediaSource;
        Provider2 mediaWrapProvider = Provider2.of(new WrapFactory(mediaSource, (byte) 20));
        // converterProvider is read by three SingleFactory nodes with bytes 27, 28 and 29
        // (rendererConfigProvider, renderPhaseProvider and biddingProvider).
        Provider2 converterProvider = Provider2.of(new ConverterFactory(compositeProvider, orderingHolder, baseHolder, (byte) 1));
        Provider2 rendererConfigProvider = Provider2.of(new SingleFactory(converterProvider, (byte) 27));
        Provider2 phaseSource = context.phaseSource;
        OptionalValue engineValue = context.engineValue;
        // reverseNetworkResultProvider is read by TransformFactory nodes with bytes 8, 12, 5, 6,
        // 4, 11, 10 and 9. It is also read by overlayQueue, whose constructor takes measureSource
        // instead of a byte.
        Provider2 reverseNetworkResultProvider = Provider2.of(new MapFactory(phaseSource, engineValue, (byte) 2));
        TransformFactory rendererMetaFactory = new TransformFactory(reverseNetworkResultProvider, (byte) 8);
        ListFactory renderHolder = new ListFactory(clock, (byte) 11);
        // Assigned here rather than with the other fields because adapterPropsFactory and
        // rendererMetaInput read it right away.
        this.rendererProvider = Provider2.of(new FilterFactory(inspectorProvider, storeHolder, handlerRef, (byte) 0));
        TransformFactory adapterPropsFactory = new TransformFactory(this.rendererProvider, (byte) 14);
        Provider2 rendererMetaInput = this.rendererProvider;
        Provider2 builderSource = context.builderSource;
        ResolverFactory resolverFactory = new ResolverFactory(baseHolder, builderSource, (byte) 5);
        Provider2 builderActionProvider = Provider2.of(new BuilderFactory(resolverFactory, (byte) 22));
        Provider2 loaderPhaseResultProvider = context.loaderPhaseProvider;
        // Assigned before reverseNetworkHolder and loaderResolver read it; loaderResolver later
        // feeds the gestureProvider field.
        this.bridgeProvider = Provider2.of(new ResolverFactory(baseHolder, loaderPhaseResultProvider, (byte) 4));
        Provider2 reverseNetworkHolder = Provider2.of(new TransformFactory(this.bridgeProvider, (byte) 17));
        Provider2 loaderResolver = this.bridgeProvider;

        // The two builder arguments equal the number of addProvider and addCollectionProvider
        // calls that follow: 8 single entries and 2 collection entries here. Every ListBuilder in
        // this constructor keeps that match, so keep both counts in step when adding or removing
        // an entry.
        ListBuilder listBuilder = ListBuilderFactory.builder(8, 2);
        listBuilder.addProvider(scopedValueHolder);
        listBuilder.addProvider(defaultLoaderProvider);
        listBuilder.addProvider(mediaContextProvider);
        listBuilder.addProvider(mediaWrapProvider);
        listBuilder.addProvider(rendererConfigProvider);
        listBuilder.addCollectionProvider(rendererMetaFactory);
        listBuilder.addCollectionProvider(renderHolder);
        listBuilder.addProvider(adapterPropsFactory);
        listBuilder.addProvider(builderActionProvider);
        listBuilder.addProvider(reverseNetworkHolder);
        ListBuilderFactory primarySet = listBuilder.build();
        // disposeCallbackSrc wraps primarySet and has two readers, serviceFactory and
        // errorSpecificationFilter2.
        ListProvider disposeCallbackSrc = new ListProvider(primarySet, (byte) 11);
        OptionalValue jsEngineHolder = context.engineValue;
        ProviderHolder loader1Holder = context.baseHolder;
        ProviderHolder networkResultProvider = context.secondaryHolder;
        Provider2 consentStateHolder = context.rootProvider;
        Provider2 mediaHolder = context.mediaStateProvider;
        // serviceFactory becomes the first argument of the CompositeRendererFactory behind
        // rendererSession.
        ServiceFactory serviceFactory = new ServiceFactory(jsEngineHolder, loader1Holder, networkResultProvider, storeHolder, executorRef, adapterRef, compositeProvider, consentStateHolder, mediaHolder, disposeCallbackSrc);

        Provider2 signalRenderer = Provider2.of(SignalsFactory.INSTANCE);
        Provider2 rendererFactoryHolder = Provider2.of(RendererFactory.INSTANCE);
        int mapInitToken = MapBuilderFactory.initToken;
        // Sized for the two entries put right after it; LinkedHashMap keeps the
        // SIGNALS-then-RENDERER insertion order.
        LinkedHashMap metadata = MapUtils.newLinkedHashMap(2);
        metadata.put(RendererKeys.SIGNALS, signalRenderer);
        metadata.put(RendererKeys.RENDERER, rendererFactoryHolder);
        MapBuilderFactory mapBuilderFactory = new MapBuilderFactory(metadata);
        FactoryWrapper rendererWrapper = new FactoryWrapper(scopedNetworkActionProvider, mapBuilderFactory, (byte) 19);
        Provider2 rendererWithSettingsHolder = Provider2.of(new BuilderFactory(rendererWrapper, (byte) 21));

        // Two fixed singletons, so the counts are 2 single and 0 collection entries.
        ListBuilder signalListBuilder = ListBuilderFactory.builder(2, 0);
        signalListBuilder.addProvider(AdapterSpec.INSTANCE);
        signalListBuilder.addProvider(ListenerSpec.INSTANCE);
        ListBuilderFactory signalSet = signalListBuilder.build();
        Provider2 signalHolder = Provider2.of(new PairFactory(compositeProvider, signalSet, networkProvider, (byte) 13));
        Provider2 renderReverseSignalHolder = Provider2.of(new TransformFactory(signalHolder, (byte) 1));

        TransformFactory cacheIdFactory = new TransformFactory(reverseNetworkResultProvider, (byte) 12);

        // cacheStoreProvider is also read by rendererControllerFactory and
        // builderSpecificationFactory, so all three share one instance.
        Provider2 cacheStoreProvider = Provider2.of(MapUtils.INSTANCE);
        ProviderHolder contextReadProvider = context.baseHolder;
        ProviderBox activityResolverProvider = new ProviderBox(contextReadProvider, (byte) 16);
        Provider2 builder2Provider = context.builderProvider;
        // metaResolverProvider takes part in the FactoryWrapper chain ending in
        // mediaActionProvider, and is passed separately to rendererControllerFactory.
        FactoryWrapper metaResolverProvider = new FactoryWrapper(activityResolverProvider, builder2Provider, (byte) 24);
        ValueHolder handlerQueueProvider = context.loaderValueHolder;
        FactoryWrapper handlerFilterProvider = new FactoryWrapper(metaResolverProvider, handlerQueueProvider, (byte) 26);
        FactoryWrapper handlerWrapperProvider = new FactoryWrapper(cacheStoreProvider, handlerFilterProvider, (byte) 27);
        Provider2 mediaActionProvider = Provider2.of(new BuilderFactory(handlerWrapperProvider, (byte) 24));

        // Two collection entries (rendererWithSettingsHolder, cacheIdFactory) and two single ones
        // (renderReverseSignalHolder, mediaActionProvider), in matching order with the counts.
        ListBuilder adapterListBuilder = ListBuilderFactory.builder(2, 2);
        adapterListBuilder.addCollectionProvider(rendererWithSettingsHolder);
        adapterListBuilder.addProvider(renderReverseSignalHolder);
        adapterListBuilder.addCollectionProvider(cacheIdFactory);
        adapterListBuilder.addProvider(mediaActionProvider);
        ListBuilderFactory adapterListProvider = adapterListBuilder.build();
        ListProvider listHolder = new ListProvider(adapterListProvider, (byte) 25);
        Provider2 root = context.rootProvider;
        // adapterActionHolder is one of the most shared nodes. It reaches reverseActionProvider,
        // rendererNetworkFactory, the three QuadFactory renderer builders, appOpenChainFactory and
        // rendererSession.
        Provider2 adapterActionHolder = Provider2.of(new ProviderSetFactory(root, listHolder, (byte) 16));

        ProviderBox appMeasurementConfig = context.measurementNpaBox;
        BuilderFactory requestActionBuilder = new BuilderFactory(appMeasurementConfig, (byte) 3);
        Provider2 adapterBuilder2Provider = context.inspectorProvider;
        ValueHolder innerBuilderHolder = new ValueHolder(adapterBuilder2Provider, (byte) 8);
        Provider2 configActionWithConfigHolder = context.deviceTierProvider;
        ValueHolder deviceTierHolder = new ValueHolder(configActionWithConfigHolder, (byte) 9);
        // Three keyed entries. Together with the eleven keys of configActionMetadata, this
        // registry gives controllerRegistryWrapper fourteen distinct key strings.
        LinkedHashMap registry = MapUtils.newLinkedHashMap(3);
        registry.put("setAppMeasurementNPA", requestActionBuilder);
        registry.put("setInspectorServerData", innerBuilderHolder);
        registry.put("SetDeviceTier", deviceTierHolder);
        MapBuilderFactory initialMetadata = new MapBuilderFactory(registry);

        // Assigned mid-body because cookieHolder reads this.loaderProvider directly and
        // metaActionHolder aliases it. metaActionHolder then reaches reverseActionProvider,
        // rendererCompositeFactory, both ThirdPartyFactory nodes, builderRequestHolder,
        // rendererProvider2, builderFactory3 and innerInitializerFactory.
        this.loaderProvider = Provider2.of(new FactoryWrapper(environment, contextReadProvider, (byte) 10));
        ValueHolder cookieHolder = new ValueHolder(this.loaderProvider, (byte) 11);
        Provider2 trackerProvider = context.renderInBrowserProvider;
        ValueHolder trackerAdapterProvider = new ValueHolder(trackerProvider, (byte) 10);
        // The four TypedFactory nodes here all wrap context.loaderValueHolder
        // (handlerQueueProvider) and differ only by byte: 0, 1, 3 and 2. Each is registered under
        // a different settings key below.
        Provider2 adapterWrapperProvider = Provider2.of(new TypedFactory(handlerQueueProvider, (byte) 0));
        TypedFactory extraProvider = new TypedFactory(handlerQueueProvider, (byte) 1);
        ProviderBox error1Provider = new ProviderBox(contextReadProvider, (byte) 9);
        Provider2 metaActionHolder = this.loaderProvider;
        ValueHolder errorMessageHolder = new ValueHolder(adapterBuilder2Provider, (byte) 7);
        ValueHolder testModeHolder = new ValueHolder(adapterBuilder2Provider, (byte) 12);
        OptionalFactory adapterResolver = OptionalFactoryUtil.of(ViewUtils.INSTANCE);
        ProviderBox builderWrapper = new ProviderBox(contextReadProvider, (byte) 19);
        BuilderFactory loaderActionProvider = new BuilderFactory(builderWrapper, (byte) 2);
        TypedFactory builderExtraProvider = new TypedFactory(handlerQueueProvider, (byte) 3);
        TypedFactory action2Holder = new TypedFactory(handlerQueueProvider, (byte) 2);

        // The builder is sized for eleven entries, matching the eleven put calls that follow.
        NamedFactoryBuilder metadataRegistryBuilder = new NamedFactoryBuilder(11);
        metadataRegistryBuilder.put("setCookie", cookieHolder);
        metadataRegistryBuilder.put("setRenderInBrowser", trackerAdapterProvider);
        metadataRegistryBuilder.put("contentUrlOptedOutSetting", adapterWrapperProvider);
        metadataRegistryBuilder.put("contentVerticalOptedOutSetting", extraProvider);
        metadataRegistryBuilder.put("setAppMeasurementConsentConfig", error1Provider);
        metadataRegistryBuilder.put("setInspectorGesture", errorMessageHolder);
        metadataRegistryBuilder.put("setTestMode", testModeHolder);
        metadataRegistryBuilder.put("setPrivacyPreservingApiConsent", adapterResolver);
        metadataRegistryBuilder.put("invokeGetTopicsApiWithRecordObservation", loaderActionProvider);
        metadataRegistryBuilder.put("setZenithTotalInflightAdLimit", builderExtraProvider);
        metadataRegistryBuilder.put("setZenithDefaultQueueCapacity", action2Holder);
        MapBuilderFactory configActionMetadata = metadataRegistryBuilder.build();

        // Puts the 3-key and 11-key registries into one node, which goes to rendererSession as its
        // fourth argument.
        FactoryWrapper controllerRegistryWrapper = new FactoryWrapper(initialMetadata, configActionMetadata, (byte) 1);

        Provider2 adapterMetaHolder = context.adapterMetaProvider;
        Provider2 networkConfigHolder = context.networkConfigProvider;
        TripleFactory networkClientFactory = new TripleFactory(adapterMetaHolder, networkConfigHolder, loaderPhaseResultProvider, (byte) 1);

        // Must be assigned before batchRequestFactory, which takes it as its fourth argument;
        // adapterMeta2Holder aliases it afterwards.
        this.measurementProvider = Provider2.of(new FactoryWrapper(environment, handlerRef, (byte) 9));

        Provider2 builderRequestActionProvider = context.networkProvider;
        Provider2 batchRequestHolder = context.mediaStateProvider;
        // The only place cancelToken is used. adapterMeta2Provider wraps this factory and feeds
        // builderResponseActionProvider, networkInitializerFactory, chainFactory2 and
        // appOpenChainFactory.
        SetFactory batchRequestFactory = new SetFactory(cancelToken, builderRequestActionProvider, networkClientFactory, this.measurementProvider, batchRequestHolder, (byte) 10);

        Provider2 adapterMeta2Holder = this.measurementProvider;
        Provider2 adapterMeta2Provider = Provider2.of(batchRequestFactory);

        ProviderHolder sessionHolder = context.baseHolder;
        ValueHolder sessionValueHolder = context.sharedValueHolder;
        // adapters is read by analyticsFilterWrapper and by the HostFactory rendererFactory.
        Provider2 adapters = Provider2.of(new ProviderSetFactory(sessionHolder, sessionValueHolder, (byte) 15));
        ProviderWrapper analyticsFilterWrapper = new ProviderWrapper(adapters, (byte) 4);
        Provider2 phase3Provider = Provider2.of(new SingleFactory(consentReadProvider, (byte) 22));
        Provider2 renderPhaseProvider = Provider2.of(new SingleFactory(converterProvider, (byte) 28));

        TransformFactory renderConfigHolder = new TransformFactory(reverseNetworkResultProvider, (byte) 5);
        ListFactory rendererChainBuilder = new ListFactory(clock, (byte) 2);

        TransformFactory analyticsWrapperHolder = new TransformFactory(rendererMetaInput, (byte) 15);
        Provider2 reverseActionProvider = Provider2.of(new ScopedFactory(adapterActionHolder, metaActionHolder, (byte) 21));

        Provider2 builderActionProvider2 = context.builderActionSource;
        Provider2 fallbackSource = context.fallbackSource;
        // Starts the entries of the 39-entry factory set. Most of them pair a factory with root
        // through ProviderSetFactory, and each ProviderSetFactory uses its own byte.
        ChainFactory builderChainFactory = new ChainFactory(builderActionProvider2, storeHolder, sessionHolder, fallbackSource);
        ProviderSetFactory builderDispatchFactory = new ProviderSetFactory(builderChainFactory, root, (byte) 0);

        ProviderBox actionInitializer = new ProviderBox(sessionHolder, (byte) 26);
        ProviderSetFactory actionConfigFactory = new ProviderSetFactory(actionInitializer, root, (byte) 10);

        Provider2 builderRendererActionProvider = context.rendererActionProvider;
        Provider2 builderResolver = context.viewSource;
        Provider2 builderInitializerProvider = context.builderInitializerProvider;
        TripleFactory builderDispatchFactory2 = new TripleFactory(builderRendererActionProvider, builderResolver, builderInitializerProvider, (byte) 2);
        ProviderSetFactory builderActionFactory = new ProviderSetFactory(builderDispatchFactory2, root, (byte) 1);

        ProviderBox dispatchResolver = new ProviderBox(sessionHolder, (byte) 24);
        ProviderSetFactory dispatchFactory = new ProviderSetFactory(dispatchResolver, root, (byte) 5);

        ConverterFactory consentResolverHolder = context.consentConverter;
        Provider2 builder2ConfigHolder = context.tokenConfigProvider;
        Provider2 builder2SettingsHolder = context.tokenSettingsProvider;
        // builder2SettingsHolder (context.tokenSettingsProvider) is shared by this TokenFactory,
        // the QuadFactory dispatch entries, dispatchFactory8 and polisActionProvider.
        TokenFactory tokenFactory = new TokenFactory(consentResolverHolder, builder2ConfigHolder, builder2SettingsHolder, (byte) 1);
        ProviderBox dispatchFactory2 = context.dispatchBox;
        Provider2 dispatchResolver2 = context.dispatchProvider;
        QuadFactory dispatchFactory3 = new QuadFactory(dispatchFactory2, dispatchResolver2, builder2SettingsHolder, root, (byte) 17);
        StateFactory stateSource = context.dispatchState;
        Provider2 stateProvider = context.dispatchStateProvider;
        QuadFactory dispatchFactory4 = new QuadFactory(stateSource, stateProvider, builder2SettingsHolder, root, (byte) 19);
        ScopedFactory dispatchFactory5 = new ScopedFactory(builderActionProvider2, root, (byte) 27);
        ProviderBox dispatchResolver3 = context.queueBox;
        Provider2 dispatchResolver4 = context.queueProvider;
        QuadFactory dispatchFactory6 = new QuadFactory(dispatchResolver3, dispatchResolver4, builder2SettingsHolder, root, (byte) 20);
        Provider2 dispatchResolver5 = context.scopeProvider;
        ScopedFactory dispatchFactory7 = new ScopedFactory(dispatchResolver5, root, (byte) 26);
        Provider2 dispatchResolver6 = context.tripleProvider;
        TripleFactory dispatchFactory8 = new TripleFactory(dispatchResolver6, builder2SettingsHolder, root, (byte) 3);
        Provider2 dispatchResolver7 = context.transformSource;
        TransformFactory dispatchFactory9 = new TransformFactory(dispatchResolver7, (byte) 29);
        ProviderSetFactory dispatchFactory10 = new ProviderSetFactory(dispatchFactory9, root, (byte) 11);

        ResolverFactory indexResolver = new ResolverFactory(builderSource, sessionHolder, (byte) 7);
        ProviderSetFactory indexActionFactory = new ProviderSetFactory(indexResolver, root, (byte) 13);

        TransformFactory indexResetFactory = new TransformFactory(root, (byte) 26);
        TransformFactory indexFactory = new TransformFactory(trackerProvider, (byte) 28);
        ProviderSetFactory indexInputProvider = new ProviderSetFactory(indexFactory, root, (byte) 9);
        TransformFactory dispatchResolver8 = context.transformFactory;
        Provider2 dispatchResolver9 = context.transformProvider;
        QuadFactory dispatchFactory11 = new QuadFactory(dispatchResolver8, dispatchResolver9, builder2SettingsHolder, root, (byte) 15);
        ProviderBox dispatchResolver10 = new ProviderBox(sessionHolder, (byte) 27);
        ProviderSetFactory dispatchFactory12 = new ProviderSetFactory(dispatchResolver10, root, (byte) 14);
        // configSource is used only here, through its Optional wrapper.
        OptionalValue optionalConfigProvider = OptionalValue.ofNullable(configSource);
        SingleValueFactory listExtractor = new SingleValueFactory(optionalConfigProvider, (byte) 1);
        ProviderSetFactory extractorFactory = new ProviderSetFactory(listExtractor, root, (byte) 3);
        Provider2 serviceProvider = context.serviceProvider;
        PairFactory adapterActionFactory = new PairFactory(serviceProvider, storeHolder, executorRef, (byte) 18);
        ProviderSetFactory actionFactory = new ProviderSetFactory(adapterActionFactory, root, (byte) 4);
        TransformFactory adapterTypeProvider = new TransformFactory(root, (byte) 25);
        TransformFactory errorMessageHolder2 = new TransformFactory(adapterBuilder2Provider, (byte) 27);
        ProviderSetFactory converterFactory = new ProviderSetFactory(errorMessageHolder2, root, (byte) 8);
        ValueWrapper initializerFactory = new ValueWrapper(storeHolder, (byte) 4);
        ProviderSetFactory actionBindingFactory = new ProviderSetFactory(initializerFactory, root, (byte) 7);
        Provider2 rendererMetadataHolder = context.rendererMetadataProvider;
        LookupFactory errorTypeFilter = new LookupFactory(storeHolder, rendererMetadataHolder);
        FactoryWrapper errorTypeFactory = new FactoryWrapper(errorTypeFilter, root, (byte) 29);
        ProviderBox polisFactory = context.policyBox;
        Provider2 polisProvider = context.policyProvider;
        PairProvider polisActionProvider = new PairProvider(polisFactory, polisProvider, builder2SettingsHolder, (byte) 1);
        ProviderHolder stateHostHolder = context.secondaryHolder;
        StateFactory metaFactory = new StateFactory(sessionHolder, storeHolder, stateHostHolder, (byte) 0);
        ProviderSetFactory actionDispatchFactory = new ProviderSetFactory(metaFactory, root, (byte) 12);
        ValueTypeHolder builderTypeProvider = context.valueTypeHolder;
        Provider2 builderErrorProvider = context.valueTypeProvider;
        QuadFactory dispatchFactory14 = new QuadFactory(builderTypeProvider, builderErrorProvider, builder2SettingsHolder, root, (byte) 16);
        ProviderBox prefetchFactory = new ProviderBox(sessionHolder, (byte) 25);
        // prefetchActionFactory is one of the two collection entries of the 39-entry set;
        // adapterTypeProvider is the other.
        ProviderSetFactory prefetchActionFactory = new ProviderSetFactory(prefetchFactory, sessionHolder, (byte) 6);
        ResolverFactory zenithActionFactory = context.zenithResolver;
        Provider2 zenithDispatchFactory = context.zenithProvider;
        QuadFactory dispatchFactory15 = new QuadFactory(zenithActionFactory, zenithDispatchFactory, builder2SettingsHolder, root, (byte) 18);
        ProviderBox zenithFactory = new ProviderBox(sessionHolder, (byte) 21);
        ProviderSetFactory zenithActionFactory2 = new ProviderSetFactory(zenithFactory, root, (byte) 2);
        WrapFactory wrapFactory = new WrapFactory(scopedLoaderProvider, (byte) 25);
        Provider2 narrowingHolder = context.narrowingProvider;
        Provider2 serviceProvider2 = context.consentProvider;
        Provider2 attributionHolder = context.attributionProvider;
        // Shares wrapFactory with builderResponseActionProvider, so both HostFactory nodes read
        // the same WrapFactory instance.
        HostFactory rendererFactory = new HostFactory(sessionHolder, wrapFactory, narrowingHolder, scopedLoaderProvider, adapters, storeHolder, compositeProvider, serviceProvider2, attributionHolder);
        FilterFactory networkFactory = new FilterFactory(builderRequestActionProvider, storeHolder, attributionHolder, (byte) 1);
        // One single entry and no collection entries; the result is kept as the handlerChain field
        // because handlerFactory needs it next.
        ListBuilder listBuilder1 = ListBuilderFactory.builder(1, 0);
        listBuilder1.addProvider(executorRef);
        this.handlerChain = listBuilder1.build();
        SingleValueFactory handlerFactory = new SingleValueFactory(this.handlerChain, (byte) 0);
        DependencyBox rendererFactory2 = new DependencyBox(environment, (byte) 0);
        BuilderFactory rendererFactory3 = new BuilderFactory(rendererFactory2, (byte) 25);
        SingleValueFactory factoryExtractor = new SingleValueFactory(requestResolver, (byte) 2);
        FactoryWrapper rendererAdapter = new FactoryWrapper(storeHolder, sessionValueHolder, (byte) 28);
        Provider2 rendererSourceRef = context.rendererSource;
        ProviderHolder chainHolder = context.baseHolder;
        Provider2 attributionRef = context.attributionProvider;
        Provider2 rendererChain = Provider2.of(new ChainFactory(rendererSourceRef, chainHolder, storeHolder, attributionRef));
        Provider2 chainRoot = context.rootProvider;
        ScopedFactory rendererActionFactory = new ScopedFactory(rendererChain, chainRoot, (byte) 23);
        Provider2 rendererActionRef = context.rendererActionProvider;
        Provider2 responseProvider = Provider2.of(new TransformFactory(rendererActionRef, (byte) 22));
        Provider2 responseBuilderProvider = context.responseBuilderProvider;
        Provider2 viewProvider = context.viewProvider;
        CompositeFactory rendererCompositeFactory = new CompositeFactory(chainRoot, executorRef, responseBuilderProvider, metaActionHolder, storeHolder, responseProvider, rendererActionRef, viewProvider);
        ProviderWrapper handlerWrapper = new ProviderWrapper(handlerRef, (byte) 0);
        ConverterFactory apiConsentFactory = new ConverterFactory(chainHolder, fallbackSource, chainRoot, (byte) 2);
        ValueHolder lifecycleValueHolder = context.loaderValueHolder;
        ProviderHolder lifecycleHostHolder = context.secondaryHolder;
        NetworkFactory lifecycleHolder = new NetworkFactory(lifecycleValueHolder, chainHolder, chainRoot, builderWrapper, storeHolder, lifecycleHostHolder, (byte) 10);
        // 39 single and 2 collection entries, matching the add calls below. One entry,
        // context.extraFactory, comes straight from the parent, and the built set becomes the
        // second argument of rendererTypeHolder.
        ListBuilder factoryChainBuilder = ListBuilderFactory.builder(39, 2);
        factoryChainBuilder.addProvider(builderDispatchFactory);
        factoryChainBuilder.addProvider(actionConfigFactory);
        factoryChainBuilder.addProvider(builderActionFactory);
        factoryChainBuilder.addProvider(dispatchFactory);
        factoryChainBuilder.addProvider(tokenFactory);
        factoryChainBuilder.addProvider(dispatchFactory3);
        factoryChainBuilder.addProvider(dispatchFactory4);
        factoryChainBuilder.addProvider(dispatchFactory5);
        factoryChainBuilder.addProvider(dispatchFactory6);
        factoryChainBuilder.addProvider(dispatchFactory7);
        factoryChainBuilder.addProvider(dispatchFactory8);
        factoryChainBuilder.addProvider(dispatchFactory10);
        factoryChainBuilder.addProvider(indexActionFactory);
        factoryChainBuilder.addProvider(indexResetFactory);
        factoryChainBuilder.addProvider(indexInputProvider);
        factoryChainBuilder.addProvider(dispatchFactory11);
        factoryChainBuilder.addProvider(dispatchFactory12);
        factoryChainBuilder.addProvider(extractorFactory);
        factoryChainBuilder.addProvider(actionFactory);
        factoryChainBuilder.addCollectionProvider(adapterTypeProvider);
        factoryChainBuilder.addProvider(converterFactory);
        factoryChainBuilder.addProvider(actionBindingFactory);
        factoryChainBuilder.addProvider(errorTypeFactory);
        factoryChainBuilder.addProvider(polisActionProvider);
        factoryChainBuilder.addProvider(actionDispatchFactory);
        factoryChainBuilder.addProvider(dispatchFactory14);
        factoryChainBuilder.addCollectionProvider(prefetchActionFactory);
        factoryChainBuilder.addProvider(dispatchFactory15);
        factoryChainBuilder.addProvider(zenithActionFactory2);
        factoryChainBuilder.addProvider(rendererFactory);
        factoryChainBuilder.addProvider(networkFactory);
        factoryChainBuilder.addProvider(handlerFactory);
        factoryChainBuilder.addProvider(rendererFactory3);
        factoryChainBuilder.addProvider(factoryExtractor);
        factoryChainBuilder.addProvider(rendererAdapter);
        factoryChainBuilder.addProvider(rendererActionFactory);
        factoryChainBuilder.addProvider(context.extraFactory);
        factoryChainBuilder.addProvider(rendererCompositeFactory);
        factoryChainBuilder.addProvider(handlerWrapper);
        factoryChainBuilder.addProvider(apiConsentFactory);
        factoryChainBuilder.addProvider(lifecycleHolder);
        ListBuilderFactory factoryMetadata = factoryChainBuilder.build();
        StateFactory rendererTypeHolder = new StateFactory(contextReadProvider, factoryMetadata, adapterRef, (byte) 2);

        Provider2 consentProvider = context.consentProvider;
        // builderAdapterProvider also feeds the reportProvider2 field; here it passes through a
        // WrapFactory into a 0-single, 1-collection set.
        Provider2 builderAdapterProvider = Provider2.of(new QuadFactory(networkProvider, consentProvider, storeHolder, handlerRef, (byte) 5));
        Provider2 builderActionWrapper = Provider2.of(new WrapFactory(builderAdapterProvider, (byte) 0));
        ListBuilder builderFactory = ListBuilderFactory.builder(0, 1);
        builderFactory.addCollectionProvider(builderActionWrapper);
        ListBuilderFactory types = builderFactory.build();
        Provider2 errorTypeProvider = Provider2.of(new ListProvider(types, (byte) 16));
        ProviderHolder metaContextProvider = context.secondaryHolder;
        Provider2 nonceProvider = context.nonceProvider;
        Provider2 nonceFactoryProvider = context.nonceFactoryProvider;
        ValueHolder nonceActionProvider = context.loaderValueHolder;
        // rendererNetworkFactory is shared by rendererControllerFactory and by rendererSession,
        // where it is the ninth argument.
        CompositeRendererFactory rendererNetworkFactory = new CompositeRendererFactory(adapterActionHolder, metaContextProvider, nonceProvider, loaderBox, nonceFactoryProvider, reverseActionProvider, nonceActionProvider, consentMetaProvider, rendererTypeHolder, storeHolder, errorTypeProvider);

        ProviderHolder rendererConfigHolder = context.baseHolder;
        SetFactory rendererControllerFactory = new SetFactory(rendererConfigHolder, rendererNetworkFactory, cacheStoreProvider, metaResolverProvider, nonceActionProvider, (byte) 7);
        // rendererTypeProvider feeds cacheTypeProvider here and the renderProvider2 field near the
        // end.
        Provider2 rendererTypeProvider = Provider2.of(new FactoryWrapper(rendererControllerFactory, nonceActionProvider, (byte) 25));
        Provider2 cacheTypeProvider = Provider2.of(new TransformFactory(rendererTypeProvider, (byte) 20));

        // 5 single entries (analyticsFilterWrapper, phase3Provider, renderPhaseProvider,
        // analyticsWrapperHolder, cacheTypeProvider) and 2 collection entries.
        ListBuilder listBuilder2 = ListBuilderFactory.builder(5, 2);
        listBuilder2.addProvider(analyticsFilterWrapper);
        listBuilder2.addProvider(phase3Provider);
        listBuilder2.addProvider(renderPhaseProvider);
        listBuilder2.addCollectionProvider(renderConfigHolder);
        listBuilder2.addCollectionProvider(rendererChainBuilder);
        listBuilder2.addProvider(analyticsWrapperHolder);
        listBuilder2.addProvider(cacheTypeProvider);
        ListBuilderFactory errorListProvider = listBuilder2.build();
        // Assigned here because appOpenChainFactory reads it later as controllerMetadataProvider.
        this.reportProvider = Provider2.of(new FactoryWrapper(clock, errorListProvider, (byte) 11));

        // responseDependency is shared by builderResponseActionProvider and
        // networkInitializerFactory.
        DependencyBox responseDependency = new DependencyBox(environment, (byte) 2);
        // Must exist before builderResponseActionProvider, which takes it as an argument.
        this.auctionProvider = Provider2.of(EdgeToEdgeHolder.INSTANCE);
        ProviderHolder auctionHostHolder = context.secondaryHolder;
        Provider2 auctionActionProvider = context.narrowingProvider;
        ProviderHolder builderAdapterHolder = context.baseHolder;
        Provider2 builderRequestActionProvider2 = context.networkProvider;
        Provider2 builderRendererFactory = context.rendererSource;
        this.builderResponseActionProvider = Provider2.of(new HostFactory(adapterMeta2Provider, auctionHostHolder, wrapFactory, auctionActionProvider, builderAdapterHolder, responseDependency, this.auctionProvider, builderRequestActionProvider2, builderRendererFactory));

        // Hands the container itself to both ThirdPartyFactory nodes, builderRequestHolder and
        // builderFactory3. Fields assigned after this statement, such as rendererSession and the
        // closing block, are still null at this point during construction.
        OptionalValue optionalServiceProvider = OptionalValue.of(this);
        Provider2 serviceConfigProvider = context.serviceConfigProvider;
        // The two ThirdPartyFactory nodes differ only by byte (3 and 2). Each goes into a
        // QuadFactory with byte 13, and the pair is joined in rendererFactory4 under
        // "ThirdPartyRenderer".
        ThirdPartyFactory networkHandlerFactory = new ThirdPartyFactory(metaActionHolder, serviceConfigProvider, optionalServiceProvider, (byte) 3);
        Provider2 network2ConfigProvider = context.networkMetaConfigProvider;
        Provider2 network2MetaProvider = context.networkMetaProvider;
        QuadFactory builderActionFactory2 = new QuadFactory(adapterActionHolder, network2ConfigProvider, network2MetaProvider, networkHandlerFactory, (byte) 13);
        ThirdPartyFactory networkChainFactory = new ThirdPartyFactory(metaActionHolder, serviceConfigProvider, optionalServiceProvider, (byte) 2);
        Provider2 renderPhaseHolder = context.renderPhaseProvider;
        QuadFactory builderActionFactory3 = new QuadFactory(adapterActionHolder, network2ConfigProvider, renderPhaseHolder, networkChainFactory, (byte) 13);
        PairFactory rendererFactory4 = new PairFactory(builderActionFactory2, builderActionFactory3, storeHolder, (byte) 11);
        MapFactory builderRequestHolder = new MapFactory(metaActionHolder, optionalServiceProvider, (byte) 7);
        ScopedFactory externalBuilderFactory = new ScopedFactory(responseProvider, builderRendererActionProvider, (byte) 22);
        QuadFactory builderFactory2 = new QuadFactory(adapterActionHolder, network2ConfigProvider, builderRequestHolder, externalBuilderFactory, (byte) 10);
        Provider2 responseActionRef = this.builderResponseActionProvider;

        this.rendererMeta1Holder = Provider2.of(new ConverterFactory(contextReadProvider, root, adapterRef, (byte) 0));

        TripleFactory adapterTripleFactory = context.adapterTripleFactory;
        BuilderFactory adapterTripleBuilder = new BuilderFactory(adapterTripleFactory, (byte) 12);
        Provider2 builderRendererHolder = context.rendererSource;
        ProviderHolder builderRequestAdapterHolder = context.secondaryHolder;
        BuilderFactory builderActionHolderFactory = context.actionBuilder;
        Provider2 builderInitializerFactory = context.initializerProvider;
        Provider2 builderAdapterProvider2 = context.adapterProvider;
        Provider2 builderBaseAdapterFactory = context.loaderPhaseProvider;
        Provider2 builderAdapterProvider3 = context.auxiliaryProvider;
        Provider2 rendererProvider2 = Provider2.of(new CompositeRendererFactory(metaActionHolder, builderRendererHolder, this.rendererMeta1Holder, builderRequestAdapterHolder, builderActionHolderFactory, scopedNetworkActionProvider, adapterTripleBuilder, builderInitializerFactory, builderAdapterProvider2, builderBaseAdapterFactory, builderAdapterProvider3, (byte) 5));

        Provider2 controllerMetadataProvider = this.reportProvider;
        FirstPartyRendererFactory builderFactory3 = new FirstPartyRendererFactory(metaActionHolder, builderRequestAdapterHolder, storeHolder, serviceConfigProvider, optionalServiceProvider, rendererProvider2, builderInitializerFactory, compositeProvider, builderBaseAdapterFactory, (byte) 2);

        DependencyBox analyticsController = new DependencyBox(environment, (byte) 4);

        ListFactory renderListFactory = new ListFactory(clock, (byte) 14);
        OptionalValue optionalRendererChainBuilder = context.engineValue;
        NetworkFactory networkInitializerFactory = new NetworkFactory(optionalRendererChainBuilder, analyticsController, renderListFactory, responseDependency, adapterMeta2Provider, adapterMeta2Holder, (byte) 9);

        // Sized for the four named renderer chains put below. The registry reaches rendererSession
        // through httpHandlerProvider and appOpenChainFactory.
        NamedFactoryBuilder chainRegistryBuilder = MapBuilderFactory.builder(4);
        chainRegistryBuilder.putEntry("ThirdPartyRenderer", rendererFactory4);
        chainRegistryBuilder.putEntry("RtbRendererRewarded", builderFactory2);
        chainRegistryBuilder.putEntry("FirstPartyRenderer", builderFactory3);
        chainRegistryBuilder.putEntry("RecursiveRenderer", networkInitializerFactory);
        MapBuilderFactory initializerRegistry = chainRegistryBuilder.build();

        // httpHandlerProvider is read by both chainFactory2 and appOpenChainFactory; chainFactory2
        // is also passed into appOpenChainFactory.
        Provider2 httpHandlerProvider = Provider2.of(new BuilderFactory(initializerRegistry, (byte) 11));
        ProviderHolder clockAndLatestResolver = context.baseHolder;
        Provider2 requestQueueProvider = context.rootProvider;
        NetworkFactory chainFactory2 = new NetworkFactory(clockAndLatestResolver, adapterRef, requestQueueProvider, httpHandlerProvider, adapterMeta2Provider, responseActionRef);
        Provider2 appOpenConfigProvider = context.mediaStateProvider;
        RenderPipelineFactory appOpenChainFactory = new RenderPipelineFactory(clockAndLatestResolver, adapterActionHolder, adapterMeta2Provider, controllerMetadataProvider, responseActionRef, appOpenConfigProvider, httpHandlerProvider, requestQueueProvider, adapterMeta2Holder, adapterRef, chainFactory2, compositeProvider);

        ValueHolder optionalInitializerFactory = new ValueHolder(scopedLoaderProvider, (byte) 28);
        Provider2 rendererFactoryHostHolder = Provider2.of(new SingleFactory(consentReadProvider, (byte) 24));
        ListBuilder rendererChainFactory = ListBuilderFactory.builder(2, 0);
        rendererChainFactory.addProvider(optionalInitializerFactory);
        rendererChainFactory.addProvider(rendererFactoryHostHolder);
        ListBuilderFactory renderInitializerFactory = rendererChainFactory.build();
        Provider2 renderInitializerProvider = Provider2.of(new ListProvider(renderInitializerFactory, (byte) 15));

        // Built from an explicit null, so this argument of rendererSession receives no source
        // object.
        OptionalValue optionalSpecificationProvider = OptionalValue.ofNullable(null);
        ProviderHolder error1Holder = context.baseHolder;
        ProviderBox errorSpecificationFactory = new ProviderBox(error1Holder, (byte) 15);
        ResolverFactory errorRegistryProvider = context.errorResolver;
        BuilderFactory errorConfigHolderFactory = new BuilderFactory(errorRegistryProvider, (byte) 23);
        StoreHolder errorReportProvider = context.errorStore;
        Provider2 errorInitializerProvider = context.errorInitializerProvider;
        Provider2 adapterSpecificationProvider = context.contextHolder;
        Provider2 rendererSpecificationProvider = context.specificationProvider;
        // rendererSpecificationResolver feeds two FactoryWrapper nodes:
        // rendererSpecificationResolver2 and errorSpecificationFilter.
        NetworkFactory rendererSpecificationResolver = new NetworkFactory(error1Holder, errorReportProvider, errorConfigHolderFactory, errorInitializerProvider, adapterSpecificationProvider, rendererSpecificationProvider, (byte) 5);
        FactoryWrapper rendererSpecificationResolver2 = new FactoryWrapper(errorSpecificationFactory, rendererSpecificationResolver, (byte) 23);
        TransformFactory innerInitializerFactory = new TransformFactory(metaActionHolder, (byte) 19);
        FactoryWrapper errorSpecificationFilter = new FactoryWrapper(innerInitializerFactory, rendererSpecificationResolver, (byte) 21);
        Provider2 specificationRoot = context.rootProvider;
        NetworkFactory builderSpecificationFactory = new NetworkFactory(error1Holder, storeHolder, errorSpecificationFilter, specificationRoot, cacheStoreProvider, adapterRef, (byte) 4);
        // Single-entry map, sized 1, keyed "Network"; it reaches rendererSession through
        // errorSpecificationFilter2.
        LinkedHashMap clientRegistry = MapUtils.newLinkedHashMap(1);
        clientRegistry.put("Network", builderSpecificationFactory);
        SingletonMapFactory extraClientFactory = new SingletonMapFactory(clientRegistry);
        FactoryWrapper errorSpecificationFilter2 = new FactoryWrapper(extraClientFactory, disposeCallbackSrc, (byte) 22);
        // Last node of the renderer graph, assembled from eleven earlier nodes. Every input must
        // already exist here, which is why it is built after all of them.
        this.rendererSession = Provider2.of(new CompositeRendererFactory(serviceFactory, storeHolder, adapterActionHolder, controllerRegistryWrapper, appOpenChainFactory, renderInitializerProvider, optionalSpecificationProvider, rendererSpecificationResolver2, rendererNetworkFactory, errorSpecificationFilter2, adapterMeta2Holder));
        this.timerHolder = new TransformFactory(reverseNetworkResultProvider, (byte) 6);
        this.retryPolicy = new ArrayPool((byte) 20);
        this.mediaResolver = new ValueHolder(scopedLoaderProvider, (byte) 24);
        this.callbackHolder = new TransformFactory(reverseNetworkResultProvider, (byte) 4);
        this.requestQueue = new ListFactory(clock, (byte) 5);
        // dispatchGate wraps a provider over the Clock2 singleton instead of a context node.
        Provider2 syncProvider = Provider2.of(Clock2.INSTANCE);
        this.dispatchGate = new SingleFactory(syncProvider, (byte) 19);
        this.analyticsSink = new DependencyBox(environment, (byte) 1);
        this.networkQueue = new ListFactory(clock, (byte) 10);
        this.consentResolver = new ValueHolder(scopedLoaderProvider, (byte) 25);
        this.preferenceProvider = Provider2.of(new SingleFactory(consentReadProvider, (byte) 23));
        this.settingsHolder = new TransformFactory(reverseNetworkResultProvider, (byte) 11);
        this.uploadQueue = new ListFactory(clock, (byte) 4);
        this.throttlePolicy = new ArrayPool((byte) 22);
        this.topicsResolver = new ValueHolder(scopedLoaderProvider, (byte) 23);
        this.inflightProvider = Provider2.of(new SingleFactory(consentReadProvider, (byte) 21));
        this.batchHolder = new TransformFactory(reverseNetworkResultProvider, (byte) 10);
        this.eventQueue = new ListFactory(clock, (byte) 1);
        this.sessionPolicy = new ArrayPool((byte) 24);
        this.cachePolicy = new ArrayPool((byte) 26);
        this.dataQueue = new ListFactory(clock, (byte) 13);
        this.measurementProvider2 = Provider2.of(new ValueHolder(scopedLoaderProvider, (byte) 26));
        this.reportProvider2 = Provider2.of(new ValueHolder(builderAdapterProvider, (byte) 29));
        this.auctionProvider2 = Provider2.of(new SingleFactory(consentReadProvider, (byte) 25));
        this.biddingProvider = Provider2.of(new SingleFactory(converterProvider, (byte) 29));
        // The only use of measureSource. It uses the two-argument TransformFactory constructor
        // instead of the byte form used elsewhere.
        this.overlayQueue = new TransformFactory(measureSource, reverseNetworkResultProvider);
        this.fallbackPolicy = new ListFactory(clock, (byte) 6);
        // The only ArrayPool built from clock; every other ArrayPool here takes just a byte.
        this.layoutProvider = new ArrayPool(clock);
        this.gestureProvider = Provider2.of(new TransformFactory(loaderResolver, (byte) 16));
        this.renderProvider2 = Provider2.of(new TransformFactory(rendererTypeProvider, (byte) 21));
        TransformFactory adapterResolverProvider = new TransformFactory(reverseNetworkResultProvider, (byte) 9);
        ListFactory adapterSetProvider = new ListFactory(clock, (byte) 12);
        // Two collection entries and no single ones; they wrap a reverseNetworkResultProvider
        // transform and a clock list for clickQueue.
        ListBuilder adapterSetBuilder = ListBuilderFactory.builder(0, 2);
        adapterSetBuilder.addCollectionProvider(adapterResolverProvider);
        adapterSetBuilder.addCollectionProvider(adapterSetProvider);
        ListBuilderFactory actionResolverProvider = adapterSetBuilder.build();
        this.clickQueue = Provider2.of(new ListProvider(actionResolverProvider, (byte) 14));
        this.impressionPolicy = new ListFactory(clock, (byte) 0);
        this.viewQueue = new ArrayPool((byte) 27);
        this.videoProvider = new ListFactory(clock, (byte) 3);
        ListFactory adapterActionHolder2 = new ListFactory(clock, (byte) 8);
        // Zero single entries and one collection entry, feeding signalPolicy through a
        // ListProvider.
        ListBuilder adapterActionProvider = ListBuilderFactory.builder(0, 1);
        adapterActionProvider.addCollectionProvider(adapterActionHolder2);
        ListBuilderFactory actionHostHolder = adapterActionProvider.build();
        this.signalPolicy = Provider2.of(new ListProvider(actionHostHolder, (byte) 7));
        this.inspectorPolicy = new ArrayPool((byte) 25);
        this.fallbackPolicy2 = new ArrayPool((byte) 23);
    }

    @Override
    public final Renderer getRenderer() {
        return (Renderer) rendererSession.get();
    }

    @Override
    public final Settings getSettings() {
        // Casts environment.instance and passes it to Clock2.validate before returning it. A
        // non-Settings instance fails the cast before validate runs.
        Settings settings = (Settings) environment.instance;
        Clock2.validate(settings);
        return settings;
    }

    @Override
    public final Logger getLogger() {
        // Returns the logger field of the PolicySource passed in as clock, with no wrapping or
        // caching here.
        return clock.logger;
    }
}
