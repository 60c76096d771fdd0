package unnamed;

/**
 * Hears where the chart is touched. The chart's delegate (ByteEncoder.updateValue) passes a changed
 * position to the owner by type: 0 the elevation profile dialog's loader, others the recorded
 * values controller's loader. lastX is the position passed last, null when no finger is down.
 */
public final class ChartListener {
    public final byte type;
    public final Object owner;
    public Double lastX;

    public ChartListener(Object owner, byte type) {
        this.type = type;
        this.owner = owner;
    }
}
