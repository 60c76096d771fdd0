// Stand-in for datatransport's SynchronizationGuard.CriticalSection (not served): plain.
package unnamed;

public interface Task2 {
    Object run();
}
