package unnamed;

public abstract class ParcelableDefaults {
    public static final IndexedSupplier defaultEmpty = new IndexedSupplier((byte) 29);
    public static final IndexedSupplier defaultFallback = new IndexedSupplier((byte) 29);
}
