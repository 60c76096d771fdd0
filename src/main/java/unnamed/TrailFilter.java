package unnamed;

/**
 * A region of the trail list's region filter: its name (indented by level), its bounds and its
 * area masks on the half-minute and 3-second grids (null when empty).
 */
public final class TrailFilter {
    public String name;
    public double south;
    public double west;
    public double north;
    public double east;
    public byte[] halfMinuteMask;
    public byte[] threeSecondMask;

    @Override
    public final String toString() {
        return this.name;
    }
}
