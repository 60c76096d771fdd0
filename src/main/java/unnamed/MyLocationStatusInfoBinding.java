package unnamed;

import android.view.View;
import android.widget.Button;

import mitador.hikingtrailhk.R;

/** The binding of my_location_status_info: the buttons of the my-location status panel. */
public final class MyLocationStatusInfoBinding extends BindingInflater {
    /** The layout binds views by id only. */
    public static final Object viewsWithIds = null;
    public final Button turnOnGpsButton;
    public final Button turnOffGpsButton;
    public final Button keepScreenOnButton;
    public final Button letScreenOffButton;
    public final Button cancelButton;

    public MyLocationStatusInfoBinding(View[] roots) {
        this(roots[0]);
    }

    public MyLocationStatusInfoBinding(View root) {
        super(null, root, 0);
        turnOnGpsButton = root.findViewById(R.id.turn_on_gps_button);
        turnOffGpsButton = root.findViewById(R.id.turn_off_gps_button);
        keepScreenOnButton = root.findViewById(R.id.keep_screen_on_button);
        letScreenOffButton = root.findViewById(R.id.let_screen_off_button);
        cancelButton = root.findViewById(R.id.cancel_button);
    }

    /** The layout binds no variables, so there is never anything to write. */
    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
