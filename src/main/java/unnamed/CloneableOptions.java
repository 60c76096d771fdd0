/*
 * Holds two mutable flags that clone() copies field by field.
 */
package unnamed;

public final class CloneableOptions implements Cloneable {
    public boolean enabled;
    public boolean sticky;

    @Override
    public final CloneableOptions clone() {
        try {
            return (CloneableOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable, since the class implements Cloneable.
            throw new AssertionError();
        }
    }
}
