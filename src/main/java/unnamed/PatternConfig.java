/*
 * Compiles a regular expression read from a configuration flag at construction. An invalid
 * expression leaves pattern null, so users must check for null.
 */
package unnamed;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class PatternConfig {
    public final Pattern pattern;

    public PatternConfig() {
        Pattern p;
        try {
            p = Pattern.compile((String) ConfigHolder2.instance.flags.get(FlagKeys.PATTERN));
        } catch (PatternSyntaxException e) {
            p = null;
        }

        pattern = p;
    }
}
