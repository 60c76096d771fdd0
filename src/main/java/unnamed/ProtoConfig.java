/*
 * Generated message type with one shared default instance, created and registered when the class
 * loads. parseFrom parses against that instance. dynamicMethod answers the three kinds it handles
 * with message info, a new instance or a wrapper of the default, and returns null for any other
 * kind. bitField0 is only read in this class.
 */
package unnamed;

public final class ProtoConfig extends GeneratedMessage {
  private static final ProtoConfig DEFAULT_INSTANCE;
  static {
    ProtoConfig defaultInstance = new ProtoConfig();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessage.registerDefaultInstance(ProtoConfig.class, defaultInstance);
  }

  private int bitField0;

  public static ProtoConfig parseFrom(
      ByteSequence data,
      ExtensionRegistry extensionRegistry) {
    return (ProtoConfig) GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ProtoConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(int method, GeneratedMessage arg0) {
    switch (MethodKinds.ordinal(method)) {
      case 2: return new RawMessageInfo(
         DEFAULT_INSTANCE, "", new Object[] {""});
      case 3: return new ProtoConfig();
      case 4: return new MessageWrapper2(DEFAULT_INSTANCE);
      default: return null;
    }
  }

  public final int getBitField0() {
    return bitField0;
  }

}
