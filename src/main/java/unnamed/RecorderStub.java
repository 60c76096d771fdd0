/*
 * Final handler subclass that only hands its host to BaseRequestHandler and adds nothing.
 */
package unnamed;

public final class RecorderStub extends BaseRequestHandler {

    public RecorderStub(HandlerHost service) {
        super(service);
    }

}
