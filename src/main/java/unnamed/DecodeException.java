package unnamed;

/**
 * The photo cannot be decoded into a bitmap.
 */
public final class DecodeException extends Exception {
}
