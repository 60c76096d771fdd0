package unnamed;

import org.maplibre.android.geometry.LatLngBounds;

import java.util.Objects;

/**
 * The filters of one trail list search: text, category, "shown" only, map area, region and length
 * range (in metres; null is no limit). Two queries with the same filters are equal.
 */
public final class TrailQuery {
    public String name;
    public StringPair2 tagFilter;
    public boolean visibleOnly;
    public LatLngBounds bounds;
    public TrailFilter filter;
    public Float minDistance;
    public Float maxDistance;

    public final boolean hasText() {
        return this.name != null && !this.name.trim().isEmpty();
    }

    /**
     * True when any filter narrows the list; the list then offers to clear them.
     */
    public final boolean hasFilter() {
        return hasText() || this.tagFilter != null || this.visibleOnly || this.bounds != null || this.filter != null
                || this.minDistance != null || this.maxDistance != null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TrailQuery)) {
            return false;
        }
        TrailQuery other = (TrailQuery) obj;
        return Objects.equals(this.name, other.name) && Objects.equals(this.tagFilter, other.tagFilter)
                && this.visibleOnly == other.visibleOnly && Objects.equals(this.bounds, other.bounds)
                && this.filter == other.filter && Objects.equals(this.minDistance, other.minDistance)
                && Objects.equals(this.maxDistance, other.maxDistance);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.name, this.tagFilter, this.visibleOnly, this.bounds, this.minDistance, this.maxDistance);
    }
}
