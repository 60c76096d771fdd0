/*
 * Layout that shows the state of a trial in binding.trialText, so binding must be set before
 * setTrialInfo is called. Both the text and its placement follow daysLeft. Once the trial has
 * ended, a purchase message with clickable links is shown centred; otherwise a days-left or
 * last-day message is shown at the top right.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import mitador.hikingtrailhk.R;

public final class TrialInfoView extends LinearLayout {

    public TrackControllerContextInfoBinding binding;

    public TrialInfoView(Context context) {
        super(context);
    }

    public void setTrialInfo(Integer daysLeft) {
        // Null only clears the text, leaving the layout params and purchaseView as they are.
        if (daysLeft == null) {
            binding.trialText.setText(null);
        } else {
            // Zero or below counts as ended. For example, 5 uses the days-left string with 5, 1
            // uses the last-day string, and 0 shows the purchase text.
            if (daysLeft <= 0) {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(Html.fromHtml(getContext().getString(R.string.unlock_trial_purchase), 0));
                // Replace each link with a span that handles the click in this view.
                for (URLSpan span : sb.getSpans(0, sb.length(), URLSpan.class)) {
                    sb.setSpan(new SpanClickListener(this, span, (byte) 6), sb.getSpanStart(span), sb.getSpanEnd(span),
                            sb.getSpanFlags(span));
                    sb.removeSpan(span);
                }
                binding.trialText.setText(sb);
                binding.trialText.setMovementMethod(LinkMovementMethod.getInstance());
                // Only this branch changes purchaseView, and it hides it.
                binding.purchaseView.setVisibility(View.GONE);
            } else if (daysLeft > 1) {
                binding.trialText.setText(getContext().getString(R.string.trial_num_of_days_left, daysLeft));
            } else {
                binding.trialText.setText(getContext().getString(R.string.trial_last_day));
            }

            FrameLayout.LayoutParams params;
            // New FrameLayout params are built from the current ones, keeping margins when
            // present, so that gravity can be set.
            ViewGroup.LayoutParams lp = binding.trialText.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                params = new FrameLayout.LayoutParams((MarginLayoutParams) lp);
            } else {
                params = new FrameLayout.LayoutParams(lp);
            }
            params.gravity = daysLeft <= 0 ? Gravity.CENTER : Gravity.TOP | Gravity.RIGHT;
            binding.trialText.setLayoutParams(params);
        }
    }

}
