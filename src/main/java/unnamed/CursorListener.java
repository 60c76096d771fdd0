package unnamed;

/**
 * Follows the cursor on a chart: the chart's observer hands it the x under the touch, or null
 * once the touch ends, and keeps the value last handed in lastX. type 0 serves an elevation
 * profile dialog, any other type the values panel (RecordedValuesController).
 */
public final class CursorListener {
    public final Object owner;
    public final byte type;
    public Double lastX;

    public CursorListener(Object owner, byte type) {
        this.owner = owner;
        this.type = type;
    }
}
