/*
 * Abstract base that gathers the views of one trail list row (three check boxes, a progress bar, a
 * spinner and two text views) into final fields, so subclasses and binding code reach them without
 * further lookups.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

public abstract class TrailItemViewHolder extends BindingInflater {
    public static final int VIEW_TYPE_DEFAULT = 0;

    public final CheckBox primaryCheckBox;
    public final CheckBox secondaryCheckBox;
    public final CheckBox tertiaryCheckBox;
    public final ProgressBar progressBar;
    public final Spinner spinner;
    public final TextView titleView;
    public final TextView subtitleView;

    public TrailItemViewHolder(View itemView, CheckBox primaryCheckBox, CheckBox secondaryCheckBox,
                                CheckBox tertiaryCheckBox, ProgressBar progressBar, Spinner spinner,
                                TextView titleView, TextView subtitleView) {
        // The superclass gets the row view, with null and 0 as its other two arguments.
        super(null, itemView, 0);
        this.primaryCheckBox = primaryCheckBox;
        this.secondaryCheckBox = secondaryCheckBox;
        this.tertiaryCheckBox = tertiaryCheckBox;
        this.progressBar = progressBar;
        this.spinner = spinner;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
