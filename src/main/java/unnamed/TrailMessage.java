package unnamed;

import mitador.hikingtrailhk.model.Trail;

/**
 * Kind 8 asks the worker to save the log as this new trail (simplified when asked); kind 9 tells
 * the recorder that the trail is saved.
 */
public final class TrailMessage extends RecorderMessage {
    public Trail trail;
    public boolean simplify;

    public TrailMessage(int kind) {
        super(kind);
    }
}
