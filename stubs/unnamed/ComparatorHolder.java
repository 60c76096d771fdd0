// Stand-in for a Google Mobile Ads request internal (not served) that TypedFactory2.buildAdRequest reads or builds: plain.
package unnamed;

import java.util.Comparator;

public final class ComparatorHolder implements Comparator<String> {
    public static final ComparatorHolder INSTANCE = new ComparatorHolder();

    @Override
    public int compare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }
}
