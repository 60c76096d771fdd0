/*
 * Passes modifiers, type and name unchanged to the KeyTemplate2 constructor.
 */
package unnamed;

public final class NamedClassRef extends KeyTemplate2 {
    public NamedClassRef(int modifiers, Class<?> type, String name) {
        super(modifiers, type, name);
    }
}
