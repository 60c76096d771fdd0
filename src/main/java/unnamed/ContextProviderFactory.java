/*
 * Builds a new ContextSignalSource on each get() call, and the constructor that ran decides the
 * kind. Both paths read the context from the first provider and the settings from the holder. They
 * differ in how the optional value is cast and in whether a background executor is passed.
 */
package unnamed;

import android.content.Context;

public final class ContextProviderFactory implements AdSignalListener {
    /**
     * The first constructor sets this to 0 and the second sets it to 1; the two constructors
     * differ only in parameter order.
     */
    public final byte kind;
    public final Provider2 contextProvider;
    public final ProviderHolder settings;
    public final OptionalValue holder;

    public ContextProviderFactory(Provider2 provider2, ProviderHolder providerHolder, OptionalValue optionalValue) {
        this.kind = 0;
        this.contextProvider = provider2;
        this.settings = providerHolder;
        this.holder = optionalValue;
    }

    @Override
    public final Object get() {
        return switch (kind) {
            case 0 -> {
                Context context = (Context) this.contextProvider.get();
                SignalSettings signalSettings = settings.provide();
                AdConfig config = (AdConfig) holder.value;
                BackgroundExecutor executor = ExecutorPool.primary;
                // Checks that the shared primary executor is present before it is handed to the
                // source.
                Guard.checkNotNull(executor);
                yield new ContextSignalSource(context, signalSettings, config, executor);
            }
            default -> new ContextSignalSource((Context) contextProvider.get(), (RequestOptions) holder.value, settings.provide());
        };
    }

    public ContextProviderFactory(Provider2 provider2, OptionalValue optionalValue, ProviderHolder providerHolder) {
        this.kind = 1;
        this.contextProvider = provider2;
        this.holder = optionalValue;
        this.settings = providerHolder;
    }

}
