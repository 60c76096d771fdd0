package unnamed;

/**
 * The static string helper that the data binding mapper's messages are built with.
 */
public final class GeodesyMath {
    private GeodesyMath() {
    }

    /** The message followed by the value, as string concatenation writes it. */
    public static String concat(String message, Object value) {
        return message + value;
    }
}
