package unnamed;

/**
 * A decoded name-tree value: TrackInfoMessage2 features, or MatchTag tags (see RuleMatch).
 */
public final class MatchGroup {
    public Object[] items;
    public boolean async;
}
