/*
 * Holds the six widgets of an action view (primary and secondary buttons, a close button and three
 * text views) as public final fields, and passes the root view to BindingInflater with a null
 * first argument and DEFAULT_FLAGS.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public abstract class ActionViewHolder extends BindingInflater {
    public final Button primaryButton;

    public final TextView titleView;

    public final TextView subtitleView;

    public final Button secondaryButton;

    public final ImageButton closeButton;

    public final TextView messageView;

    public ActionViewHolder(
            View view,
            Button button,
            TextView textView,
            TextView textView2,
            Button button2,
            ImageButton imageButton,
            TextView textView3) {
        super(null, view, DEFAULT_FLAGS);
        this.primaryButton = button;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.secondaryButton = button2;
        this.closeButton = imageButton;
        this.messageView = textView3;
    }

    static {
        // DEFAULT_FLAGS is assigned 0 in this static block, ahead of its declaration, and every
        // instance passes that value to the superclass.
        DEFAULT_FLAGS = 0;
    }

    public static final int DEFAULT_FLAGS;
}
