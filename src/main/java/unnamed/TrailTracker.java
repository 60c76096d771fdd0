/*
 * Runs a background worker that follows a hiking trail. Other threads post a trail, a trail-id,
 * location, stop, reset or notify request into holder objects and wake the worker on this object's
 * monitor. The worker then loads route data, checks the current location against the route and
 * waypoints, and starts, snoozes or stops alert sounds and vibration. The worker is whichever
 * thread is stored in thread; clearing or replacing that field ends its loop. UI refreshes are
 * posted through the Handler, and on exit every holder, the trail, the location and all alerts are
 * cleared.
 */
package unnamed;

import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import kotlin.collections.CollectionsKt;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

public final class TrailTracker implements Runnable
{
	/**
	 * The alarm pattern is used for route deviation and the short one for waypoints, each only
	 * when its vibration setting is on.
	 */
	public static final long[] ALARM_VIBRATE_PATTERN = { 0, 500, 500, 500, 500, 500, 0 };
	public static final long[] SHORT_VIBRATE_PATTERN = { 0, 250, 250, 250, 0 };

	public final AppContext app;
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the tracker, so the
	 * posted UI tasks run on that thread.
	 */
	public final Handler handler = new Handler();
	/**
	 * run holds this lock for its whole life, so two runs on the same tracker never interleave.
	 */
	public final Object lock = new Object();
	/**
	 * Each holder carries one pending request; the worker handles the value it got from getTarget
	 * and then passes that same value to clearIfMatches.
	 */
	public final TaggedHolder trailQueue = new TaggedHolder((byte) 6, false);
	public final TaggedHolder trailIdQueue = new TaggedHolder((byte) 6, false);
	public final TaggedHolder locationQueue = new TaggedHolder((byte) 6, false);
	public final TaggedHolder stopQueue = new TaggedHolder((byte) 6, false);
	public final TaggedHolder resetQueue = new TaggedHolder((byte) 6, false);
	public final TaggedHolder notifyQueue = new TaggedHolder((byte) 6, false);
	/**
	 * Maps each IndexedPoint now within range to its TrailAlert; run adds and removes entries as
	 * points come into and leave range.
	 */
	public final HashMap waypointAlerts = new HashMap();
	public final TaskRunnable3 updateUiTask = new TaskRunnable3(this, (byte) 0);
	public final TaskRunnable3 locationChangedTask = new TaskRunnable3(this, (byte) 1);
	public final TaskRunnable3 trailNameChangedTask = new TaskRunnable3(this, (byte) 2);
	/**
	 * Identifies the worker: run and waitForWork keep going only while this field equals the
	 * current thread.
	 */
	public Thread thread;
	public Trail trail;
	public Model routeData;
	public LineGridIndex routeChecker;
	public GeodesicLatLng currentLocation;
	public MultiTypeHolder progressTracker;
	public PathSegment nearestTracker;
	/**
	 * After each alert pass these record whether a route or waypoint alert started or was snoozed
	 * during that pass.
	 */
	public boolean routeAlertActive;
	public boolean waypointAlertActive;
	public TrailAlert trailAlert;
	public Timer alertTimer;

	public TrailTracker(AppContext app)
	{
		this.app = app;
	}

	/**
	 * Each flag selects one thing to drop: cached route data and trackers, the route alert, all
	 * waypoint alerts, or the repeating timer. Alerts are set to state 3 and released before they
	 * are forgotten.
	 */
	public final void resetAlerts(boolean clearData, boolean clearTrailAlert, boolean clearWaypointAlert, boolean clearAlertTimer)
	{
		if (clearData)
		{
			this.routeData = null;
			this.routeChecker = null;
			this.progressTracker = null;
			this.nearestTracker = null;
		}

		if (clearTrailAlert && this.trailAlert != null)
		{
			this.trailAlert.state = 3;
			this.trailAlert.release();
			this.trailAlert = null;
		}

		if (clearWaypointAlert)
		{
			Iterator alertIterator = this.waypointAlerts.values().iterator();

			while (alertIterator.hasNext())
			{
				TrailAlert alert = (TrailAlert) alertIterator.next();

				alert.state = 3;
				alert.release();
			}

			this.waypointAlerts.clear();
		}

		if (clearAlertTimer && this.alertTimer != null)
		{
			this.alertTimer.cancel();
			// purge removes the cancelled tasks from the timer's queue before the timer is
			// dropped.
			this.alertTimer.purge();
			this.alertTimer = null;
		}

	}

	/**
	 * Does nothing when there is no trail or it has neither tracks nor waypoints, which leaves
	 * routeChecker null. An IOException from readTrail reaches run's catch before routeChecker is
	 * set.
	 */
	public final void loadRouteData() throws IOException
	{
		Trail t = this.trail;

		if (t == null || !t.hasTracksOrWaypoints())
		{
			return;
		}

		this.routeData = this.app.trailRepository.readTrail(t);
		this.routeChecker = new LineGridIndex();
		this.routeChecker.rebuild((List) this.routeData.tracks, (List) this.routeData.waypoints);

		List segments = (List) this.routeData.tracks;

		if (segments == null || segments.isEmpty())
		{
			return;
		}

		PathSegment2 segment = (PathSegment2) CollectionsKt.last(segments);

		if (segment == null)
		{
			return;
		}

		List points = segment.points;

		if (points == null || points.isEmpty())
		{
			return;
		}

		GeodesicLatLng point = (GeodesicLatLng) CollectionsKt.last(points);
		this.progressTracker = new MultiTypeHolder((byte) 19, false);
		// Example: with 3 tracks whose last has 50 points, the range ends at track index 2 and
		// point index 49.
		this.progressTracker.updateRange(segments, 0, 0, segments.size() - 1, points.size() - 1);
		// The nearest tracker starts at the last point of the last track, with zero distance.
		this.nearestTracker = new PathSegment(0.0d, point.vector, point, point, 0.0d, segments.size() - 1, points.size() - 1);
	}

	/**
	 * Starts the worker only once; being synchronized, two callers cannot both see thread as null.
	 */
	public final synchronized void start2()
	{
		if (this.thread == null)
		{
			this.thread = new Thread(this);
			this.thread.start();
		}

	}

	/**
	 * Puts a fresh non-null object in the slot and wakes the worker, which treats it as a request
	 * to stop ringing alerts.
	 */
	public final synchronized void notifyTrailChanged()
	{
		this.notifyQueue.setTarget(new Object());
		this.notify();
	}

	/**
	 * Either coordinate may be null, and run then treats the location as unknown.
	 */
	public final synchronized void updateLocation(Double lat, Double lng)
	{
		LocationUpdate locationUpdate = new LocationUpdate();

		locationUpdate.latitude = lat;
		locationUpdate.longitude = lng;
		this.locationQueue.setTarget(locationUpdate);
		this.notify();
	}

	/**
	 * Sleeps on this monitor until a holder has a value or the worker is replaced. Producers must
	 * notify while holding this same monitor, as the synchronized posting methods do.
	 */
	public final synchronized void waitForWork() throws InterruptedException
	{
		while (this.thread == Thread.currentThread() && this.trailQueue.getTarget() == null && this.trailIdQueue.getTarget() == null && this.locationQueue.getTarget() == null && this.stopQueue.getTarget() == null && this.resetQueue.getTarget() == null && this.notifyQueue.getTarget() == null)
		{
			this.wait();
		}

	}

	@Override
	public final void run()
	{
		synchronized (this.lock)
		{
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

			try
			{
				while (this.thread == Thread.currentThread())
				{
					this.waitForWork();
					// The GPS state is read once per pass, before any request is handled.
					boolean providerEnabled = this.app.locationManager.isProviderEnabled("gps");
					// Records whether a trail was set when the pass began; updateUiTask is posted
					// for a newly set trail only if there was none.
					boolean hadTrail = this.trail != null;

					if (this.thread == Thread.currentThread())
					{
						Trail queuedTrail = (Trail) this.trailQueue.getTarget();

						if (queuedTrail != null)
						{
							// The same trail object keeps its cached data and alerts; a different
							// one drops everything, so the route is reloaded further down.
							if (this.trail != queuedTrail)
							{
								this.trail = queuedTrail;
								this.resetAlerts(true, true, true, true);
							}

							this.trailQueue.clearIfMatches(queuedTrail);

							if (!hadTrail)
							{
								this.handler.post(this.updateUiTask);
							}
						}
					}

					// Handles trail-id requests until the slot reads empty. The trail is reloaded
					// from the followed id in settings, and the queued id serves only to clear the
					// slot.
					while (this.thread == Thread.currentThread())
					{
						Long queuedId = (Long) this.trailIdQueue.getTarget();

						if (queuedId == null)
						{
							break;
						}

						Long selectedTrailId = this.app.settings.followingTrailId;

						if (selectedTrailId != null)
						{
							Trail loadedTrail = this.app.trailRepository.getTrail(selectedTrailId);

							// A followed trail that no longer exists ends the worker by clearing
							// thread under this monitor, so both loops exit.
							if (loadedTrail == null)
							{
								synchronized (this)
								{
									if (this.thread != null)
									{
										this.thread = null;
										this.notify();
									}
								}
							}
							else if (this.trail != null && loadedTrail._id.equals(this.trail._id) && loadedTrail.lastModified == this.trail.lastModified)
							{
								// A matching id and modification time means the route data is
								// still valid, so only a rename is applied and announced.
								if (!loadedTrail.name.equals(this.trail.name))
								{
									this.trail = loadedTrail;
									this.handler.post(this.trailNameChangedTask);
								}
							}
							else
							{
								// A changed trail always drops cached data and the timer. Alerts
								// are kept if only the modification time differs: editing trail 5
								// keeps them, while switching to trail 7 clears them.
								Long loadedId = this.trail == null ? null : this.trail._id;
								this.trail = loadedTrail;
								boolean clearAlerts = !loadedTrail._id.equals(loadedId);
								this.resetAlerts(true, clearAlerts, clearAlerts, true);
							}
						}
						else
						{
							// No followed id in settings means following has stopped, so the trail
							// and all alerts are dropped.
							this.trail = null;
							this.resetAlerts(true, true, true, true);
						}

						this.trailIdQueue.clearIfMatches(queuedId);

						if (!hadTrail)
						{
							this.handler.post(this.updateUiTask);
						}
					}

					boolean changed = false;

					// routeChecker is null after any data reset, so a trail change causes a reload
					// here that forces an alert pass. A trail with no tracks or waypoints leaves
					// it null, so the reload repeats on every pass.
					if (this.thread == Thread.currentThread() && this.trail != null && this.routeChecker == null)
					{
						this.loadRouteData();
						this.handler.post(this.updateUiTask);
						changed = true;
					}

					if (this.thread == Thread.currentThread())
					{
						LocationUpdate update = (LocationUpdate) this.locationQueue.getTarget();
						boolean locationChanged = false;

						if (update != null)
						{
							GeodesicLatLng location = null;

							if (update.latitude != null && update.longitude != null)
							{
								location = new GeodesicLatLng(update.latitude.doubleValue(), update.longitude.doubleValue());
							}

							// A change from a known location to an unknown one counts as a change.
							// An unchanged location neither triggers the alert check nor posts
							// locationChangedTask.
							if (location == null ? this.currentLocation != null : !location.equals(this.currentLocation))
							{
								this.currentLocation = location;
								changed = true;
								locationChanged = true;
							}

							this.locationQueue.clearIfMatches(update);
						}

						// A stop request only forces the alert check below; it has no other effect
						// here.
						Object stopRequest = this.stopQueue.getTarget();

						if (stopRequest != null)
						{
							this.stopQueue.clearIfMatches(stopRequest);
							changed = true;
						}

						boolean alertsChanged = false;

						if (changed)
						{
							// Alerts are evaluated only with a loaded index and GPS enabled;
							// otherwise any existing alerts and the timer are dropped.
							if (this.routeChecker != null && providerEnabled)
							{
								List segments;

								if (this.app.settings.followRouteFlag && (segments = (List) this.routeData.tracks) != null && !segments.isEmpty())
								{
									// With an unknown location the route alert is left as it is.
									// Example: a 100 m limit gives 100 / 6371009 ≈ 1.57e-5
									// radians.
									if (this.currentLocation != null)
									{
										// the radius in metres becomes an angle on a sphere of the Earth's mean radius
										if (this.routeChecker.hasNear((List) this.routeData.tracks, (List) this.routeData.waypoints, this.currentLocation, this.app.settings.maxFollowRouteDeviationDistance / 6371009.0D))
										{
											// The location is near the route, so the deviation
											// alert is dropped; off the route, one is created only
											// if none exists, which keeps its timing.
											this.resetAlerts(false, true, false, false);
										}
										else if (this.trailAlert == null)
										{
											this.trailAlert = new TrailAlert(this.app);
										}

										alertsChanged = true;
									}
								}
								else if (this.trailAlert != null)
								{
									// Route following is off or there are no tracks, so any route
									// alert is dropped.
									this.resetAlerts(false, true, false, false);
									alertsChanged = true;
								}

								List points;

								if (this.app.settings.followWaypointFlag && (points = (List) this.routeData.waypoints) != null && !points.isEmpty())
								{
									if (this.currentLocation != null)
									{
										// Points that left range lose their alert, new points get
										// a fresh one, and points still in range keep theirs.
										// Example: alerts for A and B with near set {B, C} removes
										// A, adds C and keeps B.
										HashSet nearPoints = new HashSet();

										this.routeChecker.collectNear((List) this.routeData.waypoints, this.currentLocation, this.app.settings.maxFollowWaypointDistance / 6371009.0D, nearPoints);
										HashSet farPoints = new HashSet(this.waypointAlerts.keySet());

										farPoints.removeAll(nearPoints);
										Iterator iterator = farPoints.iterator();

										while (iterator.hasNext())
										{
											IndexedPoint point = (IndexedPoint) iterator.next();

											TrailAlert removed = (TrailAlert) this.waypointAlerts.remove(point);
											removed.state = 3;
											removed.release();
										}

										// After this removal nearPoints holds only the points that
										// have no alert yet.
										nearPoints.removeAll(this.waypointAlerts.keySet());
										iterator = nearPoints.iterator();

										while (iterator.hasNext())
										{
											IndexedPoint point = (IndexedPoint) iterator.next();

											this.waypointAlerts.put(point, new TrailAlert(this.app));
										}

										alertsChanged = true;
									}
								}
								else if (!this.waypointAlerts.isEmpty())
								{
									this.resetAlerts(false, false, true, false);
									alertsChanged = true;
								}
							}
							else if (this.trailAlert != null || !this.waypointAlerts.isEmpty())
							{
								this.resetAlerts(false, true, true, true);
								alertsChanged = true;
							}
						}

						// A reset request only forces the alert pass, without recomputing which
						// points are near.
						Object resetRequest = this.resetQueue.getTarget();

						if (resetRequest != null)
						{
							this.resetQueue.clearIfMatches(resetRequest);
							alertsChanged = true;
						}

						boolean stopRinging = false;
						Object notifyRequest = this.notifyQueue.getTarget();

						// A notify request forces the alert pass and stops ringing alerts instead
						// of advancing them.
						if (notifyRequest != null)
						{
							this.notifyQueue.clearIfMatches(notifyRequest);
							alertsChanged = true;
							stopRinging = true;
						}

						// State 0 keeps the timer alive and starts ringing once isDue reports
						// true. State 1 stops when shouldSilence reports true, and otherwise
						// snoozes and keeps the timer. Other states are skipped.
						if (alertsChanged)
						{
							boolean routeRinging = false;
							boolean timerNeeded = false;

							if (this.trailAlert != null)
							{
								if (stopRinging)
								{
									if (this.trailAlert.state == 1)
									{
										this.trailAlert.stop();
									}
								}
								else if (this.trailAlert.state == 0)
								{
									timerNeeded = true;

									if (this.trailAlert.isDue(this.app.settings.maxFollowRouteDeviationTime))
									{
										routeRinging = true;
										Ringtone ringtone = null;

										// Sound needs both the flag and a URI. A missing ringtone
										// still starts the alert, with vibration only if that
										// setting is on.
										if (this.app.settings.followRouteDeviationPlaySoundFlag && this.app.settings.followRouteDeviationPlaySoundUri != null)
										{
											ringtone = RingtoneManager.getRingtone(this.app.context, this.app.settings.followRouteDeviationPlaySoundUri);

											if (ringtone != null)
											{
												// Route deviation plays on the alarm stream;
												// waypoint sounds use the notification stream below.
												GeoUtils.setRingtoneStream(ringtone, AudioManager.STREAM_ALARM);
											}
										}

										this.trailAlert.start(ringtone, this.app.settings.followRouteDeviationVibrationFlag ? ALARM_VIBRATE_PATTERN : null);
									}
								}
								else if (this.trailAlert.state == 1)
								{
									if (this.trailAlert.shouldSilence(this.app.settings.followRouteDeviationAlertTime))
									{
										this.trailAlert.stop();
									}
									else
									{
										this.trailAlert.snooze();
										routeRinging = true;
										timerNeeded = true;
									}
								}
							}

							boolean waypointRinging = false;
							Iterator alertIterator = this.waypointAlerts.values().iterator();

							while (alertIterator.hasNext())
							{
								TrailAlert alert = (TrailAlert) alertIterator.next();

								if (stopRinging)
								{
									if (alert.state == 1)
									{
										alert.stop();
									}
								}
								else if (alert.state == 0)
								{
									timerNeeded = true;

									if (alert.isDue(this.app.settings.minFollowWaypointTime))
									{
										waypointRinging = true;
										Ringtone ringtone = null;

										if (this.app.settings.followWaypointPlaySoundFlag && this.app.settings.followWaypointPlaySoundUri != null)
										{
											ringtone = RingtoneManager.getRingtone(this.app.context, this.app.settings.followWaypointPlaySoundUri);

											if (ringtone != null)
											{
												GeoUtils.setRingtoneStream(ringtone, AudioManager.STREAM_NOTIFICATION);
											}
										}

										alert.start(ringtone, this.app.settings.followWaypointVibrationFlag ? SHORT_VIBRATE_PATTERN : null);
									}
								}
								else if (alert.state == 1)
								{
									if (alert.shouldSilence(this.app.settings.followWaypointAlertTime))
									{
										alert.stop();
									}
									else
									{
										alert.snooze();
										timerNeeded = true;
										waypointRinging = true;
									}
								}
							}

							this.routeAlertActive = routeRinging;
							this.waypointAlertActive = waypointRinging;

							if (timerNeeded)
							{
								// Only one repeating one-second timer is created, so repeated
								// passes never stack timers. With nothing waiting or ringing, the
								// timer is cancelled.
								if (this.alertTimer == null)
								{
									this.alertTimer = new Timer();
									this.alertTimer.schedule(new AlertTimerTask(this, (byte) 1), 1000L, 1000L);
								}
							}
							else if (this.alertTimer != null)
							{
								this.resetAlerts(false, false, false, true);
							}
						}

						// A full UI refresh covers a location change too, so locationChangedTask
						// is posted only when the alerts stayed the same.
						if (alertsChanged)
						{
							this.handler.post(this.updateUiTask);
						}
						else if (locationChanged)
						{
							this.handler.post(this.locationChangedTask);
						}
					}
				}
			}

			catch (Throwable e)
			{
				// Any failure clears and saves the followed trail, ends the worker and shows an
				// error dialog.
				this.app.settings.followingTrailId = null;
				this.app.settings.save();
				this.thread = null;
				Logger2.e("Exception caught", e);
				GeoUtils.showAlertDialog(null, R.string.error, R.string.error_following_trail, false);
			}

			// This cleanup runs after a normal exit or a caught failure: the holders are emptied
			// directly and all tracker state is dropped before one last UI refresh.
			this.trailQueue.target = null;
			this.trailIdQueue.target = null;
			this.locationQueue.target = null;
			this.stopQueue.target = null;
			this.resetQueue.target = null;
			this.notifyQueue.target = null;
			this.trail = null;
			this.currentLocation = null;
			this.routeAlertActive = false;
			this.waypointAlertActive = false;
			this.resetAlerts(true, true, true, true);
			this.handler.post(this.updateUiTask);
		}
	}
}
