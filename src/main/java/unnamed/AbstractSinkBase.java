/*
 * Abstract base for sink contracts that passes null to the BinderStub constructor and keeps
 * defaultFlags at 0.
 */
package unnamed;

public abstract class AbstractSinkBase
        extends BinderStub
        implements SinkContract {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
    }

    protected AbstractSinkBase() {
        super(null);
    }
}
