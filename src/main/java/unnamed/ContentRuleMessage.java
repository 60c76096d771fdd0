/*
 * Protobuf-lite message with three parts: a one-of value held as either a FirstMessage (case 1) or
 * a SecondMessage (case 2) in one Object field, an enum type kept as its raw number with a
 * presence bit, and a repeated items list. Parsing and builders work from the shared
 * DEFAULT_INSTANCE through the ProtoLiteMessage helpers, and dynamicMethod supplies the schema,
 * new instances and builders on request.
 */
package unnamed;

import java.util.List;

public final class ContentRuleMessage extends ProtoLiteMessage {
    /**
     * Shared prototype for parsing and newBuilder, registered with ProtoLiteMessage when the class
     * loads.
     */
    private static final ContentRuleMessage DEFAULT_INSTANCE;
    /**
     * Bit 0 records that setType was called.
     */
    private int bitField;
    /**
     * Holds the message for the case in valueCase_; 0 means neither is set.
     */
    private Object value_;
    /**
     * Raw enum number, so values with no matching ContentType constant survive parsing.
     */
    private int type_;
    private int valueCase_ = 0;
    /**
     * Starts as the shared immutable empty list and is replaced by a mutable copy on the first
     * add.
     */
    private ItemList items_ = ProtobufLists.emptyList;

    static {
        ContentRuleMessage contentRuleMessage = new ContentRuleMessage();
        DEFAULT_INSTANCE = contentRuleMessage;
        ProtoLiteMessage.registerDefaultInstance(ContentRuleMessage.class, contentRuleMessage);
    }

    public static ContentRuleMessage parseFrom(ProtoInput protoInput) {
        ContentRuleMessage contentRuleMessage = DEFAULT_INSTANCE;
        ProtoExtensionRegistry protoExtensionRegistry = ProtoExtensionRegistry.instance;
        int i = RegistryHolder.version;
        // Parses with the empty extension registry, then checkInitialized runs on the result
        // before it is returned.
        ContentRuleMessage contentRuleMessage2 = (ContentRuleMessage) ProtoLiteMessage.parsePartialFrom(contentRuleMessage, protoInput, ProtoExtensionRegistry.emptyRegistry);
        ProtoLiteMessage.checkInitialized(contentRuleMessage2);
        return contentRuleMessage2;
    }

    public static ContentRuleMessage parseFrom(byte[] bArr, ProtoExtensionRegistry protoExtensionRegistry) throws ProtoParseException {
        ContentRuleMessage contentRuleMessage = DEFAULT_INSTANCE;
        // Parses the whole array with the caller's registry; a parse failure surfaces as
        // ProtoParseException.
        ContentRuleMessage contentRuleMessage2 = (ContentRuleMessage) ProtoLiteMessage.parsePartialFromBytes(contentRuleMessage, bArr, bArr.length, protoExtensionRegistry);
        ProtoLiteMessage.checkInitialized(contentRuleMessage2);
        return contentRuleMessage2;
    }

    public static ContentRuleBuilder newBuilder() {
        return (ContentRuleBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ContentRuleMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final FirstMessage getFirstMessage() {
        FirstMessage firstMessage;
        // When another case is set, or none, the default FirstMessage is returned, so callers
        // never get null.
        if (this.valueCase_ == 1) {
            firstMessage = (FirstMessage) this.value_;
        } else {
            firstMessage = FirstMessage.getDefaultInstance();
        }
        return firstMessage;
    }

    public final SecondMessage getSecondMessage() {
        SecondMessage secondMessage;
        if (this.valueCase_ == 2) {
            secondMessage = (SecondMessage) this.value_;
        } else {
            secondMessage = SecondMessage.getDefaultInstance();
        }
        return secondMessage;
    }

    public final ContentType getType() {
        ContentType contentType;
        // forNumber gives null for a number with no constant, for example one read from input, and
        // that maps to UNSUPPORTED.
        ContentType contentType2 = ContentType.forNumber(this.type_);
        if (contentType2 == null) {
            contentType = ContentType.UNSUPPORTED;
        } else {
            contentType = contentType2;
        }
        return contentType;
    }

    public final List getItemsList() {
        return this.items_;
    }

    public final void setFirstMessage(FirstMessage firstMessage) {
        // getClass throws on null before any field changes, so a null argument leaves the message
        // untouched.
        firstMessage.getClass();
        this.value_ = firstMessage;
        // Switching the case replaces any SecondMessage held in value_.
        this.valueCase_ = 1;
    }

    public final void setSecondMessage(SecondMessage secondMessage) {
        secondMessage.getClass();
        this.value_ = secondMessage;
        this.valueCase_ = 2;
    }

    public final void setType(ContentType contentType) {
        this.type_ = contentType.number;
        this.bitField |= 1;
    }

    public final void addAllItems(ItemList itemList) {
        ItemList items = this.items_;
        // The shared empty list and lists not yet copied are not mutable, so they are copied first
        // and shared instances are never changed.
        if (!((ImmutableFlag) items).isMutable) {
            items = ProtoLiteMessage.mutableCopy(items);
            this.items_ = items;
        }
        BaseRequestHandler.addAll(itemList, items);
    }

    @Override // unnamed.ProtoLiteMessage
    public final Object dynamicMethod(int i, ProtoLiteMessage protoLiteMessage) {
        // 2: message info, 3: new instance, 4: new builder
        int ordinal = MethodKinds.ordinal(i);
        // Any other ordinal returns null.
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    return null;
                }
                return new ContentRuleBuilder(DEFAULT_INSTANCE);
            }
            return new ContentRuleMessage();
        }
        // The schema lists the FirstMessage and SecondMessage classes and the typeVerifier used to
        // check enum numbers alongside the field entries.
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", FirstMessage.class, SecondMessage.class, "", DefaultValues.typeVerifier, ""});
    }
}
