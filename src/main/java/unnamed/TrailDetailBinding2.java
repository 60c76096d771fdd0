/*
 * Groups the views of a trail detail layout into one object: a toolbar, two spinners with labels,
 * a line chart, distance, time and elevation labels, buttons, a progress bar, a scroll view, tabs
 * and two frames. The constructor stores each view as given and passes the root view to
 * BindingInflater with a null first argument and 0. The class is abstract, so only subclasses are
 * instantiated.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import mitador.hikingtrailhk.LineChart;
import mitador.hikingtrailhk.MyToolbar;

public abstract class TrailDetailBinding2 extends BindingInflater {
    /**
     * Equals the 0 that the constructor passes as BindingInflater's third argument.
     */
    public static final int DEFAULT_FLAGS = 0;
    public final MyToolbar toolbar;
    public final FrameLayout contentFrame;
    public final Spinner firstSpinner;
    public final RelativeLayout firstContainer;
    public final TextView firstLabel;
    /**
     * LineChart and MyToolbar are the app's own view classes, not platform widgets.
     */
    public final LineChart chart;
    public final TextView chartLabel;
    public final ImageButton actionButton;
    public final Spinner secondSpinner;
    public final TextView secondLabel;
    public final ProgressBar progressBar;
    public final TextView statusLabel;
    public final TextView distanceLabel;
    public final TextView timeLabel;
    public final TextView elevationLabel;
    public final RelativeLayout infoContainer;
    public final TextView descriptionLabel;
    public final ScrollView scrollView;
    public final ImageButton shareButton;
    public final TabLayout tabLayout;
    public final FrameLayout footerFrame;

    /**
     * Views must arrive in the declared field order. Several share a type (two Spinners, many
     * TextViews, two ImageButtons, two FrameLayouts, two RelativeLayouts), so swapped arguments
     * still compile but land in the wrong fields.
     */
    public TrailDetailBinding2(final View view, final MyToolbar toolbar, final FrameLayout contentFrame, final Spinner firstSpinner, final RelativeLayout firstContainer, final TextView firstLabel, final LineChart chart, final TextView chartLabel, final ImageButton actionButton, final Spinner secondSpinner, final TextView secondLabel, final ProgressBar progressBar, final TextView statusLabel, final TextView distanceLabel, final TextView timeLabel, final TextView elevationLabel, final RelativeLayout infoContainer, final TextView descriptionLabel, final ScrollView scrollView, final ImageButton shareButton, final TabLayout tabLayout, final FrameLayout footerFrame) {
        super(null, view, 0);
        this.toolbar = toolbar;
        this.contentFrame = contentFrame;
        this.firstSpinner = firstSpinner;
        this.firstContainer = firstContainer;
        this.firstLabel = firstLabel;
        this.chart = chart;
        this.chartLabel = chartLabel;
        this.actionButton = actionButton;
        this.secondSpinner = secondSpinner;
        this.secondLabel = secondLabel;
        this.progressBar = progressBar;
        this.statusLabel = statusLabel;
        this.distanceLabel = distanceLabel;
        this.timeLabel = timeLabel;
        this.elevationLabel = elevationLabel;
        this.infoContainer = infoContainer;
        this.descriptionLabel = descriptionLabel;
        this.scrollView = scrollView;
        this.shareButton = shareButton;
        this.tabLayout = tabLayout;
        this.footerFrame = footerFrame;
    }
}
