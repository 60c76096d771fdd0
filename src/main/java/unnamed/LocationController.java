package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;

/**
 * Connects to a watch from a watch link and sends trails to it. The link
 * hikingtrailhk://&lt;any&gt;/watch/v1?url=tcp://HOST:PORT&amp;key=KEY (or .../watch/companion/v1?...)
 * gives the watch's addresses (one url each) and the key it expects. States: 1 no watch, 2
 * connecting, 3 connected (trails can be sent), 4 failed (the status item says why until it is
 * closed). While connected the location service stays on.
 */
public final class LocationController {
    public final AppContext app;
    /** Set while the map screen is up and can take the request. */
    public boolean initialized;
    /** A watch link that waits for the map screen, or null. */
    public Intent pendingIntent;
    /** Set while the map screen is shown. */
    public boolean active;
    public int state = 1;
    /**
     * Connection attempts and writes to the watch run on one background thread, one task at a
     * time, in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler();
    public final ActionEvent lifecycleListener = new ActionEvent(this, (byte) 7);
    /** Takes the result of each connection attempt on the main thread. */
    public final TaggedHolder responseHandler = new TaggedHolder(this, (byte) 4);
    /** The watch link being followed, or null. */
    public RouteTracker routeTracker;
    /** The connection attempt under way; the result of any other attempt is refused. */
    public Request f;
    /** The location service's message while connected, or null. */
    public String serviceTag;
    public InfoTextView statusView;
    public PeerConnectionStatusInfoBinding statusPanel;

    public LocationController(AppContext app) {
        this.app = app;
    }

    /** Follows the pending watch link, dropping the link followed so far. */
    public final void processPendingIntent() {
        Intent intent = this.pendingIntent;
        this.pendingIntent = null;
        if (intent == null) {
            return;
        }
        if (!this.initialized) {
            Log2.logNotice("Not initialized.");
            return;
        }
        Uri uri = intent.getData();
        List<String> urls = uri.getQueryParameters("url");
        String key = uri.getQueryParameter("key");
        if (!"v1".equals(uri.getLastPathSegment()) || urls.isEmpty() || key == null) {
            GeoUtils.showAlertDialog(null, R.string.error, R.string.watch_link_invalid, false);
            return;
        }
        RouteTracker previous = this.routeTracker;
        if (previous != null) {
            previous.c(1, this.state == 3, true);
            previous.i();
        }
        this.routeTracker = new RouteTracker(this, urls, key);
        this.f = null;
        h(2);
        this.routeTracker.restart();
    }

    /** Sets the state and brings the status item and the location service up to date. */
    public final void h(int state) {
        this.state = state;
        refreshState();
    }

    /**
     * The map screen goes away: an attempt whose connection has not opened yet is dropped, and
     * the route tracker starts a new one when the map screen is back.
     */
    public final void stopTracking() {
        RouteTracker tracker = this.routeTracker;
        if (this.state == 2 && tracker != null && tracker.connection == null) {
            this.f = null;
        }
    }

    /** Removes the status item from the map screen. */
    public final void clearMarkers() {
        if (this.statusView != null) {
            this.app.statusInfoController.remove(this.statusView);
            this.statusView = null;
            this.statusPanel = null;
        }
    }

    public final void refreshState() {
        if (this.state == 3 && this.serviceTag == null) {
            this.serviceTag = this.app.context.getString(R.string.watch_notification_message);
            this.app.multiTypeHolder.addTag(this.serviceTag);
        } else if (this.state != 3 && this.serviceTag != null) {
            this.app.multiTypeHolder.removeServiceTag(this.serviceTag);
            this.serviceTag = null;
        }
        RouteTracker tracker = this.routeTracker;
        if (tracker == null || !this.active || HikingTrailMapActivity.instance == null) {
            if (tracker == null) {
                clearMarkers();
            }
            return;
        }
        if (this.statusView == null) {
            this.statusView = new InfoTextView(HikingTrailMapActivity.instance, (byte) 1);
            this.statusPanel = (PeerConnectionStatusInfoBinding) BindingInflater.inflate(
                    LayoutInflater.from(HikingTrailMapActivity.instance), R.layout.peer_connection_status_info, null,
                    false, null);
            this.statusPanel.root.setBackgroundResource(R.drawable.status_info_item_detail_bg);
            this.statusPanel.closeButton.setOnClickListener(view -> {
                RouteTracker current = this.routeTracker;
                if (current != null) {
                    current.c(1, this.state == 3, true);
                    current.i();
                }
            });
            this.app.statusInfoController.add(this.statusView, this.statusPanel.root, null, -1);
        }
        String status;
        if (this.state == 3) {
            status = this.app.context.getString(R.string.watch_status_connected, tracker.watchName);
        } else if (this.state == 4) {
            status = tracker.error != null ? this.app.context.getString(R.string.watch_status_refused, tracker.error)
                    : this.app.context.getString(R.string.watch_status_failed);
        } else {
            status = this.app.context.getString(R.string.watch_status_connecting);
        }
        this.statusView.setText(status);
        this.statusPanel.statusText.setText(status);
        LayoutInflater inflater = LayoutInflater.from(this.statusPanel.root.getContext());
        this.statusPanel.urlList.removeAllViews();
        for (String url : tracker.urls) {
            ((PeerConnectionUrlItemBinding) BindingInflater.inflate(inflater, R.layout.peer_connection_url_item,
                    this.statusPanel.urlList, true, null)).text.setText(url);
        }
        this.statusPanel.transferList.removeAllViews();
        for (int i = 0; i < tracker.transfers.size(); i++) {
            int text = i < tracker.confirmedCount ? R.string.watch_transfer_sent
                    : this.state == 4 ? R.string.watch_transfer_failed : R.string.watch_transfer_sending;
            ((PeerConnectionTransferItemBinding) BindingInflater.inflate(inflater,
                    R.layout.peer_connection_transfer_item, this.statusPanel.transferList, true, null)).text
                    .setText(this.app.context.getString(text, tracker.transfers.get(i)));
        }
    }
}
