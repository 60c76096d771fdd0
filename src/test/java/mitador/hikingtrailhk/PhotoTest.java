package mitador.hikingtrailhk;

import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import unnamed.AppContext;
import unnamed.PhotoController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A photo's location (J28) and the checks it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /** A small JPEG, with the GPS position given as EXIF rationals ("22/1,17/1,2400/100") or none. */
    private File photo(String name, String latitude, String longitude) throws Exception {
        File file = new File(app.getCacheDir(), name);
        ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", file);
        if (latitude != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitude);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitude);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
            exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, "5520/10");
            exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, "0");
            exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2024:03:09 10:15:00");
            exif.saveAttributes();
        }
        return file;
    }

    /** Another app opens the photo with this one (VIEW image/jpeg). */
    private static void view(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "image/jpeg");
        Robolectric.buildActivity(ShowPhotoLocationActivity.class, intent).setup();
    }

    // J28: the app is not running; the photo opens it through the splash screen, and the map
    // screen shows the photo at its place, with its panel.
    @Test
    public void aPhotoOpenedWithTheAppIsShownWhereItWasTaken() throws Exception {
        view(photo("peak.jpg", "22/1,16/1,3000/100", "114/1,8/1,4500/100"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        HikingTrailMapActivity activity = AppRunner.start();
        PhotoController photos = MyApplication.appContext.photoController;
        assertTrue(AppRunner.await(() -> photos.location != null));
        assertEquals(22 + 16 / 60.0 + 30 / 3600.0, photos.location.latitude, 1e-5);
        assertEquals(114 + 8 / 60.0 + 45 / 3600.0, photos.location.longitude, 1e-5);
        assertEquals(552, photos.location.altitude, 1e-9);
        // the thumbnail on the map, the item in the context panel with the photo's details
        assertEquals(activity.binding.mapView.getParent(), photos.photoView.getParent());
        assertEquals(View.VISIBLE, activity.binding.contextInfoContainer.getVisibility());
        assertTrue(isInside(photos.itemView, activity.binding.contextInfoContainer));
        assertEquals("peak.jpg", photos.itemView.getText().toString());
        // ExifInterface gives the position as floats
        assertEquals("22.2749996, 114.1458359", photos.infoBinding.locationText.getText().toString());
        assertEquals("552 m", photos.infoBinding.altitudeText.getText().toString());
        assertEquals("2024-03-09 10:15:00", photos.infoBinding.timeText.getText().toString());
        assertNotNull(photos.photo);
    }

    private static boolean isInside(View view, View container) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == container) {
                return true;
            }
        }
        return false;
    }

    /**
     * The map screen is up; the user leaves the app, opens the photo with it from another app and
     * comes back to the map screen. Returns the error the map screen shows.
     */
    private static int showWhileRunning(Intent intent) {
        AppContext state = MyApplication.appContext;
        AppRunner.map.pause().stop();
        assertTrue(AppRunner.await(() -> !state.lifecycleTracker.resumed));
        Robolectric.buildActivity(ShowPhotoLocationActivity.class, intent).setup();
        AppRunner.map.restart().start().resume();
        HikingTrailMapActivity activity = AppRunner.map.get();
        assertTrue(AppRunner.await(() -> AppRunner.dialog(activity, "alert") != null));
        DialogFragment alert = AppRunner.dialog(activity, "alert");
        alert.dismiss();
        AppRunner.idle();
        return alert.getArguments().getInt("message");
    }

    // Only photos taken inside the map's area, with a position, are shown.
    @Test
    public void photosWithoutAPositionInsideHongKongAreRefused() throws Exception {
        HikingTrailMapActivity activity = AppRunner.start();
        AppRunner.dialog(activity, "alert").dismiss();
        // Shenzhen, just north of the map's area
        Intent outside = new Intent(Intent.ACTION_VIEW).setDataAndType(
                Uri.fromFile(photo("north.jpg", "22/1,36/1,0/1", "114/1,5/1,0/1")), "image/jpeg");
        assertEquals(R.string.show_photo_location_error_outside_map_area, showWhileRunning(outside));
        // Macau, west of it
        Intent west = new Intent(Intent.ACTION_VIEW).setDataAndType(
                Uri.fromFile(photo("macau.jpg", "22/1,12/1,0/1", "113/1,33/1,0/1")), "image/jpeg");
        assertEquals(R.string.show_photo_location_error_outside_map_area, showWhileRunning(west));
        // shared (SEND) with no GPS tags
        Intent shared = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo("plain.jpg", null, null)));
        assertEquals(R.string.show_photo_location_error_location_not_found, showWhileRunning(shared));
        assertNull(MyApplication.appContext.photoController.location);
    }

    // Only an image, with its photo in the intent, is taken; anything else just closes.
    @Test
    public void onlyImageIntentsThatCarryAPhotoAreTaken() throws Exception {
        Uri photo = Uri.fromFile(photo("peak.jpg", null, null));
        Intent[] refused = {
                new Intent(Intent.ACTION_VIEW).setDataAndType(photo, "text/plain"),
                new Intent(Intent.ACTION_SEND).setType("image/jpeg"),
                new Intent(Intent.ACTION_EDIT).setDataAndType(photo, "image/jpeg")};
        for (Intent intent : refused) {
            ShowPhotoLocationActivity activity = Robolectric.buildActivity(ShowPhotoLocationActivity.class, intent).setup().get();
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(app).getNextStartedActivity());
            assertNull(MyApplication.appContext.photoController.pendingRequest);
        }
    }
}
