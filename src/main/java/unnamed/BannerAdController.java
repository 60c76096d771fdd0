/*
 * Places banner ad views. It takes the cached expanded or collapsed banner from the shared
 * BannerViewStore, reading it under the store's own lock, and moves it into a given parent. It
 * also maps a position code to RelativeLayout alignment rules and can add a web view overlay
 * window over an item's frame layout. The constructor only stores its collaborators, and it reads
 * the settings object once to capture sessionSettings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.concurrent.Executor;

public final class BannerAdController {

    public static final ImageView.ScaleType CENTER_INSIDE_SCALE_TYPE = ImageView.ScaleType.CENTER_INSIDE;

    public final AdViewHolder adViewHolder;
    public final SessionSettings sessionSettings;
    public final BannerViewStore adViewCache;
    public final AdRequestLoader loader;
    public final AdViewFactory viewFactory;
    public final WebViewOverlayFactory webViewOverlayFactory;
    public final Executor executor;
    public final AdSettings settingsSource;
    public final EventSink eventHandler;
    public final AdEventCallback listener;

    public BannerAdController(
            AdRequestLoader loader, AdSettings settingsSource, AdViewHolder adViewHolder, BannerViewStore adViewCache, AdViewFactory viewFactory, WebViewOverlayFactory overlayFactory, Executor executor, EventSink eventSink,
            AdEventCallback callback) {
        this.loader = loader;
        this.settingsSource = settingsSource;
        // The settings reference is copied here, so a later change to settingsSource.settings is
        // not seen through sessionSettings.
        this.sessionSettings = settingsSource.settings;
        this.adViewHolder = adViewHolder;
        this.adViewCache = adViewCache;
        this.viewFactory = viewFactory;
        this.webViewOverlayFactory = overlayFactory;
        this.executor = executor;
        this.eventHandler = eventSink;
        this.listener = callback;
    }

    // 0: top left, 2: bottom right, 3: bottom left, anything else: top right.
    public static void applyAlignmentRules(RelativeLayout.LayoutParams params, int position) {
        // The params are changed in place, and each case adds one vertical and one horizontal
        // parent-alignment rule. For example, position 1 falls to the default and gives top right.
        switch (position) {
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;

            case 3:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;

            case 0:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;

            default:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }
    }

    public final void showWebViewOverlay(ItemViewContract item) {
        if (item == null) return;

        Context context = item.getCardView().getContext();
        // Stops silently unless EdgeToEdgeHolder.checkPermission accepts this context with the
        // holder's validator setting.
        if (!EdgeToEdgeHolder.checkPermission(context, adViewHolder.validatorSetting)) return;

        if (!(context instanceof Activity)) {
            AdLogger.logMessage("Activity context is needed for policy validator.");
            return;
        }

        WebViewOverlayFactory overlayFactory = webViewOverlayFactory;
        if (overlayFactory == null || item.getFrameLayout() == null) return;

        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The overlay view is built from the item's frame layout and the window manager, then
            // added as a separate window with EdgeToEdgeHolder's layout params. Only
            // OverlayException is caught and logged; other exceptions reach the caller.
            wm.addView(overlayFactory.createOverlay(item.getFrameLayout(), wm), EdgeToEdgeHolder.getWindowLayoutParams());
        } catch (OverlayException oe) {
            AdLogger.logError("web view can not be obtained", oe);
        }
    }

    /**
     * @return true if the banner ad is attached to view.
     */
    public final boolean attachBannerView(ViewGroup parent, boolean isExpanded) {
        BannerViewStore bannerCache = adViewCache;
        View bannerView;
        if (isExpanded) {
            synchronized (bannerCache) {
                // Each read holds the store's monitor, so it sees a value another thread wrote
                // under the same lock.
                bannerView = bannerCache.expandedView;
            }
        } else {
            synchronized (bannerCache) {
                bannerView = bannerCache.collapsedView;
            }
        }
        // With no cached view for the requested state, the parent is left untouched and false is
        // returned.
        if (bannerView == null) return false;

        parent.removeAllViews();
        // A view that still has a parent cannot be added elsewhere, so it is first detached from
        // the group holding it now.
        if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        // The full-width flag picks MATCH_PARENT in both directions, otherwise WRAP_CONTENT.
        // Either way the banner is centred in the parent.
        parent.addView(
                bannerView,
                (Boolean) ConfigHolder.instance.flagStore.get(FlagKeys.USE_FULL_WIDTH_BANNER)
                        ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
                        : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return true;
    }

}
