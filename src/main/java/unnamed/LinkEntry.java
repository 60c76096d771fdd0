package unnamed;

/**
 * A link of a trail's information: the text shown and the address it opens.
 */
public final class LinkEntry {
    public final String text;
    public final String href;

    public LinkEntry(String text, String href) {
        this.text = text;
        this.href = href;
    }
}
