/*
 * Key built from a three-part holder: a name, a provider and a tag. Equality and hashing use only
 * name and provider, so two keys that differ only in tag are equal.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;

public final class LocationKey {
    public final String name;
    public final ProviderType provider;
    public final String tag;

    public LocationKey(SharedIdentityHolder sharedIdentityHolder) {
        this.name = (String) sharedIdentityHolder.first;
        this.provider = (ProviderType) sharedIdentityHolder.second;
        this.tag = (String) sharedIdentityHolder.third;
    }

    /**
     * Locale.ENGLISH keeps the lowercasing independent of the device language, and a null provider
     * gives "unknown".
     */
    public final String getProviderName() {
        ProviderType providerType = this.provider;
        return providerType == null ? "unknown" : providerType.name().toLowerCase(Locale.ENGLISH);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LocationKey)) {
            return false;
        }
        LocationKey locationKey = (LocationKey) obj;
        ProviderType providerType = this.provider;
        return this.name.equals(locationKey.name) && Objects.equals(providerType, locationKey.provider);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.name, this.provider);
    }
}
