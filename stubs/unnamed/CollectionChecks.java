// Stand-in for Guava's CollectPreconditions (Guava is not served), as SharedUtils' map printer calls it.
package unnamed;

public final class CollectionChecks {
    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }
}
