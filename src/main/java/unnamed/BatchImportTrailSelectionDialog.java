/*
 * Shows a dialog listing trails to pick for batch import, keeping the selection in a retained data
 * fragment so it survives the dialog being re-created. onCreateView first obtains that fragment,
 * then builds the toolbar, a linked unlock message, the list adapter over the fragment's shared
 * selection list, a billing observer and an interstitial ad. refreshUi syncs the subtitle, the OK
 * action, the unlock message and the list or empty view with the adapter and selection count, and
 * runs on creation and on each billing change. onDetach closes the reader when dirty and drops the
 * data fragment once the dialog is really being removed.
 */
package unnamed;

import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.view.WindowManager;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import mitador.hikingtrailhk.DataBinderMapperImpl;
import mitador.hikingtrailhk.R;

public class BatchImportTrailSelectionDialog extends BaseDialogFragment2 {
    // Retained fragment that keeps the selection state across dialog re-creation.
    public static class BatchImportDataFragment extends Fragment {
        public BackupReader downloader;
        public ArrayList selectedItems;
        public int selectedCount;
        /**
         * Starts true, so unless something clears it, onDetach closes the reader when the dialog
         * goes away.
         */
        public boolean dirty = true;

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps the reader and selection alive across configuration
            // changes, so a re-created dialog finds the same state by tag.
            this.setRetainInstance(true);
        }
    }

    public BatchImportTrailSelectionDialogBinding binding;
    public TrailSelectionAdapter adapter;
    public InterstitialAd interstitialAd;
    public BatchImportDataFragment dataFragment;
    public final Runnable dataObserver = this::refreshUi;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null field means this instance was given its data fragment directly; adding it
        // under the tag is what lets a later re-created dialog find it in the else branch.
        if (dataFragment != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(dataFragment, "BatchImportTrailSelectionDialog.dataFragment");
            transaction.commit();
        } else {
            dataFragment = (BatchImportDataFragment) getActivity().getSupportFragmentManager().findFragmentByTag("BatchImportTrailSelectionDialog.dataFragment");
            // Without the data fragment there is no selection state to show, so no view is built.
            if (dataFragment == null) {
                Log2.log("dataFragment is null.");
                return null;
            }
        }

        getDialog().setTitle(R.string.batch_import_trail_selection_dialog_title);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getDialog().setCanceledOnTouchOutside(false);
        int bindingFlag = BatchImportTrailSelectionDialogBinding.layoutId;
        DataBinderMapperImpl mapper = ViewBinder.mapper;
        this.binding = (BatchImportTrailSelectionDialogBinding) BindingInflater.inflate(inflater, R.layout.batch_import_trail_selection_dialog, container,
                false, null);
        this.binding.toolbar.setNavigationOnClickListener(new InfoWindowHolder(this, (byte) 4));
        this.binding.toolbar.inflateMenu(R.menu.batch_import_trail_selection_action_menu);
        this.binding.toolbar.setOnMenuItemClickListener(new SelectionMenuListener(this));
        SpannableStringBuilder messageProcessed = new SpannableStringBuilder();
        // The template is formatted with the argument 3 before being parsed as HTML.
        String template = formatString(new Object[]{3}, R.string.batch_import_unlock_trial_purchase);
        Pattern pattern = GeoUtils.idPattern;
        messageProcessed.append(Html.fromHtml(template, 0));
        URLSpan[] spans = messageProcessed.getSpans(0, messageProcessed.length(), URLSpan.class);
        // Each URLSpan is swapped for a click span over the same range and flags, so a link tap is
        // handled with this dialog instead of by the plain URL span.
        for (URLSpan span : spans) {
            messageProcessed.setSpan(new SpanClickListener(this, span, (byte) 2), messageProcessed.getSpanStart(span), messageProcessed.getSpanEnd(span), messageProcessed.getSpanFlags(span));
            messageProcessed.removeSpan(span);
        }

        this.binding.unlockMessage.setText(messageProcessed);
        // Without LinkMovementMethod the spans would be drawn but taps on them would do nothing.
        this.binding.unlockMessage.setMovementMethod(LinkMovementMethod.getInstance());
        TransitionDrawable drawable = (TransitionDrawable) this.binding.unlockMessage.getBackground();
        drawable.resetTransition();
        // A zero-length transition jumps the background straight to its second layer, after the
        // reset returns it to the first.
        drawable.startTransition(0);
        this.binding.trailList.setOnItemClickListener(new ListItemClickListener(this));
        // The adapter works on the data fragment's own selectedItems list, so checks made here
        // persist when the dialog is re-created.
        this.adapter = new TrailSelectionAdapter(this.getActivity(), new ListItemHelper((byte) 2), this.dataFragment.selectedItems, this);
        this.binding.trailList.setAdapter(this.adapter);
        // Removed again in onDestroyView(), so the observer lives only as long as the view.
        this.appContext.billingManager.listeners.addListener(this.dataObserver);
        this.refreshUi();
        this.interstitialAd = new InterstitialAd(this.appContext, R.string.batch_import_interstitial_ad_unit_id);
        this.interstitialAd.load();
        View rootView = this.binding.root;
        InsetsApplier listener = new InsetsApplier(this, (byte) 3);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, listener);
        return this.binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.appContext.billingManager.listeners.removeListener(dataObserver);
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // A detach without removal is a re-creation, so the retained state must be kept; the rest
        // only runs on real dismissal.
        if (!isRemoving() || dataFragment == null) {
            return;
        }

        if (dataFragment.dirty) {
            try {
                dataFragment.downloader.close();
            } catch (IOException io) {
                Logger2.e("Exception caught", io);
            }
        }

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(dataFragment);
        // State loss is allowed because detach can come after the activity saved its state, when a
        // plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    public final void refreshUi() {
        int trailCount = adapter.items.size();
        int selectedCount = dataFragment.selectedCount;
        // With 2 of 5 trails selected the subtitle is formatted from [2, 5]; with no trails it is
        // cleared.
        binding.toolbar.setSubtitle(trailCount == 0 ? null : formatString(new Object[]{selectedCount, trailCount}, R.string.num_of_items_selected));
        binding.toolbar.getMenu().findItem(R.id.action_ok).setVisible(selectedCount > 0);
        binding.unlockMessage.setVisibility(appContext.billingManager.isPremium() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
        // List and empty view swap visibility; INVISIBLE keeps their layout space reserved.
        binding.trailList.setVisibility(trailCount == 0 ? View.INVISIBLE : View.VISIBLE);
        binding.emptyView.setVisibility(trailCount == 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
