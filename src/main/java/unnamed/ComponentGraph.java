/*
 * Builds the whole dependency graph inside one constructor from the component's inputs, the host
 * reference and the metadata builder, keeping only the two results in primary and secondary. Each
 * local is made from locals declared above it, so the order of statements follows the
 * dependencies. Shared nodes such as metadata, core, scope, storage, appContext and mainThread are
 * passed into many factories instead of being rebuilt. Groups of providers are gathered into
 * ProviderSet objects, each holding single entries plus collection entries, and these feed list,
 * lookup and host factories. At the top of this chain sits secondary.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/** Wires the factories of the component graph into its two root providers. */
public final class ComponentGraph {
    /**
     * Built from component.locale alone and assigned midway through the constructor, because the
     * plugin host needs it.
     */
    public final Provider2 primary;
    /**
     * Combines registry, the session wrapper, the renderer factory and the overlay list; assigned
     * last because it needs all four.
     */
    public final Provider2 secondary;

    /**
     * The three arguments are read only during construction; this class keeps nothing but the two
     * providers, so each call builds its own graph of factory objects.
     */
    public ComponentGraph(
            final AppComponent2 component,
            final HostRef hostRef,
            final MetadataBuilder metaBuilder) {
        InstanceProvider appContext = component.appContext;
        // contextBox is a bare ProviderBox over appContext that feeds both RootFactory and the
        // renderer factory, so those two share this one instance.
        ProviderBox contextBox = new ProviderBox(appContext, (byte) 13);
        // hostRef is wrapped three times with HostValueFactory, using byte arguments 0, 1 and 2
        // (here, hostDetails and hostExtras); each is a separate cached provider.
        Provider2 hostValue = Provider2.cached(new HostValueFactory(hostRef, (byte) 0));
        Provider2 metrics = Provider2.cached(MetricsFactory.DEFAULT);
        InstanceProvider application = component.application;
        // root combines appContext, contextBox, the application, hostValue and metrics; it reaches
        // secondary only through rootEntry in the registry.
        Provider2 root =
                Provider2.cached(
                        new RootFactory(appContext, contextBox, application, hostValue, metrics));
        Provider2 signals = Provider2.cached(SignalsFactory.DEFAULT);
        Provider2 renderer = Provider2.cached(RendererFactory.DEFAULT);
        int mapCapacity = ProviderMap.DEFAULT_CAPACITY;
        // The map holds two providers keyed by ComponentKey; because it is a LinkedHashMap,
        // iteration follows insertion order, SIGNALS then RENDERER.
        LinkedHashMap providers = GraphUtils.newLinkedHashMap(2);
        providers.put(ComponentKey.SIGNALS, signals);
        providers.put(ComponentKey.RENDERER, renderer);
        ProviderMap providerMap = new ProviderMap(providers);
        // rootWithMap pairs root with the provider map; once wrapped and cached as rootEntry it
        // goes into registeredCollections below.
        PairFactory rootWithMap = new PairFactory(root, providerMap, (byte) 19);
        Provider2 rootEntry = Provider2.cached(new ProviderWrapper(rootWithMap, (byte) 21));
        // metadata is the most widely shared node: core, derivedMetadata, analyticsConfig,
        // connectivity, storageClock, ViewFactory, syncCore, the image quad, the renderer factory,
        // assembly and others all receive this same instance, so a change to it reaches all of
        // them.
        MetadataFactory metadata = new MetadataFactory(metaBuilder, (byte) 3);
        Provider2 derivedMetadata = Provider2.cached(new DerivedFactory(metadata, (byte) 2));
        Provider2 hostDetails = Provider2.cached(new HostValueFactory(hostRef, (byte) 1));
        // core takes five component inputs plus metadata, derivedMetadata and hostDetails, and is
        // reused by entryStore, ViewFactory, audioChain and settingsLink.
        Provider2 core =
                Provider2.cached(
                        new CoreFactory(
                                component.appContext,
                                component.settings,
                                component.clock,
                                metadata,
                                derivedMetadata,
                                hostDetails,
                                component.scheduler,
                                component.logger));
        int setCapacity = ProviderSet.DEFAULT_CAPACITY;
        // entrySet lists two default entry factories and no collections; only entryStore consumes
        // it, pairing it with core and storage.
        List entries = new ArrayList<>(2);
        List entryCollections = Collections.EMPTY_LIST;
        entries.add(PrimaryEntryFactory.DEFAULT);
        entries.add(SecondaryEntryFactory.DEFAULT);
        ProviderSet entrySet = new ProviderSet(entries, entryCollections);
        Provider2 storage = component.storage;
        Provider2 entryStore =
                Provider2.cached(new TripleFactory(core, entrySet, storage, (byte) 13));
        Provider2 entryTransform = Provider2.cached(new TransformFactory(entryStore, (byte) 1));
        // networkBridge is cached, but networkTransform over it stays bare and is registered as a
        // collection entry.
        Provider2 networkBridge =
                Provider2.cached(
                        new BridgeFactory(component.network, component.config, (byte) 2));
        TransformFactory networkTransform = new TransformFactory(networkBridge, (byte) 12);
        Provider2 defaultFactory = Provider2.cached(GraphUtils.DEFAULT_FACTORY);
        // The preferences chain nests pairs: the appContext box with preferences, then with the
        // dispatcher, then behind the default factory, before being wrapped and cached as
        // preferencesEntry.
        ProviderBox preferencesBox = new ProviderBox(appContext, (byte) 16);
        PairFactory preferencesPair =
                new PairFactory(preferencesBox, component.preferences, (byte) 24);
        PairFactory dispatchedPreferences =
                new PairFactory(preferencesPair, component.dispatcher, (byte) 26);
        PairFactory defaultPreferences =
                new PairFactory(defaultFactory, dispatchedPreferences, (byte) 27);
        Provider2 preferencesEntry =
                Provider2.cached(new ProviderWrapper(defaultPreferences, (byte) 24));
        // registered and registeredCollections are separate lists, so the interleaved add calls
        // only fix order within each list: entryTransform then preferencesEntry, and rootEntry
        // then networkTransform.
        List registered = new ArrayList<>(2);
        List registeredCollections = new ArrayList<>(2);
        registeredCollections.add(rootEntry);
        registered.add(entryTransform);
        registeredCollections.add(networkTransform);
        registered.add(preferencesEntry);
        ProviderSet registrySet = new ProviderSet(registered, registeredCollections);
        ListProvider registryList = new ListProvider(registrySet, (byte) 25);
        Provider2 scope = component.scope;
        // registry joins scope with registryList; scopedRegistry, the renderer factory and
        // secondary all receive this same registry object.
        Provider2 registry = Provider2.cached(new LookupFactory(scope, registryList, (byte) 16));
        // The session path builds accountBox and sessionComposite, joins them with scope in
        // sessionTriple, and wraps that uncached as sessionWrapper, which only secondary uses.
        ProviderBox accountBox = new ProviderBox(appContext, (byte) 14);
        ProviderWrapper accountWrapper = new ProviderWrapper(component.accountFactory, (byte) 23);
        CompositeFactory sessionComposite =
                new CompositeFactory(
                        appContext,
                        component.sessionFactory,
                        accountWrapper,
                        component.user,
                        component.locale,
                        component.timeZone,
                        (byte) 5);
        TripleFactory sessionTriple =
                new TripleFactory(scope, accountBox, sessionComposite, (byte) 16);
        ProviderWrapper sessionWrapper = new ProviderWrapper(sessionTriple, (byte) 0);
        // metadataPair pairs the metadata builder itself with appContext; it serves scopedRegistry
        // here and syncCore further down.
        Provider2 metadataPair =
                Provider2.cached(new PairFactory(metaBuilder, appContext, (byte) 10));
        Provider2 scopedRegistry =
                Provider2.cached(new ScopedFactory(registry, metadataPair, (byte) 21));
        Provider2 analytics = component.analytics;
        Provider2 permissions = component.permissions;
        // From here to the plugin list, most nodes are bare factories joined with scope through
        // LookupFactory, QuadFactory or ScopedFactory, and each ends up in plugins; only some of
        // them are cached.
        ConfigFactory analyticsConfig =
                new ConfigFactory(analytics, metadata, appContext, permissions);
        LookupFactory analyticsLookup = new LookupFactory(analyticsConfig, scope, (byte) 0);
        ProviderBox recordsBox = new ProviderBox(appContext, (byte) 26);
        LookupFactory recordsLookup = new LookupFactory(recordsBox, scope, (byte) 10);
        Provider2 database = component.database;
        ChainFactory databaseChain =
                new ChainFactory(
                        database, component.resources, component.notifications, (byte) 2);
        LookupFactory databaseLookup = new LookupFactory(databaseChain, scope, (byte) 1);
        ProviderBox assetsBox = new ProviderBox(appContext, (byte) 24);
        LookupFactory assetsLookup = new LookupFactory(assetsBox, scope, (byte) 5);
        Provider2 mainThread = component.mainThread;
        // mainThread is shared by locationInput, favoritesChain, cameraFlow and every QuadFactory
        // in the plugin list.
        InputFactory locationInput =
                new InputFactory(
                        component.locationFactory, component.location, mainThread, (byte) 1);
        QuadFactory mapQuad =
                new QuadFactory(
                        component.mapStyle, component.mapState, mainThread, scope, (byte) 17);
        QuadFactory routeQuad =
                new QuadFactory(
                        component.routeFactory, component.routes, mainThread, scope, (byte) 19);
        ScopedFactory analyticsScope = new ScopedFactory(analytics, scope, (byte) 27);
        QuadFactory searchQuad =
                new QuadFactory(
                        component.searchIndex, component.search, mainThread, scope, (byte) 20);
        ScopedFactory historyScope = new ScopedFactory(component.history, scope, (byte) 26);
        ChainFactory favoritesChain =
                new ChainFactory(component.favorites, mainThread, scope, (byte) 3);
        TransformFactory alertsTransform = new TransformFactory(component.alerts, (byte) 29);
        LookupFactory alertsLookup = new LookupFactory(alertsTransform, scope, (byte) 11);
        LinkFactory weatherLink = new LinkFactory(component.weather, appContext, (byte) 7);
        LookupFactory weatherLookup = new LookupFactory(weatherLink, scope, (byte) 13);
        TransformFactory scopeTransform = new TransformFactory(scope, (byte) 26);
        TransformFactory trafficTransform = new TransformFactory(component.traffic, (byte) 28);
        LookupFactory trafficLookup = new LookupFactory(trafficTransform, scope, (byte) 9);
        QuadFactory transitQuad =
                new QuadFactory(
                        component.transitFactory, component.transit, mainThread, scope, (byte) 15);
        ProviderBox stateBox = new ProviderBox(appContext, (byte) 27);
        LookupFactory stateLookup = new LookupFactory(stateBox, scope, (byte) 14);
        // emptyConstant backs two builders, byte 1 for emptyValueBuilder and byte 2 for
        // emptyListBuilder, and both are added as separate plugins.
        ConstantProvider emptyConstant = ConstantProvider.EMPTY;
        BuilderFactory emptyValueBuilder = new BuilderFactory(emptyConstant, (byte) 1);
        LookupFactory emptyValueLookup = new LookupFactory(emptyValueBuilder, scope, (byte) 3);
        TripleFactory connectivityTriple =
                new TripleFactory(component.connectivity, metadata, hostDetails, (byte) 18);
        LookupFactory connectivityLookup = new LookupFactory(connectivityTriple, scope, (byte) 4);
        // scopeCollection and contextCollection are the two plugins added with addAll; every other
        // plugin goes in with add.
        TransformFactory scopeCollection = new TransformFactory(scope, (byte) 25);
        TransformFactory batteryTransform = new TransformFactory(component.battery, (byte) 27);
        LookupFactory batteryLookup = new LookupFactory(batteryTransform, scope, (byte) 8);
        DerivedFactory metadataDerived = new DerivedFactory(metadata, (byte) 4);
        LookupFactory metadataLookup = new LookupFactory(metadataDerived, scope, (byte) 7);
        BindingFactory sensorsBinding = new BindingFactory(metadata, component.sensors);
        PairFactory sensorsPair = new PairFactory(sensorsBinding, scope, (byte) 29);
        FlowFactory cameraFlow =
                new FlowFactory(component.camera, component.cameraState, mainThread, (byte) 1);
        HostFactory applicationHost = new HostFactory(appContext, metadata, application, (byte) 0);
        LookupFactory applicationLookup = new LookupFactory(applicationHost, scope, (byte) 12);
        QuadFactory downloadQuad =
                new QuadFactory(
                        component.downloadFactory, component.downloads, mainThread, scope, (byte) 16);
        ProviderBox contextCollectionBox = new ProviderBox(appContext, (byte) 25);
        // Unlike the lookups around it, contextCollection pairs its box with appContext instead of
        // scope.
        LookupFactory contextCollection =
                new LookupFactory(contextCollectionBox, appContext, (byte) 6);
        QuadFactory uploadQuad =
                new QuadFactory(
                        component.uploadFactory, component.uploads, mainThread, scope, (byte) 18);
        ProviderBox auxiliaryBox = new ProviderBox(appContext, (byte) 21);
        LookupFactory auxiliaryLookup = new LookupFactory(auxiliaryBox, scope, (byte) 2);
        BoundFactory clock = component.clock;
        // storageClock and storageScope form a chain: storage with clock and metadata, then
        // storage scoped by that result; ViewFactory receives storageScope both directly and
        // through storageWrapper.
        Provider2 storageClock =
                Provider2.cached(new TripleFactory(storage, clock, metadata, (byte) 3));
        Provider2 storageScope =
                Provider2.cached(new ScopedFactory(storage, storageClock, (byte) 8));
        WrapFactory storageWrapper = new WrapFactory(storageScope, (byte) 25);
        // contextClock joins appContext with clock and feeds only ViewFactory.
        Provider2 contextClock = Provider2.cached(new LookupFactory(appContext, clock, (byte) 15));
        Provider2 fileSystem = component.fileSystem;
        ViewFactory viewFactory =
                new ViewFactory(
                        appContext,
                        storageWrapper,
                        component.cache,
                        storageScope,
                        contextClock,
                        metadata,
                        core,
                        component.imageLoader,
                        fileSystem);
        ChannelFactory storageChannel = new ChannelFactory(storage, metadata, fileSystem, (byte) 1);
        Provider2 hostExtras = Provider2.cached(new HostValueFactory(hostRef, (byte) 2));
        BuilderFactory hostExtrasBuilder = new BuilderFactory(hostExtras, (byte) 0);
        MetadataFactory baseMetadata = new MetadataFactory(metaBuilder, (byte) 0);
        ProviderWrapper baseMetadataWrapper = new ProviderWrapper(baseMetadata, (byte) 25);
        BuilderFactory emptyListBuilder = new BuilderFactory(emptyConstant, (byte) 2);
        PairFactory metadataClock = new PairFactory(metadata, clock, (byte) 28);
        Provider2 schedulerConfig =
                Provider2.cached(
                        new ConfigFactory(component.scheduler, appContext, metadata, fileSystem));
        ScopedFactory schedulerScope = new ScopedFactory(schedulerConfig, scope, (byte) 23);
        // databaseTransform is cached and handed to syncCore together with the raw database
        // provider.
        Provider2 databaseTransform = Provider2.cached(new TransformFactory(database, (byte) 22));
        CoreFactory syncCore =
                new CoreFactory(
                        scope,
                        hostDetails,
                        component.sync,
                        metadataPair,
                        metadata,
                        databaseTransform,
                        database,
                        component.logs);
        // derivedHolder reuses derivedMetadata, the same cached node that was given to core.
        ValueHolder derivedHolder = new ValueHolder(derivedMetadata, (byte) 0);
        LinkedFactory permissionsLink = new LinkedFactory(appContext, permissions, scope, (byte) 2);
        ProviderBox dispatcherBox = new ProviderBox(appContext, (byte) 19);
        CompositeFactory dispatcherComposite =
                new CompositeFactory(
                        component.dispatcher,
                        appContext,
                        scope,
                        dispatcherBox,
                        metadata,
                        application,
                        (byte) 10);
        // 39 single providers and 2 collection providers.
        ListBuilder plugins = new ListBuilder(39, 2);
        // Keep the ListBuilder sizes in step with these calls whenever a plugin is added or
        // removed.
        plugins.add(analyticsLookup);
        plugins.add(recordsLookup);
        plugins.add(databaseLookup);
        plugins.add(assetsLookup);
        plugins.add(locationInput);
        plugins.add(mapQuad);
        plugins.add(routeQuad);
        plugins.add(analyticsScope);
        plugins.add(searchQuad);
        plugins.add(historyScope);
        plugins.add(favoritesChain);
        plugins.add(alertsLookup);
        plugins.add(weatherLookup);
        plugins.add(scopeTransform);
        plugins.add(trafficLookup);
        plugins.add(transitQuad);
        plugins.add(stateLookup);
        plugins.add(emptyValueLookup);
        plugins.add(connectivityLookup);
        plugins.addAll(scopeCollection);
        plugins.add(batteryLookup);
        plugins.add(metadataLookup);
        plugins.add(sensorsPair);
        plugins.add(cameraFlow);
        plugins.add(applicationLookup);
        plugins.add(downloadQuad);
        plugins.addAll(contextCollection);
        plugins.add(uploadQuad);
        plugins.add(auxiliaryLookup);
        plugins.add(viewFactory);
        plugins.add(storageChannel);
        plugins.add(hostExtrasBuilder);
        plugins.add(baseMetadataWrapper);
        plugins.add(emptyListBuilder);
        plugins.add(metadataClock);
        plugins.add(schedulerScope);
        // component.telemetry is the only plugin taken straight from the component without a
        // wrapping factory.
        plugins.add(component.telemetry);
        plugins.add(syncCore);
        plugins.add(derivedHolder);
        plugins.add(permissionsLink);
        plugins.add(dispatcherComposite);
        // pluginSet is built once here and is reachable only through pluginHost, which also needs
        // primary.
        ProviderSet pluginSet = plugins.build();
        // primary is assigned here, before pluginHost reads this.primary on the next line; moving
        // this assignment later would give HostFactory the field before it holds a provider.
        this.primary = Provider2.cached(new ValueHolder(component.locale, (byte) 7));
        HostFactory pluginHost = new HostFactory(appContext, pluginSet, this.primary, (byte) 2);
        // The image path wraps one quad of storage, imageLoader, metadata and derivedMetadata,
        // then exposes it as the only collection entry of imageSet, with no single entries.
        Provider2 imageQuad =
                Provider2.cached(
                        new QuadFactory(
                                storage, component.imageLoader, metadata, derivedMetadata, (byte) 5));
        Provider2 imageWrapper = Provider2.cached(new WrapFactory(imageQuad, (byte) 0));
        List imageEntries = Collections.EMPTY_LIST;
        List imageCollections = new ArrayList<>(1);
        imageCollections.add(imageWrapper);
        ProviderSet imageSet = new ProviderSet(imageEntries, imageCollections);
        Provider2 imageList = Provider2.cached(new ListProvider(imageSet, (byte) 16));
        BoundFactory dispatcher = component.dispatcher;
        // rendererFactory gathers registry, scopedRegistry, pluginHost and imageList from above,
        // along with contextBox and metrics from the top of the constructor.
        CompositeRendererFactory rendererFactory =
                new CompositeRendererFactory(
                        registry,
                        application,
                        component.display,
                        contextBox,
                        component.themes,
                        scopedRegistry,
                        dispatcher,
                        metrics,
                        pluginHost,
                        metadata,
                        imageList);
        // audioChain and each provider below get a bound, wrap or transform layer before joining
        // overlays, and every overlay entry is cached.
        Provider2 audioChain =
                Provider2.cached(
                        new ChainFactory(core, component.audio, derivedMetadata, (byte) 9));
        Provider2 audioBound = Provider2.cached(new BoundFactory(audioChain, (byte) 0));
        Provider2 assembly =
                Provider2.cached(
                        new AssemblyFactory(
                                appContext,
                                metadata,
                                application,
                                dispatcher,
                                component.resources,
                                component.locale,
                                component.battery));
        Provider2 assemblyWrapper = Provider2.cached(new WrapFactory(assembly, (byte) 23));
        Provider2 layersWrapper = Provider2.cached(new WrapFactory(component.layers, (byte) 21));
        Provider2 settingsLink =
                Provider2.cached(
                        new LinkedFactory(core, component.settings, appContext, (byte) 1));
        Provider2 settingsTransform = Provider2.cached(new TransformFactory(settingsLink, (byte) 0));
        Provider2 unitsLink =
                Provider2.cached(new LinkFactory(appContext, component.units, (byte) 4));
        Provider2 unitsTransform = Provider2.cached(new TransformFactory(unitsLink, (byte) 18));
        // overlays holds five single entries in this order and no collections; the list provider
        // over them becomes the fourth input of secondary.
        List overlays = new ArrayList<>(5);
        List overlayCollections = Collections.EMPTY_LIST;
        overlays.add(audioBound);
        overlays.add(assemblyWrapper);
        overlays.add(layersWrapper);
        overlays.add(settingsTransform);
        overlays.add(unitsTransform);
        ProviderSet overlaySet = new ProviderSet(overlays, overlayCollections);
        Provider2 overlayList = Provider2.cached(new ListProvider(overlaySet, (byte) 23));
        this.secondary =
                Provider2.cached(
                        new QuadFactory(
                                registry, sessionWrapper, rendererFactory, overlayList, (byte) 0));
    }
}
