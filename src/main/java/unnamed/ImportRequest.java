package unnamed;

import android.content.Intent;

import java.io.InputStream;

/**
 * A file to import: the VIEW intent that names it, and its stream once it could be opened.
 */
public final class ImportRequest {
    public final Intent intent;
    /** Null until the file could be opened. */
    public InputStream stream;

    public ImportRequest(Intent intent) {
        this.intent = intent;
    }
}
