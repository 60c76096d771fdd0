/*
 * Throwable that carries a byte kind; fillInStackTrace returns the instance itself for every kind
 * value, so no trace is recorded.
 */
package unnamed;

/** @noinspection ExceptionClassNameDoesntEndWithException */
public final class KindedThrowable extends Throwable {
    public final byte kind;

    public KindedThrowable(String message, byte kind) {
        super(message);
        this.kind = kind;
    }

    // Skips capturing the stack trace.
    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        switch (this.kind) {
            default:
                return this;
        }
    }
}
