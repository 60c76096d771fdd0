// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public interface ListenableResult extends ze0 {
    default void addListener(Object a0, Object a1) {
    }
    default void addListener(java.lang.Runnable a0, java.util.concurrent.Executor a1) {
    }
    default boolean cancel(boolean a0) {
        return false;
    }
    default java.lang.Object get() throws java.lang.InterruptedException, java.util.concurrent.ExecutionException {
        return null;
    }
    default java.lang.Object get(long a0, java.util.concurrent.TimeUnit a1) {
        return null;
    }
    default boolean isCancelled() {
        return false;
    }
    default boolean isDone() {
        return false;
    }
}
