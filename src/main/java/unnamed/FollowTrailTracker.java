/*
 * Keeps a trail-following session in step with GPS input and settings. Location and satellite
 * callbacks, provider changes and settings changes each call update() with a set of flags.
 * update() reads the trail, route data, current position and alert state held by the TrailTracker.
 * From these it starts or stops location requests and the GNSS callback, rebuilds the status info
 * item, swaps the notification message tags, raises or dismisses alerts, draws or hides the radar
 * overlay, and carries out a pending recenter. resumeFollowing() starts the tracker's worker and
 * queues the followed trail id, then runs a full update.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import mitador.hikingtrailhk.DataBinderMapperImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.location.LocationComponent;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LayoutPropertyValue;
import org.maplibre.android.style.layers.PaintPropertyValue;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.SplashScreenActivity;
import mitador.hikingtrailhk.StopAlertActivity;
import mitador.hikingtrailhk.model.Trail;

/**
 * Registered as its own GPS listener. Fixes and satellite-status events change hasFix and the
 * tracker's location, and then call update() for the parts they affect.
 */
public final class FollowTrailTracker implements LocationListener, GpsStatus.Listener {
   // Scales for which a radar overlay icon is prepared.
   public static final double[] RADAR_SCALES = {0.25, 0.35, 0.5, 0.7, 1.0, 1.4, 2.0, 2.8, 4.0, 5.6, 8.0};
   // Ring stroke width (in dp, halved) for each radar scale.
   public static final double[] RADAR_STROKE_WIDTHS = {0.75, 0.78, 0.82, 0.86, 0.91, 0.95, 1.0, 1.2, 1.44, 1.73, 2.07};
   /**
    * Shared value used when the radar layer is shown; the hide path builds its own "none"
    * visibility value.
    */
   public static final LayoutPropertyValue VISIBLE = new LayoutPropertyValue<>("visibility", "visible");
   /**
    * Position and camera zoom at which the radar layer was last placed. A new position or zoom
    * causes the layer properties to be set again; both are cleared when the radar is hidden.
    */
   public GeodesicLatLng radarPosition;
   public double radarZoom;
   /**
    * Radar drawing and recentering happen only while this is true.
    */
   public boolean mapActive;
   /**
    * True while tracking has put a follow or alert message tag in place. A drop from tracking to
    * not tracking uses it to remove those tags once.
    */
   public boolean serviceRunning;
   /**
    * Text of the plain follow message as added to multiTypeHolder, together with the language and
    * trail name it was built from. A change in either makes update() remove the old text and add a
    * new one.
    */
   public String followMessage;
   public String followMessageLanguage;
   public String followMessageTrailName;
   /**
    * Same trio as the follow message, for the variant shown while a route or waypoint alert is
    * active. At most one of the two messages is held while tracking.
    */
   public String alertMessage;
   public String alertMessageLanguage;
   public String alertMessageTrailName;
   /**
    * Result of areNotificationsEnabled() at the last notification pass. A change from false to
    * true re-adds the current message tag.
    */
   public boolean notificationsWereEnabled;
   public FollowTrailAlertDialog alertDialog;
   /**
    * Any settings change refreshes every part of update() but does not ask for a recenter.
    */
   public final SettingObserver settingsListener = settings -> update(true, true, true, true, true, false);
   public final ActionEvent lifecycleListener = new ActionEvent(this, (byte) 2);
   /**
    * A change in the trail list asks the worker to load the followed trail again, so an edit,
    * rename or deletion of that trail reaches the alerts.
    */
   public final TrailChangeListener trailListener = () -> {
      // Read when the event fires. A null id means no trail is followed, and nothing is queued.
      Long trailId = this.appContext.settings.followingTrailId;
      TrailTracker tracker = this.trailTracker;
      if (trailId != null) {
         // trailIdQueue is shared with the tracker's thread. notify() must be called while holding
         // the tracker's monitor, so both steps run under the same lock.
         synchronized (tracker) {
            tracker.trailIdQueue.setTarget(trailId);
            tracker.notify();
         }
      }
   };
   public ActivityLayoutViews binding;
   public AppContext appContext;
   public final TaskRunner mapListener = new TaskRunner(this, (byte) 1);
   public MapHelper map;
   /**
    * Source of the trail, route data, current location and alert flags that update() reads;
    * location updates are passed to it.
    */
   public TrailTracker trailTracker;
   /**
    * True while this object is registered for GPS updates. It is paired with one
    * keepAliveScheduler acquire when registered and one release when removed.
    */
   public boolean locationUpdatesRequested;
   /**
    * Recenter request that outlives the call that made it. It is cleared only when the recenter
    * conditions at the end of update() are met.
    */
   public boolean pendingRecenter;
   /**
    * Interval in milliseconds last passed to requestLocationUpdates. It is always 0 or 5000, so it
    * fits in a short.
    */
   public short locationUpdateInterval;
   /**
    * Tracks registration so the GNSS callback is registered and unregistered only once each.
    */
   public boolean gnssCallbackRegistered;
   /**
    * Passed back into getGpsStatus so the earlier object can be filled again.
    */
   public GpsStatus gpsStatus;
   public GnssCallback gnssCallback;
   /**
    * Set by the first location received. Cleared when a satellite status shows no satellite used
    * in the fix.
    */
   public boolean hasFix;
   /**
    * Status info item in the controller, its detail layout, and the language they were built in. A
    * null language means the item is not yet added.
    */
   public InfoTextView statusInfoView;
   public ContextInfoLayout statusInfoDetail;
   public String statusInfoLanguage;
   /**
    * Copy of the configuration at the last status info build. A different configuration forces the
    * item to be removed and built again.
    */
   public Configuration lastConfiguration;
   public final Handler handler = new Handler();
   public DispatchRunnable mapStyleHelper;
   /**
    * Cached radar layer. It is non-null only after its icons were added for radarDistance, and it
    * is set back to null when the radar is hidden.
    */
   public Layer radarLayer;
   /**
    * Alert distance in whole metres that the current radar icons were drawn for; 0 when none are
    * drawn.
    */
   public int radarDistance;

   /**
    * Runs only on Android 10 (Q) and later. It creates the "FollowTrail" channel that the
    * background alert notification in update() posts to.
    */
   public static void createNotificationChannel() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         AppContext appContext = MyApplication.appContext;
         NotificationChannelHelper.prepare();
         String name = appContext.context.getString(mitador.hikingtrailhk.R.string.notification_channel_name_route_alert);
         // Sound, vibration and badge are turned off on the channel.
         NotificationChannel channel = new NotificationChannel("FollowTrail", name, NotificationManager.IMPORTANCE_HIGH);
         channel.setDescription(appContext.context.getString(mitador.hikingtrailhk.R.string.notification_channel_description_route_alert));
         channel.setShowBadge(false);
         channel.enableVibration(false);
         channel.setSound(null, null);
         // Calling this again with the same channel id does not create a second channel.
         appContext.notificationManager.createNotificationChannel(channel);
      }
   }

   /**
    * Built lazily under the lock so one instance is both registered and unregistered;
    * unregistering needs the same object.
    */
   public final synchronized GnssStatus.Callback getGnssCallback() {
      GnssCallback callback = this.gnssCallback;
      if (callback == null) {
         callback = new GnssCallback(this, (byte) 0);
         this.gnssCallback = callback;
      }
      return callback;
   }

   /**
    * A null followingTrailId means no trail is followed. Most branches in update() test this
    * first.
    */
   public final boolean isFollowingTrail() {
      return appContext.settings.followingTrailId != null;
   }

   /**
    * Each flag turns on one part: location requests, status info, notification tags, alerts or
    * radar. recenter is only stored in pendingRecenter, and the recenter step at the end runs on
    * every call. Every part works from the same readings taken at the start: trail, route data,
    * permissions, provider state and foreground state.
    */
   public final void update(boolean updateLocation, boolean updateStatusInfo, boolean updateNotification,
         boolean updateAlert, boolean updateRadar, boolean recenter) {
      AppContext appContext = this.appContext;
      TrailTracker tracker = trailTracker;
      Trail trail = tracker.trail;
      HashMap nearWaypoints = tracker.waypointAlerts;
      // A trail counts only when it exists and has tracks or waypoints.
      boolean hasTrail = trail != null && trail.hasTracksOrWaypoints();
      AlertSettings settings = appContext.settings;
      boolean offTrackEnabled = settings.followRouteFlag;
      boolean alertEnabled = offTrackEnabled || settings.followWaypointFlag;
      boolean hasAlertTarget;
      // Decides whether the enabled alerts have anything to watch. With route alerts on, a trail
      // length above 0 or loaded track points is enough. Otherwise, with waypoint alerts on,
      // loaded waypoints count. So does route data that has not loaded yet, but loaded data
      // without waypoints does not. Example: route alerts only and a trail of length 0 with no
      // tracks gives false.
      alertTarget: {
         if (offTrackEnabled && hasTrail) {
            if (trail.length > 0.0) {
               hasAlertTarget = true;
               break alertTarget;
            }
            Model result = tracker.routeData;
            if (result != null) {
               List trackPoints = (List) result.tracks;
               if (trackPoints != null && !trackPoints.isEmpty()) {
                  hasAlertTarget = true;
                  break alertTarget;
               }
            }
         }
         if (appContext.settings.followWaypointFlag && hasTrail) {
            Model result = tracker.routeData;
            List waypoints;
            if (result != null && (waypoints = (List) result.waypoints) != null && !waypoints.isEmpty()) {
               hasAlertTarget = true;
            } else if (tracker.routeData == null) {
               hasAlertTarget = true;
            } else {
               hasAlertTarget = false;
            }
         } else {
            hasAlertTarget = false;
         }
      }
      // Foreground means the lifecycle tracker reports the app as resumed. Several parts below
      // behave differently in the background.
      boolean foreground = appContext.lifecycleTracker.resumed;
      boolean precise = GeoUtils.hasLocationPermission(appContext.context);
      // Without coarse location the GPS provider is also counted as unsupported.
      boolean permitted = ContextCompat.checkSelfPermission(appContext.context, "android.permission.ACCESS_COARSE_LOCATION")
            == PackageManager.PERMISSION_GRANTED;
      boolean areNotificationsEnabled = appContext.notificationManager.areNotificationsEnabled();
      boolean gpsSupported = permitted && appContext.locationManager.getProvider("gps") != null;
      boolean providerEnabled = appContext.locationManager.isProviderEnabled("gps");
      // Tracking needs the GPS provider enabled. The location-update condition below also accepts
      // the foreground with GPS off, so updates can stay requested while tracking is false.
      boolean tracking = isFollowingTrail() && hasAlertTarget && hasTrail && precise && gpsSupported && providerEnabled;
      // A recenter asked for earlier is kept, and the current request is added to it.
      this.pendingRecenter = this.pendingRecenter || recenter;
      if (updateLocation) {
         // Same requirements as tracking, except that in the foreground updates stay requested
         // even with the GPS provider disabled. In the background the provider must be enabled.
         if (isFollowingTrail() && hasAlertTarget && hasTrail && precise && gpsSupported
               && (foreground || providerEnabled)) {
            // The first registration takes the keep-alive. The interval is 5000 ms in the
            // background when no trail id is waiting in the queue, and 0 otherwise. Example:
            // background with the tracker idle gives 5000; foreground gives 0.
            if (!this.locationUpdatesRequested) {
               appContext.keepAliveScheduler.acquire();
               long interval;
               if (!foreground && tracker.trailIdQueue.getTarget() == null) {
                  interval = 5000L;
               } else {
                  interval = 0L;
               }
               locationUpdateInterval = (short) (int) interval;
               appContext.locationManager.requestLocationUpdates("gps", interval, 0.0F, this);
               this.locationUpdatesRequested = true;
               // A fresh registration keeps only this call's recenter request.
               this.pendingRecenter = recenter;
            }
            long interval;
            // The interval is computed again on every call, for example after moving to the
            // background. If it differs from the last one, the same listener is registered again
            // with the new interval. Just after a first registration the two match and nothing
            // changes.
            if (!foreground && tracker.trailIdQueue.getTarget() == null) {
               interval = 5000L;
            } else {
               interval = 0L;
            }
            if (interval != locationUpdateInterval) {
               appContext.locationManager.requestLocationUpdates("gps", interval, 0.0F, this);
               locationUpdateInterval = (short) (int) interval;
            }
         } else if (this.locationUpdatesRequested) {
            appContext.locationManager.removeUpdates(this);
            appContext.keepAliveScheduler.release();
            this.locationUpdatesRequested = false;
            tracker.updateLocation(null, null);
         }
         // Satellite status is watched only while tracking in the foreground. The new Handler
         // delivers callbacks on the thread that calls update().
         if (tracking && foreground) {
            if (!this.gnssCallbackRegistered) {
               appContext.locationManager.registerGnssStatusCallback(getGnssCallback(), new Handler());
               this.gnssCallbackRegistered = true;
            }
         } else if (this.gnssCallbackRegistered) {
            appContext.locationManager.unregisterGnssStatusCallback(getGnssCallback());
            this.gnssCallbackRegistered = false;
         }
      }
      if (updateStatusInfo) {
         if (isFollowingTrail() && trail != null) {
            // Outside the foreground, or without a map activity, the existing item is left as it
            // is.
            if (foreground && HikingTrailMapActivity.instance != null) {
               Configuration configuration = appContext.context.getResources().getConfiguration();
               int index;
               boolean expanded;
               // After a configuration change the item is removed, but its position in the
               // controller and its expanded state are kept. The rebuilt item can then return to
               // the same place. Without a change, index -1 and false are used.
               if (!GeoUtils.objectsEqual(this.lastConfiguration, configuration)) {
                  this.lastConfiguration = new Configuration(configuration);
                  InfoTextView view = this.statusInfoView;
                  if (view != null) {
                     index = appContext.statusInfoController.itemViews.indexOf(view);
                     expanded = appContext.statusInfoController.isExpanded(this.statusInfoView);
                     appContext.statusInfoController.remove(this.statusInfoView);
                     this.statusInfoView = null;
                     this.statusInfoDetail = null;
                     this.statusInfoLanguage = null;
                  } else {
                     expanded = false;
                     index = -1;
                  }
               } else {
                  expanded = false;
                  index = -1;
               }
               String language = appContext.context.getString(mitador.hikingtrailhk.R.string.app_language);
               String currentLanguage = this.statusInfoLanguage;
               // The item is built again when none exists (null language) or when the app language
               // changed since the last build.
               if (currentLanguage == null || !currentLanguage.equals(language)) {
                  // Across a language change the same view is kept and only its detail layout is
                  // replaced.
                  if (this.statusInfoView == null) {
                     (this.statusInfoView = new InfoTextView(HikingTrailMapActivity.instance, (byte) 1)).setCompoundDrawableTintList(null);
                     this.statusInfoView.setCompoundDrawablesWithIntrinsicBounds(mitador.hikingtrailhk.R.drawable.radar,
                           0, 0, 0);
                  }
                  // A new detail layout and binding are made on every rebuild, so the three button
                  // listeners are attached again each time.
                  ContextInfoLayout detail = new ContextInfoLayout(HikingTrailMapActivity.instance);
                  detail.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                  detail.setOrientation(LinearLayout.VERTICAL);
                  detail.setBackgroundResource(mitador.hikingtrailhk.R.drawable.status_info_item_detail_bg);
                  LayoutInflater inflater = LayoutInflater.from(detail.getContext());
                  Object viewsWithIds = FollowTrailStatusInfoBinding.viewsWithIds;
                  DataBinderMapperImpl mapper = ViewBinder.mapper;
                  FollowTrailStatusInfoBinding binding = (FollowTrailStatusInfoBinding) BindingInflater.inflate(inflater,
                        mitador.hikingtrailhk.R.layout.follow_trail_status_info, detail, true, null);
                  detail.binding = binding;
                  this.statusInfoDetail = detail;
                  binding.alertSettingsButton.setOnClickListener(new StatusInfoClickListener((byte) 0));
                  ((FollowTrailStatusInfoBinding) this.statusInfoDetail.binding).stopButton.setOnClickListener(new StatusInfoClickListener((byte) 1));
                  ((FollowTrailStatusInfoBinding) this.statusInfoDetail.binding).locateButton.setOnClickListener(new InfoWindowHolder(this, (byte) 7));
                  String previousLanguage = this.statusInfoLanguage;
                  StatusInfoController statusInfoBar = appContext.statusInfoController;
                  // A null earlier language means the view is not in the controller. It is added
                  // at the saved index (-1 when none) and its expanded state is restored.
                  // Otherwise only the detail is swapped in.
                  if (previousLanguage == null) {
                     statusInfoBar.add(this.statusInfoView, this.statusInfoDetail, null, index);
                     if (expanded) {
                        appContext.statusInfoController.setExpanded(this.statusInfoView, true);
                     }
                  } else {
                     statusInfoBar.replaceDetail(this.statusInfoView, this.statusInfoDetail);
                  }
                  this.statusInfoLanguage = language;
               }
               // The trail name is HTML-escaped before being used as the title.
               String title = TextUtils.htmlEncode(trail.name);
               String length = GeoUtils.formatLength(appContext.context, trail.length);
               // Distance column used whenever there is no live track distance: "-/" followed by
               // the formatted trail length.
               String defaultDistance = Strings.concat("-/", length);
               CharSequence placeholder = "-";
               CharSequence summary;
               // Fills the detail and picks the text for the compact view. Only the branch with a
               // fix and loaded route data gives a summary. Every other branch leaves it null, so
               // the view shows "-".
               status: {
                  if (!alertEnabled) {
                     this.statusInfoDetail.setStatus(title, defaultDistance,
                           appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_no_alert_enabled),
                           false);
                  } else if (hasTrail && hasAlertTarget) {
                     // Problems are reported in a fixed order: permission, precision, GPS support,
                     // provider enabled, fix. Only the provider-disabled case passes true as the
                     // last argument.
                     if (!permitted) {
                        this.statusInfoDetail.setStatus(title, defaultDistance,
                              appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_gps_is_not_permitted),
                              false);
                     } else if (!precise) {
                        this.statusInfoDetail.setStatus(title, defaultDistance,
                              appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_gps_is_not_precise),
                              false);
                     } else if (!gpsSupported) {
                        this.statusInfoDetail.setStatus(title, defaultDistance,
                              appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_gps_is_not_supported),
                              false);
                     } else if (!providerEnabled) {
                        this.statusInfoDetail.setStatus(title, defaultDistance,
                              appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_gps_is_disabled),
                              true);
                     } else if (!this.hasFix) {
                        this.statusInfoDetail.setStatus(title, defaultDistance,
                              appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_waiting_for_position),
                              false);
                     } else {
                        // With a fix but route data not yet loaded, the status shows the loading
                        // text.
                        if (tracker.routeData != null) {
                           SpannableStringBuilder builder = new SpannableStringBuilder();
                           Spanned spanned;
                           String trackDistance;
                           // The status text is built from route and waypoint parts joined by " /
                           // " when both alerts are on. Example: on track and near a waypoint
                           // gives the on-track text, " / ", then the near-waypoint text.
                           if (appContext.settings.followRouteFlag) {
                              // 0: no route, 1: on track, 2: off track
                              int trackState;
                              // A non-null trailAlert means off track (2). Without it, loaded
                              // track points mean on track (1), and no track points mean no route
                              // (0).
                              if (tracker.trailAlert == null) {
                                 Model result = tracker.routeData;
                                 if (result != null) {
                                    List trackPoints = (List) result.tracks;
                                    if (trackPoints != null && !trackPoints.isEmpty()) {
                                       trackState = 1;
                                    } else {
                                       trackState = 0;
                                    }
                                 } else {
                                    trackState = 0;
                                 }
                              } else {
                                 trackState = 2;
                              }
                              if (trackState != 0) {
                                 if (trackState != 1) {
                                    if (trackState == 2) {
                                       spanned = Html.fromHtml(appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_off_track),
                                             Html.FROM_HTML_MODE_LEGACY);
                                       builder.append(spanned);
                                       trackDistance = null;
                                    } else {
                                       trackDistance = null;
                                       spanned = null;
                                    }
                                 } else {
                                    builder.append(appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_on_track));
                                    GeodesicLatLng position = tracker.currentLocation;
                                    PathSegment trackPosition = tracker.nearestTracker;
                                    MultiTypeHolder calculator = tracker.progressTracker;
                                    LineGridIndex finder = tracker.routeChecker;
                                    Model result = tracker.routeData;
                                    List trackPoints;
                                    Double distance;
                                    if (position != null && trackPosition != null && calculator != null && finder != null
                                          && result != null && (trackPoints = (List) result.tracks) != null) {
                                       PathSegment nearest = new PathSegment();
                                       // Finds the nearest point of the loaded tracks to the
                                       // current position with no distance limit. It then computes
                                       // a route distance from that point and the tracker's stored
                                       // segment. The result is null when any of these inputs is
                                       // missing.
                                       finder.visitNearest(Double.MAX_VALUE, nearest, position, trackPoints);
                                       distance = calculator.computeRouteDistance(nearest, trackPosition);
                                    } else {
                                       distance = null;
                                    }
                                    // Example: 0.0001 radians times 6,371,009 m is about 637 m
                                    // before formatting.
                                    if (distance != null) {
                                       // Distance is in radians; convert with the mean Earth radius in metres.
                                       trackDistance = GeoUtils.formatLength(appContext.context, distance * 6.371009E06);
                                    } else {
                                       trackDistance = null;
                                    }
                                    spanned = null;
                                 }
                              } else {
                                 builder.append(appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_no_route));
                                 trackDistance = null;
                                 spanned = null;
                              }
                              if (appContext.settings.followWaypointFlag) {
                                 builder.append(" / ");
                              }
                           } else {
                              trackDistance = null;
                              spanned = null;
                           }
                           // Any entry in nearWaypoints means near a waypoint (1). Otherwise,
                           // loaded waypoints mean none around (2), and no waypoints at all means
                           // no waypoint (0).
                           if (appContext.settings.followWaypointFlag) {
                              // 0: no waypoint, 1: near a waypoint, 2: no waypoint around
                              int waypointState;
                              if (nearWaypoints.isEmpty()) {
                                 Model result = tracker.routeData;
                                 if (result != null) {
                                    List waypoints = (List) result.waypoints;
                                    if (waypoints != null && !waypoints.isEmpty()) {
                                       waypointState = 2;
                                    } else {
                                       waypointState = 0;
                                    }
                                 } else {
                                    waypointState = 0;
                                 }
                              } else {
                                 waypointState = 1;
                              }
                              if (waypointState != 0) {
                                 if (waypointState != 1) {
                                    if (waypointState == 2) {
                                       builder.append(appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_no_waypoint_around));
                                    }
                                 } else {
                                    spanned = Html.fromHtml(appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_near_waypoint),
                                          Html.FROM_HTML_MODE_LEGACY);
                                    builder.append(spanned);
                                 }
                              } else {
                                 builder.append(appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_no_waypoint));
                              }
                           }
                           // Distance column: the live track distance, or "-", then "/" and the
                           // trail length.
                           this.statusInfoDetail.setStatus(title, Strings.concat(trackDistance != null ? trackDistance : "-", "/", length), builder, false);
                           // Summary priority: highlighted text, then track distance, then the
                           // "normal" text. The near-waypoint text is assigned after the off-track
                           // text. So when both apply, the summary is the near-waypoint message.
                           if (spanned == null) {
                              if (trackDistance != null) {
                                 summary = trackDistance;
                                 break status;
                              }
                              summary = appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_normal);
                              break status;
                           }
                           summary = spanned;
                           break status;
                        }
                        this.statusInfoDetail.setStatus(title, defaultDistance,
                              appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_loading),
                              false);
                     }
                  } else {
                     // Alerts are enabled but there is nothing to watch. The detail lists "no
                     // route" for route alerts and "no waypoint" for waypoint alerts, joined by "
                     // / " when both are on.
                     StringBuilder builder = new StringBuilder();
                     if (appContext.settings.followRouteFlag) {
                        builder.append(appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_no_route));
                        if (appContext.settings.followWaypointFlag) {
                           builder.append(" / ");
                        }
                     }
                     if (appContext.settings.followWaypointFlag) {
                        builder.append(appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_status_no_waypoint));
                     }
                     this.statusInfoDetail.setStatus(title, defaultDistance, builder, false);
                  }
                  summary = null;
               }
               this.statusInfoView.setText(summary != null ? summary : placeholder);
            }
         } else {
            // When no trail is followed or no trail is loaded, the item is removed and its fields
            // reset, so a later pass adds a fresh item.
            InfoTextView view = this.statusInfoView;
            if (view != null) {
               appContext.statusInfoController.remove(view);
               this.statusInfoView = null;
               this.statusInfoDetail = null;
               this.statusInfoLanguage = null;
            }
         }
      }
      // While tracking, one message tag is held: the alert variant when either tracker alert is
      // active, the plain one otherwise, and the other is removed. A held message is replaced when
      // the language or trail name changes. It is re-added when notifications have just become
      // enabled.
      if (updateNotification) {
         boolean wasRunning = serviceRunning;
         if (tracking) {
            if (!wasRunning) {
               serviceRunning = true;
            }
            String language = appContext.context.getString(mitador.hikingtrailhk.R.string.app_language);
            if (tracker.routeAlertActive | tracker.waypointAlertActive) {
               if (alertMessage == null) {
                  String message = alertMessage = appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_notification_message_with_alert,
                        trail.name);
                  alertMessageLanguage = language;
                  alertMessageTrailName = trail.name;
                  appContext.multiTypeHolder.addTag(message);
               } else if (alertMessageLanguage.equals(language) && alertMessageTrailName.equals(trail.name)) {
                  if (!notificationsWereEnabled && areNotificationsEnabled) {
                     appContext.multiTypeHolder.addTag(alertMessage);
                  }
               } else {
                  appContext.multiTypeHolder.removeServiceTag(alertMessage);
                  String message = alertMessage = appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_notification_message_with_alert,
                        trail.name);
                  alertMessageLanguage = language;
                  alertMessageTrailName = trail.name;
                  appContext.multiTypeHolder.addTag(message);
               }
               String message = followMessage;
               if (message != null) {
                  appContext.multiTypeHolder.removeServiceTag(message);
                  followMessage = null;
                  followMessageLanguage = null;
                  followMessageTrailName = null;
               }
            } else {
               if (followMessage == null) {
                  String message = followMessage = appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_notification_message,
                        trail.name);
                  followMessageLanguage = language;
                  followMessageTrailName = trail.name;
                  appContext.multiTypeHolder.addTag(message);
               } else if (followMessageLanguage.equals(language) && followMessageTrailName.equals(trail.name)) {
                  if (!notificationsWereEnabled && areNotificationsEnabled) {
                     appContext.multiTypeHolder.addTag(followMessage);
                  }
               } else {
                  appContext.multiTypeHolder.removeServiceTag(followMessage);
                  String message = followMessage = appContext.context.getString(mitador.hikingtrailhk.R.string.following_trail_notification_message,
                        trail.name);
                  followMessageLanguage = language;
                  followMessageTrailName = trail.name;
                  appContext.multiTypeHolder.addTag(message);
               }
               String message = alertMessage;
               if (message != null) {
                  appContext.multiTypeHolder.removeServiceTag(message);
                  alertMessage = null;
                  alertMessageLanguage = null;
                  alertMessageTrailName = null;
               }
            }
         } else if (wasRunning) {
            serviceRunning = false;
            String message = followMessage;
            if (message != null) {
               appContext.multiTypeHolder.removeServiceTag(message);
               followMessage = null;
               followMessageLanguage = null;
               followMessageTrailName = null;
            }
            String message1 = alertMessage;
            if (message1 != null) {
               appContext.multiTypeHolder.removeServiceTag(message1);
               alertMessage = null;
               alertMessageLanguage = null;
               alertMessageTrailName = null;
            }
         }
         // Stored after every notification pass so the next pass can detect notifications being
         // turned on.
         notificationsWereEnabled = areNotificationsEnabled;
      }
      alert: {
         if (updateAlert) {
            boolean offTrack = tracker.routeAlertActive;
            boolean nearWaypoint = tracker.waypointAlertActive;
            // An alert starts only while tracking with an off-track or near-waypoint flag, and
            // only when no dialog is held. In the background on Android 10 and later a
            // notification is posted that opens StopAlertActivity. Before Android 10 the launcher
            // activity is started as a new task. The background paths do not set alertDialog, so
            // later calls in the background repeat them.
            if (tracking && (offTrack || nearWaypoint)) {
               if (alertDialog == null) {
                  if (!foreground) {
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent intent = new Intent(appContext.context, StopAlertActivity.class);
                        PendingIntent activity = PendingIntent.getActivity(appContext.context, 122, intent,
                              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationBuilder builder = new NotificationBuilder(appContext.context, "FollowTrail");
                        builder.notification.icon = mitador.hikingtrailhk.R.drawable.notification_icon;
                        builder.contentTitle = NotificationBuilder.limitLength(appContext.context.getString(mitador.hikingtrailhk.R.string.app_name));
                        // The off-track text wins when both alerts are active.
                        builder.contentText = NotificationBuilder.limitLength(appContext.context.getString(offTrack
                              ? mitador.hikingtrailhk.R.string.follow_trail_alert_off_track
                              : mitador.hikingtrailhk.R.string.follow_trail_alert_near_waypoint));
                        builder.contentIntent = activity;
                        builder.category = "alarm";
                        builder.addFlag(Notification.FLAG_AUTO_CANCEL);
                        appContext.notificationManager.notify(mitador.hikingtrailhk.R.id.route_alert_notification, builder.build());
                     } else {
                        appContext.context.startActivity(new Intent(appContext.context, SplashScreenActivity.class)
                              .setAction("android.intent.action.MAIN")
                              .addCategory("android.intent.category.LAUNCHER").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                     }
                  } else if (HikingTrailMapActivity.instance != null) {
                     FollowTrailAlertDialog dialog = new FollowTrailAlertDialog();
                     dialog.setStyle(DialogFragment.STYLE_NORMAL, mitador.hikingtrailhk.R.style.AppTheme);
                     dialog.setArguments(new Bundle());
                     alertDialog = dialog;
                     dialog.show(HikingTrailMapActivity.instance.getSupportFragmentManager(), "follow_trail_alert");
                  }
               }
               // The dialog is given the current alert flags on every pass, so it follows changes
               // without being created again.
               FollowTrailAlertDialog dialog = alertDialog;
               if (dialog != null) {
                  dialog.updateAlerts(offTrack, nearWaypoint);
               }
            } else {
               // Dismissing while allowing state loss keeps the dismissal from failing after the
               // activity has saved its state.
               BaseDialogFragment dialog = alertDialog;
               if (dialog != null) {
                  dialog.dismissAllowingStateLoss();
               }
            }
            // While tracking with the tracker's trailAlert set or waypoints nearby, the jump skips
            // the cancel below and a posted alert notification stays.
            if (tracking) {
               if (tracker.trailAlert != null) {
                  break alert;
               }
               Model result = tracker.routeData;
               if (result != null) {
                  List trackPoints = (List) result.tracks;
                  if (trackPoints != null) {
                     trackPoints.isEmpty();
                  }
               }
               if (!nearWaypoints.isEmpty()) {
                  break alert;
               }
               Model result1 = tracker.routeData;
               if (result1 != null) {
                  List waypoints = (List) result1.waypoints;
                  if (waypoints != null) {
                     waypoints.isEmpty();
                  }
               }
            }
            // The cancel is limited to Android 10 and later, the only versions where the alert
            // notification is posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
               appContext.notificationManager.cancel(mitador.hikingtrailhk.R.id.route_alert_notification);
            }
         }
      }
      radar: {
         if (updateRadar) {
            GeodesicLatLng position = tracker.currentLocation;
            AlertSettings alertSettings = appContext.settings;
            // Radar radius is the larger of the enabled alert distances. Example: route 50 m and
            // waypoint 30 m, both on, gives 50. Waypoint alerts alone give 30. Neither on gives 0.
            double maxDistance = Math.max(alertSettings.followRouteFlag ? alertSettings.maxFollowRouteDeviationDistance : 0.0,
                  alertSettings.followWaypointFlag ? alertSettings.maxFollowWaypointDistance : 0.0);
            MapHelper mapController = map;
            org.maplibre.android.maps.Style style;
            if (mapController == null) {
               style = null;
            } else {
               style = mapController.getStyle();
            }
            double[] scales = RADAR_SCALES;
            if (position != null) {
               double latitude = position.latitude;
               // The radar needs at least 10 m, one ring. It also needs tracking, an active map
               // with a loaded style, a fix and an enabled provider. If any is missing, control
               // falls through to the hide step.
               if (maxDistance >= 10.0 && tracking && mapActive) {
                  MapHelper currentMap = map;
                  if (currentMap != null && currentMap.getStyle() != null && this.hasFix && providerEnabled) {
                     int distance = (int) maxDistance;
                     Layer layer = this.radarLayer;
                     // Icons are reused when the layer is cached and the whole-metre distance has
                     // not changed. Otherwise the layer is looked up in the style and all 11 icons
                     // are drawn again.
                     icons: {
                        if (layer != null) {
                           if (distance == this.radarDistance) {
                              break icons;
                           }
                        } else {
                           layer = style.getLayer("LAYER_LEVEL_RADAR");
                           this.radarLayer = layer;
                        }
                        if (layer != null) {
                           // Draw one radar icon per scale, with a ring every 10 m.
                           HashMap images = new HashMap<>(11);
                           for (int index = 0; index < 11; index++) {
                              String imageName = "radarOverlayIcon" + (int) (scales[index] * 100.0);
                              double scale = scales[index];
                              double strokeWidth = RADAR_STROKE_WIDTHS[index];
                              // Rounds the distance up to a multiple of 10 m. Example: 43 gives 52
                              // - 2 = 50, and 40 gives 49 - 9 = 40.
                              int roundingBase = distance + 9;
                              int roundedDistance = roundingBase - roundingBase % 10;
                              // Radius in pixels is the rounded distance times the scale times the
                              // display density. Example: 50 m at scale 0.5 and density 2 gives 50
                              // px.
                              float radius = (float) (roundedDistance * scale * appContext.context.getResources().getDisplayMetrics().density);
                              double doubleStroke = strokeWidth * 2.0;
                              // The bitmap side covers the circle's diameter plus the stroke
                              // width, so the outer ring is not clipped.
                              int size = (int) Math.ceil(appContext.context.getResources().getDisplayMetrics().density * doubleStroke
                                    + radius * 2.0F);
                              Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                              Canvas canvas = new Canvas(bitmap);
                              Paint fillPaint = new Paint();
                              fillPaint.setAntiAlias(true);
                              fillPaint.setColor(503336960);
                              fillPaint.setStrokeWidth(0.0F);
                              fillPaint.setStyle(Paint.Style.FILL);
                              Paint strokePaint = new Paint();
                              strokePaint.setAntiAlias(true);
                              strokePaint.setStrokeCap(Paint.Cap.ROUND);
                              strokePaint.setColor(1008634910);
                              strokePaint.setStrokeWidth((float) (appContext.context.getResources().getDisplayMetrics().density
                                    * doubleStroke));
                              strokePaint.setStyle(Paint.Style.STROKE);
                              float center = size / 2.0F;
                              canvas.drawCircle(center, center, radius, fillPaint);
                              // One ring per 10 m, scaled into the radius. Example: 50 m draws
                              // five rings at 1/5, 2/5 … 5/5 of the radius.
                              for (int ring = 10; ring <= roundedDistance; ring += 10) {
                                 canvas.drawCircle(center, center, ring * radius / roundedDistance, strokePaint);
                              }
                              float end = center + radius;
                              float start = center - radius;
                              // A vertical and a horizontal line through the centre span the full
                              // diameter.
                              canvas.drawLine(center, start, center, end, strokePaint);
                              canvas.drawLine(start, center, end, center, strokePaint);
                              images.put(imageName, bitmap);
                           }
                           style.addImages(images);
                           this.radarDistance = distance;
                        }
                     }
                     if (this.radarLayer != null) {
                        // Layer properties are set again only when the position or the camera zoom
                        // changed since the last placement.
                        double zoom = map.getCameraPosition().zoom;
                        if (!position.equals(radarPosition) || zoom != radarZoom) {
                           // Picks the largest icon scale not above the map's pixels per metre,
                           // and stretches it by the remaining ratio. Example: 1.2 stops at 1.4
                           // and steps back to 1.0, with size 1.2. Values below 0.35 use 0.25, and
                           // values of 8.0 or more keep 8.0.
                           double pixelsPerMeter = 1.0 / map.getProjection().getMetersPerPixelAtLatitude(latitude);
                           double iconScale = scales[10];
                           for (int index = 1; index < 11; index++) {
                              if (pixelsPerMeter < scales[index]) {
                                 index--;
                                 iconScale = scales[index];
                                 break;
                              }
                           }
                           Layer radar = this.radarLayer;
                           LayoutPropertyValue topImage = new LayoutPropertyValue<>("top-image", "radarOverlayIcon" + (int) (iconScale * 100.0));
                           PaintPropertyValue topImageSize = new PaintPropertyValue<>("top-image-size", pixelsPerMeter / iconScale);
                           // The location property takes latitude, longitude and a zero third
                           // value.
                           PaintPropertyValue location = new PaintPropertyValue<>("location", new Double[]{latitude, position.longitude, 0.0});
                           radar.setProperties(VISIBLE, topImage, topImageSize, location);
                           radarPosition = position;
                           radarZoom = zoom;
                        }
                     }
                     // Skips the hide step because the radar was shown.
                     break radar;
                  }
               }
            }
            // Hiding turns the layer invisible, clears its image, and removes all 11 icons when a
            // style exists. It then resets the cache fields so the next show draws the icons
            // again.
            Layer layer = this.radarLayer;
            if (layer != null) {
               layer.setProperties(new LayoutPropertyValue<>("visibility", "none"), new LayoutPropertyValue<>("top-image", ""));
               this.radarLayer = null;
               if (style != null) {
                  for (int index = 0; index < 11; index++) {
                     style.removeImage("radarOverlayIcon" + (int) (scales[index] * 100.0));
                  }
               }
               this.radarDistance = 0;
               radarPosition = null;
               radarZoom = 0.0;
            }
         }
      }
      // A pending recenter runs only once the radar is shown with a position, a loaded style, a
      // fix and an enabled provider, and is then cleared. Otherwise it stays pending for a later
      // call. An activated and enabled location component only has its camera mode changed from 8
      // to 24. Otherwise the camera animates to the tracker's position.
      if (this.pendingRecenter) {
         GeodesicLatLng position = tracker.currentLocation;
         if (position != null && this.radarLayer != null && tracking && mapActive) {
            MapHelper mapController = map;
            if (mapController != null && mapController.getStyle() != null && this.hasFix && providerEnabled) {
               this.pendingRecenter = false;
               MapHelper currentMap = map;
               if (currentMap != null) {
                  LocationComponent locationComponent = currentMap.getMap().getLocationComponent();
                  if (locationComponent != null && locationComponent.isLocationComponentActivated()) {
                     if (locationComponent.isLocationComponentEnabled()) {
                        if (locationComponent.getCameraMode() == 8) {
                           locationComponent.setCameraMode(24);
                           return;
                        }
                        return;
                     }
                  }
                  map.getMap().animateCamera(CameraUpdateFactory.newLatLng(position));
               }
            }
         }
      }
   }

   /**
    * Returns true only when a trail is followed and the tracker's thread is not running. In that
    * case start2() is called, the trail id is queued, and a full update with recenter runs. When
    * the thread is already running, or no trail is followed, it returns false and nothing changes.
    */
   public final boolean resumeFollowing() {
      Long trailId = appContext.settings.followingTrailId;
      if (trailId != null) {
         TrailTracker tracker = trailTracker;
         boolean loading;
         synchronized (tracker) {
            loading = tracker.thread != null;
         }
         if (!loading) {
            trailTracker.start2();
            TrailTracker tracker1 = trailTracker;
            synchronized (tracker1) {
               tracker1.trailIdQueue.setTarget(trailId);
               tracker1.notify();
            }
            update(true, true, true, true, true, true);
            return true;
         }
      }
      return false;
   }

   @Override
   public final void onGpsStatusChanged(int event) {
      // The satellite status is only examined while a fix is held. Passing the previous GpsStatus
      // lets it be reused.
      if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS && hasFix) {
         Iterator<GpsSatellite> iterator = (gpsStatus = appContext.locationManager.getGpsStatus(gpsStatus)).getSatellites().iterator();
         // Walks the satellites until one is used in the fix. If the list ends first, the fix and
         // the tracker's position are cleared. Status and radar are refreshed, and the now-false
         // hasFix is passed as recenter, so no recenter is asked.
         do {
            if (!iterator.hasNext()) {
               // No satellite is used in the fix any more.
               hasFix = false;
               trailTracker.updateLocation(null, null);
               update(false, true, false, false, true, hasFix);
               return;
            }
         } while (!iterator.next().usedInFix());
      }
   }

   /**
    * The first location after no fix refreshes status and radar and asks for a recenter. This
    * happens before the tracker gets the coordinates. The recenter then stays pending until a
    * later update sees the position.
    */
   @Override
   public final void onLocationChanged(Location location) {
      if (!hasFix) {
         hasFix = true;
         update(false, true, false, false, true, true);
      }
      trailTracker.updateLocation(location.getLatitude(), location.getLongitude());
   }

   /**
    * A disabled provider refreshes every part, so location requests, tags, alerts and radar follow
    * the lost GPS, with no recenter.
    */
   @Override
   public final void onProviderDisabled(String provider) {
      update(true, true, true, true, true, false);
   }

   /**
    * An enabled provider refreshes everything except the alert step and asks for a recenter once
    * tracking can resume.
    */
   @Override
   public final void onProviderEnabled(String provider) {
      update(true, true, true, false, true, true);
   }

   @Override
   public final void onStatusChanged(String provider, int status, Bundle extras) {
   }
}
