package unnamed;

/**
 * Holds one ElevationRepository, created with the holder and never replaced.
 */
public final class ElevationRepositoryHolder {
    public final ElevationRepository repository = new ElevationRepository();
}
