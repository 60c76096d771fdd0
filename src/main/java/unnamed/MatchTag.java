package unnamed;

/**
 * Another form of a name: flag 1 puts prefix before it, flag 2 suffix after it.
 */
public final class MatchTag {
    public int flags;
    public String prefix = "";
    public String suffix = "";
}
