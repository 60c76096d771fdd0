/*
 * Binds the photo panel's image, location, altitude and time views to typed fields. The
 * constructors map the ids listed in viewsWithIds from one or more roots into an array, read slots
 * 1 to 4 and tag the roots. executeBindings does nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/**
 * The views of the photo's context panel (show_photo_location_context_info): the photo, and where
 * and when it was taken.
 */
public final class ShowPhotoLocationContextInfoBinding extends BindingInflater {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.photo_image, 1);
        viewsWithIds.put(R.id.location_text, 2);
        viewsWithIds.put(R.id.altitude_text, 3);
        viewsWithIds.put(R.id.time_text, 4);
    }

    public final ImageView photoImage;
    public final TextView locationText;
    public final TextView altitudeText;
    public final TextView timeText;

    public ShowPhotoLocationContextInfoBinding(View root) {
        this(new View[]{root});
    }

    public ShowPhotoLocationContextInfoBinding(View[] roots) {
        // The size 5 leaves room for slot 4, the highest index in viewsWithIds.
        this(roots, BindingInflater.mapBindings(roots, 5, viewsWithIds));
    }

    private ShowPhotoLocationContextInfoBinding(View[] roots, Object[] views) {
        // The first root serves as the binding's root view, even when several roots are given.
        super(null, roots[0], 0);
        photoImage = (ImageView) views[1];
        locationText = (TextView) views[2];
        altitudeText = (TextView) views[3];
        timeText = (TextView) views[4];
        setRootTag(roots);
    }

    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
