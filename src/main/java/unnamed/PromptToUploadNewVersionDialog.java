/*
 * Shows a confirmation dialog for a trail and keeps the trail, along with whether an anonymous
 * upload was chosen, in a retained headless fragment so they survive the dialog being recreated.
 * The caller sets mDataFragment before the first show; onCreateDialog then adds it under a fixed
 * tag, or finds it again by that tag after recreation. Confirming opens the upload screen, and a
 * dismissal without confirming opens the share-link dialog instead.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.app.Dialog;
import android.os.Bundle;

import mitador.hikingtrailhk.model.Trail;

public class PromptToUploadNewVersionDialog extends BaseDialogFragment {

    public DataFragment mDataFragment;

    public static class DataFragment extends Fragment {

        public Trail mTrail;
        public boolean mAnonUploadRequested;

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained so the trail and flag outlive the activity recreation that destroys and
            // rebuilds the dialog.
            setRetainInstance(true);
        }

    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mDataFragment != null) {
            FragmentManager fragments = requireActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragments.beginTransaction();
            ft.add(mDataFragment, "PromptToUploadNewVersionDialog.dataFragment");
            ft.commit();
        } else {
            // The dialog is recreated; look up the retained data fragment.
            DataFragment dataFragment = (DataFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(
                    "PromptToUploadNewVersionDialog.dataFragment");

            if (dataFragment == null) {
                Log2.error("dataFragment is null.");
                return null;
            }

            mDataFragment = dataFragment;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public final void onConfirm() {
        if (mDataFragment != null) {
            if (getHostActivity() != null) {
                var dlg = UploadTrailFragment.newInstance(mDataFragment.mTrail);
                dlg.show(getHostActivity().getSupportFragmentManager(), "upload_anon");
            }
            // Set even when no host activity is available, which still keeps onDestroy from
            // showing the share-link dialog.
            mDataFragment.mAnonUploadRequested = true;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs only when the base class marks the dialog dismissed; otherwise the data fragment
        // stays registered for a recreated dialog to find by its tag.
        if (dismissed) {
            if (mDataFragment != null) {
                if (!mDataFragment.mAnonUploadRequested && getHostActivity() != null) {
                    var dlg = ShareLinkDialogFragment.newInstance(mDataFragment.mTrail, false);
                    dlg.show(getHostActivity().getSupportFragmentManager(), "share_link");
                }
                FragmentManager fragments = requireActivity().getSupportFragmentManager();
                FragmentTransaction ft = fragments.beginTransaction();
                ft.remove(mDataFragment);
                // State loss is allowed because this can run after the activity has saved its
                // state, when a plain commit would throw.
                ft.commitAllowingStateLoss();
            }
        }
    }

}
