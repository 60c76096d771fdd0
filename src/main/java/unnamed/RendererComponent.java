/*
 * Builds a fixed graph of factories and providers in a single constructor, drawing inputs from an
 * AppComponent2 instance and from the constructor arguments. Each statement wraps earlier results
 * in another factory, often passed through Provider2.create, and hands it to later factories, so
 * the statement order is a dependency order: an object must exist before anything that takes it. A
 * few nodes, notably compositeProvider, mapProvider, scopedProvider, rendererSetProvider,
 * inflightSetProvider and the local cacheProvider, are shared by many consumers. The chain
 * converges in sized lists, string-keyed maps and the composite behind observerProvider. The
 * public final fields expose chosen nodes of the graph, and no work happens after construction.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * The class has no methods and no mutable state. All work happens in the constructor, and every
 * field is final and assigned exactly once there, so a new field needs its own assignment in the
 * constructor or the class will not compile.
 */
public final class RendererComponent {
    /**
     * Field initializers run before the constructor body, so this already refers to the
     * finished-or-not instance when the body starts. Unlike every other field, it depends on no
     * argument.
     */
    public final RendererComponent selfRef = this;
    /**
     * The appComponent is stored as passed in. The constructor reads many of its members, and
     * often reads the same member again into a new local (requestHolder3, cancelSource2 and so on)
     * rather than reusing an earlier local.
     */
    public final AppComponent2 appComponent;
    /**
     * This field holds the multiTypeHolder argument, not contextSource. contextSource is used only
     * to build the BuilderFactory named builder3, which feeds the large factory list through
     * pairFactory2.
     */
    public final MultiTypeHolder contextHolder;
    /**
     * This is built from metadataBuilder with byte 3. The same metadataBuilder also yields
     * separate DependencyBox objects with bytes 0, 2 and 4 and loggerBundle with byte 1, so those
     * are distinct instances and not aliases of this one.
     */
    public final DependencyBox dependencyBundle;
    public final Provider2 sessionProvider;
    public final Provider2 settingsProvider;
    public final Provider2 requestProvider;
    public final Provider2 configProvider;
    public final Provider2 inflightProvider;
    /**
     * This is a ClientFactory over multiTypeHolder with byte 2. A second ClientFactory over the
     * same holder with byte 1 is kept only in a local and is fed to two network factories.
     */
    public final ClientFactory bridgeFactory;
    /**
     * This holds a built list, not a factory. It has one optional entry wrapping bridgeFactory and
     * one required entry, DefaultsHolder.DISPATCHER, and both pairFactory2 and singleValue2
     * consume it.
     */
    public final ListBuilderFactory handlerRegistry;
    public final Provider2 clockProvider;
    public final Provider2 storageProvider;
    public final Provider2 channelProvider;
    public final Provider2 viewProvider;
    public final Provider2 observerProvider;
    public final TransformFactory listenerHolder;
    /**
     * Every ArrayPool field except policyHolder is built from a byte alone (20, 24, 26, 27, 25,
     * 22), so none of them takes anything from the graph built in the constructor.
     */
    public final ArrayPool lifecycleHolder;
    public final ValueHolder timerHolder;
    public final TransformFactory queueHolder;
    public final ListFactory dispatcherBundle;
    public final DependencyBox loggerBundle;
    public final ListFactory executorBundle;
    public final ValueHolder pageProvider;
    public final Provider2 tokenProvider;
    public final TransformFactory cookieHolder;
    public final ListFactory presenterBundle;
    public final ValueHolder gestureHolder;
    public final Provider2 identityProvider;
    public final TransformFactory consentHolder;
    public final ListFactory flagHolder;
    public final ArrayPool limitHolder;
    public final ArrayPool capacityHolder;
    public final ListFactory modeHolder;
    public final Provider2 adapterProvider;
    /**
     * This field is not the local cacheProvider used throughout the constructor. The field wraps a
     * ValueHolder over quadProvider, while every unqualified cacheProvider in the constructor
     * means the local MapFactory provider.
     */
    public final Provider2 cacheProvider;
    public final Provider2 measureProvider;
    public final Provider2 uriProvider;
    public final TransformFactory scopeHolder;
    public final ListFactory eventBundle;
    public final ArrayPool policyHolder;
    public final Provider2 stateProvider;
    public final Provider2 routerProvider;
    public final Provider2 pairListProvider;
    public final ListFactory hostHolder;
    public final ArrayPool countHolder;
    public final ListFactory readerBundle;
    public final ListFactory writerBundle;
    public final ListFactory sinkBundle;
    public final TransformFactory batchHolder;
    public final ArrayPool retryHolder;
    /**
     * This field is distinct from the local rendererProvider in the constructor. That local wraps
     * RendererFactory.INSTANCE and goes only into the SIGNALS/RENDERER map, while this field wraps
     * a list holding a single optional ListFactory.
     */
    public final Provider2 rendererProvider;
    public final ArrayPool limitCounter;

    /**
     * Every parameter is consumed here. The measureSource and policySource parameters differ from
     * appComponent.measureSource and appComponent.policySource, which are read into locals named
     * measureInput, measureSource4 to measureSource6 and policySource2 to policySource5.
     */
    public RendererComponent(AppComponent2 appComponent, ContextHolder contextSource, MultiTypeHolder multiTypeHolder, MeasureSource measureSource, PolicySource policySource, MetadataBuilder metadataBuilder, CancelToken cancelToken, RequestSource requestSource, ConfigSource configSource) {
        this.appComponent = appComponent;
        this.contextHolder = multiTypeHolder;

        // This must run before settingsProvider is built, because that ValueWrapper reads
        // this.dependencyBundle. The local dependencyBox below aliases this same object, so every
        // factory given dependencyBox shares it.
        this.dependencyBundle = new DependencyBox(metadataBuilder, (byte) 3);
        Provider2 pageSource = appComponent.pageSource;
        // sessionProvider wraps appComponent.pageSource in a ProviderWrapper with byte 8. It is
        // later shared by ServiceFactory, stateFactory2, channelProvider, networkFactory3,
        // loaderFactory and networkFactory5.
        this.sessionProvider = Provider2.create(new ProviderWrapper(pageSource, (byte) 8));
        this.settingsProvider = Provider2.create(new ValueWrapper(this.dependencyBundle, (byte) 2));

        // The locals copied here from appComponent (requestHolder, clockSource, valueSource and
        // the rest) keep their values for the rest of the constructor and feed most factories
        // built in this first section.
        ProviderHolder requestHolder = appComponent.requestHolder;
        Provider2 clockSource = appComponent.clockSource;
        ValueHolder valueSource = appComponent.valueSource;
        DependencyBox dependencyBox = this.dependencyBundle;
        DispatcherHolder dispatcherSource = DefaultsHolder.DISPATCHER;
        Provider2 measureInput = appComponent.measureSource;
        Provider2 handlerSource = appComponent.handlerSource;
        // These locals have the same names as fields and shadow them for the rest of the
        // constructor. Each later unqualified sessionProvider or settingsProvider reads these
        // copies, which hold the field values already assigned above.
        Provider2 sessionProvider = this.sessionProvider;
        // The CompositeFactory takes eight inputs, including DefaultsHolder.DISPATCHER and the
        // settingsProvider field. Its Provider2 wrapper, compositeProvider, is the most shared
        // node: ConverterFactory, ServiceFactory, pageProvider, hostFactory, rendererProvider2,
        // rendererBundle, factoryWrap10, pairFactory3, viewFactory and loaderFactory all receive
        // that same object.
        CompositeFactory compositeFactory = new CompositeFactory(requestHolder, clockSource, valueSource, dependencyBox, this.settingsProvider, dispatcherSource, measureInput, handlerSource);
        Provider2 settingsProvider = this.settingsProvider;
        Provider2 compositeProvider = Provider2.create(compositeFactory);

        Provider2 metadataSource = appComponent.metadataSource;
        // metadataSource first builds metadataPairProvider, and scopedProvider wraps it.
        // scopedProvider then backs wrapFactory, hostFactory and six ValueHolders with bytes 27,
        // 28, 24, 23, 25 and 26, including the timerHolder, pageProvider and gestureHolder fields.
        Provider2 metadataPairProvider = Provider2.create(new PairFactory(metadataSource, valueSource, dependencyBox, (byte) 3));
        Provider2 scopedProvider = Provider2.create(new ScopedFactory(metadataSource, metadataPairProvider, (byte) 8));
        ValueHolder scopedValue = new ValueHolder(scopedProvider, (byte) 27);

        // This ProviderBox over requestHolder with byte 13 is used twice: inside setProvider here,
        // and later as a direct argument to compositeRenderer.
        ProviderBox providerBox = new ProviderBox(requestHolder, (byte) 13);
        Provider2 metricsProvider = Provider2.create(MetricsFactory.INSTANCE);
        ProviderHolder configHolder = appComponent.configHolder;
        DispatcherHolder edgeToEdge = EdgeToEdgeHolder.DISPATCHER;
        // setProvider joins requestHolder, providerBox, configHolder, the EdgeToEdgeHolder
        // dispatcher and metricsProvider. It is shared by mapProvider, factoryWrap, viewProvider
        // and rendererBundle.
        Provider2 setProvider = Provider2.create(new SetFactory(requestHolder, providerBox, configHolder, edgeToEdge, metricsProvider));
        // The requestSource argument is wrapped rather than passed directly. The same
        // requestOptional also feeds singleValue3 in the large factory list.
        OptionalValue requestOptional = OptionalValue.ofNullable(requestSource);
        // mapProvider is the common base for six SingleFactory instances with bytes 26, 22, 24,
        // 21, 23 and 25. Three of them become the tokenProvider, identityProvider and
        // measureProvider fields, and each has its own byte.
        Provider2 mapProvider = Provider2.create(new MapFactory(setProvider, requestOptional, (byte) 1));
        Provider2 singleProvider = Provider2.create(new SingleFactory(mapProvider, (byte) 26));

        ValueHolder capacityValue = appComponent.capacityValue;
        Provider2 tokenSource = appComponent.tokenSource;
        Provider2 consentSource = appComponent.consentSource;
        // The ViewFactory takes seven inputs, all from this section or from appComponent. Only its
        // WrapFactory wrapper with byte 22 is used, as an entry in the first list.
        Provider2 viewFactoryProvider = Provider2.create(new ViewFactory(requestHolder, dependencyBox, configHolder, capacityValue, tokenSource, pageSource, consentSource));
        Provider2 wrapProvider = Provider2.create(new WrapFactory(viewFactoryProvider, (byte) 22));

        Provider2 flagSource = appComponent.flagSource;
        Provider2 wrapFlag = Provider2.create(new WrapFactory(flagSource, (byte) 20));

        // converterProvider combines compositeProvider, clockSource and requestHolder. It is the
        // base for SingleFactory instances with bytes 27, 28 and 29, the last of which becomes
        // uriProvider.
        Provider2 converterProvider = Provider2.create(new ConverterFactory(compositeProvider, clockSource, requestHolder, (byte) 1));
        Provider2 singleProvider2 = Provider2.create(new SingleFactory(converterProvider, (byte) 27));

        Provider2 cacheSource = appComponent.cacheSource;
        OptionalValue cacheOptional = appComponent.cacheOptional;
        // This local cacheProvider wraps a MapFactory over appComponent's cache source and its
        // optional. TransformFactory instances over it use bytes 8, 12, 5, 6, 4, 10, 11 and 9, and
        // one two-argument TransformFactory pairs it with the measureSource parameter.
        Provider2 cacheProvider = Provider2.create(new MapFactory(cacheSource, cacheOptional, (byte) 2));
        TransformFactory transformFactory = new TransformFactory(cacheProvider, (byte) 8);

        // Every ListFactory in this constructor is built over the policySource parameter, and no
        // two share a byte. The bytes used are 11, 2, 14, 5, 10, 1, 4, 13, 6, 12, 0, 3, 15, 7 and
        // 8.
        ListFactory listFactory = new ListFactory(policySource, (byte) 11);

        // filterProvider combines consentSource, dependencyBox and settingsProvider.
        // TransformFactory wrappers over it use bytes 14, 15 and 13, and the last becomes the
        // batchHolder field.
        Provider2 filterProvider = Provider2.create(new FilterFactory(consentSource, dependencyBox, settingsProvider, (byte) 0));
        TransformFactory transformFactory2 = new TransformFactory(filterProvider, (byte) 14);

        Provider2 cookieSource = appComponent.cookieSource;
        // This ResolverFactory is not wrapped with Provider2.create. It reaches the first list
        // only through builderProvider.
        ResolverFactory resolverFactory = new ResolverFactory(requestHolder, cookieSource, (byte) 5);
        Provider2 builderProvider = Provider2.create(new BuilderFactory(resolverFactory, (byte) 22));

        Provider2 storageSource = appComponent.storageSource;
        // The field must be assigned before transformProvider is built, because that
        // TransformFactory reads this.requestProvider. The local copied next aliases it for
        // stateProvider at the end.
        this.requestProvider = Provider2.create(new ResolverFactory(requestHolder, storageSource, (byte) 4));
        Provider2 transformProvider = Provider2.create(new TransformFactory(this.requestProvider, (byte) 17));
        Provider2 requestProvider = this.requestProvider;
        // The two create arguments match the calls that follow: eight add calls and two
        // addOptional calls. Every ListBuilderFactory.create call here is sized the same way, so
        // adding an entry means updating the matching count.
        ListBuilder listBuilder = ListBuilderFactory.create(8, 2);
        listBuilder.add(scopedValue);
        listBuilder.add(singleProvider);
        listBuilder.add(wrapProvider);
        listBuilder.add(wrapFlag);
        listBuilder.add(singleProvider2);
        listBuilder.addOptional(transformFactory);
        listBuilder.addOptional(listFactory);
        listBuilder.add(transformFactory2);
        listBuilder.add(builderProvider);
        listBuilder.add(transformProvider);
        ListBuilderFactory listValue = listBuilder.build();
        // The first list is wrapped in a ListProvider with byte 11. It reaches the graph in two
        // places: directly in serviceFactory and, through factoryWrap13, in the observer
        // composite.
        ListProvider listProvider = new ListProvider(listValue, (byte) 11);

        Provider2 cancelSource = appComponent.cancelSource;
        Provider2 policySource2 = appComponent.policySource;
        // The ServiceFactory takes ten inputs, including cacheOptional and the first list. Its
        // only consumer is the CompositeRendererFactory behind observerProvider.
        ServiceFactory serviceFactory = new ServiceFactory(cacheOptional, requestHolder, configHolder, dependencyBox, dispatcherSource, sessionProvider, compositeProvider, cancelSource, policySource2, listProvider);

        Provider2 signalsProvider = Provider2.create(SignalsFactory.INSTANCE);
        Provider2 rendererProvider = Provider2.create(RendererFactory.INSTANCE);
        int count = MapBuilderFactory.COUNT;
        // MapUtils.newMap returns a java.util.LinkedHashMap, so the keys keep insertion order. The
        // size argument equals the number of puts, and the two keys are distinct, so neither entry
        // replaces the other.
        LinkedHashMap holderMap = MapUtils.newMap(2);
        holderMap.put(RendererKeys.SIGNALS, signalsProvider);
        holderMap.put(RendererKeys.RENDERER, rendererProvider);
        MapBuilderFactory mapBuilderFactory = new MapBuilderFactory(holderMap);
        // factoryWrap joins setProvider with the two-entry SIGNALS/RENDERER map. It is then
        // wrapped by a BuilderFactory with byte 21 and added to the third list as an optional
        // entry.
        FactoryWrapper factoryWrap = new FactoryWrapper(setProvider, mapBuilderFactory, (byte) 19);
        Provider2 builderProvider2 = Provider2.create(new BuilderFactory(factoryWrap, (byte) 21));

        ListBuilder listBuilder2 = ListBuilderFactory.create(2, 0);
        listBuilder2.add(AdapterSpec.INSTANCE);
        listBuilder2.add(ListenerSpec.INSTANCE);
        ListBuilderFactory listValue2 = listBuilder2.build();
        // This PairFactory pairs compositeProvider with a two-entry list of AdapterSpec and
        // ListenerSpec, plus metadataSource, under byte 13. Its TransformFactory with byte 1
        // becomes a required entry of the third list.
        Provider2 pageProvider = Provider2.create(new PairFactory(compositeProvider, listValue2, metadataSource, (byte) 13));
        Provider2 transformProvider2 = Provider2.create(new TransformFactory(pageProvider, (byte) 1));

        TransformFactory transform3 = new TransformFactory(cacheProvider, (byte) 12);

        Provider2 mapUtilsProvider = Provider2.create(MapUtils.FACTORY);
        // providerBox3 is nested three FactoryWrapper levels deep. sessionSource is added at byte
        // 24, capacityValue at byte 26, and the MapUtils factory provider at byte 27 on the
        // outside. factoryWrap1, the innermost level, is reused later by setFactory.
        ProviderBox providerBox3 = new ProviderBox(requestHolder, (byte) 16);
        Provider2 sessionSource = appComponent.sessionSource;
        FactoryWrapper factoryWrap1 = new FactoryWrapper(providerBox3, sessionSource, (byte) 24);
        FactoryWrapper factoryWrap2 = new FactoryWrapper(factoryWrap1, capacityValue, (byte) 26);
        FactoryWrapper factoryWrap3 = new FactoryWrapper(mapUtilsProvider, factoryWrap2, (byte) 27);
        Provider2 builderProvider3 = Provider2.create(new BuilderFactory(factoryWrap3, (byte) 24));

        // The counts are two add and two addOptional, interleaved. The resulting list, wrapped
        // with byte 25, goes into rendererSetProvider together with cancelSource.
        ListBuilder listBuilder3 = ListBuilderFactory.create(2, 2);
        listBuilder3.addOptional(builderProvider2);
        listBuilder3.add(transformProvider2);
        listBuilder3.addOptional(transform3);
        listBuilder3.add(builderProvider3);
        ListBuilderFactory listValue3 = listBuilder3.build();
        ListProvider rendererListProvider = new ListProvider(listValue3, (byte) 25);
        // rendererSetProvider is shared by scopedProvider2, compositeRenderer, quadFactory7,
        // quadFactory8, loaderFactory and the observer composite, so all of them see the same
        // Provider2 object.
        Provider2 rendererSetProvider = Provider2.create(new ProviderSetFactory(cancelSource, rendererListProvider, (byte) 16));

        ProviderBox measurementBox = appComponent.measurementBox;
        BuilderFactory builder1 = new BuilderFactory(measurementBox, (byte) 3);
        ValueHolder valueHolder4 = new ValueHolder(consentSource, (byte) 8);
        Provider2 handlerSource2 = appComponent.handlerSource;
        ValueHolder valueHolder5 = new ValueHolder(handlerSource2, (byte) 9);
        // The three keys are stored exactly as written, including their differing capitalisation.
        // Their values are a BuilderFactory over measurementBox and two ValueHolders over
        // consentSource and handlerSource.
        LinkedHashMap settingsMap = MapUtils.newMap(3);
        settingsMap.put("setAppMeasurementNPA", builder1);
        settingsMap.put("setInspectorServerData", valueHolder4);
        settingsMap.put("SetDeviceTier", valueHolder5);
        MapBuilderFactory mapBuilderFactory2 = new MapBuilderFactory(settingsMap);

        ProviderHolder requestHolder3 = appComponent.requestHolder;
        // configProvider combines metadataBuilder with requestHolder3 under byte 10. The local
        // configProvider copied below is passed to many later factories, and it also backs the
        // setCookie entry through valueHolder6.
        this.configProvider = Provider2.create(new FactoryWrapper(metadataBuilder, requestHolder3, (byte) 10));
        ValueHolder valueHolder6 = new ValueHolder(this.configProvider, (byte) 11);

        Provider2 browserSource = appComponent.browserSource;
        ValueHolder valueHolder7 = new ValueHolder(browserSource, (byte) 10);

        ValueHolder capacityValue2 = appComponent.capacityValue;
        // capacityValue2 feeds TypedFactory instances with bytes 0, 1, 3 and 2. Only the byte 0
        // instance is wrapped with Provider2.create; the others go into the named map as raw
        // factories.
        Provider2 typedProvider = Provider2.create(new TypedFactory(capacityValue2, (byte) 0));
        TypedFactory typed = new TypedFactory(capacityValue2, (byte) 1);

        ProviderBox providerBox5 = new ProviderBox(requestHolder3, (byte) 9);
        Provider2 consentSource2 = appComponent.consentSource;
        ValueHolder valueHolder9 = new ValueHolder(consentSource2, (byte) 7);

        Provider2 configProvider = this.configProvider;
        ValueHolder valueHolder10 = new ValueHolder(consentSource2, (byte) 12);

        LazyHolder lazyVal = LazyProviders.create(ConsentSpec.INSTANCE);
        // providerBox6 is built once and used twice. It backs builder2 under the
        // invokeGetTopicsApiWithRecordObservation key, and it is a direct argument to
        // networkFactory in the large list.
        ProviderBox providerBox6 = new ProviderBox(requestHolder3, (byte) 19);
        BuilderFactory builder2 = new BuilderFactory(providerBox6, (byte) 2);
        TypedFactory typed2 = new TypedFactory(capacityValue2, (byte) 3);
        TypedFactory typed3 = new TypedFactory(capacityValue2, (byte) 2);
        // The builder is sized for eleven entries, which matches the eleven puts that follow.
        // Every key is a distinct string, so no entry overwrites another.
        NamedFactoryBuilder namedBuilder = new NamedFactoryBuilder(11);
        namedBuilder.put("setCookie", valueHolder6);
        namedBuilder.put("setRenderInBrowser", valueHolder7);
        namedBuilder.put("contentUrlOptedOutSetting", typedProvider);
        namedBuilder.put("contentVerticalOptedOutSetting", typed);
        namedBuilder.put("setAppMeasurementConsentConfig", providerBox5);
        namedBuilder.put("setInspectorGesture", valueHolder9);
        namedBuilder.put("setTestMode", valueHolder10);
        namedBuilder.put("setPrivacyPreservingApiConsent", lazyVal);
        namedBuilder.put("invokeGetTopicsApiWithRecordObservation", builder2);
        namedBuilder.put("setZenithTotalInflightAdLimit", typed2);
        namedBuilder.put("setZenithDefaultQueueCapacity", typed3);
        MapBuilderFactory mapBuilderFactory3 = namedBuilder.build();
        // factoryWrap4 merges the three-entry settings map with the eleven-entry named map. It is
        // used only by the observer composite.
        FactoryWrapper factoryWrap4 = new FactoryWrapper(mapBuilderFactory2, mapBuilderFactory3, (byte) 1);

        Provider2 tripleSource = appComponent.tripleSource;
        Provider2 listenerSource = appComponent.listenerSource;
        TripleFactory tripleFactory = new TripleFactory(tripleSource, listenerSource, storageSource, (byte) 1);
        // The field is assigned before its local copy is made. Through that copy it reaches
        // inflightSetProvider, networkFactory2, loaderFactory and the observer composite.
        this.inflightProvider = Provider2.create(new FactoryWrapper(metadataBuilder, settingsProvider, (byte) 9));
        Provider2 metadataSource2 = appComponent.metadataSource;
        Provider2 policySource3 = appComponent.policySource;
        Provider2 inflightProvider = this.inflightProvider;
        // This SetFactory is the only place the cancelToken argument is used. The resulting
        // inflightSetProvider is shared by storageProvider, networkFactory2, networkProvider,
        // networkFactory3 and loaderFactory.
        Provider2 inflightSetProvider = Provider2.create(new SetFactory(cancelToken, metadataSource2, tripleFactory, inflightProvider, policySource3, (byte) 10));

        ValueHolder valueSource2 = appComponent.valueSource;
        // valueSetProvider is used twice: inside providerWrapper, the first entry of the seventh
        // list, and directly by hostFactory.
        Provider2 valueSetProvider = Provider2.create(new ProviderSetFactory(requestHolder3, valueSource2, (byte) 15));

        ProviderWrapper providerWrapper = new ProviderWrapper(valueSetProvider, (byte) 4);
        // These entries mirror the first list, using new bytes over the same bases (mapProvider,
        // converterProvider, cacheProvider, policySource, filterProvider). They are collected in
        // the seventh list further down.
        Provider2 singleProvider3 = Provider2.create(new SingleFactory(mapProvider, (byte) 22));
        Provider2 singleProvider4 = Provider2.create(new SingleFactory(converterProvider, (byte) 28));
        TransformFactory transform4 = new TransformFactory(cacheProvider, (byte) 5);
        ListFactory listFactory2 = new ListFactory(policySource, (byte) 2);
        TransformFactory transform5 = new TransformFactory(filterProvider, (byte) 15);
        Provider2 scopedProvider2 = Provider2.create(new ScopedFactory(rendererSetProvider, configProvider, (byte) 21));

        Provider2 chainSource = appComponent.chainSource;
        Provider2 chainInput = appComponent.chainInput;
        ChainFactory chainFactory = new ChainFactory(chainSource, dependencyBox, requestHolder3, chainInput);
        Provider2 cancelSource2 = appComponent.cancelSource;
        // Most entries in the large list are ProviderSetFactory objects that pair a factory with
        // cancelSource2 under distinct bytes. providerSet14 is the exception, pairing
        // providerBox12 with requestHolder3 instead.
        ProviderSetFactory providerSet1 = new ProviderSetFactory(chainFactory, cancelSource2, (byte) 0);

        ProviderBox providerBox7 = new ProviderBox(requestHolder3, (byte) 26);
        ProviderSetFactory providerSet2 = new ProviderSetFactory(providerBox7, cancelSource2, (byte) 10);

        Provider2 lifecycleSource = appComponent.lifecycleSource;
        Provider2 tokenSource2 = appComponent.tokenSource;
        Provider2 extraSource = appComponent.extraSource;
        TripleFactory tripleFactory2 = new TripleFactory(lifecycleSource, tokenSource2, extraSource, (byte) 2);
        ProviderSetFactory providerSet3 = new ProviderSetFactory(tripleFactory2, cancelSource2, (byte) 1);

        ProviderBox providerBox8 = new ProviderBox(requestHolder3, (byte) 24);
        ProviderSetFactory providerSet4 = new ProviderSetFactory(providerBox8, cancelSource2, (byte) 5);

        ConverterFactory appConverterFactory = appComponent.converterFactory;
        Provider2 tokenInput = appComponent.tokenInput;
        Provider2 sharedSource = appComponent.sharedSource;
        TokenFactory tokenFactory = new TokenFactory(appConverterFactory, tokenInput, sharedSource, (byte) 1);

        ProviderBox firstBox = appComponent.firstBox;
        Provider2 firstInput = appComponent.firstInput;
        // Each QuadFactory in the large list takes a box or factory, an input provider,
        // sharedSource and cancelSource2. They differ in their first two arguments and their bytes
        // (17, 19, 20, 15, 16 and 18).
        QuadFactory quadFactory = new QuadFactory(firstBox, firstInput, sharedSource, cancelSource2, (byte) 17);

        StateFactory appStateFactory = appComponent.stateFactory;
        Provider2 stateInput = appComponent.stateInput;
        QuadFactory quadFactory2 = new QuadFactory(appStateFactory, stateInput, sharedSource, cancelSource2, (byte) 19);

        ScopedFactory scopedFactory = new ScopedFactory(chainSource, cancelSource2, (byte) 27);

        ProviderBox secondBox = appComponent.secondBox;
        Provider2 secondInput = appComponent.secondInput;
        QuadFactory quadFactory3 = new QuadFactory(secondBox, secondInput, sharedSource, cancelSource2, (byte) 20);

        Provider2 scopedSource = appComponent.scopedSource;
        ScopedFactory scopedFactory2 = new ScopedFactory(scopedSource, cancelSource2, (byte) 26);

        Provider2 tripleInput = appComponent.tripleInput;
        TripleFactory tripleFactory3 = new TripleFactory(tripleInput, sharedSource, cancelSource2, (byte) 3);
        Provider2 transformSource = appComponent.transformSource;
        TransformFactory transform6 = new TransformFactory(transformSource, (byte) 29);
        ProviderSetFactory providerSet5 = new ProviderSetFactory(transform6, cancelSource2, (byte) 11);

        ResolverFactory resolverFactory2 = new ResolverFactory(cookieSource, requestHolder3, (byte) 7);
        ProviderSetFactory providerSet6 = new ProviderSetFactory(resolverFactory2, cancelSource2, (byte) 13);

        // transform7 and transform9 both wrap cancelSource2 directly, with bytes 26 and 25.
        // transform9 is the one added to the large list as optional.
        TransformFactory transform7 = new TransformFactory(cancelSource2, (byte) 26);

        TransformFactory transform8 = new TransformFactory(browserSource, (byte) 28);
        ProviderSetFactory providerSet7 = new ProviderSetFactory(transform8, cancelSource2, (byte) 9);

        TransformFactory appTransformFactory = appComponent.transformFactory;
        Provider2 transformInput = appComponent.transformInput;
        QuadFactory quadFactory4 = new QuadFactory(appTransformFactory, transformInput, sharedSource, cancelSource2, (byte) 15);

        ProviderBox providerBox11 = new ProviderBox(requestHolder3, (byte) 27);
        ProviderSetFactory providerSet8 = new ProviderSetFactory(providerBox11, cancelSource2, (byte) 14);

        // The configSource argument is used only here. It is wrapped and reaches the large list
        // through singleValue and providerSet9.
        OptionalValue configOptional = OptionalValue.ofNullable(configSource);
        SingleValueFactory singleValue = new SingleValueFactory(configOptional, (byte) 1);
        ProviderSetFactory providerSet9 = new ProviderSetFactory(singleValue, cancelSource2, (byte) 3);

        Provider2 presenterSource = appComponent.presenterSource;
        PairFactory presenterPair = new PairFactory(presenterSource, dependencyBox, dispatcherSource, (byte) 18);
        ProviderSetFactory providerSet10 = new ProviderSetFactory(presenterPair, cancelSource2, (byte) 4);

        TransformFactory transform9 = new TransformFactory(cancelSource2, (byte) 25);

        TransformFactory transform10 = new TransformFactory(consentSource2, (byte) 27);
        ProviderSetFactory providerSet11 = new ProviderSetFactory(transform10, cancelSource2, (byte) 8);

        ValueWrapper valueWrapper = new ValueWrapper(dependencyBox, (byte) 4);
        ProviderSetFactory providerSet12 = new ProviderSetFactory(valueWrapper, cancelSource2, (byte) 7);

        Provider2 writerSource = appComponent.writerSource;
        LookupFactory lookupFactory = new LookupFactory(dependencyBox, writerSource);
        FactoryWrapper factoryWrap5 = new FactoryWrapper(lookupFactory, cancelSource2, (byte) 29);

        ProviderBox thirdBox = appComponent.thirdBox;
        Provider2 thirdInput = appComponent.thirdInput;
        PairProvider pairProvider = new PairProvider(thirdBox, thirdInput, sharedSource, (byte) 1);

        ProviderHolder configHolder2 = appComponent.configHolder;
        StateFactory stateSetFactory = new StateFactory(requestHolder3, dependencyBox, configHolder2, (byte) 0);
        ProviderSetFactory providerSet13 = new ProviderSetFactory(stateSetFactory, cancelSource2, (byte) 12);

        ValueTypeHolder valueTypeHolder = appComponent.valueTypeHolder;
        Provider2 valueTypeInput = appComponent.valueTypeInput;
        QuadFactory quadFactory5 = new QuadFactory(valueTypeHolder, valueTypeInput, sharedSource, cancelSource2, (byte) 16);

        ProviderBox providerBox12 = new ProviderBox(requestHolder3, (byte) 25);
        ProviderSetFactory providerSet14 = new ProviderSetFactory(providerBox12, requestHolder3, (byte) 6);

        ResolverFactory appResolverFactory = appComponent.resolverFactory;
        Provider2 resolverInput = appComponent.resolverInput;
        QuadFactory quadFactory6 = new QuadFactory(appResolverFactory, resolverInput, sharedSource, cancelSource2, (byte) 18);

        ProviderBox providerBox13 = new ProviderBox(requestHolder3, (byte) 21);
        ProviderSetFactory providerSet15 = new ProviderSetFactory(providerBox13, cancelSource2, (byte) 2);

        Provider2 bridgeSource = appComponent.bridgeSource;
        PairFactory pairFactory = new PairFactory(dependencyBox, bridgeSource, capacityValue2, (byte) 29);

        // This is the only use of the contextSource argument.
        BuilderFactory builder3 = new BuilderFactory(contextSource, (byte) 4);

        // The field must be assigned before builder4 and handlerRegistry, which read
        // this.bridgeFactory. Its local copy is used later by rendererMapProvider.
        this.bridgeFactory = new ClientFactory(multiTypeHolder, (byte) 2);
        BuilderFactory builder4 = new BuilderFactory(this.bridgeFactory, (byte) 14);

        ClientFactory bridgeFactory = this.bridgeFactory;
        ListBuilder listBuilder4 = ListBuilderFactory.create(1, 1);
        listBuilder4.addOptional(builder4);
        listBuilder4.add(dispatcherSource);
        this.handlerRegistry = listBuilder4.build();
        // pairFactory2 joins the contextSource builder, configProvider and handlerRegistry. It
        // therefore has to follow the handlerRegistry assignment.
        PairFactory pairFactory2 = new PairFactory(builder3, configProvider, this.handlerRegistry, (byte) 28);

        WrapFactory wrapFactory = new WrapFactory(scopedProvider, (byte) 25);

        ProviderHolder requestHolder4 = appComponent.requestHolder;
        Provider2 dispatcherInput = appComponent.dispatcherSource;
        Provider2 hostSource = appComponent.hostSource;
        Provider2 hostInput = appComponent.hostInput;
        // The HostFactory takes nine inputs, including wrapFactory and scopedProvider, which share
        // one base. It is distinct from the HostFactory behind storageProvider further down.
        HostFactory hostFactory = new HostFactory(requestHolder4, wrapFactory, dispatcherInput, scopedProvider, valueSetProvider, dependencyBox, compositeProvider, hostSource, hostInput);

        FilterFactory filterFactory = new FilterFactory(metadataSource, dependencyBox, hostInput, (byte) 1);
        SingleValueFactory singleValue2 = new SingleValueFactory(this.handlerRegistry, (byte) 0);

        // dependencyBox2 is a separate DependencyBox from the same metadataBuilder with byte 0. It
        // is used only through builder5 in the large list.
        DependencyBox dependencyBox2 = new DependencyBox(metadataBuilder, (byte) 0);
        BuilderFactory builder5 = new BuilderFactory(dependencyBox2, (byte) 25);

        SingleValueFactory singleValue3 = new SingleValueFactory(requestOptional, (byte) 2);

        FactoryWrapper factoryWrap6 = new FactoryWrapper(dependencyBox, valueSource2, (byte) 28);

        Provider2 measureSource4 = appComponent.measureSource;
        // chainProvider is wrapped with Provider2.create and then scoped with cancelSource3 under
        // byte 23 for the large list.
        Provider2 chainProvider = Provider2.create(new ChainFactory(measureSource4, requestHolder4, dependencyBox, hostInput));
        Provider2 cancelSource3 = appComponent.cancelSource;
        ScopedFactory scopedFactory3 = new ScopedFactory(chainProvider, cancelSource3, (byte) 23);

        Provider2 lifecycleSource2 = appComponent.lifecycleSource;
        // transformProvider3 is shared by compositeFactory2 here and by scopedFactory4, which
        // reaches the RtbRendererNative entry.
        Provider2 transformProvider3 = Provider2.create(new TransformFactory(lifecycleSource2, (byte) 22));
        Provider2 queueSource = appComponent.queueSource;
        Provider2 loggerSource = appComponent.loggerSource;
        DispatcherHolder dispatcherSource2 = DefaultsHolder.DISPATCHER;
        CompositeFactory compositeFactory2 = new CompositeFactory(cancelSource3, dispatcherSource2, queueSource, configProvider, dependencyBox, transformProvider3, lifecycleSource2, loggerSource);

        ProviderWrapper providerWrapper2 = new ProviderWrapper(settingsProvider, (byte) 0);
        ConverterFactory converterFactory2 = new ConverterFactory(requestHolder4, chainInput, cancelSource3, (byte) 2);

        ValueHolder capacityValue3 = appComponent.capacityValue;
        ProviderHolder configHolder3 = appComponent.configHolder;
        NetworkFactory networkFactory = new NetworkFactory(capacityValue3, requestHolder4, cancelSource3, providerBox6, dependencyBox, configHolder3, (byte) 10);

        // The counts are forty-one add and two addOptional, for transform9 and providerSet14.
        // appComponent.extraEntry is added directly without a local, so the counts include it.
        ListBuilder listBuilder5 = ListBuilderFactory.create(41, 2);
        listBuilder5.add(providerSet1);
        listBuilder5.add(providerSet2);
        listBuilder5.add(providerSet3);
        listBuilder5.add(providerSet4);
        listBuilder5.add(tokenFactory);
        listBuilder5.add(quadFactory);
        listBuilder5.add(quadFactory2);
        listBuilder5.add(scopedFactory);
        listBuilder5.add(quadFactory3);
        listBuilder5.add(scopedFactory2);
        listBuilder5.add(tripleFactory3);
        listBuilder5.add(providerSet5);
        listBuilder5.add(providerSet6);
        listBuilder5.add(transform7);
        listBuilder5.add(providerSet7);
        listBuilder5.add(quadFactory4);
        listBuilder5.add(providerSet8);
        listBuilder5.add(providerSet9);
        listBuilder5.add(providerSet10);
        listBuilder5.addOptional(transform9);
        listBuilder5.add(providerSet11);
        listBuilder5.add(providerSet12);
        listBuilder5.add(factoryWrap5);
        listBuilder5.add(pairProvider);
        listBuilder5.add(providerSet13);
        listBuilder5.add(quadFactory5);
        listBuilder5.addOptional(providerSet14);
        listBuilder5.add(quadFactory6);
        listBuilder5.add(providerSet15);
        listBuilder5.add(pairFactory);
        listBuilder5.add(pairFactory2);
        listBuilder5.add(hostFactory);
        listBuilder5.add(filterFactory);
        listBuilder5.add(singleValue2);
        listBuilder5.add(builder5);
        listBuilder5.add(singleValue3);
        listBuilder5.add(factoryWrap6);
        listBuilder5.add(scopedFactory3);
        listBuilder5.add(appComponent.extraEntry);
        listBuilder5.add(compositeFactory2);
        listBuilder5.add(providerWrapper2);
        listBuilder5.add(converterFactory2);
        listBuilder5.add(networkFactory);
        ListBuilderFactory listValue5 = listBuilder5.build();
        // stateFactory2 bundles requestHolder3, the forty-three-entry list and sessionProvider. It
        // is consumed only by compositeRenderer.
        StateFactory stateFactory2 = new StateFactory(requestHolder3, listValue5, sessionProvider, (byte) 2);
        Provider2 hostSource2 = appComponent.hostSource;
        // quadProvider feeds wrapProvider2, the sole optional entry of the sixth list, and later
        // the cacheProvider field.
        Provider2 quadProvider = Provider2.create(new QuadFactory(metadataSource, hostSource2, dependencyBox, settingsProvider, (byte) 5));
        Provider2 wrapProvider2 = Provider2.create(new WrapFactory(quadProvider, (byte) 0));
        ListBuilder listBuilder6 = ListBuilderFactory.create(0, 1);
        listBuilder6.addOptional(wrapProvider2);
        ListBuilderFactory listValue6 = listBuilder6.build();
        Provider2 wrapListProvider = Provider2.create(new ListProvider(listValue6, (byte) 16));

        ProviderHolder configHolder4 = appComponent.configHolder;
        Provider2 inflightSource = appComponent.inflightSource;
        Provider2 bridgeSource2 = appComponent.bridgeSource;
        ValueHolder capacityValue4 = appComponent.capacityValue;
        // compositeRenderer takes eleven inputs, including rendererSetProvider, scopedProvider2,
        // stateFactory2 and wrapListProvider. It is used twice: inside setFactory and in the
        // observer composite.
        CompositeRendererFactory compositeRenderer = new CompositeRendererFactory(rendererSetProvider, configHolder4, inflightSource, providerBox, bridgeSource2, scopedProvider2, capacityValue4, metricsProvider, stateFactory2, dependencyBox, wrapListProvider);

        SetFactory setFactory = new SetFactory(requestHolder3, compositeRenderer, mapUtilsProvider, factoryWrap1, capacityValue4, (byte) 7);
        // rendererSetWrapper adds capacityValue4 around setFactory. It is the base for
        // TransformFactory instances with bytes 20, as a list entry, and 21, as the routerProvider
        // field.
        Provider2 rendererSetWrapper = Provider2.create(new FactoryWrapper(setFactory, capacityValue4, (byte) 25));
        Provider2 transformProvider4 = Provider2.create(new TransformFactory(rendererSetWrapper, (byte) 20));

        // The counts are five add and two addOptional, matching the seven entries prepared above
        // plus transformProvider4.
        ListBuilder listBuilder7 = ListBuilderFactory.create(5, 2);
        listBuilder7.add(providerWrapper);
        listBuilder7.add(singleProvider3);
        listBuilder7.add(singleProvider4);
        listBuilder7.addOptional(transform4);
        listBuilder7.addOptional(listFactory2);
        listBuilder7.add(transform5);
        listBuilder7.add(transformProvider4);
        ListBuilderFactory listValue7 = listBuilder7.build();
        // clockProvider pairs the policySource argument with the seventh list under byte 11. Its
        // local copy goes only to loaderFactory.
        this.clockProvider = Provider2.create(new FactoryWrapper(policySource, listValue7, (byte) 11));

        DependencyBox dependencyBox3 = new DependencyBox(metadataBuilder, (byte) 2);
        Provider2 edgeProvider = Provider2.create(EdgeToEdgeHolder.FACTORY);
        Provider2 clockProvider = this.clockProvider;
        ProviderHolder configHolder5 = appComponent.configHolder;
        Provider2 dispatcherInput2 = appComponent.dispatcherSource;
        ProviderHolder requestHolder6 = appComponent.requestHolder;
        Provider2 metadataSource3 = appComponent.metadataSource;
        Provider2 measureSource5 = appComponent.measureSource;
        // This HostFactory starts from inflightSetProvider and uses its own dependencyBox3 and
        // EdgeToEdgeHolder.FACTORY. The field is shared by networkFactory3 and loaderFactory
        // through the local copy made below.
        this.storageProvider = Provider2.create(new HostFactory(inflightSetProvider, configHolder5, wrapFactory, dispatcherInput2, requestHolder6, dependencyBox3, edgeProvider, metadataSource3, measureSource5));

        ClientFactory clientFactory = new ClientFactory(multiTypeHolder, (byte) 1);
        DependencyBox dependencyBox4 = new DependencyBox(metadataBuilder, (byte) 4);
        ListFactory listFactory3 = new ListFactory(policySource, (byte) 14);
        OptionalValue cacheOptional2 = appComponent.cacheOptional;
        // networkFactory2 is the only value in the RecursiveRendererNative map. It draws on the
        // byte 1 ClientFactory, dependencyBox4 and listFactory3, which networkProvider reuses.
        NetworkFactory networkFactory2 = new NetworkFactory(cacheOptional2, clientFactory, dependencyBox4, listFactory3, inflightSetProvider, inflightProvider, (byte) 7);

        NamedFactoryBuilder recursiveBuilder = MapBuilderFactory.builder(1);
        recursiveBuilder.put("RecursiveRendererNative", networkFactory2);
        MapBuilderFactory mapBuilderFactory4 = recursiveBuilder.build();

        // optionalSelf holds this instance while the constructor is still running. The fields from
        // listenerHolder onward are still unassigned at this point, so anything reached through
        // optionalSelf may read them only after construction finishes.
        OptionalValue optionalSelf = OptionalValue.of(this);
        Provider2 selfSource = appComponent.selfSource;
        ThirdPartyFactory thirdPartyFactory = new ThirdPartyFactory(configProvider, optionalSelf, selfSource, (byte) 1);
        Provider2 thirdPartySource = appComponent.thirdPartySource;
        Provider2 thirdPartyInput = appComponent.thirdPartyInput;
        // Both QuadFactory instances use byte 13 and start with rendererSetProvider and
        // thirdPartySource. They differ in their last two arguments: thirdPartyInput with
        // thirdPartyFactory, versus scopedFactory4 with contextProviderFactory.
        QuadFactory quadFactory7 = new QuadFactory(rendererSetProvider, thirdPartySource, thirdPartyInput, thirdPartyFactory, (byte) 13);
        ScopedFactory scopedFactory4 = new ScopedFactory(transformProvider3, lifecycleSource, (byte) 22);
        ContextProviderFactory contextProviderFactory = new ContextProviderFactory(configProvider, optionalSelf, configHolder2);
        QuadFactory quadFactory8 = new QuadFactory(rendererSetProvider, thirdPartySource, scopedFactory4, contextProviderFactory, (byte) 13);
        NamedFactoryBuilder rendererBuilder = MapBuilderFactory.builder(2);
        rendererBuilder.putNamed("ThirdPartyRenderer", quadFactory7);
        rendererBuilder.putNamed("RtbRendererNative", quadFactory8);
        MapBuilderFactory mapBuilderFactory5 = rendererBuilder.build();

        ProviderBox providerBox14 = new ProviderBox(requestHolder3, (byte) 7);
        // lazyVal3 wraps a FactoryWrapper around another lazy holder over providerBox14, adding
        // metadataSource under byte 15. Its only consumer is rendererBundle.
        LazyHolder lazyVal2 = LazyProviders.create(providerBox14);
        LazyHolder lazyVal3 = LazyProviders.create(new FactoryWrapper(lazyVal2, metadataSource, (byte) 15));
        Provider2 cancelSource4 = appComponent.cancelSource;
        // The field must be assigned before viewProvider, which reads this.channelProvider.
        this.channelProvider = Provider2.create(new ConverterFactory(requestHolder3, cancelSource4, sessionProvider, (byte) 0));
        TripleFactory appTripleFactory = appComponent.tripleFactory;
        BuilderFactory builder6 = new BuilderFactory(appTripleFactory, (byte) 12);
        Provider2 measureSource6 = appComponent.measureSource;
        ProviderHolder configHolder7 = appComponent.configHolder;
        BuilderFactory appBuilderFactory = appComponent.builderFactory;
        Provider2 stateSource = appComponent.stateSource;
        Provider2 routerSource = appComponent.routerSource;
        Provider2 storageSource2 = appComponent.storageSource;
        Provider2 channelSource = appComponent.channelSource;
        // This CompositeRendererFactory takes twelve inputs ending in byte 5. It has to precede
        // rendererProvider2 and rendererBundle, both of which read this.viewProvider.
        this.viewProvider = Provider2.create(new CompositeRendererFactory(configProvider, measureSource6, this.channelProvider, configHolder7, appBuilderFactory, setProvider, builder6, stateSource, routerSource, storageSource2, channelSource, (byte) 5));

        Provider2 assertionsProvider = Provider2.create(AssertionsHolder.INSTANCE);
        Provider2 selfSource2 = appComponent.selfSource;
        Provider2 policySource4 = appComponent.policySource;
        Provider2 scopeSource = appComponent.scopeSource;
        Provider2 transformSource2 = appComponent.transformSource;
        LazyHolder appLazyHolder = appComponent.lazyHolder;
        Provider2 rendererProvider2 = Provider2.create(new CompositeRendererFactory(dependencyBox, selfSource2, this.viewProvider, configProvider, storageSource2, policySource4, scopeSource, assertionsProvider, compositeProvider, transformSource2, appLazyHolder));
        // rendererBundle takes nineteen inputs and is used twice. factoryWrap10 wraps it with
        // compositeProvider, and pairFactory3 takes both the bundle and factoryWrap10.
        RendererBundleFactory rendererBundle = new RendererBundleFactory(configProvider, lazyVal3, measureSource6, configHolder7, appBuilderFactory, setProvider, dependencyBox, rendererProvider2, this.viewProvider, cancelSource4, storageSource2, policySource4, scopeSource, assertionsProvider, stateSource, routerSource, compositeProvider, transformSource2, appLazyHolder);
        FactoryWrapper factoryWrap10 = new FactoryWrapper(rendererBundle, compositeProvider, (byte) 16);
        PairFactory pairFactory3 = new PairFactory(rendererBundle, factoryWrap10, compositeProvider, (byte) 10);
        Provider2 firstPartySource = appComponent.firstPartySource;
        // viewFactory receives optionalSelf, so the same construction-order rule applies. It is
        // the only entry under FirstPartyRenderer.
        ViewFactory viewFactory = new ViewFactory(optionalSelf, pairFactory3, firstPartySource, assertionsProvider, compositeProvider, configHolder7, configProvider);
        NamedFactoryBuilder firstPartyBuilder = MapBuilderFactory.builder(1);
        firstPartyBuilder.putNamed("FirstPartyRenderer", viewFactory);
        MapBuilderFactory mapBuilderFactory6 = firstPartyBuilder.build();

        OptionalValue cacheOptional3 = appComponent.cacheOptional;
        TripleFactory appTripleFactory2 = appComponent.tripleFactory;
        Provider2 storageProvider = this.storageProvider;
        Provider2 networkProvider = Provider2.create(new NetworkFactory(cacheOptional3, dependencyBox4, listFactory3, clientFactory, appTripleFactory2, inflightSetProvider));
        // rendererMapProvider merges the three named maps (RecursiveRendererNative, the
        // ThirdPartyRenderer and RtbRendererNative pair, and FirstPartyRenderer) with
        // networkProvider and bridgeFactory.
        Provider2 rendererMapProvider = Provider2.create(new SetFactory(mapBuilderFactory4, mapBuilderFactory5, mapBuilderFactory6, networkProvider, bridgeFactory));

        ProviderHolder requestHolder7 = appComponent.requestHolder;
        Provider2 cancelSource5 = appComponent.cancelSource;
        NetworkFactory networkFactory3 = new NetworkFactory(requestHolder7, sessionProvider, cancelSource5, rendererMapProvider, inflightSetProvider, storageProvider);
        Provider2 policySource5 = appComponent.policySource;
        // loaderFactory takes twelve inputs, including clockProvider, storageProvider,
        // rendererMapProvider and networkFactory3. Its only consumer is the observer composite.
        LoaderFactory loaderFactory = new LoaderFactory(requestHolder7, rendererSetProvider, inflightSetProvider, clockProvider, storageProvider, policySource5, rendererMapProvider, cancelSource5, inflightProvider, sessionProvider, networkFactory3, compositeProvider);

        ValueHolder scopedValue2 = new ValueHolder(scopedProvider, (byte) 28);
        Provider2 singleProvider5 = Provider2.create(new SingleFactory(mapProvider, (byte) 24));
        ListBuilder listBuilder8 = ListBuilderFactory.create(2, 0);
        listBuilder8.add(scopedValue2);
        listBuilder8.add(singleProvider5);
        ListBuilderFactory listValue8 = listBuilder8.build();
        Provider2 scopedListProvider = Provider2.create(new ListProvider(listValue8, (byte) 15));
        // This optional is built from null and occupies the seventh argument slot of the observer
        // composite.
        OptionalValue emptyOptional = OptionalValue.ofNullable(null);

        ProviderHolder requestHolder8 = appComponent.requestHolder;
        ProviderBox providerBox15 = new ProviderBox(requestHolder8, (byte) 15);
        ResolverFactory networkResolver = appComponent.networkResolver;
        BuilderFactory builder7 = new BuilderFactory(networkResolver, (byte) 23);
        SourceHolder sourceHolder = appComponent.sourceHolder;
        Provider2 networkInput = appComponent.networkInput;
        Provider2 pageSource2 = appComponent.pageSource;
        Provider2 networkSource = appComponent.networkSource;
        // networkFactory4 is shared by two wrappers. factoryWrap11 pairs it with providerBox15 and
        // goes to the observer. factoryWrap12 pairs it with a configProvider transform and feeds
        // networkFactory5.
        NetworkFactory networkFactory4 = new NetworkFactory(requestHolder8, sourceHolder, builder7, networkInput, pageSource2, networkSource, (byte) 5);
        FactoryWrapper factoryWrap11 = new FactoryWrapper(providerBox15, networkFactory4, (byte) 23);
        TransformFactory transform11 = new TransformFactory(configProvider, (byte) 19);
        FactoryWrapper factoryWrap12 = new FactoryWrapper(transform11, networkFactory4, (byte) 21);
        Provider2 cancelSource6 = appComponent.cancelSource;
        NetworkFactory networkFactory5 = new NetworkFactory(requestHolder8, dependencyBox, factoryWrap12, cancelSource6, mapUtilsProvider, sessionProvider, (byte) 4);
        // This single-key LinkedHashMap holds networkFactory5 under Network. ProviderMapFactory
        // wraps it, and factoryWrap13 then joins it with the first list's ListProvider.
        LinkedHashMap networkMap = MapUtils.newMap(1);
        networkMap.put("Network", networkFactory5);
        ProviderMapFactory providerMap = new ProviderMapFactory(networkMap);
        FactoryWrapper factoryWrap13 = new FactoryWrapper(providerMap, listProvider, (byte) 22);
        // The largest parts of the graph converge here: serviceFactory, rendererSetProvider, the
        // merged settings maps, loaderFactory, compositeRenderer, the Network map and
        // inflightProvider, eleven inputs in all.
        this.observerProvider = Provider2.create(new CompositeRendererFactory(serviceFactory, dependencyBox, rendererSetProvider, factoryWrap4, loaderFactory, scopedListProvider, emptyOptional, factoryWrap11, compositeRenderer, factoryWrap13, inflightProvider));

        // From here on the constructor only assigns the remaining fields. Each builds a new
        // factory over an already-shared local with its own byte, and none is read again inside
        // the constructor.
        this.listenerHolder = new TransformFactory(cacheProvider, (byte) 6);
        this.lifecycleHolder = new ArrayPool((byte) 20);
        this.timerHolder = new ValueHolder(scopedProvider, (byte) 24);
        this.queueHolder = new TransformFactory(cacheProvider, (byte) 4);
        this.dispatcherBundle = new ListFactory(policySource, (byte) 5);
        this.loggerBundle = new DependencyBox(metadataBuilder, (byte) 1);
        this.executorBundle = new ListFactory(policySource, (byte) 10);
        this.pageProvider = new ValueHolder(scopedProvider, (byte) 23);
        this.tokenProvider = Provider2.create(new SingleFactory(mapProvider, (byte) 21));
        this.cookieHolder = new TransformFactory(cacheProvider, (byte) 10);
        this.presenterBundle = new ListFactory(policySource, (byte) 1);
        this.gestureHolder = new ValueHolder(scopedProvider, (byte) 25);
        this.identityProvider = Provider2.create(new SingleFactory(mapProvider, (byte) 23));
        this.consentHolder = new TransformFactory(cacheProvider, (byte) 11);
        this.flagHolder = new ListFactory(policySource, (byte) 4);
        this.limitHolder = new ArrayPool((byte) 24);
        this.capacityHolder = new ArrayPool((byte) 26);
        this.modeHolder = new ListFactory(policySource, (byte) 13);
        // Unlike timerHolder, pageProvider and gestureHolder, which stay raw ValueHolders, this
        // ValueHolder over scopedProvider is wrapped with Provider2.create, as the field's type
        // requires.
        this.adapterProvider = Provider2.create(new ValueHolder(scopedProvider, (byte) 26));
        // The field is assigned with an explicit this because the local cacheProvider shadows it.
        // It wraps quadProvider, not the local MapFactory provider.
        this.cacheProvider = Provider2.create(new ValueHolder(quadProvider, (byte) 29));
        this.measureProvider = Provider2.create(new SingleFactory(mapProvider, (byte) 25));
        this.uriProvider = Provider2.create(new SingleFactory(converterProvider, (byte) 29));
        // This is the only use of the measureSource parameter, paired with the local cacheProvider
        // in a TransformFactory that takes no byte.
        this.scopeHolder = new TransformFactory(measureSource, cacheProvider);
        this.eventBundle = new ListFactory(policySource, (byte) 6);
        // policyHolder is the only ArrayPool built from an input rather than a byte: the
        // policySource parameter.
        this.policyHolder = new ArrayPool(policySource);
        // requestProvider here is the local copy of the field, so stateProvider wraps the same
        // ResolverFactory provider as transformProvider, with byte 16 instead of 17.
        this.stateProvider = Provider2.create(new TransformFactory(requestProvider, (byte) 16));
        this.routerProvider = Provider2.create(new TransformFactory(rendererSetWrapper, (byte) 21));
        TransformFactory transform12 = new TransformFactory(cacheProvider, (byte) 9);
        ListFactory listFactory4 = new ListFactory(policySource, (byte) 12);
        // The counts are zero add and two addOptional, both built just above over the local
        // cacheProvider and policySource.
        ListBuilder listBuilder9 = ListBuilderFactory.create(0, 2);
        listBuilder9.addOptional(transform12);
        listBuilder9.addOptional(listFactory4);
        ListBuilderFactory listValue9 = listBuilder9.build();
        ListProvider listProvider2 = new ListProvider(listValue9, (byte) 14);
        this.pairListProvider = Provider2.create(listProvider2);
        this.hostHolder = new ListFactory(policySource, (byte) 0);
        this.countHolder = new ArrayPool((byte) 27);
        this.readerBundle = new ListFactory(policySource, (byte) 3);
        this.writerBundle = new ListFactory(policySource, (byte) 15);
        this.sinkBundle = new ListFactory(policySource, (byte) 7);
        this.batchHolder = new TransformFactory(filterProvider, (byte) 13);
        this.retryHolder = new ArrayPool((byte) 25);
        ListFactory listFactory5 = new ListFactory(policySource, (byte) 8);
        // The counts are zero add and one addOptional, so this list's only entry is listFactory5.
        ListBuilder listBuilder10 = ListBuilderFactory.create(0, 1);
        listBuilder10.addOptional(listFactory5);
        ListBuilderFactory listValue10 = listBuilder10.build();
        ListProvider listProvider3 = new ListProvider(listValue10, (byte) 7);
        // The field is assigned with an explicit this because the local rendererProvider declared
        // earlier shadows it.
        this.rendererProvider = Provider2.create(listProvider3);
        this.limitCounter = new ArrayPool((byte) 22);
    }
}
