/*
 * View holder for one row of the trail selection list. bindViews must run first: it fetches the
 * application state, binds the row layout, keeps the adapter and attaches the click listeners.
 * bindItem then casts the item to Trail, and bindTrail fills the texts, shows matching waypoint
 * names when the dialog has a previous search, sets button visibility and tint, and aligns the
 * row's side padding with the dialog's containers.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Objects;

import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

public final class TrailSelectionHolder extends BaseHolder {
    public AppContext appState;
    public TrailListItemBinding binding;
    public TrailSelectionAdapter callbacks;
    public Trail trail;

    public final void bindTrail(Trail trail) {
        this.trail = trail;
        binding.nameText.setText(trail.name);
        binding.descriptionText.setText(trail.description);
        binding.statsText.setText(GeoUtils.formatTrailSummary(callbacks.context, trail));
        // The dialog fragment's last query drives waypoint matching. With no query or an empty
        // name, waypointText stays null and the waypoint line is hidden.
        TrailQuery query = ((TrailSelectionDialogFragment) this.callbacks.fragment).previousQuery;
        String waypointText = null;
        if (query != null && !TextUtils.isEmpty(query.name)) {
            String queryText = query.name;
            TrailRepository repository = this.appState.trailRepository;
            String[] waypointNames = trail.getWaypointNames();
            Objects.requireNonNull(repository);
            // Waypoint names that contain any of the query's terms
            ArrayList<String> matches = null;
            if (waypointNames != null) {
                matches = new ArrayList<>(waypointNames.length);
                if (waypointNames.length > 0 && !TextUtils.isEmpty(queryText)) {
                    // Lowercasing both sides makes matching case-insensitive, and the break adds
                    // each waypoint only once even if several terms match. Example: the term peak
                    // with waypoints Sharp Peak and Pavilion gives [Sharp Peak].
                    String[] terms = TextUtils.split(queryText.toLowerCase(), TrailDao.DELIMITER_PATTERN);
                    if (terms.length > 0) {
                        for (String waypointName : waypointNames) {
                            String lowerName = waypointName.toLowerCase();
                            for (String term : terms) {
                                if (!term.isEmpty() && lowerName.contains(term)) {
                                    matches.add(waypointName);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (matches != null && !matches.isEmpty()) {
                waypointText = "" + TextUtils.join("", matches);
            }
        }
        this.binding.waypointsText.setText(waypointText);
        this.binding.waypointsText.setVisibility(!TextUtils.isEmpty(waypointText) ? View.VISIBLE : View.GONE);
        // When the trail is not shown, the color button becomes INVISIBLE rather than GONE, so it
        // keeps its space. Only a visible, enabled button gets a tinted image.
        this.binding.colorButton.setVisibility(this.trail.isShown ? View.VISIBLE : View.INVISIBLE);
        if (this.binding.colorButton.isEnabled() && this.binding.colorButton.getVisibility() == View.VISIBLE) {
            // Colors that fail matchesSimpleId fall back to black, and Color.rgb drops any alpha
            // so the tint is opaque.
            int color = GeoUtils.matchesSimpleId(this.trail.color) ? Color.parseColor(this.trail.color) : Color.BLACK;
            int iconRes = this.trail.isColorLocked ? R.drawable.choose_color_locked_button : R.drawable.choose_color_button;
            this.binding.colorButton.setImageBitmap(GeoUtils.tintBitmap(this.callbacks.context, iconRes, Color.rgb(Color.red(color), Color.green(color), Color.blue(color))));
        } else {
            this.binding.colorButton.setImageBitmap(null);
        }
        Objects.requireNonNull(this.appState.trailRepository);
        this.binding.trackButton.setVisibility(this.trail.isShown && this.trail.hasTracksOrWaypoints() ? View.VISIBLE : View.INVISIBLE);
        this.binding.editButton.setVisibility(this.trail.isWritable ? View.VISIBLE : View.GONE);
        // The selected background marks the trail whose id equals the one being edited in
        // settings.
        this.binding.editButton.setBackgroundResource(this.trail._id.equals(this.appState.settings.editingTrailId) ? R.drawable.image_button_selected_bg : R.drawable.image_button_bg);
        this.binding.rootLayout.setBackgroundResource(this.trail.isShown ? R.drawable.trail_selected_item_bg : 0);
        // Side padding is the outer container's padding minus the inner container's, so 32 and 8
        // give 24. setPadding runs only when the value changes, which avoids a needless layout
        // request.
        int paddingLeft = ((TrailSelectionDialogFragment) this.callbacks.fragment).binding.outerContainer.getPaddingLeft()
                - ((TrailSelectionDialogFragment) this.callbacks.fragment).binding.innerContainer.getPaddingLeft();
        int paddingRight = ((TrailSelectionDialogFragment) this.callbacks.fragment).binding.outerContainer.getPaddingRight()
                - ((TrailSelectionDialogFragment) this.callbacks.fragment).binding.innerContainer.getPaddingRight();
        if (this.binding.itemContainer.getPaddingLeft() != paddingLeft || this.binding.itemContainer.getPaddingRight() != paddingRight) {
            this.binding.itemContainer.setPadding(paddingLeft, 0, paddingRight, 0);
        }
    }

    @Override
    public final void bindViews(View view, TrailSelectionAdapter trailSelectionAdapter) {
        this.appState = MyApplication.appContext;
        this.binding = (TrailListItemBinding) ViewBinder.mapper.bindView(view, R.layout.trail_selection_item);
        this.callbacks = trailSelectionAdapter;
        this.binding.colorButton.setOnClickListener(new ItemClickListener(this));
        // Each ItemButtonListener gets a distinct byte: 0 for the track button, 1 for edit and 2
        // for menu.
        this.binding.trackButton.setOnClickListener(new ItemButtonListener(this, (byte) 0));
        this.binding.editButton.setOnClickListener(new ItemButtonListener(this, (byte) 1));
        this.binding.menuButton.setOnClickListener(new ItemButtonListener(this, (byte) 2));
    }

    @Override
    public final void bindItem(Object trail) {
        bindTrail((Trail) trail);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.trail_selection_item;
    }
}
