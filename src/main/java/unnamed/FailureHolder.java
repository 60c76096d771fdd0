/*
 * Wraps a throwable as the failure outcome of a future, and offers one shared instance for a
 * generic failure while finishing.
 */
package unnamed;

public final class FailureHolder {
    public static final FailureHolder FAILURE = new FailureHolder(
            new TaggedThrowable("Failure occurred while trying to finish a future.", (byte) 2));
    public final Throwable cause;

    public FailureHolder(Throwable cause) {
        // Calling getClass makes a null cause fail at once with NullPointerException.
        cause.getClass();
        this.cause = cause;
    }
}
