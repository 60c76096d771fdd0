/*
 * Exception carrying a message and cause, both passed to BaseException.
 */
package unnamed;

public final class WrapperException extends BaseException {
    public WrapperException(String str, Throwable th) {
        super(str, th);
    }
}
