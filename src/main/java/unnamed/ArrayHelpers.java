/*
 * Turns varargs into a fixed-size list backed by the array, or the shared EmptyList.INSTANCE when
 * none are given.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class ArrayHelpers extends CollectionHelpers {
    public static List listOf(Object... objects) {
        return objects.length > 0 ? Arrays.asList(objects) : EmptyList.INSTANCE;
    }
}
