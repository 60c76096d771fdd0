/*
 * Status panel that switches between three button layouts over a shared MediaControlsHolder.
 * setRecordingInfo shows the title with the next and save buttons. showMessage shows the title
 * with next and an optional share button. showStatus shows a caller-chosen subset of five action
 * buttons. Every method sets the visibility of all eight buttons, so the last call alone decides
 * the layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class RecordingStatusView extends LinearLayout {
    /**
     * Must be assigned before any method below runs, since they all dereference it.
     */
    public MediaControlsHolder views;

    public RecordingStatusView(final Context context) {
        super(context);
    }

    public void setRecordingInfo(final String text) {
        this.views.titleView.setText(text);
        this.views.shareButton.setVisibility(View.GONE);
        this.views.previousButton.setVisibility(View.GONE);
        this.views.forwardButton.setVisibility(View.GONE);
        this.views.nextButton.setVisibility(View.VISIBLE);
        this.views.primaryButton.setVisibility(View.GONE);
        this.views.closeButton.setVisibility(View.GONE);
        this.views.backButton.setVisibility(View.GONE);
        this.views.saveButton.setVisibility(View.VISIBLE);
    }

    public final void showMessage(final String text, final boolean showShare) {
        this.views.titleView.setText(text);
        this.views.shareButton.setVisibility(showShare ? View.VISIBLE : View.GONE);
        this.views.previousButton.setVisibility(View.GONE);
        this.views.forwardButton.setVisibility(View.GONE);
        this.views.primaryButton.setVisibility(View.GONE);
        this.views.closeButton.setVisibility(View.GONE);
        this.views.backButton.setVisibility(View.GONE);
        this.views.saveButton.setVisibility(View.GONE);
        this.views.nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * The flags apply by position, not by name: showStart drives previousButton, showContinue
     * drives forwardButton, showClear drives primaryButton, showSave drives closeButton and
     * showClose drives backButton.
     */
    public final void showStatus(final String text, final boolean showStart, final boolean showContinue, final boolean showClear, final boolean showSave, final boolean showClose) {
        this.views.titleView.setText(text);
        this.views.shareButton.setVisibility(View.GONE);
        this.views.previousButton.setVisibility(showStart ? View.VISIBLE : View.GONE);
        this.views.forwardButton.setVisibility(showContinue ? View.VISIBLE : View.GONE);
        this.views.nextButton.setVisibility(View.GONE);
        this.views.primaryButton.setVisibility(showClear ? View.VISIBLE : View.GONE);
        this.views.closeButton.setVisibility(showSave ? View.VISIBLE : View.GONE);
        this.views.backButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
        this.views.saveButton.setVisibility(View.GONE);
    }
}
