/*
 * Thin subclass that passes a GeneratedMessage to BaseRequestHandler and adds no behavior.
 */
package unnamed;

public final class ProtoLiteWrapper extends BaseRequestHandler {
    public ProtoLiteWrapper(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
