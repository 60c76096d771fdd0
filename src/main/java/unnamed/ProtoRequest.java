/*
 * A protocol-buffer message with one optional payload; bit 0 of bitField marks that the payload
 * was set. The default instance is registered when the class loads. dynamicMethod answers the base
 * class's requests by kind: schema info, a fresh instance or a builder, and null for the rest.
 */
package unnamed;

public final class ProtoRequest extends GeneratedMessage {
	private int bitField;
	private PayloadMessage payload;
	private static final ProtoRequest DEFAULT_INSTANCE = new ProtoRequest();

	public void setPayload(PayloadMessage value) {
		this.payload = value;
		this.bitField |= 0x00000001;
	}

	static {
		GeneratedMessage.registerDefaultInstance(ProtoRequest.class, DEFAULT_INSTANCE);
	}

	public static ProtoRequestBuilder newBuilder() {
		return (ProtoRequestBuilder) DEFAULT_INSTANCE.createBuilder();
	}

	@Override
	public final Object dynamicMethod(int mode, GeneratedMessage arg1) {
		switch (MethodKinds.ordinal(mode)) {
			case 2: {
				return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
			}
			case 3: {
				return new ProtoRequest();
			}
			case 4: {
				return new ProtoRequestBuilder(DEFAULT_INSTANCE);
			}
			default: {
				return null;
			}
		}
	}
}
