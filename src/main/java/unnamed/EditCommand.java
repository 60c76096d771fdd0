package unnamed;

/**
 * One change to the trail being edited. EditHistory runs redo when the command is pushed, and
 * undo and redo again as the user steps back and forth.
 */
public interface EditCommand {
    void undo();

    void redo();
}
