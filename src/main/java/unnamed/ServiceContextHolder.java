/*
 * Wraps a lite protobuf message, passing it straight to ProtoLiteBase.
 */
package unnamed;

public final class ServiceContextHolder extends ProtoLiteBase {
    public ServiceContextHolder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
