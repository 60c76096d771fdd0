/*
 * Holds two shared DialogTask splitters, one for ':' and one for '*', plus per-instance parse
 * state: a byte state that starts at 0, a counter and a token list.
 */
package unnamed;

import java.util.ArrayList;

public final class LineParser
{
    public static final DialogTask colonSplitter = DialogTask.splitOn(new SingleCharMatcher(':'));
    public static final DialogTask starSplitter = DialogTask.splitOn(new SingleCharMatcher('*'));
    public byte state;
    public int count;
    public final ArrayList tokens;

    public LineParser()
    {
        tokens = new ArrayList();
        state = 0;
    }
}
