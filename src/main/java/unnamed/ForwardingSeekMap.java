/*
 * Base seek map that passes every SeekMap query to a wrapped map. isSeekable and isLive are final,
 * while subclasses may override the duration and seek points.
 */
package unnamed;

public abstract class ForwardingSeekMap implements SeekMap {
    public final SeekMap delegate;


    public ForwardingSeekMap(SeekMap delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean isSeekable() {
        return this.delegate.isSeekable();
    }

    @Override
    public final boolean isLive() {
        return this.delegate.isLive();
    }

    @Override
    public long getDurationUs() {
        return this.delegate.getDurationUs();
    }

    @Override
    public BiValuePair getSeekPoints(long timeUs) {
        return this.delegate.getSeekPoints(timeUs);
    }

}
