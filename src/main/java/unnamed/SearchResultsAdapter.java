/*
 * The list keeps no row list of its own: every call to rows() walks the sections again, so counts,
 * view types and bindings always follow the sections' current contents. Each row is a triple of
 * view type, section and index; headers and load-more rows carry index -1. A section is a
 * SuggestionSection, a MapSearchSection, or otherwise treated as a FeatureSection. Binding a row
 * takes its text and tap action from its section's type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.geojson.Feature;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;

/**
 * The search result list: the suggestions, then the places found under their title (with a row
 * that loads more when the search stopped at its limit), then the features on the map. A tap on a
 * suggestion searches for it; a tap on a result selects it on the map.
 */
public final class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.Row> {
    /**
     * These view types are both the first entry of each row triple and the key onCreateViewHolder
     * uses to choose a layout.
     */
    public static final int HEADER = 0;
    public static final int ITEM = 1;
    public static final int LOAD_MORE = 2;

    public HikingTrailMapActivity activity;
    /**
     * The order of the sections is the order of their rows on screen.
     */
    public List sections;
    public MapSearchController controller;

    public static final class Row extends RecyclerView.ViewHolder {
        public Row(View view) {
            super(view);
        }
    }

    /** Each row as {type, section, index in the section}. */
    private ArrayList<Object[]> rows() {
        ArrayList<Object[]> rows = new ArrayList<>();
        for (Object section : sections) {
            if (section instanceof SuggestionSection suggestions) {
                for (int i = 0; i < suggestions.items.size(); i++) {
                    rows.add(new Object[]{ITEM, section, i});
                }
            } else if (section instanceof MapSearchSection places) {
                // A places section with no places shows no title, though it may still show a
                // load-more row.
                if (!places.items.isEmpty()) {
                    rows.add(new Object[]{HEADER, section, -1});
                }
                for (int i = 0; i < places.items.size(); i++) {
                    rows.add(new Object[]{ITEM, section, i});
                }
                if (places.pendingResult != null) {
                    rows.add(new Object[]{LOAD_MORE, section, -1});
                }
            } else {
                // Any section that is not a suggestion or places section is cast to
                // FeatureSection; any other type throws ClassCastException here.
                for (int i = 0; i < ((FeatureSection) section).features.size(); i++) {
                    rows.add(new Object[]{ITEM, section, i});
                }
            }
        }
        return rows;
    }

    /** The rows that show something found or suggested. */
    public final int getResultCount() {
        // Only ITEM rows count, so headers and load-more rows are left out but suggestions count.
        // For example, one suggestion plus a places section with two places and a pending result
        // gives 5 rows and a count of 3.
        int count = 0;
        for (Object[] row : rows()) {
            if ((int) row[0] == ITEM) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final int getItemCount() {
        return rows().size();
    }

    @Override
    public final int getItemViewType(int position) {
        return (int) rows().get(position)[0];
    }

    @Override
    public final Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than HEADER or LOAD_MORE gets the item layout.
        int layout = viewType == HEADER ? R.layout.search_result_section_header
                : viewType == LOAD_MORE ? R.layout.search_result_load_more : R.layout.search_result_search_result_item;
        // The holder's view is the binding's root, which onBindViewHolder casts to TextView, so
        // every layout used here must have a TextView root.
        return new Row(BindingInflater.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false, null).root);
    }

    @Override
    public final void onBindViewHolder(Row holder, int position) {
        Object[] row = rows().get(position);
        android.widget.TextView text = (android.widget.TextView) holder.itemView;
        Object section = row[1];
        int index = (int) row[2];
        if ((int) row[0] == HEADER) {
            text.setText(((MapSearchSection) section).titleRes);
        } else if ((int) row[0] == LOAD_MORE) {
            // pendingResult is read when the row is tapped, not when it is bound.
            holder.itemView.setOnClickListener(view -> ((MapSearchSection) section).pendingResult.run());
        } else if (section instanceof SuggestionSection suggestions) {
            String suggestion = (String) suggestions.items.get(index);
            text.setText(suggestion);
            holder.itemView.setOnClickListener(view -> controller.open(suggestion));
        } else if (section instanceof MapSearchSection places) {
            Object item = places.items.get(index);
            // Place items are either CoordinateItem or SearchResultItem; any other type fails the
            // cast.
            text.setText(item instanceof CoordinateItem ? ((CoordinateItem) item).text : ((SearchResultItem) item).name);
            holder.itemView.setOnClickListener(view -> {
                SearchItemLayer layer = controller.waypointLayer;
                // The place's index in its section is also used as its index in the waypoint
                // layer's labelItems, so this relies on both lists having the same order. An index
                // past the layer's markers makes the tap do nothing.
                if (index < layer.labelItems.size()) {
                    IndexedPoint marker = layer.labelItems.get(index);
                    controller.app.trailRepository.layerSync.setTrackSelection(layer, marker, null);
                    controller.mapHelper.getMap().moveCamera(CameraUpdateFactory.newLatLng(marker.point));
                }
            });
        } else {
            FeatureSection features = (FeatureSection) section;
            Feature feature = (Feature) features.features.get(index);
            String title = controller.app.featureHelper.getTitle(feature);
            // A feature without a title shows "-".
            text.setText(title != null ? title : "-");
            holder.itemView.setOnClickListener(view -> {
                // positions runs parallel to features: the same index gives this feature's point.
                GeodesicLatLng point = (GeodesicLatLng) features.positions.get(index);
                controller.app.trailRepository.layerSync.setTrailSelection(feature, point);
                controller.mapHelper.getMap().moveCamera(CameraUpdateFactory.newLatLng(point));
            });
        }
    }
}
