package unnamed;

import java.util.ArrayList;

/**
 * The undo history of the trail editor: commands holds what was done, oldest first, and buffer
 * what was undone, most recent last. Listeners are told after every change.
 */
public final class EditHistory {
    public Object listeners;
    public ArrayList commands;
    public ArrayList buffer;

    /**
     * Runs the command and records it. A new command drops everything that was undone.
     */
    public final void push(EditCommand command) {
        command.redo();
        commands.add(command);
        buffer.clear();
        notifyListeners();
    }

    public final boolean canUndo() {
        return !commands.isEmpty();
    }

    public final boolean canRedo() {
        return !buffer.isEmpty();
    }

    public final void undo() {
        if (commands.isEmpty()) return;
        EditCommand command = (EditCommand) commands.remove(commands.size() - 1);
        command.undo();
        buffer.add(command);
        notifyListeners();
    }

    public final void redo() {
        if (buffer.isEmpty()) return;
        EditCommand command = (EditCommand) buffer.remove(buffer.size() - 1);
        command.redo();
        commands.add(command);
        notifyListeners();
    }

    public final void clear() {
        commands.clear();
        buffer.clear();
        notifyListeners();
    }

    private void notifyListeners() {
        ListenerRegistry registry = (ListenerRegistry) listeners;
        ArrayList copy;
        synchronized (registry) {
            copy = new ArrayList<>(registry.listeners);
        }
        for (Object listener : copy) {
            ((Runnable) listener).run();
        }
    }
}
