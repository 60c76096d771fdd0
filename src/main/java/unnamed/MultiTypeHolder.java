/*
 * Bundles many unrelated helpers behind one kind byte and two untyped slots, primary and
 * secondary, which are filled by whichever constructor ran. Each method casts the slots to the
 * types it needs, so it only works on a holder built for it; any other holder fails with
 * ClassCastException. The largest part keeps cumulative route distances per section in primary (a
 * double[][]) and the covered range in secondary (a Bounds). It also reads a tiled highway file
 * through a RandomAccessReader, with the parsed HighwayHeader beside it, and loads grid cells and
 * tiles into a shared CacheSet. Smaller parts handle an ordered entry map, WorkManager queries, a
 * BillingClient with retry backoff, JSON events, fragment lifecycle forwarding and LocationService
 * start and stop.
 */
package unnamed;

import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.Operation;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.utils.futures.SettableFuture;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import mitador.hikingtrailhk.LocationService;
import mitador.hikingtrailhk.MyApplication;

public class MultiTypeHolder implements kv, BillingClientStateListener,
        PurchasesUpdatedListener {
    /**
     * Shared operation states. The default constructor posts noopCallback (IN_PROGRESS) as the
     * first observed value, and emptyCallback is the SUCCESS state that completes the paired
     * future in observeState.
     */
    public static final Operation.State.SUCCESS emptyCallback = Operation.SUCCESS;
    public static final Operation.State.IN_PROGRESS noopCallback = Operation.IN_PROGRESS;

    /**
     * Fixed at construction. The byte constructor switches on it to decide what to allocate, and
     * accept, onBillingSetupFinished and onBillingServiceDisconnected switch on it to pick their
     * behaviour.
     */
    public final byte kind;
    /**
     * Meaning depends on kind and constructor, for example a double[][] distance table, a
     * RandomAccessReader, a key-to-node HashMap, a BillingClient, an EditText or an lg0 provider.
     * Methods cast it without checking.
     */
    public Object primary;
    /**
     * Second slot, paired with primary, for example the Bounds of filled distances, the
     * HighwayHeader, the f74 order list, the BillingManager, a tag HashSet or the listener list.
     */
    public Object secondary;

    /**
     * Kinds not listed fall to default, which pairs a MutableLiveData with a SettableFuture and
     * posts IN_PROGRESS at once. The future therefore stays pending until observeState receives
     * SUCCESS or FAILURE.
     */
    public MultiTypeHolder(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                // Choreographer.getInstance needs the calling thread to have a Looper, so a kind 2
                // holder must be built on such a thread. Looper.myLooper is captured from the same
                // thread.
                this.primary = Choreographer.getInstance();
                this.secondary = Looper.myLooper();
                return;
            case 5: {
                // Kind 5: this is the set of registered entity classes that resolveEntityInfo
                // checks while walking up a class hierarchy. It starts empty, with room for 128.
                this.secondary = new HashSet<>(128);
                od1 converters = new od1();
                converters.h = new ThreadLocal<>();
                converters.i = new ThreadLocal<>();
                ArrayList adapters = new ArrayList<>(256);
                converters.j = adapters;
                ArrayList factories = new ArrayList<>(64);
                converters.k = factories;
                converters.l = new HashMap<>(128);
                converters.m = new HashMap<>(128);
                // The converter set points back at this holder, and resolveEntityInfo passes that
                // back-reference to each new EntityMapper.
                converters.n = this;
                // One factory and three adapters are installed up front. resolveEntityInfo throws
                // when the factory list is empty, so every lookup depends on this add.
                factories.add(new nm());
                adapters.add(new bp());
                adapters.add(new hw((byte) 1));
                adapters.add(new hw((byte) 0));
                this.primary = converters;
                return;
            }
            case 13:
                // Kind 13: a key-to-ListNode map plus the f74 order list. lookupEntry,
                // registerValue and pollEntry keep these two structures in step.
                this.primary = new HashMap<>();
                this.secondary = new f74((byte) 13);
                return;
            case 22:
                // Kind 22: a 500-byte direct buffer. secondary stays null.
                this.primary = ByteBuffer.allocateDirect(500);
                return;
            default:
                this.primary = new MutableLiveData();
                this.secondary = SettableFuture.create();
                observeState(noopCallback);
                return;
        }
    }

    /**
     * Stores both slots exactly as given. The caller must choose the kind and slot types that the
     * methods it later calls expect.
     */
    public MultiTypeHolder(Object primary, Object secondary, byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Same as the previous constructor with the argument order reversed. The swapped flag is not
     * read.
     */
    public MultiTypeHolder(Object secondary, Object primary, byte kind, boolean swapped) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Leaves both slots null, and the empty flag is not read. Only methods that create or
     * null-check their slot, such as f or registerCallback's transport map, can run on this form.
     */
    public MultiTypeHolder(byte kind, boolean empty) {
        this.kind = kind;
    }

    /**
     * Billing holder with kind 16. primary stays null until requestConnection builds a
     * BillingClient, and disconnect sets it back to null.
     */
    public MultiTypeHolder(BillingManager manager) {
        kind = 16;
        this.secondary = manager;
    }

    /**
     * Both forms keep the database for the query methods. Kind 20 builds mq with 6, and every
     * other kind builds it with 0.
     */
    public MultiTypeHolder(WorkDatabase_Impl database, byte kind) {
        this.kind = kind;
        switch (kind) {
            case 20:
                this.primary = database;
                this.secondary = new mq(database, (byte) 6);
                return;
            default:
                this.primary = database;
                this.secondary = new mq(database, (byte) 0);
                return;
        }
    }

    /**
     * The flag in secondary records that loading the constructor failed with
     * ClassNotFoundException, which makes createExtractor stop trying.
     */
    public MultiTypeHolder(rv1 loader) {
        kind = 23;
        this.primary = loader;
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * The dz helper is built around the same EditText. wrapInputConnection and setInitialized
     * reach it through secondary.
     */
    public MultiTypeHolder(EditText editText) {
        kind = 3;
        this.primary = editText;
        this.secondary = new dz(editText);
    }

    /**
     * A CopyOnWriteArrayList lets the dispatch methods iterate while listeners are added or
     * removed on other threads.
     */
    public MultiTypeHolder(c30 fragmentManager) {
        kind = 9;
        this.primary = fragmentManager;
        this.secondary = new CopyOnWriteArrayList<>();
    }

    /**
     * Four-byte scratch buffer, refilled for each program entry that i reads.
     */
    public MultiTypeHolder(c52 reader) {
        kind = 25;
        this.secondary = reader;
        this.primary = new um3(4, new byte[4]);
    }

    /**
     * Opens the file and parses the header at once. On a bad header the reader is closed before
     * the IOException is rethrown, so the file is not left open.
     */
    public MultiTypeHolder(File file) throws IOException {
        kind = 10;
        this.primary = new RandomAccessReader(file);
        try {
            this.secondary = readHeader();
        } catch (IOException e) {
            ((RandomAccessReader) this.primary).close();
            throw e;
        }
    }

    /**
     * secondary, the callback-to-transport map, is created on the first registerCallback.
     */
    public MultiTypeHolder(lg0 provider) {
        kind = 11;
        this.primary = provider;
    }

    /**
     * Returns the first stored value at or after (row, column) when forward, or at or before it
     * otherwise, skipping null and empty rows. Example, forward: values {{1,2},null,{5}}, row 0,
     * column 2. Index 2 lies outside row 0 and row 1 is null, so index 0 of row 2 gives 5. Going
     * forward, a negative column starts at index 0, and a row at or past the table end returns 0.0
     * at once.
     */
    public static double valueAt(double[][] values, int row, int column, boolean forward) {
        if (forward) {
            for (int current = row; current < values.length; current++) {
                double[] rowValues = values[current];
                if (rowValues != null && rowValues.length > 0) {
                    int index;
                    if (current == row && column >= 0) {
                        index = column;
                    } else {
                        index = 0;
                    }
                    if (index < rowValues.length) {
                        return rowValues[index];
                    }
                }
            }
        } else {
            // Going backward, a column past the row's end is clamped to the row's last element. A
            // negative column on the starting row gives a negative index, which skips that row.
            // The starting row must lie inside the table.
            for (int current = row; current >= 0; current--) {
                double[] rowValues = values[current];
                if (rowValues != null && rowValues.length > 0) {
                    int index;
                    if (current == row && column < rowValues.length) {
                        index = column;
                    } else {
                        index = rowValues.length - 1;
                    }
                    if (index >= 0) {
                        return rowValues[index];
                    }
                }
            }
        }
        // Reached when no non-empty row in the search direction holds a usable index.
        return 0.0d;
    }

    /**
     * The fraction adds distance, as a share of the segment length, to an existing offset
     * fraction. Example: offset 0.25 plus distance 50 on a segment of length 200 gives 0.5. The
     * result is tagged with section and index, and its first field is 0.0.
     */
    public static PathSegment interpolatePoint(GeodesicLatLng from, GeodesicLatLng to, double offset, double distance, int section, int index) {
        double fraction = distance / from.distanceTo(to) + offset;
        GeodesicLatLng point = from.interpolate(to, fraction);
        return new PathSegment(0.0d, point.vector, from, to, fraction, section, index);
    }

    /**
     * For each cached tile, computes its bounding box in GeoUtils.toHalfMinuteIndex units the
     * first time; all four bounds still 0 mark the box as unset. It then sets visible when that
     * box overlaps the requested index rectangle.
     */
    public static void updateTileFlags(CacheSet cache, TileRequest request, int minX, int minY, int maxX, int maxY) {
        for (CachedTile tile : (Collection<CachedTile>) ((ConcurrentHashMap) cache.tiles).values()) {
            if (tile.minX == 0 && tile.minY == 0 && tile.maxX == 0 && tile.maxY == 0) {
                ArrayList points = tile.points;
                int size = points.size();
                // Extreme starting values make the first point set both the minimum and the
                // maximum on each axis.
                double highestX = -Double.MAX_VALUE;
                double lowestX = Double.MAX_VALUE;
                double lowestY = Double.MAX_VALUE;
                int i = 0;
                double highestY = -Double.MAX_VALUE;
                while (i < size) {
                    GeodesicLatLng point = (GeodesicLatLng) points.get(i);
                    i++;
                    // Latitude feeds the X bounds and longitude the Y bounds.
                    double x = point.latitude;
                    if (x < lowestX) {
                        lowestX = x;
                    }
                    if (x > highestX) {
                        highestX = x;
                    }
                    double y = point.longitude;
                    if (y < lowestY) {
                        lowestY = y;
                    }
                    if (y > highestY) {
                        highestY = y;
                    }
                }
                tile.minX = (short) GeoUtils.toHalfMinuteIndex(lowestX);
                tile.minY = (short) GeoUtils.toHalfMinuteIndex(lowestY);
                tile.maxX = (short) GeoUtils.toHalfMinuteIndex(highestX);
                tile.maxY = (short) GeoUtils.toHalfMinuteIndex(highestY);
            }
            // Closed-interval overlap test, so a tile whose edge only touches the request
            // rectangle still counts as visible.
            tile.visible = tile.minX <= maxX && tile.minY <= maxY && tile.maxX >= minX && tile.maxY >= minY;
            // Checked after each tile so that a superseded request abandons the scan. Tiles not
            // reached keep their earlier visible flag.
            if (cache.isStale(request)) {
                break;
            }
        }
    }

    /**
     * Writes running totals into distances[section][index] for every point from (startSection,
     * startIndex) to (endSection, endIndex), beginning with the given distance at the first point
     * visited. Each step adds vector.angleTo between neighbouring points. A backward run starts at
     * the end and subtracts, so values still grow along the route. The running value carries from
     * one section to the next.
     */
    public static void fillDistances(List list, double[][] distances, int startSection, int startIndex, int endSection, int endIndex, double distance, boolean forward) {
        int step;
        int section;
        if (forward) {
            section = startSection;
            step = 1;
        } else {
            step = -1;
            section = endSection;
        }
        // Sections outside the list, null sections and sections without points are skipped, and
        // their rows are left untouched.
        for (; forward ? section <= endSection : section >= startSection; section += step) {
            if (section >= 0 && section < list.size()) {
                PathSegment2 part = (PathSegment2) list.get(section);
                if (part != null) {
                    List points = part.points;
                    if (points != null && !points.isEmpty()) {
                        double[] sectionDistances = distances[section];
                        int first = 0;
                        // A missing row is allocated. A row whose length no longer matches the
                        // point count is resized, keeping the overlapping prefix, so values
                        // already filled survive when a section gains points.
                        if (sectionDistances == null) {
                            sectionDistances = new double[points.size()];
                        } else if (sectionDistances.length != points.size()) {
                            int size = points.size();
                            double[] resized = new double[size];
                            System.arraycopy(sectionDistances, 0, resized, 0, Math.min(sectionDistances.length, size));
                            sectionDistances = resized;
                        }
                        // Only the boundary sections are clipped; inner sections cover all their
                        // points. An endIndex past the section's last point falls back to that
                        // last point.
                        if (section == startSection && startIndex >= 0) {
                            first = startIndex;
                        }
                        int last;
                        if (section == endSection && endIndex < points.size()) {
                            last = endIndex;
                        } else {
                            last = points.size() - 1;
                        }
                        if (first <= last) {
                            // The seed value goes on the first point visited: first when forward,
                            // last when backward. Example, backward with seed 10, angle 2 between
                            // points 1 and 2 and angle 1 between points 0 and 1: index 2 gets 10,
                            // index 1 gets 8 and index 0 gets 7.
                            sectionDistances[forward ? first : last] = distance;
                            GeodesicLatLng previous = (GeodesicLatLng) points.get(forward ? first : last);
                            int index;
                            if (forward) {
                                index = first + 1;
                            } else {
                                index = last - 1;
                            }
                            while (forward ? index <= last : index >= first) {
                                GeodesicLatLng point = (GeodesicLatLng) points.get(index);
                                // A null point adds no distance, but its slot still receives the
                                // current running value.
                                if (previous != null && point != null) {
                                    distance = previous.vector.angleTo(point.vector) * step + distance;
                                }
                                sectionDistances[index] = distance;
                                index += step;
                                previous = point;
                            }
                        }
                        // The new or resized row is stored back. Without this, an allocated row
                        // would be lost.
                        distances[section] = sectionDistances;
                    }
                }
            }
        }
    }

    /**
     * Returns the value stored for key, or null when the key is absent; a stored null value also
     * gives null. With touch, the node goes to f74.v, the same call registerValue makes when it
     * updates an existing key.
     */
    public final Object lookupEntry(Long key, boolean touch) {
        ListNode node = (ListNode) ((HashMap) this.primary).get(key);
        if (node == null) {
            return null;
        }
        if (touch) {
            ((f74) this.secondary).v(node);
        }
        return node.entry.second;
    }

    /**
     * Returns the ids of work specs that list the given id as a prerequisite. A null id binds SQL
     * NULL, which an = comparison never matches, so the list comes back empty.
     */
    public final ArrayList getDependentWorkSpecIds(String id) {
        RoomDatabase database = (WorkDatabase_Impl) this.primary;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // Room's check that no suspending transaction is open on this thread. The query itself
        // runs on the calling thread.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            ArrayList list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Finds the nearest registered class in type's superclass chain, then returns its cached
     * mapper or builds a new one. A per-thread in-progress map handles re-entry: a nested lookup
     * of a class still being built gets the TrailDaoDelegate placeholder, whose dao is filled once
     * the build ends. Only the outermost call, the one that created the thread-local map, removes
     * it.
     */
    public final TrailEntityMapper resolveEntityInfo(Class type) {
        Class registered = type;
        // Walk up the hierarchy until a registered entity class is found.
        while (!((HashSet) this.secondary).contains(registered)) {
            registered = registered.getSuperclass();
            // Reaching Object ends the walk, so Object itself is only matched when it was the type
            // passed in.
            if (registered == Object.class) {
                registered = null;
                break;
            }
        }
        if (registered == null) {
            // The unregistered type goes to Log2.illegalArgument, and null is returned if that
            // call returns normally.
            Log2.illegalArgument("Entity is not registered: " + type);
            return null;
        }
        od1 converters = (od1) this.primary;
        ThreadLocal pending = (ThreadLocal) converters.i;
        HashMap cache = (HashMap) converters.l;
        // Finished mappers are cached per registered class, so all subclasses of one registered
        // class share one mapper.
        TrailEntityMapper cached = (TrailEntityMapper) cache.get(registered);
        if (cached != null) {
            return cached;
        }
        Map inProgress = (Map) pending.get();
        boolean created;
        if (inProgress == null) {
            inProgress = new HashMap<>(16);
            pending.set(inProgress);
            created = true;
        } else {
            created = false;
        }
        // A placeholder here means this thread is already building the same class further up the
        // stack. Returning it breaks the cycle instead of recursing forever.
        TrailDaoDelegate placeholder = (TrailDaoDelegate) inProgress.get(registered);
        if (placeholder != null) {
            return placeholder;
        }
        EntityMapper result;
        try {
            TrailDaoDelegate future = new TrailDaoDelegate();
            inProgress.put(registered, future);
            Iterator iterator = ((ArrayList) converters.k).iterator();
            // At least one factory must be registered; the kind 5 constructor adds one.
            if (!iterator.hasNext()) {
                throw new IllegalArgumentException("Cannot convert entity of type " + registered);
            }
            // The first registered factory creates the converter.
            iterator.next();
            // The mapper is built against the holder stored in the converter set, which the kind 5
            // constructor sets to this holder.
            MultiTypeHolder owner = (MultiTypeHolder) converters.n;
            result = new EntityMapper(owner, registered);
            // The placeholder must still be empty; a filled dao here would mean the class was
            // built twice.
            if (future.dao != null) {
                throw new AssertionError();
            }
            future.dao = result;
            cache.put(registered, result);
        } finally {
            // Runs after success and after failure alike, so a failed build leaves no stale
            // placeholder and a later call can try again.
            inProgress.remove(registered);
            if (created) {
                pending.remove();
            }
        }
        return result;
    }

    /**
     * Number listeners and listeners already wrapped in jv are returned unchanged, so wrapping
     * twice adds no extra layer. Null passes through, and anything else is wrapped in jv.
     */
    public final KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        if (keyListener instanceof jv) {
            return keyListener;
        }
        if (keyListener == null) {
            return null;
        }
        return keyListener instanceof NumberKeyListener ? keyListener : new jv(keyListener);
    }

    /**
     * Returns the point that lies distance along the route from first toward second. It returns
     * null when distance is negative, when it exceeds the route length between the two positions
     * by more than 1e-10, or when the needed range has no filled distances. The method checks the
     * partial segments at both ends first, then binary-searches the cumulative table, then
     * interpolates between the found point and the one after it.
     */
    public final GeodesicLatLng findPointAtDistance(ArrayList list, PathSegment first, PathSegment second, double distance) {
        PathSegment start = first;
        PathSegment end = second;
        double total = computeRouteDistance(first, second);
        found: {
            // A tolerance of 1e-10 absorbs rounding. A distance within it of zero returns first's
            // position, and one within it of the total returns second's, without any search.
            if (!(distance < 0.0d) && !(distance > total + 1.0E-10d)) {
                if (!(distance <= 1.0E-10d)) {
                    if (!(distance >= total - 1.0E-10d)) {
                        // Bounds.compare orders (section, index) pairs. Positions in the same
                        // segment are ordered by fraction instead.
                        int order = Bounds.compare(first.startIndex, first.endIndex, second.startIndex, second.endIndex);
                        if (order > 0 || (order == 0 && first.fraction > second.fraction)) {
                            PathSegment swap = end;
                            end = start;
                            start = swap;
                            // Measuring from the other end: with total 100, distance 30 from a
                            // later first becomes 70 from the earlier position.
                            distance = total - distance;
                        }
                        if (order != 0) {
                            int startSection = start.startIndex;
                            int startIndex = start.endIndex;
                            int endSection = end.startIndex;
                            int endIndex = end.endIndex;
                            Bounds bounds = (Bounds) this.secondary;
                            // Without filled distances covering both ends, the search gives up and
                            // returns null. updateRange must have filled this range first.
                            if (bounds == null || !bounds.contains(startSection, startIndex, endSection, endIndex)) {
                                end = null;
                                break found;
                            }
                            // For a segment of nonzero length, the first whole route point after
                            // the start position is the next index.
                            if (!start.endPoint.equals(start.startPoint)) {
                                startIndex++;
                            }
                            // base is the table value at that point minus the unfinished part of
                            // the start segment, so any table value minus base is a distance
                            // measured from the start position.
                            double base = valueAt((double[][]) this.primary, startSection, startIndex, true);
                            GeodesicLatLng startPoint = start.interpolate();
                            if (!startPoint.equals(start.endPoint)) {
                                double toNext = startPoint.distanceTo(start.endPoint);
                                base -= toNext;
                                // The target lies inside the first partial segment, so the point
                                // is interpolated directly, adding to that segment's existing
                                // fraction.
                                if (toNext >= distance) {
                                    end = interpolatePoint(start.startPoint, start.endPoint, start.fraction, distance, start.startIndex, start.endIndex);
                                    break found;
                                }
                            }
                            GeodesicLatLng endPoint = end.interpolate();
                            // The target lies inside the last partial segment: the leftover is
                            // measured back from the end position, then located from that
                            // segment's start point with offset 0.
                            if (!endPoint.equals(end.startPoint)) {
                                double fromPrevious = endPoint.distanceTo(end.startPoint);
                                double remaining = total - distance;
                                if (fromPrevious >= remaining) {
                                    end = interpolatePoint(end.startPoint, end.endPoint, 0.0d, fromPrevious - remaining, end.startIndex, end.endIndex);
                                    break found;
                                }
                            }
                            // Binary search for the last point not beyond the requested distance.
                            int nextIndex;
                            // Each pass shrinks the candidate range between start and end. When
                            // the middle point's distance exceeds the target, end moves just
                            // before the middle; otherwise start moves to the middle. Across
                            // sections the middle is index 0 of the middle section, so the search
                            // first narrows to one section and then to one index.
                            while (true) {
                                int comparison = Bounds.compare(startSection, startIndex, endSection, endIndex);
                                nextIndex = 0;
                                if (comparison >= 0) {
                                    break;
                                }
                                // Rounding up keeps the middle above start, so the range always
                                // shrinks. Example: sections 2 to 5 give a middle of 4; within one
                                // section, indexes 3 to 8 give 6.
                                int middleSection = (startSection + endSection + 1) / 2;
                                int middleIndex;
                                if (startSection == endSection) {
                                    middleIndex = (startIndex + endIndex + 1) / 2;
                                } else {
                                    middleIndex = 0;
                                }
                                if (valueAt((double[][]) this.primary, middleSection, middleIndex, true) - base > distance) {
                                    if (middleIndex > 0) {
                                        endSection = middleSection;
                                        endIndex = middleIndex - 1;
                                        continue;
                                    }
                                    // The middle was the first point of its section, so end moves
                                    // to the last point of the previous section. A null or empty
                                    // previous section leaves index 0.
                                    if (--middleSection >= 0) {
                                        PathSegment2 part = (PathSegment2) list.get(middleSection);
                                        if (part != null) {
                                            List points = part.points;
                                            if (points != null && !points.isEmpty()) {
                                                nextIndex = points.size() - 1;
                                            }
                                        }
                                    }
                                    endSection = middleSection;
                                    endIndex = nextIndex;
                                    continue;
                                }
                                // The middle point is not beyond the target, so it becomes the new
                                // start.
                                startSection = middleSection;
                                startIndex = middleIndex;
                            }
                            // end is rebuilt from the search result and stays null if any lookup
                            // below finds a missing section, point or table value.
                            end = null;
                            if (endSection >= 0) {
                                PathSegment2 part = (PathSegment2) list.get(endSection);
                                if (part != null) {
                                    List points = part.points;
                                    if (points != null && points.size() > endIndex) {
                                        GeodesicLatLng point = (GeodesicLatLng) points.get(endIndex);
                                        if (point != null) {
                                            double reached = valueAt((double[][]) this.primary, endSection, endIndex, true) - base;
                                            // The target falls on or before this point, so the
                                            // point itself is returned.
                                            if (distance <= reached) {
                                                end = new PathSegment(endIndex, endSection, points);
                                            } else {
                                                // Otherwise interpolation needs the following point,
                                                // which is index 0 of the next section when this was
                                                // the section's last point.
                                                int following = endIndex + 1;
                                                if (following >= points.size()) {
                                                    endSection++;
                                                } else {
                                                    nextIndex = following;
                                                }
                                                if (endSection < list.size()) {
                                                    PathSegment2 nextPart = (PathSegment2) list.get(endSection);
                                                    if (nextPart != null) {
                                                        List nextPoints = nextPart.points;
                                                        if (nextPoints != null && nextPoints.size() > nextIndex) {
                                                            GeodesicLatLng nextPoint = (GeodesicLatLng) nextPoints.get(nextIndex);
                                                            if (nextPoint != null) {
                                                                // If the following point is already reached, it is
                                                                // returned. Otherwise the position is interpolated
                                                                // from the found point by the remaining distance
                                                                // minus reached, tagged with the index just before
                                                                // the following point.
                                                                if (distance >= valueAt((double[][]) this.primary, endSection, nextIndex, true) - base) {
                                                                    end = new PathSegment(nextIndex, endSection, nextPoints);
                                                                } else if (nextIndex > 0) {
                                                                    end = interpolatePoint(point, nextPoint, 0.0d, distance - reached, endSection, nextIndex - 1);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Both positions lie in one segment, so the point is interpolated
                            // along the start's segment on top of its fraction. Equal fractions
                            // mean the positions coincide.
                            double fraction = start.fraction;
                            if (fraction != end.fraction) {
                                end = interpolatePoint(start.startPoint, end.endPoint, fraction, distance, start.startIndex, start.endIndex);
                            } else {
                                end = start;
                            }
                        }
                    }
                } else {
                    end = start;
                }
            } else {
                end = null;
            }
        }
        // Each successful path ends in a PathSegment whose interpolate gives the returned point.
        if (end != null) {
            return end.interpolate();
        }
        return null;
    }

    /**
     * Direct table access. Throws if the section row is missing or the index is out of range.
     */
    public final double getValue(int i, int i2) {
        return ((double[][]) this.primary)[i][i2];
    }

    /**
     * Needs a connected BillingClient in primary. When the asynchronous query of owned
     * subscriptions completes, SubscriptionQueryListener gets this holder, the map and the
     * original result.
     */
    public final void querySubscriptions(BillingResult result, HashMap map) {
        BillingClient client = (BillingClient) this.primary;
        QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
        params.setProductType("subs");
        client.queryPurchasesAsync(params.build(), new SubscriptionQueryListener(this, map, result, (byte) 1));
    }

    /**
     * Returns the distinct tags stored for one work spec. Null binding and cursor release follow
     * the same rules as getDependentWorkSpecIds.
     */
    public final ArrayList getTagsForWorkSpec(String id) {
        RoomDatabase database = (WorkDatabase_Impl) this.primary;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            ArrayList list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Removing the last tag makes syncLocationService stop the service. Otherwise the service is
     * started again with the remaining tags in its message.
     */
    public final void removeServiceTag(String str) {
        ((HashSet) this.secondary).remove(str);
        syncLocationService();
    }

    /**
     * Reads index 14 of the AppCompatTextView styleable, defaulting to true when it is unset, and
     * passes it to setInitialized. The TypedArray is recycled before that call, even if reading
     * throws.
     */
    public final void readAttributes(AttributeSet attributeSet, int i) {
        EditText editText = (EditText) this.primary;
        TypedArray obtainStyledAttributes = editText.getContext().obtainStyledAttributes(attributeSet, androidx.appcompat.R.styleable.AppCompatTextView, i, 0);
        boolean enabled;
        try {
            enabled = obtainStyledAttributes.hasValue(14) ? obtainStyledAttributes.getBoolean(14, true) : true;
        } finally {
            obtainStyledAttributes.recycle();
        }
        setInitialized(enabled);
    }

    /**
     * A null connection stays null. A connection that is already a gv is returned unchanged, so
     * repeated calls do not nest wrappers. Any other connection is wrapped together with the
     * EditText held by the helper.
     */
    public final gv wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        dz helper = (dz) this.secondary;
        InputConnection wrapped;
        if (inputConnection == null) {
            wrapped = null;
        } else {
            tt2 impl = (tt2) helper.i;
            wrapped = !(inputConnection instanceof gv) ? new gv(editorInfo, inputConnection, (EditText) impl.i) : inputConnection;
        }
        return (gv) wrapped;
    }

    /**
     * A b of 0 means the result carries a Typeface, which is posted to the callback. Any other
     * value is posted instead of a typeface. Both go through the executor in secondary rather than
     * running on the calling thread.
     */
    public final void applyTypeface(t10 result) {
        sz0 executor = (sz0) this.secondary;
        dz callback = (dz) this.primary;
        int reason = result.b;
        if (reason == 0) {
            Typeface typeface = result.a;
            executor.execute(new i73(callback, typeface, (byte) 3));
        } else {
            executor.execute(new lf(callback, reason, (byte) 0));
        }
    }

    /**
     * Removes and returns the entry at the head of the order list, or null when the list is empty.
     * Head and tail are fixed up so that a one-entry list ends with both null. The key also leaves
     * the map, keeping the two structures in step.
     */
    public final Pair pollEntry() {
        f74 order = (f74) this.secondary;
        ListNode head = (ListNode) order.i;
        Pair pair;
        if (head == null) {
            pair = null;
        } else {
            ListNode next = head.next;
            order.i = next;
            if (next == null) {
                order.j = null;
            } else {
                next.previous = null;
            }
            pair = head.entry;
        }
        if (pair != null) {
            ((HashMap) this.primary).remove(pair.first);
            return pair;
        }
        return null;
    }

    /**
     * Makes sure the cumulative distance table covers the requested range. When the range overlaps
     * the covered Bounds, the table is extended backward or forward from the known ends so the new
     * values continue the existing ones. A disjoint range, a missing table or missing Bounds
     * rebuilds the table from zero over just that range. A reversed range does nothing.
     */
    public final void updateRange(List list, int startSection, int startIndex, int endSection, int endIndex) {
        if (Bounds.compare(startSection, startIndex, endSection, endIndex) <= 0) {
            if ((double[][]) this.primary != null) {
                Bounds bounds = (Bounds) this.secondary;
                // Closed overlap test on (section, index) pairs, so ranges that share a single
                // point still count as overlapping.
                if (bounds != null && Bounds.compare(endSection, endIndex, bounds.startSection, bounds.startIndex) >= 0
                        && Bounds.compare(startSection, startIndex, bounds.endSection, bounds.endIndex) <= 0) {
                    // The range is already covered, so nothing is recomputed.
                    if (!((Bounds) this.secondary).contains(startSection, startIndex, endSection, endIndex)) {
                        // The list may have gained or lost sections since the table was built, so
                        // the rows are copied into a table of the new size.
                        if (((double[][]) this.primary).length != list.size()) {
                            int size = list.size();
                            double[][] resized = new double[size][];
                            double[][] current = (double[][]) this.primary;
                            System.arraycopy(current, 0, resized, 0, Math.min(current.length, size));
                            this.primary = resized;
                        }
                        Bounds known = (Bounds) this.secondary;
                        int knownStartSection = known.startSection;
                        int knownStartIndex = known.startIndex;
                        int knownEndSection = known.endSection;
                        int knownEndIndex = known.endIndex;
                        // Extending backward seeds the walk with the value already at the known
                        // start. New values continue on that scale, shrinking toward the new
                        // start, and can fall below zero.
                        if (Bounds.compare(startSection, startIndex, knownStartSection, knownStartIndex) < 0) {
                            double startDistance = valueAt((double[][]) this.primary, knownStartSection, knownStartIndex, true);
                            fillDistances(list, (double[][]) this.primary, startSection, startIndex, knownStartSection, knownStartIndex, startDistance, false);
                            knownStartIndex = startIndex;
                        } else {
                            // The start is not extended, so the known start section is kept;
                            // knownStartIndex still holds the known index.
                            startSection = knownStartSection;
                        }
                        // Extending forward seeds the walk with the last value at or before the
                        // known end.
                        if (Bounds.compare(knownEndSection, knownEndIndex, endSection, endIndex) < 0) {
                            double endDistance = valueAt((double[][]) this.primary, knownEndSection, knownEndIndex, false);
                            fillDistances(list, (double[][]) this.primary, knownEndSection, knownEndIndex, endSection, endIndex, endDistance, true);
                        } else {
                            endSection = knownEndSection;
                            endIndex = knownEndIndex;
                        }
                        Bounds updated = (Bounds) this.secondary;
                        updated.startSection = startSection;
                        updated.startIndex = knownStartIndex;
                        updated.endSection = endSection;
                        updated.endIndex = endIndex;
                    }
                    return;
                }
            }
            // A fresh table with one row per section, filled from 0 at the requested start,
            // replaces any old table and Bounds.
            double[][] distances = new double[list.size()][];
            this.primary = distances;
            fillDistances(list, distances, startSection, startIndex, endSection, endIndex, 0.0d, true);
            this.secondary = new Bounds(startSection, startIndex, endSection, endIndex);
        }
    }

    /**
     * Inserts or replaces the value for key and returns the previous value, or null for a new key.
     * A new key is appended at the tail of the order list and is not passed to v, even with touch.
     * An existing key keeps its node, and only its pair is replaced.
     */
    public final Object registerValue(Object key, Object value, boolean touch) {
        f74 order = (f74) this.secondary;
        HashMap nodes = (HashMap) this.primary;
        ListNode node = (ListNode) nodes.get(key);
        if (node != null) {
            Object previous = node.entry.second;
            node.entry = new Pair<>(key, value);
            if (touch) {
                order.v(node);
            }
            return previous;
        }
        Pair pair = new Pair<>(key, value);
        ListNode tail = (ListNode) order.j;
        ListNode added = new ListNode();
        added.entry = pair;
        added.previous = tail;
        added.next = null;
        if (tail == null) {
            order.i = added;
            order.j = added;
        } else {
            tail.next = added;
            order.j = added;
        }
        nodes.put(key, added);
        return null;
    }

    /**
     * Fields are read in file order, and each read advances the reader, so reordering these lines
     * shifts every later field. A magic mismatch or a version above 1 throws IOException.
     */
    public final HighwayHeader readHeader() throws IOException {
        // The header is built from scratch each time; any read failure leaves the reader wherever
        // the last read stopped.
        HighwayHeader header = new HighwayHeader();
        byte[] magic = new byte[4];
        ((RandomAccessReader) this.primary).readFully(magic);
        if (!Arrays.equals(HighwayHeader.MAGIC, magic)) {
            throw new IOException("The input file is not a highway file.");
        }
        byte version = ((RandomAccessReader) this.primary).readByte();
        if (version > 1) {
            throw new IOException("Unknown version: " + version);
        }
        // offsetSize is the width passed to readNumber for every file offset, so it must be read
        // before tileTableOffset and cellTableOffset.
        header.offsetSize = ((RandomAccessReader) this.primary).readByte();
        header.tileTableOffset = ((RandomAccessReader) this.primary).readNumber(header.offsetSize);
        ((RandomAccessReader) this.primary).readNumber((byte) 64);
        // Widths of the three per-tile count fields. loadTiles multiplies the sum of offsetSize
        // and these three widths by a tile id to find the tile's table record.
        header.pointCountSize = ((RandomAccessReader) this.primary).readByte();
        header.firstLinkCountSize = ((RandomAccessReader) this.primary).readByte();
        header.secondLinkCountSize = ((RandomAccessReader) this.primary).readByte();
        header.xSize = ((RandomAccessReader) this.primary).readByte();
        header.ySize = ((RandomAccessReader) this.primary).readByte();
        header.idSize = ((RandomAccessReader) this.primary).readByte();
        header.cellTableOffset = ((RandomAccessReader) this.primary).readNumber(header.offsetSize);
        header.minX = ((RandomAccessReader) this.primary).readDouble();
        header.minY = ((RandomAccessReader) this.primary).readDouble();
        header.maxX = ((RandomAccessReader) this.primary).readDouble();
        header.maxY = ((RandomAccessReader) this.primary).readDouble();
        header.cellCountSize = ((RandomAccessReader) this.primary).readByte();
        return header;
    }

    /**
     * Loads every id not yet in tiles, in two passes: first the fixed-size tile table records,
     * then the tile bodies. Duplicate ids are read once. The method is synchronized because every
     * seek moves the one shared reader.
     */
    public final synchronized void loadTiles(ConcurrentHashMap tiles, ArrayList ids) throws IOException {
        ArrayList sorted = new ArrayList<>(ids);
        // Sorting makes the table reads run forward through the file.
        Collections.sort(sorted);
        ArrayList missing = new ArrayList<>(sorted.size());
        HashMap headers = new HashMap<>(sorted.size());
        int size = sorted.size();
        int position = 0;
        while (position < size) {
            Long id = (Long) sorted.get(position);
            position++;
            if (!tiles.containsKey(id) && !headers.containsKey(id)) {
                missing.add(id);
                TileHeader tileHeader = new TileHeader();
                HighwayHeader header = (HighwayHeader) this.secondary;
                // Example: widths summing to 10 put id 7's record at tileTableOffset plus 70. The
                // int sum is multiplied by a long id, so the product is computed as a long.
                long offset = (header.offsetSize + header.pointCountSize + header.firstLinkCountSize + header.secondLinkCountSize) * id + header.tileTableOffset;
                ((RandomAccessReader) this.primary).seek(offset);
                tileHeader.offset = ((RandomAccessReader) this.primary).readNumber(((HighwayHeader) this.secondary).offsetSize);
                tileHeader.pointCount = (int) ((RandomAccessReader) this.primary).readNumber(((HighwayHeader) this.secondary).pointCountSize);
                tileHeader.firstLinkCount = (int) ((RandomAccessReader) this.primary).readNumber(((HighwayHeader) this.secondary).firstLinkCountSize);
                tileHeader.secondLinkCount = (int) ((RandomAccessReader) this.primary).readNumber(((HighwayHeader) this.secondary).secondLinkCountSize);
                headers.put(id, tileHeader);
            }
        }
        int missingCount = missing.size();
        int next = 0;
        // Second pass: each body is read at the offset from its table record, which is why all
        // records are collected first.
        while (next < missingCount) {
            Long id = (Long) missing.get(next);
            next++;
            TileHeader tileHeader = (TileHeader) headers.get(id);
            ((RandomAccessReader) this.primary).seek(tileHeader.offset);
            CachedTile tile = new CachedTile();
            tile.id = id;
            tile.points = new ArrayList<>(tileHeader.pointCount);
            tile.firstLinks = new long[tileHeader.firstLinkCount];
            tile.secondLinks = new long[tileHeader.secondLinkCount];
            for (int i = 0; i < tileHeader.pointCount; i++) {
                ArrayList points = tile.points;
                RandomAccessReader reader = (RandomAccessReader) this.primary;
                HighwayHeader header = (HighwayHeader) this.secondary;
                double originX = header.minX;
                double originY = header.minY;
                byte xSize = header.xSize;
                byte ySize = header.ySize;
                // Coordinates are stored as millionths relative to the file's origin.
                double x = reader.readNumber(xSize) / 1E06 + originX;
                double y = reader.readNumber(ySize) / 1E06 + originY;
                points.add(new GeodesicLatLng(x, y));
            }
            // Two link arrays follow the points in each tile body, each entry idSize wide.
            for (int i = 0; i < tileHeader.firstLinkCount; i++) {
                tile.firstLinks[i] = ((RandomAccessReader) this.primary).readNumber(((HighwayHeader) this.secondary).idSize);
            }
            for (int i = 0; i < tileHeader.secondLinkCount; i++) {
                tile.secondLinks[i] = ((RandomAccessReader) this.primary).readNumber(((HighwayHeader) this.secondary).idSize);
            }
            // The tile is added only after all of its fields have been read.
            tiles.put(id, tile);
        }
    }

    /**
     * Loops until the cache's current request is served. Each pass clips the request to the file's
     * grid and collects the cells not yet cached. It evicts the cells farthest from the request
     * when the cache would grow too large, then reads the wanted cells' tile ids and tiles,
     * updates the running averages and refreshes visibility. A stale request restarts the loop,
     * and cache.finish decides whether to return or go round again.
     */
    public final synchronized void fetchTiles(CacheSet cache) throws IOException {
        load: while (true) {
            TileRequest request;
            synchronized (cache) {
                // The request is read under the cache lock. A newer one may replace it at any
                // time, which the isStale checks detect.
                request = (TileRequest) cache.request;
            }
            int minX = request.minX;
            int minY = request.minY;
            int maxX = request.maxX;
            int maxY = request.maxY;
            int originX = GeoUtils.toHalfMinuteIndex(((HighwayHeader) this.secondary).minX);
            int originY = GeoUtils.toHalfMinuteIndex(((HighwayHeader) this.secondary).minY);
            int limitX = GeoUtils.toHalfMinuteIndex(((HighwayHeader) this.secondary).maxX);
            int limitY = GeoUtils.toHalfMinuteIndex(((HighwayHeader) this.secondary).maxY);
            // The request is clipped to the file's extent. A request wholly outside leaves min
            // above max and goes straight to the visibility update.
            if (minX < originX) {
                minX = originX;
            }
            if (minY < originY) {
                minY = originY;
            }
            if (maxX > limitX) {
                maxX = limitX;
            }
            if (maxY > limitY) {
                maxY = limitY;
            }
            if (minX <= maxX && minY <= maxY) {
                // Cells are numbered column by column: cell = (x - originX) * rows + (y -
                // originY). Example with 10 rows: offsets x 3 and y 4 give cell 34, and eviction
                // decodes 34 back with / 10 and % 10.
                int rows = limitY - originY + 1;
                int cellCount = (maxX - minX + 1) * (maxY - minY + 1);
                ArrayList wanted = new ArrayList<>(cellCount);
                for (int x = minX; x <= maxX; x++) {
                    for (int y = minY; y <= maxY; y++) {
                        int cell = y - originY + (x - originX) * rows;
                        if (!((HashMap) cache.cells).containsKey(cell)) {
                            wanted.add(Integer.valueOf(cell));
                        }
                    }
                }
                // Nothing new to read, so only visibility is refreshed. If finish reports the
                // request still open, the loop runs again with the latest one.
                if (wanted.isEmpty()) {
                    updateTileFlags(cache, request, minX, minY, maxX, maxY);
                    if (cache.finish(request)) {
                        return;
                    }
                    continue;
                }
                // By default the cache may hold four times the requested cell count and keeps half
                // of that after eviction.
                int maxCells = cellCount << 2;
                int keptCells = maxCells / 2;
                int memoryLimit = cache.memoryLimit;
                if (memoryLimit > 0) {
                    int tilesPerCell = cache.tilesPerCell;
                    if (tilesPerCell > 0) {
                        int pointsPerTile = cache.pointsPerTile;
                        if (pointsPerTile > 0) {
                            // Estimate how many cells fit into the memory limit (given in MiB).
                            maxCells = Math.min(maxCells,
                                    Math.max(cellCount + 1, (memoryLimit << 20) / ((pointsPerTile * 80 + 138) * tilesPerCell + ((tilesPerCell + 1 << 5) + 16))));
                            // Example: limit 16, 10 points per tile and 5 tiles per cell give
                            // 16777216 / 4898 = 3425 cells, unless four times the request is
                            // lower. Half is kept after eviction, but never fewer cells than the
                            // request itself covers.
                            keptCells = Math.max(cellCount, maxCells / 2);
                        }
                    }
                }
                // Eviction runs only when adding the wanted cells would reach the cap.
                if (((HashMap) cache.cells).size() + wanted.size() >= maxCells) {
                    // Evict the cached cells farthest from the requested area.
                    ArrayList distances = new ArrayList<>(((HashMap) cache.cells).size());
                    for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) cache.cells).entrySet()) {
                        int cell = (Integer) entry.getKey();
                        int y = cell % rows + originY;
                        int x = cell / rows + originX;
                        int dy;
                        // Distance from the requested rectangle on each axis, zero inside it. The
                        // squared sum orders the cells by nearness.
                        if (y < minY) {
                            dy = minY - y;
                        } else if (y > maxY) {
                            dy = y - maxY;
                        } else {
                            dy = 0;
                        }
                        int dx;
                        if (x < minX) {
                            dx = minX - x;
                        } else if (x > maxX) {
                            dx = x - maxX;
                        } else {
                            dx = 0;
                        }
                        distances.add(new TileDistance(cell, dx * dx + dy * dy));
                    }
                    Collections.sort(distances, TileDistance.BY_DISTANCE);
                    // Keeps the nearest keptCells minus wanted cells and drops the rest, leaving
                    // room for the wanted cells under keptCells. A tile shared by several cells
                    // loses one use per dropped cell and leaves the tile map only when no cell
                    // uses it.
                    for (int i = keptCells - wanted.size(); i < distances.size(); i++) {
                        for (CachedTile tile : (List<CachedTile>) ((HashMap) cache.cells).get(((TileDistance) distances.get(i)).cell)) {
                            if (--tile.useCount <= 0) {
                                ((ConcurrentHashMap) cache.tiles).remove(tile.id);
                            }
                        }
                        ((HashMap) cache.cells).remove(Integer.valueOf(((TileDistance) distances.get(i)).cell));
                    }
                }
                // Checked after eviction and again after reading the cell records, so a superseded
                // request stops before the costlier tile reads.
                if (!cache.isStale(request)) {
                    LinkedHashMap entries = new LinkedHashMap<>(wanted.size());
                    int size = wanted.size();
                    int i = 0;
                    while (i < size) {
                        Integer cell = (Integer) wanted.get(i);
                        i++;
                        int index = cell;
                        TileEntry located = new TileEntry();
                        HighwayHeader header = (HighwayHeader) this.secondary;
                        // Cell table records are offsetSize plus cellCountSize wide and are
                        // indexed by cell number.
                        long offset = header.cellTableOffset + (header.offsetSize + header.cellCountSize) * index;
                        ((RandomAccessReader) this.primary).seek(offset);
                        located.offset = ((RandomAccessReader) this.primary).readNumber(((HighwayHeader) this.secondary).offsetSize);
                        located.count = (int) ((RandomAccessReader) this.primary).readNumber(((HighwayHeader) this.secondary).cellCountSize);
                        entries.put(cell, located);
                    }
                    if (!cache.isStale(request)) {
                        ArrayList ids = new ArrayList<>();
                        // For each cell, in insertion order, ends records where its ids end in the
                        // shared list, so a cell's ids run from the previous end to its own. A
                        // cell with count 0 gets an empty slice and is still cached.
                        LinkedHashMap ends = new LinkedHashMap<>(entries.size());
                        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                            TileEntry cellEntry = (TileEntry) entry.getValue();
                            if (cellEntry.count > 0) {
                                ((RandomAccessReader) this.primary).seek(cellEntry.offset);
                                for (int n = 0; n < cellEntry.count; n++) {
                                    ids.add(Long.valueOf(((RandomAccessReader) this.primary).readNumber(((HighwayHeader) this.secondary).idSize)));
                                }
                            }
                            ends.put((Integer) entry.getKey(), ids.size());
                            // A stale request restarts the loop here; the ids read so far are
                            // dropped, and cache.cells has not been changed yet.
                            if (cache.isStale(request)) {
                                continue load;
                            }
                        }
                        // Loads all tiles for the new cells in one batch. Ids already in the tile
                        // map are skipped, and ids shared between cells are read once.
                        loadTiles((ConcurrentHashMap) cache.tiles, ids);
                        int maxPoints = 0;
                        int maxTiles = 0;
                        int position = 0;
                        for (Map.Entry entry : (Set<Map.Entry>) ends.entrySet()) {
                            int end = (Integer) entry.getValue();
                            ArrayList cellTiles = new ArrayList<>(end - position);
                            for (; position < end; position++) {
                                CachedTile tile = (CachedTile) ((ConcurrentHashMap) cache.tiles).get(ids.get(position));
                                // Each cell that lists a tile adds one use, matching the decrement
                                // made on eviction.
                                tile.useCount++;
                                cellTiles.add(tile);
                                if (tile.points.size() > maxPoints) {
                                    maxPoints = tile.points.size();
                                }
                            }
                            ((HashMap) cache.cells).put((Integer) entry.getKey(), cellTiles);
                            if (cellTiles.size() > maxTiles) {
                                maxTiles = cellTiles.size();
                            }
                        }
                        // Running averages over all cached cells.
                        int tilesPerCell = cache.tilesPerCell;
                        // The new cells count at the batch maximum and the rest at the previous
                        // average. Example: 10 cells cached, 2 of them new with a maximum of 6
                        // tiles, previous average 4: (6 * 2 + 8 * 4) / 10 = 4.
                        int oldTiles = (((HashMap) cache.cells).size() - ends.size()) * tilesPerCell;
                        cache.tilesPerCell = (maxTiles * ends.size() + oldTiles) / ((HashMap) cache.cells).size();
                        int pointsPerTile = cache.pointsPerTile;
                        int oldPoints = (((HashMap) cache.cells).size() - ends.size()) * pointsPerTile;
                        cache.pointsPerTile = (maxPoints * ends.size() + oldPoints) / ((HashMap) cache.cells).size();
                        if (!cache.isStale(request)) {
                            updateTileFlags(cache, request, minX, minY, maxX, maxY);
                            if (cache.finish(request)) {
                                return;
                            }
                        }
                    }
                }
                // Reached after a stale check fails; the loop picks up the newer request.
                continue;
            }
            // The clipped request is empty, so only visibility is refreshed.
            updateTileFlags(cache, request, minX, minY, maxX, maxY);
            if (cache.finish(request)) {
                return;
            }
        }
    }

    /**
     * Reuses the transport already mapped to this callback and creates one through provider.i only
     * the first time, so registering the same callback again hands the same transport to
     * provider.d. A null looper means the main looper. A null callback is reported through sg1.x
     * and nothing is registered.
     */
    public final void registerCallback(ng0 request, bz callback, Looper looper) {
        if (callback == null) {
            sg1.x("callback == null");
            return;
        }
        lg0 provider = (lg0) this.primary;
        ConcurrentHashMap transports = (ConcurrentHashMap) this.secondary;
        if (transports == null) {
            transports = new ConcurrentHashMap<>();
            this.secondary = transports;
        }
        Object transport = transports.get(callback);
        if (transport == null) {
            transport = provider.i(callback);
        }
        ((ConcurrentHashMap) this.secondary).put(callback, transport);
        provider.d(request, transport, looper == null ? Looper.getMainLooper() : looper);
    }

    /**
     * Logs the failure, posts at most one delayed refresh, then drops the connection. The delay
     * doubles with each retry: 1 s, 2 s, 4 s and so on. From a retry count of 6 on it is capped at
     * 60 s, since 2^6 seconds is 64. Clamping the shift at 53 keeps 2^n * 1000 within a long.
     */
    public final void scheduleRetry(BillingResult result) {
        BillingManager.logError(result);
        BillingManager manager = (BillingManager) this.secondary;
        synchronized (manager) {
            if (!manager.refreshPosted) {
                // The refresh is posted only while recordingController is active. As long as no
                // refresh is pending, the retry count grows whether or not one was posted.
                if (manager.appContext.recordingController.active) {
                    // Exponential backoff, capped at one minute.
                    manager.refreshHandler.postDelayed(manager.refreshRunnable, Math.min((1L << Math.min(manager.retryCount, 53)) * 1000L, 60000L));
                    manager.refreshPosted = true;
                }
                manager.retryCount++;
            }
        }
        // Runs outside the manager lock; disconnect takes the lock itself to lower the connection
        // count.
        disconnect();
    }

    /**
     * Does nothing when the watcher's flag already matches. When it changes, any callback the
     * watcher holds is removed from the shared bv instance under its write lock before the new
     * flag is stored; enabling also calls pv.a.
     */
    public final void setInitialized(boolean enabled) {
        pv watcher = (pv) ((tt2) ((dz) this.secondary).i).j;
        if (watcher.j != enabled) {
            if (watcher.i != null) {
                bv emoji = bv.a();
                ov callback = watcher.i;
                emoji.getClass();
                androidx.core.util.Preconditions.checkNotNull(callback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = emoji.a;
                lock.writeLock().lock();
                try {
                    emoji.b.remove(callback);
                } finally {
                    lock.writeLock().unlock();
                }
            }
            watcher.j = enabled;
            if (enabled) {
                pv.a(watcher.h, bv.a().b());
            }
        }
    }

    /**
     * postValue hands the state to observers later on the main thread, while the future completes
     * at once. A future that is already complete ignores any later SUCCESS or FAILURE.
     */
    public final void observeState(Operation.State state) {
        ((MutableLiveData) this.primary).postValue(state);
        // SUCCESS and FAILURE states are forwarded to secondary. Any other state only updates the
        // observed value.
        if (state instanceof Operation.State.SUCCESS) {
            ((SettableFuture) this.secondary).set(state);
            return;
        }
        if (state instanceof Operation.State.FAILURE) {
            Operation.State.FAILURE failure = (Operation.State.FAILURE) state;
            ((SettableFuture) this.secondary).setException(failure.getThrowable());
        }
    }

    /**
     * Adding a tag starts the service, or starts it again, with the updated joined message.
     */
    public final void addTag(String str) {
        ((HashSet) this.secondary).add(str);
        syncLocationService();
    }

    /**
     * Returns the span target that f creates on first use; it is null until f has set at least one
     * span.
     */
    @Override
    public final Object a() {
        return (li1) this.primary;
    }

    /**
     * With z true, any pending refresh is cancelled and the retry count kept. With z false the
     * count is also reset, so the next backoff starts again at one second. A client is built only
     * when none exists; its connection is counted before startConnection. This holder receives
     * both the purchase updates and the setup result.
     */
    public final void requestConnection(boolean z) {
        BillingManager manager = (BillingManager) this.secondary;
        if (z) {
            manager.cancelPendingRefresh();
        } else {
            synchronized (manager) {
                manager.cancelPendingRefresh();
                manager.retryCount = 0;
            }
        }
        if ((BillingClient) this.primary == null) {
            BillingManager counted = (BillingManager) this.secondary;
            synchronized (counted) {
                counted.connectionCount++;
            }
            MyApplication application = ((BillingManager) this.secondary).appContext.application;
            BillingClient.Builder builder = BillingClient.newBuilder(application);
            builder.setListener(this);
            builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
            builder.enableAutoServiceReconnection();
            BillingClient client = builder.build();
            this.primary = client;
            client.startConnection(this);
        }
    }

    /**
     * Both branches send one binder transaction to the service. Kind 26 writes a callback and the
     * channel's name with code 32. Every other kind writes a callback, a status object and the
     * name in secondary with code 35. A RemoteException goes to the completion instead of being
     * thrown.
     */
    @Override
    public final void accept(Object client, Object task) {
        switch (this.kind) {
            case 26: {
                xb1 completion = (xb1) task;
                rq1 api = (rq1) this.primary;
                xt2 channel = (xt2) this.secondary;
                hc service = (d05) client;
                api.getClass();
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    v01 listener = new v01(api, completion);
                    // Fails before any parcel is built when the channel is null.
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(channel, "channel must not be null");
                    String name = channel.h;
                    hp1 binder = (n64) service.u();
                    yy4 callback = new yy4(listener, (byte) 0);
                    Parcel parcel = binder.L0();
                    ts2.b(parcel, callback);
                    parcel.writeString(name);
                    binder.Y(parcel, 32);
                } catch (RemoteException e) {
                    completion.a(e);
                }
                return;
            }
            default: {
                rq1 api = (rq1) this.primary;
                xb1 completion = (xb1) task;
                hc service = (d05) client;
                String name = (String) this.secondary;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    c03 status = new c03();
                    hp1 binder = (n64) service.u();
                    i74 callback = new i74(new bz(api, completion), status, new f74(api, name));
                    Parcel parcel = binder.L0();
                    ts2.b(parcel, callback);
                    ts2.b(parcel, status);
                    parcel.writeString(name);
                    binder.Y(parcel, 35);
                } catch (RemoteException e) {
                    completion.a(e);
                }
                return;
            }
        }
    }

    /**
     * Ignores all three arguments.
     */
    @Override
    public final void b(tt3 tt3, xv1 xv1Var, h52 h52Var) {
    }

    /**
     * An empty tag set stops the service. Otherwise the tags, joined with a comma and a space, go
     * in the message extra; for two tags a and b that gives "a, b", in HashSet order, which is not
     * fixed.
     */
    public final void syncLocationService() {
        AppContext state = (AppContext) this.primary;
        Intent intent = new Intent(state.application, LocationService.class);
        HashSet hashSet = (HashSet) this.secondary;
        if (hashSet.isEmpty()) {
            state.application.stopService(intent);
            return;
        }
        intent.putExtra("message", TextUtils.join(", ", hashSet));
        // On API 26 and later, a start from the background can throw IllegalStateException.
        // startForegroundService is therefore used while hidden, and also when the platform
        // rejects the call. Below API 26 the exception propagates.
        if (Build.VERSION.SDK_INT >= 26 && !state.recordingController.active) {
            androidx.core.content.ContextCompat.startForegroundService(state.application, intent);
            return;
        }
        try {
            state.application.startService(intent);
        } catch (IllegalStateException e) {
            if (Build.VERSION.SDK_INT < 26) {
                throw e;
            }
            androidx.core.content.ContextCompat.startForegroundService(state.application, intent);
        }
    }

    /**
     * A successful update starts a fresh query of one-time purchases instead of using the
     * purchases list passed in. A null or failed result is only logged.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        BillingManager manager = (BillingManager) this.secondary;
        boolean closed;
        synchronized (manager) {
            closed = manager.purchaseFlowStarted;
        }
        // Once the purchase dialog has launched a flow, its own session takes the updates.
        if (!closed) {
            // Response code 0 is BillingResponseCode.OK.
            if (result != null && result.getResponseCode() == 0) {
                HashMap hashMap = new HashMap<>(1);
                BillingClient client = (BillingClient) this.primary;
                QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
                params.setProductType("inapp");
                client.queryPurchasesAsync(params.build(), new DelegateRunner(this, hashMap, (byte) 1));
                return;
            }
            BillingManager.logError(result);
        }
    }

    /**
     * Fetches the constructor on every call, under the flag's lock. After a ClassNotFoundException
     * the flag makes every later call return null without trying again. Other loading errors are
     * rethrown as RuntimeException, and the next call tries again. The arguments are passed
     * straight to the constructor.
     */
    public final vv1 createExtractor(Object... objArr) {
        AtomicBoolean failed = (AtomicBoolean) this.secondary;
        Constructor constructor = null;
        synchronized (failed) {
            if (!failed.get()) {
                try {
                    constructor = ((rv1) this.primary).a();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.secondary).set(true);
                } catch (Exception e2) {
                    throw new RuntimeException("Error instantiating extension", e2);
                }
            }
        }
        if (constructor == null) {
            return null;
        }
        try {
            return (vv1) constructor.newInstance(objArr);
        } catch (Exception e3) {
            throw new IllegalStateException("Unexpected error creating extractor", e3);
        }
    }

    /**
     * secondary ends up holding the jb4 built from the last item whose a equals 1, since later
     * matches overwrite earlier ones. With no match it keeps its old value.
     */
    public final void convertItems(ArrayList arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (((ia4) arrayList.get(i)).a == 1) {
                ia4 item = (ia4) arrayList.get(i);
                jb4 converted = null;
                try {
                    if (false) {
                        throw (u94) null;
                    }
                    converted = new jb4(item);
                } catch (u94 e) {
                    // Falls back to null.
                }
                this.secondary = converted;
            }
        }
    }

    /**
     * Kind 16: the manager sees the result first. Code 0 queries one-time purchases, code 3
     * (BILLING_UNAVAILABLE) disconnects without a retry, and any other code backs off through
     * scheduleRetry. Other kinds complete the reconnection future and, when client.B is set, run
     * the follow-up on the main thread, inline if already there.
     */
    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        switch (this.kind) {
            case 16: {
                BillingManager manager = (BillingManager) this.secondary;
                BillingClient client = (BillingClient) this.primary;
                manager.onSetupFinished(client, result);
                int code = result.getResponseCode();
                if (code == 0) {
                    HashMap hashMap = new HashMap<>(1);
                    BillingClient current = (BillingClient) this.primary;
                    QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
                    params.setProductType("inapp");
                    current.queryPurchasesAsync(params.build(), new DelegateRunner(this, hashMap, (byte) 1));
                } else if (code != 3) {
                    scheduleRetry(result);
                } else {
                    disconnect();
                }
                return;
            }
            default: {
                rs2.g("BillingClient", "Reconnection finished with result: " + result.getResponseCode());
                // A failure in the completer is logged and not rethrown, so the follow-up still
                // runs.
                try {
                    ((CallbackToFutureAdapter.Completer) this.primary).set(result);
                } catch (Throwable e) {
                    rs2.i("BillingClient", "Exception setting completer.", e);
                }
                yd client = (yd) this.secondary;
                if (client.B != null) {
                    i73 task = new i73(this, result, (byte) 24);
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        task.run();
                    } else {
                        client.e.post(task);
                    }
                }
                return;
            }
        }
    }

    /**
     * Sends an onError event with the message and the action stored in secondary. A null engine
     * drops the event, and a JSONException is only logged.
     */
    public final void dispatchError(String str) {
        try {
            JSONObject object = new JSONObject();
            object.put("message", str);
            object.put("action", (String) this.secondary);
            wo2 engine = (zz2) this.primary;
            if (engine != null) {
                engine.b("onError", object);
            }
        } catch (JSONException e) {
            kf3.g("Error occurred while dispatching error event.", e);
        }
    }

    /**
     * When bit 4 of metadata.c is set, nothing is added, yet true is returned either way.
     * Otherwise a span from start to end is set with flags 33, SPAN_EXCLUSIVE_EXCLUSIVE. On first
     * use the text is made spannable, used as is when it already is Spannable and turned into a
     * SpannableString otherwise.
     */
    @Override
    public final boolean f(CharSequence charSequence, int start, int end, zh1 metadata) {
        if ((metadata.c & 4) > 0) {
            return true;
        }
        if ((li1) this.primary == null) {
            this.primary = new li1(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((xs) this.secondary).getClass();
        ai1 span = new ai1(metadata);
        ((li1) this.primary).setSpan(span, start, end, 33);
        return true;
    }

    /**
     * Unlike dispatchError, primary is not null-checked here, so the engine must already be set.
     */
    public final void dispatchSizeChanged(int i, int i2, int i3, int i4) {
        try {
            JSONObject object = new JSONObject();
            object.put("x", i);
            object.put("y", i2);
            object.put("width", i3);
            object.put("height", i4);
            ((zz2) this.primary).b("onSizeChanged", object);
        } catch (JSONException e) {
            kf3.g("Error occurred while dispatching size change.", e);
        }
    }

    /**
     * Takes the last table value at or before the end and subtracts the first value at or after
     * the start. Example: 3.5 at the start and 10 at the end give 6.5; the absolute value makes
     * the argument order irrelevant. Returns 0 when Bounds does not fully cover the range.
     */
    public final double computeDistance(int startSection, int startIndex, int endSection, int endIndex) {
        Bounds bounds = (Bounds) this.secondary;
        if (bounds == null || !bounds.contains(startSection, startIndex, endSection, endIndex)) {
            return 0.0d;
        }
        return Math.abs(valueAt((double[][]) this.primary, endSection, endIndex, false)
                - valueAt((double[][]) this.primary, startSection, startIndex, true));
    }

    /**
     * Like dispatchSizeChanged, this needs a non-null engine in primary.
     */
    public final void dispatchStateChanged(String str) {
        try {
            JSONObject object = new JSONObject();
            object.put("state", str);
            ((zz2) this.primary).b("onStateChanged", object);
        } catch (JSONException e) {
            kf3.g("Error occurred while dispatching state change.", e);
        }
    }

    /**
     * Orders the two positions, then adds three parts: from the start position to its segment's
     * end, the table distance across the whole points in between, and from the end segment's start
     * to the end position. In one segment it is the direct distance, 0 when the fractions match.
     * Returns 0 when the range is not covered.
     */
    public final double computeRouteDistance(PathSegment first, PathSegment second) {
        PathSegment start;
        PathSegment end;
        int order = Bounds.compare(first.startIndex, first.endIndex, second.startIndex, second.endIndex);
        if (order > 0 || (order == 0 && first.fraction > second.fraction)) {
            start = second;
            end = first;
        } else {
            end = second;
            start = first;
        }
        if (order == 0) {
            return start.fraction == end.fraction ? 0.0d : start.interpolate().distanceTo(end.interpolate());
        }
        int startSection = start.startIndex;
        int startIndex = start.endIndex;
        int endSection = end.startIndex;
        int endIndex = end.endIndex;
        Bounds bounds = (Bounds) this.secondary;
        if (bounds == null || !bounds.contains(startSection, startIndex, endSection, endIndex)) {
            return 0.0d;
        }
        GeodesicLatLng startPoint = start.interpolate();
        double distance = !startPoint.equals(start.endPoint) ? 0.0d + startPoint.distanceTo(start.endPoint) : 0.0d;
        // For a segment of nonzero length the start segment's first point is skipped, matching the
        // index used by findPointAtDistance.
        int index = start.endPoint.equals(start.startPoint) ? startIndex : startIndex + 1;
        GeodesicLatLng endPoint = end.interpolate();
        if (!endPoint.equals(end.startPoint)) {
            distance += endPoint.distanceTo(end.startPoint);
        }
        return computeDistance(startSection, index, endSection, endIndex) + distance;
    }

    /**
     * Six fields in one onScreenInfoChanged event. A JSONException is only logged, so listeners
     * get nothing for that call.
     */
    public final void dispatchScreenInfo(int i, int i2, int i3, int i4, float f, int i5) {
        try {
            JSONObject object = new JSONObject();
            object.put("width", i);
            object.put("height", i2);
            object.put("maxSizeWidth", i3);
            object.put("maxSizeHeight", i4);
            object.put("density", f);
            object.put("rotation", i5);
            ((zz2) this.primary).b("onScreenInfoChanged", object);
        } catch (JSONException e) {
            kf3.g("Error occurred while obtaining screen information.", e);
        }
    }

    /**
     * Reads four-byte program entries: a 16-bit program number, 3 skipped bits, then a 13-bit id.
     * Entries with program number 0 skip the id; other ids get a new b52 reader unless one already
     * exists. After E(6) the entry count is B() / 4, and the reader at id 0 is removed at the end.
     */
    @Override
    public final void i(wo3 data) {
        c52 reader = (c52) this.secondary;
        SparseArray readers = reader.f;
        if (data.I() == 0 && (data.I() & 128) != 0) {
            data.E(6);
            int programCount = data.B() / 4;
            for (int n = 0; n < programCount; n++) {
                um3 bits = (um3) this.primary;
                data.F(bits.a, 0, 4);
                bits.d(0);
                int programNumber = bits.h(16);
                bits.f(3);
                if (programNumber == 0) {
                    bits.f(13);
                } else {
                    int pid = bits.h(13);
                    if (readers.get(pid) == null) {
                        readers.put(pid, new b52(new ls1(reader, pid)));
                    }
                }
            }
            readers.remove(0);
        }
    }

    /**
     * Kind 16 treats a lost service like a failed setup and backs off. Other kinds complete the
     * reconnection future with s83.h and then run the follow-up on the main thread, as
     * onBillingSetupFinished does.
     */
    @Override
    public final void onBillingServiceDisconnected() {
        switch (this.kind) {
            case 16:
                scheduleRetry(BillingManager.serviceDisconnectedError);
                return;
            default: {
                rs2.g("BillingClient", "Reconnection attempt failed.");
                try {
                    ((CallbackToFutureAdapter.Completer) this.primary).set(s83.h);
                } catch (Throwable e) {
                    rs2.i("BillingClient", "Exception setting completer.", e);
                }
                yd client = (yd) this.secondary;
                if (client.B != null) {
                    zq1 task = new zq1(this, (byte) 20);
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        task.run();
                    } else {
                        client.e.post(task);
                    }
                }
                return;
            }
        }
    }

    /**
     * The event goes to the parent fragment's manager first, always with true, whatever z is here.
     * Only the first entry of the listener list is then examined.
     */
    public final void dispatchOnAttach(l20 fragment, boolean z) {
        l20 parent = ((c30) this.primary).y;
        if (parent != null) {
            parent.o().o.dispatchOnAttach(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            hw0.m();
        }
    }

    /**
     * Same order as dispatchOnAttach: parent manager first, then the first listener.
     */
    public final void dispatchOnCreate(l20 fragment, boolean z) {
        c30 manager = (c30) this.primary;
        b6 host = manager.w.s;
        l20 parent = manager.y;
        if (parent != null) {
            parent.o().o.dispatchOnCreate(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            hw0.m();
        }
    }

    public final void dispatchOnActivityCreated(l20 fragment, boolean z) {
        l20 parent = ((c30) this.primary).y;
        if (parent != null) {
            parent.o().o.dispatchOnActivityCreated(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            hw0.m();
        }
    }

    public final void dispatchOnStart(l20 fragment, boolean z) {
        l20 parent = ((c30) this.primary).y;
        if (parent != null) {
            parent.o().o.dispatchOnStart(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            hw0.m();
        }
    }

    public final void dispatchOnResume(l20 fragment, boolean z) {
        l20 parent = ((c30) this.primary).y;
        if (parent != null) {
            parent.o().o.dispatchOnResume(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            hw0.m();
        }
    }

    public final void dispatchOnPause(l20 fragment, boolean z) {
        l20 parent = ((c30) this.primary).y;
        if (parent != null) {
            parent.o().o.dispatchOnPause(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            hw0.m();
        }
    }

    /**
     * Same parent-first order as the other dispatch methods.
     */
    public final void dispatchOnStop(l20 fragment, boolean z) {
        c30 manager = (c30) this.primary;
        b6 host = manager.w.s;
        l20 parent = manager.y;
        if (parent != null) {
            parent.o().o.dispatchOnStop(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            hw0.m();
        }
    }

    public final void dispatchOnDestroyView(l20 fragment, boolean z) {
        l20 parent = ((c30) this.primary).y;
        if (parent != null) {
            parent.o().o.dispatchOnDestroyView(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            hw0.m();
        }
    }

    public final void dispatchOnDestroy(l20 fragment, boolean z) {
        l20 parent = ((c30) this.primary).y;
        if (parent != null) {
            parent.o().o.dispatchOnDestroy(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            hw0.m();
        }
    }

    /**
     * The bundle is passed unchanged to the parent manager's dispatcher.
     */
    public final void dispatchOnSaveInstanceState(l20 fragment, Bundle bundle, boolean z) {
        l20 parent = ((c30) this.primary).y;
        if (parent != null) {
            parent.o().o.dispatchOnSaveInstanceState(fragment, bundle, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            hw0.m();
        }
    }

    public final void dispatchOnDetach(l20 fragment, boolean z) {
        l20 parent = ((c30) this.primary).y;
        if (parent != null) {
            parent.o().o.dispatchOnDetach(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            hw0.m();
        }
    }

    public final void dispatchOnPreAttach(l20 fragment, boolean z) {
        l20 parent = ((c30) this.primary).y;
        if (parent != null) {
            parent.o().o.dispatchOnPreAttach(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            hw0.m();
        }
    }

    /**
     * view.getClass() throws NullPointerException for a null view before anything is dispatched.
     */
    public final void dispatchOnViewCreated(l20 fragment, View view, boolean z) {
        view.getClass();
        l20 parent = ((c30) this.primary).y;
        if (parent != null) {
            parent.o().o.dispatchOnViewCreated(fragment, view, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            hw0.m();
        }
    }

    public final void dispatchOnPostCreate(l20 fragment, boolean z) {
        l20 parent = ((c30) this.primary).y;
        if (parent != null) {
            parent.o().o.dispatchOnPostCreate(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            hw0.m();
        }
    }

    /**
     * Does nothing without a client, so the connection count drops once per built client, matching
     * the increment in requestConnection. Nulling primary lets the next requestConnection build a
     * fresh client.
     */
    public final void disconnect() {
        BillingClient client = (BillingClient) this.primary;
        if (client != null) {
            client.endConnection();
            this.primary = null;
            BillingManager manager = (BillingManager) this.secondary;
            synchronized (manager) {
                manager.connectionCount--;
            }
        }
    }
}
