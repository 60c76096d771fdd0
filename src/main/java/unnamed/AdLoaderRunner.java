/*
 * Runs one ad load through one of three dependency graphs, chosen by the kind byte that each
 * constructor fixes to match what it stores in source. loadAd first writes the request, its extras
 * and a new ResponseCallbacks into the shared ItemSelectionManager. It then attaches options, and
 * for kind 2 the StringPair, only when ConfigRegistry flags allow. Finally it builds a component
 * rooted at the context's parent, pulls an AdLoader from it and returns loader.c(loader.b()). The
 * same ItemSelectionManager instance is mutated on every call, so its request fields hold the
 * values of the latest loadAd.
 */
package unnamed;

import android.os.Bundle;

public final class AdLoaderRunner extends AdLoaderBase {

    public final AppComponent2 context;
    /**
     * Holder that loadAd fills with request state before each build; the MetadataBuilder handed to
     * every graph is constructed around this same object.
     */
    public final ItemSelectionManager callbacks;
    // MultiTypeHolder, MapHelper or StringPair, depending on kind
    public final Object source;
    public final PolicySource config;
    public final AdListener listener;
    public final AdOptions options;
    /**
     * 0 means source is a MultiTypeHolder, 1 a MapHelper and 2 a StringPair; the switch in loadAd
     * sends any value other than 0 or 1 to the StringPair branch.
     */
    public final byte kind;

    /**
     * Kind 1 constructor: source holds the MapHelper.
     */
    public AdLoaderRunner(AppComponent2 appComponent2, ItemSelectionManager itemSelectionManager, MapHelper mapHelper, PolicySource policySource, AdListener adListener, AdOptions adOptions) {
        this.kind = (byte)1;
        this.context = appComponent2;
        this.callbacks = itemSelectionManager;
        this.source = mapHelper;
        this.config = policySource;
        this.listener = adListener;
        this.options = adOptions;
    }

    /**
     * Kind 0 constructor: source holds the MultiTypeHolder.
     */
    public AdLoaderRunner(AppComponent2 appComponent2, MultiTypeHolder multiTypeHolder, ItemSelectionManager itemSelectionManager, PolicySource policySource, AdListener adListener, AdOptions adOptions) {
        this.kind = (byte)0;
        this.context = appComponent2;
        this.source = multiTypeHolder;
        this.callbacks = itemSelectionManager;
        this.config = policySource;
        this.listener = adListener;
        this.options = adOptions;
    }

    /**
     * Kind 2 constructor: stringPair may be null, and loadAd then skips attaching it.
     */
    public AdLoaderRunner(AppComponent2 appComponent2, ItemSelectionManager itemSelectionManager, PolicySource policySource, StringPair stringPair, AdListener adListener, AdOptions adOptions) {
        this.kind = (byte)2;
        this.context = appComponent2;
        this.callbacks = itemSelectionManager;
        this.config = policySource;
        this.source = stringPair;
        this.listener = adListener;
        this.options = adOptions;
    }

    /**
     * Request fields are written into callbacks before the component is built, so the loader taken
     * from it is created after they hold this call's values.
     */
    @Override
    public final LoadResult loadAd(RequestInfo requestInfo, Bundle bundle, AdResponseCallback adResponseCallback, MotionData motionData) {
        byte kind = this.kind;
        AppComponent2 appComponent2 = this.context;
        ItemSelectionManager callbacks2 = this.callbacks;
        PolicySource policy2 = this.config;
        AdOptions options2 = this.options;

        switch (kind) {
            case 0: {
                callbacks2.requestInfo = requestInfo;
                callbacks2.requestExtras = bundle;
                callbacks2.responseCallbacks = new ResponseCallbacks(motionData, adResponseCallback, this.listener, (byte) 18);
                // The flag is unboxed from Boolean, so a null entry would throw
                // NullPointerException; when it is false, adOptions keeps whatever an earlier call
                // left there.
                if ((Boolean) ConfigRegistry.INSTANCE.flags.get(ConfigFlags.ATTACH_AD_OPTIONS)) {
                    callbacks2.adOptions = options2;
                }
                AppComponent2 outerComponent = appComponent2.parent;
                MetadataBuilder config2 = new MetadataBuilder(callbacks2);
                MultiTypeHolder source = (MultiTypeHolder) this.source;
                ContextHolder contextHolder = new ContextHolder(null, (byte)21);
                CancelToken callbacksManager = new CancelToken((byte) 27);

                // The cast of source above already throws ClassCastException if source holds
                // another type; these checks then run before the component is constructed.
                Clock2.checkBuilderRequirement(policy2, PolicySource.class);
                Clock2.checkBuilderRequirement(source, MultiTypeHolder.class);
                // Only this branch passes a ContextHolder; the loader comes from the component's
                // observerProvider.
                AdLoader loader = (AdLoader) new RendererComponent(outerComponent, contextHolder, source, new MeasureSource((byte)11), policy2, config2, callbacksManager, null, null).observerProvider.get();
                return loader.c(loader.b());
            }
            case 1: {
                callbacks2.requestInfo = requestInfo;
                callbacks2.requestExtras = bundle;
                callbacks2.responseCallbacks = new ResponseCallbacks(motionData, adResponseCallback, this.listener, (byte) 18);
                if ((Boolean) ConfigRegistry.INSTANCE.flags.get(ConfigFlags.ATTACH_AD_OPTIONS)) {
                    callbacks2.adOptions = options2;
                }
                AppComponent2 outerComponent = appComponent2.parent;
                MetadataBuilder prefetch2 = new MetadataBuilder(callbacks2);
                MapHelper source = (MapHelper) this.source;
                CancelToken callbacksManager = new CancelToken((byte) 27);

                Clock2.checkBuilderRequirement(policy2, PolicySource.class);
                Clock2.checkBuilderRequirement(source, MapHelper.class);
                // Same flow through AdServiceComponent, with no ContextHolder and the MapHelper
                // passed near the end; the loader comes from adapterProvider.
                AdLoader loader = (AdLoader) new AdServiceComponent(outerComponent, new MeasureSource((byte)11), policy2, prefetch2, callbacksManager, source, null, null).adapterProvider.get();
                return loader.c(loader.b());
            }
            default: {
                callbacks2.requestInfo = requestInfo;
                callbacks2.requestExtras = bundle;
                callbacks2.responseCallbacks = new ResponseCallbacks(motionData, adResponseCallback, this.listener, (byte) 18);
                // Only this branch carries the StringPair into callbacks, behind its own flag; a
                // null pair is skipped, so a pair stored by an earlier call is not replaced with
                // null.
                if ((Boolean) ConfigRegistry.INSTANCE.flags.get(ConfigFlags.ATTACH_STRING_PAIR)) {
                    StringPair stringPair = (StringPair) this.source;
                    if (stringPair != null) {
                        callbacks2.stringPair = stringPair;
                    }
                }
                if ((Boolean) ConfigRegistry.INSTANCE.flags.get(ConfigFlags.ATTACH_AD_OPTIONS)) {
                    callbacks2.adOptions = options2;
                }
                AppComponent2 outerComponent = appComponent2.parent;
                MetadataBuilder metadataBuilder = new MetadataBuilder(callbacks2);
                CancelToken callbacksManager = new CancelToken((byte) 27);

                Clock2.checkBuilderRequirement(policy2, PolicySource.class);
                // No source check here, because this graph takes no source object; the loader
                // comes from getRenderer rather than a provider.
                AdLoader loader = new ServiceContainer(outerComponent, new MeasureSource((byte)11), policy2, metadataBuilder, callbacksManager, null, null).getRenderer();
                return loader.c(loader.b());
            }
        }
    }
}
