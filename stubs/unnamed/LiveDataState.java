// Stand-in for lifecycle's LiveData as DispatchRunnable's copy of its post-value runnable reads it (the fields are package-private).
package unnamed;

public abstract class LiveDataState {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;

    public abstract void e(Object value);
}
