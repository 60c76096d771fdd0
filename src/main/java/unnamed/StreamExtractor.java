/*
 * Defines an extractor that is given an output through init and checks an input with sniff. read
 * is then called in steps with a position holder. The extractor can seek to a position and time
 * and is finally released.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public interface StreamExtractor {
    void init(xv1 extractorOutput);

    boolean sniff(wv1 extractorInput) throws IOException;

    void release();

    void seek(long position, long timeUs);

    int read(wv1 extractorInput, zv1 positionHolder) throws IOException;

    default List defaultSeekMap() {
        SeekMapHolder seekMapHolder =  ExtractorHolder.INSTANCE;
        return EmptyList.INSTANCE;
    }
}
