/*
 * Protocol-buffer-style message with an optional header and a growable list of requests. A default
 * instance registered with the base class is the template for builders, and the runtime gets field
 * metadata, new instances and builders through dynamicMethod.
 */
package unnamed;

import java.util.Objects;

public final class ItemListMessage
    extends GeneratedMessage
{
    private static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();
    private int bitField0;
    private HeaderInfo header;
    private ProtoList itemsList;

    static {
        GeneratedMessage.registerDefaultInstance(ItemListMessage.class, DEFAULT_INSTANCE);
    }

    public
    ItemListMessage()
    {
      this.itemsList = ObjectArrayList.EMPTY_LIST;
    }

    public static ElevationTask newBuilder()
    {
        return (ElevationTask) DEFAULT_INSTANCE.createBuilder();
    }

    public final void addItem(ProtoRequest item)
    {
        ProtoList list = this.itemsList;
        // an unmodifiable list is replaced by a mutable copy before adding
        if (!((ImmutableFlag) list).isMutable) {
            // The mutable copy gets room for twice the current size, so three items give capacity
            // six. From then on the field holds the copy.
            list = list.mutableCopyWithCapacity(list.size() << 1);
            this.itemsList = list;
        }
        list.add(item);
    }

    public final void setHeader(HeaderInfo header)
    {
        Objects.requireNonNull(header);
        this.header = header;
        // Bit 1 of bitField0 records that a header has been set.
        bitField0 |= 1;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage argument)
    {
        // Ordinal 2 returns message info built from the field table, 3 a new empty message and 4 a
        // builder over the default instance. Any other ordinal returns null.
        int ordinal = MethodKinds.ordinal(method);
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    return null;
                }
                return new ElevationTask(DEFAULT_INSTANCE);
            }
            return new ItemListMessage();
        }
        Object[] fieldInfo = new Object[] {
                "", "",
                ProtoRequest.class, "", };
        ItemListMessage defaultInstance = DEFAULT_INSTANCE;
        return new RawMessageInfo(defaultInstance, "", fieldInfo);
    }

}
