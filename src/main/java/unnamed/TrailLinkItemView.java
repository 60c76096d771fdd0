/*
 * A vertical row with two EditTexts, inflated from trail_metadata_link_item and found by tag, that
 * hold a link's text and href; the getters return both values trimmed. The row saves both fields'
 * state inside its own Bundle, which the framework stores under the row's id, and the fields never
 * save under ids of their own.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import mitador.hikingtrailhk.R;

public final class TrailLinkItemView extends LinearLayout {

    public final EditText linkTextView;
    public final EditText linkHrefView;

    /**
     * index becomes the view id, so rows in one hierarchy need distinct indices, or their saved
     * states overwrite each other.
     */
    public TrailLinkItemView(AppCompatActivity context, int index) {
        super(context, null);
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(context, R.layout.trail_metadata_link_item, this);
        linkTextView = (EditText) findViewWithTag("trail_link_text");
        linkHrefView = (EditText) findViewWithTag("trail_link_href");
        setId(index);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public String getLinkText() {
        // Leading and trailing whitespace is removed, so a blank field yields an empty string.
        return linkTextView.getText().toString().trim();
    }

    public String getLinkHref() {
        return linkHrefView.getText().toString().trim();
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle)state;
            linkTextView.onRestoreInstanceState(bundle.getParcelable("trailLinkText"));
            if (bundle.getBoolean("trailLinkText.hasFocus")) linkTextView.requestFocus();
            linkHrefView.onRestoreInstanceState(bundle.getParcelable("trailLinkHref"));
            if (bundle.getBoolean("trailLinkHref.hasFocus")) linkHrefView.requestFocus();
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The super state is nested under instanceState so onRestoreInstanceState can hand it back
        // to super separately.
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putParcelable("trailLinkText", linkTextView.onSaveInstanceState());
        bundle.putBoolean("trailLinkText.hasFocus", linkTextView.hasFocus());
        bundle.putParcelable("trailLinkHref", linkHrefView.onSaveInstanceState());
        bundle.putBoolean("trailLinkHref.hasFocus", linkHrefView.hasFocus());
        return bundle;
    }

    @Override
    public final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Only this row is thawed from the container; the fields are restored from its Bundle
        // instead.
        dispatchThawSelfOnly(container);
    }

    @Override
    public final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Only the row is frozen into the container, so the fields' state lives solely in the
        // row's Bundle, keyed by the row id.
        dispatchFreezeSelfOnly(container);
    }
}
