// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public abstract class BitGrid {
    public int rows;
    public int columns;

    public abstract boolean get(int index);
}
