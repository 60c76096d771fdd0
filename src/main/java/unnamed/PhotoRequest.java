package unnamed;

import android.content.Intent;
import android.net.Uri;

import java.io.InputStream;

/**
 * A photo that another app opens or shares with this one: its intent, and the stream of the photo
 * once it could be opened.
 */
public final class PhotoRequest {
    public final Intent intent;
    /** Null until the photo could be read; without read access the storage permission is asked. */
    public InputStream stream;

    public PhotoRequest(Intent intent) {
        this.intent = intent;
    }

    /**
     * ACTION_SEND carries the photo in EXTRA_STREAM, ACTION_VIEW as its data.
     */
    public static Uri getPhotoUri(Intent intent) {
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            return (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        return intent.getData();
    }
}
