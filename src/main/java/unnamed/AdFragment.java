/*
 * Hosts one banner ad and a purchase prompt below it. onViewCreated builds the AdView from a
 * resource id passed in the arguments and registers the fragment as a layout listener. The first
 * layout then sizes the banner from the measured width and the screen height and requests the ad.
 * onStart fills the prompt text with link spans that are rerouted to this fragment. The pause,
 * resume and destroy callbacks forward to the AdView, which stays null until onViewCreated runs.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import java.util.regex.Pattern;

/**
 * A fragment that has a container for an advertisement banner.
 *
 */
public class AdFragment extends Fragment implements View.OnLayoutChangeListener {
    /**
     * Created in onViewCreated, but sized and loaded only in onLayoutChange, because the banner
     * size depends on the laid-out width.
     */
    public AdView adView;
    /**
     * Set in onViewCreated, which the fragment lifecycle runs before onStart reads purchaseText
     * from it.
     */
    public FragmentAdBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(mitador.hikingtrailhk.R.layout.fragment_ad, container, false);
    }

    @Override
    public final void onDestroy() {
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        int sdkInt = FragmentAdBinding.sdkInt;
        binding = (FragmentAdBinding) ViewBinder.mapper.bindView(view, mitador.hikingtrailhk.R.layout.fragment_ad);
        AdView adView = this.adView = new AdView(requireContext());
        // The argument holds a string resource id, not the ad unit text; getString resolves it.
        int adUnitIdRes = requireArguments().getInt("adUnitId");
        adView.setAdUnitId(getString(adUnitIdRes));
        adView.setAdListener(new AdLoadListener(this));
        binding.adContainer.addView(adView);
        // Sizing waits for this callback because the view has no width before its first layout.
        view.addOnLayoutChangeListener(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String html = getString(mitador.hikingtrailhk.R.string.ad_here_purchase);
        Pattern pattern = GeoUtils.idPattern;
        ssb.append(Html.fromHtml(html, 0));
        // Replace each URL span with a clickable span handled by this fragment.
        URLSpan[] spans = ssb.getSpans(0, ssb.length(), URLSpan.class);
        for (URLSpan span : spans) {
            SpanClickListener clickable = new SpanClickListener(this, span, (byte) 0);
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);
            int flags = ssb.getSpanFlags(span);
            // The replacement span reuses the URL span's range and flags. The URL span is then
            // removed, so the link no longer opens its address by itself.
            ssb.setSpan(clickable, start, end, flags);
            ssb.removeSpan(span);
        }
        binding.purchaseText.setText(ssb);
        // Without a movement method, the spans in the TextView would receive no clicks.
        binding.purchaseText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed at once, so the banner is sized and loaded on the first layout change only.
        v.removeOnLayoutChangeListener(this);
        BaseAdView bannerAdView = adView;
        Context context = getContext();
        Context densityContext = getContext();
        int width = v.getWidth();
        Pattern pattern = GeoUtils.idPattern;
        // Converts pixels to dp; for example, 1080 px at density 3.0 gives 360 dp.
        int widthDp = Math.round(width / densityContext.getResources().getDisplayMetrics().density);
        Resources resources;
        DisplayMetrics displayMetrics;
        int heightDp;
        if (context != null && (resources = (context.getApplicationContext() != null ? context.getApplicationContext()
                : context).getResources()) != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            heightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            // -1 marks an unreadable screen height and selects AdSize.INVALID below.
            heightDp = -1;
        }
        // Inline adaptive banner: height between 50dp and 20% of the screen height, at most 150dp.
        AdSize adSize;
        if (heightDp == -1) {
            adSize = AdSize.INVALID;
        } else {
            int maxHeight = Math.min(150, Math.round(heightDp * 0.2F));
            // Before the caps, the height scales at 100 dp per 320 dp of width and is never below
            // 100. Example: a 360 dp wide view on an 800 dp tall screen gets a cap of min(150,
            // 160) = 150 and a scaled height of round(112.5) = 113, so the result is 113 dp. On a
            // 400 dp tall screen the cap is 80, so the height drops to 80.
            int height = Math.max(Math.min(Math.max(100, Math.round(widthDp / 320.0F * 100.0F)), maxHeight), 50);
            adSize = new AdSize(widthDp, height);
        }
        bannerAdView.setAdSize(adSize);
        // The layout height is set to the chosen size in pixels, so the view matches the banner
        // before loadAd requests content.
        adView.getLayoutParams().height = adView.getAdSize().getHeightInPixels(getContext());
        adView.loadAd(new AdRequest.Builder().build());
    }
}
