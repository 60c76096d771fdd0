// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class NotifyTask {
    public NotifyTask(ListenerRecord a0) {}
    public NotifyTask(int a0) {}
    public NotifyTask(long a0) {}
}
