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
}
