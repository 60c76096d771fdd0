package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class RecordingStatusView extends LinearLayout {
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

    public final void showMessage(final String text, final boolean b) {
        this.views.titleView.setText(text);
        final MediaControlsHolder views = this.views;
        int visibility;
        if (b) {
            visibility = 0;
        }
        else {
            visibility = 8;
        }
        views.shareButton.setVisibility(visibility);
        this.views.previousButton.setVisibility(View.GONE);
        this.views.forwardButton.setVisibility(View.GONE);
        this.views.primaryButton.setVisibility(View.GONE);
        this.views.closeButton.setVisibility(View.GONE);
        this.views.backButton.setVisibility(View.GONE);
        this.views.saveButton.setVisibility(View.GONE);
        this.views.nextButton.setVisibility(View.VISIBLE);
    }

    public final void showStatus(final String text, final boolean b, final boolean b2, final boolean b3, final boolean b4, final boolean b5) {
        this.views.titleView.setText(text);
        this.views.shareButton.setVisibility(View.GONE);
        final MediaControlsHolder views = this.views;
        final int n = 8;
        int visibility;
        if (b) {
            visibility = 0;
        }
        else {
            visibility = 8;
        }
        views.previousButton.setVisibility(visibility);
        final MediaControlsHolder views2 = this.views;
        int visibility2;
        if (b2) {
            visibility2 = 0;
        }
        else {
            visibility2 = 8;
        }
        views2.forwardButton.setVisibility(visibility2);
        this.views.nextButton.setVisibility(View.GONE);
        final MediaControlsHolder views3 = this.views;
        int visibility3;
        if (b3) {
            visibility3 = 0;
        }
        else {
            visibility3 = 8;
        }
        views3.primaryButton.setVisibility(visibility3);
        final MediaControlsHolder views4 = this.views;
        int visibility4;
        if (b4) {
            visibility4 = 0;
        }
        else {
            visibility4 = 8;
        }
        views4.closeButton.setVisibility(visibility4);
        final MediaControlsHolder views5 = this.views;
        int visibility5 = n;
        if (b5) {
            visibility5 = 0;
        }
        views5.backButton.setVisibility(visibility5);
        this.views.saveButton.setVisibility(View.GONE);
    }
}
