/*
 * Holds a message with a list of ClientInfoMessage entries and a shared default instance
 * registered at class load. Entries can be added, reset to the shared empty list, or counted. v
 * returns message info, a new instance or a builder by method kind, and null for any other kind.
 */
package unnamed;

public final class SchemaMessage extends gt4 {
	private int bitField0_;
	private ProtoList entries;
	private av4 unknownFields;
	private static final SchemaMessage DEFAULT_INSTANCE;

	static {
		DEFAULT_INSTANCE = new SchemaMessage();
		gt4.t(SchemaMessage.class, DEFAULT_INSTANCE);
	}

	public SchemaMessage() {
		this.entries = ObjectArrayList.EMPTY_LIST;
	}

	public static SchemaBuilder newBuilder() {
		return ((SchemaBuilder) DEFAULT_INSTANCE.p());
	}

	public final void addEntry(ClientInfoMessage value) {
		ProtoList entries=this.entries;
		// The first add after construction or clearEntries finds the immutable shared list and
		// swaps in a mutable copy.
		if (!((ImmutableFlag) entries).isMutable) {
			entries=entries.mutableCopyWithCapacity(entries.size() << 1);
			this.entries = entries;
		}
		entries.add(value);
	}

	public final void clearEntries() {
		// Points back at the shared empty list rather than emptying the current one, so the next
		// addEntry copies again.
		this.entries = ObjectArrayList.EMPTY_LIST;
	}

	@Override
	public final Object v(int methodToInvoke, gt4 arg) {
		SchemaMessage defaultInstance;
		int methodType = MethodKinds.ordinal(methodToInvoke);
		Object result;
		// 2: message info, 3: new instance, 4: new builder
		if (methodType != 2) {
			if (methodType != 3) {
				if (methodType != 4) {
					// Every other kind, including 0 and 1, returns null; this class keeps no
					// initialized flag.
					result = null;
				} else {
					result = new SchemaBuilder(SchemaMessage.DEFAULT_INSTANCE);
				}
			} else {
				result = new SchemaMessage();
			}
		} else {
			Object[] objects = new Object[]{"", "", ClientInfoMessage.class, ""};
			defaultInstance = SchemaMessage.DEFAULT_INSTANCE;
			result = new eu4(defaultInstance, "", objects);

		}
		return result;
	}

	public final int getEntryCount() {
		return this.entries.size();
	}

}
