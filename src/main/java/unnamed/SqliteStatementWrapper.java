/*
 * Adapts an Android SQLiteProgram to ValueWriter, passing each write to the matching bind call at
 * the given parameter index, which SQLite counts from 1; close closes the program.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqliteStatementWrapper implements ValueWriter {
    public final SQLiteProgram statement;

    public SqliteStatementWrapper(SQLiteProgram sQLiteProgram) {
        this.statement = sQLiteProgram;
    }

    @Override // unnamed.ValueWriter
    public final void close() {
        this.statement.close();
    }

    @Override // unnamed.ValueWriter
    public final void writeString(int i, String str) {
        this.statement.bindString(i, str);
    }

    @Override // unnamed.ValueWriter
    public final void writeDouble(double d, int i) {
        // Note the argument order: the value comes first and the index second, the reverse of
        // bindDouble.
        this.statement.bindDouble(i, d);
    }

    @Override // unnamed.ValueWriter
    public final void writeInt(int i) {
        // Binds SQL NULL at index i; no integer value is written.
        this.statement.bindNull(i);
    }

    @Override // unnamed.ValueWriter
    public final void writeLong(long j, int i) {
        // Value first, index second, the reverse of bindLong, as with writeDouble.
        this.statement.bindLong(i, j);
    }

    @Override // unnamed.ValueWriter
    public final void writeBytes(int i, byte[] bArr) {
        this.statement.bindBlob(i, bArr);
    }
}
