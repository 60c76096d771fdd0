/*
 * Loads a native ad in the background and decides which size and limit it reports. startLoading
 * queues a LoaderTask on the given executor before the base class starts its own loading.
 * currentSize prefers a cached layout, then falls back to the view's measured size or the first
 * size in the response. resolveLimit reads two feature flags to decide whether the request's limit
 * applies.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

public final class NativeAdLoader extends AdLoaderBase {
    /**
     * While null, currentSize derives the size from responseInfo instead of the cached layout.
     */
    public CachedLayout cachedResult;
    public final Context context;
    public final LoadListener listener;
    public final ClickHandler clickHandler;
    public final ImpressionTracker impressionTracker;
    public final Executor executor;
    public final ValueSupplier assets;
    public final SizeSpec adSize;
    public final WindowHost signals;
    public final View view;

    public NativeAdLoader(LoaderConfig config,
                          Context context,
                          SizeSpec adSize,
                          View view,
                          WindowHost signals,
                          LoadListener listener,
                          ClickHandler clickHandler,
                          ImpressionTracker impressionTracker,
                          ValueSupplier assets,
                          Executor executor) {
        super(config);
        this.context = context;
        this.view = view;
        this.signals = signals;
        this.adSize = adSize;
        this.listener = listener;
        this.clickHandler = clickHandler;
        this.impressionTracker = impressionTracker;
        this.assets = assets;
        this.executor = executor;
    }

    @Override
    public final void startLoading() {
        // Task kind 6 wraps this loader and goes to the executor before super.startLoading runs;
        // the executor decides when it actually executes.
        LoaderTask task = new LoaderTask(NativeAdLoader.this, (byte) 6);
        executor.execute(task);
        super.startLoading();
    }

    public final SizeSpec currentSize() {
        CachedLayout cache = cachedResult;
        if (cache == null) {
            ResponseInfo response = responseInfo;
            // sizeFromView only takes effect when no source string contains "FirstParty"; null
            // entries are skipped, and the first match ends the scan.
            if (response.sizeFromView) {
                boolean firstParty = false;
                for (Object entry : response.sources) {
                    String nat = (String) entry;
                    if (nat != null && nat.contains("FirstParty")) {
                        firstParty = true;
                        break;
                    }
                }
                // Without a first-party source the size follows the view
                if (!firstParty) {
                    return new SizeSpec(view.getWidth(), view.getHeight(), false);
                }
            }
            // The sizes list must be non-empty here, since get(0) throws on an empty list.
            return (SizeSpec) response.sizes.get(0);
        } else if (cache.fluid) {
            // A fluid cached layout is reported as width -3 with the last flag set, and the cached
            // height is ignored.
            return new SizeSpec(-3, 0, true);
        } else {
            return new SizeSpec(cache.width, cache.height, false);
        }
    }

    public final int resolveLimit() {
        // The result is 0 only when the gate flag is on, the response asks to override, and the
        // keep flag is off; e.g. true, true, false gives 0, and any other mix returns the config
        // limit.
        if ((Boolean) FlagRegistry.INSTANCE.store.get(FlagKeys.limitGateFlag) && responseInfo.overrideLimit) {
            if (!(Boolean) FlagRegistry.INSTANCE.store.get(FlagKeys.limitKeepFlag)) {
                return 0;
            }
        }
        return ((RequestConfig) request.body.config).limit;
    }
}
