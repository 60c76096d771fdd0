// Stand-in for kotlinx.coroutines' ThreadContextKt fold lambdas (countAll / findOne / updateState), internal there: plain.
package unnamed;

import kotlin.jvm.functions.Function2;

public class Predicate implements Function2<Object, Object, Object> {
    public final byte kind;

    public Predicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object acc, Object element) {
        return acc;
    }
}
