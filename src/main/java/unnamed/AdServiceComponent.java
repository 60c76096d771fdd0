/*
 * Builds the ad service's dependency graph once, entirely inside the constructor. It takes
 * providers and holders from the parent AppComponent2 and the constructor arguments, wraps them in
 * layers of factory objects, and publishes selected results as final fields. Objects are created
 * in dependency order: shared roots such as the metadata-backed clockModule, the map-builder,
 * converter and bid-map providers come first and are reused by many factories, each given its own
 * trailing byte tag. Lists and keyed maps are filled through pre-sized builders and then folded
 * into larger factories, and the biggest assembly ends in adapterProvider. The component passes
 * itself into the graph through selfOptional before its last fields are assigned. The class has no
 * methods, so nothing runs after construction.
 */
package unnamed;

import java.util.LinkedHashMap;

// Dependency graph component that wires the ad service's providers and factories.
public final class AdServiceComponent {
    /**
     * Set by a field initializer, so it already refers to this instance before any statement of
     * the constructor body runs.
     */
    public final AdServiceComponent self = this;
    /**
     * Parent component that supplies most inputs. Several of its members, contextHolder above all,
     * are read more than once into separate locals instead of being cached in one variable.
     */
    public final AppComponent2 appContext;
    /**
     * Kept as a field and also the source of every ListFactory built in the constructor (each with
     * a different tag), of keyFactory, and of the sessionProvider wrapper.
     */
    public final PolicySource coreModule;
    /**
     * One DependencyBox over the metadata argument, shared by many factories through the aliases
     * clockRef, clockBox, clockBoxRef and clockBoxRef2. The aliases are all assigned from this
     * field, so they point to the same instance.
     */
    public final DependencyBox clockModule;
    /**
     * ValueWrapper over clockModule. Through the aliases adRequestRef and adRequestRef2 it reaches
     * compositeProvider, rendererProvider, providerWrapper2, wrapProvider and loggerProvider.
     */
    public final Provider2 adRequestProvider;
    public final Provider2 rendererProvider;
    public final Provider2 configProvider;
    /**
     * Single-entry list that holds only the LayerProperties.DEFAULT dispatcher holder. It is also
     * wrapped in a SingleValueFactory that joins the large listBuilder4 list.
     */
    public final ListBuilderFactory interceptorList;
    /**
     * Wraps the parent's viewProvider. It reaches stateFactory2 directly, and through the
     * contextProviderRef aliases it reaches serviceFactory, handlerProvider, networkFactory3,
     * renderPipeline and networkFactory5.
     */
    public final Provider2 contextProvider;
    public final Provider2 sessionProvider;
    public final Provider2 storageProvider;
    public final Provider2 loggerProvider;
    public final Provider2 schedulerProvider;
    public final Provider2 handlerProvider;
    public final Provider2 adapterProvider;
    public final TransformFactory bannerFactory;
    public final ArrayPool tokenFactory;
    public final ValueHolder eventFactory;
    public final TransformFactory interstitialFactory;
    public final ListFactory clockFactory;
    public final SingleFactory networkProvider;
    public final DependencyBox timerModule;
    public final ListFactory sessionFactory;
    public final ValueHolder viewFactory;
    public final Provider2 cacheProvider;
    public final TransformFactory nativeAdFactory;
    public final ListFactory bidFactory;
    public final ArrayPool auctionFactory;
    public final ValueHolder reportFactory;
    public final Provider2 consentProvider;
    public final TransformFactory videoFactory;
    public final ListFactory pixelFactory;
    public final ArrayPool trackerFactory;
    public final ArrayPool beaconFactory;
    public final ListFactory measurementFactory;
    public final Provider2 topicsProvider;
    public final Provider2 featureProvider;
    public final Provider2 flagProvider;
    public final Provider2 limitProvider;
    public final TransformFactory settingsFactory;
    public final ListFactory renderModeFactory;
    public final ArrayPool keyFactory;
    public final Provider2 queueProvider;
    public final Provider2 labelProvider;
    public final Provider2 slotProvider;
    public final ListFactory mediaFactory;
    public final ArrayPool locationFactory;
    public final ListFactory dispatchFactory;
    public final Provider2 mapProvider;
    public final ArrayPool idFactory;
    public final ArrayPool pathFactory;

    /**
     * Every dependency is created here, in an order where each object exists before it is passed
     * on. requestSource and configSource enter the graph only through OptionalValue.ofNullable
     * wrappers. measureSource and cancelToken are each used in exactly one place. mapHelper is
     * used by two MapSourceFactory instances, and metadata is used by five DependencyBox instances
     * and two FactoryWrapper instances.
     */
    public AdServiceComponent(AppComponent2 appContext, MeasureSource measureSource, PolicySource coreModule, MetadataBuilder metadata, CancelToken cancelToken, MapHelper mapHelper, RequestSource requestSource, ConfigSource configSource) {
        this.appContext = appContext;
        this.coreModule = coreModule;
        ProviderHolder contextHolder = appContext.contextHolder;
        ValueHolder sessionHolder = appContext.sessionHolder;
        // Used twice: once by sessionWrapper for the session list, and again much later by
        // hostFactory.
        Provider2 sessionSetProvider = Provider2.of(new ProviderSetFactory(contextHolder, sessionHolder, (byte) 15));
        ProviderWrapper sessionWrapper = new ProviderWrapper(sessionSetProvider, (byte) 4);
        // The same contextBox is reused later as an argument of rendererFactory2, so both
        // consumers share one instance.
        ProviderBox contextBox = new ProviderBox(contextHolder, (byte) 13);
        Provider2 metricsProvider = Provider2.of(MetricsFactory.DEFAULT);
        ProviderHolder adapterHolder = appContext.adapterHolder;
        ArrayPool arrayPool = CoroutineFrames.ARRAY_POOL;
        Provider2 metricsRef;
        // metricsRef is assigned inside the argument list, so it holds the same provider as
        // metricsProvider. That alias is what rendererFactory2 receives later.
        Provider2 setProvider = Provider2.of(new SetFactory(contextHolder, contextBox, adapterHolder, arrayPool, metricsRef = metricsProvider));
        // requestOptional has two consumers: the map factory on the next line and
        // singleValueFactory3 in the large list.
        OptionalValue requestOptional = OptionalValue.ofNullable(requestSource);
        Provider2 mapBuilderProvider = Provider2.of(new MapFactory(setProvider, requestOptional, (byte) 1));
        // mapBuilderProvider is shared by six SingleFactory instances with tags 22, 26, 24, 23, 21
        // and 25. They become singleProvider, singleProvider3, singleProvider5, cacheProvider,
        // consentProvider and flagProvider, so changing it affects all six.
        Provider2 singleProvider = Provider2.of(new SingleFactory(mapBuilderProvider, (byte) 22));
        // Must stay before the next statement and the composite factory. Both read
        // this.clockModule, and a final field read before its assignment does not compile.
        this.clockModule = new DependencyBox(metadata, (byte) 3);
        this.adRequestProvider = Provider2.of(new ValueWrapper(this.clockModule, (byte) 2));
        Provider2 logProvider = appContext.logProvider;
        DispatcherHolder dispatcherHolder = LayerProperties.DEFAULT;
        Provider2 renderProvider = appContext.renderProvider;
        Provider2 storageProviderLocal = appContext.storageProvider;
        Provider2 adRequestRef;
        DispatcherHolder dispatcherHolderLocal;
        // The inline assignments capture adRequestRef and dispatcherHolderLocal for later use.
        // compositeProvider is reused by converterProvider, pairProvider, hostFactory,
        // serviceFactory, firstPartyFactory and renderPipeline.
        Provider2 compositeProvider = Provider2.of(new CompositeFactory(contextHolder, logProvider, sessionHolder, this.clockModule, adRequestRef = this.adRequestProvider, dispatcherHolderLocal = dispatcherHolder, renderProvider, storageProviderLocal));
        Provider2 converterProvider = Provider2.of(new ConverterFactory(compositeProvider, logProvider, contextHolder, (byte) 1));
        // converterProvider is shared by SingleFactory instances with tags 28, 27 and 29:
        // singleProvider2, singleProvider4 and limitProvider.
        Provider2 singleProvider2 = Provider2.of(new SingleFactory(converterProvider, (byte) 28));
        Provider2 bidProvider = appContext.bidProvider;
        OptionalValue topicsOptional = appContext.topicsOptional;
        // Combines the parent's bidProvider with its topicsOptional. Through bidProviderRef it
        // backs nine TransformFactory instances: tags 5, 12, 8, 6, 4, 11, 10 and 9, plus
        // settingsFactory.
        Provider2 bidMapProvider = Provider2.of(new MapFactory(bidProvider, topicsOptional, (byte) 2));
        TransformFactory bidTransform = new TransformFactory(bidMapProvider, (byte) 5);
        ListFactory coreList = new ListFactory(coreModule, (byte) 2);
        Provider2 interceptorProvider = appContext.interceptorProvider;
        // Must be assigned before rendererRef reads it a few statements later. Both
        // rendererTransform (tag 15) and rendererTransform2 (tag 14) wrap this one provider.
        this.rendererProvider = Provider2.of(new FilterFactory(interceptorProvider, this.clockModule, adRequestRef, (byte) 0));
        TransformFactory rendererTransform = new TransformFactory(this.rendererProvider, (byte) 15);
        Provider2 signalsProvider = Provider2.of(SignalsFactory.INSTANCE);
        DispatcherHolder rendererHolder = RendererFactory.DEFAULT;
        Provider2 rendererRef = this.rendererProvider;
        Provider2 rendererSource = Provider2.of(rendererHolder);
        int mapSize = MapBuilderFactory.DEFAULT_SIZE;
        // A LinkedHashMap keeps insertion order, so SIGNALS is iterated before RENDERER. It is
        // sized for its two entries, and a repeated key would replace the earlier value.
        LinkedHashMap keyedMap = MapUtils.newLinkedHashMap(2);
        keyedMap.put(RendererKeys.SIGNALS, signalsProvider);
        keyedMap.put(RendererKeys.RENDERER, rendererSource);
        MapBuilderFactory mapBuilder = new MapBuilderFactory(keyedMap);
        Provider2 setProviderRef;
        // setProviderRef is assigned inline, so it aliases setProvider. That alias is passed again
        // to rendererProvider3 in the renderer registry.
        FactoryWrapper factoryWrapper1 = new FactoryWrapper(setProviderRef = setProvider, mapBuilder, (byte) 19);
        Provider2 builderProvider = Provider2.of(new BuilderFactory(factoryWrapper1, (byte) 21));
        // In every builder call here, the first argument equals the number of add calls that
        // follow and the second equals the number of addOptional calls. This one has two adds and
        // no optional entries. Keep both counts in step when entries are added or removed.
        ListBuilder listBuilder = ListBuilderFactory.builder(2, 0);
        listBuilder.add(AdapterSpec.DEFAULT);
        listBuilder.add(ListenerSpec.DEFAULT);
        ListBuilderFactory listBuilt = listBuilder.build();
        Provider2 metadataProvider = appContext.metadataProvider;
        Provider2 pairProvider = Provider2.of(new PairFactory(compositeProvider, listBuilt, metadataProvider, (byte) 13));
        Provider2 pairTransform = Provider2.of(new TransformFactory(pairProvider, (byte) 1));
        TransformFactory bidTransform2 = new TransformFactory(bidMapProvider, (byte) 12);
        Provider2 emptyProvider = Provider2.of(MapUtils.EMPTY);
        ProviderHolder contextHolder2 = appContext.contextHolder;
        ProviderBox contextBox2 = new ProviderBox(contextHolder2, (byte) 16);
        Provider2 requestProvider = appContext.requestProvider;
        // factoryWrapper2 is nested into factoryWrapper3 and factoryWrapper4 below, and is also
        // passed on its own to setFactory2. It is therefore a shared inner piece, not a private
        // step of this chain.
        FactoryWrapper factoryWrapper2 = new FactoryWrapper(contextBox2, requestProvider, (byte) 24);
        ValueHolder networkHolder = appContext.networkHolder;
        FactoryWrapper factoryWrapper3 = new FactoryWrapper(factoryWrapper2, networkHolder, (byte) 26);
        // The empty map provider wraps the outer layer of the chain factoryWrapper2 →
        // factoryWrapper3 (adding networkHolder) → factoryWrapper4. builderProvider2 then wraps
        // the outermost layer.
        FactoryWrapper factoryWrapper4 = new FactoryWrapper(emptyProvider, factoryWrapper3, (byte) 27);
        Provider2 builderProvider2 = Provider2.of(new BuilderFactory(factoryWrapper4, (byte) 24));
        // Two required entries (pairTransform and builderProvider2) and two optional ones
        // (builderProvider and bidTransform2), matching builder(2, 2).
        ListBuilder listBuilder2 = ListBuilderFactory.builder(2, 2);
        listBuilder2.addOptional(builderProvider);
        listBuilder2.add(pairTransform);
        listBuilder2.addOptional(bidTransform2);
        listBuilder2.add(builderProvider2);
        ListBuilderFactory listBuilt2 = listBuilder2.build();
        ListProvider listProvider = new ListProvider(listBuilt2, (byte) 25);
        Provider2 clockProvider = appContext.clockProvider;
        // providerSetProvider becomes the providerSetRef alias used by rendererFactory2, the three
        // QuadFactory renderer entries, renderPipeline and adapterProvider. scopedProvider also
        // reads it on the next lines.
        Provider2 providerSetProvider = Provider2.of(new ProviderSetFactory(clockProvider, listProvider, (byte) 16));
        ProviderHolder contextHolder3 = appContext.contextHolder;
        // Must be assigned before configProviderRef reads it. Through configRef, configRef2,
        // configRef3 and configRef4 it reaches compositeFactory, the setCookie entry, mapFactory,
        // contextProviderFactory, rendererProvider3, firstPartyFactory, customTabsFactory and
        // configTransform.
        this.configProvider = Provider2.of(new FactoryWrapper(metadata, contextHolder3, (byte) 10));
        Provider2 scopedProvider = Provider2.of(new ScopedFactory(providerSetProvider, this.configProvider, (byte) 21));
        Provider2 auctionProvider = appContext.auctionProvider;
        Provider2 pixelProvider = appContext.pixelProvider;
        // From here to networkFactory, the local objects exist only to fill listBuilder4. Most of
        // them pair one source with the parent's clockProvider in a ProviderSetFactory.
        ChainFactory chainFactory = new ChainFactory(auctionProvider, this.clockModule, contextHolder3, pixelProvider);
        Provider2 configProviderRef = this.configProvider;
        ProviderSetFactory providerSet1 = new ProviderSetFactory(chainFactory, clockProvider, (byte) 0);
        ProviderBox contextBox3 = new ProviderBox(contextHolder3, (byte) 26);
        ProviderSetFactory providerSet2 = new ProviderSetFactory(contextBox3, clockProvider, (byte) 10);
        Provider2 eventProvider = appContext.eventProvider;
        Provider2 cacheSource = appContext.cacheProvider;
        Provider2 trackerProvider = appContext.trackerProvider;
        TripleFactory tripleFactory = new TripleFactory(eventProvider, cacheSource, trackerProvider, (byte) 2);
        ProviderSetFactory providerSet3 = new ProviderSetFactory(tripleFactory, clockProvider, (byte) 1);
        ProviderBox contextBox4 = new ProviderBox(contextHolder3, (byte) 24);
        ProviderSetFactory providerSet4 = new ProviderSetFactory(contextBox4, clockProvider, (byte) 5);
        ConverterFactory beaconConverter = appContext.beaconConverter;
        Provider2 beaconProvider = appContext.beaconProvider;
        Provider2 beaconSource = appContext.beaconSource;
        TokenFactory tokenFactory = new TokenFactory(beaconConverter, beaconProvider, beaconSource, (byte) 1);
        ProviderBox measurementHolder = appContext.measurementHolder;
        Provider2 measurementProvider = appContext.measurementProvider;
        Provider2 beaconSourceRef;
        // beaconSourceRef aliases beaconSource. All six QuadFactory list entries take it as their
        // third argument and clockProvider as their fourth, and differ only in the holder and
        // provider pair and the tag. tripleFactory2 and pairProvider2 also reuse it.
        QuadFactory quadFactory1 = new QuadFactory(measurementHolder, measurementProvider, beaconSourceRef = beaconSource, clockProvider, (byte) 17);
        StateFactory topicsHolder = appContext.topicsHolder;
        Provider2 topicsValueProvider = appContext.topicsValueProvider;
        QuadFactory quadFactory2 = new QuadFactory(topicsHolder, topicsValueProvider, beaconSourceRef, clockProvider, (byte) 19);
        ScopedFactory scopedFactory1 = new ScopedFactory(auctionProvider, clockProvider, (byte) 27);
        ProviderBox featureHolder = appContext.featureHolder;
        Provider2 featureValueProvider = appContext.featureValueProvider;
        QuadFactory quadFactory3 = new QuadFactory(featureHolder, featureValueProvider, beaconSourceRef, clockProvider, (byte) 20);
        Provider2 flagHolder = appContext.flagHolder;
        ScopedFactory scopedFactory2 = new ScopedFactory(flagHolder, clockProvider, (byte) 26);
        Provider2 limitHolder = appContext.limitHolder;
        TripleFactory tripleFactory2 = new TripleFactory(limitHolder, beaconSourceRef, clockProvider, (byte) 3);
        Provider2 settingsProvider = appContext.settingsProvider;
        TransformFactory settingsTransform = new TransformFactory(settingsProvider, (byte) 29);
        ProviderSetFactory providerSet5 = new ProviderSetFactory(settingsTransform, clockProvider, (byte) 11);
        Provider2 renderHolder = appContext.renderHolder;
        ResolverFactory resolverFactory = new ResolverFactory(renderHolder, contextHolder3, (byte) 7);
        ProviderSetFactory providerSet6 = new ProviderSetFactory(resolverFactory, clockProvider, (byte) 13);
        TransformFactory clockTransform = new TransformFactory(clockProvider, (byte) 26);
        Provider2 videoProvider = appContext.videoProvider;
        TransformFactory videoTransform = new TransformFactory(videoProvider, (byte) 28);
        ProviderSetFactory providerSet7 = new ProviderSetFactory(videoTransform, clockProvider, (byte) 9);
        TransformFactory pathHolder = appContext.pathHolder;
        Provider2 pathProvider = appContext.pathProvider;
        QuadFactory quadFactory4 = new QuadFactory(pathHolder, pathProvider, beaconSourceRef, clockProvider, (byte) 15);
        ProviderBox contextBox5 = new ProviderBox(contextHolder3, (byte) 27);
        ProviderSetFactory providerSet8 = new ProviderSetFactory(contextBox5, clockProvider, (byte) 14);
        OptionalValue configOptional = OptionalValue.ofNullable(configSource);
        SingleValueFactory singleValueFactory = new SingleValueFactory(configOptional, (byte) 1);
        ProviderSetFactory providerSet9 = new ProviderSetFactory(singleValueFactory, clockProvider, (byte) 3);
        Provider2 nativeAdProvider = appContext.nativeAdProvider;
        // dispatcherHolderLocal here is LayerProperties.DEFAULT, the holder captured when
        // compositeProvider was built.
        PairFactory pairFactory = new PairFactory(nativeAdProvider, this.clockModule, dispatcherHolderLocal, (byte) 18);
        ProviderSetFactory providerSet10 = new ProviderSetFactory(pairFactory, clockProvider, (byte) 4);
        TransformFactory clockTransform2 = new TransformFactory(clockProvider, (byte) 25);
        TransformFactory interceptorTransform = new TransformFactory(interceptorProvider, (byte) 27);
        ProviderSetFactory providerSet11 = new ProviderSetFactory(interceptorTransform, clockProvider, (byte) 8);
        ValueWrapper clockWrapper = new ValueWrapper(this.clockModule, (byte) 4);
        ProviderSetFactory providerSet12 = new ProviderSetFactory(clockWrapper, clockProvider, (byte) 7);
        Provider2 idProvider = appContext.idProvider;
        LookupFactory lookupFactory = new LookupFactory(this.clockModule, idProvider);
        FactoryWrapper factoryWrapper5 = new FactoryWrapper(lookupFactory, clockProvider, (byte) 29);
        ProviderBox mediaHolder = appContext.mediaHolder;
        Provider2 mediaProvider = appContext.mediaProvider;
        PairProvider pairProvider2 = new PairProvider(mediaHolder, mediaProvider, beaconSourceRef, (byte) 1);
        ProviderHolder adapterHolder2 = appContext.adapterHolder;
        StateFactory stateFactory = new StateFactory(contextHolder3, this.clockModule, adapterHolder2, (byte) 0);
        ProviderSetFactory providerSet13 = new ProviderSetFactory(stateFactory, clockProvider, (byte) 12);
        ValueTypeHolder locationHolder = appContext.locationHolder;
        Provider2 locationProvider = appContext.locationProvider;
        QuadFactory quadFactory5 = new QuadFactory(locationHolder, locationProvider, beaconSourceRef, clockProvider, (byte) 16);
        ProviderBox contextBox6 = new ProviderBox(contextHolder3, (byte) 25);
        // The only ProviderSetFactory in this list paired with contextHolder3 instead of
        // clockProvider. It is also one of the two entries added with addOptional.
        ProviderSetFactory providerSet14 = new ProviderSetFactory(contextBox6, contextHolder3, (byte) 6);
        ResolverFactory dispatchHolder2 = appContext.dispatchHolder;
        Provider2 dispatchProvider = appContext.dispatchProvider;
        QuadFactory quadFactory6 = new QuadFactory(dispatchHolder2, dispatchProvider, beaconSourceRef, clockProvider, (byte) 18);
        ProviderBox contextBox7 = new ProviderBox(contextHolder3, (byte) 21);
        ProviderSetFactory providerSet15 = new ProviderSetFactory(contextBox7, clockProvider, (byte) 2);
        ValueHolder sessionHolder2 = appContext.sessionHolder;
        // Chain pairProvider3 → scopedProvider2 → wrapFactory. scopedProvider2 later becomes
        // scopedRef and scopedRef2, which back six ValueHolder instances with tags 27, 28, 24, 25,
        // 23 and 26, including eventFactory, viewFactory, reportFactory and topicsProvider.
        Provider2 pairProvider3 = Provider2.of(new PairFactory(metadataProvider, sessionHolder2, this.clockModule, (byte) 3));
        Provider2 scopedProvider2 = Provider2.of(new ScopedFactory(metadataProvider, pairProvider3, (byte) 8));
        WrapFactory wrapFactory = new WrapFactory(scopedProvider2, (byte) 25);
        Provider2 timerProvider = appContext.timerProvider;
        Provider2 dataProvider = appContext.dataProvider;
        Provider2 keyProvider = appContext.keyProvider;
        WrapFactory wrapRef;
        Provider2 scopedRef;
        DependencyBox clockRef;
        // The inline assignments capture wrapRef, scopedRef and clockRef for later statements.
        // wrapRef is passed again to the HostFactory behind schedulerProvider, so both host
        // factories share one WrapFactory.
        HostFactory hostFactory = new HostFactory(contextHolder3, wrapRef = wrapFactory, timerProvider, scopedRef = scopedProvider2, sessionSetProvider, clockRef = this.clockModule, compositeProvider, dataProvider, keyProvider);
        FilterFactory filterFactory = new FilterFactory(metadataProvider, clockRef, keyProvider, (byte) 1);
        ListBuilder listBuilder3 = ListBuilderFactory.builder(1, 0);
        listBuilder3.add(dispatcherHolderLocal);
        // The field has to be assigned here because the next statement reads it into
        // singleValueFactory2.
        this.interceptorList = listBuilder3.build();
        SingleValueFactory singleValueFactory2 = new SingleValueFactory(this.interceptorList, (byte) 0);
        DependencyBox metadataBox = new DependencyBox(metadata, (byte) 0);
        BuilderFactory builderFactory2 = new BuilderFactory(metadataBox, (byte) 25);
        SingleValueFactory singleValueFactory3 = new SingleValueFactory(requestOptional, (byte) 2);
        FactoryWrapper factoryWrapper6 = new FactoryWrapper(clockRef, sessionHolder2, (byte) 28);
        Provider2 renderProvider2 = appContext.renderProvider;
        ProviderHolder contextHolder4 = appContext.contextHolder;
        Provider2 keyProvider2 = appContext.keyProvider;
        // A separate ChainFactory instance from the one in providerSet1. It uses render, context,
        // clock and key inputs instead of auction and pixel inputs.
        Provider2 chainProvider = Provider2.of(new ChainFactory(renderProvider2, contextHolder4, clockRef, keyProvider2));
        Provider2 clockProvider2 = appContext.clockProvider;
        ScopedFactory scopedFactory3 = new ScopedFactory(chainProvider, clockProvider2, (byte) 23);
        Provider2 eventProvider2 = appContext.eventProvider;
        Provider2 eventTransform = Provider2.of(new TransformFactory(eventProvider2, (byte) 22));
        Provider2 timeProvider = appContext.timeProvider;
        Provider2 versionProvider = appContext.versionProvider;
        Provider2 configRef;
        // A second CompositeFactory, distinct from the one behind compositeProvider. Its
        // eventTransform argument wraps the same eventProvider2 that is passed beside it.
        CompositeFactory compositeFactory = new CompositeFactory(clockProvider2, dispatcherHolderLocal, timeProvider, configRef = configProviderRef, clockRef, eventTransform, eventProvider2, versionProvider);
        ProviderWrapper providerWrapper2 = new ProviderWrapper(adRequestRef, (byte) 0);
        ConverterFactory converterFactory = new ConverterFactory(contextHolder4, pixelProvider, clockProvider2, (byte) 2);
        ProviderBox contextBox8 = new ProviderBox(contextHolder4, (byte) 19);
        ValueHolder networkHolder2 = appContext.networkHolder;
        ProviderHolder adapterHolder3 = appContext.adapterHolder;
        ProviderBox contextBoxRef;
        // contextBoxRef captures contextBox8, which is reused as the source of builderFactory4,
        // the entry stored under invokeGetTopicsApiWithRecordObservation.
        NetworkFactory networkFactory = new NetworkFactory(networkHolder2, contextHolder4, clockProvider2, contextBoxRef = contextBox8, clockRef, adapterHolder3, (byte) 10);
        // Sized 39 and 2: the 41 calls below are all add except the two addOptional calls, for
        // clockTransform2 and providerSet14.
        ListBuilder listBuilder4 = ListBuilderFactory.builder(39, 2);
        listBuilder4.add(providerSet1);
        listBuilder4.add(providerSet2);
        listBuilder4.add(providerSet3);
        listBuilder4.add(providerSet4);
        listBuilder4.add(tokenFactory);
        listBuilder4.add(quadFactory1);
        listBuilder4.add(quadFactory2);
        listBuilder4.add(scopedFactory1);
        listBuilder4.add(quadFactory3);
        listBuilder4.add(scopedFactory2);
        listBuilder4.add(tripleFactory2);
        listBuilder4.add(providerSet5);
        listBuilder4.add(providerSet6);
        listBuilder4.add(clockTransform);
        listBuilder4.add(providerSet7);
        listBuilder4.add(quadFactory4);
        listBuilder4.add(providerSet8);
        listBuilder4.add(providerSet9);
        listBuilder4.add(providerSet10);
        listBuilder4.addOptional(clockTransform2);
        listBuilder4.add(providerSet11);
        listBuilder4.add(providerSet12);
        listBuilder4.add(factoryWrapper5);
        listBuilder4.add(pairProvider2);
        listBuilder4.add(providerSet13);
        listBuilder4.add(quadFactory5);
        listBuilder4.addOptional(providerSet14);
        listBuilder4.add(quadFactory6);
        listBuilder4.add(providerSet15);
        listBuilder4.add(hostFactory);
        listBuilder4.add(filterFactory);
        listBuilder4.add(singleValueFactory2);
        listBuilder4.add(builderFactory2);
        listBuilder4.add(singleValueFactory3);
        listBuilder4.add(factoryWrapper6);
        listBuilder4.add(scopedFactory3);
        // The parent's fallbackProvider is added directly, with no local wrapper, between
        // scopedFactory3 and compositeFactory.
        listBuilder4.add(appContext.fallbackProvider);
        listBuilder4.add(compositeFactory);
        listBuilder4.add(providerWrapper2);
        listBuilder4.add(converterFactory);
        listBuilder4.add(networkFactory);
        ListBuilderFactory listBuilt4 = listBuilder4.build();
        Provider2 viewProvider = appContext.viewProvider;
        this.contextProvider = Provider2.of(new ProviderWrapper(viewProvider, (byte) 8));
        ProviderHolder contextHolderRef;
        // stateFactory2 receives the whole 41-entry list and contextProvider, then flows into
        // rendererFactory2. contextHolderRef aliases contextHolder2 and is reused by contextBox9.
        StateFactory stateFactory2 = new StateFactory(contextHolderRef = contextHolder2, listBuilt4, this.contextProvider, (byte) 2);
        Provider2 dataProvider2 = appContext.dataProvider;
        DependencyBox clockBox;
        Provider2 adRequestRef2;
        // wrapProvider quads metadataProvider, dataProvider2, clockModule and adRequestProvider.
        // featureProvider also wraps it, with tag 29, besides the WrapFactory on the next line.
        Provider2 wrapProvider = Provider2.of(new QuadFactory(metadataProvider, dataProvider2, clockBox = clockRef, adRequestRef2 = adRequestRef, (byte) 5));
        Provider2 wrapProvider2 = Provider2.of(new WrapFactory(wrapProvider, (byte) 0));
        // A list with one optional entry and no required ones, matching builder(0, 1).
        ListBuilder listBuilder5 = ListBuilderFactory.builder(0, 1);
        listBuilder5.addOptional(wrapProvider2);
        ListBuilderFactory listBuilt5 = listBuilder5.build();
        Provider2 listProvider2 = Provider2.of(new ListProvider(listBuilt5, (byte) 16));
        ProviderHolder adapterHolder4 = appContext.adapterHolder;
        Provider2 contextProvider2 = appContext.contextProvider;
        Provider2 sessionProvider2 = appContext.sessionProvider;
        ValueHolder networkHolder3 = appContext.networkHolder;
        ValueHolder networkHolderRef;
        DependencyBox clockBoxRef;
        Provider2 providerSetRef;
        // rendererFactory2 gathers the providerSet, contextBox, scopedProvider, metrics,
        // stateFactory2 and listProvider2 branches. It is consumed by setFactory2 here and again
        // by adapterProvider, so both share this instance.
        CompositeRendererFactory rendererFactory2 = new CompositeRendererFactory(providerSetRef = providerSetProvider, adapterHolder4, contextProvider2, contextBox, sessionProvider2, scopedProvider, networkHolderRef = networkHolder3, metricsRef, stateFactory2, clockBoxRef = clockBox, listProvider2);
        ProviderHolder contextHolder5 = appContext.contextHolder;
        ValueHolder networkHolderRef2;
        SetFactory setFactory2 = new SetFactory(contextHolder5, rendererFactory2, emptyProvider, factoryWrapper2, networkHolderRef2 = networkHolderRef, (byte) 7);
        // factoryWrapper7 is shared by factoryTransform (tag 20) and the labelProvider field (tag
        // 21).
        Provider2 factoryWrapper7 = Provider2.of(new FactoryWrapper(setFactory2, networkHolderRef2, (byte) 25));
        Provider2 factoryTransform = Provider2.of(new TransformFactory(factoryWrapper7, (byte) 20));
        // Five required and two optional entries. They mix the earliest-built objects
        // (sessionWrapper, singleProvider, singleProvider2, bidTransform, coreList,
        // rendererTransform) with factoryTransform.
        ListBuilder listBuilder6 = ListBuilderFactory.builder(5, 2);
        listBuilder6.add(sessionWrapper);
        listBuilder6.add(singleProvider);
        listBuilder6.add(singleProvider2);
        listBuilder6.addOptional(bidTransform);
        listBuilder6.addOptional(coreList);
        listBuilder6.add(rendererTransform);
        listBuilder6.add(factoryTransform);
        ListBuilderFactory listBuilt6 = listBuilder6.build();
        // Through factoryTransform this field depends on factoryWrapper7, setFactory2,
        // rendererFactory2 and stateFactory2, so it can only be built after all of them.
        // renderPipeline reads it later as sessionProviderRef.
        this.sessionProvider = Provider2.of(new FactoryWrapper(coreModule, listBuilt6, (byte) 11));
        ValueHolder valueHolder = new ValueHolder(scopedRef, (byte) 27);
        Provider2 singleProvider3 = Provider2.of(new SingleFactory(mapBuilderProvider, (byte) 26));
        ProviderHolder contextHolder6 = appContext.contextHolder;
        ProviderHolder adapterHolder5 = appContext.adapterHolder;
        Provider2 sessionProviderRef = this.sessionProvider;
        ValueHolder networkHolder4 = appContext.networkHolder;
        Provider2 cacheSource2 = appContext.cacheProvider;
        Provider2 viewProvider2 = appContext.viewProvider;
        Provider2 interceptorProvider2 = appContext.interceptorProvider;
        ProviderHolder contextHolderRef2;
        // contextHolderRef2 is captured here and reused by resolverFactory2 and storageProvider.
        // clockBoxRef is still the shared clockModule.
        Provider2 viewFactoryProvider = Provider2.of(new ViewFactory(contextHolderRef2 = contextHolder6, clockBoxRef, adapterHolder5, networkHolder4, cacheSource2, viewProvider2, interceptorProvider2));
        Provider2 contextProviderRef = this.contextProvider;
        Provider2 wrapProvider2b = Provider2.of(new WrapFactory(viewFactoryProvider, (byte) 22));
        Provider2 sharedProvider = appContext.sharedProvider;
        Provider2 wrapProvider3 = Provider2.of(new WrapFactory(sharedProvider, (byte) 20));
        Provider2 singleProvider4 = Provider2.of(new SingleFactory(converterProvider, (byte) 27));
        TransformFactory bidTransform3 = new TransformFactory(bidMapProvider, (byte) 8);
        ListFactory coreList2 = new ListFactory(coreModule, (byte) 11);
        TransformFactory rendererTransform2 = new TransformFactory(rendererRef, (byte) 14);
        ResolverFactory resolverFactory2 = new ResolverFactory(contextHolderRef2, renderHolder, (byte) 5);
        Provider2 builderProvider3 = Provider2.of(new BuilderFactory(resolverFactory2, (byte) 22));
        Provider2 schedulerHolder = appContext.schedulerHolder;
        // Must be assigned before storageTransform and storageRef read it. queueProvider later
        // wraps it again with tag 16.
        this.storageProvider = Provider2.of(new ResolverFactory(contextHolderRef2, schedulerHolder, (byte) 4));
        Provider2 storageTransform = Provider2.of(new TransformFactory(this.storageProvider, (byte) 17));
        Provider2 storageRef = this.storageProvider;
        // Eight required entries and two optional ones, bidTransform3 and coreList2. The result
        // becomes listProvider3, which serviceFactory and factoryWrapper11 both use through
        // listProviderRef.
        ListBuilder listBuilder7 = ListBuilderFactory.builder(8, 2);
        listBuilder7.add(valueHolder);
        listBuilder7.add(singleProvider3);
        listBuilder7.add(wrapProvider2b);
        listBuilder7.add(wrapProvider3);
        listBuilder7.add(singleProvider4);
        listBuilder7.addOptional(bidTransform3);
        listBuilder7.addOptional(coreList2);
        listBuilder7.add(rendererTransform2);
        listBuilder7.add(builderProvider3);
        listBuilder7.add(storageTransform);
        ListBuilderFactory listBuilt7 = listBuilder7.build();
        ListProvider listProvider3 = new ListProvider(listBuilt7, (byte) 11);
        OptionalValue topicsOptional2 = appContext.topicsOptional;
        ProviderHolder contextHolder7 = appContext.contextHolder;
        ProviderHolder adapterHolder6 = appContext.adapterHolder;
        Provider2 clockProvider3 = appContext.clockProvider;
        Provider2 renderModeProvider = appContext.renderModeProvider;
        Provider2 contextProviderRef2;
        ListProvider listProviderRef;
        ServiceFactory serviceFactory = new ServiceFactory(topicsOptional2, contextHolder7, adapterHolder6, clockBoxRef, dispatcherHolderLocal, contextProviderRef2 = contextProviderRef, compositeProvider, clockProvider3, renderModeProvider, listProviderRef = listProvider3);
        ProviderBox appMeasurement = appContext.appMeasurement;
        BuilderFactory builderFactory3 = new BuilderFactory(appMeasurement, (byte) 3);
        Provider2 interceptorRef;
        ValueHolder valueHolder2 = new ValueHolder(interceptorRef = interceptorProvider, (byte) 8);
        Provider2 storageProvider2 = appContext.storageProvider;
        ValueHolder valueHolder3 = new ValueHolder(storageProvider2, (byte) 9);
        // Three string-keyed entries in insertion order. factoryWrapper8 later joins this map with
        // the eleven-entry map below, and the combined object goes to adapterProvider.
        LinkedHashMap keyedMap2 = MapUtils.newLinkedHashMap(3);
        keyedMap2.put("setAppMeasurementNPA", builderFactory3);
        keyedMap2.put("setInspectorServerData", valueHolder2);
        keyedMap2.put("SetDeviceTier", valueHolder3);
        MapBuilderFactory mapBuilder2 = new MapBuilderFactory(keyedMap2);
        Provider2 configRef2;
        ValueHolder valueHolder4 = new ValueHolder(configRef2 = configRef, (byte) 11);
        ValueHolder valueHolder5 = new ValueHolder(videoProvider, (byte) 10);
        ValueHolder networkHolderRef3;
        // Four TypedFactory instances share networkHolder and differ by tag (0, 1, 3, 2). Only
        // this one is wrapped in Provider2.of before being stored.
        Provider2 typedProvider = Provider2.of(new TypedFactory(networkHolderRef3 = networkHolder, (byte) 0));
        TypedFactory typedFactory = new TypedFactory(networkHolderRef3, (byte) 1);
        ProviderBox contextBox9 = new ProviderBox(contextHolderRef, (byte) 9);
        // interceptorRef backs three ValueHolder entries with tags 8, 7 and 12:
        // setInspectorServerData, setInspectorGesture and setTestMode.
        ValueHolder valueHolder6 = new ValueHolder(interceptorRef, (byte) 7);
        ValueHolder valueHolder7 = new ValueHolder(interceptorRef, (byte) 12);
        OptionalFactory optionalFactory = OptionalFactoryUtil.of(ViewUtils.arrayPool);
        BuilderFactory builderFactory4 = new BuilderFactory(contextBoxRef, (byte) 2);
        TypedFactory typedFactory2 = new TypedFactory(networkHolderRef3, (byte) 3);
        TypedFactory typedFactory3 = new TypedFactory(networkHolderRef3, (byte) 2);
        // Created for 11 entries, and exactly 11 put calls follow. Adjust both together.
        NamedFactoryBuilder namedBuilder = new NamedFactoryBuilder(11);
        namedBuilder.put("setCookie", valueHolder4);
        namedBuilder.put("setRenderInBrowser", valueHolder5);
        namedBuilder.put("contentUrlOptedOutSetting", typedProvider);
        namedBuilder.put("contentVerticalOptedOutSetting", typedFactory);
        namedBuilder.put("setAppMeasurementConsentConfig", contextBox9);
        namedBuilder.put("setInspectorGesture", valueHolder6);
        namedBuilder.put("setTestMode", valueHolder7);
        namedBuilder.put("setPrivacyPreservingApiConsent", optionalFactory);
        namedBuilder.put("invokeGetTopicsApiWithRecordObservation", builderFactory4);
        namedBuilder.put("setZenithTotalInflightAdLimit", typedFactory2);
        namedBuilder.put("setZenithDefaultQueueCapacity", typedFactory3);
        MapBuilderFactory mapBuilder3 = namedBuilder.build();
        FactoryWrapper factoryWrapper8 = new FactoryWrapper(mapBuilder2, mapBuilder3, (byte) 1);
        Provider2 reportProvider = appContext.reportProvider;
        Provider2 tokenProvider = appContext.tokenProvider;
        TripleFactory tripleFactory3 = new TripleFactory(reportProvider, tokenProvider, schedulerHolder, (byte) 1);
        // Must be assigned before loggerRef captures it. loggerRef then reaches setProvider2,
        // networkFactory2, renderPipeline and adapterProvider.
        this.loggerProvider = Provider2.of(new FactoryWrapper(metadata, adRequestRef2, (byte) 9));
        Provider2 metadataProvider2 = appContext.metadataProvider;
        Provider2 renderModeProvider2 = appContext.renderModeProvider;
        Provider2 metadataRef;
        Provider2 loggerRef;
        // The only use of cancelToken. setProvider2 is shared by the HostFactory behind
        // schedulerProvider, networkFactory2, networkFactory3 and renderPipeline.
        Provider2 setProvider2 = Provider2.of(new SetFactory(cancelToken, metadataRef = metadataProvider2, tripleFactory3, loggerRef = this.loggerProvider, renderModeProvider2, (byte) 10));
        DependencyBox metadataBox2 = new DependencyBox(metadata, (byte) 2);
        Provider2 edgeProvider = Provider2.of(EdgeToEdgeHolder.DEFAULT);
        ProviderHolder adapterHolder7 = appContext.adapterHolder;
        Provider2 timerProvider2 = appContext.timerProvider;
        ProviderHolder contextHolder8 = appContext.contextHolder;
        Provider2 renderProvider3 = appContext.renderProvider;
        // Reuses wrapRef from hostFactory. Read on as hostProvider by networkFactory3 and
        // renderPipeline.
        this.schedulerProvider = Provider2.of(new HostFactory(setProvider2, adapterHolder7, wrapRef, timerProvider2, contextHolder8, metadataBox2, edgeProvider, metadataRef, renderProvider3));
        // Wraps this component while the constructor is still running. adapterProvider and every
        // field assigned after it are still unset here. selfOptional goes to mapFactory,
        // contextProviderFactory, firstPartyFactory, storeHolder and customTabsFactory.
        OptionalValue selfOptional = OptionalValue.of(this);
        Provider2 configRef3;
        MapFactory mapFactory = new MapFactory(configRef3 = configRef2, selfOptional, (byte) 6);
        ScopedFactory scopedFactory4 = new ScopedFactory(eventTransform, eventProvider, (byte) 22);
        Provider2 rtbProvider = appContext.rtbProvider;
        Provider2 rtbRef;
        QuadFactory quadFactory7 = new QuadFactory(providerSetRef, rtbRef = rtbProvider, mapFactory, scopedFactory4, (byte) 6);
        ProviderHolder adapterHolder8 = appContext.adapterHolder;
        ContextProviderFactory contextProviderFactory = new ContextProviderFactory(configRef3, adapterHolder8, selfOptional);
        Provider2 thirdPartyProvider = appContext.thirdPartyProvider;
        QuadFactory quadFactory8 = new QuadFactory(providerSetRef, rtbRef, thirdPartyProvider, contextProviderFactory, (byte) 13);
        Provider2 contextProviderRef3;
        // Must be assigned before rendererProvider3 reads it. contextProviderRef3 captures the
        // contextProvider alias for the later network factories.
        this.handlerProvider = Provider2.of(new ConverterFactory(contextHolder2, clockProvider, contextProviderRef3 = contextProviderRef2, (byte) 0));
        TripleFactory consentHolder = appContext.consentHolder;
        BuilderFactory builderFactory5 = new BuilderFactory(consentHolder, (byte) 12);
        Provider2 renderProvider4 = appContext.renderProvider;
        BuilderFactory assetHolder = appContext.assetHolder;
        Provider2 gdprProvider = appContext.gdprProvider;
        Provider2 hostProvider = this.schedulerProvider;
        Provider2 ccpaProvider = appContext.ccpaProvider;
        Provider2 schedulerHolder2 = appContext.schedulerHolder;
        Provider2 nameProvider = appContext.nameProvider;
        Provider2 configRef4;
        Provider2 gdprRef;
        ProviderHolder adapterRef;
        // rendererProvider3 has one consumer, firstPartyFactory. gdprRef, adapterRef and
        // configRef4 are captured here for the same call.
        Provider2 rendererProvider3 = Provider2.of(new CompositeRendererFactory(configRef4 = configRef3, renderProvider4, this.handlerProvider, adapterRef = adapterHolder8, assetHolder, setProviderRef, builderFactory5, gdprRef = gdprProvider, ccpaProvider, schedulerHolder2, nameProvider, (byte) 5));
        Provider2 cacheHolder = appContext.cacheHolder;
        Provider2 cacheRef;
        Provider2 schedulerRef;
        OptionalValue selfOptionalRef;
        // cacheRef, selfOptionalRef and schedulerRef are captured inline and reused by storeHolder
        // and customTabsFactory.
        FirstPartyRendererFactory firstPartyFactory = new FirstPartyRendererFactory(configRef4, adapterRef, clockBoxRef, cacheRef = cacheHolder, selfOptionalRef = selfOptional, rendererProvider3, gdprRef, compositeProvider, schedulerRef = schedulerHolder2, (byte) 1);
        MapSourceFactory mapSourceFactory = new MapSourceFactory(mapHelper, (byte) 0);
        StoreHolder storeHolder = new StoreHolder(selfOptionalRef, (byte) 2);
        QuadFactory quadFactory9 = new QuadFactory(providerSetRef, rtbRef, mapSourceFactory, storeHolder, (byte) 14);
        CustomTabsRendererFactory customTabsFactory = new CustomTabsRendererFactory(configRef3, cacheRef, selfOptionalRef, videoProvider, schedulerRef);
        DependencyBox metadataBox3 = new DependencyBox(metadata, (byte) 4);
        MapSourceFactory mapSourceFactory2 = new MapSourceFactory(mapHelper, (byte) 1);
        ListFactory coreList3 = new ListFactory(coreModule, (byte) 14);
        OptionalValue topicsOptional3 = appContext.topicsOptional;
        NetworkFactory networkFactory2 = new NetworkFactory(topicsOptional3, metadataBox3, mapSourceFactory2, coreList3, setProvider2, loggerRef, (byte) 8);
        // Six renderers registered under fixed names. The three QuadFactory entries share
        // providerSetRef and rtbRef and differ in their last two arguments. builderProvider4 wraps
        // the finished map and is shared by networkFactory3 and renderPipeline.
        NamedFactoryBuilder namedBuilder2 = MapBuilderFactory.builder(6);
        namedBuilder2.register("RtbRendererInterstitial", quadFactory7);
        namedBuilder2.register("ThirdPartyRenderer", quadFactory8);
        namedBuilder2.register("FirstPartyRenderer", firstPartyFactory);
        namedBuilder2.register("CustomRenderer", quadFactory9);
        namedBuilder2.register("CustomTabsRenderer", customTabsFactory);
        namedBuilder2.register("RecursiveRenderer", networkFactory2);
        MapBuilderFactory mapBuilder4 = namedBuilder2.build();
        Provider2 builderProvider4 = Provider2.of(new BuilderFactory(mapBuilder4, (byte) 11));
        ProviderHolder contextHolder9 = appContext.contextHolder;
        Provider2 clockProvider4 = appContext.clockProvider;
        Provider2 contextProviderRef4;
        NetworkFactory networkFactory3 = new NetworkFactory(contextHolder9, contextProviderRef4 = contextProviderRef3, clockProvider4, builderProvider4, setProvider2, hostProvider);
        Provider2 renderModeProvider3 = appContext.renderModeProvider;
        // renderPipeline takes networkFactory3 along with most of the shared providers, and is
        // itself passed only to adapterProvider.
        RenderPipelineFactory renderPipeline = new RenderPipelineFactory(contextHolder9, providerSetRef, setProvider2, sessionProviderRef, hostProvider, renderModeProvider3, builderProvider4, clockProvider4, loggerRef, contextProviderRef4, networkFactory3, compositeProvider);
        Provider2 scopedRef2;
        ValueHolder valueHolder8 = new ValueHolder(scopedRef2 = scopedRef, (byte) 28);
        Provider2 singleProvider5 = Provider2.of(new SingleFactory(mapBuilderProvider, (byte) 24));
        ListBuilder listBuilder8 = ListBuilderFactory.builder(2, 0);
        listBuilder8.add(valueHolder8);
        listBuilder8.add(singleProvider5);
        ListBuilderFactory listBuilt8 = listBuilder8.build();
        Provider2 listProvider4 = Provider2.of(new ListProvider(listBuilt8, (byte) 15));
        // Built from a literal null and passed as one of adapterProvider's arguments.
        OptionalValue nullOptional = OptionalValue.ofNullable(null);
        ProviderHolder contextHolder10 = appContext.contextHolder;
        ProviderBox contextBox10 = new ProviderBox(contextHolder10, (byte) 15);
        ResolverFactory stateHolder = appContext.stateHolder;
        BuilderFactory builderFactory6 = new BuilderFactory(stateHolder, (byte) 23);
        StoreHolder stateProvider = appContext.stateProvider;
        Provider2 handlerHolder = appContext.handlerHolder;
        Provider2 viewProvider4 = appContext.viewProvider;
        Provider2 watcherProvider = appContext.watcherProvider;
        // networkFactory4 is shared by factoryWrapper9 and factoryWrapper10. The latter pairs it
        // with a transform of the config provider.
        NetworkFactory networkFactory4 = new NetworkFactory(contextHolder10, stateProvider, builderFactory6, handlerHolder, viewProvider4, watcherProvider, (byte) 5);
        FactoryWrapper factoryWrapper9 = new FactoryWrapper(contextBox10, networkFactory4, (byte) 23);
        TransformFactory configTransform = new TransformFactory(configRef3, (byte) 19);
        FactoryWrapper factoryWrapper10 = new FactoryWrapper(configTransform, networkFactory4, (byte) 21);
        Provider2 clockProvider5 = appContext.clockProvider;
        DependencyBox clockBoxRef2;
        NetworkFactory networkFactory5 = new NetworkFactory(contextHolder10, clockBoxRef2 = clockBoxRef, factoryWrapper10, clockProvider5, emptyProvider, contextProviderRef4, (byte) 4);
        LinkedHashMap keyedMap3 = MapUtils.newLinkedHashMap(1);
        // The map's only key. factoryWrapper11 then pairs this single-entry map with
        // listProvider3.
        keyedMap3.put("Network", networkFactory5);
        SingletonMapFactory singletonMap = new SingletonMapFactory(keyedMap3);
        FactoryWrapper factoryWrapper11 = new FactoryWrapper(singletonMap, listProviderRef, (byte) 22);
        // The final assembly point. Most branches built above (service factory, both named setting
        // maps, render pipeline, listProvider4, rendererFactory2, the Network map and the logger)
        // converge in this one provider.
        this.adapterProvider = Provider2.of(new CompositeRendererFactory(serviceFactory, clockBoxRef2, providerSetRef, factoryWrapper8, renderPipeline, listProvider4, nullOptional, factoryWrapper9, rendererFactory2, factoryWrapper11, loggerRef));
        Provider2 bidProviderRef;
        // bidProviderRef aliases bidMapProvider. This field and interstitialFactory,
        // nativeAdFactory, videoFactory and settingsFactory are separate TransformFactory views of
        // it.
        this.bannerFactory = new TransformFactory(bidProviderRef = bidMapProvider, (byte) 6);
        // Each ArrayPool field here is built from a tag alone (20, 22, 24, 26, 27, 25, 23), except
        // keyFactory, which takes coreModule.
        this.tokenFactory = new ArrayPool((byte) 20);
        this.eventFactory = new ValueHolder(scopedRef2, (byte) 24);
        interstitialFactory = new TransformFactory(bidProviderRef, (byte) 4);
        this.clockFactory = new ListFactory(coreModule, (byte) 5);
        // networkProvider wraps the Clock2.SYSTEM clock in a SingleFactory with tag 10.
        Provider2 clockSource = Provider2.of(Clock2.SYSTEM);
        this.networkProvider = new SingleFactory(clockSource, (byte) 10);
        this.timerModule = new DependencyBox(metadata, (byte) 1);
        this.sessionFactory = new ListFactory(coreModule, (byte) 10);
        this.viewFactory = new ValueHolder(scopedRef2, (byte) 25);
        this.cacheProvider = Provider2.of(new SingleFactory(mapBuilderProvider, (byte) 23));
        this.nativeAdFactory = new TransformFactory(bidProviderRef, (byte) 11);
        bidFactory = new ListFactory(coreModule, (byte) 4);
        auctionFactory = new ArrayPool((byte) 22);
        reportFactory = new ValueHolder(scopedRef2, (byte) 23);
        consentProvider = Provider2.of(new SingleFactory(mapBuilderProvider, (byte) 21));
        videoFactory = new TransformFactory(bidProviderRef, (byte) 10);
        pixelFactory = new ListFactory(coreModule, (byte) 1);
        trackerFactory = new ArrayPool((byte) 24);
        beaconFactory = new ArrayPool((byte) 26);
        measurementFactory = new ListFactory(coreModule, (byte) 13);
        topicsProvider = Provider2.of(new ValueHolder(scopedRef2, (byte) 26));
        featureProvider = Provider2.of(new ValueHolder(wrapProvider, (byte) 29));
        flagProvider = Provider2.of(new SingleFactory(mapBuilderProvider, (byte) 25));
        limitProvider = Provider2.of(new SingleFactory(converterProvider, (byte) 29));
        // The only place measureSource is used, paired with the shared bid map provider.
        settingsFactory = new TransformFactory(measureSource, bidProviderRef);
        renderModeFactory = new ListFactory(coreModule, (byte) 6);
        keyFactory = new ArrayPool(coreModule);
        queueProvider = Provider2.of(new TransformFactory(storageRef, (byte) 16));
        labelProvider = Provider2.of(new TransformFactory(factoryWrapper7, (byte) 21));
        TransformFactory idTransform = new TransformFactory(bidProviderRef, (byte) 9);
        ListFactory coreList4 = new ListFactory(coreModule, (byte) 12);
        // Only optional entries, matching builder(0, 2). slotProvider wraps the result.
        ListBuilder listBuilder9 = ListBuilderFactory.builder(0, 2);
        listBuilder9.addOptional(idTransform);
        listBuilder9.addOptional(coreList4);
        ListBuilderFactory listBuilt9 = listBuilder9.build();
        slotProvider = Provider2.of(new ListProvider(listBuilt9, (byte) 14));
        mediaFactory = new ListFactory(coreModule, (byte) 0);
        locationFactory = new ArrayPool((byte) 27);
        dispatchFactory = new ListFactory(coreModule, (byte) 3);
        ListFactory coreList5 = new ListFactory(coreModule, (byte) 8);
        // A single optional coreModule list, matching builder(0, 1). mapProvider wraps it.
        ListBuilder listBuilder10 = ListBuilderFactory.builder(0, 1);
        listBuilder10.addOptional(coreList5);
        ListBuilderFactory listBuilt10 = listBuilder10.build();
        mapProvider = Provider2.of(new ListProvider(listBuilt10, (byte) 7));
        idFactory = new ArrayPool((byte) 25);
        pathFactory = new ArrayPool((byte) 23);
    }
}
