package unnamed;

/**
 * An encoding of a trail's grid mask (raw bits or run lengths), as GeoUtils.decodeGridMask reads
 * it back.
 */
public interface DataProvider {
    byte[] getData();
}
