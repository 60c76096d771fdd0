/*
 * Keeps six untyped fields whose meaning depends on the constructor or factory that set them up,
 * so each method casts them to the types its role expects. One role keeps parallel lists of item
 * views, detail views and listeners, tracks the selected item and shows its detail in a
 * ContextInfoContainer. Another builds AesHmacParameters from sizes validated by the setters, and
 * another queues RecorderMessage commands for a single TrackRecorder worker. Further roles load,
 * track and dispose ads, and the byte constructor fills drawable-id arrays that getTintList
 * matches against. Static helpers build tint lists and a layered rating drawable and test whether
 * a location is stale.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.graphics.ColorUtils;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import mitador.hikingtrailhk.ContextInfoContainer;
import mitador.hikingtrailhk.R;

public final class ItemSelectionManager implements ViewLifecycleListener, RequestLoader {
    /**
     * Cast by role to a ContextInfoContainer, EventBuilder, AdStateListener, AdService,
     * AppContext, the AES key size or a drawable-id array.
     */
    public Object host;
    /**
     * Cast by role to the item-view list, RequestSource, AdLifecycle, Context, the running
     * TrackRecorder (null when none), the HMAC key size or a drawable-id array.
     */
    public Object state;
    /**
     * Cast by role to the detail-view list, RequestContext, AdEventDispatcher, the String passed
     * to the ad constructor, the main-thread Handler, the IV size or a drawable-id array.
     */
    public Object values;
    /**
     * Cast by role to the listener list, the String used for UnitConfig, ViewTracker,
     * AdRequestInfo, a lock object, the tag size or a drawable-id array.
     */
    public Object sizes;
    /**
     * Cast by role to the selected item view (null when none), the last RequestComponent,
     * ImpressionTracker, AdCallback, HashAlgorithm or a drawable-id array.
     */
    public Object selectedView;
    /**
     * Cast by role to the shared ItemClickListener, the AtomicBoolean set by attach, AdExecutor,
     * SignalRequestInfo, the Runnable posted when a worker ends, OutputVariant or a drawable-id
     * array.
     */
    public Object flags;
    
    /**
     * Leaves every field null; recorderQueue fills them in.
     */
    public ItemSelectionManager() {}
    
    /**
     * Sets up the fields initializeAd reads, with a new SignalRequestInfo in flags.
     */
    public ItemSelectionManager(final Context context, final String s, final AdRequestInfo sizes, final AdCallback selectedView) {
        this.flags = new SignalRequestInfo();
        this.state = context;
        this.values = s;
        this.sizes = sizes;
        this.selectedView = selectedView;
    }
    
    /**
     * Sets up the fields that sendRequest and load read.
     */
    public ItemSelectionManager(final EventBuilder host, final RequestSource state, final RequestContext values, final String sizes, final AdExecutor flags) {
        this.host = host;
        this.state = state;
        this.values = values;
        this.sizes = sizes;
        this.flags = flags;
    }
    
    /**
     * Sends an event with action "no_ads_fallback" and the given flow, using the registry's
     * reporter and settings name.
     */
    public static void sendNoAdsFallback(final Context context, final String s) {
        final Bundle bundle = new Bundle();
        bundle.putString("action", "no_ads_fallback");
        bundle.putString("flow", s);
        final AdsRegistry registry = AdsRegistry.instance;
        final EventReporter reporter = (EventReporter) registry.reporter;
        final String name = registry.settings.name;
        reporter.getClass();
        EventSender.send(context, name, bundle, new EventBuilder(reporter, context, (byte) 3));
    }
    
    /**
     * Linear scan; an empty array gives false.
     */
    public static boolean containsId(final int[] array, final int n) {
        final int length = array.length;
        for (int i = 0; i < length; ++i) {
            if (array[i] == n) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * A ColorStateList uses the first state set that matches, so disabled comes first and the
     * empty set, which matches any state, comes last. Pressed and focused get the highlight
     * composited over n. For n = 0, as for the borderless button, compositing over a fully
     * transparent color leaves the highlight unchanged.
     */
    public static ColorStateList createDefaultTintList(final Context context, final int n) {
        final int[] array = new int[4];
        final int c = ThemeColors.getAttrColor(context, R.attr.colorControlHighlight);
        array[0] = ThemeColors.getDisabledAttrColor(context, R.attr.colorButtonNormal);
        final int[][] array2 = new int[4][];
        array2[0] = ThemeColors.DISABLED_STATE_SET;
        array2[1] = ThemeColors.PRESSED_STATE_SET;
        array[1] = ColorUtils.compositeColors(c, n);
        array2[2] = ThemeColors.FOCUSED_STATE_SET;
        array[2] = ColorUtils.compositeColors(c, n);
        array2[3] = ThemeColors.EMPTY_STATE_SET;
        array[3] = n;
        return new ColorStateList(array2, array);
    }
    
    /**
     * The star size is the dimension resource n. A star drawable already a BitmapDrawable of
     * exactly that size is reused; any other is drawn into a new square ARGB_8888 bitmap. The full
     * star becomes the background and progress layers and the half star the secondary progress
     * layer.
     */
    public static LayerDrawable createRatingDrawable(final ResourceManagerInternal cache, final Context context, final int n) {
        final int dimensionPixelSize = context.getResources().getDimensionPixelSize(n);
        final Drawable d = cache.getDrawable(context, R.drawable.abc_star_black_48dp);
        final Drawable d2 = cache.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable bitmapDrawable;
        BitmapDrawable bitmapDrawable2;
        if (d instanceof BitmapDrawable && (d).getIntrinsicWidth() == dimensionPixelSize && (d).getIntrinsicHeight() == dimensionPixelSize) {
            bitmapDrawable = (BitmapDrawable)d;
            // A separate drawable over the same bitmap, so the tile mode set below does not change
            // the background layer.
            bitmapDrawable2 = new BitmapDrawable((bitmapDrawable).getBitmap());
        }
        else {
            final Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            d.draw(canvas);
            bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable2 = new BitmapDrawable(bitmap);
        }
        // Only the progress layer repeats its star across the width.
        bitmapDrawable2.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable bitmapDrawable3;
        if (d2 instanceof BitmapDrawable && (d2).getIntrinsicWidth() == dimensionPixelSize && (d2).getIntrinsicHeight() == dimensionPixelSize) {
            bitmapDrawable3 = (BitmapDrawable)d2;
        }
        else {
            final Bitmap bitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            final Canvas canvas2 = new Canvas(bitmap2);
            d2.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            d2.draw(canvas2);
            bitmapDrawable3 = new BitmapDrawable(bitmap2);
        }
        final Drawable[] array = { bitmapDrawable, bitmapDrawable3, bitmapDrawable2 };
        final LayerDrawable layerDrawable = new LayerDrawable(array);
        // These are the ids ProgressBar looks up to find its background, secondary progress and
        // progress layers.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }
    
    /**
     * Null previous is never stale. The result is true when maxDistance > 0 and the distance
     * exceeds maxDistance. It is also true when maxAge > 0, previous has a positive timestamp, and
     * the elapsed time exceeds maxAge. For example, timestamps 1000 and 62000 with maxAge = 60000
     * give 61000 > 60000, which is stale. A NaN maxDistance disables the distance test.
     */
    public static boolean isStale(final GeodesicLatLng previous, final GeodesicLatLng current, final double maxDistance, final long maxAge) {
        if (previous == null) {
            return false;
        }
        // The distance test runs first, and a stale distance returns true without looking at time.
        if (!(maxDistance > 0.0) || !(previous.distanceTo(current) > maxDistance)) {
            if (maxAge <= 0L) {
                return false;
            }
            final long timestamp = previous.time;
            // A previous timestamp of zero or less is never aged out.
            if (timestamp <= 0L || current.time - timestamp <= maxAge) {
                return false;
            }
        }
        return true;
    }
    
    public static void applyTint(final Drawable drawable, final int color, PorterDuff.Mode mode) {
        // Mutating first keeps the filter off other drawables that share this one's constant
        // state. A null mode falls back to SRC_IN.
        final Drawable mutate = drawable.mutate();
        if (mode == null) {
            mode = PorterDuff.Mode.SRC_IN;
        }
        PorterDuffColorFilter filter;
        // The cached filter lookup runs under the ResourceManagerInternal class lock.
        synchronized (ResourceManagerInternal.class) {
            filter = ResourceManagerInternal.getPorterDuffColorFilter(color, mode);
        }
        mutate.setColorFilter(filter);
    }
    
    /**
     * Stores the request so getCurrentItem returns it. A cached result is returned at once after
     * pointing its forwarding listener at the request's listener; otherwise the extras are copied
     * into the request options and host builds the result.
     */
    public final ResultFuture sendRequest(final LoadResult result, final ListBuilder listBuilder) {
        final RequestComponent request = result.request;
        this.selectedView = request;
        if (result.cached != null) {
            if (request.listener() != null) {
                final ForwardingListener listener = result.cached.eventListener;
                final EventSink sink = result.request.listener();
                listener.getClass();
                // The request's listener has to be a ForwardingListener for this cast to succeed.
                listener.delegate = (ForwardingListener)sink;
            }
            return AdFutures.immediate(result.cached);
        }
        request.options().extras = result.extras;
        return ((EventBuilder)this.host).build(listBuilder, null, result.request);
    }
    
    /**
     * Needs the AES, HMAC, IV and tag sizes and then the hash type, in that order. The first one
     * missing is reported through Preconditions.fail, and null is returned if that call returns.
     * The tag size may not exceed the digest length of the hash: a 32-byte tag passes with SHA256
     * and throws with SHA1, whose limit is 20.
     */
    public final AesHmacParameters buildParameters() throws GeneralSecurityException {
        if ((Integer)this.host == null) {
            Preconditions.fail("AES key size is not set");
            return null;
        }
        if ((Integer)this.state == null) {
            Preconditions.fail("HMAC key size is not set");
            return null;
        }
        if ((Integer)this.values == null) {
            Preconditions.fail("iv size is not set");
            return null;
        }
        final Integer sizes = (Integer)this.sizes;
        if (sizes == null) {
            Preconditions.fail("tag size is not set");
            return null;
        }
        final HashAlgorithm selectedView = (HashAlgorithm)this.selectedView;
        if (selectedView != null) {
            final int intValue = sizes;
            final HashAlgorithm hashType = selectedView;
            if (hashType == HashAlgorithm.SHA1) {
                if (intValue > 20) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", sizes));
                }
            }
            else if (hashType == HashAlgorithm.SHA224) {
                if (intValue > 28) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", sizes));
                }
            }
            else if (hashType == HashAlgorithm.SHA256) {
                if (intValue > 32) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", sizes));
                }
            }
            else if (hashType == HashAlgorithm.SHA384) {
                if (intValue > 48) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", sizes));
                }
            }
            else {
                if (hashType != HashAlgorithm.SHA512) {
                    Preconditions.fail("unknown hash type; must be SHA1, SHA224, SHA256, SHA384 or SHA512");
                    return null;
                }
                if (intValue > 64) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", sizes));
                }
            }
            // flags supplies the output variant, which the byte constructor with 9 sets to
            // OutputVariant.DEFAULT.
            return new AesHmacParameters((Integer)this.host, (Integer)this.state, (Integer)this.values, (Integer)this.sizes, (OutputVariant)this.flags, (HashAlgorithm)this.selectedView);
        }
        Preconditions.fail("hash type is not set");
        return null;
    }
    
    /**
     * state, values and sizes are parallel lists holding item view, detail view and listener at
     * the same index. A duplicate item is rejected. Any index outside the current range appends
     * the item.
     */
    public final void addItem(final View view, final View detailView, final ItemListener listener, final int index) {
        final ArrayList sizes = (ArrayList)this.sizes;
        final ArrayList values = (ArrayList)this.values;
        final ArrayList flags = (ArrayList)this.state;
        // A view already in the list is reported through Log2.fail and not added again.
        if (flags.contains(view)) {
            Log2.fail("Item has been added already.");
            return;
        }
        // The first item makes the container visible.
        if (flags.isEmpty()) {
            final ContextInfoContainer contextInfoContainer = (ContextInfoContainer)this.host;
            if (contextInfoContainer != null) {
                contextInfoContainer.setVisibility(View.VISIBLE);
            }
        }
        if (index >= 0 && index < flags.size()) {
            flags.add(index, view);
            values.add(index, detailView);
            sizes.add(index, listener);
        }
        else {
            flags.add(view);
            values.add(detailView);
            sizes.add(listener);
        }
        // New items start unselected and all share the one click listener held in flags.
        view.setSelected(false);
        view.setOnClickListener((ItemClickListener)this.flags);
        final ContextInfoContainer contextInfoContainer2 = (ContextInfoContainer)this.host;
        if (contextInfoContainer2 != null) {
            // The container gets the caller's index even when the lists appended, so index 7 with
            // three items appends to the lists but passes 7 here.
            contextInfoContainer2.addItem(view, index);
        }
    }
    
    /**
     * Synchronized like startWorker and onWorkerDone. A command is dropped when no worker is
     * running.
     */
    public final synchronized void enqueue(final RecorderMessage command) {
        final TrackRecorder trackRecorder = (TrackRecorder)this.state;
        if (trackRecorder != null) {
            trackRecorder.pendingEvents.offer(command);
        }
    }
    
    /**
     * Reports the stop only after attach has set the flag.
     */
    @Override
    public final void stop() {
        if (((AtomicBoolean)this.flags).get()) {
            ((AdStateListener)this.host).onStopped();
        }
    }
    
    /**
     * Does nothing until attach has set the flag. The dispatch runs while holding the dispatcher's
     * lock.
     */
    @Override
    public final void dispose() {
        if (((AtomicBoolean)this.flags).get()) {
            ((AdLifecycle)this.state).onDisposed();
            final AdEventDispatcher dispatcher = (AdEventDispatcher)this.values;
            synchronized (dispatcher) {
                dispatcher.dispatch(AdEvent.DISPOSED);
            }
        }
    }
    
    /**
     * Builds the request component with a UnitConfig made from the string in sizes. A parcel with
     * custom or extra config skips the fetch: the component becomes the current item and host
     * builds the result directly. Otherwise the RequestSource fetch is transformed through a
     * ResponseFunction on the executor, with an AdResponseHandler carrying the parcel, unit id,
     * executor and extras.
     */
    @Override
    public final ResultFuture load(final ListBuilder listBuilder, final ComponentFactory factory) {
        ChainedFuture future;
        synchronized (this) {
            final ComponentBuilder builder = factory.builder((RequestSpec)listBuilder.spec);
            final UnitConfig unitConfig = new UnitConfig((String)this.sizes);
            switch (builder.kind) {
                case 0:
                    builder.unitConfig = unitConfig;
                    break;
                default:
                    builder.unitConfig = unitConfig;
                    break;
            }
            final RequestComponent component = (RequestComponent)builder.build();
            component.config();
            component.config();
            final RequestParcel parcel = component.config().parcel;
            if (parcel.customConfig != null || parcel.extraConfig != null) {
                this.selectedView = component;
                return ((EventBuilder)this.host).build(listBuilder, factory, component);
            }
            final RequestConfig config = component.config();
            final RequestParcel configParcel = config.parcel;
            final String unitId = config.unitId;
            final ExtraParams extras = config.extras;
            final AdExecutor executor = (AdExecutor)this.flags;
            final AdResponseHandler handler = new AdResponseHandler(factory, listBuilder, configParcel, unitId, executor, extras, null);
            future = AdFutures.transform(FluentResult.from(((RequestSource)this.state).fetch(component)), new ResponseFunction(this, listBuilder, handler, factory, component, (byte) 1), executor);
        }
        return future;
    }
    
    @Override
    public final synchronized void attach(final View view) {
        // compareAndSet lets only the first attach record the impression and start tracking; later
        // calls return here.
        if (!((AtomicBoolean)this.flags).compareAndSet(false, true)) {
            return;
        }
        ((ImpressionTracker)this.selectedView).record();
        ((ViewTracker)this.sizes).track(view);
    }
    
    /**
     * Gets an AdService through a ClientTask run by the registry's manager, then sets its listener
     * and loads a request built from the context and AdRequestInfo. When no service comes back,
     * nothing is loaded.
     */
    public final void initializeAd() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            final long currentTimeMillis = System.currentTimeMillis();
            final AdRequestOptions options = AdRequestOptions.create();
            final AdsRegistry registry = AdsRegistry.instance;
            final ItemSelectionManager b = (ItemSelectionManager) registry.manager;
            final Context context = (Context)this.state;
            final String s = (String)this.values;
            final SignalRequestInfo signalRequestInfo = (SignalRequestInfo)this.flags;
            b.getClass();
            final AdService service = (AdService)new ClientTask(b, context, options, s, signalRequestInfo).run(context, false);
            this.host = service;
            if (service != null) {
                final AdRequestInfo adInfo = (AdRequestInfo)this.sizes;
                // The time was taken before the service was obtained, so startTime includes that
                // setup.
                adInfo.startTime = currentTimeMillis;
                service.setListener(new ListenerAdapter((AdCallback)this.selectedView, s));
                ((AdService)this.host).load(TypedFactory2.buildAdRequest(context, adInfo));
            }
        }
        catch (RemoteException ex) {
            // A RemoteException is logged and not rethrown.
            LogUtil.error("#007 Could not call remote method.", ex);
        }
    }
    
    public final void setAesKeySize(final int size) throws InvalidAlgorithmParameterException {
        // Only 16, 24 or 32 bytes are accepted; the size is kept boxed in host.
        if (size != 16 && size != 24 && size != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
        }
        this.host = size;
    }
    
    public final void setHmacKeySize(final int size) throws InvalidAlgorithmParameterException {
        // Any size of 16 or more is accepted.
        if (size < 16) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; HMAC key must be at least 16 bytes", Integer.valueOf(size)));
        }
        this.state = size;
    }
    
    public final void setIvSize(final int size) throws GeneralSecurityException {
        // The range is inclusive, so 12 and 16 both pass.
        if (size < 12 || size > 16) {
            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; IV size must be between 12 and 16 bytes", Integer.valueOf(size)));
        }
        this.values = size;
    }
    
    public final void setTagSize(final int size) throws GeneralSecurityException {
        // Only the lower bound is checked here; buildParameters checks the upper bound once the
        // hash type is known.
        if (size < 10) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", Integer.valueOf(size)));
        }
        this.sizes = size;
    }
    
    public final boolean isSelectedView(final View view) {
        // Identity comparison; a null view matches when nothing is selected.
        return view == (View)this.selectedView;
    }
    
    /**
     * Like enqueue, this does nothing without a running worker.
     */
    public final synchronized void flush() {
        this.enqueue(new RecorderMessage(3));
    }
    
    /**
     * Only the current worker clears state, so an older worker finishing cannot clear a newer one.
     * The Runnable in flags is then posted through the Handler in values.
     */
    public final synchronized void onWorkerDone(final TrackRecorder trackRecorder) {
        if ((TrackRecorder)this.state == trackRecorder) {
            this.state = null;
            ((Handler)this.values).post((Runnable)this.flags);
        }
    }
    
    /**
     * Removes the same index from all three lists. If the removed item was selected, selection
     * moves to the first remaining item: its detail is shown and its listener is notified. The
     * container is hidden when the lists become empty.
     */
    public final void removeItem(final View item) {
        final ArrayList values = (ArrayList)this.values;
        final ArrayList sizes = (ArrayList)this.sizes;
        final ArrayList flags = (ArrayList)this.state;
        final int index = flags.indexOf(item);
        if (index < 0) {
            Log2.fail("Item does not exist.");
            return;
        }
        final ContextInfoContainer contextInfoContainer = (ContextInfoContainer)this.host;
        if (contextInfoContainer != null) {
            // The view leaves the container layout before its entries leave the lists.
            contextInfoContainer.itemsLayout.removeView(item);
        }
        // Detaching the shared click listener stops the removed view from reaching the selection
        // logic.
        item.setOnClickListener((View.OnClickListener)null);
        item.setSelected(false);
        sizes.remove(index);
        values.remove(index);
        flags.remove(index);
        // Removing a selected A from [A, B, C] leaves [B, C] with B selected, its detail shown and
        // its listener notified.
        if ((View)this.selectedView == item) {
            if (flags.isEmpty()) {
                final ContextInfoContainer contextInfoContainer2 = (ContextInfoContainer)this.host;
                if (contextInfoContainer2 != null) {
                    contextInfoContainer2.setDetailView(null);
                }
                this.selectedView = null;
            }
            else {
                final View first = (View)flags.get(0);
                this.selectedView = first;
                first.setSelected(true);
                final ContextInfoContainer contextInfoContainer3 = (ContextInfoContainer)this.host;
                if (contextInfoContainer3 != null) {
                    contextInfoContainer3.setDetailView((View)values.get(0));
                }
                if (sizes.get(0) != null) {
                    ((ItemListener)sizes.get(0)).onSelected();
                }
            }
        }
        if (flags.isEmpty()) {
            final ContextInfoContainer contextInfoContainer4 = (ContextInfoContainer)this.host;
            if (contextInfoContainer4 != null) {
                contextInfoContainer4.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Recorder role: host is the app state, values the main thread's Handler the recorder posts to,
     * sizes the lock a running recorder holds, and flags what runs when a recorder fails.
     */
    public static ItemSelectionManager recorderQueue(final AppContext app) {
        final ItemSelectionManager queue = new ItemSelectionManager();
        queue.host = app;
        queue.values = new Handler(Looper.getMainLooper());
        queue.sizes = new Object();
        queue.flags = (Runnable) () -> app.recordingController.refreshState(true, true, true, true, false);
        return queue;
    }

    /**
     * At most one worker runs at a time; a call while one runs does nothing. The worker gets this
     * queue so it can read commands and report back through onWorkerDone.
     */
    public final synchronized void startWorker() {
        if ((TrackRecorder)this.state == null) {
            final TrackRecorder trackRecorder = new TrackRecorder(this);
            this.state = trackRecorder;
            trackRecorder.start();
        }
    }
    
    /**
     * silent selects without calling onSelected. Re-selecting the current item with silent is a
     * no-op. Without silent, the current item toggles off and the detail view is cleared. Selecting
     * another item first deselects the previous one and clears its owner's selected flag.
     */
    public final void setSelectedItem(final View item, final boolean silent) {
        final ArrayList sizes = (ArrayList)this.sizes;
        final ArrayList flags = (ArrayList)this.state;
        final int index = flags.indexOf(item);
        if (index < 0) {
            Log2.fail("Item does not exist.");
            return;
        }
        final View current = (View)this.selectedView;
        if (current == item) {
            if (silent) {
                return;
            }
            final ContextInfoContainer contextInfoContainer = (ContextInfoContainer)this.host;
            if (contextInfoContainer != null) {
                contextInfoContainer.setDetailView(null);
            }
            item.setSelected(false);
            this.selectedView = null;
            if (sizes.get(index) != null) {
                final ItemState owner = ((ItemListener)sizes.get(index)).owner;
                owner.selected = false;
                owner.refresh();
            }
        }
        else {
            // A silent switch still deselects the previous item and updates its owner; only
            // onSelected is skipped.
            if (current != null) {
                current.setSelected(false);
                // The previous item may no longer be in the list, which gives -1 and skips its
                // owner.
                final int previousIndex = flags.indexOf((View)this.selectedView);
                if (previousIndex >= 0 && sizes.get(previousIndex) != null) {
                    final ItemState owner = ((ItemListener)sizes.get(previousIndex)).owner;
                    owner.selected = false;
                    owner.refresh();
                }
            }
            item.setSelected(true);
            this.selectedView = item;
            final ContextInfoContainer contextInfoContainer2 = (ContextInfoContainer)this.host;
            if (contextInfoContainer2 != null) {
                contextInfoContainer2.setDetailView((View)((ArrayList)this.values).get(index));
            }
            if (sizes.get(index) != null && !silent) {
                ((ItemListener)sizes.get(index)).onSelected();
            }
        }
    }
    
    /**
     * Swaps the detail view only when it is a different instance, and updates the container only
     * if this item is selected.
     */
    public final void replaceDetailView(final View item, final View detailView) {
        final ArrayList values = (ArrayList)this.values;
        final int index = ((ArrayList)this.state).indexOf(item);
        if (index < 0) {
            Log2.fail("Item does not exist.");
            return;
        }
        if (values.get(index) != detailView) {
            values.set(index, detailView);
            if ((View)this.selectedView == item) {
                final ContextInfoContainer contextInfoContainer = (ContextInfoContainer)this.host;
                if (contextInfoContainer != null) {
                    contextInfoContainer.setDetailView(detailView);
                }
            }
        }
    }
    
    /**
     * Returns the tint for drawable id i. Specific ids are checked first, then the id arrays in
     * state, selectedView and flags; the arrays in host, values and sizes are not consulted here.
     * Returns null when nothing matches.
     */
    public final ColorStateList getTintList(final Context context, final int i) {
        if (i == R.drawable.abc_edit_text_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (i == 2131230826) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        if (i == R.drawable.abc_switch_thumb_material) {
            final int[][] array = new int[3][];
            final int[] array2 = new int[3];
            final ColorStateList d = ThemeColors.getAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
            // When the theme's thumb colors are stateful, the disabled and default colors come
            // from that list. Otherwise the disabled color is derived from the attribute and the
            // default is the attribute's plain color.
            if (d != null && d.isStateful()) {
                array2[0] = d.getColorForState(array[0] = ThemeColors.DISABLED_STATE_SET, 0);
                array[1] = ThemeColors.CHECKED_STATE_SET;
                array2[1] = ThemeColors.getAttrColor(context, R.attr.colorControlActivated);
                array[2] = ThemeColors.EMPTY_STATE_SET;
                array2[2] = d.getDefaultColor();
            }
            else {
                array[0] = ThemeColors.DISABLED_STATE_SET;
                array2[0] = ThemeColors.getDisabledAttrColor(context, R.attr.colorSwitchThumbNormal);
                array[1] = ThemeColors.CHECKED_STATE_SET;
                array2[1] = ThemeColors.getAttrColor(context, R.attr.colorControlActivated);
                array[2] = ThemeColors.EMPTY_STATE_SET;
                array2[2] = ThemeColors.getAttrColor(context, R.attr.colorSwitchThumbNormal);
            }
            return new ColorStateList(array, array2);
        }
        if (i == R.drawable.abc_btn_default_mtrl_shape) {
            return createDefaultTintList(context, ThemeColors.getAttrColor(context, R.attr.colorButtonNormal));
        }
        if (i == R.drawable.abc_btn_borderless_material) {
            return createDefaultTintList(context, 0);
        }
        if (i == R.drawable.abc_btn_colored_material) {
            return createDefaultTintList(context, ThemeColors.getAttrColor(context, R.attr.colorAccent));
        }
        if (i == 2131230821 || i == R.drawable.abc_spinner_textfield_background_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_spinner);
        }
        if (containsId((int[])this.state, i)) {
            return ThemeColors.getAttrColorStateList(context, R.attr.colorControlNormal);
        }
        if (containsId((int[])this.selectedView, i)) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_default);
        }
        if (containsId((int[])this.flags, i)) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_btn_checkable);
        }
        if (i == R.drawable.abc_seekbar_thumb_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_seek_thumb);
        }
        return null;
    }
    
    /**
     * True only when a worker exists and its builder still holds icon or label items.
     */
    public final synchronized boolean hasPending() {
        final TrackRecorder trackRecorder = (TrackRecorder)this.state;
        if (trackRecorder != null) {
            final TrailLayerBuilder p = trackRecorder.state;
            if (!p.iconItems.isEmpty() || !p.labelItems.isEmpty()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns the component last stored by sendRequest or load.
     */
    @Override
    public final synchronized Object getCurrentItem() {
        return (RequestComponent)this.selectedView;
    }
    
    /**
     * With 9, builds an empty AES-HMAC setup with the default output variant; any other value
     * fills the drawable-id arrays getTintList uses.
     */
    public ItemSelectionManager(final byte b) {
        switch (b) {
            case 9:
                this.host = null;
                this.state = null;
                this.values = null;
                this.sizes = null;
                this.selectedView = null;
                this.flags = OutputVariant.DEFAULT;
                return;
            default:
                this.host = new int[] { 2131230836, 2131230834, 2131230760 };
                this.state = new int[] { 2131230784, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha };
                this.values = new int[] { 2131230833, 2131230835, 2131230777, R.drawable.abc_text_cursor_material, 2131230830, 2131230831, 2131230832 };
                this.sizes = new int[] { 2131230809, R.drawable.abc_cab_background_internal_bg, 2131230808 };
                this.selectedView = new int[] { R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material };
                this.flags = new int[] { R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim };
                return;
        }
    }
}
