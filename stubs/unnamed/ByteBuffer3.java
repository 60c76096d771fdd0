// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder, TaggedHolder: plain, only the members they use.
package unnamed;

public interface ByteBuffer3 {
    int bytesLeft();
    int readInt();
    int readUnsignedByte();
    default void reset(int a0) {
    }
    int position = 0;
    byte[] data = null;
    default void setPosition(int a0) {
    }
    default int readUnsignedShort() {
        return 0;
    }
    default int readUnsignedInt24() {
        return 0;
    }
    default void skipBytes(int a0) {
    }
    default int readSynchSafeInt() {
        return 0;
    }
    default void setLimit(int a0) {
    }
    default java.lang.String readString(int a0, java.nio.charset.Charset a1) {
        return null;
    }
    default void readBytes(byte[] a0, int a1, int a2) {
    }
    default int readChar(int a0, java.nio.ByteOrder a1) {
        return 0;
    }
    default int readUnsignedInt() {
        return 0;
    }
    default void ensureCapacity(int a0) {
    }
}
