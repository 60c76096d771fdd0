/*
 * Runs the trail editor on the map. It loads the trail being edited, sends touches to one of five
 * tools chosen by toolMode, and mirrors the edit session's feature lists into GeoJSON sources. It
 * also tracks which track or waypoint is selected, and starts or stops two worker threads.
 * refreshUi is the central refresh. While settings.editingTrailId is non-null it starts the
 * threads and updates the toolbar, the banner ad, the selection info item and the viewport;
 * otherwise it tears all of these down and resets the tool state. Tracks are stored in three
 * parallel lists: segments in iconItems, line features in pendingLayers, and two handle features
 * per segment in featureList, at 2i and 2i+1. Waypoints use labelItems, pendingSources and
 * symbolList at the same index. Edits go through addCommand, which records them in commandHistory
 * and hands the session to the waypoint sync thread.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.Point;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;

/**
 * Also serves as a touch listener: onTouch hands events to the gesture detector and then to the
 * active tool, but only once the session has map layers.
 */
public final class EditTrailController implements View.OnTouchListener {

	public final AppContext activity;
	public PendingAction trackManager;
	/**
	 * When true, refreshUi makes every toolbar button unclickable instead of refreshing the tool
	 * state; stopEditing sets it back to false.
	 */
	public boolean editing;
	/**
	 * Created and loaded once by startEditing when null, and dropped by stopEditing, so each
	 * editing run gets at most one instance.
	 */
	public InterstitialAdHelper interstitialAd;
	public ActivityLayoutViews binding;
	/**
	 * hasMap needs this to be non-null and to have a projection before any screen-to-map
	 * conversion is tried.
	 */
	public MapHelper mapHolder;

	/**
	 * App language the banner ad fragment was last built for; a different current language makes
	 * refreshUi replace the fragment.
	 */
	public String lastLanguage;

	/**
	 * Tool number 1 to 5: selection, waypoint, snapped path, simplified path and path cutter.
	 * refreshUi maps it through toolMode - 1, updateViewport only syncs tracks in mode 3, and
	 * leaving edit mode resets it to 1.
	 */
	public int toolMode = 1;
	public final SelectionTool selectionTool = new SelectionTool((byte) 0);
	public final WaypointTool waypointTool = new WaypointTool(this);
	public final SnappedPathTouchListener snappedPathTool = new SnappedPathTouchListener(this);
	public final RouteEditTouchListener simplifiedPathTool = new RouteEditTouchListener(this);
	public final PathCutterTool pathCutterTool = new PathCutterTool(this);
	/**
	 * Chosen by refreshUi from toolMode. While it is null, onTouch consumes every event without
	 * doing anything.
	 */
	public View.OnTouchListener toolTouchListener;
	/**
	 * Built lazily the first time refreshUi runs while not editing, and set to null again when
	 * edit mode ends.
	 */
	public GestureDetector gestureHelper;
	public boolean selectOnTap;

	public final FragmentHolder trailListener = new FragmentHolder(this, (byte) 1);
	public final ActionEvent lifecycleListener = new ActionEvent(this, (byte) 1);
	/**
	 * Its listener registry and both lists are set up by the instance initializer below, before
	 * any command can be pushed.
	 */
	public final EditHistory commandHistory = new EditHistory();
	/**
	 * The active session and its parallel track and waypoint lists. While it is null, the add,
	 * remove and replace methods log a warning and return, and selection lookups do nothing.
	 */
	public TrailLayerBuilder editSession;
	public final EditLifecycleObserver historyListener = new EditLifecycleObserver(this, (byte) 2);
	public final EditLifecycleObserver settingsListener = new EditLifecycleObserver(this, (byte) 1);
	public final EditLifecycleObserver billingListener = new EditLifecycleObserver(this, (byte) 3);
	public final TaskRunner mapListener = new TaskRunner(this, (byte) 0);
	public boolean pendingAction;
	/**
	 * Its handler is a CacheSet whose request field receives the visible bounds from
	 * updateViewport; refreshUi starts and interrupts its thread.
	 */
	public final WorkerTask trackSyncThread = new WorkerTask(this, (byte) 0);
	/**
	 * Receives the session on every addCommand; refreshUi starts it with a fresh task holder and
	 * stops it by clearing runner and calling notify.
	 */
	public final WorkerTask waypointSyncThread = new WorkerTask(this, (byte) 1);

	/**
	 * Null means the info item is not registered with itemSelectionManager, so the next build adds
	 * it. Non-null means the item exists and only its detail view is replaced.
	 */
	public String lastInfoLanguage;
	public SelectionInfoLayout contextInfoView;
	/**
	 * selectTrack and selectWaypoint call clearSelection first, so through them at most one of
	 * these two fields is set.
	 */
	public PathSegment2 selectedTrack;
	public IndexedPoint selectedWaypoint;
	public boolean dirty;
	/**
	 * Copy of the last configuration seen. When the current configuration differs, the info views
	 * are rebuilt.
	 */
	public Configuration lastConfiguration;
	public InfoTextView trackInfoView;

	/**
	 * The running trail load; startEditing and stopEditing cancel it before replacing or dropping
	 * it.
	 */
	public TrailLoadTask loadTask;

	/**
	 * Enabled only while edit mode is on; refreshUi updates it at the end of every call.
	 */
	public final SelectionListener backCallback = new SelectionListener(this, (byte) 0);

	{
		// The history needs a listener registry and both lists before the first push or clear.
		commandHistory.listeners = new ListenerRegistry((byte) 4);
		commandHistory.commands = new ArrayList<>();
		commandHistory.buffer = new ArrayList<>();
	}

	public EditTrailController(AppContext app) {
		this.activity = app;
	}

	/**
	 * Returns the track nearest to currentPoint, or null when the best distance is above threshold
	 * or tracks is empty. One candidate object is reused and refilled by traceRoute for each
	 * track. For example, distances 0.003 and 0.001 with threshold 0.002 give the second track;
	 * with threshold 0.0005 they give null. The threshold must use the same units as
	 * candidate.distance.
	 */
	public static PathSegment2 findNearestTrack(double threshold, PathSegment candidate, GeodesicLatLng currentPoint, List<PathSegment2> tracks) {
		if (candidate == null) candidate = new PathSegment();
		int index = 0;
		double minDistance = Double.MAX_VALUE;
		PathSegment2 res = null;
		for (PathSegment2 track : tracks) {
			List<GeodesicLatLng> list = track.points;
			// Each track's position in the list is passed to traceRoute along with it.
			int currentIndex = index++;
			GeodesicLatLng.traceRoute(list, currentPoint, false, candidate, currentIndex);
			double currentDistance = candidate.distance;
			if (currentDistance < minDistance) {
				minDistance = currentDistance;
				res = track;
			}
			// A zero distance cannot be beaten, so the remaining tracks are skipped.
			if (minDistance <= 0) break;
		}
		return minDistance <= threshold ? res : null;
	}

	/**
	 * Snaps one point onto baseTrack. A distance exactly equal to threshold is still accepted;
	 * anything farther gives null.
	 */
	public static PathSegment snapToPoint(ArrayList<GeodesicLatLng> baseTrack, double threshold, GeodesicLatLng point) {
		PathSegment res = GeodesicLatLng.traceRoute(baseTrack, point, false, null, 0);
		return res.distance > threshold ? null : res;
	}

	/**
	 * All or nothing: if any point is farther than threshold from the track, the whole result is
	 * null. An empty argument list is logged and also gives null.
	 */
	public static PathSegment[] snapToPoints(ArrayList<GeodesicLatLng> baseTrack, double threshold, GeodesicLatLng... points) {
		if (points.length == 0) {
			Log2.error("At least one input point must be given.");
			return null;
		}

		PathSegment[] res = new PathSegment[points.length];

		for (int index = 0; index < points.length; index++) {
			PathSegment touchRes = snapToPoint(baseTrack, threshold, points[index]);
			if (touchRes == null) return null;
			res[index] = touchRes;
		}
		return res;
	}

	/**
	 * Builds the polyline that runs along baseTrack between the two snapped positions in
	 * segmentPoints[0] and [1]; any further entries are ignored. If out is given it is cleared and
	 * filled; otherwise a new list is made. The result is never null.
	 */
	public static List<LatLng> buildSegmentPath(List<LatLng> baseTrack, PathSegment[] segmentPoints, List<LatLng> out) {
		if (out != null) out.clear();
		PathSegment a = segmentPoints[0];
		PathSegment b = segmentPoints[1];
		// Both positions lie on the same segment, so the result is just their interpolated points:
		// two points when the fractions differ, one when they are equal.
		if (a.endIndex == b.endIndex) {
			if (a.fraction != b.fraction) {
				if (out == null) out = new ArrayList<>(2);
				out.add(a.interpolate());
				out.add(b.interpolate());
			} else {
				if (out == null) out = new ArrayList<>(1);
				out.add(a.interpolate());
			}
			return out != null ? out : new ArrayList<>();
		}

		// The walk always goes from the lower segment index to the higher one. When the order is
		// swapped here, the result is reversed at the end so it still runs from the first position
		// to the second.
		boolean reversed = a.endIndex > b.endIndex;
		if (reversed) {
			PathSegment temp = a;
			a = b;
			b = temp;
		}

		int startIndex = a.endIndex;
		int endIndex = b.endIndex;
		LatLng startPoint = a.interpolate();
		LatLng endPoint = b.interpolate();

		// An interpolated endpoint that equals the neighbouring segment vertex is dropped instead
		// of being added as an extra point.
		if (startPoint.equals(a.endPoint)) startPoint = null;
		if (endPoint.equals(b.startPoint)) endPoint = null;

		// Example: a.endIndex 3, b.endIndex 6, and a's two vertices differ. startIndex becomes 4,
		// so vertices 4 to 6 are copied, with at most one interpolated point on each side, giving
		// up to 5 points.
		if (!a.startPoint.equals(a.endPoint)) startIndex++;
		// Both indexes are clamped into baseTrack so subList cannot go out of range.
		if (startIndex < 0) startIndex = 0;
		if (endIndex >= baseTrack.size()) endIndex = baseTrack.size() - 1;

		// The expected point count, used only to size the output list up front.
		int points = endIndex - startIndex + 1 + (startPoint != null ? 1 : 0) + (endPoint != null ? 1 : 0);
		if (points > 0) {
			if (out == null) {
				out = new ArrayList<>(points);
			} else if (out instanceof ArrayList) {
				((ArrayList<LatLng>) out).ensureCapacity(points);
			}

			if (startPoint != null) out.add(startPoint);
			// subList's end is exclusive, hence endIndex + 1. The guard skips the copy when
			// clamping has crossed the indexes.
			if (startIndex <= endIndex) out.addAll(baseTrack.subList(startIndex, endIndex + 1));
			if (endPoint != null) out.add(endPoint);
		}
		if (reversed && out != null) Collections.reverse(out);
		return out != null ? out : new ArrayList<>();
	}

	/**
	 * Screen and map conversions need the projection, so a map without one counts as absent.
	 */
	public final boolean hasMap() {
		MapHelper map = mapHolder;
		return map != null && map.getProjection() != null;
	}

	/**
	 * Any earlier load is cancelled before a new one starts, so only one TrailLoadTask runs at a
	 * time.
	 */
	public final void startEditing() {
		AppContext app = activity;

		// load edit trail
		TrailLoadTask loadTask = this.loadTask;
		if (loadTask != null) {
			loadTask.cancel(true);
			this.loadTask = null;
		}
		loadTask = new TrailLoadTask(this);
		this.loadTask = loadTask;
		loadTask.execute();

		// create interstitial ad
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAdHelper(app, R.string.editor_interstitial_ad_unit_id);
			interstitialAd.load();
		}
	}

	/**
	 * Sends the visible map bounds to the track sync thread, but only while editing with a ready
	 * map in tool mode 3. The zoom must be at least 14, or at least 13 when the memory class is
	 * above 24. For example, zoom 13.5 syncs on a device with memory class 32 but not on one with
	 * memory class 24.
	 */
	public final void updateViewport() {
		if (activity.settings.editingTrailId != null && hasMap() && toolMode == 3) {
			if (mapHolder.getCameraPosition().zoom >= 14 || activity.activityManager.getMemoryClass() > 24 && mapHolder.getCameraPosition().zoom >= 13) {
				LatLngBounds currentViewport = mapHolder.getProjection().getVisibleRegion().latLngBounds;
				WorkerTask handler = trackSyncThread;
				double latSouth = currentViewport.getLatSouth();
				double lonWest = currentViewport.getLonWest();
				double latNorth = currentViewport.getLatNorth();
				double lonEast = currentViewport.getLonEast();
				// hand the visible bounds to the track sync thread and wake it up
				synchronized (handler) {
					// The request is written while holding the CacheSet lock. When the bounds are
					// equal the request is left as it is, but the thread is still notified.
					CacheSet cache = (CacheSet) handler.handler;
					TileRequest bounds = new TileRequest(latSouth, lonWest, latNorth, lonEast);
					synchronized (cache) {
						if (!bounds.equals(cache.request)) {
							cache.request = bounds;
						}
					}
					// notify needs the WorkerTask monitor, which the enclosing synchronized block
					// holds.
					handler.notify();
				}
			}
		}
	}

	/**
	 * Applies the current edit state to the threads, views and fields. Callers run it after any
	 * change to the mode, tool, selection or session.
	 */
	public final void refreshUi() {
		AppCompatActivity mapActivity = HikingTrailMapActivity.instance;
		if (activity.settings.editingTrailId != null) {
			// start worker threads
			WorkerTask syncThread = this.trackSyncThread;
			// The same WorkerTask monitor guards runner here, in updateViewport and in the
			// shutdown branch. A null runner means no thread is running, so repeated calls never
			// start a second one.
			synchronized (syncThread) {
				if (syncThread.runner == null) {
					CacheSet handler = (CacheSet) syncThread.handler;
					// The default cache limit is a quarter of the memory class in megabytes, for
					// example 192 gives 48. A positive value that is already set is kept.
					if (handler.memoryLimit <= 0) handler.memoryLimit = activity.activityManager.getMemoryClass() / 4;
					Thread runner = new Thread(syncThread);
					syncThread.runner = runner;
					runner.start();
				}
			}
			WorkerTask thread = this.waypointSyncThread;
			synchronized (thread) {
				if (thread.runner == null) {
					Thread runner = new Thread(thread);
					thread.runner = runner;
					// Each new waypoint thread gets its own fresh task holder.
					thread.task = new TaggedHolder((byte) 5, false);
					runner.start();
				}
			}

			// update UI
			ActivityLayoutViews binding = this.binding;
			if (binding != null) {
				String toolName = null;
				if (!editing) {
					// Values 1 to 5 map to cases 0 to 4. Any other value leaves the current
					// listener in place and leaves toolName null.
					switch (toolMode - 1) {
						case 0 -> {
							toolTouchListener = selectionTool;
							toolName = activity.context.getString(R.string.selection_tool_description);
						}
						case 1 -> {
							toolTouchListener = waypointTool;
							toolName = activity.context.getString(R.string.waypoint_tool_description);
						}
						case 2 -> {
							toolTouchListener = snappedPathTool;
							toolName = activity.context.getString(R.string.snapped_path_tool_description);
						}
						case 3 -> {
							toolTouchListener = simplifiedPathTool;
							toolName = activity.context.getString(R.string.simplified_path_tool_description);
						}
						case 4 -> {
							toolTouchListener = pathCutterTool;
							toolName = activity.context.getString(R.string.path_cutter_tool_description);
						}
					}
					if (gestureHelper == null) gestureHelper = new GestureDetector(activity.context, new EditGestureListener(this, (byte) 1));
					// Shows "-" when there is no session or the trail has no name.
					binding.editToolbar.binding.trailNameText.setText(editSession != null && editSession.trailName != null ? editSession.trailName : "-");
					binding.editToolbar.binding.toolDescriptionText.setText(activity.context.getString(R.string.draw_tool_description, toolName));
					binding.editToolbar.binding.selectionToolButton.setSelected(toolMode == 1);
					binding.editToolbar.binding.waypointToolButton.setSelected(toolMode == 2);
					binding.editToolbar.binding.snappedPathToolButton.setSelected(toolMode == 3);
					binding.editToolbar.binding.simplifiedPathToolButton.setSelected(toolMode == 4);
					binding.editToolbar.binding.pathCutterToolButton.setSelected(toolMode == 5);

					// load ad fragment
					if (mapActivity != null) {
						FragmentManager fm = mapActivity.getSupportFragmentManager();
						Fragment adFragment = fm.findFragmentById(R.id.ad_fragment);
						// With ads off, any existing banner is removed. Otherwise a new banner is
						// committed when none exists or the language has changed.
						// commitAllowingStateLoss lets this run even after the activity's state
						// has been saved.
						if (activity.billingManager.isAdFree()) {
							if (adFragment != null) {
								FragmentTransaction ft = fm.beginTransaction();
								ft.remove(adFragment);
								ft.commitAllowingStateLoss();
							}
						} else {
							String appLanguage = activity.context.getString(R.string.app_language);
							if (adFragment == null || lastLanguage == null || !lastLanguage.equals(appLanguage)) {
								FragmentTransaction ft = fm.beginTransaction();
								adFragment = new AdFragment();
								Bundle args = new Bundle();
								args.putInt("adUnitId", R.string.edit_mode_banner_ad_unit_id);
								args.putBoolean("isInDialog", false);
								adFragment.setArguments(args);
								ft.replace(R.id.ad_fragment, adFragment);
								ft.commitAllowingStateLoss();
								lastLanguage = appLanguage;
							}
						}
					}

					// The done and tool buttons get their listeners once per bar; the activity wires
					// the others.
					EditTrailBarBinding bar = binding.editToolbar.binding;
					// Whether the done button already has a listener marks whether this bar has
					// been wired, so the six listeners are attached only once.
					if (!bar.doneButton.hasOnClickListeners()) {
						bar.doneButton.setOnClickListener(new ControlClickListener(this, (byte) 0));
						bar.selectionToolButton.setOnClickListener(new ControlClickListener(this, (byte) 12));
						bar.waypointToolButton.setOnClickListener(new ControlClickListener(this, (byte) 13));
						bar.snappedPathToolButton.setOnClickListener(new ControlClickListener(this, (byte) 14));
						bar.simplifiedPathToolButton.setOnClickListener(new ControlClickListener(this, (byte) 15));
						bar.pathCutterToolButton.setOnClickListener(new ControlClickListener(this, (byte) 16));
					}

					// enable buttons
					binding.editToolbar.setVisibility(View.VISIBLE);
					binding.editOverlay.setVisibility(View.VISIBLE);
					binding.editToolbar.binding.selectionToolButton.setClickable(true);
					binding.editToolbar.binding.waypointToolButton.setClickable(true);
					binding.editToolbar.binding.snappedPathToolButton.setClickable(true);
					binding.editToolbar.binding.simplifiedPathToolButton.setClickable(true);
					binding.editToolbar.binding.pathCutterToolButton.setClickable(true);
					binding.editToolbar.binding.undoButton.setClickable(true);
					binding.editToolbar.binding.doneButton.setClickable(true);
				} else {
					// disable buttons
					binding.editToolbar.binding.selectionToolButton.setClickable(false);
					binding.editToolbar.binding.waypointToolButton.setClickable(false);
					binding.editToolbar.binding.snappedPathToolButton.setClickable(false);
					binding.editToolbar.binding.simplifiedPathToolButton.setClickable(false);
					binding.editToolbar.binding.pathCutterToolButton.setClickable(false);
					binding.editToolbar.binding.undoButton.setClickable(false);
					binding.editToolbar.binding.doneButton.setClickable(false);
				}
			}

			// update info
			if (selectedTrack != null || selectedWaypoint != null) {
				if (mapActivity != null) {
					Configuration config = activity.context.getResources().getConfiguration();
					int oldIndex = -1;
					boolean oldMovable = true;
					// On a configuration change, the old item's list position and selection state
					// are saved and the item is removed. Clearing lastInfoLanguage then forces the
					// rebuild below to add a new item at that same position.
					if (!GeoUtils.objectsEqual(lastConfiguration, config)) {
						lastConfiguration = new Configuration(config);
						if (trackInfoView != null) {
							oldIndex = ((ArrayList) activity.itemSelectionManager.state).indexOf(trackInfoView);
							oldMovable = activity.itemSelectionManager.isSelectedView(trackInfoView);
							activity.itemSelectionManager.removeItem(trackInfoView);
							trackInfoView = null;
							contextInfoView = null;
							lastInfoLanguage = null;
						}
					}

					String appLanguage = activity.context.getString(R.string.app_language);
					// The detail view is rebuilt on first use and whenever the app language
					// changes. The summary view is kept if it still exists.
					if (lastInfoLanguage == null || !lastInfoLanguage.equals(appLanguage)) {
						if (trackInfoView == null) {
							trackInfoView = new InfoTextView(mapActivity, (byte) 0);
							trackInfoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baseline_info_black_24, 0, 0, 0);
						}
						contextInfoView = new SelectionInfoLayout(mapActivity);
						contextInfoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						contextInfoView.setOrientation(LinearLayout.VERTICAL);
						contextInfoView.setClickable(true);
						contextInfoView.setBackgroundResource(R.drawable.context_info_item_detail_bg);
						LayoutInflater inflater = LayoutInflater.from(contextInfoView.getContext());
						contextInfoView.binding = (EditTrailSelectionContextInfoBinding) BindingInflater.inflate(inflater,
								R.layout.edit_trail_selection_context_info, contextInfoView, true, null);
						contextInfoView.binding.labelText.setMovementMethod(LinkMovementMethod.getInstance());
						contextInfoView.binding.coordinatesText.setMovementMethod(LinkMovementMethod.getInstance());
						contextInfoView.binding.trackPrimaryButton.setOnClickListener(new ControlClickListener(this, (byte) 8));
						contextInfoView.binding.trackSecondaryButton.setOnClickListener(new ControlClickListener(this, (byte) 9));
						contextInfoView.binding.waypointPrimaryButton.setOnClickListener(new ControlClickListener(this, (byte) 10));
						contextInfoView.binding.waypointSecondaryButton.setOnClickListener(new ControlClickListener(this, (byte) 11));
						// A first build adds the item at oldIndex, which is -1 when there was no
						// earlier item, and reselects it if it was selected before. A language
						// change only swaps in the new detail view.
						if (lastInfoLanguage == null) {
							activity.itemSelectionManager.addItem(trackInfoView, contextInfoView, null, oldIndex);
							if (oldMovable) activity.itemSelectionManager.setSelectedItem(trackInfoView, true);
						} else {
							activity.itemSelectionManager.replaceDetailView(trackInfoView, contextInfoView);
						}
						lastInfoLanguage = appLanguage;
					}
					if (selectedTrack != null) {
						// totalDistance gives an angular length, which is multiplied by the
						// Earth's mean radius in metres. For example, 0.001 gives about 6371 m.
						String formattedDistance = GeoUtils.formatLength(activity.context, GeodesicLatLng.totalDistance(selectedTrack.points)
								* 6.371009E06);
						trackInfoView.setText(formattedDistance);
						contextInfoView.setPathSegmentInfo(formattedDistance);
					}
					// This block runs after the track block, so if both fields are set the
					// waypoint's name replaces the track distance in the summary view.
					if (selectedWaypoint != null) {
						trackInfoView.setText(TextUtils.isEmpty(selectedWaypoint.name) ? "-" : selectedWaypoint.name);
						SelectionInfoLayout infoView = contextInfoView;
						CharSequence label = TextUtils.isEmpty(selectedWaypoint.name) ? "-"
								: activity.textFormatter.formatLabel(selectedWaypoint.name);
						CharSequence coordinates = GeoUtils.formatCoordinate(selectedWaypoint.point.latitude,
								selectedWaypoint.point.longitude, activity.settings.coordinateDisplayFormat);
						String altitude = selectedWaypoint.point.hasAltitude()
								? GeoUtils.formatAltitude(activity.context, selectedWaypoint.point.altitude) : null;
						// A time of zero or below counts as unknown, and its row is hidden.
						String time = selectedWaypoint.point.time > 0 ? GeoUtils.formatLocalTime(selectedWaypoint.point.time) : null;
						infoView.binding.segmentInfoRow.setVisibility(View.GONE);
						infoView.binding.labelText.setText(label);
						infoView.binding.labelRow.setVisibility(View.VISIBLE);
						infoView.binding.coordinatesText.setText(coordinates);
						infoView.binding.coordinatesRow.setVisibility(View.VISIBLE);
						infoView.binding.altitudeText.setText(altitude);
						infoView.binding.altitudeRow.setVisibility(altitude == null ? View.GONE : View.VISIBLE);
						infoView.binding.timeText.setText(time);
						infoView.binding.timeRow.setVisibility(time == null ? View.GONE : View.VISIBLE);
						infoView.binding.trackPrimaryButton.setVisibility(View.GONE);
						infoView.binding.trackSecondaryButton.setVisibility(View.GONE);
						infoView.binding.waypointPrimaryButton.setVisibility(View.VISIBLE);
						infoView.binding.waypointSecondaryButton.setVisibility(View.VISIBLE);
					}
				}
			} else if (trackInfoView != null) {
				activity.itemSelectionManager.removeItem(trackInfoView);
				trackInfoView = null;
				contextInfoView = null;
				lastInfoLanguage = null;
			}

			// Runs on every refresh while editing, so tool or zoom changes start a track sync when
			// the conditions allow it.
			updateViewport();
		} else {
			// remove info view
			if (trackInfoView != null) {
				activity.itemSelectionManager.removeItem(trackInfoView);
				trackInfoView = null;
				contextInfoView = null;
				lastInfoLanguage = null;
			}

			// remove banner ad
			if (mapActivity != null) {
				FragmentManager fm = mapActivity.getSupportFragmentManager();
				Fragment adFragment = fm.findFragmentById(R.id.ad_fragment);
				if (adFragment != null) {
					FragmentTransaction ft = fm.beginTransaction();
					ft.remove(adFragment);
					ft.commitAllowingStateLoss();
				}
			}

			// hide tool buttons
			ActivityLayoutViews binding = this.binding;
			if (binding != null) {
				binding.editToolbar.setVisibility(View.GONE);
				binding.editOverlay.setVisibility(View.GONE);
			}

			// stop sync threads
			WorkerTask thread = this.trackSyncThread;
			// The track thread is interrupted after its runner is cleared.
			synchronized (thread) {
				if (thread.runner != null) {
					Thread runner = (Thread) thread.runner;
					thread.runner = null;
					runner.interrupt();
				}
			}
			thread = this.waypointSyncThread;
			synchronized (thread) {
				// The waypoint thread is not interrupted; its runner is cleared and it is woken
				// with notify.
				if (thread.runner != null) {
					thread.runner = null;
					thread.notify();
				}
			}

			// reset fields
			commandHistory.clear();
			toolMode = 1;
			toolTouchListener = null;
			gestureHelper = null;
			editSession = null;
			selectedTrack = null;
			selectedWaypoint = null;
		}

		// The back callback follows isEditMode, so back handling is active only while a trail is
		// being edited.
		backCallback.setEnabled(isEditMode());
	}

	/**
	 * Rebuilds the session's tinted icons. Old images are removed from the style and the entry map
	 * is cleared. New images are then made for every waypoint marker, the waypoint handle and each
	 * track icon key, and all are added in one addImages call. Keys have the form
	 * edit_icon_<resource>_<trail id>, so icons from different trails get different names. With no
	 * style, the map is simply left empty.
	 */
	public final void addEditIcons(TrailLayerBuilder record) {
		Style style = mapHolder.getStyle();
		if (style != null) {
			for (LayerSourceEntry entry : record.bitmapMap.values()) {
				style.removeImage(entry.iconId);
			}
		}
		HashMap<String, LayerSourceEntry> iconEntries = record.bitmapMap;
		iconEntries.clear();
		if (style != null) {
			HashMap<String, Bitmap> images = new HashMap<>(WaypointMarker.MARKERS.values().size() + 3);

			// marker keys
			AppContext app = activity;
			for (WaypointMarker marker : WaypointMarker.MARKERS.values()) {
				String markerName = marker.name;
				int res = marker.iconRes;
				// Only the first marker with a given name gets an entry.
				if (!iconEntries.containsKey(markerName)) {
					String key = String.format("edit_icon_%d_%d", res, record.trail._id);
					Bitmap bitmap = GeoUtils.tintBitmap(app.context, res, record.trailColor);
					iconEntries.put(marker.name, new LayerSourceEntry(key, bitmap));
					images.put(key, bitmap);
				}
			}

			// handle key
			String key = String.format("edit_icon_%d_%d", R.drawable.waypoint_handle_marker, record.trail._id);
			Bitmap bitmap = GeoUtils.tintBitmap(app.context, R.drawable.waypoint_handle_marker, record.trailColor);
			iconEntries.put("waypoint_handle_marker", new LayerSourceEntry(key, bitmap));
			images.put(key, bitmap);

			// track keys
			for (int currentIndex = 0; currentIndex < TrailLayerBuilder.ICON_KEYS.size(); currentIndex++) {
				String keyName = TrailLayerBuilder.ICON_KEYS.get(currentIndex);
				key = String.format("edit_icon_%d_%d", TrailLayerBuilder.ICON_RES_IDS[currentIndex], record.trail._id);
				bitmap = GeoUtils.tintBitmap(app.context, TrailLayerBuilder.ICON_RES_IDS[currentIndex], record.trailColor);
				iconEntries.put(keyName, new LayerSourceEntry(key, bitmap));
				images.put(key, bitmap);
			}
			style.addImages(images);
		}
	}

	/**
	 * Removes a track only if indexHint still points at that exact segment object. The selection
	 * layer is cleared first if the track was selected.
	 */
	public final void removeTrack(int indexHint, PathSegment2 expectedSegment) {
		TrailLayerBuilder record = this.editSession;
		if (record == null) {
			Log2.warn("Not editing!");
			return;
		}

		if (indexHint < record.iconItems.size() && record.iconItems.get(indexHint) == expectedSegment) {
			// deselect
			if (selectedTrack == expectedSegment) {
				selectedTrack = null;
				updateSelectedTrack(null, null);
			}

			// remove content
			record.iconItems.remove(indexHint);
			// Handles sit at 2i and 2i+1. The higher one is removed first so the lower index still
			// points at the right entry; for index 2 that is 5, then 4.
			record.featureList.remove((indexHint << 1) + 1);
			record.featureList.remove(indexHint << 1);
			record.pendingLayers.remove(indexHint);
			refreshTrackSource();
		} else {
			Log2.warn("Cannot find the track to remove!");
		}
	}

	/**
	 * Removes a waypoint only if indexHint still points at that exact object. The three waypoint
	 * lists share one index, so the same position is removed from each.
	 */
	public final void removeWaypoint(int indexHint, IndexedPoint expectedWaypoint) {
		TrailLayerBuilder record = this.editSession;
		if (record == null) {
			Log2.warn("Not editing!");
			return;
		}

		if (indexHint < record.labelItems.size() && record.labelItems.get(indexHint) == expectedWaypoint) {
			// deselect
			if (selectedWaypoint == expectedWaypoint) {
				selectedWaypoint = null;
				updateSelectedWaypoint(null, null);
			}

			// remove content
			record.labelItems.remove(indexHint);
			record.symbolList.remove(indexHint);
			record.pendingSources.remove(indexHint);
			refreshWaypointSource();
		} else {
			Log2.warn("Cannot find the waypoint to remove!");
		}
	}

	/**
	 * Replaces a track only if index still points at oldSegment. If the old track was selected,
	 * the selection moves to newSegment and the selection layers are redrawn with the new
	 * features.
	 */
	public final void replaceTrack(int index, PathSegment2 oldSegment, PathSegment2 newSegment) {
		TrailLayerBuilder record = this.editSession;
		if (record == null) {
			Log2.warn("Not editing!");
			return;
		}

		if (index < record.iconItems.size() && record.iconItems.get(index) == oldSegment) {
			PathSegment2 targetSegment = selectedTrack;
			if (targetSegment == oldSegment) selectedTrack = targetSegment = newSegment;
			// Also true when newSegment itself was already the selection.
			boolean replace = newSegment == targetSegment;

			List<GeodesicLatLng> segmentPoints = newSegment.points;
			Feature line = buildLineFeature(segmentPoints);
			Feature point = buildTrackFeature(segmentPoints.get(0), true);
			Feature point2 = buildTrackFeature(StringUtils2.elementFromEnd(segmentPoints, 1), false);
			List<Feature> features = Arrays.asList(point, point2);
			record.iconItems.set(index, newSegment);
			record.pendingLayers.set(index, line);
			// The start and end handles go to slots 2i and 2i+1, matching the layout the hit test
			// and selectTrack read.
			record.featureList.set(index << 1, features.get(0));
			record.featureList.set((index << 1) + 1, features.get(1));
			refreshTrackSource();
			if (replace) updateSelectedTrack(line, features);
		} else {
			Log2.warn("Cannot find the track to replace!");
		}
	}

	/**
	 * Same check and selection handover as replaceTrack, applied to the three waypoint lists.
	 */
	public final void replaceWaypoint(int index, IndexedPoint oldWaypoint, IndexedPoint newWaypoint) {
		TrailLayerBuilder record = this.editSession;
		if (record == null) {
			Log2.warn("Not editing!");
			return;
		}

		if (index < record.labelItems.size() && record.labelItems.get(index) == oldWaypoint) {
			IndexedPoint targetWaypoint = selectedWaypoint;
			if (targetWaypoint == oldWaypoint) selectedWaypoint = targetWaypoint = newWaypoint;
			boolean replace = newWaypoint == targetWaypoint;
			Feature waypointFeature = buildWaypointFeature(newWaypoint);
			Feature handleFeature = buildHandleFeature(newWaypoint.point);
			record.labelItems.set(index, newWaypoint);
			record.pendingSources.set(index, waypointFeature);
			record.symbolList.set(index, handleFeature);
			refreshWaypointSource();
			if (replace) updateSelectedWaypoint(waypointFeature, handleFeature);
		} else {
			Log2.warn("Cannot find the waypoint to replace!");
		}
	}

	/**
	 * Does nothing when the track is already selected. Otherwise it clears any selection and then
	 * draws the track's line and its two handles. The handles are passed as a subList view of
	 * featureList.
	 */
	public final void selectTrack(PathSegment2 track) {
		if (track == selectedTrack) return;
		clearSelection();
		selectedTrack = track;
		if (track != null) {
			TrailLayerBuilder record = this.editSession;
			if (record != null) {
				// The lookup uses object identity, and the bounds check skips drawing when the
				// feature lists are shorter than iconItems.
				int index = GeoUtils.indexOfIdentity(record.iconItems, track);
				if (index >= 0 && index < record.pendingLayers.size()) {
					Feature line = record.pendingLayers.get(index);
					List<Feature> handles = record.featureList.subList(index << 1, (index << 1) + 2);
					updateSelectedTrack(line, handles);
				}
			}
		}
	}

	/**
	 * Does nothing when the waypoint is already selected. Otherwise it clears any selection and
	 * then draws the waypoint feature and its handle, found by identity.
	 */
	public final void selectWaypoint(IndexedPoint waypoint) {
		if (waypoint == selectedWaypoint) return;
		clearSelection();
		selectedWaypoint = waypoint;
		if (waypoint != null) {
			TrailLayerBuilder record = this.editSession;
			if (record != null) {
				int index = GeoUtils.indexOfIdentity(record.labelItems, waypoint);
				if (index >= 0 && index < record.pendingSources.size()) {
					Feature point = record.pendingSources.get(index);
					Feature handle = record.symbolList.get(index);
					updateSelectedWaypoint(point, handle);
				}
			}
		}
	}

	/**
	 * Hit test order: waypoint handles first, then track handles, then the nearest track line
	 * within a 20-pixel box. Returns true on a hit. On a miss, the selection is cleared only when
	 * cancelTransform is set.
	 */
	public final boolean selectAt(PointF point, boolean cancelTransform) {
		if (!hasMap() || editSession == null) return false;

		int waypointIndex = findWaypointIndex(point);
		if (waypointIndex >= 0) {
			selectWaypoint(editSession.labelItems.get(waypointIndex));
			return true;
		}

		int trackPointIndex = findTrackHandleIndex(point);
		if (trackPointIndex >= 0) {
			// There are two handles per track, so handle 5 belongs to track 2.
			selectTrack(editSession.iconItems.get(trackPointIndex / 2));
			return true;
		}

		GeodesicLatLng touchPoint = new GeodesicLatLng(mapHolder.getProjection().fromScreenLocation(point));
		PathSegment2 segment = findNearestTrack(distanceAtPixels(point, 20), null, touchPoint, editSession.iconItems);
		if (segment != null) {
			selectTrack(segment);
			return true;
		}

		if (cancelTransform) clearSelection();
		return false;
	}

	/**
	 * Returns whether anything was selected, so callers can tell if the tap changed the selection.
	 */
	public final boolean clearSelection() {
		boolean hasSelection = false;

		if (selectedTrack != null) {
			updateSelectedTrack(null, null);
			selectedTrack = null;
			hasSelection = true;
		}
		if (selectedWaypoint != null) {
			updateSelectedWaypoint(null, null);
			selectedWaypoint = null;
			hasSelection = true;
		}

		return hasSelection;
	}

	/**
	 * Pushes the full line list and handle list to their sources. Nothing is written unless both
	 * sources exist.
	 */
	public final void refreshTrackSource() {
		TrailLayerBuilder record = this.editSession;
		if (record != null) {
			GeoJsonSource trackSource = record.iconMap.get(LayerId.normalTrack);
			if (trackSource != null) {
				GeoJsonSource handleSource = record.iconMap.get(LayerId.normalTrackHandle);
				if (handleSource != null) {
					trackSource.setGeoJson(FeatureCollection.fromFeatures(record.pendingLayers));
					handleSource.setGeoJson(FeatureCollection.fromFeatures(record.featureList));
				}
			}
		}
	}

	/**
	 * The waypoint layer reads one source with each waypoint followed by its handle: w0, h0, w1,
	 * h1.
	 */
	public final void refreshWaypointSource() {
		TrailLayerBuilder record = this.editSession;
		if (record != null) {
			GeoJsonSource source = record.iconMap.get(LayerId.normalWaypointAndHandle);
			if (source != null) {
				List<Feature> features = new ArrayList<>(record.pendingSources.size() << 1);
				for (int index = 0; index < record.pendingSources.size(); index++) {
					features.add(record.pendingSources.get(index));
					features.add(record.symbolList.get(index));
				}
				source.setGeoJson(FeatureCollection.fromFeatures(features));
			}
		}
	}

	/**
	 * A null target empties the selected track source, and null handles empty the handle source.
	 */
	public final void updateSelectedTrack(Feature target, List<Feature> handles) {
		TrailLayerBuilder record = this.editSession;
		if (record != null) {
			GeoJsonSource trackSource = record.iconMap.get(LayerId.selectedTrack);
			if (trackSource == null) return;
			GeoJsonSource handleSource = record.iconMap.get(LayerId.selectedHandle);
			if (handleSource == null) return;
			if (target == null) {
				trackSource.setGeoJson((FeatureCollection) null);
			} else {
				trackSource.setGeoJson(target);
			}
			handleSource.setGeoJson(handles != null ? FeatureCollection.fromFeatures(handles) : null);
		}
	}

	/**
	 * Null arguments clear the selected waypoint and handle sources. The handle source is shared
	 * with updateSelectedTrack.
	 */
	public final void updateSelectedWaypoint(Feature point, Feature handle) {
		TrailLayerBuilder record = this.editSession;
		if (record != null) {
			GeoJsonSource source = record.iconMap.get(LayerId.selectedWaypoint);
			if (source == null) return;
			GeoJsonSource handleSource = record.iconMap.get(LayerId.selectedHandle);
			if (handleSource == null) return;
			if (point == null) {
				source.setGeoJson((FeatureCollection) null);
			} else {
				source.setGeoJson(point);
			}
			if (handle == null) {
				handleSource.setGeoJson((FeatureCollection) null);
			} else {
				handleSource.setGeoJson(handle);
			}
		}
	}

	/**
	 * Inserts the segment at index, its line at index and its two handles at 2*index. If the
	 * segment is already the selection, the selection layers are redrawn.
	 */
	public final void addTrack(int index, PathSegment2 segment) {
		TrailLayerBuilder record = this.editSession;
		if (record == null) {
			Log2.warn("Not editing!");
			return;
		}

		boolean replace = segment == selectedTrack;

		List<GeodesicLatLng> segmentPoints = segment.points;
		Feature line = buildLineFeature(segmentPoints);
		Feature point = buildTrackFeature(segmentPoints.get(0), true);
		Feature point2 = buildTrackFeature(StringUtils2.elementFromEnd(segmentPoints, 1), false);
		List<Feature> features = Arrays.asList(point, point2);
		record.iconItems.add(index, segment);
		record.pendingLayers.add(index, line);
		record.featureList.addAll(index << 1, features);
		refreshTrackSource();
		if (replace) updateSelectedTrack(line, features);
	}

	public final void addWaypoint(int index, IndexedPoint waypoint) {
		TrailLayerBuilder record = this.editSession;
		if (record == null) {
			Log2.warn("Not editing!");
			return;
		}

		boolean replace = waypoint == selectedWaypoint;

		Feature waypointFeature = buildWaypointFeature(waypoint);
		Feature handleFeature = buildHandleFeature(waypoint.point);
		record.labelItems.add(index, waypoint);
		record.pendingSources.add(index, waypointFeature);
		record.symbolList.add(index, handleFeature);
		refreshWaypointSource();

		if (replace) updateSelectedWaypoint(waypointFeature, handleFeature);
	}

	/**
	 * Appends by recording a command at the current list size, then selects the new waypoint and
	 * refreshes the UI. A waypoint without a point is ignored.
	 */
	public final void appendWaypoint(IndexedPoint waypoint) {
		TrailLayerBuilder record = this.editSession;
		if (record == null || waypoint.point == null) return;
		addCommand(new WaypointAction(this, record.labelItems.size(), waypoint, (byte) 0));
		selectWaypoint(waypoint);
		refreshUi();
	}

	/**
	 * Converts two opposite corners of a square of the given pixel size, centered on the pixel, to
	 * map points and returns the angle between them. The span is therefore the diagonal: a size of
	 * 20 covers about 28 pixels.
	 */
	public final double distanceAtPixels(PointF pixel, float size) {
		float halfSize = size / 2.0F;
		GeodesicLatLng corner1 = new GeodesicLatLng(mapHolder.getProjection().fromScreenLocation(new PointF(pixel.x - halfSize, pixel.y - halfSize)));
		GeodesicLatLng corner2 = new GeodesicLatLng(mapHolder.getProjection().fromScreenLocation(new PointF(pixel.x + halfSize, pixel.y + halfSize)));
		return corner1.vector.angleTo(corner2.vector);
	}

	/**
	 * ICON_KEYS entry 0 is used for a track's start handle and entry 1 for its end. The icons must
	 * already be registered by addEditIcons.
	 */
	public final Feature buildTrackFeature(GeodesicLatLng geodesicPoint, boolean isStart) {
		Feature res = Feature.fromGeometry(geodesicPoint.toPoint());
		LayerSourceEntry iconEntry = editSession.bitmapMap.get(TrailLayerBuilder.ICON_KEYS.get(isStart ? 0 : 1));
		res.addStringProperty("icon_id", iconEntry.iconId);
		return res;
	}

	/**
	 * With a session, points come from GeoUtils.toPoints together with the session bounds; without
	 * one, each point is converted directly.
	 */
	public final Feature buildLineFeature(Collection<GeodesicLatLng> trackPoints) {
		TrailLayerBuilder record = this.editSession;
		List<Point> points = null;
		if (record != null) {
			points = GeoUtils.toPoints(trackPoints, null, record.bounds);
		} else if (trackPoints != null) {
			points = new ArrayList<>(trackPoints.size());
			for (GeodesicLatLng trackPoint : trackPoints) {
				points.add(trackPoint.toPoint());
			}
		}
		return Feature.fromGeometry(LineString.fromLngLats(points));
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Events are consumed, but not acted on, until a tool is chosen and the map is ready.
		if (toolTouchListener == null || !hasMap()) return true;
		TrailLayerBuilder record = this.editSession;
		// An empty layer map means the session's layers are not on the map yet. Once they are, the
		// gesture detector sees each event before the tool.
		if (record != null && !record.offsetMap.isEmpty()) {
			if (gestureHelper != null) gestureHelper.onTouchEvent(event);
			return toolTouchListener.onTouch(v, event);
		}
		return true;
	}

	public final Feature buildHandleFeature(GeodesicLatLng geodesicPoint) {
		Feature res = Feature.fromGeometry(geodesicPoint.toPoint());
		LayerSourceEntry iconEntry = editSession.bitmapMap.get("waypoint_handle_marker");
		res.addStringProperty("icon_id", iconEntry.iconId);
		return res;
	}

	public final Feature buildWaypointFeature(IndexedPoint waypoint) {
		WaypointMarker marker = WaypointMarker.lookup(waypoint.symbol, true);
		LayerSourceEntry iconEntry = editSession.bitmapMap.get(marker.name);
		Feature res = Feature.fromGeometry(waypoint.point.toPoint());
		res.addStringProperty("icon_id", iconEntry.iconId);
		return res;
	}

	/**
	 * The command is pushed before the session is handed to the waypoint sync thread.
	 */
	public final void addCommand(EditCommand command) {
		TrailLayerBuilder record = this.editSession;

		commandHistory.push(command);
		waypointSyncThread.enqueue(record);
	}

	/**
	 * Returns the featureList index of the handle nearest to screenPoint, or -1. Even indexes use
	 * the start icon's size and odd indexes the end icon's size. A negative hit distance means a
	 * miss. If two distances are equal, the later index wins.
	 */
	public final int findTrackHandleIndex(PointF screenPoint) {
		if (!hasMap()) return -1;
		TrailLayerBuilder record = this.editSession;
		if (record == null) return -1;
		LayerSourceEntry iconA = editSession.bitmapMap.get(TrailLayerBuilder.ICON_KEYS.get(0));
		if (iconA == null) return -1;
		LayerSourceEntry iconB = editSession.bitmapMap.get(TrailLayerBuilder.ICON_KEYS.get(1));
		if (iconB == null) return -1;

		int resIndex = -1;
		float distance = Float.MAX_VALUE;

		for (int currentIndex = 0; currentIndex < editSession.featureList.size(); currentIndex++) {
			Feature handleFeature = editSession.featureList.get(currentIndex);
			if (handleFeature == null) continue;
			Bitmap bitmap = (currentIndex % 2 == 0 ? iconA : iconB).bitmap;

			PointF handlePoint = mapHolder.getProjection().toScreenLocation(GeoUtils.toLatLng((Point) handleFeature.geometry()));
			float squaredDist = GeoUtils.hitTestDistance(handlePoint, bitmap.getWidth(), bitmap.getHeight(), 0,
					0.5f, screenPoint);
			if (squaredDist < 0 || squaredDist > distance) continue;

			distance = squaredDist;
			resIndex = currentIndex;
		}

		return resIndex;
	}

	/**
	 * Same hit test over the waypoint handles in symbolList, all measured with the handle icon's
	 * size.
	 */
	public final int findWaypointIndex(PointF screenPoint) {
		if (!hasMap()) return -1;
		TrailLayerBuilder record = this.editSession;
		if (record == null) return -1;
		LayerSourceEntry targetIcon = editSession.bitmapMap.get("waypoint_handle_marker");
		if (targetIcon == null) return -1;
		Bitmap iconMap = targetIcon.bitmap;
		int resIndex = -1;
		float distance = Float.MAX_VALUE;

		for (int index = 0; index < editSession.symbolList.size(); index++) {
			Feature currentWaypointFeature = editSession.symbolList.get(index);
			if (currentWaypointFeature == null) continue;
			PointF currentWaypointPoint = mapHolder.getProjection().toScreenLocation(GeoUtils.toLatLng((Point) currentWaypointFeature.geometry()));
			float squaredDist = GeoUtils.hitTestDistance(currentWaypointPoint, iconMap.getWidth(), iconMap.getHeight(), 0,
					0.5f, screenPoint);
			if (squaredDist < 0 || squaredDist > distance) continue;
			distance = squaredDist;
			resIndex = index;
		}

		return resIndex;
	}

	/**
	 * Converts a pointer position from overlay coordinates into the map container's coordinates,
	 * adds the optional offset, and then projects it to a map point.
	 */
	public final GeodesicLatLng toMapPoint(MotionEvent ev, int pointerIndex, PointF relativePoint) {
		int relativeX = binding.editOverlay.getLeft() - binding.mapContainer.getLeft();
		int relativeY = binding.editOverlay.getTop() - binding.mapContainer.getTop();
		return new GeodesicLatLng(mapHolder.getProjection().fromScreenLocation(
				new PointF(ev.getX(pointerIndex) + relativeX + (relativePoint == null ? 0f : relativePoint.x),
						ev.getY(pointerIndex) + relativeY + (relativePoint == null ? 0f : relativePoint.y))));
	}

	/**
	 * Same offset arithmetic as toMapPoint, but it returns the screen point without projecting it.
	 */
	public final PointF toPixelPoint(MotionEvent ev, int pointerIndex, PointF relativePoint) {
		int relativeX = binding.editOverlay.getLeft() - binding.mapContainer.getLeft();
		int relativeY = binding.editOverlay.getTop() - binding.mapContainer.getTop();
		return new PointF(ev.getX(pointerIndex) + relativeX + (relativePoint == null ? 0f : relativePoint.x),
				ev.getY(pointerIndex) + relativeY + (relativePoint == null ? 0f : relativePoint.y));
	}

	/**
	 * Cancels any load. When a map is present it also removes the session's layers, sources and
	 * icons and clears its feature lists; without a map these are left as they are. editSession
	 * itself is cleared by refreshUi once edit mode is off.
	 */
	public final void stopEditing() {
		// cancel loading
		TrailLoadTask loadTask = this.loadTask;
		if (loadTask != null) {
			loadTask.cancel(true);
			this.loadTask = null;
		}

		// remove map layers, sources and icons
		TrailLayerBuilder record = this.editSession;
		if (record != null) {
			HashMap<String, LayerSourceEntry> iconEntries = record.bitmapMap;
			HashMap<LayerId, GeoJsonSource> sources = record.iconMap;
			HashMap<?, Layer> layers = record.offsetMap;

			// remove old items
			if (hasMap()) {
				Style style = mapHolder.getStyle();
				for (Layer layer : layers.values()) {
					activity.layerManager.removeLayer(layer);
				}
				layers.clear();
				for (GeoJsonSource source : sources.values()) {
					if (style != null) style.removeSource(source);
				}
				sources.clear();
				record.featureList.clear();
				record.symbolList.clear();
				record.pendingLayers.clear();
				record.pendingSources.clear();
				for (LayerSourceEntry entry : iconEntries.values()) {
					if (style != null) style.removeImage(entry.iconId);
				}
				iconEntries.clear();
			}
		}

		editing = false;
		interstitialAd = null;
	}

	/**
	 * Edit mode is defined only by whether a trail id is set in settings.
	 */
	public final boolean isEditMode() {
		return activity.settings.editingTrailId != null;
	}
}
