// Stand-in for androidx.collection's MutableIntList (collection 1.4; the served 1.1 has none): plain, it keeps the ints.
package unnamed;

import java.util.ArrayList;

public class IntList extends ArrayList<Integer> {
    public void add(int value) {
        super.add(value);
    }
}
