// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class TaskRunner4 {
    public TaskRunner4(PendingTask a0, PlaybackController a1, Object a2, Object a3) {}
}
