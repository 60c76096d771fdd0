/*
 * Binder interface for subscribing to, updating and querying streaming responses, by response or
 * by tag, with results going to a listener where one is passed.
 */
package unnamed;

import android.os.IInterface;

public interface SessionCallbacks  extends IInterface
{
    void subscribe(StreamingResponse response, StreamingResponseListener listener);

    void subscribeWithTag(String tag, StreamingResponseListener adListener);

    void unsubscribe(String tag);

    void requestUpdate(StreamingResponse response,  StreamingResponseListener streamingResponseListener);

    void getStatus(StreamingResponse response, StreamingResponseListener listener);
}
