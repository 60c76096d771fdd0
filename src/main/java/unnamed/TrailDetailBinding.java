package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mitador.hikingtrailhk.MyToolbar;

/**
 * Holds the views of the purchase dialog layout. Each field is final and is assigned only in the
 * constructor.
 */
public abstract class TrailDetailBinding extends BindingInflater {
    public static final int DEFAULT_FLAGS;
    public final Button backButton;
    public final TextView descriptionView;
    public final TextView difficultyView;
    public final TextView distanceView;
    public final Button favoriteButton;
    public final RelativeLayout footerLayout;
    public final RelativeLayout headerLayout;
    public final LinearLayout infoLayout;
    public final TextView subscriptionNoteView;
    public final Button mapButton;
    public final TextView lengthView;
    public final TextView authorView;
    public final TextView subscriptionTitleView;
    public final ProgressBar progressBar;
    public final Button shareButton;
    public final TextView subtitleView;
    public final TextView timeView;
    public final MyToolbar toolbar;
    public final TextView titleView;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Arguments bind by position. The TextViews map in order to title, subtitle, distance, time,
     * subscription note, difficulty, description, length, author and subscription title. Swapping same-typed arguments
     * still compiles but binds the wrong views, and the Buttons follow the same rule.
     */
    public TrailDetailBinding(View view, MyToolbar myToolbar, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, Button button, Button button2, TextView textView, TextView textView2, TextView textView3, ProgressBar progressBar, LinearLayout linearLayout, TextView textView4, TextView textView5, TextView textView6, TextView textView7, Button button3, Button button4, TextView textView8, TextView textView9, TextView textView10) {
        super(null, view, 0);
        this.toolbar = myToolbar;
        this.headerLayout = relativeLayout;
        this.footerLayout = relativeLayout2;
        this.backButton = button;
        this.shareButton = button2;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.distanceView = textView3;
        this.progressBar = progressBar;
        this.infoLayout = linearLayout;
        this.timeView = textView4;
        this.subscriptionNoteView = textView5;
        this.difficultyView = textView6;
        this.descriptionView = textView7;
        this.favoriteButton = button3;
        this.mapButton = button4;
        this.lengthView = textView8;
        this.authorView = textView9;
        this.subscriptionTitleView = textView10;
    }
}
