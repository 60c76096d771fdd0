package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of the word graph of the type names: a trie whose equal branches are shared (a minimal
 * DAWG), built from words added in sorted order. terminal marks the end of a word; lastChildChar
 * is the edge added last.
 */
public final class TrieNode {
    public final HashMap children = new HashMap();
    public Character lastChildChar;
    public boolean terminal;

    /**
     * Minimizes the branch under node's last child: equal nodes already registered replace those
     * of the branch, the others are registered (register maps a node to itself).
     */
    public static void replaceOrRegister(TrieNode node, HashMap register) {
        TrieNode child = (TrieNode) node.children.get(node.lastChildChar);
        if (!child.children.isEmpty()) {
            replaceOrRegister(child, register);
        }
        TrieNode equal = (TrieNode) register.get(child);
        if (equal != null) {
            node.children.put(node.lastChildChar, equal);
        } else {
            register.put(child, child);
        }
    }

    /**
     * Adds to matches, in alphabetical order, up to limit words below this node (prefix is the
     * text up to here) that automaton accepts; words shorter than minLength (-1: any) are left
     * out.
     */
    public final void collectSimilar(List matches, StringBuilder prefix, LevenshteinAutomaton automaton, int minLength, int limit) {
        collectSimilar(matches, prefix, automaton, automaton.start(), minLength, limit);
    }

    private void collectSimilar(List matches, StringBuilder prefix, LevenshteinAutomaton automaton, int[] state, int minLength, int limit) {
        if (terminal && automaton.isMatch(state) && prefix.length() >= minLength && matches.size() < limit) {
            matches.add(prefix.toString());
        }
        for (Character c : sortedEdges()) {
            if (matches.size() >= limit) {
                return;
            }
            int[] next = automaton.step(state, c);
            if (automaton.canMatch(next)) {
                prefix.append(c.charValue());
                ((TrieNode) children.get(c)).collectSimilar(matches, prefix, automaton, next, minLength, limit);
                prefix.setLength(prefix.length() - 1);
            }
        }
    }

    /**
     * Adds to matches, in alphabetical order, up to limit words below this node; prefix is the
     * text up to here.
     */
    public final void collectWords(List matches, StringBuilder prefix, int limit) {
        if (terminal && matches.size() < limit) {
            matches.add(prefix.toString());
        }
        for (Character c : sortedEdges()) {
            if (matches.size() >= limit) {
                return;
            }
            prefix.append(c.charValue());
            ((TrieNode) children.get(c)).collectWords(matches, prefix, limit);
            prefix.setLength(prefix.length() - 1);
        }
    }

    private List<Character> sortedEdges() {
        ArrayList<Character> edges = new ArrayList<>(children.keySet());
        Collections.sort(edges);
        return edges;
    }

    /**
     * Nodes are equal when both end a word or neither does and their edges lead to the same
     * nodes, so that the register finds an equal branch.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof TrieNode)) {
            return false;
        }
        TrieNode node = (TrieNode) other;
        if (terminal != node.terminal || children.size() != node.children.size()) {
            return false;
        }
        for (Object o : children.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (node.children.get(entry.getKey()) != entry.getValue()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = terminal ? 1 : 0;
        for (Object o : children.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            hash += entry.getKey().hashCode() ^ System.identityHashCode(entry.getValue());
        }
        return hash;
    }
}
