/*
 * Message type with one value field, whose presence is tracked in bit 0 of bitField0. A default
 * instance created and registered at class load backs newBuilder and dynamicMethod. dynamicMethod
 * returns message info, a new instance or a builder depending on the method ordinal, and null for
 * any other ordinal.
 */
package unnamed;

public final class ClientInfoMessage extends GeneratedMessage {
    private static final ClientInfoMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ClientInfoMessage();
        GeneratedMessage.registerDefault(ClientInfoMessage.class,
                DEFAULT_INSTANCE);
    }

    private int bitField0;
    private ClientInfoValue value;

    public static ClientInfoBuilder newBuilder() {
        return (ClientInfoBuilder) DEFAULT_INSTANCE.makeBuilder();
    }

    public final void setValue(ClientInfoValue value) {
        this.value = value;
        // Setting the value also marks the field as present.
        bitField0 |= 0x01;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage arg) {
        switch (MethodKinds.ordinal(method)) {
            case 2:
                return new MessageInfoData(
                        DEFAULT_INSTANCE, "",
                        new Object[] {"", ""});
            case 3:
                return new ClientInfoMessage();
            case 4:
                return new ClientInfoBuilder(DEFAULT_INSTANCE);
        }
        return null;
    }
}
