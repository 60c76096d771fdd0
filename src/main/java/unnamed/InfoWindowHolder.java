package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import mitador.hikingtrailhk.model.Trail;

/**
 * Kind 7: the locate button of the follow status panel, which shows the followed trail on the map.
 * Kinds 3, 4 and 11: the navigation button of a full-screen dialog's toolbar, which closes it.
 */
public final class InfoWindowHolder implements View.OnClickListener {
    public final Object owner;
    public final byte kind;

    public InfoWindowHolder(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 7) {
            FollowTrailTracker follow = (FollowTrailTracker) owner;
            Trail trail = follow.trailTracker.trail;
            if (trail != null) {
                follow.appContext.trailRepository.zoomToTrail(trail);
            }
            return;
        }
        ((DialogFragment) owner).dismiss();
    }
}
