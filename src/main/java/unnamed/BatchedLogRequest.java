/*
 * Holds a list of log requests as a LogRequestBatch; equality, hash code and text form all come
 * from that list alone.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequest extends LogRequestBatch {
    public final ArrayList logRequests;

    public BatchedLogRequest(ArrayList logRequests) {
        this.logRequests = logRequests;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof LogRequestBatch) {
            ArrayList arrayList = ((BatchedLogRequest) (LogRequestBatch) o).logRequests;

            return this.logRequests.equals(arrayList);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // XOR with the constant 1000003 mixes the list hash, so two batches with equal lists get
        // equal hashes, matching equals.
        return 1000003 ^ this.logRequests.hashCode();
    }

    @Override
    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
