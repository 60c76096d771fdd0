/*
 * Builds an object graph on demand: build() reads providers from the app component held by source,
 * wires them through factory objects into a Joiner, passes the Joiner's built Result to
 * Clock2.release and returns it. The kind byte picks one of two wirings. The second is smaller: a
 * logger wrapper and a map factory take the place of the third-party, network, triple and combiner
 * chain.
 */
package unnamed;

public final class GraphBuilder implements ValueFactory {

    /**
     * 0 selects the full wiring; every other value, not only 1, falls to the default branch.
     */
    public final byte kind;

    /**
     * Must yield a Holder3 when kind is 0 and a CommentBlock otherwise, because build() casts the
     * result of get() to match and would otherwise throw ClassCastException.
     */
    public final Lazy source;

    public GraphBuilder(Lazy param, byte kind) {
        super();
        this.kind = kind;
        this.source = param;
    }

    @Override
    public final Object build() {
        AppComponent app;
        byte kind = this.kind;
        Lazy source = this.source;
        switch ((kind)) {
            case (0): {
                app = (AppComponent) ((Holder3) ((LazyHolder) source).get()).component;
                Provider2 marshaller = (Provider2) app.marshaller;
                Provider2 logger = (Provider2) app.logger;
                OptionalValue api = (OptionalValue) app.api;
                // The third-party factory is shared: it feeds both mainNetwork and merged.
                Provider2 thirdParty = Provider2.of(new ThirdPartyFactory(marshaller, logger, api, (byte) 11));
                Provider2 clock = Provider2.of(Clock2.instance);
                OptionalValue gpu = (OptionalValue) app.gpu;
                OptionalValue cpu = (OptionalValue) app.cpu;
                Provider2 network = Provider2.of(new NetworkFactory(gpu, cpu, api, (Provider2) app.timing, logger, clock, (byte) 19));
                Provider2 settings = (Provider2) app.settings;
                // Three wrapper/triple pairs are built from the same settings, options and logger
                // and differ only in their byte tags; the combiner then takes all three together
                // with cpu and the logger.
                Provider2 firstWrapper = Provider2.of(new ProviderWrapper(settings, (byte) 12));
                Provider2 options = (Provider2) app.options;
                Provider2 firstTriple = Provider2.of(new TripleFactory(firstWrapper, options, logger, (byte) 6));
                Provider2 secondWrapper = Provider2.of(new ProviderWrapper(settings, (byte) 13));
                Provider2 secondTriple = Provider2.of(new TripleFactory(secondWrapper, options, logger, (byte) 7));
                Provider2 thirdWrapper = Provider2.of(new ProviderWrapper(settings, (byte) 14));
                Provider2 thirdTriple = Provider2.of(new TripleFactory(thirdWrapper, options, logger, (byte) 8));
                Combiner combiner = new Combiner(
                        firstTriple, secondTriple, thirdTriple, cpu, logger);
                Provider2 combined = Provider2.of(combiner);
                Provider2 executor = (Provider2) app.executor;
                Provider2 mainNetwork = Provider2.of(new NetworkFactory(thirdParty, network, combined, logger, executor, api, (byte) 17));
                Provider2 localizedDrawableManager = (Provider2) app.drawableManager;
                Provider2 reporter = (Provider2) app.reporter;
                Provider2 merged = Provider2.of(
                        new Merger(localizedDrawableManager, thirdParty, combined, reporter, logger, api, cpu));
                // Unlike the other providers, this one is built at once, so the whole graph is
                // constructed within this call.
                Result result = (Result) Provider2.of(new Joiner(mainNetwork, merged, combined, api, (byte) 0)).build();
                Clock2.release(result);
                return result;
            }
            default: {
                // Reads the same component fields as case 0; only the holder type and the
                // factories stacked on top differ.
                app = (AppComponent) ((CommentBlock) ((LazyHolder) source).get()).component;
                Provider2 logger = (Provider2) app.logger;
                Provider2 wrapper = Provider2.of(new ProviderWrapper(logger, (byte) 15));
                Provider2 bind = Provider2.of(MapUtils.instance);
                OptionalValue cpu = (OptionalValue) app.cpu;
                Provider2 mapped = Provider2.of(new MapFactory(cpu, logger, (byte) 9));
                Provider2 executor = (Provider2) app.executor;
                OptionalValue api = (OptionalValue) app.api;
                // Same NetworkFactory tag 17 as in case 0, but fed with the logger wrapper,
                // MapUtils and the map factory in place of third-party, network and combined.
                Provider2 network = Provider2.of(new NetworkFactory(wrapper, bind, mapped, logger, executor, api, (byte) 17));
                Provider2 localizedDrawableManager = (Provider2) app.drawableManager;
                Provider2 reporter = (Provider2) app.reporter;
                Provider2 merged = Provider2.of(
                        new Merger(localizedDrawableManager, wrapper, mapped, reporter, logger, api, cpu));
                Result result = (Result) Provider2.of(new Joiner(network, merged, mapped, api, (byte) 0)).build();
                Clock2.release(result);
                return result;
            }
        }
    }
}
