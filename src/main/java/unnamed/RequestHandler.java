package unnamed;

/**
 * Performs an asynchronous task on the given request.
 */
public interface RequestHandler {
    boolean shouldHandle(MotionData request, RequestContext context);

    Task createTask(MotionData request, RequestContext context);
}
