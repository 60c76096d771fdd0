/*
 * Runs Task.delete for the UUID's string form inside one database transaction, then notifies the
 * manager's receivers that data changed.
 */
package unnamed;

import java.util.UUID;

public final class UuidDeleteTask extends Task {
    public final TaskManager manager;
    public final UUID id;

    public UuidDeleteTask(TaskManager manager, UUID id) {
        super();
        this.manager = manager;
        this.id = id;
    }

    @Override
    public final void execute() {
        TaskManager manager = this.manager;
        DatabaseConnection databaseConnection = manager.database;
        databaseConnection.beginTransaction();
        try {
            Task.delete(manager, id.toString());
            databaseConnection.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if delete throws; in that case notifyChange is skipped.
            databaseConnection.endTransaction();
        }
        Notifications.notifyChange(manager.config, manager.database, manager.receivers);
    }
}
