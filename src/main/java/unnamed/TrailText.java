package unnamed;

/**
 * The texts of a trail in the bundled trail list: default name, names and descriptions per
 * language, links and category ids.
 */
public final class TrailText {
    public String defaultName = "";
    public LocalizedText[] names = new LocalizedText[0];
    public LocalizedText[] descriptions = new LocalizedText[0];
    public TrailLink[] links = new TrailLink[0];
    public String[] categoryIds = new String[0];
}
