// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class TaskResult {
    public boolean canceled;
    public Exception getException() { return null; }
    public Object getResult() { return null; }
    public boolean isSuccessful() { return false; }
}
