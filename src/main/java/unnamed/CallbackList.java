/*
 * Combines edit commands into one: listeners are appended in order, undo runs them from last to
 * first, and redo runs them from first to last. Changes therefore unwind in the opposite order to
 * how they are reapplied.
 */
package unnamed;

import java.util.ArrayList;

public final class CallbackList implements EditCommand {
    public final ArrayList callbacks = new ArrayList();

    public final void addListener(EditCommand listener) {
        callbacks.add(listener);
    }

    public final void undo() {
        ArrayList list = callbacks;

        // Walking backward undoes the most recently added command first; on an empty list the loop
        // body never runs.
        for(int index = list.size() - 1; index >= 0; --index) {
            ((EditCommand)list.get(index)).undo();
        }

    }

    public final void redo() {
        ArrayList list = callbacks;
        int size = list.size();
        int index = 0;

        while(index < size) {
            Object item = list.get(index);
            index++;
            ((EditCommand)item).redo();
        }

    }
}
