/*
 * One object whose loosely typed fields serve three roles. a_4 reads them as the inputs for
 * creating an RTB adapter and collecting its signals into an mx2 future. showOverlay and
 * dismissOverlay use tag, target, active and pending to track a single non-cancelable
 * MessageDialogFragment shown on HikingTrailMapActivity.instance. The c25 methods choose between
 * the clock in delegate and the one in base. Because the roles share fields, using one role on an
 * instance overwrites values that another role reads.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;

import mitador.hikingtrailhk.HikingTrailMapActivity;

public final class MediaClockRenderer implements qd4, c25 {

    /**
     * Holds the current overlay tag, or null when no overlay is tracked; a_4 reads the same field
     * as the adapter name.
     */
    public Object tag;
    /**
     * For the overlay, this is true only while the dialog was actually shown; the clock methods
     * read it as the switch that prefers base over delegate.
     */
    public boolean active;
    /**
     * Set by dismissOverlay when no activity was available to dismiss from, and cleared by
     * showOverlay; a_4 reads it as the use-cache flag.
     */
    public boolean pending;
    public Object base;
    public Object target;
    public Object delegate;
    public AppContext app;
    /** Shows or dismisses the overlay when the app is back in the foreground (ApiHelper, kind 5). */
    public ActionEvent lifecycleListener;

    // Creates the RTB adapter for the stored name and reports its signals to the returned future.
    @Override
    public final ze0 a_4() {
        // The fields are reinterpreted here: base is the manager, tag the adapter name, target the
        // list of bundles, delegate the extras, active whether to collect signals, and pending
        // whether to go through the adapter cache.
        mq3 manager = (mq3) this.base;
        String adapterName = (String) this.tag;
        List bundles = (List) this.target;
        Bundle extras = (Bundle) this.delegate;
        boolean collectSignals = this.active;
        boolean useCache = this.pending;
        mx2 result = new mx2();
        qr2 adapter;
        // The cache path is taken only when caching is requested and the o2 flag is off; otherwise
        // an adapter is created directly from manager.g on every call.
        if (useCache && !(Boolean) ib2.e.c.a(cj2.o2)) {
            xm3 cache = manager.f;
            try {
                // A freshly created adapter replaces any cached one; if creation throws, the error
                // is logged and the lookup below falls back to whatever the map already held, or
                // null.
                qr2 created = cache.b.b(adapterName);
                cache.a.put(adapterName, created);
            } catch (RemoteException e) {
                kf3.b("Couldn't create RTB adapter : ", e);
            }
            ConcurrentHashMap adapters = cache.a;
            if (adapters.containsKey(adapterName)) {
                adapter = (qr2) adapters.get(adapterName);
            } else {
                adapter = null;
            }
        } else {
            try {
                adapter = manager.g.b(adapterName);
            } catch (RemoteException e) {
                kf3.b("Couldn't create RTB adapter : ", e);
                adapter = null;
            }
        }
        if (adapter == null) {
            // With the e2 flag off, throw null raises a NullPointerException instead of reporting
            // the failure through the future.
            if (!(Boolean) ib2.e.c.a(cj2.e2)) {
                throw null;
            }
            // The error object is completed under the bn3 class lock; with k2 on it carries code
            // 1, giving name, signal_error and signal_error_code 1.
            synchronized (bn3.class) {
                JSONObject object = new JSONObject();
                try {
                    object.put("name", adapterName);
                    object.put("signal_error", "Adapter failed to instantiate");
                    if ((Boolean) ib2.e.c.a(cj2.k2)) {
                        object.put("signal_error_code", 1);
                    }
                    result.a(object);
                } catch (JSONException ignored) {
                }
            }
        } else {
            // The start time from elapsedRealtime is stored in the listener together with the
            // name, adapter and future.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            bn3 listener = new bn3(adapterName, adapter, result, elapsedRealtime);
            // When j2 is on, a task holding the listener runs on manager.b after the number of
            // milliseconds held in c2.
            if ((Boolean) ib2.e.c.a(cj2.j2)) {
                manager.b.schedule(new i03(listener, (byte) 28), ((Long) ib2.e.c.a(cj2.c2)).longValue(), TimeUnit.MILLISECONDS);
            }
            if (collectSignals) {
                // With q2 on, the adapter call is handed to manager.a through jq3; otherwise H2
                // runs on this thread with only the first bundle, so the list must not be empty.
                if ((Boolean) ib2.e.c.a(cj2.q2)) {
                    manager.a.c(new jq3(manager, adapter, extras, bundles, listener, result));
                } else {
                    IObjectWrapper wrappedContext = ObjectWrapper.wrap(manager.d);
                    Bundle bundle = (Bundle) bundles.get(0);
                    adapter.H2(wrappedContext, manager.i, extras, bundle, manager.e.f, listener);
                }
            } else {
                // Without signal collection, the future is completed at once with the listener's
                // own object, with code 0 when k2 is on; the k check under the listener lock keeps
                // this to at most one completion.
                synchronized (listener) {
                    if (!listener.k) {
                        try {
                            if ((Boolean) ib2.e.c.a(cj2.k2)) {
                                listener.i.put("signal_error_code", 0);
                            }
                        } catch (JSONException ignored) {
                        }
                        listener.h.a(listener.i);
                        listener.k = true;
                    }
                }
            }
        }
        // The future is returned right away and may be completed later through the listener.
        return result;
    }

    /**
     * Acts only if tag equals the stored tag; an empty tag is logged as an error and a different
     * tag as a warning, and neither changes any state.
     */
    public final void dismissOverlay(String tag) {
        String t;
        if (tag.isEmpty()) {
            Log2.error("tag must be given.");
            return;
        } else if ((t = (String) this.tag) == null || !t.equals(tag)) {
            Logger2.warn("tag not found: " + tag);
            return;
        }

        if (!active) {
            // not showing overlay, just remove tag
            this.tag = null;
            this.target = null;
        } else {
            AppCompatActivity activity = HikingTrailMapActivity.instance;
            if (activity != null) {
                // The dialog is first looked up by tag in the fragment manager; if it is not
                // found, the stored instance is dismissed instead and any error from that is
                // ignored.
                MessageDialogFragment dialog = (MessageDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
                if (dialog != null) dialog.dismiss();
                else if (this.target != null) {
                    try {
                        ((MessageDialogFragment) this.target).dismiss();
                    } catch (Throwable ignored) { }
                }
                // State is cleared only here, after an activity was found; otherwise tag, target
                // and active stay as they are, and pending records the request.
                this.tag = null;
                this.target = null;

                active = false;
                return;
            }

            // no activity to dismiss from yet; remember the request
            pending = true;
        }
    }

    /**
     * Builds a dialog with the message and no title and stores it in target. It is shown only if
     * HikingTrailMapActivity.instance is set, and active records whether that happened. The tag is
     * kept in either case, so another overlay is refused until dismissOverlay is called with the
     * same tag.
     */
    public final void showOverlay(String message, String tag) {
        if (tag.isEmpty()) {
            Log2.error("tag must be given.");
            return;
        }
        if (this.tag != null) {
            Logger2.warn("A loading overlay is shown already: " + this.tag);
            return;
        }
        this.tag = tag;
        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", null);
        arguments.putString("message", message);
        dialog.setArguments(arguments);
        // the overlay cannot be cancelled by the user
        dialog.setCancelable(false);
        target = dialog;
        AppCompatActivity activity = HikingTrailMapActivity.instance;
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), tag);
            active = true;
        } else {
            active = false;
        }
        pending = false;
    }

    @Override
    public final long e() {
        // Position comes from the clock in delegate unless active is set, in which case base
        // answers; delegate must therefore be set whenever active is false.
        if (!active) return ((c25) delegate).e();
        else return ((rl2) base).e();
    }

    /**
     * Parameters go to delegate first, and whatever it reports back through h() is passed to base,
     * so base follows the values delegate actually took, which can differ from those requested.
     */
    @Override
    public final void b(b72 playbackParameters) {
        if (delegate != null) {
            ((c25) delegate).b(playbackParameters);
            playbackParameters = ((c25) delegate).h();
        }
        ((rl2) base).b(playbackParameters);
    }

    @Override
    public final b72 h() {
        // When there is no delegate, base's l field serves as the current parameters.
        if (delegate != null) return ((c25) delegate).h();
        else return (b72) ((rl2) base).l;
    }

    @Override
    public final boolean g() {
        return !active && ((c25) delegate).g();
    }

    /**
     * Adopts the renderer's clock as delegate, stores the renderer in target and gives the clock
     * base's current parameters. A null clock, or the clock already adopted, is a no-op. A second,
     * different clock throws IllegalStateException wrapped by mz4.a with 1000.
     */
    public final void enableRenderer(final x75 renderer) {
        c25 mediaClock = renderer.s0();
        if (mediaClock != null && mediaClock != delegate) {
            if (delegate != null) {
                throw rethrow(mz4.a(new IllegalStateException("Multiple renderer media clocks enabled."),
                        1000));
            }
            delegate = mediaClock;
            target = renderer;
            ((t65) mediaClock).b((b72) ((rl2) base).l);
        }
    }

    // Throws the given exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged; the RuntimeException
        // return type lets callers write throw rethrow(...) so the compiler treats the path as
        // ending there.
        throw (T) thrown;
    }
}
