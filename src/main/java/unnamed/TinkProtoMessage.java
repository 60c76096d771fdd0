/*
 * Protobuf-style message with a version number, a key-data message and serialized bytes. The
 * static block creates a single default instance and registers it through t. newBuilder and
 * parseFrom both start from that instance, and v answers method-kind requests with message info, a
 * new instance or a builder.
 */
package unnamed;

import java.util.Objects;

public final class TinkProtoMessage extends GeneratedMessage {
  private int bitField;
  public static final int defaultValue = 0;
  private int number;
  private ql4 keyData;
  private ByteSequence serializedValue = ByteSequence.i;

  public final ql4 getKeyData() {
    ql4 keyData = this.keyData;
    // An unset keyData yields the value of ql4.B() rather than null.
    return keyData == null ? ql4.B() : keyData;
  }

  public final ByteSequence getSerializedValue() {
    return serializedValue;
  }

  public final void setKeyData(ql4 value) {
    keyData = value;
    // Bit 0 of bitField records that keyData was set, separately from the value itself.
    bitField |= 1;
  }

  public final void setSerializedValue(ByteSequence value) {
    // Null throws NullPointerException, and bytes that were never set stay ByteSequence.i.
    Objects.requireNonNull(value);
    serializedValue = value;
  }

  public final int getVersion() {
    return number;
  }

  public static SafeProtoMessage newBuilder() {
    return (SafeProtoMessage) defaultInstance.p();
  }

  public static TinkProtoMessage parseFrom(ByteSequence data, ys4 extensionRegistry) {
    return (TinkProtoMessage) gt4.m(defaultInstance, data, extensionRegistry);
  }

  private static final TinkProtoMessage defaultInstance;

  static {
    defaultInstance = new TinkProtoMessage();
    t(TinkProtoMessage.class, defaultInstance);
  }

  @Override
  public final Object v(int order, gt4 argument) {
    switch (MethodKinds.ordinal(order)) {
      case 2:
        return new eu4(
            defaultInstance, "", new Object[] {"", "", "", ""});
      case 3:
        return new TinkProtoMessage();
      case 4:
        return new SafeProtoMessage(defaultInstance);
      default:
        return null;
    }
  }
}
