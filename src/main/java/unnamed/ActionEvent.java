package unnamed;

/**
 * A lifecycle listener: when the app comes to the foreground, ApiHelper (type 9) runs the resume
 * work of its target by kind. Kind 0 carries a callback that waits for the map activity.
 */
public final class ActionEvent {
    public final Object target;
    public final int kind;
    public ActivityCallback callback;

    public ActionEvent() {
        this(null, (byte) 0);
    }

    public ActionEvent(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }
}
