/*
 * A Disposable child job handle that can be cancelled with a cause and reports its parent Job.
 */
package unnamed;

import kotlinx.coroutines.Job;

public interface ChildJob extends Disposable {
    boolean cancelWithCause(Throwable cause);

    Job getParent();
}
