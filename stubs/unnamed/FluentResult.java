// Stand-in for the Google Mobile Ads fluent future (Guava's FluentFuture; not served): plain.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class FluentResult implements ListenableFuture {
    public static Object from(Object future) { return future; }
}
