package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;

/**
 * Shows where a photo that another app opens with this one was taken: its thumbnail on the map at
 * that place, and a context item with the photo, its coordinates, altitude and time.
 */
public final class PhotoController {
    public final AppContext app;
    /** Set while the map screen is up and can take the request. */
    public boolean initialized;
    /** A photo that waits for the map screen, or null. */
    public Object pendingRequest;
    /** The map of the map screen while it exists. */
    public MapHelper mapHelper;
    /** Set while the map screen is started. */
    public boolean active;
    /** Takes the pending photo each time the app comes back (ApiHelper kind 10). */
    public final ActionEvent lifecycleListener = new ActionEvent(this, (byte) 10);
    /** Keeps the thumbnail at the photo's place while the camera moves. */
    public final ObservableValue.Observer cameraListener = value -> refresh(true, false);
    /** Writes the panel again in the coordinate format and language of the settings. */
    public final SettingObserver lifecycleObserver = settings -> refresh(false, true);
    public String photoName;
    public GeodesicLatLng location;
    public Bitmap photo;
    /** The thumbnail on the map; it is on the map screen only while the photo is shown. */
    public final ImageView photoView;
    public InfoTextView itemView;
    public ShowPhotoLocationContextInfoBinding infoBinding;

    public PhotoController(AppContext app) {
        this.app = app;
        // Inflated against a frame so that it keeps the layout's size.
        this.photoView = (ImageView) BindingInflater.inflate(LayoutInflater.from(app.context),
                R.layout.thumbnail_item, new FrameLayout(app.context), false, null).root;
    }

    /**
     * Keeps the photo until the map screen takes it. When the photo cannot be read yet, the map
     * screen asks for the storage permission first; after the restart that follows a grant, a
     * photo that still cannot be read is an error.
     */
    public final void handleIntent(Intent intent) throws IOException {
        PhotoRequest request = new PhotoRequest(intent);
        try {
            request.stream = this.app.application.getContentResolver().openInputStream(PhotoRequest.getPhotoUri(intent));
        } catch (SecurityException e) {
            if (intent.getBooleanExtra("open_photo.isRestarted", false)) {
                throw e;
            }
        }
        if (this.pendingRequest instanceof PhotoRequest) {
            PhotoRequest previous = (PhotoRequest) this.pendingRequest;
            if (previous.stream != null) {
                try {
                    previous.stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        this.pendingRequest = request;
    }

    /**
     * Shows the photo on the map (updateMarker) and in the context panel (updatePanel) while the
     * map screen is started and a photo is loaded, and takes it away otherwise.
     */
    public final void refresh(boolean updateMarker, boolean updatePanel) {
        HikingTrailMapActivity activity = HikingTrailMapActivity.instance;
        boolean show = this.active && this.location != null && activity != null;
        if (updateMarker) {
            ViewGroup parent = (ViewGroup) this.photoView.getParent();
            MapHelper map = this.mapHelper;
            if (show && map != null) {
                ViewGroup container = (ViewGroup) activity.binding.mapView.getParent();
                if (parent != container) {
                    if (parent != null) {
                        parent.removeView(this.photoView);
                    }
                    container.addView(this.photoView);
                }
                // The thumbnail's centre is on the photo's place.
                PointF point = map.getProjection().toScreenLocation(this.location);
                ViewGroup.LayoutParams size = this.photoView.getLayoutParams();
                this.photoView.setTranslationX(point.x - size.width / 2f);
                this.photoView.setTranslationY(point.y - size.height / 2f);
            } else if (parent != null) {
                parent.removeView(this.photoView);
            }
        }
        if (updatePanel) {
            if (!show) {
                if (this.itemView != null) {
                    this.app.itemSelectionManager.removeItem(this.itemView);
                    this.itemView = null;
                    this.infoBinding = null;
                }
                return;
            }
            if (this.itemView == null) {
                this.itemView = new InfoTextView(activity, (byte) 1);
                this.infoBinding = (ShowPhotoLocationContextInfoBinding) BindingInflater.inflate(
                        LayoutInflater.from(activity), R.layout.show_photo_location_context_info, null, false, null);
                this.app.itemSelectionManager.addItem(this.itemView, this.infoBinding.root, null, -1);
            }
            GeodesicLatLng place = this.location;
            this.itemView.setText(this.photoName);
            this.infoBinding.photoImage.setImageBitmap(this.photo);
            this.infoBinding.locationText.setText(GeoUtils.formatCoordinate(place.latitude, place.longitude,
                    this.app.settings.coordinateDisplayFormat));
            this.infoBinding.altitudeText.setText(GeoUtils.formatAltitude(this.app.context,
                    place.hasAltitude() ? place.altitude : null));
            this.infoBinding.timeText.setText(place.time == 0L ? "-" : GeoUtils.formatLocalTime(place.time));
        }
    }
}
