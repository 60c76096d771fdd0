package unnamed;

/**
 * The photo has no GPS position in its EXIF data.
 */
public final class NoLocationException extends Exception {
}
