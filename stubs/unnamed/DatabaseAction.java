// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public interface DatabaseAction {
    void execute(android.database.sqlite.SQLiteDatabase a0);
}
