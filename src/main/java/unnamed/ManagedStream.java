package unnamed;

import java.io.Closeable;

public abstract class ManagedStream extends DispatcherBase
    implements Closeable, AutoCloseable {
    static {
        DispatcherBase.KEY.getClass();
    }
}
