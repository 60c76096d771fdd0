/*
 * Message holding a repeated list of Item, with its schema built from field names and a default
 * instance registered at class load. addItem appends in place, first swapping a frozen list for a
 * mutable copy.
 */
package unnamed;

public final class ItemList extends GeneratedMessage {
    private static final ItemList DEFAULT_INSTANCE;

    static {
        ItemList instance = new ItemList();
        DEFAULT_INSTANCE = instance;
        registerDefaultInstance(ItemList.class, DEFAULT_INSTANCE);
    }

    // field name is read reflectively by the message schema
    private ProtoList zza = ObjectArrayList.EMPTY_LIST;

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public final void addItem(Item item) {
        ProtoList list = zza;
        if (!((ImmutableFlag) list).isMutable) {
            int size = list.size();
            // Doubling the size gives room to grow; an empty frozen list gets a copy with capacity
            // 0.
            zza = list.mutableCopyWithCapacity(size << 1);
        }
        @SuppressWarnings("unchecked")
        ProtoList<Item> items = zza;
        items.add(item);
    }

    @Override
    public final Object dispatch(int method, GeneratedMessage message) {
            int result = MethodKinds.ordinal(method);
            switch (result) {
                default:
                    return null;
                case 2:
                    String str = "";
                    // The schema lists Item.class, giving the repeated field its element type.
                    return new RawMessageInfo(DEFAULT_INSTANCE, str, new Object[]{str, Item.class});
                case 3:
                    return new ItemList();
                case 4:
                    return new ProtoBuilder(DEFAULT_INSTANCE);
            }
    }
}
