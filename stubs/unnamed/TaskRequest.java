// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public class TaskRequest {
    public Double argument;
    public TaskRequest(byte a0) {}
}
