package unnamed;

/**
 * The coordinate searched for, as typed.
 */
public final class CoordinateItem {
    public String text;
}
