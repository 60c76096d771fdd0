package unnamed;

import android.content.DialogInterface;
import android.widget.Button;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final TrailFragment fragment;
    public final DialogBinding dialog;

    public DialogShowListener(TrailFragment fragment, DialogBinding dialog) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Button button = dialog.controller.positiveButton;
        TrailFragment fragment = this.fragment;

        fragment.positiveButton = button;
        fragment.positiveButton.setOnClickListener(new ExportNameClickListener(this));
        TrailFragment.TrailFragmentHost host = fragment.host;
        if (host.trail != null) {
            fragment.updatePositiveButton(fragment.binding.trailNameInput);
        } else if (host.route != null) {
            fragment.updatePositiveButton(fragment.binding.routeNameInput);
        }
    }
}
