package unnamed;

/**
 * One item of the info panel: its text, and the view that shows it while it is on the panel.
 */
public final class ActivityNavigator {
    public Object text;
    public Object view;
    /** The key the item was shown under (SharedIdentityHolder.show), or null. */
    public Object key;

    public ActivityNavigator(CharSequence text) {
        this.text = text;
    }

    // Kind 6: a way of the way graph (branch) with the two points snapped onto it (segments), as
    // SnappedPathTouchListener.findBranchBetween finds them.
    public Object branch;
    public Object segments;

    public ActivityNavigator(byte kind) {
    }
}
