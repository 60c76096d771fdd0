// Stand-in for media3's SystemHandlerWrapper.SystemMessage (media3 is not served), as MessageDispatcher pools it.
package unnamed;

public class MessageHolder {
    public android.os.Message message;
}
