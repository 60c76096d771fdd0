/*
 * Marks a Future type without adding methods of its own.
 */
package unnamed;

import java.util.concurrent.Future;

public interface ObservableFuture extends Future {
}
