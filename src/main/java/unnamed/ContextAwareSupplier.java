/*
 * Creates a new AdExposureTracker on every get, from the ProviderHolder's context and the
 * identifier in the DependencyBox's info; nothing is cached between calls.
 */
package unnamed;

import android.content.Context;

public final class ContextAwareSupplier implements AdSignalListener {
    /**
     * Picks a switch branch in get; every value, including ones other than 0 and 1, builds the
     * same tracker.
     */
    public final byte kind;
    public final ProviderHolder contextSource;
    public final DependencyBox config;

    public ContextAwareSupplier(ProviderHolder providerHolder, DependencyBox dependencyBox, byte b) {
        this.kind = b;
        this.contextSource = providerHolder;
        this.config = dependencyBox;
    }

    @Override // unnamed.AdSignalListener
    public final Object get() {
        byte b = this.kind;
        DependencyBox dependencyBox = this.config;
        ProviderHolder providerHolder = this.contextSource;
        // The context and the info are fetched again on every call, so later changes in either
        // source reach new trackers.
        switch (b) {
            case 0:
                Context context = providerHolder.getContext();
                String identifier = dependencyBox.getInfo().identifier;
                return new AdExposureTracker(context, identifier);
            case 1:
                return new AdExposureTracker(providerHolder.getContext(), dependencyBox.getInfo().identifier);
            default:
                return new AdExposureTracker(providerHolder.getContext(), dependencyBox.getInfo().identifier);
        }
    }
}
