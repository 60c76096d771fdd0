package unnamed;

/**
 * A text in one language ("" for the default).
 */
public final class LocalizedText {
    public String language = "";
    public String text = "";
}
