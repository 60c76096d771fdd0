/*
 * Passes a LiteMessage unchanged to the ProtoLiteBase constructor.
 */
package unnamed;

public final class GeneratedLiteWrapper extends ProtoLiteBase {
    public GeneratedLiteWrapper(LiteMessage message) {
        super(message);
    }
}
