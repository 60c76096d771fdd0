/*
 * Dialog that lists trails for batch export and shows a trial-purchase message to non-premium
 * users. The list, selected count and loading task live in ExportTaskFragment, a retained fragment
 * added without a container under a fixed tag, so they outlive recreation of the dialog.
 * onCreateView adds or finds that fragment and sets itself as its owner. updateUi redraws the
 * views from that shared state, and it also runs whenever the billing manager calls dataListener.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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

import java.util.ArrayList;

import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;

public class BatchExportDialogFragment extends BaseDialogFragment2 {

    public BatchExportTrailSelectionDialogBinding binding;

    public TrailSelectionAdapter trailAdapter;

    public ExportTaskFragment taskFragment;

    /**
     * Kept in a field so the very same Runnable can be removed in onDestroyView. A fresh method
     * reference would not match the one registered.
     */
    public final Runnable dataListener = this::updateUi;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A task fragment supplied before first creation is added under the tag. After recreation
        // the field is empty, so the retained fragment is looked up by that tag instead. If it is
        // missing, no view is created.
        if (taskFragment != null) {
            FragmentManager fragmentManager = getHostActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(taskFragment, "BatchExportTrailSelectionDialog.task");
            transaction.commit();
        } else {
            taskFragment = (ExportTaskFragment) getHostActivity().getSupportFragmentManager().findFragmentByTag("BatchExportTrailSelectionDialog.task");
            if (taskFragment == null) {
                Log2.logError("taskFragment is null.");
                return null;
            }
        }
        // Lets the task fragment reach this dialog. The link is cleared again when the task
        // fragment's view is destroyed.
        taskFragment.owner = this;

        getDialog().setTitle(R.string.batch_export_trail_selection_dialog_title);

        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getDialog().setCanceledOnTouchOutside(false);

        binding = (BatchExportTrailSelectionDialogBinding) BindingInflater.inflate(inflater, R.layout.batch_export_trail_selection_dialog, container,
                false, null);
        binding.toolbar.setNavigationOnClickListener(new InfoWindowHolder(this, (byte) 3));
        binding.toolbar.inflateMenu(R.menu.batch_export_trail_selection_action_menu);
        binding.toolbar.setOnMenuItemClickListener(new ExportMenuListener(this));

        SpannableStringBuilder sb = new SpannableStringBuilder();
        String message = formatString(new Object[]{3}, R.string.batch_export_unlock_trial_purchase);
        sb.append(Html.fromHtml(message, 0));
        // Replace each link with a span that handles the click in this dialog.
        for (URLSpan span : sb.getSpans(0, sb.length(), URLSpan.class)) {
            sb.setSpan(new SpanClickListener(this, span, (byte) 1), sb.getSpanStart(span), sb.getSpanEnd(span),
                    sb.getSpanFlags(span));
            // The original URLSpan is dropped so only the replacement span handles a tap on that
            // text.
            sb.removeSpan(span);
        }
        binding.trialMessage.setText(sb);
        binding.trialMessage.setMovementMethod(LinkMovementMethod.getInstance());
        // The background must be a TransitionDrawable. Resetting it and then starting with
        // duration 0 shows its second layer at once.
        TransitionDrawable transition = (TransitionDrawable) binding.trialMessage.getBackground();
        transition.resetTransition();
        transition.startTransition(0);

        binding.listView.setOnItemClickListener(new ListItemClickListener(this));
        trailAdapter = new TrailSelectionAdapter(getHostActivity(), new ListItemHelper((byte) 1),
                taskFragment.items, this);
        binding.listView.setAdapter(trailAdapter);

        MyApplication.appContext.billingManager.listeners.addListener(dataListener);

        // Must run after binding, trailAdapter and taskFragment are set, since updateUi
        // dereferences all three.
        updateUi();

        // Loading starts only when there are no items and no task exists yet. The new task is
        // handed the task fragment rather than the dialog, and it is stored there.
        if (taskFragment.items.isEmpty()) {
            final TrailListTask loadTask = taskFragment.exportTask;
            if (loadTask == null) {
                if (loadTask != null) {
                    Log2.logError("Load task was started.");
                    return null;
                }

                if (taskFragment.owner == null) {
                    Log2.logError("dialog is not set.");
                    return null;
                }

                taskFragment.exportTask = new TrailListTask(taskFragment);
                taskFragment.exportTask.execute();
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, new InsetsApplier(this, (byte) 2));

        return binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MyApplication.appContext.billingManager.listeners.removeListener(dataListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // isRemoving is true when the dialog is being dismissed, not merely stopped. Only then is
        // the task cancelled with interruption and the retained fragment discarded.
        if (isRemoving() && taskFragment != null) {
            if (taskFragment.exportTask != null) {
                taskFragment.exportTask.cancel(true);
            }
            FragmentManager fragmentManager = getHostActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(taskFragment);
            // onStop can run after the host's state is saved, when a plain commit would throw, so
            // commitAllowingStateLoss is used.
            transaction.commitAllowingStateLoss();
        }
    }

    public final void updateUi() {
        int count = trailAdapter.items.size();
        int checkedCount = taskFragment.selectedCount;
        binding.toolbar.setSubtitle(count == 0 ? null : formatString(
                new Object[]{checkedCount, count},
                R.string.num_of_items_selected));

        binding.toolbar.getMenu().findItem(R.id.action_ok).setVisible(checkedCount > 0);
        binding.trialMessage.setVisibility(MyApplication.appContext.billingManager.isPremium() ? View.GONE : View.VISIBLE);

        // A non-null exportTask counts as loading: it shows the progress view and keeps the empty
        // view hidden. For example, zero items while loading shows neither the list nor the empty
        // text.
        binding.progressView.setVisibility(taskFragment.exportTask != null ? View.VISIBLE : View.GONE);

        trailAdapter.notifyDataSetChanged();
        binding.listView.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
        binding.emptyView.setVisibility(
                count == 0 && taskFragment.exportTask == null ? View.VISIBLE : View.INVISIBLE);
    }

    public static class ExportTaskFragment extends Fragment {

        public int selectedCount;
        public BatchExportDialogFragment owner;
        public AppContext progressState;
        public TrailListTask exportTask;

        public final ArrayList items = new ArrayList();

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            owner = null;
        }

        @Override
        public final void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Retaining the instance keeps items, selectedCount and exportTask alive across
            // activity recreation. The dialog relies on this when it looks the fragment up by tag.
            setRetainInstance(true);
        }

    }
}
