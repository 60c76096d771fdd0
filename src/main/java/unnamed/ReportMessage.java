/*
 * Protobuf-style message for a report with scalar fields, a title, header and trailer messages, an
 * int list and a string tag list. Setters record presence in bitField0: 0x1 version, 0x2 title,
 * 0x4 header, 0x40 type. dynamicMethod serves the generic operations: the cached initialization
 * state, schema info, new instances and builders.
 */
package unnamed;

public final class ReportMessage extends ProtoMessage {
    private static final ReportMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int version;
    private RecordMessage header;
    private TrailerMessage trailer;
    private int count;
    private int type;
    /**
     * 2 is the starting value of the cached initialization state. Case 1 of dynamicMethod replaces
     * it with 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    private String title = "";
    private IntProtoList items = PackedIntList.EMPTY_LIST;
    private String description = "";
    private ProtoList tags = ObjectArrayList.EMPTY_LIST;

    static {
        DEFAULT_INSTANCE = new ReportMessage();
        ProtoMessage.registerDefaultInstance(ReportMessage.class, ReportMessage.DEFAULT_INSTANCE);
    }

    public static ReportMessageBuilder newBuilder() {
        return (ReportMessageBuilder)ReportMessage.DEFAULT_INSTANCE.createBuilder();
    }

    public final int getTagsCount() {
        return this.tags.size();
    }

    public final void setVersion(final int version) {
        this.bitField0 |= 0x1;
        this.version = version;
    }

    public final void setTitle(final String title) {
        // getClass throws NullPointerException for a null title, so a null title is never stored.
        title.getClass();
        this.bitField0 |= 0x2;
        this.title = title;
    }

    public final void setHeader(final RecordMessage header) {
        this.header = header;
        this.bitField0 |= 0x4;
    }

    public final void addTags(final String s) {
        s.getClass();
        ProtoList list = this.tags;
        // An immutable list is first copied into a mutable one with twice its size as capacity,
        // and the copy replaces tags; a list of 4 elements gives capacity 8.
        if (!((ImmutableFlag)list).isMutable) {
            list = list.copyWithCapacity(list.size() << 1);
            this.tags = list;
        }
        list.add(s);
    }

    public final void setType(final int type) {
        // Stores one less than the given value, so setType(3) keeps 2.
        this.type = type - 1;
        this.bitField0 |= 0x40;
    }

    @Override
    public final Object dynamicMethod(final int n, final ProtoMessage message) {
        switch (MethodKinds.ordinal(n)) {
            default: {
                return null;
            }
            case 0: {
                return this.memoizedIsInitialized;
            }
            case 1: {
                this.memoizedIsInitialized = message == null ? (byte)0 : (byte)1;
                return null;
            }
            case 2: {
                return new RawMessageInfo(ReportMessage.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", ReportEnums.TYPE_VERIFIER, ""});
            }
            case 3: {
                return new ReportMessage();
            }
            case 4: {
                return new ReportMessageBuilder(ReportMessage.DEFAULT_INSTANCE);
            }
        }
    }

    public final String getTitle() {
        return this.title;
    }
}
