package unnamed;

/**
 * A record that is reused through a small object pool.
 */
public final class PooledRecord {
    public static final ObjectPool pool = new ObjectPool(20);
    public int state;
    public Segment first;
    public Segment second;


    public static PooledRecord obtain() {
        PooledRecord record = (PooledRecord) pool.acquire();
        return record != null ? record : new PooledRecord();
    }
}
