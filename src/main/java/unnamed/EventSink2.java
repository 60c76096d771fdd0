/*
 * Abstract sink with one method for text messages and one taking a cancel token.
 */
package unnamed;

public abstract class EventSink2 {
    public abstract void report(String message);

    public abstract void dispatch(CancelToken cancelToken);
}
