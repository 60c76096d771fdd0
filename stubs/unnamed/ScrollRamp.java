// Stand-in for androidx's AutoScrollHelper.ClampedScroller (private): the ramp-up and ramp-down of an auto-scroll.
package unnamed;

public class ScrollRamp {
    public long startTime;
    public long stopTime;
    public long deltaTime;
    public float stopValue;
    public int rampDownDuration;
    public float velocity;

    public float valueAt(long time) {
        return time < startTime ? 0f : Math.min(1f, (time - startTime) / 500f);
    }
}
