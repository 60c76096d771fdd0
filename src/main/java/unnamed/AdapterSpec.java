package unnamed;

/**
 * Protobuf-nano reading helper.
 */
public final class AdapterSpec {
    /**
     * The number of fields of tag in a row, the first of which has its tag read already; the
     * reader is left where it was.
     */
    public static int repeatedFieldLength(FeatureStreamSlice reader, int tag) {
        int start = reader.position;
        reader.skipField(tag);
        int count = 1;
        while (reader.readTag() == tag) {
            reader.skipField(tag);
            count++;
        }
        reader.position = start;
        return count;
    }
}
