/*
 * Tracks pooled connections. pruneLeaks drops cleared call references from one connection and
 * reports how many remain, and findConnection scans the shared connection queue for one that fits
 * an address and route list.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Pool of open connections that later calls may reuse. */
public final class ConnectionPool {

    public Object cleanupTask;
    /**
     * Must hold a ConcurrentLinkedQueue of PooledConnection, since findConnection casts it that
     * way.
     */
    public Object connections;
    public Object executor;

    public long idleAtNanos;

    /**
     * Removes the leaked call references of a connection and returns how many references are
     * still held, or 0 once none are left.
     */
    public final int pruneLeaks(PooledConnection connection, long now) {
        byte[] emptyBytes = HttpUtil.EMPTY_BYTES;
        ArrayList references = connection.callReferences;
        int i = 0;
        while (i < references.size()) {
            Reference reference = (Reference) references.get(i);

            // A reference whose referent is still reachable is live and kept; only cleared
            // references count as leaks.
            if (reference.get() != null) {
                i++;
                continue;
            }

            CallReference callReference = (CallReference) reference;

            String message =
                    "A connection to "
                            + connection.route.address.url
                            + " was leaked. Did you forget to close a response body?";
            PlatformLogger logger = PlatformLogger.INSTANCE;
            PlatformLogger.INSTANCE.logLeak(message, callReference.callStackTrace);

            // Removing at i without advancing means the element that shifts into slot i is checked
            // next, and the connection is barred from new exchanges; for example, [live, cleared,
            // live] ends with 2 returned.
            references.remove(i);
            connection.noNewExchanges = true;

            if (references.isEmpty()) {
                // With now at 10,000 and idleAtNanos at 3,000, idleSinceNanos becomes 7,000.
                connection.idleSinceNanos = now - this.idleAtNanos;
                return 0;
            }
        }
        return references.size();
    }

    public final boolean findConnection(
            Address address,
            ConnectionUser streamAllocation,
            ArrayList routes,
            boolean requireMultiplexed) {
        Iterator it = ((ConcurrentLinkedQueue) this.connections).iterator();

        while (it.hasNext()) {
            PooledConnection connection = (PooledConnection) it.next();

            // Each connection is tested and acquired while its lock is held, so isEligible and
            // acquireConnection see the same state; the first match ends the scan.
            synchronized (connection) {
                if (requireMultiplexed && connection.multiplexer == null) continue;

                if (connection.isEligible(address, routes)) {
                    streamAllocation.acquireConnection(connection);
                    return true;
                }
            }
        }

        return false;
    }
}
