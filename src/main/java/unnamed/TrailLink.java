package unnamed;

/**
 * A link of a trail's information: the language it is for ("" for all), its text and address.
 */
public final class TrailLink {
    public String language = "";
    public String text = "";
    public String href = "";
}
