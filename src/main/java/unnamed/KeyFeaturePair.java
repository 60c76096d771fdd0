/*
 * Value object pairing a ClientKey with a DependencyKey so the pair can be compared or used as a
 * map key. Equality and hashing both use the two fields, and toString lists them by name.
 */
package unnamed;

import java.util.Arrays;

public final class KeyFeaturePair {
    public final ClientKey key;

    public final DependencyKey feature;

    public KeyFeaturePair(ClientKey key, DependencyKey feature) {
        this.key = key;
        this.feature = feature;
    }

    public final boolean equals(Object other) {
        boolean equal = true;
        if (other == null || !(other instanceof KeyFeaturePair)) {
            equal = false;
        } else {
            KeyFeaturePair pair = (KeyFeaturePair)other;
            if (!ViewUtils.objectsEqual(this.key, pair.key) || !ViewUtils.objectsEqual(this.feature, pair.feature)) {
                equal = false;
            }
        }

        return equal;
    }

    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal pairs give equal hash codes;
        // null fields are accepted by Arrays.hashCode.
        return Arrays.hashCode(new Object[]{this.key, this.feature});
    }

    public final String toString() {
        FeatureDecodeContext helper = new FeatureDecodeContext(this);
        helper.add("key", this.key);
        helper.add("feature", this.feature);
        return helper.toString();
    }
}
