/*
 * Shows a confirmation dialog for exporting several items, with a headless ExportTaskFragment that
 * survives activity recreation and holds the items, the name, the running task, a pending ad and
 * any failure. The caller supplies taskFragment before the first show. onCreateDialog then
 * registers the fragment under a fixed tag, or finds it again by that tag after recreation, and
 * links it back to the current dialog. updateViewVisibility switches between the content, progress
 * and completed views. Teardown on removal cancels the task and removes the fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import mitador.hikingtrailhk.DataBinderMapperImpl;
import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;

public class BatchExportConfirmDialogFragment extends BaseDialogFragment2
{
	public ExportTaskFragment taskFragment;
	public BatchExportConfirmDialogViewBinding binding;
	public Button continueButton;

	/**
	 * Carries export state across dialog recreation; dialog points at whichever dialog instance is
	 * current.
	 */
	public static class ExportTaskFragment extends Fragment
	{
		public BatchExportConfirmDialogFragment dialog;
		public AppContext trailApp;
		public ArrayList exportItems;
		public String exportName;
		public InterstitialAdLoader pendingJob;
		public ExportTask2 asyncTask;
		public Throwable failure;

		@Override public void onDestroyView() {
			super.onDestroyView();
			// Once the view is destroyed, the retained fragment no longer points at a dialog until
			// onCreateDialog sets it again.
			dialog = null;
		}

		@Override public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Retaining the instance keeps asyncTask, pendingJob and the export data alive when
			// the activity is recreated.
			setRetainInstance(true);
			trailApp = MyApplication.appContext;
		}
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Only when the dialog is being removed does teardown cancel the task, show the interstitial ad
		// and remove the task fragment.
		if (isRemoving()) {
			if (taskFragment != null) {
				if (taskFragment.asyncTask != null) {
					taskFragment.asyncTask.cancel(true);
				}
				if (taskFragment.pendingJob != null) {
					taskFragment.pendingJob.show();
					// Cleared after show() so a later teardown does not call it again.
					taskFragment.pendingJob = null;
				}
				final FragmentManager manager = getActivity().getSupportFragmentManager();
				final FragmentTransaction transaction = manager.beginTransaction();
				transaction.remove(taskFragment);
				// The allowing-state-loss commit lets removal run even after the activity has
				// saved its state, where commit() would throw IllegalStateException.
				transaction.commitAllowingStateLoss();
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A non-null field means this is a fresh dialog whose caller set the fragment. After
		// recreation the field is null, and the fragment is found by the same tag used here.
		if (taskFragment != null) {
			final FragmentManager manager = getActivity().getSupportFragmentManager();
			final FragmentTransaction record = manager.beginTransaction();
			record.add(taskFragment, "BatchExportConfirmDialog.task");
			record.commit();
		}
		else {
			taskFragment = (ExportTaskFragment)getActivity().getSupportFragmentManager().findFragmentByTag("BatchExportConfirmDialog.task");
			// If no fragment was set or found, no dialog is built and null is returned.
			if (taskFragment == null) {
				Log2.q("taskFragment is null.");
				return null;
			}
		}
		// Back-link so that the retained fragment can reach the live dialog.
		taskFragment.dialog = this;

		final AppCompatActivity activity = (AppCompatActivity) getActivity();
		final Pattern pattern = GeoUtils.idPattern;
		final LayoutInflater localInflater = LayoutInflater.from(activity);
		final int ignoredValue = BatchExportConfirmDialogViewBinding.layoutId;
		final DataBinderMapperImpl mapper = ViewBinder.mapper;
		binding = (BatchExportConfirmDialogViewBinding)BindingInflater.inflate(localInflater, R.layout.batch_export_confirm_dialog_view, null, false, null);
		// The hint string gets the path of the export folder under the storage directory and is
		// parsed as HTML. LinkMovementMethod below makes its links clickable.
		binding.exportHints.setText(Html.fromHtml(formatString(new Object[] {new File(appContext.storage.getStorageDir(), "export").getPath()}, R.string.batch_export_hints), Html.FROM_HTML_MODE_LEGACY));
		binding.exportHints.setMovementMethod(LinkMovementMethod.getInstance());

		// The default name is the current date, formatted with a pattern read from resources.
		binding.exportName.setText(new SimpleDateFormat(appContext.context.getString(R.string.default_batch_export_name_date_format)).format(new Date()));
		binding.numOfItems.setText(String.valueOf(taskFragment.exportItems.size()));

		// The text is selected only on first creation; after recreation the restored selection is
		// left alone.
		if (savedInstanceState == null) {
			binding.exportName.selectAll();
		}

		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.batch_export_trail_dialog_title);
		builder.setView(binding.root);
		builder.setPositiveButton(R.string.continue_button, null);
		builder.setNegativeButton(android.R.string.cancel, null);

		final AlertDialog dialog = builder.create();
		// The keyboard stays hidden when the dialog opens, even though the name field has
		// focusable text.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.setCanceledOnTouchOutside(false);
		// The positive button has no listener here; ExportConfirmListener receives this fragment
		// and the dialog when the dialog is shown.
		dialog.setOnShowListener(new ExportConfirmListener(this, dialog));

		return dialog;
	}

	/**
	 * Shows exactly one of the content, the progress bar and the completed view; the others turn
	 * INVISIBLE and keep their space. Continue is disabled while the progress bar is shown.
	 */
	public void updateViewVisibility(View view) {
		binding.contentView.setVisibility(view == binding.contentView ? View.VISIBLE : View.INVISIBLE);
		binding.progressBar.setVisibility(view == binding.progressBar ? View.VISIBLE : View.INVISIBLE);
		binding.completedView.setVisibility(view == binding.completedView ? View.VISIBLE : View.INVISIBLE);
		// continueButton may still be null, in which case only the views change.
		if (continueButton != null) {
			continueButton.setEnabled(view != binding.progressBar);
		}
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any activity result, whatever its request or result code, dismisses the dialog.
		dismiss();
	}
}
