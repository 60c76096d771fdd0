// Stand-in for recyclerview's StaggeredGridLayoutManager gap check (package-private checkForGaps) as DispatchRunnable calls it.
package unnamed;

public interface GapChecker {
    void H0();
}
