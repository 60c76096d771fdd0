/*
 * Abstract base that passes null and zero to FragmentBase; its DEFAULT_FLAGS constant is zero.
 */
package unnamed;

public abstract class BaseCodeFragment extends FragmentBase implements FragmentContract {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected BaseCodeFragment() {
        super(null, 0);
    }
}
