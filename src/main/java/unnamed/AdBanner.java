package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import mitador.hikingtrailhk.R;

/**
 * The banner ad of a dialog: an AdFragment in the dialog's ad_fragment container, shown while the
 * banner is enabled and the app is not ad-free. Its arguments are those the edit bar's banner
 * gets. The observer is registered with the billing manager's listeners, which run it when the
 * purchase state changes.
 */
public final class AdBanner {
    public final AppContext app;
    public final FragmentManager fragmentManager;
    public final int adUnitId;
    public final boolean isInDialog;
    public final Runnable observer = this::refresh;
    public boolean enabled;
    /** The app language the banner was made in; a change of language makes it again. */
    public String language;

    public AdBanner(AppContext app, FragmentManager fragmentManager, int adUnitId, boolean isInDialog) {
        this.app = app;
        this.fragmentManager = fragmentManager;
        this.adUnitId = adUnitId;
        this.isInDialog = isInDialog;
    }

    /**
     * Transactions allow state loss: a refresh from onDestroy finds the fragment manager gone, and
     * its transaction is dropped.
     */
    public final void refresh() {
        Fragment adFragment = fragmentManager.findFragmentById(R.id.ad_fragment);
        if (!enabled || app.billingManager.isAdFree()) {
            if (adFragment != null) {
                fragmentManager.beginTransaction().remove(adFragment).commitAllowingStateLoss();
            }
            return;
        }
        String appLanguage = app.context.getString(R.string.app_language);
        if (adFragment == null || !appLanguage.equals(language)) {
            adFragment = new AdFragment();
            Bundle args = new Bundle();
            args.putInt("adUnitId", adUnitId);
            args.putBoolean("isInDialog", isInDialog);
            adFragment.setArguments(args);
            fragmentManager.beginTransaction().replace(R.id.ad_fragment, adFragment).commitAllowingStateLoss();
            language = appLanguage;
        }
    }
}
