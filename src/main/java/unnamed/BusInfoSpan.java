package unnamed;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import java.util.ArrayList;

/**
 * The bus routes line of a stop's info: a click lists the routes (BusRoutesDialogFragment).
 */
public final class BusInfoSpan extends ClickableSpan {
    public final URLSpan span;
    public final ArrayList routes;

    public BusInfoSpan(URLSpan span, ArrayList routes) {
        this.span = span;
        this.routes = routes;
    }

    @Override
    public final void onClick(View view) {
        BusRoutesDialogFragment dialog = new BusRoutesDialogFragment();
        dialog.arguments.putSerializable("busRoutes", routes);
        GeoUtils.showDialogFragment(dialog, "bus_routes", null, false);
    }
}
