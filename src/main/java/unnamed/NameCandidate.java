package unnamed;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A name offered for a typed query. value is the part shown (the whole name, or one language of a
 * two-language label); score counts the typed words that stand as whole words in it.
 */
public final class NameCandidate implements Comparable {
    public final String name;
    public final String value;
    public final int score;

    public NameCandidate(String name, String value, ArrayList words) {
        this.name = name;
        this.value = value;
        String text = " " + value.toLowerCase(Locale.ROOT) + " ";
        int matched = 0;
        for (Object word : words) {
            if (word != null && !((String) word).isEmpty() && text.contains(" " + word + " ")) {
                matched++;
            }
        }
        this.score = matched;
    }

    /**
     * Better candidates first: a higher score, then a shorter value, then alphabetical order.
     */
    @Override
    public final int compareTo(Object other) {
        NameCandidate candidate = (NameCandidate) other;
        if (score != candidate.score) {
            return candidate.score - score;
        }
        if (value.length() != candidate.value.length()) {
            return value.length() - candidate.value.length();
        }
        return value.compareTo(candidate.value);
    }
}
