// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class UserDataReader {
    public UserDataReader(Object a0) {}
    public void configure(int a0) {}
    public void consume(long a0, ByteBuffer3 a1) {}
}
