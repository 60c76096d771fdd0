// Stand-in for androidx.sqlite's SQLiteConnection (sqlite 2.5; the served 2.4 has none), as Room's generated lambdas use it: plain.
package unnamed;

public interface SqlDatabase {
    Cursor2 prepare(String sql);
}
