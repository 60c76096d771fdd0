/*
 * Reports supported sets of int arrays as whatever Objects2.newSet returns.
 */
package unnamed;

import java.util.Set;

public abstract class CodecSets {
    public static Set<int[]> getSupportedSets() {
        return Objects2.newSet();
    }

}
