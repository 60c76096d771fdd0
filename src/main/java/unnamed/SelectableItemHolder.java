/*
 * Binds one SelectableItem row of a batch list. The kind chooses the layout; bindViews keeps the
 * adapter and binds the view by that layout. bindItem turns the row into a Trail, directly for
 * kind 1 and by conversion from a MapMarkerMessage otherwise, and fills three text views.
 * bindViews must run before bindItem, which uses both the binding and the adapter.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * A row of the batch export list (kind 1, a Trail) or of the batch import list (kind 2, a backup's
 * trail, greyed out when the backup lacks its file): name, length and climb, and description. A
 * chosen row is highlighted.
 */
public final class SelectableItemHolder extends BaseHolder {
    public final byte kind;
    public TrailSelectionAdapter adapter;
    public BindingInflater binding;

    public SelectableItemHolder(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int getLayoutId() {
        // Any kind other than 1 gets the import layout.
        return kind == 1 ? R.layout.batch_export_trail_selection_item : R.layout.batch_import_trail_selection_item;
    }

    @Override
    public final void bindViews(View view, TrailSelectionAdapter adapter) {
        this.adapter = adapter;
        this.binding = ViewBinder.mapper.bindView(view, getLayoutId());
    }

    @Override
    public final void bindItem(Object item) {
        SelectableItem row = (SelectableItem) item;
        Trail trail;
        TextView nameText;
        TextView statsText;
        TextView descriptionText;
        if (kind == 1) {
            trail = (Trail) row.item;
            BatchExportTrailSelectionItemBinding rowBinding = (BatchExportTrailSelectionItemBinding) binding;
            nameText = rowBinding.nameText;
            statsText = rowBinding.statsText;
            descriptionText = rowBinding.routeText;
        } else {
            // The backup message is converted to a Trail again on every bind.
            trail = BackupReader.toTrail((MapMarkerMessage) row.item);
            TrailSelectionItemBinding rowBinding = (TrailSelectionItemBinding) binding;
            // In the import binding, lengthView holds the name, distanceView the stats and
            // timeView the description.
            nameText = rowBinding.lengthView;
            statsText = rowBinding.distanceView;
            descriptionText = rowBinding.timeView;
            // Both branches set the divider and the error text, so a reused row never keeps the
            // previous row's state. Rows that cannot be chosen show the divider and import_error;
            // rows that can hide the divider and clear the text.
            rowBinding.dividerView.setVisibility(row.selectable ? View.GONE : View.VISIBLE);
            rowBinding.titleView.setText(row.selectable ? null : adapter.context.getString(R.string.import_error));
        }
        nameText.setText(trail.name);
        statsText.setText(GeoUtils.formatTrailSummary(adapter.context, trail));
        descriptionText.setText(trail.description);
        // Resource 0 removes the highlight, so the background is always reset when the row is not
        // chosen.
        binding.root.setBackgroundResource(row.selected ? R.drawable.trail_selected_item_bg : 0);
    }
}
