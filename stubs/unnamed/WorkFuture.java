// Stand-in for work's SettableFuture under the obfuscated names (j = set, k = setException) that DispatchRunnable's worker copies use: it keeps the outcome.
package unnamed;

public class WorkFuture {
    public Object result;
    public Throwable error;

    public void j(Object value) {
        result = value;
    }

    public void k(Throwable failure) {
        error = failure;
    }
}
