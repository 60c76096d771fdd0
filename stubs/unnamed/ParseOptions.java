// Stand-in for an unidentified library internal (coroutines, ads, Tink) named by the library branches of SharedUtils: plain, only the members they use.
package unnamed;

public class ParseOptions {
    public boolean invalidTimestamp;
    public ParseOptions(byte a0) {}
}
