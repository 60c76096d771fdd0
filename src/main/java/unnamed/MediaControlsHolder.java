/*
 * Base for view bindings of a media control bar. The constructor takes the root view and nine
 * child views and keeps them as final fields, passing only the root to BindingInflater.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public abstract class MediaControlsHolder extends BindingInflater {
    
    public final Button primaryButton;
    public final ImageButton backButton;
    public final ImageButton forwardButton;
    public final Button shareButton;
    public final Button saveButton;
    public final TextView titleView;
    public final Button closeButton;
    public final ImageButton previousButton;
    public final ImageButton nextButton;
    public static final int VIEW_TYPE = 0;
    
    public MediaControlsHolder(View view, Button primaryButton, ImageButton backButton,
                        ImageButton forwardButton, Button shareButton, Button saveButton,
                        TextView titleView, Button closeButton, ImageButton previousButton,
                        ImageButton nextButton) {
        // Only the root view goes up to BindingInflater, with null and 0 for its other arguments.
        super(null, view, 0);
        this.primaryButton = primaryButton;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.shareButton = shareButton;
        this.saveButton = saveButton;
        this.titleView = titleView;
        this.closeButton = closeButton;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }
    
}
