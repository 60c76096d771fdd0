// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public class EncoderState {
    public EncoderState(int a0, int a1, int a2, boolean a3, boolean a4) {}
}
