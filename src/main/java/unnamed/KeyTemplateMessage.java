/*
 * Generated message with a single int field. Like KeyTemplate, it registers a default instance
 * during class loading and uses an ordinal dispatch in dynamicMethod to return info, new instances
 * and builders.
 */
package unnamed;

public final class KeyTemplateMessage extends GeneratedMessage {

    private int bitField0;
    private static final KeyTemplateMessage DEFAULT_INSTANCE;

    static {
        KeyTemplateMessage d = new KeyTemplateMessage();
        DEFAULT_INSTANCE = d;
        GeneratedMessage.registerDefaultInstance(KeyTemplateMessage.class, d);
    }

    public static KeyTemplateMessageBuilder newBuilder() {
        return (KeyTemplateMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyTemplateMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getBitField() {
        return bitField0;
    }

    public final void setBitField(int i) {
        // Replaces the whole value; no bits are merged.
        bitField0 = i;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage message) {

        // Ordinals other than 2, 3 and 4 return null.
        switch (CodeUtils.methodOrdinal(i)) {
            case 2:
                Object aobj[] = {""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", aobj);
            case 3:
                return new KeyTemplateMessage();
            case 4:
                return new KeyTemplateMessageBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }


}
