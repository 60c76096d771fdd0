package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;

/**
 * The export dialog of one trail: the file name, whether recorded time and altitude are kept, and
 * whether missing ones are filled in. Its arguments hold the trail id ("trailId") and the name to
 * offer ("name"). OK (ExportNameClickListener) starts the export; the retained host keeps it
 * running while the dialog is made again.
 */
public class TrailFragment extends BaseDialogFragment2 {
    public TrailFragmentHost host;
    public ExportTrailDialogViewBinding binding;
    public Button positiveButton;

    /**
     * Holds the export task, its error and the interstitial ad; found again by the tag
     * "TrailFragment.host".
     */
    public static class TrailFragmentHost extends Fragment {
        public AppContext appContext;
        /** The dialog while its views exist, else null. */
        public TrailFragment fragment;
        public ExportTask exportTask;
        public Throwable exportError;
        public InterstitialAdLoader interstitialAd;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            appContext = MyApplication.appContext;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentManager fragments = getParentFragmentManager();
        host = (TrailFragmentHost) fragments.findFragmentByTag("TrailFragment.host");
        if (host == null) {
            host = new TrailFragmentHost();
            fragments.beginTransaction().add(host, "TrailFragment.host").commit();
        }
        host.fragment = this;
        binding = (ExportTrailDialogViewBinding) BindingInflater.inflate(LayoutInflater.from(getActivity()),
                R.layout.export_trail_dialog_view, null, false, null);
        // The views keep what the user typed when the dialog is made again.
        if (savedInstanceState == null) {
            binding.exportNameInput.setText(arguments.getString("name"));
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.export_trail_dialog_title)
                .setView(binding.root)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogShowListener(this, dialog));
        return dialog;
    }

    /**
     * Shows the progress (binding.exporting) or the error (binding.exportFailed) below the form, or
     * neither; OK is disabled while exporting.
     */
    public final void showState(View state) {
        binding.exporting.setVisibility(state == binding.exporting ? View.VISIBLE : View.GONE);
        binding.exportFailed.setVisibility(state == binding.exportFailed ? View.VISIBLE : View.GONE);
        if (positiveButton != null) {
            positiveButton.setEnabled(state != binding.exporting);
        }
    }

    /** The share chooser (request 100) has closed: the export is done. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        host.fragment = null;
        // Closing the dialog ends the export, shows the interstitial ad loaded for it, and lets
        // the host go.
        if (isRemoving()) {
            if (host.exportTask != null) {
                host.exportTask.cancel(true);
            }
            if (host.interstitialAd != null) {
                host.interstitialAd.show();
            }
            getParentFragmentManager().beginTransaction().remove(host).commitAllowingStateLoss();
        }
    }
}
