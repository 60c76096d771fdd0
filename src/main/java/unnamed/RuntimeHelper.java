/*
 * Groups unrelated static helpers: permission and app-op checks, trace and log wrappers, state
 * restored from a Bundle, grouping of layout widgets along anchor links, a completer-backed
 * future, set utilities, and a scan over HEVC SEI NAL units in a ByteBuffer. The only non-final
 * static fields are isTagEnabledMethod and traceTag. isTraceEnabled fills them on first use below
 * API 29. stripEmulationPrevention locates each unit with findNalStart. resolveGroup passes the
 * shared group list to the collectDependents call of each anchor it visits.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Trace;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class RuntimeHelper implements RuntimeComponent {
    /** Cached {@code Trace.isTagEnabled} method, looked up via reflection. */
    public static Method isTagEnabledMethod;
    /** Cached value of {@code Trace.TRACE_TAG_APP}. */
    public static long traceTag;
    public static final int DEFAULT_FLAG = 0;
    public static final TypedFactory2 EMPTY_HOLDER = new TypedFactory2((byte) 18);
    public static final DependencyKey CLIENT_TELEMETRY_KEY = new DependencyKey(1L, "CLIENT_TELEMETRY");
    public static final DependencyKey[] KEY_ARRAY = {CLIENT_TELEMETRY_KEY};
    public static final ArrayPool DISPATCHER = new ArrayPool((byte) 15);
    public static final DispatcherHolder NOTIFIER = new DispatcherHolder((byte) 20);
    public static final SchedulerHolder EXECUTOR = new SchedulerHolder((byte) 15);

    /** Trace section names are limited to 127 characters. */
    public static void beginTraceSection(String sectionName) {
        // For example, a 200-character name is traced under its first 127 characters, and shorter
        // names pass through unchanged.
        Trace.beginSection(sectionName.length() > 127 ? sectionName.substring(0, 127) : sectionName);
    }

    /**
     * A negative fromIndex, or a toIndex past size, throws IndexOutOfBoundsException naming all
     * three values. A range that is in bounds but inverted goes to Log2.fail instead. Equal
     * indexes are a valid empty range. For example, (2, 5, 4) throws, while (3, 1, 4) reaches
     * Log2.fail.
     */
    public static void checkRange(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex <= toIndex) {
            return;
        }
        Log2.fail(TextJoiner.join(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
    }

    /**
     * Returns 0 when granted. Returns -1 when the platform permission check denies or no package
     * can be found for the uid. Returns -2 when the permission has an app op whose mode is not 0
     * (AppOpsManager.MODE_ALLOWED).
     */
    public static int checkSelfPermission(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // checkPermission returns -1 for a denial. Only a grant goes on to the app-op stage.
        if (context.checkPermission(permission, pid, uid) != -1) {
            String op = AppOpsManager.permissionToOp(permission);
            // A permission with no app op is decided by the permission check alone.
            if (op != null) {
                // When the context has no package name, the first package registered for the uid
                // stands in. A uid with no packages counts as denied.
                if (packageName == null) {
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
                    if (packagesForUid == null || packagesForUid.length <= 0) {
                        return -1;
                    }
                    packageName = packagesForUid[0];
                }
                int myUid = android.os.Process.myUid();
                String myPackageName = context.getPackageName();
                int mode;
                if (myUid == uid && Objects.equals(myPackageName, packageName)) {
                    // On API 29 and later, the op is checked, but not noted, against the Binder
                    // calling uid. A missing AppOpsManager counts as mode 1, which is not allowed.
                    // If that first check allows the op, it is checked again for the context's op
                    // package name, and that second result decides.
                    if (Build.VERSION.SDK_INT >= 29) {
                        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
                        int callingUid = Binder.getCallingUid();
                        if (appOps != null) {
                            mode = appOps.checkOpNoThrow(op, callingUid, packageName);
                        } else {
                            mode = 1;
                        }
                        if (mode == 0) {
                            String opPackageName = OpPackageHelper.getOpPackageName(context);
                            mode = appOps != null ? appOps.checkOpNoThrow(op, uid, opPackageName) : 1;
                        }
                    } else {
                        // noteProxyOpNoThrow returns the mode and also records the op use.
                        mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
                    }
                } else {
                    mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
                }
                return mode != 0 ? -2 : 0;
            }
            return 0;
        }
        return -1;
    }

    /**
     * With no saved bundle, restoreState copies defaultState into a new map, or builds an empty
     * state if defaultState is also null. Otherwise it rebuilds the map from the bundle's parallel
     * "keys" and "values" lists.
     */
    public static RestoredState restoreState(Bundle bundleToRestore, Bundle defaultState) {
        if (bundleToRestore == null) {
            if (defaultState == null) {
                return new RestoredState();
            }
            HashMap map = new HashMap();
            for (String str : defaultState.keySet()) {
                // A null key throws instead of being stored.
                if (str == null) {
                    throw new NullPointerException();
                }
                map.put(str, defaultState.get(str));
            }
            return new RestoredState(map);
        }
        ArrayList parcelableArrayList = bundleToRestore.getParcelableArrayList("keys");
        ArrayList parcelableArrayList2 = bundleToRestore.getParcelableArrayList("values");
        // Either list missing, or lists of different lengths, reports the error and returns null
        // rather than an empty state, so callers must handle null.
        if (parcelableArrayList == null || parcelableArrayList2 == null || parcelableArrayList.size() != parcelableArrayList2.size()) {
            Log2.reportError("Invalid bundle passed as restored state");
            return null;
        }
        // Key i pairs with value i, and the LinkedHashMap keeps them in saved order. For example,
        // keys [a, b] with values [1, 2] restore as a=1 then b=2.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        int size = parcelableArrayList.size();
        for (int i = 0; i < size; i++) {
            Object obj = parcelableArrayList.get(i);
            if (obj == null) {
                throw new NullPointerException();
            }
            linkedHashMap.put((String) obj, parcelableArrayList2.get(i));
        }
        return new RestoredState(linkedHashMap);
    }

    public static void logDebug(String tag, String format, Object arg) {
        String logTag = makeLogTag(tag);
        // Level 3 is Log.DEBUG. String.format only runs when debug logging is enabled for the
        // prefixed tag.
        if (Log.isLoggable(logTag, 3)) {
            Log.d(logTag, String.format(format, arg));
        }
    }

    public static void logError(String tag, String message, Exception exc) {
        String logTag = makeLogTag(tag);
        // Level 6 is Log.ERROR. The tag is checked after prefixing and any truncation by
        // makeLogTag.
        if (Log.isLoggable(logTag, 6)) {
            Log.e(logTag, message, exc);
        }
    }

    public static WidgetCluster resolveGroup(LayoutWidget view, int viewGroupType, ArrayList groups, WidgetCluster group) {
        int groupId;
        // viewGroupType 0 selects horizontal group ids and anchors. Any other value selects
        // vertical ones.
        if (viewGroupType == 0) {
            groupId = view.horizontalGroupId;
        } else {
            groupId = view.verticalGroupId;
        }
        WidgetCluster currentGroup = group;
        // An id of -1 means the widget has no group yet for this orientation. A matching passed-in
        // group is returned at once without walking anchors again.
        if (groupId != -1) {
            if (currentGroup != null && groupId == currentGroup.id) {
                return currentGroup;
            }
            for (int j = 0; j < groups.size(); j++) {
                WidgetCluster savedGroup = (WidgetCluster) groups.get(j);
                if (savedGroup.id == groupId) {
                    // Two clusters meet here. The passed-in group's widgets move into the saved
                    // group with the widget's id, and the passed-in group is dropped from the
                    // list, so the two become one.
                    if (currentGroup != null) {
                        currentGroup.moveWidgetsTo(viewGroupType, savedGroup);
                        groups.remove(currentGroup);
                    }
                    currentGroup = savedGroup;
                    break;
                }
            }
        }
        if (currentGroup == null) {
            if (view instanceof CompositeWidget) {
                CompositeWidget constraintLayout = (CompositeWidget) view;
                // Reuse the group of the first child that already has one
                int internalGroupId = -1;
                int index = 0;
                while (true) {
                    if (index >= constraintLayout.widgetCount) {
                        internalGroupId = -1;
                        break;
                    }
                    LayoutWidget internalView = constraintLayout.widgets[index];
                    // Child matching only handles types 0 and 1. Any other type scans every child
                    // and ends with -1.
                    if (viewGroupType == 0) {
                        internalGroupId = internalView.horizontalGroupId;
                        if (internalGroupId != -1) {
                            break;
                        }
                    }
                    if (viewGroupType == 1) {
                        internalGroupId = internalView.verticalGroupId;
                        if (internalGroupId != -1) {
                            break;
                        }
                    }
                    index++;
                }
                // A child's id is only reused if a group with that id is still in groups.
                // Otherwise a new group is created below.
                if (internalGroupId != -1) {
                    int j2 = 0;
                    while (true) {
                        if (j2 >= groups.size()) {
                            break;
                        }
                        WidgetCluster potentialGroup = (WidgetCluster) groups.get(j2);
                        if (potentialGroup.id == internalGroupId) {
                            currentGroup = potentialGroup;
                            break;
                        }
                        j2++;
                    }
                }
            }
            if (currentGroup == null) {
                currentGroup = new WidgetCluster();
                currentGroup.widgets = new ArrayList();
                currentGroup.results = null;
                currentGroup.lastIndex = -1;
                // Ids come from the static counter WidgetCluster.nextId. For example, with the
                // counter at 7 this group gets id 7 and the counter becomes 8.
                int nextId = WidgetCluster.nextId;
                currentGroup.id = nextId;
                WidgetCluster.nextId = nextId + 1;
                currentGroup.orientation = (byte) viewGroupType;
            }
            groups.add(currentGroup);
        }
        ArrayList list = currentGroup.widgets;
        // Returning here, before the anchor walk, keeps a widget already in the group from being
        // stamped and walked again.
        if (list.contains(view)) {
            return currentGroup;
        }
        list.add(view);
        if (view instanceof AnchorLineWidget) {
            AnchorLineWidget helper = (AnchorLineWidget) view;
            int id = 0;
            // A helper's own anchor is collected under type 1 when the helper's orientation is 0,
            // and under type 0 otherwise, whatever viewGroupType is.
            if (helper.orientation == 0) {
                id = 1;
            }
            helper.anchor.collectDependents(id, currentGroup, groups);
        }
        int clusterId = currentGroup.id;
        // Horizontal grouping follows the left and right anchors. Vertical grouping follows top,
        // baseline and bottom. The center anchor is followed in both.
        if (viewGroupType == 0) {
            view.horizontalGroupId = clusterId;
            view.leftAnchor.collectDependents(viewGroupType, currentGroup, groups);
            view.rightAnchor.collectDependents(viewGroupType, currentGroup, groups);
        } else {
            view.verticalGroupId = clusterId;
            view.topAnchor.collectDependents(viewGroupType, currentGroup, groups);
            view.baselineAnchor.collectDependents(viewGroupType, currentGroup, groups);
            view.bottomAnchor.collectDependents(viewGroupType, currentGroup, groups);
        }
        view.centerAnchor.collectDependents(viewGroupType, currentGroup, groups);
        return currentGroup;
    }

    public static WeakOwnerFuture createRequestHolder(FutureSource source) {
        // Links a FutureResolver and a WeakOwnerFuture to each other, then lets the source attach
        // to the resolver. The future is returned whether attach succeeds or fails.
        FutureResolver completer = new FutureResolver();
        completer.completer = new ResolvableResult();
        WeakOwnerFuture future = new WeakOwnerFuture(completer);
        completer.future = future;
        // tag holds FutureSource.class while attach runs and is set to "" only when attach returns
        // normally. After a failure it keeps the class.
        completer.tag = FutureSource.class;
        try {
            source.attach(completer);
            completer.tag = "";
        } catch (Exception e) {
            // An exception from attach fails the returned future instead of propagating to the
            // caller.
            future.delegate.setException(e);
        }
        return future;
    }

    public static String makeLogTag(String suffix) {
        String baseTag = "TRuntime." + suffix;
        // Below API 26, tags longer than 23 characters are cut. "TRuntime." is 9 characters, so
        // any suffix over 14 characters is shortened. For example, "RequestDispatcher" becomes
        // "TRuntime.RequestDispatc".
        if (Build.VERSION.SDK_INT < 26 && baseTag.length() > 23) {
            return baseTag.substring(0, 23);
        }
        return baseTag;
    }

    public static boolean isTraceEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return TraceApi29.isEnabled();
        }
        try {
            // The field and method are looked up once. After the first success, both cached static
            // fields are reused on later calls.
            if (isTagEnabledMethod == null) {
                traceTag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            return (boolean) isTagEnabledMethod.invoke(null, traceTag);
        } catch (Exception e1) {
            // The reflective call's own failure is unwrapped. A RuntimeException cause is rethrown
            // as is, other causes go to Log2.rethrow, and false is returned only if that call
            // returns.
            if (e1 instanceof InvocationTargetException) {
                Throwable cause = e1.getCause();
                if (cause instanceof RuntimeException) {
                    throw ((RuntimeException) cause);
                }
                Log2.rethrow(cause);
                return false;
            }
            // Lookup or access failures, such as a missing field or method, are logged at verbose
            // level and treated as tracing disabled.
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e1);
            return false;
        }
    }

    /** Replaces the child of {@code node} with an already seen equal node, if any. */
    public static void collapseChain(TrieNode node, HashMap dedupeMap) {
        // Requires node.children to hold an entry under node.key. Without it childNode is null and
        // the next line throws. The subtree is collapsed bottom-up before the child itself is
        // looked up, and the first node seen from each equality class stays the one kept in
        // dedupeMap.
        Character currentChar = node.key;
        TrieNode childNode = (TrieNode) node.children.get(currentChar);
        if (!childNode.children.isEmpty()) {
            collapseChain(childNode, dedupeMap);
        }
        TrieNode mergedNode = (TrieNode) dedupeMap.get(childNode);
        if (mergedNode != null) {
            node.children.put(node.key, mergedNode);
        } else {
            dedupeMap.put(childNode, childNode);
        }
    }

    public static boolean hasSpecialMode(int srcType, int dstType, int srcMode, int dstMode) {
        // Returns true when either side's mode is 1 or 2, or is 4 with that side's type other than
        // 2. For example, (2, 0, 4, 0) is false because the source's 4 comes with type 2, while
        // (0, 2, 4, 0) is true.
        if (srcMode != 1 && srcMode != 2 && (srcMode != 4 || srcType == 2)) {
            return dstMode == 1 || dstMode == 2 || (dstMode == 4 && dstType != 2);
        }
        return true;
    }

    public static int mapMode(int requestCode) {
        // Codes 0 to 3 map to 1 to 4. Every other code, including negatives, maps to 0.
        if (requestCode == 0) {
            return 1;
        }
        if (requestCode == 1) {
            return 2;
        }
        if (requestCode == 2) {
            return 3;
        }
        if (requestCode != 3) {
            return 0;
        }
        return 4;
    }

    public static InstanceResult awaitInstance(Context context, String name, String qualifier) {
        InstanceResult result = null;
        KeyReference keyRef = new KeyReference(context, name, qualifier);
        try {
            // Blocks the calling thread for up to 5000 ms waiting on the KeyReference's result
            // queue. A timeout or an interrupt leaves result null, and the default from
            // KeyReference.createDefault is returned instead.
            result = (InstanceResult) ((LinkedBlockingQueue) keyRef.results).poll(5000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        if (result == null) {
            return KeyReference.createDefault();
        }
        return result;
    }

    public static UnionView unionOf(FrozenSet immutableSet1, FrozenSet immutableSet2) {
        // Both sets must be non-null. The labels identify which argument failed.
        NullChecks.checkNotNull("set1", immutableSet1);
        NullChecks.checkNotNull("set2", immutableSet2);
        return new UnionView(immutableSet1, immutableSet2);
    }

    public static void setUniqueSpan(SpannableStringBuilder builder, Object span, int start, int end) {
        // getSpans returns every span of the same class overlapping the range. Only those covering
        // exactly start to end with SPAN_EXCLUSIVE_EXCLUSIVE are removed, so repeated calls
        // replace the span instead of stacking copies. Spans with other bounds or flags stay.
        Object[] spans = builder.getSpans(start, end, span.getClass());
        for (Object el : spans) {
            if (builder.getSpanStart(el) == start && builder.getSpanEnd(el) == end && builder.getSpanFlags(el) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
                builder.removeSpan(el);
            }
        }
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void recordTiming(LoadTimingLog loadTimingLog, TimingEvent event, String... variables) {
        // A null event is a no-op. The timestamp comes from elapsedRealtime, which is milliseconds
        // since boot including deep sleep and is unaffected by wall-clock changes.
        if (event == null) {
            return;
        }
        loadTimingLog.addEvent(event, SystemClock.elapsedRealtime(), variables);
    }

    public static boolean isSessionRestricted(int type) {
        boolean isFlagPresent = FeatureGate.isAvailable();
        boolean restricted = false;
        // For type 1, the session is restricted only when FeatureGate is unavailable. For any
        // other type, it is restricted when the gate is unavailable, or when it is available and
        // isEnabled is true. For example, type 2 with the gate available and isEnabled false gives
        // false.
        if (type - 1 != 0 ? !isFlagPresent || FeatureGate.isEnabled().booleanValue() : !isFlagPresent) {
            restricted = true;
        }
        return restricted;
    }

    public static FilteredSet unionWithFilter(Set unfiltered, ElementFilter filter) {
        // Returns a view keeping only elements that pass the filter. A FilteredSet input is not
        // nested. Instead its delegate is rewrapped with an AndFilter of the old predicate
        // followed by the new one, so one view checks both. A SortedSet input yields a
        // FilteredSortedSet, which keeps its ordering.
        if (!(unfiltered instanceof SortedSet)) {
            if (unfiltered instanceof FilteredSet) {
                FilteredSet previousFiltered = (FilteredSet) unfiltered;
                ElementFilter previousFilter = previousFiltered.predicate;
                // getClass throws NullPointerException if the existing predicate is null, before
                // any view is built.
                previousFilter.getClass();
                ElementFilter[] filters = {previousFilter, filter};
                List<ElementFilter> filterList = Arrays.asList(filters);
                AndFilter jointFilter = new AndFilter(filterList);
                return new FilteredSet(previousFiltered.delegate, jointFilter);
            }
            return new FilteredSet(Objects.requireNonNull(unfiltered), filter);
        }
        SortedSet sortedUnfiltered = (SortedSet) unfiltered;
        if (sortedUnfiltered instanceof FilteredSet) {
            FilteredSet previousFiltered = (FilteredSet) sortedUnfiltered;
            ElementFilter previousFilter = previousFiltered.predicate;
            previousFilter.getClass();
            ElementFilter[] filters = {previousFilter, filter};
            List<ElementFilter> filterList = Arrays.asList(filters);
            AndFilter jointFilter = new AndFilter(filterList);
            return new FilteredSortedSet((SortedSet) previousFiltered.delegate, jointFilter);
        }
        return new FilteredSortedSet(sortedUnfiltered, filter);
    }

    public static int hashCodeOf(Set set) {
        // Adds up the element hash codes, counting null as 0. The int sum wraps on overflow and
        // does not depend on iteration order, which matches the Set.hashCode contract. For
        // example, {1, 2} of Integers gives 3.
        int sum = 0;
        Iterator itr = set.iterator();
        while (true) {
            int currentSum = sum;
            if (itr.hasNext()) {
                Object obj = itr.next();
                int hashCode = 0;
                if (obj != null) {
                    hashCode = obj.hashCode();
                }
                sum = currentSum + hashCode;
            } else {
                return currentSum;
            }
        }
    }

    /**
     * Walks the NAL units of the buffer; in SEI units of type 39 every message with payload type 4
     * gets its type byte overwritten with 0xFE, unless {@code checkPayloads} is set and the payload
     * is accepted.
     */
    public static void stripEmulationPrevention(ByteBuffer byteBuffer, boolean checkPayloads) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        // Regions shorter than 4 bytes are skipped. The buffer's position and limit are never
        // moved, and bytes are only rewritten by absolute put.
        if (limit - position >= 4) {
            while (position < limit) {
                int index = findNalStart(byteBuffer, position, limit);
                if (index == limit) {
                    return;
                }
                // index points at the first 00 of the start code, so index + 3 is the first NAL
                // header byte.
                position = index + 3;
                if (position >= limit) {
                    return;
                }
                // Masking with 0x7e and shifting takes the six type bits of an HEVC NAL header.
                // For example, header byte 0x4E gives 39.
                int nalType = (byteBuffer.get(position) & 0x7e) >> 1;
                // The scan stops at the first unit of type 31 or lower, so only units before it
                // are examined.
                if (nalType <= 31) {
                    return;
                }
                if (nalType == 39) {
                    // Adding 5 skips the three start-code bytes and the two header bytes. The unit
                    // then runs to the next start code, or to limit.
                    index += 5;
                    position = findNalStart(byteBuffer, index, limit);
                    // zeroCount carries across type, size and payload bytes, so a 00 00 03
                    // sequence is recognised even when its zeros fall in the previous field.
                    int zeroCount = 0;
                    while (index < position) {
                        // Payload type; remember where its last byte is when it equals 4
                        int payloadType = 0;
                        int typeOffset;
                        // Each 0xFF byte adds 255 and continues, and the first other byte ends the
                        // type. For example, FF 05 gives 260. typeOffset is kept only when the
                        // total is exactly 4, which can only come from a single 04 byte.
                        while (true) {
                            if (index >= position) {
                                typeOffset = -1;
                                break;
                            }
                            int next = index + 1;
                            int value = byteBuffer.get(index) & 0xff;
                            if (value == 3 && zeroCount >= 2) {
                                // Emulation prevention byte
                                zeroCount = 0;
                            } else {
                                if (value == 0) {
                                    zeroCount++;
                                } else {
                                    zeroCount = 0;
                                }
                                payloadType += value;
                                if (value != 255) {
                                    if (payloadType == 4) {
                                        typeOffset = index;
                                    } else {
                                        typeOffset = -1;
                                    }
                                    index = next;
                                    break;
                                }
                            }
                            index = next;
                        }
                        // When the unit ends before a size byte, a pending type-4 byte is still
                        // overwritten, and the unit is finished.
                        if (index >= position) {
                            if (typeOffset != -1) {
                                byteBuffer.put(typeOffset, (byte) -2);
                            }
                            break;
                        }
                        // Payload size
                        int payloadSize = 0;
                        int sizeNext;
                        // The size is read the same way, skipping escape bytes. For example, FF FF
                        // 02 gives 512.
                        for (; index < position; index = sizeNext) {
                            sizeNext = index + 1;
                            int value = byteBuffer.get(index) & 0xff;
                            if (value == 3 && zeroCount >= 2) {
                                zeroCount = 0;
                                continue;
                            }
                            if (value == 0) {
                                zeroCount++;
                            } else {
                                zeroCount = 0;
                            }
                            payloadSize += value;
                            if (value != 255) {
                                index = sizeNext;
                                break;
                            }
                        }
                        // isAllowed sees the payload range clipped to the unit's end. With
                        // checkPayloads false, every type-4 message is overwritten.
                        if (typeOffset != -1 && (!checkPayloads || !SeiPayloads.isAllowed(byteBuffer, index, Math.min(index + payloadSize, position)))) {
                            byteBuffer.put(typeOffset, (byte) -2);
                        }
                        // Skip the payload, not counting emulation prevention bytes
                        int skipNext;
                        // The loop also stops at the unit's end when the size claims more bytes
                        // than remain. Afterwards the outer loop reads the next message in the
                        // same unit.
                        for (int skipped = 0; skipped < payloadSize && index < position; skipped++, index = skipNext) {
                            skipNext = index + 1;
                            int value = byteBuffer.get(index) & 0xff;
                            if (value == 3) {
                                if (zeroCount >= 2) {
                                    skipped--;
                                }
                            } else if (value == 0) {
                                zeroCount++;
                                continue;
                            }
                            zeroCount = 0;
                        }
                    }
                }
            }
        }
    }

    /** Returns the offset of the next 00 00 01 start code, or {@code to} if there is none. */
    public static int findNalStart(ByteBuffer byteBuffer, int from, int to) {
        // When more than two zeros precede 01, the offset of the last two is returned. For
        // example, 00 00 00 01 at offsets 10 to 13 returns 11. A 01 after fewer than two zeros
        // just resets the count.
        int zeroCount = 0;
        while (from < to) {
            int next = from + 1;
            int value = byteBuffer.get(from) & 255;
            if (zeroCount < 2 || value != 1) {
                zeroCount = value == 0 ? zeroCount + 1 : 0;
                from = next;
            } else {
                return from - 2;
            }
        }
        return to;
    }

    public static boolean setEquals(Set set, Object other) {
        // The same instance is equal, and any non-Set is not. Otherwise the sets must match in
        // size and in containsAll. A NullPointerException or ClassCastException from containsAll
        // is reported as not equal rather than thrown.
        if (set != other) {
            if (other instanceof Set) {
                try {
                    Set collectionOtherSet = (Set) other;
                    if (set.size() != collectionOtherSet.size() || !set.containsAll(collectionOtherSet)) {
                        return false;
                    }
                    return true;
                } catch (NullPointerException | ClassCastException unused) {
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    public static boolean removeAllFrom(MutableSetView set, Collection collection) {
        // getClass throws NullPointerException for a null collection before anything is removed.
        collection.getClass();
        boolean changed = false;
        // When the collection is not a Set, or is no larger than set, each of its elements is
        // removed from set. When it is a larger Set, set is iterated instead, and contained
        // elements are removed through the iterator. For example, a 3-element set against a
        // 10-element Set needs only 3 contains calls.
        if (!(collection instanceof Set) || collection.size() <= set.size()) {
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                changed = set.remove(iterator.next()) | changed;
            }
        } else {
            Iterator iterator2 = set.iterator();
            while (iterator2.hasNext()) {
                if (collection.contains(iterator2.next())) {
                    iterator2.remove();
                    changed = true;
                }
            }
        }
        return changed;
    }
}
