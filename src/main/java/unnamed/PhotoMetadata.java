package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The EXIF data of a photo file, read with the platform's ExifInterface.
 */
public final class PhotoMetadata {
    public final ExifInterface exif;

    public PhotoMetadata(File file) throws IOException {
        this.exif = new ExifInterface(file.getPath());
    }

    /**
     * The GPS position as {latitude, longitude} in degrees, or null when the photo has none.
     */
    public final double[] getLatLng() {
        float[] latLng = new float[2];
        if (!this.exif.getLatLong(latLng)) {
            return null;
        }
        return new double[]{latLng[0], latLng[1]};
    }

    /**
     * When the photo was taken, in the device's time zone as cameras record it, or null when the
     * photo does not say.
     */
    public final Long getTimestamp() {
        String dateTime = this.exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
        if (dateTime == null) {
            dateTime = this.exif.getAttribute(ExifInterface.TAG_DATETIME);
        }
        if (dateTime == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(dateTime).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    public final ExifTag getTag(String name) {
        String value = this.exif.getAttribute(name);
        return value == null ? null : new ExifTag(value);
    }

    /**
     * The thumbnail stored in the EXIF data, or null when there is none.
     */
    public final Bitmap getBitmap() {
        byte[] thumbnail = this.exif.getThumbnail();
        return thumbnail == null ? null : BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length);
    }
}
