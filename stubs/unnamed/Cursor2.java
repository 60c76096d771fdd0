// Stand-in for androidx.sqlite's SQLiteStatement (sqlite 2.5; the served 2.4 has none), as Room's generated code reads it: plain.
package unnamed;

public interface Cursor2 {
    boolean step();

    long getLong(int index);

    int getColumnCount();

    String getColumnName(int index);

    void close();
}
