package unnamed;

/**
 * A message to, from or inside the recorder thread (TrackRecorder) and its worker (TrackWorker).
 * kind: 1 stop, 2 point, 3 forget the last point received, 4 hand the batch to the worker, 5 a batch
 * for the worker, 6 line break, 7 clear the log, 8 save the log as a trail, 9 the trail is saved,
 * 10 new settings, 11 waypoint.
 */
public class RecorderMessage {
    public final int kind;

    public RecorderMessage(int kind) {
        this.kind = kind;
    }
}
