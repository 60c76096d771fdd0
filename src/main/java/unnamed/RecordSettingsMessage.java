package unnamed;

/**
 * The recording settings for a running recorder (kind 10): seconds between fixes and between
 * saves, the distances in metres that a point must move and may jump within a segment, and the
 * longest gap in minutes within a segment.
 */
public final class RecordSettingsMessage extends RecorderMessage {
    public int recordFrequency;
    public int recordSaveFrequency;
    public double maxPointDistance;
    public double minPointDistance;
    public int maxPointTimeInterval;

    public RecordSettingsMessage(int kind) {
        super(kind);
    }
}
