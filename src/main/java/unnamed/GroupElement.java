package unnamed;

/**
 * An element of a group, as GroupElementListener hears of it.
 */
public interface GroupElement {
}
