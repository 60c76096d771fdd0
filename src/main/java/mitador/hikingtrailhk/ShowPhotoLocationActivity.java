/*
 * Accepts an image intent: either ACTION_VIEW with a data URI, or ACTION_SEND with an
 * EXTRA_STREAM. It hands the intent to the app's photo controller and starts the splash screen if
 * the controller is not yet initialized. It finishes at once unless handling throws, in which case
 * it stays open behind an error dialog.
 */
package mitador.hikingtrailhk;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppContext;
import unnamed.PhotoController;
import unnamed.GeoUtils;

public class ShowPhotoLocationActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppContext app = MyApplication.appContext;

        PhotoController controller = app.photoController;
        Intent intent = getIntent();
        boolean intentCheck = true;
        if (intent == null) {
            intentCheck = false;
        } else {
            // resolveType uses the intent's explicit type, or asks the content resolver for the
            // type of a content URI. The result must begin with "image/".
            String type = intent.resolveType(controller.app.application);
            if (type == null || !type.startsWith("image/")) {
                intentCheck = false;
            } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                intentCheck = intent.getData() != null;
            } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
                intentCheck = intent.getParcelableExtra(Intent.EXTRA_STREAM) != null;
            } else {
                intentCheck = false;
            }
        }
        if (intentCheck) {
            try {
                // getIntent() returns the same intent that was validated above.
                app.photoController.handleIntent(getIntent());
                if (!app.photoController.initialized) {
                    startActivity(new Intent(this, SplashScreenActivity.class));
                }
            } catch (Throwable ex) {
                GeoUtils.showAlertDialog(this, R.string.error, R.string.show_photo_location_error, true);
                // Returns before finish(), so the activity stays open to host the dialog.
                return;
            }
        }
        // Invalid intents also end here, finishing without any message.
        finish();
    }
}
