package unnamed;

/**
 * Running state of AngleRange while it unwraps a sequence of longitudes: the last angle seen (NaN
 * before the first) and the offsets, in multiples of 360, added to the angles.
 */
public final class ProjectionState {
    public double lastAngle = Double.NaN;
    public double offset;
    public double baseOffset;
}
