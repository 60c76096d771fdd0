/*
 * Declares expiry, elapsed, offset, timestamp and ValueTriple membership operations.
 */
package unnamed;

public interface TimeSource {
    boolean isExpired();

    long getElapsed();
    void setTimestamp(long timestamp);
    long getOffset();

    boolean contains(ValueTriple value);


}
