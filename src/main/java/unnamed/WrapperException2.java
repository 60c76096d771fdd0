/*
 * A checked exception that is either empty or wraps a given cause.
 */
package unnamed;

public final class WrapperException2 extends Exception {
    public WrapperException2() {}

    public WrapperException2(Throwable th) {
        super(th);
    }
}
