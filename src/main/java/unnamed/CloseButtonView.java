/*
 * Builds a close button wrapped in a FrameLayout, choosing its image from a flag value and sizing
 * it from the given padding plus an extra amount. A flag-configured duration can fade it in. A
 * click on either the frame or the inner button goes to onClick, which finishes the owner's
 * activity.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import mitador.hikingtrailhk.R;

/**
 * Class to encapsulate the close button with padding
 */
public final class CloseButtonView extends FrameLayout implements View.OnClickListener {

    /**
     * May be null; onClick then does nothing.
     */
    public final InterstitialController owner;
    public final ImageButton closeButton;

    public CloseButtonView(Context context, ButtonPadding buttonPadding,
                    InterstitialController adActivity) {
        super(context);
        this.owner = adActivity;
        // The frame and the inner button share this listener, so taps in the padded area around
        // the image also close.
        setOnClickListener(this);

        closeButton = new ImageButton(context);
        final String imageUriStr = (String) FlagConfig.instance.values.get(FlagKeys.CLOSE_BUTTON_STYLE);
        Drawable closeButtonImage = null;
        // A null or empty flag value, or "default", gives the platform dialog button drawable.
        if (TextUtils.isEmpty(imageUriStr) || "default".equals(imageUriStr)) {
            closeButton.setImageResource(android.R.drawable.btn_dialog);
        } else {
            // Without app resources the custom drawables cannot be loaded, so the platform
            // drawable is used.
            final Resources resources = AdServices.instance.app.getResources();
            if (resources == null) {
                closeButton.setImageResource(android.R.drawable.btn_dialog);
            } else {
                try {
                    // Only "white" and "black" select a drawable; any other value leaves
                    // closeButtonImage null and falls back at the null check below.
                    if ("white".equals(imageUriStr)) {
                        closeButtonImage = resources.getDrawable(R.drawable.admob_close_button_white_circle_black_cross);
                    } else if ("black".equals(imageUriStr)) {
                        closeButtonImage = resources.getDrawable(R.drawable.admob_close_button_black_circle_white_cross);
                    }
                } catch (Resources.NotFoundException e) {
                    // A missing drawable is only logged and then handled by the same null
                    // fallback.
                    LogUtil.warn("Close button resource not found, falling back to default.");
                }
                if (closeButtonImage == null) {
                    closeButton.setImageResource(android.R.drawable.btn_dialog);
                } else {
                    closeButton.setImageDrawable(closeButtonImage);
                    // CENTER draws the custom image at its own size without scaling it into the
                    // button.
                    closeButton.setScaleType(ImageView.ScaleType.CENTER);
                }
            }
        }
        // A transparent background leaves only the image visible.
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(this);

        // Padding values are in dp and converted to pixels; the top padding is fixed at 0.
        closeButton.setPadding(DensityUtils.dpToPx(context, buttonPadding.left),
                DensityUtils.dpToPxMetrics(context.getResources().getDisplayMetrics(), 0),
                DensityUtils.dpToPxMetrics(context.getResources().getDisplayMetrics(), buttonPadding.right),
                DensityUtils.dpToPxMetrics(context.getResources().getDisplayMetrics(), buttonPadding.bottom));
        closeButton.setContentDescription("Interstitial close button");

        // Sizes are in dp before conversion, e.g. left 10, right 10, extra 20 gives width 40, and
        // bottom 10 with extra 20 gives height 30.
        final int buttonWidth = buttonPadding.left + buttonPadding.right + buttonPadding.extra;
        final int buttonHeight = 0 + buttonPadding.bottom + buttonPadding.extra;

        addView(closeButton, new FrameLayout.LayoutParams(
                DensityUtils.dpToPxMetrics(context.getResources().getDisplayMetrics(), buttonWidth),
                DensityUtils.dpToPxMetrics(context.getResources().getDisplayMetrics(), buttonHeight),
                Gravity.CENTER));

        // fade the button in when a duration is configured
        final long duration = (Long) FlagConfig.instance.values.get(FlagKeys.CLOSE_BUTTON_FADE_IN_MS);
        // A zero or negative duration skips the fade, so the button stays fully opaque.
        if (duration <= 0) {
            return;
        }
        final FadeListener listener;
        // The fade listener is attached only when this flag is true.
        if ((Boolean) FlagConfig.instance.values.get(FlagKeys.CLOSE_BUTTON_FADE_IN_LISTENER)) {
            listener = new FadeListener(this, (byte) 6);
        } else {
            listener = null;
        }
        // Alpha starts at 0 so the animation runs from invisible to opaque over duration
        // milliseconds.
        closeButton.setAlpha(0);
        closeButton.animate().alpha(1).setDuration(duration).setListener(listener);
    }

    @Override
    public final void onClick(View v) {
        if (this.owner != null) {
            // closeState is set to 2 before finish() is called on the owner's activity.
            this.owner.closeState = 2;
            this.owner.activity.finish();
        }
    }
}
