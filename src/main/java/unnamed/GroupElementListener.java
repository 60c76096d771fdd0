package unnamed;

/**
 * Hears of each element of a group; ConfirmationDialog's two listeners (left from another version
 * of the app, nothing shows that dialog) implement it.
 */
public interface GroupElementListener {
    void onGroupElement(GroupElement groupElement);
}
