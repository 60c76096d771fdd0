package unnamed;

import java.util.ArrayList;

/**
 * The map's features that match the query in the visible area, each with its position.
 */
public final class FeatureSection extends ResultSection {
    public ArrayList features;
    public ArrayList positions;
}
