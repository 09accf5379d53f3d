/*
 * Immutable pairing of an ApiKey with one feature, usable as a hash key. Two instances are equal
 * only when both the key and the feature match under ObjectUtils.equal, and hashCode is built from
 * the same two fields so it stays consistent with equals.
 */
package common.lifecycle;

final class FeatureKey {
    private final com.google.android.gms.common.mXsUx feature;
    private final ApiKey key;

    FeatureKey(ApiKey apiKey, com.google.android.gms.common.mXsUx feature) {
        this.key = apiKey;
        this.feature = feature;
    }

    final ApiKey getKey() {
        return this.key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FeatureKey) {
            FeatureKey featureKey = (FeatureKey) obj;
            return ObjectUtils.equal(this.key, featureKey.key) && ObjectUtils.equal(this.feature, featureKey.feature);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ObjectUtils.hash(this.key, this.feature);
    }

    final com.google.android.gms.common.mXsUx getFeature() {
        return this.feature;
    }

    @Override
    public final String toString() {
        return ObjectUtils.toStringHelper(this).add("key", this.key).add("feature", this.feature).toString();
    }
}
