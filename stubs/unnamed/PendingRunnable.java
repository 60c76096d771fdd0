// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class PendingRunnable {
    public PendingRunnable(WriteCallback a0) {}
    public PendingRunnable(android.database.sqlite.SQLiteDatabase a0) {}
    public PendingRunnable(byte a0) {}
    public PendingRunnable(String a0) {}
    public void run() {}
}
