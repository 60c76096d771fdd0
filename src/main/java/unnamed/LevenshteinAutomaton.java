package unnamed;

/**
 * Accepts the words within maxEdits insertions, deletions or substitutions of word. A state is a
 * row of the edit-distance table: the cost of turning each prefix of word into the text read.
 */
public final class LevenshteinAutomaton {
    public final int maxEdits;
    public final String word;

    public LevenshteinAutomaton(int maxEdits, String word) {
        this.maxEdits = maxEdits;
        this.word = word;
    }

    public final int[] start() {
        int[] state = new int[word.length() + 1];
        for (int i = 0; i < state.length; i++) {
            state[i] = i;
        }
        return state;
    }

    public final int[] step(int[] state, char c) {
        int[] next = new int[state.length];
        next[0] = state[0] + 1;
        for (int i = 1; i < state.length; i++) {
            int cost = word.charAt(i - 1) == c ? 0 : 1;
            next[i] = Math.min(Math.min(next[i - 1] + 1, state[i] + 1), state[i - 1] + cost);
        }
        return next;
    }

    /**
     * Whether the text read so far is within reach of the word.
     */
    public final boolean isMatch(int[] state) {
        return state[state.length - 1] <= maxEdits;
    }

    /**
     * Whether some continuation of the text read so far can still match.
     */
    public final boolean canMatch(int[] state) {
        for (int cost : state) {
            if (cost <= maxEdits) {
                return true;
            }
        }
        return false;
    }
}
