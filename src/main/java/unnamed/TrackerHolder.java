package unnamed;

/**
 * Hands a trail row to the work its buttons start: the row's menu and the edit task.
 */
public final class TrackerHolder {
    public final TrailSelectionHolder selection;

    public TrackerHolder(TrailSelectionHolder selection) {
        this.selection = selection;
    }
}
