// Stand-in for the coroutines flow collector that TypedFactory2.collectAll hands to a flow: it adds each value to the list.
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public class CollectorSource implements FlowCollector<Object> {
    private final List list;

    public CollectorSource(List list, List<CleanupAction> cleanups, Object owner) {
        this.list = list;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        list.add(value);
        return Unit.INSTANCE;
    }
}
