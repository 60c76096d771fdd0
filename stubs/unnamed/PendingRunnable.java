// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class PendingRunnable implements Runnable {
    public PendingRunnable(android.database.sqlite.SQLiteDatabase db, String sql, WriteCallback callback, byte kind) {}

    @Override
    public void run() {}
}
