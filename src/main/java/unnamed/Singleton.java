package unnamed;

/**
 * Exposes a shared instance through INSTANCE; the class has no other members.
 */
public final class Singleton {

    public static final Singleton INSTANCE = new Singleton();
}
