/*
 * Holds a protocol-buffer-style message with a header, a list of RecordEntry values and a byte
 * value. One shared default instance is registered with gt4 at class load. That instance backs
 * newBuilder and the builder made in v. v is the single dispatch point that, by method kind, reads
 * or sets the initialized flag, or returns message info, a new instance or a builder.
 */
package unnamed;

public final class RecordMessage extends gt4 {
	private int flags;
	private ThreatHashesMessage header;
	private int bitField0_;
	private ProtoList entries;
	private ByteSequence emptyValue;
	private ByteSequence value;
	private byte memoizedIsInitialized;
	private static final RecordMessage DEFAULT_INSTANCE;

	static {
		DEFAULT_INSTANCE = new RecordMessage();
		gt4.t(RecordMessage.class, DEFAULT_INSTANCE);
	}

	public RecordMessage() {
		// Starts at 2, a value that kind 1 of v never stores, since that kind writes only 0 or 1.
		this.memoizedIsInitialized = 2;
		this.entries = ObjectArrayList.EMPTY_LIST;
		this.emptyValue = ByteSequence.EMPTY;
		// value starts out as the same empty sequence held in emptyValue.
		this.value = this.emptyValue;
	}

	public static RecordBuilder newBuilder() {
		return ((RecordBuilder) DEFAULT_INSTANCE.p());
	}

	public final void addEntries(RecordEntry value) {
		ProtoList entries=this.entries;
		// An immutable list, such as the shared empty one, is first replaced by a mutable copy
		// with twice its size as capacity. A list of 3 gets capacity 6; an empty list gets 0.
		if (!((ImmutableFlag) entries).isMutable) {
			entries=entries.mutableCopyWithCapacity(entries.size() << 1);
			this.entries = entries;
		}
		entries.add(value);
	}

	@Override
	public final Object v(int methodToInvoke, gt4 arg) {
		RecordMessage defaultInstance;
		int methodType = MethodKinds.ordinal(methodToInvoke);
		Object result=null;
		// 0: read init state, 1: set init state, 2: message info, 3: new instance, 4: new builder
		if(methodType != 0) {
			if(methodType != 1) {
				if(methodType != 2) {
					if(methodType != 3) {
						if (methodType==4) {
							result = new RecordBuilder(RecordMessage.DEFAULT_INSTANCE);
						}
					} else {
						result=new RecordMessage();
					}
				} else {
					Object[] objects = new Object[]{"", "", "", RecordEntry.class, "", "", ""};
					defaultInstance = RecordMessage.DEFAULT_INSTANCE;
					result=new eu4(defaultInstance, "", objects);
				}
			} else {
				// Stores 0 when arg is null and 1 otherwise; this kind then returns null.
				this.memoizedIsInitialized = arg == null ? (byte)0 : (byte)1;
			}
		} else {
			result=this.memoizedIsInitialized;
		}
		return result;
	}
}
