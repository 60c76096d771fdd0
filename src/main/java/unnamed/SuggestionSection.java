package unnamed;

import java.util.ArrayList;

/**
 * The completions of the text being typed; a tap on one searches for it.
 */
public final class SuggestionSection extends ResultSection {
    public ArrayList items;
}
