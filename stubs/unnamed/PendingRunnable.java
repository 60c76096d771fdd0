// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class PendingRunnable {
    public PendingRunnable(android.database.sqlite.SQLiteDatabase a0, String a1, WriteCallback a2, byte a3) {}
    public void run() {}
}
