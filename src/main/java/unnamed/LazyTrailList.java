/*
 * Supplies a list on demand: each getValue loads the list from the source afresh and returns the
 * owner's checker result for the address key and that list.
 */
package unnamed;

import java.util.List;

public final class LazyTrailList extends LambdaBase implements ValueProvider2 {
    public final Address address;
    public final ListOwner owner;
    public final ListSource source;

    public LazyTrailList(ListOwner owner, ListSource source, Address address) {
        super(0);
        this.owner = owner;
        this.source = source;
        this.address = address;
    }

    @Override
    public final Object getValue() {
        ListOwner owner = this.owner;
        PermissionChecker checker = owner.checker;
        // Throws NullPointerException if the owner has no checker, before the source is loaded.
        checker.getClass();
        Address address = this.address;
        ListSource source = this.source;
        List list = source.load();
        return checker.check(address.info.key, list);
    }
}
