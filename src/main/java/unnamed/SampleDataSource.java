/*
 * Returns the data array of sampleHolder, which must be assigned before getData is called.
 */
package unnamed;

public final class SampleDataSource extends DataSourceBase {
    public ArchiveIndex sampleHolder;

    @Override
    public final byte[] getData() {
        return sampleHolder.data;
    }
}
