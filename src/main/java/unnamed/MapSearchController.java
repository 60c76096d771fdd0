/*
 * Drives the map search panel: search reads the trimmed input and runs it as a coordinate, a
 * bracketed list of feature types or a free-text name search, while updateSuggestions offers
 * completions as the user types. Results fill three sections (suggestions, map search items,
 * features found on the rendered map) that share one SearchResultsAdapter, and each new search
 * cancels the previous SearchTask. update builds or tears down the status-info view, the waypoint
 * and related-feature map layers and the filtered label copies, following the searchOpen and
 * active flags and whether a map style exists. Type names from four locales are loaded once into
 * maps and a trie.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.style.expressions.Expression;
import org.maplibre.android.style.layers.FillLayer;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LayoutPropertyValue;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.PaintPropertyValue;
import org.maplibre.android.style.layers.PropertyFactory;
import org.maplibre.android.style.layers.PropertyValue;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.MultiLineString;
import org.maplibre.geojson.MultiPolygon;
import org.maplibre.geojson.Point;
import org.maplibre.geojson.Polygon;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;

public final class MapSearchController {
  public static final long[] RETRY_DELAYS_MS = {500L, 1200L, 2200L, 3600L};

  // a complete type search such as "[bus, toilets]"
  public static final Pattern TYPE_QUERY_PATTERN = Pattern.compile("^\\[([^\\]]+)\\]$");

  // a type search still being typed, the closing bracket may be missing
  public static final Pattern PARTIAL_TYPE_QUERY_PATTERN = Pattern.compile("^\\s*\\[([^\\]]*)\\]?\\s*$");

  /**
   * Locales whose type names getTypesByName loads. The array length (4) also caps how many fuzzy
   * matches a trie search returns in search, and that length times 5 (20) caps the completion
   * words collected in updateSuggestions.
   */
  public static final Locale[] TYPE_NAME_LOCALES = {Locale.ENGLISH, new Locale("zh", "HK"), Locale.TAIWAN, Locale.SIMPLIFIED_CHINESE};

  /**
   * Created and loaded on the first open, then reused for later opens.
   */
  public InterstitialAdHelper interstitialAd;

  /**
   * Maps a lower-case localized type name to the set of OsmFeatureType and FeatureExtraInfoType
   * objects carrying that name. getTypesByName builds it once, together with namesByKey.
   */
  public HashMap typesByName;

  /**
   * Uses the same lower-case keys as typesByName. Each key maps to a map from the name's string
   * resource id to the name as spelled in its locale, which is what lets toDisplayTypeNames return
   * properly cased names.
   */
  public HashMap namesByKey;

  /**
   * Trie over the keys of namesByKey. It stays null until getTypeNameTrie first runs and is never
   * rebuilt after that.
   */
  public TrieNode typeNameTrie;

  /**
   * Filter expression for a type search. When set, it takes precedence over nameFilter both in
   * queryFeatures and in the label highlight layers; search resets it to null.
   */
  public Expression typeFilter;

  /**
   * The filter last applied to the highlight label layers. update compares it by reference to
   * decide whether their filters need resetting.
   */
  public Expression appliedLabelFilter;

  /**
   * Copies of the style's label layers, with ids suffixed by "s", that show only the labels
   * passing the current filter. The list is empty while no filter is active.
   */
  public ArrayList highlightLabelLayers;

  /**
   * Pending async suggestion lookup, cancelled and cleared whenever suggestions are recomputed or
   * a search starts.
   */
  public SearchTask suggestionTask;

  /**
   * Filter for a name search, used only while typeFilter is null.
   */
  public Expression nameFilter;

  public final SettingObserver settingsListener = new ControllerCallback(this, (byte) 0);

  public final ControllerCallback selectionListener = new ControllerCallback(this, (byte) 2);

  /**
   * Its onCameraDidChange(false) is called whenever the highlight label layers are added,
   * refiltered or removed.
   */
  public final TaskRunner mapListener = new TaskRunner(this, (byte) 2);

  /**
   * Passed to the status-info controller when the search button and view are added.
   */
  public final ControllerCallback statusInfoListener = new ControllerCallback(this, (byte) 3);

  public AppContext app;

  public ActivityLayoutViews binding;

  public MapHelper mapHelper;

  /**
   * Gate for most work: search, queryFeatures, searchByTypes, the rebuilding of the view and the
   * layer part of update all do nothing useful while it is false.
   */
  public boolean active;

  /**
   * Set by open. While it is false, update removes the search button and drops the view, adapter
   * and sections.
   */
  public boolean searchOpen;

  /**
   * Text of the last search as read from the input; the status button shows it, or "-" when it is
   * empty.
   */
  public String query;

  /**
   * Coordinate parsed from the query, kept only when it lies inside the map area. When set,
   * queryFeatures looks up features at this point instead of over the whole view.
   */
  public GeodesicLatLng queryPoint;

  /**
   * String resource of the current error, or 0 for none. For the two unknown-type errors the
   * displayed text is errorText instead of this resource.
   */
  public int errorRes;

  public CharSequence errorText;

  public final Handler handler = new Handler(Looper.getMainLooper());

  public DispatchRunnable stateHelper;

  public int sequence;

  public long lastRequestMillis;

  public InfoTextView statusButton;

  public ContextInfoLayout statusInfoView;

  /**
   * The app_language string the view was built for. Null means no view is registered with the
   * status-info controller, so the next update adds one instead of replacing the detail.
   */
  public String statusInfoLanguage;

  /**
   * Copy of the configuration seen last; any difference makes update discard and rebuild the
   * button and the view.
   */
  public Configuration lastConfiguration;

  /**
   * Search input state saved while inactive, restored once into the next rebuilt view and then
   * cleared.
   */
  public Parcelable savedInputState;

  public SuggestionSection suggestionSection;

  public MapSearchSection mapSearchSection;

  public FeatureSection featureSection;

  public SearchResultsAdapter resultsAdapter;

  /**
   * Holds the waypoint labels (the search result points) and the map sources, layers and icons
   * created for them.
   */
  public SearchItemLayer waypointLayer;

  /**
   * Feature equal to the current trail selection, found by buildFeatureCollection and added a
   * second time to the related-feature source.
   */
  public Feature highlightedFeature;

  /**
   * The related-feature GeoJSON source, keyed by RelatedFeatureLayer.all.
   */
  public HashMap featureSources;

  /**
   * The point, line and polygon layers that draw the related source, keyed by RelatedFeatureLayer.
   */
  public HashMap featureLayers;

  /**
   * Builds a point feature for one waypoint. The name goes through GeoUtils.ellipsize with a limit
   * of 15 for "name" and 150 for "lname", and the identity hash of the IndexedPoint, as a string,
   * ties the feature back to that object. The icon comes from the entry that update stores under
   * the null key in bitmapMap when it first sets up the style, so this must not run before that
   * setup.
   */
  public static Feature toFeature(TrailLayerBuilder layer, IndexedPoint waypoint) {
    LayerSourceEntry icon = (LayerSourceEntry) layer.bitmapMap.get(null);
    Feature feature = Feature.fromGeometry(waypoint.point.toPoint());
    String name = waypoint.name;
    feature.addStringProperty("name", name != null ? GeoUtils.ellipsize(15, name) : "");
    feature.addStringProperty("lname", name != null ? GeoUtils.ellipsize(150, name) : "");
    feature.addStringProperty("icon_id", icon.iconId);
    feature.addStringProperty("waypoint", String.valueOf(System.identityHashCode(waypoint)));
    return feature;
  }

  // Picks the candidate of the same geometry type sharing most vertices with the feature
  public static Feature findMatchingFeature(ArrayList candidates, Feature feature) {
    // Point features are not matched at all: the method logs and returns null for them. For any
    // other geometry, every vertex of the feature goes into a set, so each distinct position
    // counts once.
    boolean isPoint = feature.geometry() instanceof Point;
    Feature best = null;
    if (!isPoint) {
      HashSet<Point> points = new HashSet<>();
      if (feature.geometry() instanceof LineString) {
        points.addAll(((LineString) feature.geometry()).coordinates());
      } else if (feature.geometry() instanceof MultiLineString) {
        for (List<Point> line : ((MultiLineString) feature.geometry()).coordinates()) {
          points.addAll(line);
        }
      } else if (feature.geometry() instanceof Polygon) {
        for (List<Point> ring : ((Polygon) feature.geometry()).coordinates()) {
          points.addAll(ring);
        }
      } else {
        Iterator<List<List<Point>>> iterator = ((MultiPolygon) feature.geometry()).coordinates().iterator();
        while (iterator.hasNext()) {
          for (List<Point> ring : iterator.next()) {
            points.addAll(ring);
          }
        }
      }
      // An empty vertex set skips the matching, and the feature itself is returned.
      if (!points.isEmpty()) {
        // A candidate needs at least two thirds of the distinct vertices, rounded up; with fewer
        // than three vertices it needs all of them. For 10 vertices the threshold is (20 + 2) / 3
        // = 7, for 3 vertices it is 8 / 3 = 2, and for 2 vertices both must be shared.
        int minShared = points.size() < 3 ? points.size() : ((points.size() << 1) + 2) / 3;
        int size = candidates.size();
        int bestShared = -1;
        int bestCount = -1;
        int index = 0;
        while (index < size) {
          Object item = candidates.get(index);
          index++;
          Feature candidate = (Feature) item;
          // An equal feature wins at once, before any counting.
          if (candidate.equals(feature)) {
            return candidate;
          }
          // Only candidates of exactly the same geometry class are counted. shared counts every
          // candidate vertex found in the set, repeats included, and count is the candidate's
          // total vertex count, so a closed ring's repeated first point counts twice.
          if (candidate.geometry().getClass().equals(feature.geometry().getClass())) {
            int shared;
            int count;
            if (candidate.geometry() instanceof LineString) {
              shared = 0;
              count = 0;
              for (Point point : ((LineString) candidate.geometry()).coordinates()) {
                if (points.contains(point)) {
                  shared++;
                }
                count++;
              }
            } else if (candidate.geometry() instanceof MultiLineString) {
              Iterator<List<Point>> iterator = ((MultiLineString) candidate.geometry()).coordinates()
                  .iterator();
              shared = 0;
              count = 0;
              while (iterator.hasNext()) {
                for (Point point : iterator.next()) {
                  if (points.contains(point)) {
                    shared++;
                  }
                  count++;
                }
              }
            } else if (candidate.geometry() instanceof Polygon) {
              Iterator<List<Point>> iterator = ((Polygon) candidate.geometry()).coordinates().iterator();
              shared = 0;
              count = 0;
              while (iterator.hasNext()) {
                for (Point point : iterator.next()) {
                  if (points.contains(point)) {
                    shared++;
                  }
                  count++;
                }
              }
            } else {
              shared = 0;
              count = 0;
              for (List<List<Point>> polygon : ((MultiPolygon) candidate.geometry()).coordinates()) {
                Iterator<List<Point>> iterator = polygon.iterator();
                while (iterator.hasNext()) {
                  for (Point point : iterator.next()) {
                    if (points.contains(point)) {
                      shared++;
                    }
                    count++;
                  }
                }
              }
            }
            // The candidate with the most shared vertices wins. On a tie, the one whose vertex
            // count is nearer the feature's distinct vertex count wins. Example with 9 distinct
            // vertices: A shares 7 of 12 and B shares 7 of 10, so B wins because |10 - 9| < |12 -
            // 9|.
            if (shared >= minShared && (shared > bestShared || shared == bestShared && Math.abs(count - points.size()) < Math.abs(bestCount - points.size()))) {
              best = candidate;
              bestShared = shared;
              bestCount = count;
            }
          }
        }
        if (best != null) {
          return best;
        }
      }
      // No candidate reached the threshold, so the feature is returned unchanged.
      return feature;
    }
    Log2.logError("Feature type not support!");
    return null;
  }

  /**
   * Builds a clickable example. The visible text uses displayFormat, and the text handed to the
   * link uses queryFormat. The HTML anchor only serves to produce a URLSpan. That span is then
   * swapped for a SearchLinkSpan of kind 0 over the same range and with the same flags, so the
   * span left in the text is the one carrying the search text.
   */
  public final CharSequence coordinateExampleLink(Double latitude, Double longitude, String displayFormat, String queryFormat) {
    String text = GeoUtils.formatCoordinate(latitude, longitude, displayFormat);
    String searchText = GeoUtils.formatCoordinate(latitude, longitude, queryFormat);
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(Html.fromHtml("<a href=\"example.hikingtrailhk://search\">" + text + "</a>", 0));
    for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
      builder.setSpan(new SearchLinkSpan(this, span, searchText, (byte) 0), builder.getSpanStart(span), builder.getSpanEnd(span),
          builder.getSpanFlags(span));
      builder.removeSpan(span);
    }
    return builder;
  }

  /**
   * Returns null while no status view exists, otherwise the input text trimmed. search and
   * updateSuggestions call it only after checking statusInfoView.
   */
  public final String getQueryText() {
    ContextInfoLayout view = this.statusInfoView;
    if (view == null) {
      return null;
    }
    return ((SearchStatusInfoBinding) view.binding).searchInput.getText().toString().trim();
  }

  /**
   * Works like coordinateExampleLink, but uses kind 2 and the same text for display and search.
   * The name is HTML-escaped before it goes into the anchor, and a null name gives null.
   */
  public final CharSequence nameExampleLink(String name) {
    if (name == null) {
      return name;
    }
    SpannableStringBuilder builder = new SpannableStringBuilder();
    String html = Strings.concat("<a href=\"example.hikingtrailhk://search\">", TextUtils.htmlEncode(name), "</a>");
    builder.append(Html.fromHtml(html, 0));
    for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
      builder.setSpan(new SearchLinkSpan(this, span, name, (byte) 2), builder.getSpanStart(span), builder.getSpanEnd(span),
          builder.getSpanFlags(span));
      builder.removeSpan(span);
    }
    return builder;
  }

  // Builds the trie of all lower-case type names, inserting them in sorted order
  public final TrieNode getTypeNameTrie() {
    // The trie is built on first use from the keys of namesByKey, which are loaded through
    // getTypesByName if needed.
    TrieNode trie = typeNameTrie;
    if (trie == null) {
      if (namesByKey == null) {
        getTypesByName();
      }
      Set keys = namesByKey.keySet();
      ArrayList<String> names = new ArrayList<>(keys);
      // Sorting means each new word continues from the longest prefix it shares with the words
      // already added. Everything past that prefix belongs to finished words only and is never
      // extended again.
      Collections.sort(names);
      TrieNode root = new TrieNode();
      int size = names.size();
      // register is the single map passed to every TrieNode.replaceOrRegister call during this
      // build.
      HashMap register = new HashMap<>(size);
      int count = names.size();
      int index = 0;
      while (index < count) {
        String name = names.get(index);
        index++;
        TrieNode node = root;
        int depth = 0;
        HashMap children;
        // Walks down the existing path while the next character has a child. depth ends as the
        // length of the common prefix, and node ends at the last node of that prefix.
        while (true) {
          children = node.children;
          if (depth >= name.length()) {
            break;
          }
          TrieNode child = (TrieNode) children.get(name.charAt(depth));
          if (child == null) {
            break;
          }
          depth++;
          node = child;
        }
        // A node that already has children is handed to replaceOrRegister before new nodes are
        // added beside it. Example: after "bakery", adding "bus" stops at the "b" node, which
        // already has the "a" child, so that node goes to replaceOrRegister before "u" is added.
        if (!children.isEmpty()) {
          TrieNode.replaceOrRegister(node, register);
        }
        // The rest of the word becomes a fresh chain of nodes, and lastChildChar records the
        // character of each node's newest child.
        while (depth < name.length()) {
          TrieNode child = new TrieNode();
          Character character = name.charAt(depth);
          node.children.put(character, child);
          node.lastChildChar = character;
          depth++;
          node = child;
        }
        // Marks the end of a whole name. A name that is a prefix of another name ends on an inner
        // node that still has children.
        node.terminal = true;
      }
      // The root is processed last, so the final word's branch is handled too.
      if (!root.children.isEmpty()) {
        TrieNode.replaceOrRegister(root, register);
      }
      typeNameTrie = root;
      return root;
    }
    return trie;
  }

  /**
   * Shows the name in square brackets, the way a type search is typed, while the link carries the
   * bare name with kind 1. A null name gives null.
   */
  public final CharSequence typeExampleLink(String typeName) {
    if (typeName == null) {
      return typeName;
    }
    SpannableStringBuilder builder = new SpannableStringBuilder();
    String html = Strings.concat("<a href=\"example.hikingtrailhk://search\">[", TextUtils.htmlEncode(typeName), "]</a>");
    builder.append(Html.fromHtml(html, 0));
    for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
      builder.setSpan(new SearchLinkSpan(this, span, typeName, (byte) 1), builder.getSpanStart(span), builder.getSpanEnd(span),
          builder.getSpanFlags(span));
      builder.removeSpan(span);
    }
    return builder;
  }

  // Maps every localized, lower-case type name to its feature types
  public final Map getTypesByName() {
    // Both maps are filled together on the first call; later calls return the cached typesByName.
    AppContext host = this.app;
    if (typesByName == null) {
      typesByName = new HashMap<>();
      namesByKey = new HashMap<>();
      ArrayList featureTypes = OsmFeatureType.types;
      ArrayList extraInfoTypes = FeatureExtraInfoType.RULES;
      // For each locale, a context with that locale supplies the resources used to read every type
      // name in that language.
      for (Locale locale : TYPE_NAME_LOCALES) {
        Configuration configuration = new Configuration(host.context.getResources().getConfiguration());
        configuration.setLocale(locale);
        Resources resources = host.context.createConfigurationContext(configuration).getResources();
        int size = featureTypes.size();
        int index = 0;
        while (index < size) {
          Object item = featureTypes.get(index);
          index++;
          OsmFeatureType featureType = (OsmFeatureType) item;
          String name = resources.getString(featureType.nameRes);
          // Keys are lower-cased with the default locale. The same spelling in several locales, or
          // a spelling shared by two types, collapses to one key whose set holds every type
          // carrying it.
          String key = name.toLowerCase();
          Set types = (Set) typesByName.get(key);
          if (types == null) {
            types = new HashSet<>();
            typesByName.put(key, types);
          }
          types.add(featureType);
          Map names = (Map) namesByKey.get(key);
          if (names == null) {
            names = new HashMap<>();
            namesByKey.put(key, names);
          }
          // Under one key, a resource id keeps the spelling from the last locale that produced
          // that key.
          names.put(featureType.nameRes, name);
        }
        int extraSize = extraInfoTypes.size();
        // Extra-info types are added the same way, using labelResId.
        int extraIndex = 0;
        while (extraIndex < extraSize) {
          Object item = extraInfoTypes.get(extraIndex);
          extraIndex++;
          FeatureExtraInfoType extraInfoType = (FeatureExtraInfoType) item;
          String name = resources.getString(extraInfoType.labelResId);
          String key = name.toLowerCase();
          Set types = (Set) typesByName.get(key);
          if (types == null) {
            types = new HashSet<>();
            typesByName.put(key, types);
          }
          types.add(extraInfoType);
          Map names = (Map) namesByKey.get(key);
          if (names == null) {
            names = new HashMap<>();
            namesByKey.put(key, names);
          }
          names.put(extraInfoType.labelResId, name);
        }
      }
    }
    return typesByName;
  }

  // Turns lower-case type names into one display name per type, preferring the current language
  public final ArrayList toDisplayTypeNames(ArrayList keys) {
    // namesByKey is loaded first if needed.
    if (namesByKey == null) {
      getTypesByName();
    }
    HashMap names = namesByKey;
    // keysByDisplayName maps each chosen display name to the resource ids it stands for, and
    // displayNameByRes keeps one chosen name per resource id.
    HashMap keysByDisplayName = new HashMap<>(keys.size());
    HashMap displayNameByRes = new HashMap<>(keys.size());
    int size = keys.size();
    int index = 0;
    while (index < size) {
      Object item = keys.get(index);
      index++;
      Map localized = (Map) names.get((String) item);
      if (localized != null) {
        for (Map.Entry entry : (Set<Map.Entry>) localized.entrySet()) {
          Integer nameRes = (Integer) entry.getKey();
          String value = (String) entry.getValue();
          String current = (String) displayNameByRes.get(nameRes);
          if (current != null) {
            // A name replaces the one chosen earlier for the same resource id when it is that
            // resource's string in the current language, or when it sorts before the current
            // choice ignoring case. Example with an English UI: if a Chinese name was chosen
            // first, the English name replaces it as the current-language string, and a later
            // Chinese name stays out because it sorts after the Latin one.
            if (!value.equals(app.context.getString(nameRes.intValue())) && value.compareToIgnoreCase(current) >= 0) {
              continue;
            }
            // The replaced name loses this resource id and is dropped once no id uses it.
            Set resIds = (Set) keysByDisplayName.get(current);
            if (resIds != null) {
              resIds.remove(nameRes);
              if (resIds.isEmpty()) {
                keysByDisplayName.remove(current);
              }
            }
          }
          displayNameByRes.put(nameRes, value);
          Set resIds = (Set) keysByDisplayName.get(value);
          if (resIds == null) {
            resIds = new HashSet<>();
            keysByDisplayName.put(value, resIds);
          }
          resIds.add(nameRes);
        }
      }
    }
    // The result holds each distinct display name once, sorted ignoring case.
    ArrayList<String> result = new ArrayList<>(keysByDisplayName.keySet());
    Collections.sort(result, String.CASE_INSENSITIVE_ORDER);
    return result;
  }

  public final FeatureCollection buildFeatureCollection() {
    // Returns null when there are no found features. Otherwise it returns all found features, with
    // the one equal to the selected trail feature appended once more at the end and
    // highlightedFeature set to it.
    highlightedFeature = null;
    FeatureSection section = this.featureSection;
    if (section != null && !section.features.isEmpty()) {
      ArrayList features = this.featureSection.features;
      int size = features.size();
      int index = 0;
      while (index < size) {
        Object item = features.get(index);
        index++;
        Feature feature = (Feature) item;
        if (GeoUtils.objectsEqual(feature, app.trailRepository.layerSync.trailFeature)) {
          highlightedFeature = feature;
          break;
        }
      }
      ArrayList result;
      if (highlightedFeature == null) {
        result = this.featureSection.features;
      } else {
        result = new ArrayList<>(this.featureSection.features.size() + 1);
        result.addAll(this.featureSection.features);
        result.add(highlightedFeature);
      }
      return FeatureCollection.fromFeatures(result);
    }
    return null;
  }

  /**
   * Ready means the helper exists and has a style; layer work and feature queries need both.
   */
  public final boolean isMapReady() {
    MapHelper map = this.mapHelper;
    return map != null && map.getStyle() != null;
  }

  /**
   * Redraws the list, refreshes the waypoint overlay and runs every part of update.
   */
  public final void refreshResults() {
    SearchResultsAdapter adapter = this.resultsAdapter;
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    waypointLayer.refreshOverlay(true);
    update(true, true, true, true);
  }

  /**
   * Repaints only the list and the status info. resultsAdapter is assumed present because update
   * creates it together with statusInfoView.
   */
  public final void showSuggestions(boolean scrollToTop) {
    if (statusInfoView != null) {
      resultsAdapter.notifyDataSetChanged();
      update(true, false, false, false);
      if (scrollToTop) {
        ((SearchStatusInfoBinding) statusInfoView.binding).resultList.scrollToPosition(0);
      }
    }
  }

  public final void search(boolean clearFocus) {
    // Starts a new search from the input. A track selection belonging to the waypoint layer is
    // cleared first, even when no search runs afterwards. With the view shown, the search active
    // and the map ready, all old results, pending tasks, filters and errors are dropped before the
    // query is classified.
    AppContext host = this.app;
    TrailRepository overlayManager = host.trailRepository;
    SearchItemLayer waypointLayer = this.waypointLayer;
    RoutePathTouchListener selection = overlayManager.layerSync;
    if (selection.isTrackSelected(waypointLayer)) {
      selection.setTrackSelection(null, null, null);
    }
    if (this.statusInfoView != null && active && isMapReady()) {
      errorRes = 0;
      SuggestionSection suggestions = this.suggestionSection;
      if (suggestions != null) {
        suggestions.items.clear();
        SearchTask task = suggestionTask;
        if (task != null) {
          task.cancel();
          suggestionTask = null;
        }
      }
      MapSearchSection searchSection = this.mapSearchSection;
      if (searchSection != null) {
        searchSection.items.clear();
        searchSection.pendingResult = null;
        SearchTask task = searchSection.task;
        if (task != null) {
          task.cancel();
          searchSection.task = null;
        }
        waypointLayer.labelItems.clear();
      }
      FeatureSection features = this.featureSection;
      if (features != null) {
        features.features.clear();
        this.featureSection.positions.clear();
      }
      this.queryPoint = null;
      typeFilter = null;
      nameFilter = null;
      // An empty query leaves the sections cleared and only refreshes the display.
      if (!(query = getQueryText()).isEmpty()) {
        searchBlock: {
          // A coordinate outside the fixed latitude and longitude box sets the outside-area error
          // and is discarded.
          if ((this.queryPoint = GeoUtils.parseCoordinate(query)) != null) {
            if (!LatLngBounds.from(22.5833, 114.5167, 22.1333, 113.8167).contains(this.queryPoint)) {
              errorRes = R.string.search_error_outside_map_area;
              this.queryPoint = null;
            }
            // An accepted coordinate becomes a result row, a waypoint on the map and the camera
            // target.
            if (errorRes == 0) {
              MapSearchSection coordinateSection = this.mapSearchSection;
              if (coordinateSection != null) {
                coordinateSection.titleRes = R.string.search_result_search_result_coordinate_section_title;
                ArrayList items = coordinateSection.items;
                CoordinateItem item = new CoordinateItem();
                item.text = query;
                items.add(item);
                List waypoints = waypointLayer.labelItems;
                waypoints.add(new IndexedPoint(this.queryPoint, query, null, (byte) 0));
                this.mapHelper.getMap().moveCamera(CameraUpdateFactory.newLatLng(this.queryPoint));
              }
            }
          } else {
            String trimmed = query;
            if (trimmed != null) {
              trimmed = trimmed.trim();
            }
            Matcher matcher;
            ArrayList typeNames;
            // A bracketed list is split on commas. Each name is trimmed, inner whitespace is
            // collapsed to one space, and repeats are dropped ignoring case, keeping the first
            // spelling. Example: "[Bus,  bus , Toilets]" gives Bus and Toilets. "[]" does not
            // match the pattern, so it falls through to a name search.
            if (!TextUtils.isEmpty(trimmed) && (matcher = TYPE_QUERY_PATTERN.matcher(trimmed)).matches()) {
              String[] parts = TextUtils.split(matcher.group(1), ",");
              typeNames = new ArrayList<>(parts.length);
              HashSet seen = new HashSet<>(parts.length);
              for (String part : parts) {
                String name = part.trim().replaceAll("\\s+", " ");
                String key = name.toLowerCase();
                if (!TextUtils.isEmpty(name) && !seen.contains(key)) {
                  typeNames.add(name);
                  seen.add(key);
                }
              }
            } else {
              typeNames = null;
            }
            if (typeNames != null) {
              // A list that ends up empty, as with "[ ]" or "[,]", is reported as a format error.
              if (!typeNames.isEmpty()) {
                Map types = getTypesByName();
                ArrayList typeSets = new ArrayList<>(typeNames.size());
                for (int index = 0; index < typeNames.size(); index++) {
                  String typeName = (String) typeNames.get(index);
                  String key = typeName.toLowerCase();
                  Set typeSet = (Set) ((HashMap) types).get(key);
                  if (typeSet == null) {
                    // unknown type: look for names one edit away, then two, then by prefix
                    TrieNode trie = getTypeNameTrie();
                    // First pass: names within one edit of the key, at most four of them. A
                    // one-character key passes 2 as the length limit to collectSimilar; other keys
                    // pass -1.
                    LevenshteinAutomaton automaton = new LevenshteinAutomaton(1, key);
                    int lengthLimit = key.length() == 1 ? 2 : -1;
                    int limit = TYPE_NAME_LOCALES.length;
                    ArrayList matches = new ArrayList<>();
                    trie.collectSimilar(matches, new StringBuilder(), automaton, lengthLimit, limit);
                    // Second pass: names within two edits, with a length limit of 3 for keys of up
                    // to two characters.
                    if (matches.isEmpty()) {
                      TrieNode trie2 = getTypeNameTrie();
                      LevenshteinAutomaton automaton2 = new LevenshteinAutomaton(2, key);
                      int lengthLimit2 = key.length() <= 2 ? 3 : -1;
                      matches = new ArrayList<>();
                      trie2.collectSimilar(matches, new StringBuilder(), automaton2, lengthLimit2, limit);
                      if (matches.isEmpty()) {
                        // Last resort: walk the trie along the key and collect up to four names
                        // that start with it. A missing character leaves node null, so no matches
                        // are found.
                        TrieNode node = getTypeNameTrie();
                        for (int position = 0; position < key.length(); position++) {
                          Character character = key.charAt(position);
                          node = (TrieNode) node.children.get(character);
                          if (node == null) {
                            break;
                          }
                        }
                        if (node != null) {
                          matches = new ArrayList<>();
                          node.collectWords(matches, new StringBuilder().append(key), limit);
                        }
                      }
                    }
                    // With still no match, the plain unknown-type error is stored with the typed
                    // name. The search stops here and skips searchByTypes, but queryFeatures and
                    // refreshResults still run.
                    if (matches.isEmpty()) {
                      errorRes = R.string.search_error_unknown_type;
                      this.errorText = host.context.getString(R.string.search_error_unknown_type, typeName);
                      break searchBlock;
                    }
                    // The suggestion is built from display names. The localized message has two
                    // placeholders, each 13 characters long, that are replaced in place.
                    ArrayList suggestionNames = toDisplayTypeNames(matches);
                    errorRes = R.string.search_error_unknown_type_with_suggestion;
                    String message = host.context.getString(R.string.search_error_unknown_type_with_suggestion);
                    SpannableStringBuilder builder = new SpannableStringBuilder(message);
                    int unknownStart = message.indexOf("{unknownType}");
                    int unknownEnd = unknownStart + 13;
                    int similarStart = message.indexOf("{similarType}");
                    int similarEnd = similarStart + 13;
                    String[] placeholders;
                    // replace the later placeholder first so the earlier offsets stay valid
                    if (unknownStart < similarStart) {
                      placeholders = new String[]{"{similarType}", "{unknownType}"};
                    } else {
                      placeholders = new String[]{"{unknownType}", "{similarType}"};
                    }
                    // The similar-type placeholder becomes a type link for the whole list, with
                    // only the unknown name swapped for the first suggestion, so the link carries
                    // the corrected list. Example: "[Bus, Toilts]" with the suggestion Toilets
                    // links "[Bus, Toilets]".
                    for (int placeholderIndex = 0; placeholderIndex < placeholders.length; placeholderIndex++) {
                      String placeholder = placeholders[placeholderIndex];
                      if (!placeholder.equals("{similarType}")) {
                        if (placeholder.equals("{unknownType}")) {
                          builder.replace(unknownStart, unknownEnd, typeName);
                        }
                      } else {
                        ArrayList corrected = new ArrayList<>(typeNames);
                        corrected.set(index, (String) suggestionNames.get(0));
                        builder.replace(similarStart, similarEnd, typeExampleLink(TextUtils.join(", ", corrected)));
                      }
                    }
                    this.errorText = builder;
                    break searchBlock;
                  }
                  // Each known name adds its type set. All the sets go to searchByTypes around the
                  // camera target with a limit of five.
                  typeSets.add(typeSet);
                }
                searchByTypes(typeSets, null, 5, false);
              } else {
                errorRes = R.string.search_error_input_format_incorrect;
              }
            } else {
              // Any other text is a free-text name search around the camera target.
              String text = query;
              if (!TextUtils.isEmpty(text) && this.statusInfoView != null && active && isMapReady() && this.mapSearchSection != null) {
                LatLng target = this.mapHelper.getCameraPosition().target;
                GeodesicLatLng center = new GeodesicLatLng(target);
                this.mapSearchSection.task = host.searchEngine.searchAsync(text, new TextSearchCallback(this, center));
              }
            }
          }
        }
        // Runs for every non-empty query, so a coordinate search also lists the features rendered
        // at that point.
        queryFeatures(false);
      }
      refreshResults();
      if (clearFocus) {
        ((SearchStatusInfoBinding) this.statusInfoView.binding).searchInput.clearFocus();
      }
    }
  }

  /**
   * Starts a background name lookup. It asks for limit + 1 results (0 when limit is not positive),
   * lower-cases the trimmed name and runs a FeatureIndexTask on a new thread, wrapped in a
   * SearchTask so it can be cancelled. A name that is empty only after trimming leaves the section
   * task null without refreshing. An empty or null name clears the task and refreshes. A non-empty
   * name requires mapSearchSection to exist.
   */
  public final void searchByName(String name, GeodesicLatLng center, int limit, boolean moreResults) {
    boolean empty = TextUtils.isEmpty(name);
    MapSearchSection section = this.mapSearchSection;
    SearchTask task = null;
    if (!empty) {
      MapFeatureHelper engine = app.searchEngine;
      int resultLimit = limit <= 0 ? 0 : limit + 1;
      SearchResultCallback callback = new SearchResultCallback(this, moreResults, limit, name, center);
      if (name != null) {
        String key = GeoUtils.trimString(name).toLowerCase();
        if (!key.isEmpty()) {
          FeatureIndexTask job = new FeatureIndexTask(engine, key, center, resultLimit, callback);
          new Thread(job).start();
          task = new SearchTask(job);
        }
      }
      section.task = task;
      return;
    }
    if (section != null) {
      section.task = null;
    }
    refreshResults();
  }

  /**
   * Starts a background type lookup around center, or around the camera target when center is
   * null. A limit of zero or less only logs. An empty type list, a missing view or section, an
   * inactive search or an unloaded map does nothing. It requests limit + 1 results; with limit
   * equal to Integer.MAX_VALUE that sum overflows to a negative number, and the method logs
   * instead.
   */
  public final void searchByTypes(ArrayList typeSets, GeodesicLatLng center, int limit, boolean moreResults) {
    if (limit > 0) {
      if (!typeSets.isEmpty() && statusInfoView != null && this.active && isMapReady() && this.mapSearchSection != null) {
        GeodesicLatLng origin = center == null ? new GeodesicLatLng(this.mapHelper.getCameraPosition().target) : center;
        MapSearchSection section = this.mapSearchSection;
        MapFeatureHelper engine = app.searchEngine;
        int resultLimit = limit + 1;
        SearchResultsCallback callback = new SearchResultsCallback(this, moreResults, limit, typeSets, origin);
        if (resultLimit > 0) {
          SearchTask task;
          if (!typeSets.isEmpty()) {
            FeatureIndexTask job = new FeatureIndexTask(engine, typeSets, origin, resultLimit, callback);
            new Thread(job).start();
            task = new SearchTask(job);
          } else {
            task = null;
          }
          section.task = task;
          return;
        }
        Log2.logError("No limit!");
      }
      return;
    }
    Log2.logError("No limit!");
  }

  /**
   * Marks the search open and builds the status info when there is no button yet. That build only
   * happens while the controller is active and the activity instance exists, so the button can
   * still be null afterwards. With a button, it is expanded, and any given text is put into the
   * input and searched right away. The waypoint layer is always marked dirty, and the interstitial
   * helper is created and loaded once.
   */
  public final void open(String searchText) {
    AppContext host = this.app;
    searchOpen = true;
    if (this.statusButton == null) {
      update(true, false, false, false);
    }
    InfoTextView button = this.statusButton;
    if (button != null) {
      host.statusInfoController.setExpanded(button, true);
      ContextInfoLayout view = this.statusInfoView;
      if (view != null && searchText != null) {
        ((SearchStatusInfoBinding) view.binding).searchInput.setText(searchText);
        search(true);
      }
    }
    TrailRepository overlayManager = host.trailRepository;
    SearchItemLayer waypointLayer = this.waypointLayer;
    overlayManager.dirtyTrails.add(waypointLayer);
    if (interstitialAd == null) {
      (interstitialAd = new InterstitialAdHelper(host, R.string.search_interstitial_ad_unit_id)).load();
    }
  }

  public final void updateSuggestions(boolean scrollToTop) {
    // Recomputes suggestions for the current input, cancelling any pending suggestion task first,
    // and does nothing without the status view. Coordinates yield the same point in other formats,
    // bracketed lists yield type completions, and other text starts an async suggestion lookup.
    AppContext host = this.app;
    if (this.statusInfoView != null) {
      errorRes = 0;
      SuggestionSection suggestions = this.suggestionSection;
      if (suggestions != null) {
        suggestions.items.clear();
        SearchTask task = suggestionTask;
        if (task != null) {
          task.cancel();
          suggestionTask = null;
        }
        String text = getQueryText();
        if (!text.isEmpty()) {
          GeodesicLatLng point = GeoUtils.parseCoordinate(text);
          if (point != null) {
            // offer the coordinate in the other formats
            double longitude = point.longitude;
            double latitude = point.latitude;
            // The input's own format decides the conversions. MGRS and MGRS.3 go through
            // formatGridReference on the text, and HKGCODE goes through toHkGridCode.
            String format = GeoUtils.detectCoordinateFormat(text);
            boolean isMgrs;
            if (!"MGRS".equals(format) && !"MGRS.3".equals(format)) {
              isMgrs = false;
            } else {
              isMgrs = true;
            }
            if (isMgrs) {
              this.suggestionSection.items.add(GeoUtils.formatGridReference(text, format));
            } else if ("HKGCODE".equals(format)) {
              this.suggestionSection.items.add(GeoUtils.toHkGridCode(text));
            } else {
              // Other formats are reformatted from the parsed point and kept only if the result is
              // detected as the same format again.
              String formatted = GeoUtils.formatCoordinate(latitude, longitude, format);
              if (GeoUtils.objectsEqual(GeoUtils.detectCoordinateFormat(formatted), format)) {
                this.suggestionSection.items.add(formatted);
              }
            }
            // Unless the input is already in the default format, the default-format version is
            // offered too.
            if (!"".equals(format)) {
              this.suggestionSection.items.add(GeoUtils.formatCoordinate(latitude, longitude, ""));
            }
            // The user's display format is offered when it differs from the input format and is
            // not the default. The candidate must parse back to a coordinate and be detected as
            // that format, or it is dropped. Example: DMS input with MGRS preferred gives the DMS
            // reformat, the default form and the MGRS form.
            if (!GeoUtils.objectsEqual(host.settings.coordinateDisplayFormat, format) && !GeoUtils.objectsEqual(host.settings.coordinateDisplayFormat, "")) {
              boolean preferredIsMgrs = "MGRS".equals(host.settings.coordinateDisplayFormat) || "MGRS.3".equals(host.settings.coordinateDisplayFormat);
              String converted;
              if (isMgrs && preferredIsMgrs) {
                converted = GeoUtils.formatGridReference(text, host.settings.coordinateDisplayFormat);
              } else if ("HK80".equals(format) && "HKGCODE".equals(host.settings.coordinateDisplayFormat)) {
                converted = GeoUtils.toHkGridCode(text);
              } else {
                converted = GeoUtils.formatCoordinate(latitude, longitude, host.settings.coordinateDisplayFormat);
              }
              if (converted != null && GeoUtils.parseCoordinate(converted) == null) {
                converted = null;
              }
              if (converted != null && !GeoUtils.objectsEqual(host.settings.coordinateDisplayFormat, GeoUtils.detectCoordinateFormat(converted))) {
                converted = null;
              }
              if (converted != null) {
                this.suggestionSection.items.add(converted);
              }
            }
          } else {
            Matcher matcher;
            ArrayList typeNames;
            // The closing bracket is optional here, so "[bus, toi" is read as a list. Every name
            // but the last is resolved, and the last is completed; "[" alone gives no names and no
            // suggestions.
            if (!TextUtils.isEmpty(text) && (matcher = PARTIAL_TYPE_QUERY_PATTERN.matcher(text)).matches()) {
              String[] parts = TextUtils.split(matcher.group(1), ",");
              typeNames = new ArrayList<>(parts.length);
              for (String part : parts) {
                String name = part.trim().replaceAll("\\s+", " ");
                if (!TextUtils.isEmpty(name)) {
                  typeNames.add(name);
                }
              }
            } else {
              typeNames = null;
            }
            if (typeNames != null) {
              if (namesByKey == null) {
                getTypesByName();
              }
              HashMap names = namesByKey;
              ArrayList resolvedNames = new ArrayList<>(typeNames.size());
              for (int index = 0; index < typeNames.size(); index++) {
                String typeName = (String) typeNames.get(index);
                if (index == typeNames.size() - 1) {
                  // complete the last, unfinished type name
                  String prefix = typeName.toLowerCase();
                  // Walks the trie along the lower-cased prefix; a character with no child means
                  // no completions.
                  TrieNode node = getTypeNameTrie();
                  if (prefix != null) {
                    for (int position = 0; position < prefix.length(); position++) {
                      Character character = prefix.charAt(position);
                      node = (TrieNode) node.children.get(character);
                      if (node == null) {
                        break;
                      }
                    }
                  }
                  ArrayList completions;
                  if (node != null) {
                    // Collects up to 20 names below the prefix, turns them into display names and
                    // keeps the first five in sorted order.
                    int limit = TYPE_NAME_LOCALES.length * 5;
                    ArrayList words = new ArrayList<>();
                    StringBuilder builder = new StringBuilder();
                    if (prefix != null) {
                      builder.append(prefix);
                    }
                    node.collectWords(words, builder, limit);
                    if (!words.isEmpty()) {
                      completions = toDisplayTypeNames(words);
                      if (completions.size() > 5) {
                        completions.subList(5, completions.size()).clear();
                      }
                    } else {
                      completions = null;
                    }
                  } else {
                    completions = null;
                  }
                  // Each completion is wrapped with the names before it, for example "[Toilets,
                  // Bakery]" for the input "[toilets, ba".
                  if (completions != null && !completions.isEmpty()) {
                    String head;
                    if (!resolvedNames.isEmpty()) {
                      head = TextUtils.join(", ", resolvedNames);
                    } else {
                      head = null;
                    }
                    int size = completions.size();
                    int completionIndex = 0;
                    while (completionIndex < size) {
                      Object item = completions.get(completionIndex);
                      completionIndex++;
                      String completion = (String) item;
                      this.suggestionSection.items.add(head != null ? "[" + head + ", " + completion + "]" : Strings.concat("[", completion, "]"));
                    }
                  }
                } else {
                  // Each earlier name takes one stored spelling of its key, whichever the map
                  // yields first. Unknown names stay as typed.
                  Map localized = (Map) names.get(typeName.toLowerCase());
                  if (localized != null && !localized.isEmpty()) {
                    Iterator iterator = localized.values().iterator();
                    if (iterator.hasNext()) {
                      resolvedNames.add((String) iterator.next());
                    }
                  } else {
                    resolvedNames.add(typeName);
                  }
                }
              }
            } else if (!TextUtils.isEmpty(text)) {
              CameraPosition position = mapHelper.getCameraPosition();
              if (position != null) {
                new GeodesicLatLng(position.target);
              }
              // Free text goes to the async suggestion search.
              suggestionTask = host.searchEngine.searchAsync(text, new SuggestionCallback(this, scrollToTop));
            }
          }
        }
      }
      // The list is shown now only when no async lookup is pending.
      if (suggestionTask == null) {
        showSuggestions(scrollToTop);
      }
    }
  }

  public final void update(boolean updateStatusInfo, boolean updateLayers, boolean updateWaypoints, boolean updateRelatedFeatures) {
    // Brings the UI in line with the current state in two independent parts. updateStatusInfo
    // builds, refreshes or removes the search button and view. updateLayers adds, refreshes or
    // removes the map layers and the filtered label copies. updateWaypoints and
    // updateRelatedFeatures only matter once the layers exist, where they choose which sources get
    // new data.
    String[] labelLayerIds = MapLayerIds.labels;
    Float relatedOpacity = 0.12156863F;
    TaskRunner refresher = mapListener;
    HashMap relatedSources = this.featureSources;
    ArrayList labelLayers = highlightLabelLayers;
    HashMap relatedLayers = this.featureLayers;
    SearchItemLayer waypointLayer = this.waypointLayer;
    AppContext host = this.app;
    if (updateStatusInfo) {
      if (this.searchOpen) {
        if (this.active && HikingTrailMapActivity.instance != null) {
          Configuration configuration = host.context.getResources().getConfiguration();
          int index;
          boolean shown;
          // A changed configuration removes the button, keeping its position and expanded state.
          // It also clears the view and the language, so the rebuild below adds a fresh pair.
          if (!GeoUtils.objectsEqual(lastConfiguration, configuration)) {
            // the configuration changed, the status info is rebuilt below
            lastConfiguration = new Configuration(configuration);
            InfoTextView button = this.statusButton;
            if (button != null) {
              index = ((ArrayList) host.statusInfoController.itemViews).indexOf(button);
              shown = host.statusInfoController.isExpanded(this.statusButton);
              host.statusInfoController.remove(this.statusButton);
              this.statusButton = null;
              this.statusInfoView = null;
              this.statusInfoLanguage = null;
            } else {
              shown = false;
              index = -1;
            }
          } else {
            shown = false;
            index = -1;
          }
          String language = host.context.getString(R.string.app_language);
          String currentLanguage = this.statusInfoLanguage;
          // The view is rebuilt when none is registered or the app language has changed. In the
          // language case, the existing button is kept and only the detail view is replaced.
          if (currentLanguage == null || !currentLanguage.equals(language)) {
            if (this.statusButton == null) {
              HikingTrailMapActivity activity = HikingTrailMapActivity.instance;
              (this.statusButton = new InfoTextView(activity, (byte) 1))
                  .setCompoundDrawablesWithIntrinsicBounds(R.drawable.baseline_search_black_24, 0, 0,
                  0);
            }
            HikingTrailMapActivity activity = HikingTrailMapActivity.instance;
            ContextInfoLayout view = new ContextInfoLayout(activity);
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            view.setBackgroundResource(R.drawable.status_info_item_detail_bg);
            view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            view.setClipToOutline(true);
            LayoutInflater inflater = LayoutInflater.from(view.getContext());
            // Link spans in the examples and in the error text only react to taps once
            // LinkMovementMethod is set on their views.
            view.binding = (SearchStatusInfoBinding) BindingInflater.inflate(inflater, R.layout.search_status_info, view, true, null);
            view.getContext();
            LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
            SearchStatusInfoBinding binding = (SearchStatusInfoBinding) view.binding;
            binding.resultList.setLayoutManager(manager);
            binding.resultList.setItemAnimator(null);
            binding.exampleCoordinateDecimal.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleCoordinateDms.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleCoordinateMgrs.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleCoordinateMgrs3.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleCoordinateHk80.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleCoordinateHkgcode.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleTypeBus.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleTypeSubwayEntrance.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleTypeToilets.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleTypeRestaurant.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleTypeFastFood.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleTypeBakery.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleTypeConvenience.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleTypeBusRoute.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleTypeWebsite.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleTypeWiki.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleNameHongKongIsland.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleNameLantauIsland.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleNameSaiKung.setMovementMethod(LinkMovementMethod.getInstance());
            binding.exampleNameTaiMoShan.setMovementMethod(LinkMovementMethod.getInstance());
            binding.extraNameExample1.setMovementMethod(LinkMovementMethod.getInstance());
            binding.extraNameExample2.setMovementMethod(LinkMovementMethod.getInstance());
            binding.extraNameExample3.setMovementMethod(LinkMovementMethod.getInstance());
            binding.errorText.setMovementMethod(LinkMovementMethod.getInstance());
            this.statusInfoView = view;
            // Input state saved while inactive is restored once into the new view.
            Parcelable savedState = this.savedInputState;
            if (savedState != null) {
              binding.searchInput.onRestoreInstanceState(savedState);
              this.savedInputState = null;
            }
            binding.searchButton.setOnClickListener(new ClickListener(this, (byte) 14));
            binding.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
            binding.searchInput.addTextChangedListener(new SearchTextWatcher(this, (byte) 0));
            binding.searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
            // The adapter and its three sections are created only once and survive view rebuilds,
            // so results persist across language and configuration changes. The list order is
            // suggestions, then map search, then features.
            SearchResultsAdapter adapter = this.resultsAdapter;
            if (adapter == null) {
              SuggestionSection suggestions = new SuggestionSection();
              suggestions.items = new ArrayList<>();
              this.suggestionSection = suggestions;
              MapSearchSection searchSection = new MapSearchSection();
              searchSection.titleRes = R.string.search_result_search_result_map_search_section_title;
              searchSection.items = new ArrayList<>();
              mapSearchSection = searchSection;
              FeatureSection features = new FeatureSection();
              features.features = new ArrayList<>();
              features.positions = new ArrayList<>();
              featureSection = features;
              HikingTrailMapActivity adapterActivity = HikingTrailMapActivity.instance;
              List sections = Arrays.asList(new ResultSection[]{this.suggestionSection, mapSearchSection, features});
              adapter = new SearchResultsAdapter();
              adapter.activity = adapterActivity;
              adapter.sections = sections;
              adapter.controller = this;
              if (sections != null) {
                // Each section gets a back-reference to the adapter.
                Iterator iterator = sections.iterator();
                while (iterator.hasNext()) {
                  ((ResultSection) iterator.next()).adapter = adapter;
                }
              }
              this.resultsAdapter = adapter;
            }
            binding.resultList.setAdapter(adapter);
            binding.exampleTypeBus.setText(typeExampleLink(host.context.getString(R.string.feature_type_bus)));
            binding.exampleTypeSubwayEntrance.setText(typeExampleLink(host.context.getString(R.string.feature_type_subway_entrance)));
            binding.exampleTypeToilets.setText(typeExampleLink(host.context.getString(R.string.feature_type_toilets)));
            binding.exampleTypeRestaurant.setText(typeExampleLink(host.context.getString(R.string.feature_type_restaurant)));
            binding.exampleTypeFastFood.setText(typeExampleLink(host.context.getString(R.string.feature_type_fast_food)));
            binding.exampleTypeBakery.setText(typeExampleLink(host.context.getString(R.string.feature_type_bakery)));
            binding.exampleTypeConvenience.setText(typeExampleLink(host.context.getString(R.string.feature_type_convenience)));
            binding.exampleTypeBusRoute.setText(typeExampleLink(host.context.getString(R.string.feature_extra_info_type_bus_route)));
            binding.exampleTypeWebsite.setText(typeExampleLink(host.context.getString(R.string.feature_extra_info_type_website)));
            binding.exampleTypeWiki.setText(typeExampleLink(host.context.getString(R.string.feature_extra_info_type_wiki)));
            binding.exampleNameHongKongIsland
                .setText(nameExampleLink(host.context.getString(R.string.search_hint_name_search_example_hong_kong_island)));
            binding.exampleNameLantauIsland
                .setText(nameExampleLink(host.context.getString(R.string.search_hint_name_search_example_lantau_island)));
            binding.exampleNameSaiKung.setText(nameExampleLink(host.context.getString(R.string.search_hint_name_search_example_sai_kung)));
            binding.exampleNameTaiMoShan
                .setText(nameExampleLink(host.context.getString(R.string.search_hint_name_search_example_tai_mo_shan)));
            binding.extraNameExample1.setVisibility(View.GONE);
            binding.extraNameExample2.setVisibility(View.GONE);
            binding.extraNameExample3.setVisibility(View.GONE);
            String previousLanguage = this.statusInfoLanguage;
            StatusInfoController statusInfoManager = host.statusInfoController;
            // A null previous language means the button is not registered. It is added at the
            // remembered position (-1 for a new button) and expanded again if it was expanded
            // before removal.
            if (previousLanguage == null) {
              statusInfoManager.add(this.statusButton, this.statusInfoView, statusInfoListener, index);
              if (shown) {
                host.statusInfoController.setExpanded(this.statusButton, true);
              }
            } else {
              statusInfoManager.replaceDetail(this.statusButton, this.statusInfoView);
            }
            this.statusInfoLanguage = language;
          }
          SearchStatusInfoBinding binding = (SearchStatusInfoBinding) this.statusInfoView.binding;
          // Any result hides both the error and the hints. Without results, a set error is shown;
          // with no error, the example hints are shown.
          if (this.resultsAdapter.getResultCount() > 0) {
            binding.errorText.setVisibility(View.GONE);
            binding.hintContainer.setVisibility(View.GONE);
          } else {
            int errorRes = this.errorRes;
            if (errorRes != 0) {
              // The outside-area message is formatted with a string argument and read as HTML. The
              // unknown-type messages use the prepared errorText, and other errors use the plain
              // resource.
              if (errorRes == R.string.search_error_outside_map_area) {
                binding.errorText
                    .setText(Html.fromHtml(host.context.getString(errorRes, "com.example.routedraw"), 0));
              } else if (errorRes != R.string.search_error_unknown_type
                  && errorRes != R.string.search_error_unknown_type_with_suggestion) {
                binding.errorText.setText(errorRes);
              } else {
                binding.errorText.setText(this.errorText);
              }
              binding.errorText.setVisibility(View.VISIBLE);
              binding.hintContainer.setVisibility(View.GONE);
            } else {
              // coordinate examples use the map centre, or a default point before the map is ready
              double latitude;
              double longitude;
              if (isMapReady()) {
                latitude = this.mapHelper.getCameraPosition().target.getLatitude();
                longitude = this.mapHelper.getCameraPosition().target.getLongitude();
              } else {
                latitude = 22.2754694;
                longitude = 114.1438278;
              }
              binding.exampleCoordinateDecimal.setText(coordinateExampleLink(Double.valueOf(latitude), Double.valueOf(longitude), "", ""));
              binding.exampleCoordinateDms.setText(coordinateExampleLink(Double.valueOf(latitude), Double.valueOf(longitude), "DMS", "DMS"));
              binding.exampleCoordinateMgrs.setText(coordinateExampleLink(Double.valueOf(latitude), Double.valueOf(longitude), "MGRS", "MGRS"));
              binding.exampleCoordinateMgrs3.setText(coordinateExampleLink(Double.valueOf(latitude), Double.valueOf(longitude), "MGRS.3", "MGRS.3"));
              binding.exampleCoordinateHk80.setText(coordinateExampleLink(Double.valueOf(latitude), Double.valueOf(longitude), "HK80", "HK80"));
              binding.exampleCoordinateHkgcode.setText(coordinateExampleLink(Double.valueOf(latitude), Double.valueOf(longitude), "HKGCODE", "HKGCODE"));
              binding.errorText.setVisibility(View.GONE);
              binding.hintContainer.setVisibility(View.VISIBLE);
            }
          }
          // The button always shows the last query, or "-" when there is none.
          this.statusButton.setText(!TextUtils.isEmpty(query) ? query : "-");
        }
        // While inactive, each update saves the input's state so the next rebuilt view can restore
        // it.
        if (!this.active) {
          ContextInfoLayout view = this.statusInfoView;
          if (view != null) {
            this.savedInputState = ((SearchStatusInfoBinding) view.binding).searchInput.onSaveInstanceState();
          }
        }
      } else {
        // Closing the search drops the button, view, adapter and all sections, discarding results,
        // so the next open starts empty.
        InfoTextView button = this.statusButton;
        if (button != null) {
          host.statusInfoController.remove(button);
          this.statusButton = null;
          this.statusInfoView = null;
          this.statusInfoLanguage = null;
          this.savedInputState = null;
          this.resultsAdapter = null;
          this.suggestionSection = null;
          mapSearchSection = null;
          featureSection = null;
        }
      }
    }
    if (updateLayers) {
      MapHelper map = this.mapHelper;
      org.maplibre.android.maps.Style style;
      if (map == null) {
        style = null;
      } else {
        style = map.getStyle();
      }
      boolean open = this.searchOpen;
      MapSearchController overlayKey = this;
      // Layers exist only while the search is open and active and a style is loaded; otherwise the
      // else branch tears them down.
      if (open && this.active && style != null) {
        HashMap waypointSources = waypointLayer.iconMap;
        ArrayList waypointFeatures = waypointLayer.pendingSources;
        boolean empty = waypointSources.isEmpty();
        RelatedFeatureLayer all = RelatedFeatureLayer.all;
        LayerId normalWaypoint = LayerId.normalWaypoint;
        if (empty) {
          // first time on this style: add icons, sources and layers
          HashMap images = new HashMap<>(4);
          // The marker bitmap is stored under the null key, which toFeature reads, so this must
          // happen before the waypoint features are built.
          String iconId = waypointLayer.iconId(R.drawable.search_result_marker);
          Bitmap bitmap = GeoUtils.decodeBitmap(host.context, R.drawable.search_result_marker);
          waypointLayer.bitmapMap.put(null, new LayerSourceEntry(iconId, bitmap));
          images.put(iconId, bitmap);
          images.put("SearchManager.relatedVisibleFeaturePointIconId",
              GeoUtils.decodeBitmap(host.context, R.drawable.search_result_marker_feature_point));
          style.addImages(images);
          // Waypoints added before the layers existed are turned into features now.
          for (IndexedPoint waypoint : waypointLayer.labelItems) {
            waypointFeatures.add(toFeature(waypointLayer, waypoint));
          }
          String waypointSourceId = waypointLayer.sourceId();
          FeatureCollection collection = FeatureCollection.fromFeatures(waypointFeatures);
          Source source = new GeoJsonSource(waypointSourceId, collection);
          waypointSources.put(normalWaypoint, source);
          style.addSource(source);
          String waypointLayerId = waypointLayer.layerId();
          String sourceId = source.getId();
          Layer layer = new SymbolLayer(waypointLayerId, sourceId);
          // Waypoint symbols draw the image named by each feature's icon_id, always allowed to
          // overlap, at layer level 35.
          layer.setProperties(PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconIgnorePlacement(true), PropertyFactory.iconImage(Expression.get("icon_id")), PropertyFactory.iconOpacity(0.49803922F), PropertyFactory.iconOffset(waypointLayer.buildIconLayout()));
          waypointLayer.offsetMap.put(normalWaypoint, layer);
          host.layerManager.addLayerAtLevel(35, layer);
          // Related features share one source, split by geometry type into a point layer, a line
          // layer and a fill layer at level 5.
          FeatureCollection relatedCollection = buildFeatureCollection();
          Source relatedSource = new GeoJsonSource("SearchManager.relatedVisibleFeatureSourceId", relatedCollection);
          relatedSources.put(all, relatedSource);
          style.addSource(relatedSource);
          String relatedSourceId = relatedSource.getId();
          Layer pointLayer = new SymbolLayer("SearchManager.relatedVisibleFeaturePointLayerId", relatedSourceId);
          Expression pointFilter = Expression.in(Expression.geometryType(), Expression.literal("Point"));
          ((SymbolLayer) pointLayer).setFilter(pointFilter);
          pointLayer.setProperties(PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconIgnorePlacement(true), new LayoutPropertyValue("icon-image", "SearchManager.relatedVisibleFeaturePointIconId"),
              PropertyFactory.iconOpacity(0.24705882F));
          relatedLayers.put(RelatedFeatureLayer.point, pointLayer);
          host.layerManager.addLayerAtLevel(5, pointLayer);
          String lineSourceId = relatedSource.getId();
          Layer lineLayer = new LineLayer("SearchManager.relatedVisibleFeatureLineLayerId", lineSourceId);
          Expression lineFilter = Expression.in(Expression.geometryType(), Expression.literal(new String[]{"LineString", "MultiLineString"}));
          ((LineLayer) lineLayer).setFilter(lineFilter);
          lineLayer.setProperties(new LayoutPropertyValue("line-cap", "round"), PropertyFactory.lineColor(-16776961), new LayoutPropertyValue("line-join", "round"),
              new PaintPropertyValue("line-opacity", relatedOpacity), PropertyFactory.lineWidth(10.0F));
          relatedLayers.put(RelatedFeatureLayer.line, lineLayer);
          host.layerManager.addLayerAtLevel(5, lineLayer);
          String polygonSourceId = relatedSource.getId();
          FillLayer polygonLayer = new FillLayer("SearchManager.relatedVisibleFeaturePolygonLayerId", polygonSourceId);
          Expression polygonFilter = Expression.in(Expression.geometryType(), Expression.literal(new String[]{"Polygon", "MultiPolygon"}));
          polygonLayer.setFilter(polygonFilter);
          PaintPropertyValue fillOpacity = new PaintPropertyValue("fill-opacity", relatedOpacity);
          String fillColor = GeoUtils.formatColor(-16776961);
          polygonLayer.setProperties(fillOpacity, new PaintPropertyValue("fill-color", fillColor));
          relatedLayers.put(RelatedFeatureLayer.polygon, polygonLayer);
          host.layerManager.addLayerAtLevel(5, polygonLayer);
          // A track selection on the waypoint layer is set again with its current data after the
          // new layers exist.
          if (host.trailRepository.layerSync.isTrackSelected(waypointLayer)) {
            RoutePathTouchListener selection = host.trailRepository.layerSync;
            selection.setTrackSelection(selection.trackData, selection.selectedWaypoint, selection.trackHandlePoints);
          }
          // Registers this controller in the trail repository's layer cache; the teardown below
          // removes the entry.
          host.trailRepository.layerCache.put(overlayKey, new ControllerCallback(this, (byte) 1));
        } else {
          // Later calls only reload source data, each part gated by its own flag.
          if (updateWaypoints) {
            waypointFeatures.clear();
            for (IndexedPoint waypoint : waypointLayer.labelItems) {
              waypointFeatures.add(toFeature(waypointLayer, waypoint));
            }
            GeoJsonSource source = (GeoJsonSource) waypointSources.get(normalWaypoint);
            if (source != null) {
              source.setGeoJson(FeatureCollection.fromFeatures(waypointFeatures));
            }
          }
          if (updateRelatedFeatures) {
            GeoJsonSource source = (GeoJsonSource) relatedSources.get(all);
            if (source != null) {
              source.setGeoJson(buildFeatureCollection());
            }
          }
        }
      } else {
        HashMap waypointSources = waypointLayer.iconMap;
        HashMap icons = waypointLayer.bitmapMap;
        HashMap waypointLayers = waypointLayer.offsetMap;
        // Teardown runs once: an empty waypoint source map means nothing is on the map. Layers are
        // removed through the layer manager even without a style, while sources and images are
        // removed only when a style exists.
        if (!waypointSources.isEmpty()) {
          for (Layer layer : (Collection<Layer>) relatedLayers.values()) {
            host.layerManager.removeLayer(layer);
          }
          relatedLayers.clear();
          for (Source source : (Collection<Source>) relatedSources.values()) {
            if (style != null) {
              style.removeSource(source);
            }
          }
          relatedSources.clear();
          for (Layer layer : (Collection<Layer>) waypointLayers.values()) {
            host.layerManager.removeLayer(layer);
          }
          waypointLayers.clear();
          for (GeoJsonSource source : (Collection<GeoJsonSource>) waypointSources.values()) {
            if (style != null) {
              style.removeSource(source);
            }
          }
          waypointSources.clear();
          waypointLayer.pendingSources.clear();
          if (style != null) {
            for (LayerSourceEntry icon : (Collection<LayerSourceEntry>) icons.values()) {
              style.removeImage(icon.iconId);
            }
            style.removeImage("SearchManager.relatedVisibleFeaturePointIconId");
          }
          icons.clear();
          host.trailRepository.layerCache.remove(overlayKey);
        }
      }
      if (this.searchOpen && this.active && style != null) {
        // typeFilter wins over nameFilter. With neither set, the highlight layers are removed
        // below.
        Expression filter = typeFilter;
        if (filter != null || (filter = nameFilter) != null) {
          // With no copies yet, each label layer present in the style is copied under its id plus
          // "s". The copy uses the same source, source layer and zoom range, and its filter is the
          // original filter combined with the search filter by "all".
          if (labelLayers.isEmpty()) {
            // copy each label layer, showing only the labels that match the filter
            for (int index = 0; index < labelLayerIds.length; index++) {
              String labelLayerId = labelLayerIds[index];
              SymbolLayer layer = (SymbolLayer) style.getLayerAs(labelLayerId);
              if (layer != null) {
                String highlightId = labelLayerId + "s";
                String sourceId = layer.getSourceId();
                Layer highlight = new SymbolLayer(highlightId, sourceId);
                String sourceLayer = layer.getSourceLayer();
                ((SymbolLayer) highlight).setSourceLayer(sourceLayer);
                float minZoom = layer.getMinZoom();
                highlight.setMinZoom(minZoom);
                float maxZoom = layer.getMaxZoom();
                highlight.setMaxZoom(maxZoom);
                Expression layerFilter = ((SymbolLayer) layer).getFilter();
                Expression combinedFilter;
                if (layerFilter != null) {
                  Expression[] filters = {layerFilter, filter};
                  combinedFilter = new Expression("all", filters);
                } else {
                  combinedFilter = filter;
                }
                ((SymbolLayer) highlight).setFilter(combinedFilter);
                // Icon overlap is forced on and text made optional. Every other listed property is
                // copied: expression values are re-wrapped under the right layout or paint name,
                // and constant values are reused as they are.
                Boolean isTrue = Boolean.TRUE;
                PropertyValue iconAllowOverlap = PropertyFactory.iconAllowOverlap(true);
                PropertyValue iconIgnorePlacement = PropertyFactory.iconIgnorePlacement(true);
                PropertyValue textOptional = new LayoutPropertyValue("text-optional", isTrue);
                PropertyValue iconImage;
                if (layer.getIconImage().isExpression()) {
                  iconImage = PropertyFactory.iconImage(layer.getIconImage().getExpression());
                } else {
                  iconImage = layer.getIconImage();
                }
                PropertyValue iconOpacity;
                if (layer.getIconOpacity().isExpression()) {
                  Expression expression = layer.getIconOpacity().getExpression();
                  iconOpacity = new PaintPropertyValue("icon-opacity", expression);
                } else {
                  iconOpacity = layer.getIconOpacity();
                }
                PropertyValue iconOptional;
                if (layer.getIconOptional().isExpression()) {
                  Expression expression = layer.getIconOptional().getExpression();
                  iconOptional = new LayoutPropertyValue("icon-optional", expression);
                } else {
                  iconOptional = layer.getIconOptional();
                }
                PropertyValue iconPadding;
                if (layer.getIconPadding().isExpression()) {
                  Expression expression = layer.getIconPadding().getExpression();
                  iconPadding = new LayoutPropertyValue("icon-padding", expression);
                } else {
                  iconPadding = layer.getIconPadding();
                }
                PropertyValue iconRotationAlignment;
                if (layer.getIconRotationAlignment().isExpression()) {
                  Expression expression = layer.getIconRotationAlignment().getExpression();
                  iconRotationAlignment = new LayoutPropertyValue("icon-rotation-alignment", expression);
                } else {
                  iconRotationAlignment = layer.getIconRotationAlignment();
                }
                PropertyValue iconSize;
                if (layer.getIconSize().isExpression()) {
                  Expression expression = layer.getIconSize().getExpression();
                  iconSize = new LayoutPropertyValue("icon-size", expression);
                } else {
                  iconSize = layer.getIconSize();
                }
                PropertyValue symbolPlacement;
                if (layer.getSymbolPlacement().isExpression()) {
                  Expression expression = layer.getSymbolPlacement().getExpression();
                  symbolPlacement = new LayoutPropertyValue("symbol-placement", expression);
                } else {
                  symbolPlacement = layer.getSymbolPlacement();
                }
                PropertyValue symbolSpacing;
                if (layer.getSymbolSpacing().isExpression()) {
                  Expression expression = layer.getSymbolSpacing().getExpression();
                  symbolSpacing = new LayoutPropertyValue("symbol-spacing", expression);
                } else {
                  symbolSpacing = layer.getSymbolSpacing();
                }
                PropertyValue textAllowOverlap;
                if (layer.getTextAllowOverlap().isExpression()) {
                  Expression expression = layer.getTextAllowOverlap().getExpression();
                  textAllowOverlap = new LayoutPropertyValue("text-allow-overlap", expression);
                } else {
                  textAllowOverlap = layer.getTextAllowOverlap();
                }
                PropertyValue textAnchor;
                if (layer.getTextAnchor().isExpression()) {
                  Expression expression = layer.getTextAnchor().getExpression();
                  textAnchor = new LayoutPropertyValue("text-anchor", expression);
                } else {
                  textAnchor = layer.getTextAnchor();
                }
                PropertyValue textColor;
                if (layer.getTextColor().isExpression()) {
                  Expression expression = layer.getTextColor().getExpression();
                  textColor = new PaintPropertyValue("text-color", expression);
                } else {
                  textColor = layer.getTextColor();
                }
                PropertyValue textField;
                if (layer.getTextField().isExpression()) {
                  Expression expression = layer.getTextField().getExpression();
                  textField = new LayoutPropertyValue("text-field", expression);
                } else {
                  textField = layer.getTextField();
                }
                PropertyValue textFont;
                if (layer.getTextFont().isExpression()) {
                  Expression expression = layer.getTextFont().getExpression();
                  textFont = new LayoutPropertyValue("text-font", expression);
                } else {
                  textFont = layer.getTextFont();
                }
                PropertyValue textHaloBlur;
                if (layer.getTextHaloBlur().isExpression()) {
                  Expression expression = layer.getTextHaloBlur().getExpression();
                  textHaloBlur = new PaintPropertyValue("text-halo-blur", expression);
                } else {
                  textHaloBlur = layer.getTextHaloBlur();
                }
                PropertyValue textHaloColor;
                if (layer.getTextHaloColor().isExpression()) {
                  Expression expression = layer.getTextHaloColor().getExpression();
                  textHaloColor = new PaintPropertyValue("text-halo-color", expression);
                } else {
                  textHaloColor = layer.getTextHaloColor();
                }
                PropertyValue textHaloWidth;
                if (layer.getTextHaloWidth().isExpression()) {
                  Expression expression = layer.getTextHaloWidth().getExpression();
                  textHaloWidth = new PaintPropertyValue("text-halo-width", expression);
                } else {
                  textHaloWidth = layer.getTextHaloWidth();
                }
                PropertyValue textIgnorePlacement;
                if (layer.getTextIgnorePlacement().isExpression()) {
                  Expression expression = layer.getTextIgnorePlacement().getExpression();
                  textIgnorePlacement = new LayoutPropertyValue("text-ignore-placement", expression);
                } else {
                  textIgnorePlacement = layer.getTextIgnorePlacement();
                }
                PropertyValue textJustify;
                if (layer.getTextJustify().isExpression()) {
                  Expression expression = layer.getTextJustify().getExpression();
                  textJustify = new LayoutPropertyValue("text-justify", expression);
                } else {
                  textJustify = layer.getTextJustify();
                }
                PropertyValue textLetterSpacing;
                if (layer.getTextLetterSpacing().isExpression()) {
                  Expression expression = layer.getTextLetterSpacing().getExpression();
                  textLetterSpacing = new LayoutPropertyValue("text-letter-spacing", expression);
                } else {
                  textLetterSpacing = layer.getTextLetterSpacing();
                }
                PropertyValue textLineHeight;
                if (layer.getTextLineHeight().isExpression()) {
                  Expression expression = layer.getTextLineHeight().getExpression();
                  textLineHeight = new LayoutPropertyValue("text-line-height", expression);
                } else {
                  textLineHeight = layer.getTextLineHeight();
                }
                PropertyValue textMaxAngle;
                if (layer.getTextMaxAngle().isExpression()) {
                  Expression expression = layer.getTextMaxAngle().getExpression();
                  textMaxAngle = new LayoutPropertyValue("text-max-angle", expression);
                } else {
                  textMaxAngle = layer.getTextMaxAngle();
                }
                PropertyValue textMaxWidth;
                if (layer.getTextMaxWidth().isExpression()) {
                  Expression expression = layer.getTextMaxWidth().getExpression();
                  textMaxWidth = new LayoutPropertyValue("text-max-width", expression);
                } else {
                  textMaxWidth = layer.getTextMaxWidth();
                }
                PropertyValue textOffset;
                if (layer.getTextOffset().isExpression()) {
                  Expression expression = layer.getTextOffset().getExpression();
                  textOffset = new LayoutPropertyValue("text-offset", expression);
                } else {
                  textOffset = layer.getTextOffset();
                }
                PropertyValue textOpacity;
                if (layer.getTextOpacity().isExpression()) {
                  Expression expression = layer.getTextOpacity().getExpression();
                  textOpacity = new PaintPropertyValue("text-opacity", expression);
                } else {
                  textOpacity = layer.getTextOpacity();
                }
                PropertyValue textPadding;
                if (layer.getTextPadding().isExpression()) {
                  Expression expression = layer.getTextPadding().getExpression();
                  textPadding = new LayoutPropertyValue("text-padding", expression);
                } else {
                  textPadding = layer.getTextPadding();
                }
                PropertyValue textPitchAlignment;
                if (layer.getTextPitchAlignment().isExpression()) {
                  Expression expression = layer.getTextPitchAlignment().getExpression();
                  textPitchAlignment = new LayoutPropertyValue("text-pitch-alignment", expression);
                } else {
                  textPitchAlignment = layer.getTextPitchAlignment();
                }
                PropertyValue textRotationAlignment;
                if (layer.getTextRotationAlignment().isExpression()) {
                  Expression expression = layer.getTextRotationAlignment().getExpression();
                  textRotationAlignment = new LayoutPropertyValue("text-rotation-alignment", expression);
                } else {
                  textRotationAlignment = layer.getTextRotationAlignment();
                }
                PropertyValue textSize;
                if (layer.getTextSize().isExpression()) {
                  Expression expression = layer.getTextSize().getExpression();
                  textSize = new LayoutPropertyValue("text-size", expression);
                } else {
                  textSize = layer.getTextSize();
                }
                PropertyValue textTransform;
                if (layer.getTextTransform().isExpression()) {
                  Expression expression = layer.getTextTransform().getExpression();
                  textTransform = new LayoutPropertyValue("text-transform", expression);
                } else {
                  textTransform = layer.getTextTransform();
                }
                PropertyValue textTranslate;
                if (layer.getTextTranslate().isExpression()) {
                  Expression expression = layer.getTextTranslate().getExpression();
                  textTranslate = new PaintPropertyValue("text-translate", expression);
                } else {
                  textTranslate = layer.getTextTranslate();
                }
                highlight.setProperties(iconAllowOverlap, iconIgnorePlacement, textOptional, iconImage, iconOpacity, iconOptional, iconPadding, iconRotationAlignment, iconSize, symbolPlacement, symbolSpacing, textAllowOverlap, textAnchor, textColor, textField,
                    textFont, textHaloBlur, textHaloColor, textHaloWidth, textIgnorePlacement, textJustify, textLetterSpacing, textLineHeight, textMaxAngle, textMaxWidth, textOffset, textOpacity, textPadding,
                    textPitchAlignment, textRotationAlignment, textSize, textTransform, textTranslate);
                labelLayers.add(highlight);
                // The copies go in at level 3, and onCameraDidChange(false) is called once all are
                // added.
                host.layerManager.addLayerAtLevel(3, highlight);
              }
            }
            appliedLabelFilter = filter;
            refresher.onCameraDidChange(false);
            return;
          }
          // Once copies exist, only a different filter object triggers refiltering; the same
          // object returns without work and skips the removal below.
          if (appliedLabelFilter != filter) {
            for (int index = 0; index < labelLayerIds.length; index++) {
              String labelLayerId = labelLayerIds[index];
              String highlightId = labelLayerId + "s";
              Layer layer = (SymbolLayer) style.getLayerAs(labelLayerId);
              Layer highlight = (SymbolLayer) style.getLayerAs(highlightId);
              if (layer != null && highlight != null) {
                Expression layerFilter = ((SymbolLayer) layer).getFilter();
                Expression combinedFilter;
                if (layerFilter != null) {
                  Expression[] filters = {layerFilter, filter};
                  combinedFilter = new Expression("all", filters);
                } else {
                  combinedFilter = filter;
                }
                ((SymbolLayer) highlight).setFilter(combinedFilter);
              }
            }
            appliedLabelFilter = filter;
            refresher.onCameraDidChange(false);
            return;
          }
          return;
        }
      }
      // Reached with no filter, or when the search is closed or inactive or has no style: the
      // copies are removed and the applied filter is forgotten.
      if (!labelLayers.isEmpty()) {
        int size = labelLayers.size();
        int index = 0;
        while (index < size) {
          Object item = labelLayers.get(index);
          index++;
          Layer layer = (Layer) item;
          host.layerManager.removeLayer(layer);
        }
        labelLayers.clear();
        appliedLabelFilter = null;
        refresher.onCameraDidChange(false);
      }
    }
  }

  public final void queryFeatures(boolean refresh) {
    // Fills the feature section from features rendered on the map in the selectable layers. A
    // coordinate search looks at the query point's screen position; otherwise the whole map view
    // is queried with typeFilter or nameFilter, and with neither the section stays empty. refresh
    // also repaints the list and updates the status info, layers and related features, but not the
    // waypoints.
    AppContext host = this.app;
    String[] layerIds = MapLayerIds.selectable;
    if (statusInfoView != null && active && isMapReady()) {
      FeatureSection section = this.featureSection;
      if (section != null) {
        section.features.clear();
        this.featureSection.positions.clear();
        List found;
        if (this.queryPoint != null) {
          // queryRenderedFeatures works in screen pixels, so the coordinate is projected first.
          PointF screenPoint = this.mapHelper.getProjection().toScreenLocation(this.queryPoint);
          org.maplibre.android.maps.MapLibreMap nativeMap = this.mapHelper.getMap();
          if (nativeMap != null) {
            found = nativeMap.queryRenderedFeatures(screenPoint, layerIds);
          } else {
            found = null;
          }
        } else if (typeFilter != null) {
          MapHelper map = this.mapHelper;
          // The query area is the whole map view, in pixels.
          RectF area = new RectF(0.0F, 0.0F, binding.mapView.getWidth(), binding.mapView.getHeight());
          Expression filter = typeFilter;
          org.maplibre.android.maps.MapLibreMap nativeMap = map.getMap();
          if (nativeMap != null) {
            found = nativeMap.queryRenderedFeatures(area, filter, layerIds);
          } else {
            found = null;
          }
        } else if (nameFilter != null) {
          MapHelper map = this.mapHelper;
          RectF area = new RectF(0.0F, 0.0F, binding.mapView.getWidth(), binding.mapView.getHeight());
          Expression filter = nameFilter;
          org.maplibre.android.maps.MapLibreMap nativeMap = map.getMap();
          if (nativeMap != null) {
            found = nativeMap.queryRenderedFeatures(area, filter, layerIds);
          } else {
            found = null;
          }
        } else {
          found = null;
        }
        if (found != null && !found.isEmpty()) {
          if (!found.isEmpty()) {
            // drop duplicates, copying the list only once the first duplicate shows up
            HashSet seen = new HashSet<>(found.size());
            ArrayList unique = null;
            // Example: [A, B, A, C] is copied as [A, B] at the second A, then C is added, giving
            // [A, B, C]. A list without repeats is never copied.
            for (int index = 0; index < found.size(); index++) {
              Feature feature = (Feature) found.get(index);
              if (!seen.contains(feature)) {
                seen.add(feature);
                if (unique != null) {
                  unique.add(feature);
                }
              } else if (unique == null) {
                unique = new ArrayList<>(found.size() - 1);
                unique.addAll(found.subList(0, index));
              }
            }
            if (unique != null) {
              found = unique;
            }
          }
          // Points come first, then lines, then polygons, so features and positions stay parallel
          // lists in that order. A feature without a position is skipped.
          for (Feature feature : (List<Feature>) found) {
            if (feature.geometry() instanceof Point) {
              GeodesicLatLng position = ByteEncoder.getPointLocation(feature);
              if (position != null) {
                this.featureSection.features.add(feature);
                this.featureSection.positions.add(position);
              }
            }
          }
          for (Feature feature : (List<Feature>) found) {
            if (!(feature.geometry() instanceof LineString)
                && !(feature.geometry() instanceof MultiLineString)) {
              continue;
            }
            // A line's position is the point on it nearest the query point; without a query point
            // it comes from getLongestLine.
            GeodesicLatLng point = this.queryPoint;
            GeodesicLatLng position;
            if (point == null) {
              position = ByteEncoder.getLongestLine(feature);
            } else {
              PathSegment nearest = ByteEncoder.nearestLinePoint(feature, point);
              if (nearest != null) {
                position = nearest.interpolate();
              } else {
                position = null;
              }
            }
            if (position != null) {
              this.featureSection.features.add(feature);
              this.featureSection.positions.add(position);
            }
          }
          for (Feature feature : (List<Feature>) found) {
            if (!(feature.geometry() instanceof Polygon) && !(feature.geometry() instanceof MultiPolygon)) {
              continue;
            }
            // A polygon uses the query point itself when there is one. Otherwise it uses a centre
            // point, which for a multipolygon is chosen across its parts through the shared
            // bestScore array.
            GeodesicLatLng position = this.queryPoint;
            if (position == null) {
              if (feature.geometry() instanceof Polygon || feature.geometry() instanceof MultiPolygon) {
                Point point;
                if (feature.geometry() instanceof Polygon) {
                  point = ByteEncoder.findCenterPoint(((Polygon) feature.geometry()).coordinates(), null, null);
                } else {
                  double[] bestScore = {-1.0};
                  point = null;
                  for (List<List<Point>> polygon : ((MultiPolygon) feature.geometry()).coordinates()) {
                    point = ByteEncoder.findCenterPoint(polygon, point, bestScore);
                  }
                }
                if (point != null) {
                  position = new GeodesicLatLng(point);
                } else {
                  position = null;
                }
              } else {
                position = null;
              }
            }
            if (position != null) {
              this.featureSection.features.add(feature);
              this.featureSection.positions.add(position);
            }
          }
        }
        if (refresh) {
          resultsAdapter.notifyDataSetChanged();
          update(true, true, false, true);
        }
      }
    }
  }
}
