/*
 * Holds the views of a trail row: title, distance, length and time text, detail and badge layouts,
 * and a divider. A subclass supplies them all through the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class RowViewHolder extends BindingInflater {
    public static final int DEFAULT_VALUE = 0;
    public final TextView titleView;
    public final RelativeLayout detailLayout;
    public final View dividerView;
    public final TextView distanceView;
    public final TextView lengthView;
    public final TextView timeView;
    public final RelativeLayout badgeLayout;

    public RowViewHolder(View itemView, TextView titleView, RelativeLayout detailLayout, View dividerView, TextView distanceView, TextView lengthView, TextView timeView, RelativeLayout badgeLayout) {
        // The base class receives null and 0 along with the row's root view, and the final fields
        // fix each view for the lifetime of the holder.
        super(null, itemView, 0);
        this.titleView = titleView;
        this.detailLayout = detailLayout;
        this.dividerView = dividerView;
        this.distanceView = distanceView;
        this.lengthView = lengthView;
        this.timeView = timeView;
        this.badgeLayout = badgeLayout;
    }
}
