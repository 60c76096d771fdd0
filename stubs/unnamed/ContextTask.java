// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public class ContextTask {
    public ContextTask(android.content.Context a0, byte a1) {}
    public ContextTask() {
    }
    public ContextTask(android.content.Context a0, unnamed.EventSink a1, unnamed.TaskConfig a2, unnamed.ClientInfo a3) {
    }
    public ContextTask(unnamed.EventSink a0, android.content.Context a1, unnamed.ClientInfo a2, java.lang.String a3, byte a4) {
    }
}
