/*
 * Shows a dialog with a trail's link and shares that link through the system chooser. State that
 * must outlive the dialog (the trail, the anonymous flag, a pending check task and an interstitial
 * ad) lives in a retained, UI-less ShareLinkTask fragment added under a fixed tag, and a recreated
 * dialog finds it again by that tag. onCreateDialog hands the dialog to a ShareLinkShowListener.
 * shareLink opens the ACTION_SEND chooser, and the chooser's result dismisses the dialog.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;


import java.util.regex.Pattern;

import mitador.hikingtrailhk.DataBinderMapperImpl;
import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * Use {@link #newInstance(Trail, boolean)} to create instance
 */
public class ShareLinkDialogFragment extends BaseDialogFragment2 {
    /**
     * Used both to add the task fragment and to find it again after the dialog is recreated.
     */
    private static final String SHARE_LINK_DIALOG_TASK_TAG = "ShareLinkDialog.task";

    /**
     * Headless fragment kept across configuration changes by setRetainInstance(true), so the
     * trail, flags, task and ad survive dialog recreation.
     */
    public static class ShareLinkTask extends Fragment {
        public CheckUriTask asyncTask;

        public Trail trail;

        public boolean anonymous;

        /**
         * Back-reference to the current dialog. onCreateDialog sets it on each creation, and it is
         * cleared when this task fragment itself is destroyed, so the retained fragment does not
         * keep a dead dialog.
         */
        public ShareLinkDialogFragment owner;

        public InterstitialAd interstitialAd;

        @Override
        public final void onDestroy() {
            super.onDestroy();
            owner = null;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            AppContext appContext = MyApplication.appContext;
        }
    }

    public Button shareButton;

    public ShareLinkDialogFragment.ShareLinkTask taskFragment;

    public ShareLinkDialogViewBinding binding;

    /**
     * The task fragment is only linked here, not yet added; onCreateDialog commits it. An instance
     * recreated by the system has a null taskFragment and must look it up by tag instead.
     */
    public static ShareLinkDialogFragment newInstance(final Trail trail, boolean anonymous) {
        final ShareLinkDialogFragment fragment = new ShareLinkDialogFragment();
        final ShareLinkDialogFragment.ShareLinkTask taskFragment = new ShareLinkDialogFragment.ShareLinkTask();
        taskFragment.trail = trail;
        taskFragment.anonymous = anonymous;
        taskFragment.owner = fragment;
        fragment.taskFragment = taskFragment;
        return fragment;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // isRemoving() is true when the dialog is being closed for good, not torn down for a
        // configuration change. So the retained task survives rotation, but on a real close its
        // task is cancelled, its ad destroyed and the fragment removed.
        if(isRemoving()) {
            if (taskFragment != null) {
                if (taskFragment.asyncTask != null) {
                    taskFragment.asyncTask.cancel(true);
                }
                if (taskFragment != null && taskFragment.interstitialAd != null) {
                    taskFragment.interstitialAd.destroy();
                    taskFragment.interstitialAd = null;
                }
                final FragmentManager fragmentManager = getHostActivity().getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(taskFragment);
                // commitAllowingStateLoss is used because onDestroy can run after the activity has
                // saved its state, where a plain commit would throw.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A non-null taskFragment means a fresh instance from newInstance, so its task is added
        // now; otherwise this instance was recreated, and the retained task is recovered by tag.
        if(taskFragment != null) {
            final FragmentManager fragmentManager = getHostActivity().getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(taskFragment, SHARE_LINK_DIALOG_TASK_TAG);
            fragmentTransaction.commit();
        }
        else {
            taskFragment = (ShareLinkTask) getHostActivity().getSupportFragmentManager().findFragmentByTag(SHARE_LINK_DIALOG_TASK_TAG);
            if (taskFragment == null) {
                Log2.log("taskFragment is null.");
                // Without a retained task there is no trail to show, so no dialog is built.
                return null;
            }
        }
        // Points the retained task at this instance, which may be a new one after recreation.
        taskFragment.owner = this;
        final AppContext appContext = this.appContext;
        // Anonymous shares preload an ad with the anonymous-upload unit; the check on
        // interstitialAd keeps a recreated dialog from loading a second one.
        if(taskFragment.anonymous && taskFragment != null && taskFragment.interstitialAd == null) {
            taskFragment.interstitialAd = new InterstitialAd(appContext, R.string.anon_upload_interstitial_ad_unit_id);
            taskFragment.interstitialAd.load();
        }
        final AppCompatActivity activity = getHostActivity();
        Pattern pattern = GeoUtils.idPattern;
        final LayoutInflater inflater = LayoutInflater.from(activity);
        int layoutId = ShareLinkDialogViewBinding.layoutId;
        DataBinderMapperImpl mapper = ViewBinder.mapper;
        binding = (ShareLinkDialogViewBinding) BindingInflater.inflate(inflater, R.layout.share_link_dialog_view, null, false, null);
        // The link text is HTML from a string resource filled with the trail's remote URI and the
        // app link; LinkMovementMethod makes its anchors clickable.
        binding.linkText.setText(Html.fromHtml(getString(
                R.string.trail_link, taskFragment.trail.remoteUri, GeoUtils.getAppLink(appContext)), Html.FROM_HTML_MODE_LEGACY));
        binding.linkText.setMovementMethod(LinkMovementMethod.getInstance());

        final Builder builder = new Builder(activity);
        final String title = getString(
                R.string.share_link_dialog_title, taskFragment.trail.name);
        builder.setTitle(title);
        builder.setView(binding.root);
        // Reads check-and-share only for a writable trail shared under the user's name; anonymous
        // or read-only trails get the plain share label.
        builder.setPositiveButton(!taskFragment.anonymous && taskFragment.trail.isWritable ? R.string.check_and_share_link_button : R.string.share_link_button, null);
        builder.setNegativeButton(android.R.string.cancel, null);
        final AlertDialog alertDialog = builder.create();

        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Touches outside the dialog do not cancel it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnShowListener(new ShareLinkShowListener(this, alertDialog));
        return alertDialog;
    }


    public final void shareLink() {
        // getHost() is null once the fragment is detached, where startActivityForResult would
        // throw.
        if (getHost() != null) {
            if(taskFragment != null) {
                final AppContext appContext = this.appContext;
                // Non-anonymous shares load the share-link ad unit here, the counterpart of the
                // anonymous ad loaded in onCreateDialog; an ad already present is kept.
                if(!taskFragment.anonymous && taskFragment != null && taskFragment.interstitialAd == null) {
                    taskFragment.interstitialAd = new InterstitialAd(appContext, R.string.share_link_interstitial_ad_unit_id);
                    taskFragment.interstitialAd.load();
                }
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, taskFragment.trail.remoteUri);
                shareIntent.setType("text/plain");
                // Request code 101 is not checked in onActivityResult, which reacts to any result.
                startActivityForResult(
                        Intent.createChooser(shareIntent, appContext.context.getString(R.string.share_to)),
                        // requestCode
                        101);
            }
            else {
                Log2.log("No task fragment!");
            }
        }
        else {
            Log2.log("No parent fragment!");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any chooser outcome, shared or cancelled, closes the dialog.
        dismiss();
    }
}
