// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class NotifyTask implements Runnable {
    public NotifyTask(ListenerRecord record, int type, long first, long second) {}

    @Override
    public void run() {}
}
