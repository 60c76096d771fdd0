package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * The detail view of a panel item: a vertical layout holding one bound layout, whose binding is
 * kept in binding.
 */
public final class ContextInfoLayout extends LinearLayout {
    public Object binding;

    public ContextInfoLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Inflates layout into this view and keeps its binding.
     */
    public ContextInfoLayout(Context context, int layout) {
        this(context);
        setClickable(true);
        setBackgroundResource(mitador.hikingtrailhk.R.drawable.context_info_item_detail_bg);
        binding = BindingInflater.inflate(LayoutInflater.from(context), layout, this, true, null);
    }

    /**
     * The feature detail: its title, its coordinates and its info lines (label resource to text,
     * as ByteEncoder.getFeatureInfo gives them), each line shown as "label: text".
     */
    public final void setContent(CharSequence title, CharSequence coordinates, Map info) {
        FeatureSelectionContextInfoBinding views = (FeatureSelectionContextInfoBinding) binding;
        views.featureType.setText(title);
        views.featureType.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        views.featureCoordinates.setText(coordinates);
        SpannableStringBuilder detail = new SpannableStringBuilder();
        if (info != null) {
            ArrayList<Integer> labels = new ArrayList<>(info.keySet());
            Collections.sort(labels);
            for (Integer label : labels) {
                if (detail.length() > 0) {
                    detail.append('\n');
                }
                detail.append(getContext().getString(label)).append(": ").append((CharSequence) info.get(label));
            }
        }
        views.featureDetail.setText(detail);
        views.featureDetail.setMovementMethod(LinkMovementMethod.getInstance());
        views.featureDetail.setVisibility(detail.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public final void setStatus(String title, String distance, CharSequence status, boolean gpsDisabled) {
        ((FollowTrailStatusInfoBinding) binding).setStatus(title, distance, status, gpsDisabled);
    }
}
