package unnamed;

import java.util.List;

/**
 * Small list and string helpers.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /**
     * The element at the given place counted from the end: 1 is the last one.
     */
    public static <T> T elementFromEnd(List<T> list, int position) {
        return list.get(list.size() - position);
    }
}
