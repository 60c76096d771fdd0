/*
 * Map layer for one search result that makes layer and source ids and fills a selection popup with
 * the result's name or its matching feature. onInit stores the search point and, when this layer
 * is the controller's active waypoint layer, takes the feature at the same list position in the
 * search section. It rebuilds the popup whenever the device configuration or the app language
 * changes. The popup is then placed in the detail view through itemSelectionManager and given a
 * title, formatted coordinates and, for features, extra info.
 */
package unnamed;

import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.maplibre.geojson.Feature;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;

public final class SearchItemLayer extends TrailLayerBuilder
{
    public static final AtomicInteger sequence = new AtomicInteger();
    public Configuration lastConfiguration;
    public int searchIndex;
    public ContextInfoLayout infoPopup;
    public IndexedPoint searchItem;
    public Feature feature;
    public String currentLanguage;

    @Override
    public final String layerId()
    {
        // The shared counter is incremented on every call, so each call returns a new id, even for
        // the same layer. For example, searchIndex 2 with the counter at 5 gives
        // "search_layer_2_6". sourceId draws from the same counter.
        return String.format("search_layer_%d_%d", this.searchIndex, SearchItemLayer.sequence.incrementAndGet());
    }

    @Override
    public final String sourceId()
    {
        return String.format("search_source_%d_%d", this.searchIndex, SearchItemLayer.sequence.incrementAndGet());
    }

    @Override
    public final String iconId(int i)
    {
        // Icon ids use no counter, so the same index and searchIndex always give the same id.
        return String.format("search_icon_%d_%d", i, this.searchIndex);
    }

    @Override
    public final void onInit(AppContext appContext, IndexedPoint searchItem, InfoTextView infoPopupText)
    {
        this.searchItem = searchItem;
        this.feature = null;
        String name;
        if (appContext.mapSearchController.waypointLayer == this && appContext.mapSearchController.mapSearchSection != null)
        {
            // The feature is matched by position: the search point's index in labelItems selects
            // the item at the same index in the search section. An index out of range leaves
            // feature null.
            int i = this.labelItems.indexOf(searchItem);
            if (i >= 0 && i < appContext.mapSearchController.mapSearchSection.items.size())
            {
                this.feature = ((SearchResultItem) appContext.mapSearchController.mapSearchSection.items.get(i)).feature;
            }
        }
        Configuration config = appContext.context.getResources().getConfiguration();
        // A changed configuration drops the popup and the language, which forces the rebuild
        // below. The stored copy keeps later comparisons independent of the live Configuration
        // object.
        if (!GeoUtils.objectsEqual(this.lastConfiguration, config))
        {
            this.lastConfiguration = new Configuration(config);
            // The popup is rebuilt for the new configuration
            if (this.infoPopup != null)
            {
                this.infoPopup = null;
                this.currentLanguage = null;
            }
        }
        String language = appContext.context.getString(R.string.app_language);
        // A null currentLanguage means no popup has been built yet, or it was just dropped. A
        // language change also rebuilds it, with a fresh action-button listener.
        if (this.currentLanguage == null||!this.currentLanguage.equals(language))
        {
            this.infoPopup = new ContextInfoLayout(HikingTrailMapActivity.instance, R.layout.feature_selection_context_info);
            ((FeatureSelectionContextInfoBinding)this.infoPopup.binding).actionButton.setOnClickListener(new TrailActionClickListener(appContext.trailRepository.layerSync, (byte) 1));
            this.currentLanguage = language;

        }
        appContext.itemSelectionManager.replaceDetailView(infoPopupText, this.infoPopup);
        // Without a feature, an empty name shows as "-" and no extra info is passed. With a
        // feature, the title and info come from featureHelper, but the coordinates still come from
        // the search point.
        if(this.feature == null)
        {
            name = searchItem.name;
            GeodesicLatLng location = searchItem.point;
            infoPopupText.setText(TextUtils.isEmpty(name)? "-":name);
            name = TextUtils.isEmpty(name)?"-":name;
            CharSequence coordinates = appContext.textFormatter.formatCoordinates(location.latitude, location.longitude, appContext.settings.coordinateDisplayFormat, "");
            this.infoPopup.setContent(name,coordinates,null);
        }
        else{
            name = appContext.featureHelper.getTitle(this.feature);
            infoPopupText.setText(name != null?name:"-");
            CharSequence title = appContext.featureHelper.getStyledTitle(this.feature);
            CharSequence coordinates = appContext.textFormatter.formatCoordinates(searchItem.point.latitude, searchItem.point.longitude, appContext.settings.coordinateDisplayFormat, "");
            this.infoPopup.setContent(title,coordinates,appContext.featureHelper.getFeatureInfo(this.feature));
        }

    }
}
