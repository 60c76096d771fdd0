/*
 * Dialog that shows the purchase options and runs Play Billing through a retained fragment with no
 * view. onCreateView finds or creates that PurchaseTask under a fixed tag and links it back to the
 * dialog. The task owns the billing session, the product details and a numeric state, and each
 * setState call redraws the dialog through updateUi while a dialog is attached. attach turns a
 * billing result into either a product query or an error state, while onProductDetailsResponse and
 * onPurchaseResponse map their results to states. Because the task is retained, a running query or
 * purchase carries on while the dialog is recreated, and the task is removed only when the dialog
 * is dismissed.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;

/**
 * Rendering draws on two sources: the task's state, product map and token, and the flags held by
 * appContext.billingManager.
 */
public class PurchaseDialog extends BaseDialogFragment2 {

    /**
     * Set in onCreateView; updateUi dereferences it, so it must exist before any redraw.
     */
    public TrailDetailBinding binding;
    /**
     * Retained worker fragment shared across dialog instances and found by the tag
     * PurchaseDialog.task.
     */
    public PurchaseTask purchaseTask;

    public static PurchaseDialog newInstance() {
        final PurchaseDialog fragment = new PurchaseDialog();
        // setStyle only takes effect before the dialog is created, so the theme is applied here in
        // the factory.
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogTheme);
        return fragment;
    }

    /**
     * Registered with the billing manager in onCreateView and removed in onDestroy.
     */
    public final BillingCallback billingListener = new BillingCallback(this, (byte) 5);

    @SuppressWarnings("deprecation")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final FragmentManager fm = getActivity().getSupportFragmentManager();
        // A task that survived an earlier dialog instance is reused, so its state, session and
        // product map carry over and only the back-reference is refreshed.
        purchaseTask = (PurchaseTask) fm.findFragmentByTag("PurchaseDialog.task");
        if (purchaseTask != null) purchaseTask.dialog = this;
        else {
            purchaseTask = new PurchaseTask();
            purchaseTask.dialog = this;
            purchaseTask.appModel = MyApplication.appContext;
            // Container id 0 attaches the task without a view. commit is asynchronous, so the
            // task's onCreate and its billing start run after this method returns; on a fresh task
            // the updateUi call below therefore sees INITIALIZING.
            fm.beginTransaction().add(0, purchaseTask, "PurchaseDialog.task").commit();
        }

        getDialog().setTitle(R.string.purchase_dialog_title);
        //noinspection ConstantConditions
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Taps outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);

        binding = (TrailDetailBinding) BindingInflater.inflate(inflater, R.layout.purchase_dialog, container, false, null);
        binding.toolbar.setNavigationOnClickListener(new InfoWindowHolder(this, (byte) 11));
        // The note is HTML built from a string resource and the client info, and the movement
        // method set next makes its links tappable.
        binding.difficultyView.setText(Html.fromHtml(getString(R.string.purchase_note,
                        GeoUtils.buildClientInfo(appContext)),
                Html.FROM_HTML_MODE_LEGACY));
        binding.difficultyView.setMovementMethod(LinkMovementMethod.getInstance());
        // mapButton gets the subscribe listener, backButton the purchase listener, shareButton the
        // restore listener and favoriteButton the retry listener.
        binding.mapButton.setOnClickListener(onSubscribeClick);
        binding.backButton.setOnClickListener(onPurchaseClick);
        binding.shareButton.setOnClickListener(onRestoreClick);
        binding.favoriteButton.setOnClickListener(onRetryClick);

        appContext.billingManager.listeners.addListener(billingListener);

        // Draws the task's current state at once; with a reused task this restores the progress or
        // results from before recreation.
        updateUi();

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, new InsetsApplier(this, (byte) 11));

        return binding.root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.billingManager.listeners.removeListener(billingListener);
    }

    @Override
    public void onStop() {
        // isRemoving is true only when the dialog is being dismissed, not during a configuration
        // change, so the retained task survives recreation. commitAllowingStateLoss lets the
        // removal go through even after the activity has saved its state.
        super.onStop();
        // The retained task goes away together with the dismissed dialog
        if (isRemoving() && purchaseTask != null)
            getActivity().getSupportFragmentManager().beginTransaction().remove(purchaseTask)
                    .commitAllowingStateLoss();
    }

    /**
     * The four click listeners are field initialisers, so they already exist when onCreateView
     * wires them.
     */
    public final RetryListener onRetryClick = new RetryListener(this);

    public final SubscribeListener onSubscribeClick = new SubscribeListener(this);

    public final PurchaseClickListener onPurchaseClick = new PurchaseClickListener(this);

    public final RestoreClickListener onRestoreClick = new RestoreClickListener(this);

    /**
     * Returns resId formatted with the first six characters of the token, or null when shouldShow
     * is false or the token is null or shorter than six. For example, "abcdefgh" yields the string
     * with "abcdef". Callers hide the target view when the result is empty.
     */
    public final String buildTokenLabel(@Nullable final String purchaseToken, final boolean shouldShow,
                                        @StringRes final int resId) {
        return shouldShow && purchaseToken != null && purchaseToken.length() >= 6
                ? getString(resId, purchaseToken.substring(0, 6)) : null;
    }

    /**
     * Every state first sets the shared progress bar and button enablement: the two running states
     * show progress and disable all four buttons, and every other state hides progress and enables
     * them. The branch for the state may then change visibility or enablement again. purchaseTask
     * is read without a null check, so onCreateView must have assigned it first.
     */
    @SuppressWarnings("ConstantConditions")
    public final void updateUi() {
        final PurchaseTask purchaseTask = this.purchaseTask;
        final int state = purchaseTask.state;
        final HashMap<String, ProductDetails> productDetailsMap = purchaseTask.productDetailsMap;
        final String purchaseToken = purchaseTask.purchaseToken;
        if (state != PurchaseTask.RUNNING_PRODUCT_DETAILS && state != PurchaseTask.RUNNING_PURCHASE) {
            binding.progressBar.setVisibility(View.GONE);
            binding.mapButton.setEnabled(true);
            binding.backButton.setEnabled(true);
            binding.shareButton.setEnabled(true);
            binding.favoriteButton.setEnabled(true);
        } else {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.mapButton.setEnabled(false);
            binding.backButton.setEnabled(false);
            binding.shareButton.setEnabled(false);
            binding.favoriteButton.setEnabled(false);
        }
        final AppContext appContext = this.appContext;
        switch (state) {
            // Details are loaded, so the offers section is built from productDetailsMap and the
            // manager's purchase flags.
            case PurchaseTask.RETRIEVED_PRODUCT_DETAILS: {
                final BillingManager billingManager = appContext.billingManager;
                // When billing is not ready, the error footer with the not-supported message
                // replaces the offers and retry is hidden. The early return skips everything
                // below.
                if (!billingManager.billingReady) {
                    binding.infoLayout.setVisibility(View.GONE);
                    binding.footerLayout.setVisibility(View.VISIBLE);
                    binding.timeView.setText(R.string.purchase_error_purchase_not_supported);
                    binding.favoriteButton.setVisibility(View.GONE);
                    return;
                }
                // When needsRefresh is false, the offers section keeps whatever it last showed,
                // and only the shared enablement above applies.
                if (!billingManager.needsRefresh) break;
                binding.infoLayout.setVisibility(View.VISIBLE);
                binding.footerLayout.setVisibility(View.GONE);

                // Either product can be missing from the map; a missing one clears its title,
                // description and button, and the visibility checks then hide them.
                ProductDetails subDetails = null, oneTimeDetails = null;
                if (productDetailsMap != null) {
                    oneTimeDetails = productDetailsMap.get("product.one_time_purchase");
                    subDetails = productDetailsMap.get("subscription.annually.ad_free");
                }

                final boolean isAcknowledged = billingManager.isAcknowledged,
                        hasOneTimePurchase = billingManager.hasOneTimePurchase,
                        hasSub = billingManager.hasAdFreeSubscription;
                final Boolean autoRenewing = billingManager.autoRenewing;
                final String oneTimeSku = billingManager.oneTimeSku;
                final String subSku = billingManager.subscriptionSku;
                binding.subscriptionTitleView.setText(subDetails == null ? null : subDetails.getTitle());
                binding.subscriptionTitleView.setVisibility(
                        TextUtils.isEmpty(binding.subscriptionTitleView.getText()) ? View.GONE : View.VISIBLE);
                binding.lengthView.setText(subDetails == null ? null : subDetails.getDescription());
                binding.lengthView.setVisibility(TextUtils.isEmpty(binding.lengthView.getText())
                        ? View.GONE : View.VISIBLE);
                // The subscribe button has text only when isAcknowledged is set and subscription
                // details exist; otherwise its text is cleared and it is hidden below.
                if (isAcknowledged && subDetails != null) {
                    final List<ProductDetails.SubscriptionOfferDetails> offerDetails =
                            subDetails.getSubscriptionOfferDetails();
                    // There are three cases. With no subscription, it offers the first pricing
                    // phase of the first offer. With a subscription whose autoRenewing is false,
                    // it offers renewal at that price. Otherwise it reads as subscribed and is
                    // disabled, and a null autoRenewing lands here too. Both priced cases are
                    // disabled while a one-time purchase exists.
                    if (!hasSub) {
                        binding.mapButton.setText(getString(R.string.subscribe_button,
                                TextUtils.htmlEncode(
                                        offerDetails.get(0).getPricingPhases().getPricingPhaseList()
                                                .get(0).getFormattedPrice())));
                        binding.mapButton.setEnabled(!hasOneTimePurchase);
                    } else if (autoRenewing != null && !autoRenewing) {
                        binding.mapButton.setText(getString(R.string.renew_button,
                                TextUtils.htmlEncode(
                                        offerDetails.get(0).getPricingPhases().getPricingPhaseList()
                                                .get(0).getFormattedPrice())));
                        binding.mapButton.setEnabled(!hasOneTimePurchase);
                    } else {
                        binding.mapButton.setText(getString(R.string.subscribed_button));
                        binding.mapButton.setEnabled(false);
                    }
                } else {
                    binding.mapButton.setText(null);
                }
                binding.mapButton.setVisibility(TextUtils.isEmpty(binding.mapButton.getText())
                        ? View.GONE : View.VISIBLE);
                binding.authorView.setText(buildTokenLabel(subSku, hasSub,
                        R.string.subscription_purchase_token_prefix));
                binding.authorView.setVisibility(TextUtils.isEmpty(binding.authorView.getText())
                        ? View.GONE : View.VISIBLE);
                // This button is shown exactly when the subscription token label is shown, that
                // is, with an active subscription and a sku of at least six characters.
                binding.backButton.setVisibility(binding.authorView.getVisibility());
                // The note is shown until isAcknowledged becomes true, the same flag that gates
                // the subscribe button.
                binding.subscriptionNoteView.setVisibility(isAcknowledged ? View.GONE : View.VISIBLE);
                binding.subtitleView.setText(
                        oneTimeDetails == null ? null : oneTimeDetails.getTitle());
                binding.subtitleView.setVisibility(
                        TextUtils.isEmpty(binding.subtitleView.getText()) ? View.GONE : View.VISIBLE);
                binding.titleView.setText(
                        oneTimeDetails == null ? null : oneTimeDetails.getDescription());
                binding.titleView.setVisibility(TextUtils.isEmpty(binding.titleView.getText())
                        ? View.GONE : View.VISIBLE);
                if (oneTimeDetails != null) {
                    // If the one-time product is not yet bought, the button shows its price. It is
                    // enabled unless a subscription is active with autoRenewing true or null. Once
                    // the product is bought, the button reads as purchased and is disabled.
                    if (!hasOneTimePurchase) {
                        binding.shareButton.setText(getString(R.string.purchase_button, TextUtils.htmlEncode(
                                oneTimeDetails.getOneTimePurchaseOfferDetails().getFormattedPrice())));
                        binding.shareButton.setEnabled(!hasSub || autoRenewing != null && !autoRenewing);
                    } else {
                        binding.shareButton.setText(getString(R.string.purchased_button));
                        binding.shareButton.setEnabled(false);
                    }
                } else {
                    binding.shareButton.setText(null);
                }
                binding.shareButton.setVisibility(
                        TextUtils.isEmpty(binding.shareButton.getText()) ? View.GONE : View.VISIBLE);
                // The one-time token label appears only after that purchase and with a sku of at
                // least six characters.
                binding.distanceView.setText(buildTokenLabel(oneTimeSku, hasOneTimePurchase,
                        R.string.one_time_purchase_token_prefix));
                binding.distanceView.setVisibility(
                        TextUtils.isEmpty(binding.distanceView.getText()) ? View.GONE : View.VISIBLE);
                break;
            }
            // All five error states share the footer layout and differ only in the message, the
            // token line and the retry button.
            case PurchaseTask.ERROR_BILLING_UNAVAILABLE:
            case PurchaseTask.ERROR_DISCONNECTED:
            case PurchaseTask.ERROR_PRODUCT_DETAILS:
            case PurchaseTask.ERROR_VERIFICATION:
            case PurchaseTask.ERROR_PURCHASE: {
                binding.infoLayout.setVisibility(View.GONE);
                binding.footerLayout.setVisibility(View.VISIBLE);

                // A verification failure shows the token the task captured from the session and
                // always offers retry.
                if (state == PurchaseTask.ERROR_VERIFICATION) {
                    binding.descriptionView.setText(buildTokenLabel(purchaseToken, true,
                            R.string.purchase_token_prefix_on_error));
                    binding.timeView.setText(R.string.purchase_error_cannot_verify_purchase);
                    binding.favoriteButton.setVisibility(View.VISIBLE);
                } else {
                    final BillingManager billingManager = appContext.billingManager;
                    final String oneTimeSku = billingManager.oneTimeSku;
                    final String subSku = billingManager.subscriptionSku;
                    // Each purchase adds its six-character prefix only when needsRefresh is set,
                    // its purchase flag is true and its sku has at least six characters. For
                    // example, subscription sku "abcdef12" and one-time sku "xyz789ab" join as
                    // "abcdef/xyz789", subscription first.
                    final String oneTimePurchaseToken = billingManager.needsRefresh
                            && billingManager.hasOneTimePurchase && oneTimeSku != null
                            && oneTimeSku.length() >= 6 ? oneTimeSku.substring(0, 6) : null,
                            subPurchaseToken = billingManager.needsRefresh
                                    && billingManager.hasAdFreeSubscription && subSku != null
                                    && subSku.length() >= 6 ? subSku.substring(0, 6) : null;
                    final List<String> purchaseTokens = new ArrayList<>(2);
                    if (subPurchaseToken != null) purchaseTokens.add(subPurchaseToken);
                    if (oneTimePurchaseToken != null) purchaseTokens.add(oneTimePurchaseToken);
                    binding.descriptionView.setText((purchaseTokens.isEmpty() ? null
                            : getString(R.string.purchase_token_prefix_on_error,
                                    TextUtils.join("/", purchaseTokens))));
                    // The message is chosen in order. Billing not ready after a refresh gives
                    // not-supported. Otherwise, details already loaded mean the purchase itself
                    // failed. Otherwise, ERROR_DISCONNECTED gives the bind-service message, and
                    // anything else the product-info message.
                    final boolean needsNewSubscription =
                            billingManager.needsRefresh && !billingManager.billingReady;
                    binding.timeView.setText(needsNewSubscription
                            ? R.string.purchase_error_purchase_not_supported
                            : productDetailsMap != null
                                    ? R.string.purchase_error_cannot_purchase
                                    : state == PurchaseTask.ERROR_DISCONNECTED
                                            ? R.string.purchase_error_cannot_bindservice
                                            : R.string.purchase_error_cannot_retrieve_product_info);
                    // Retrying only helps when the product details could not be loaded
                    binding.favoriteButton.setVisibility(
                            !needsNewSubscription && productDetailsMap == null ? View.VISIBLE : View.GONE);
                }
                // The token line hides when it is empty, but the message line is always shown in
                // an error state.
                binding.descriptionView.setVisibility(
                        TextUtils.isEmpty(binding.descriptionView.getText()) ? View.GONE : View.VISIBLE);
                binding.timeView.setVisibility(View.VISIBLE);
                return;
            }
            // INITIALIZING and the two running states change nothing beyond the shared progress
            // and button handling at the top.
            default:
                break;
        }
    }

    /**
     * Fragment with no view that holds the billing work. It reaches the dialog only through
     * setState, and onStop clears the dialog pointer, so the dialog is not redrawn until a later
     * onCreateView sets it again.
     */
    public static class PurchaseTask extends Fragment
            implements Listener8, PurchaseListener, ProductDetailsResponseListener {

        // States as read by PurchaseDialog.updateUi()
        static final int INITIALIZING = 1;
        static final int RUNNING_PRODUCT_DETAILS = 2;
        static final int RETRIEVED_PRODUCT_DETAILS = 3;
        static final int RUNNING_PURCHASE = 4;
        /**
         * The five error states are checked together in updateUi's footer branch.
         */
        static final int ERROR_BILLING_UNAVAILABLE = 5;
        static final int ERROR_DISCONNECTED = 6;
        static final int ERROR_PRODUCT_DETAILS = 7;
        static final int ERROR_VERIFICATION = 8;
        static final int ERROR_PURCHASE = 9;

        @Nullable
        public BillingSession billingClient;
        @Nullable
        public PurchaseDialog dialog;
        @Nullable
        public HashMap<String, ProductDetails> productDetailsMap;
        @Nullable
        public String purchaseToken;
        /**
         * Must be assigned before the add transaction, because onCreate reads it to reach the
         * billing manager.
         */
        public AppContext appModel;
        public int state = INITIALIZING;

        @Override
        public void onDestroy() {
            super.onDestroy();
            final BillingSession billingClient = this.billingClient;
            if (billingClient != null) {
                if (billingClient.client != null) {
                    billingClient.client.endConnection();
                    billingClient.client = null;
                }
                this.billingClient = null;
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            // Stops setState from calling updateUi on a dialog whose views may already be gone.
            dialog = null;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onCreate(@Nullable final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps the session, state and product map through activity
            // recreation.
            setRetainInstance(true);
            // Set before the session starts, so an attached dialog shows progress with all buttons
            // disabled.
            setState(RUNNING_PRODUCT_DETAILS);
            final BillingManager engine = appModel.billingManager;
            billingClient = new BillingSession(engine);
            billingClient.start(this);
        }

        /**
         * A null result, or any non-OK code not listed, ends in ERROR_PRODUCT_DETAILS.
         * SERVICE_DISCONNECTED and BILLING_UNAVAILABLE get their own states. The
         * verification-failed result is matched by identity and keeps the session's token first.
         * Every non-OK path clears billingClient.
         */
        @Override
        public void attach(final BillingResult billingResult) {
            if (billingResult == null) {
                billingClient = null;
                setState(ERROR_PRODUCT_DETAILS);
                return;
            }
            final int responseCode = billingResult.getResponseCode();
            if (responseCode == BillingResponseCode.OK) {
                final BillingSession billingClient = this.billingClient;
                if (billingClient != null) {
                    if (billingClient.client != null) {
                        // Only the one-time product id, of type inapp, is in the query list.
                        final QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                                .setProductList(Arrays.asList(QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("product.one_time_purchase")
                                        .setProductType("inapp")
                                        .build()))
                                .build();
                        billingClient.client.queryProductDetailsAsync(params,
                                new DelegateRunner(billingClient, this, (byte) 2));
                        return;
                    }
                    // When the session exists but its client is gone, the disconnected error is
                    // logged and posted to the manager's handler instead of being handled inline.
                    BillingManager.logError(BillingManager.serviceDisconnectedError);
                    billingClient.manager.handler.post(new CallbackRunnable(this, BillingManager.serviceDisconnectedError, (byte) 0));
                }
                return;
            }
            if (billingResult == BillingManager.verificationFailedError) {
                purchaseToken = billingClient.token;
                billingClient = null;
                setState(ERROR_VERIFICATION);
                return;
            }
            billingClient = null;
            if (responseCode == BillingResponseCode.SERVICE_DISCONNECTED) {
                setState(ERROR_DISCONNECTED);
                return;
            }
            if (responseCode == BillingResponseCode.BILLING_UNAVAILABLE) {
                setState(ERROR_BILLING_UNAVAILABLE);
                return;
            }
            setState(ERROR_PRODUCT_DETAILS);
        }

        @Override
        public void detach() {
            billingClient = null;
            setState(ERROR_DISCONNECTED);
        }

        @Override
        public void onProductDetailsResponse(final BillingResult billingResult,
                                             final QueryProductDetailsResult productDetailsResult) {
            // A null or non-OK result resets the map to null, so updateUi shows the product-info
            // message with retry. An OK result with a null list yields an empty map, which still
            // counts as retrieved. Duplicate product ids keep the last entry.
            if (billingResult != null && billingResult.getResponseCode() == BillingResponseCode.OK) {
                final List<ProductDetails> details = productDetailsResult == null
                        ? null : productDetailsResult.getProductDetailsList();
                productDetailsMap = new HashMap<>(details == null ? 0 : details.size());
                if (details != null)
                    for (final ProductDetails productDetails : details)
                        productDetailsMap.put(productDetails.getProductId(), productDetails);
                setState(RETRIEVED_PRODUCT_DETAILS);
            } else {
                productDetailsMap = null;
                setState(ERROR_PRODUCT_DETAILS);
            }
        }

        /**
         * Every state change comes through here: the field is updated first, then an attached
         * dialog redraws from it synchronously.
         */
        public final void setState(final int state) {
            this.state = state;
            final PurchaseDialog dialog = this.dialog;
            if (dialog != null) dialog.updateUi();
        }

        @Override
        public void onPurchaseResponse(final BillingResult billingResult) {
            if (billingResult == null) {
                setState(ERROR_PURCHASE);
                return;
            }
            final int responseCode = billingResult.getResponseCode();
            if (responseCode == BillingResponseCode.OK) {
                setState(RETRIEVED_PRODUCT_DETAILS);
                return;
            }
            if (billingResult == BillingManager.verificationFailedError) {
                purchaseToken = billingClient.token;
                setState(ERROR_VERIFICATION);
                return;
            }
            // User cancelled the purchase
            if (responseCode == BillingResponseCode.USER_CANCELED) setState(RETRIEVED_PRODUCT_DETAILS);
            else setState(ERROR_PURCHASE);
        }

        /**
         * Does nothing for an unknown id or before details are loaded. Otherwise it enters
         * RUNNING_PURCHASE and builds a flow for one product, with subscriptions also taking the
         * first offer's token, then launches it. On success it marks the manager's purchase flow
         * as started and sets this task as the session's purchase listener; on failure it logs the
         * result and posts it to the manager's handler.
         */
        public final void launchPurchase(final String productId) {
            final HashMap<String, ProductDetails> productDetailsMap = this.productDetailsMap;
            final ProductDetails productDetails = productDetailsMap == null
                    ? null : productDetailsMap.get(productId);
            if (productDetails == null) return;
            setState(RUNNING_PURCHASE);
            final BillingSession billingClient = this.billingClient;
            final FragmentActivity activity = getActivity();
            final BillingManager manager = billingClient.manager;
            if (billingClient.client == null) {
                BillingManager.logError(BillingManager.serviceDisconnectedError);
                manager.handler.post(new CallbackRunnable(this, BillingManager.serviceDisconnectedError, (byte) 2));
                return;
            }
            final BillingFlowParams.ProductDetailsParams productDetailsParams;
            if ("subs".equals(productDetails.getProductType())) {
                productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                        .build();
            } else {
                productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build();
            }
            final BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Arrays.asList(productDetailsParams))
                    .build();
            final BillingResult billingResult =
                    billingClient.client.launchBillingFlow(activity, billingFlowParams);
            if (billingResult != null && billingResult.getResponseCode() == BillingResponseCode.OK) {
                // The flag is written while holding the manager's monitor, so other code that
                // synchronises on the manager sees the write.
                synchronized (manager) {
                    manager.purchaseFlowStarted = true;
                }
                billingClient.purchaseListener = this;
                return;
            }
            BillingManager.logError(billingResult);
            manager.handler.post(new CallbackRunnable(this, billingResult, (byte) 1));
        }
    }
}
