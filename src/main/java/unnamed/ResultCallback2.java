/*
 * Callback pair through which an operation reports either a failure or a result.
 */
package unnamed;

public interface ResultCallback2 {
    void onError(Throwable error);

    void onResult(Object result);
}
