package unnamed;

/**
 * Holds one elevation cache (ElevationCalculator kind 3, as ElevationLoader keeps one), created
 * with the holder and never replaced.
 */
public final class ElevationRepositoryHolder {
    public final ElevationCalculator repository = new ElevationCalculator((byte) 3, false);
}
