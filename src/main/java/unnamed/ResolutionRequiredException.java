/*
 * Wraps a connection result; the constructor passes bt4.a a message and whether the result's i is
 * nonzero and its j non-null.
 */
package unnamed;

public final class ResolutionRequiredException extends Exception {
    public final lk connectionResult;

    public ResolutionRequiredException(lk connectionResult) {
        bt4.a("ResolvableConnectionException can only be created with a connection result containing a resolution.", (connectionResult.i == 0 || connectionResult.j == null) ? false : true);
        this.connectionResult = connectionResult;
    }
}
