/*
 * Answers a response by building entries from the item list in the request body's config and
 * passing them to the sink; the response argument is not read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListRequestRunner implements ResponseHandler {
    public final MotionData request;
    public final EntrySink sink;
    public final EntryBuilder builder;
    public final RequestConfig config;

    public ListRequestRunner(MotionData request, EntrySink sink, EntryBuilder builder) {
        this.request = request;
        this.sink = sink;
        this.builder = builder;
        // The cast runs once, in the constructor, so a body config of another type fails at
        // construction rather than in execute.
        config = (RequestConfig) request.body.config;
    }

    @Override
    public final void execute(AdResponse response) {
        List list = config.items;
        ArrayList ads = builder.build(request, null, false, "", "", list, null, null);
        sink.accept(ads, null);
    }
}
