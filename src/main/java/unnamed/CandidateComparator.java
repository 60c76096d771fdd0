/*
 * Sorts Integer positions into candidates by comparing the NameCandidate found at each position,
 * so positions can be ordered while the candidates list keeps its own order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Orders positions in a list of NameCandidate by the candidates there.
 */
public final class CandidateComparator implements Comparator {
    public final IndexSearchTask task;
    public final ArrayList candidates;

    public CandidateComparator(IndexSearchTask task, ArrayList candidates) {
        this.task = task;
        this.candidates = candidates;
    }

    @Override
    public final int compare(Object a, Object b) {
        return ((NameCandidate) candidates.get((Integer) a)).compareTo(candidates.get((Integer) b));
    }
}
