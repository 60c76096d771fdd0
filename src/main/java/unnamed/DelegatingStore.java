/*
 * Forwards each RecordCodec call to a delegate assigned later through the public field. With no
 * delegate set, each method calls Log2.failMissing. If that call returns, getVersion gives 0,
 * readRecord gives null and writeRecord writes nothing.
 */
package unnamed;

import android.content.ContentValues;

public final class DelegatingStore implements RecordCodec {
    public RecordCodec delegate;

    @Override
    public final int getVersion() {
        if (delegate != null) {
            return delegate.getVersion();
        }
        Log2.failMissing();
        return 0;
    }

    @Override
    public final void writeRecord(
            Object source, String key, ContentValues record) {
        if (delegate != null) {
            delegate.writeRecord(source, key, record);
        } else {
            Log2.failMissing();
        }
    }

    @Override
    public final Object readRecord(RecordSource record, int version) {
        if (delegate != null) {
            return delegate.readRecord(record, version);
        } else {
            Log2.failMissing();
            return null;
        }
    }
}
