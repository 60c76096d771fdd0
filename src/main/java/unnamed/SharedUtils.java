/*
 * Unrelated static helpers that share a class. The largest group reads GPX XML with XmlPullParser:
 * parseGpx walks the document and hands single elements to parseTrackPoint, readText,
 * readDoubleAttribute and skipElement. Each of those expects the parser on an element's START_TAG
 * and leaves it on that element's END_TAG. poly1305Mac computes a Poly1305 tag and uses
 * readLittleEndianInt and writeLittleEndianInt for byte conversion. The rest covers cursor column
 * lookup, coroutine-context helpers, Android version checks and view visibility, two preference
 * counters, and a single lazily created background executor kept in backgroundExecutor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Xml;
import android.view.View;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.Symbol;
import okhttp3.TlsVersion;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class SharedUtils {
    /**
     * Stays null until the first call to getBackgroundExecutor. After that, every call returns
     * this same executor.
     */
    public static ExecutorService backgroundExecutor;
    public static final String[] interpolatorNames = {"standard", "accelerate", "decelerate", "linear"};
    /**
     * unwrapIntOrNull returns this sentinel when folding the context leaves the zero seed
     * unchanged. processRefResult returns at once when it sees it.
     */
    public static final Symbol noThreadElements = new Symbol("NO_THREAD_ELEMENTS");
    /**
     * Passed to CoroutineContext.fold by unwrapIntOrNull when that method receives a null state.
     */
    public static final Predicate nullMarkerA = new Predicate((byte) 6);
    /**
     * Fold operation that processRefResult uses for a state that is not an IndexHolder.
     */
    public static final Predicate nullMarkerB = new Predicate((byte) 7);
    /**
     * Fold operation that unwrapIntOrNull applies with a fresh IndexHolder as the seed when the
     * state is an Integer.
     */
    public static final Predicate nullMarkerC = new Predicate((byte) 8);
    public static final ArrayPool keyTagDf = new ArrayPool((byte) 12);
    public static final DependencyKey appSetIdTag = new DependencyKey(1L, "app_set_id");
    /**
     * One-element array that refers to the same key object as appSetIdTag.
     */
    public static final DependencyKey[] appSetIdTags = {appSetIdTag};
    public static final ParseFlags defaultFlags = new ParseFlags((byte) 4);

    public static final ContextScope wrapContext(CoroutineContext coroutineContext) {
        // Adds a new Job only when the context has none; an existing one is kept.
        return new ContextScope(coroutineContext.get(Job.Key) == null ? coroutineContext.plus(JobKt.Job(null)) : coroutineContext);
    }

    /**
     * Throws ArrayIndexOutOfBoundsException unless [offset, offset + byteCount) lies inside [0,
     * size). The message includes all three values.
     */
    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount gives a negative result if either is negative. Comparing
        // size - offset with byteCount avoids overflow from offset + byteCount. Example: size 10,
        // offset 8, byteCount 3 gives 2 < 3, so it throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * For n below 1 it only logs through Log2.error. It does not throw, so the caller carries on
     * with the given value.
     */
    public static final void checkParallelism(int n) {
        if (n < 1) {
            Log2.error("Expected positive parallelism level, but got " + n);
        }
    }

    /**
     * Returns the cursor index for a column, or -1 if none matches. It tries an exact name match
     * first, then the name wrapped in backticks. On API 25 and lower it also accepts a
     * table-prefixed name. Each pass rescans every column from index 0, and the first match wins.
     */
    public static final int findColumnIndex(Cursor2 cursor, String name) {
        int index = 0;
        int columnCount = cursor.getColumnCount();
        while (true) {
            if (index >= columnCount) {
                index = -1;
                break;
            } else if (name.equals(cursor.getColumnName(index))) {
                break;
            } else {
                index++;
            }
        }
        if (index >= 0) {
            return index;
        }
        // Second pass: a column reported as `name`, with backticks, also counts.
        String quotedName = "`" + name + "`";
        int quotedColumnCount = cursor.getColumnCount();
        int quotedIndex = 0;
        while (true) {
            if (quotedIndex >= quotedColumnCount) {
                quotedIndex = -1;
                break;
            } else if (quotedName.equals(cursor.getColumnName(quotedIndex))) {
                break;
            } else {
                quotedIndex++;
            }
        }
        if (quotedIndex >= 0) {
            return quotedIndex;
        }
        // Older SQLite versions may report columns prefixed with the table name
        if (Build.VERSION.SDK_INT <= 25 && name.length() != 0) {
            int prefixedColumnCount = cursor.getColumnCount();
            String dottedSuffix = ".".concat(name);
            String quotedSuffix = "." + name + "`";
            for (int column = 0; column < prefixedColumnCount; column++) {
                String columnName = cursor.getColumnName(column);
                // The column must be at least two characters longer than name, leaving room for a
                // prefix plus the dot. For name "id", "t.id" (length 4) matches and ".id" does
                // not. The backtick form must both start with a backtick and end with ".id`", as
                // in "`t.id`".
                if (columnName.length() >= name.length() + 2 && (columnName.endsWith(dottedSuffix) || (columnName.charAt(0) == '`' && columnName.endsWith(quotedSuffix)))) {
                    return column;
                }
            }
        }
        return -1;
    }

    /**
     * Maps a Java TLS protocol name to okhttp's TlsVersion. Exact, case-sensitive spellings are
     * required. Anything else, such as "tlsv1.2", logs a warning and returns null.
     */
    public static TlsVersion parseTlsVersion(String javaName) {
        // Dispatches on String.hashCode first. Within each case, equals then confirms the exact
        // string, because different strings can share a hash.
        switch (javaName.hashCode()) {
            case -503070503:
                if (javaName.equals("TLSv1.1")) {
                    return TlsVersion.TLS_1_1;
                }
                break;
            case -503070502:
                if (javaName.equals("TLSv1.2")) {
                    return TlsVersion.TLS_1_2;
                }
                break;
            case -503070501:
                if (javaName.equals("TLSv1.3")) {
                    return TlsVersion.TLS_1_3;
                }
                break;
            case 79201641:
                if (javaName.equals("SSLv3")) {
                    return TlsVersion.SSL_3_0;
                }
                break;
            case 79923350:
                if (javaName.equals("TLSv1")) {
                    return TlsVersion.TLS_1_0;
                }
                break;
            default:
                break;
        }
        Log2.warn("Unexpected TLS version: ".concat(javaName));
        return null;
    }

    /**
     * Reads the named attribute with a null namespace argument, so the namespace is not checked. A
     * missing or empty value throws XmlPullParserException, and so does text that
     * Double.parseDouble rejects, such as "12a". The original exception is kept as the cause.
     */
    public static double readDoubleAttribute(XmlPullParser parser, String name) throws XmlPullParserException {
        String attributeValue = parser.getAttributeValue(null, name);
        if (attributeValue == null || attributeValue.isEmpty()) {
            throw new XmlPullParserException(name.concat(" is not given."), parser, null);
        }
        try {
            return Double.parseDouble(attributeValue);
        } catch (NumberFormatException e) {
            throw new XmlPullParserException(name.concat(" is not a number."), parser, e);
        }
    }

    /**
     * Below API 34 it calls the untyped Bundle.getParcelable and returns the result only if it is
     * an instance of cls. A missing key or a value of another type gives null. From API 34 on it
     * uses the typed overload.
     */
    public static Object getParcelableCompat(Bundle bundle, String key, Class cls) {
        if (Build.VERSION.SDK_INT < 34) {
            Parcelable parcelable = bundle.getParcelable(key);
            if (cls.isInstance(parcelable)) {
                return parcelable;
            }
            return null;
        }
        return bundle.getParcelable(key, cls);
    }

    /**
     * Parses a whole GPX stream into a Model of metadata, waypoints and path segments. Unknown
     * elements at every level are skipped whole. If parseOptions is null, a bad timestamp throws.
     * Otherwise the method sets parseOptions.invalidTimestamp and keeps going.
     */
    public static Model parseGpx(InputStream inputStream, ParseOptions parseOptions) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // Namespace processing must be on, so that getNamespace reports the namespace the
        // categoryid check below depends on.
        parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
        parser.setInput(inputStream, null);
        parser.nextTag();
        // Event 2 is START_TAG. A root element other than gpx throws here.
        parser.require(2, null, "gpx");
        ArrayList waypoints = new ArrayList();
        ArrayList segments = new ArrayList();
        BillingSession metadata = null;
        while (true) {
            // Events 3 and 1 are END_TAG and END_DOCUMENT. Every child handler consumes up to its
            // own END_TAG, so the first END_TAG seen at this level closes the current element. The
            // same loop shape is used at every nesting level below.
            if (parser.next() != 3 && parser.getEventType() != 1) {
                // Text, comments and whitespace between elements are ignored.
                if (parser.getEventType() != 2) {
                    continue;
                } else {
                    String tagName = parser.getName();
                    if (tagName.equals("metadata")) {
                        parser.require(2, null, "metadata");
                        ArrayList links = new ArrayList();
                        String title = null;
                        String description = null;
                        List categoryIds = null;
                        while (true) {
                            if (parser.next() != 3 && parser.getEventType() != 1) {
                                if (parser.getEventType() != 2) {
                                    continue;
                                } else {
                                    String childName = parser.getName();
                                    if (childName.equals("name")) {
                                        title = readText(parser, childName);
                                    } else if (childName.equals("desc")) {
                                        description = readText(parser, childName);
                                    } else if (childName.equals("link")) {
                                        parser.require(2, null, "link");
                                        String href = parser.getAttributeValue(null, "href");
                                        String linkText = null;
                                        while (true) {
                                            if (parser.next() != 3 && parser.getEventType() != 1) {
                                                if (parser.getEventType() != 2) {
                                                    continue;
                                                } else {
                                                    String linkChildName = parser.getName();
                                                    if (linkChildName.equals("text")) {
                                                        linkText = readText(parser, linkChildName);
                                                    } else {
                                                        skipElement(parser);
                                                    }
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                        parser.require(3, null, "link");
                                        links.add(new LinkEntry(linkText, href));
                                    } else if (childName.equals("extensions")) {
                                        // The list is created on the first extensions element.
                                        // Metadata with an extensions element but no matching ids
                                        // therefore gets an empty list, and metadata without one
                                        // gets null.
                                        if (categoryIds == null) {
                                            categoryIds = new ArrayList();
                                        }
                                        parser.require(2, null, "extensions");
                                        while (parser.next() != 3 && parser.getEventType() != 1) {
                                            if (parser.getEventType() == 2) {
                                                String extensionName = parser.getName();
                                                // A categoryid element only counts in the one
                                                // expected namespace. The same local name in any
                                                // other namespace is skipped.
                                                if (extensionName.equals("categoryid") && "https://maps.example/xml/gpxextensions/v1".equals(parser.getNamespace())) {
                                                    String categoryId = readText(parser, extensionName);
                                                    // readText returns "" for an empty element, so empty
                                                    // ids are dropped.
                                                    if (categoryId != null && categoryId.length() > 0) {
                                                        categoryIds.add(categoryId);
                                                    }
                                                } else {
                                                    skipElement(parser);
                                                }
                                            }
                                        }
                                        parser.require(3, null, "extensions");
                                    } else {
                                        skipElement(parser);
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                        parser.require(3, null, "metadata");
                        // If a document has several metadata elements, the last one replaces the
                        // earlier ones.
                        metadata = new BillingSession(title, description, links, categoryIds, (byte) 13);
                    } else if (tagName.equals("wpt")) {
                        parser.require(2, null, "wpt");
                        // A waypoint without a numeric lat or lon aborts the whole parse.
                        double lat = readDoubleAttribute(parser, "lat");
                        double lon = readDoubleAttribute(parser, "lon");
                        boolean hasElevation = false;
                        double elevation = 0.0d;
                        long time = 0;
                        String waypointName = null;
                        String symbol = null;
                        while (true) {
                            if (parser.next() != 3 && parser.getEventType() != 1) {
                                if (parser.getEventType() != 2) {
                                    continue;
                                } else {
                                    String childName = parser.getName();
                                    switch (childName) {
                                        case "ele":
                                            try {
                                                // An empty ele element gives "", which makes
                                                // parseDouble throw. That surfaces as an
                                                // XmlPullParserException.
                                                elevation = Double.parseDouble(readText(parser, childName));
                                                hasElevation = true;
                                            } catch (NumberFormatException e) {
                                                throw new XmlPullParserException(childName.concat(" is not a number."), parser, e);
                                            }
                                            break;
                                        case "sym":
                                            symbol = readText(parser, childName);
                                            break;
                                        case "name":
                                            waypointName = readText(parser, childName);
                                            break;
                                        case "time":
                                            try {
                                                String timeText = readText(parser, childName);
                                                try {
                                                    // The time is parsed with GeoUtils.isoSecondFormat
                                                    // first, then with isoMillisFormat. Only when both
                                                    // fail does the outer catch run.
                                                    time = GeoUtils.isoSecondFormat.parse(timeText).getTime();
                                                } catch (ParseException unused) {
                                                    time = GeoUtils.isoMillisFormat.parse(timeText).getTime();
                                                }
                                            } catch (ParseException e) {
                                                if (parseOptions != null) {
                                                    // In lenient mode the time keeps its earlier value:
                                                    // 0 unless an earlier time element in the same
                                                    // waypoint parsed.
                                                    parseOptions.invalidTimestamp = true;
                                                } else {
                                                    throw new XmlPullParserException(childName.concat(" is not a timestamp."), parser, e);
                                                }
                                            }
                                            break;
                                        default:
                                            skipElement(parser);
                                            break;
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                        parser.require(3, null, "wpt");
                        // A waypoint with no ele element has hasElevation false and elevation 0.0.
                        // One with no time element gets time 0.
                        waypoints.add(new IndexedPoint(new GeodesicLatLng(lat, lon, time, hasElevation, elevation), waypointName, symbol, (byte) 0));
                    } else if (tagName.equals("rte")) {
                        parser.require(2, null, "rte");
                        ArrayList routePoints = new ArrayList();
                        while (parser.next() != 3 && parser.getEventType() != 1) {
                            if (parser.getEventType() == 2) {
                                String childName = parser.getName();
                                if (childName.equals("rtept")) {
                                    routePoints.add(parseTrackPoint(parser, childName, parseOptions));
                                } else {
                                    skipElement(parser);
                                }
                            }
                        }
                        parser.require(3, null, "rte");
                        // Each rte becomes exactly one segment, even if it has no rtept children.
                        segments.add(new PathSegment2(routePoints));
                    } else if (tagName.equals("trk")) {
                        parser.require(2, null, "trk");
                        ArrayList trackSegments = new ArrayList();
                        while (parser.next() != 3 && parser.getEventType() != 1) {
                            if (parser.getEventType() == 2) {
                                if (parser.getName().equals("trkseg")) {
                                    parser.require(2, null, "trkseg");
                                    ArrayList segmentPoints = new ArrayList();
                                    while (parser.next() != 3 && parser.getEventType() != 1) {
                                        if (parser.getEventType() == 2) {
                                            String childName = parser.getName();
                                            if (childName.equals("trkpt")) {
                                                segmentPoints.add(parseTrackPoint(parser, childName, parseOptions));
                                            } else {
                                                skipElement(parser);
                                            }
                                        }
                                    }
                                    parser.require(3, null, "trkseg");
                                    trackSegments.add(new PathSegment2(segmentPoints));
                                } else {
                                    skipElement(parser);
                                }
                            }
                        }
                        parser.require(3, null, "trk");
                        // Segments of a trk are appended only after the whole trk has been read. A
                        // trk with no trkseg adds nothing. Routes and tracks stay in document
                        // order within segments.
                        segments.addAll(trackSegments);
                    } else {
                        skipElement(parser);
                    }
                }
            } else {
                // If the document ends before </gpx>, this require throws instead of returning a
                // partial Model.
                parser.require(3, null, "gpx");
                return new Model(metadata, waypoints, segments, (byte) 8);
            }
        }
    }

    /**
     * Reads one rtept or trkpt, named by tagName. It takes the required lat and lon attributes
     * plus optional ele and time children. Elevation and time parsing work as for waypoints in
     * parseGpx, and every other child is skipped.
     */
    public static GeodesicLatLng parseTrackPoint(XmlPullParser parser, String tagName, ParseOptions parseOptions) throws IOException, XmlPullParserException {
        parser.require(2, null, tagName);
        double lat = readDoubleAttribute(parser, "lat");
        double lon = readDoubleAttribute(parser, "lon");
        boolean hasElevation = false;
        double elevation = 0.0d;
        long time = 0;
        while (true) {
            if (parser.next() != 3 && parser.getEventType() != 1) {
                if (parser.getEventType() != 2) {
                    continue;
                } else {
                    String name = parser.getName();
                    if (!name.equals("ele")) {
                        if (!name.equals("time")) {
                            skipElement(parser);
                        } else {
                            try {
                                String timeText = readText(parser, name);
                                try {
                                    time = GeoUtils.isoSecondFormat.parse(timeText).getTime();
                                } catch (ParseException unused) {
                                    time = GeoUtils.isoMillisFormat.parse(timeText).getTime();
                                }
                            } catch (ParseException e) {
                                if (parseOptions != null) {
                                    parseOptions.invalidTimestamp = true;
                                } else {
                                    throw new XmlPullParserException(name.concat(" is not a timestamp."), parser, e);
                                }
                            }
                        }
                    } else {
                        try {
                            elevation = Double.parseDouble(readText(parser, name));
                            hasElevation = true;
                        } catch (NumberFormatException e) {
                            throw new XmlPullParserException(name.concat(" is not a number."), parser, e);
                        }
                    }
                }
            } else {
                break;
            }
        }
        // The parser is left on the point's END_TAG, so the caller's loop can move on with next().
        parser.require(3, null, tagName);
        return new GeodesicLatLng(lat, lon, time, hasElevation, elevation);
    }

    /**
     * Returns the text content of a simple element, or "" if the element is empty.
     */
    public static String readText(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
        parser.require(2, null, tagName);
        String text = "";
        // Event 4 is TEXT. An element with no text reaches END_TAG directly and keeps "".
        if (parser.next() == 4) {
            text = parser.getText();
            // nextTag must land on the closing tag. A child element after the text leaves a
            // START_TAG, and the require below throws.
            parser.nextTag();
        }
        parser.require(3, null, tagName);
        return text;
    }

    public static final void processRefResult(CoroutineContext coroutineContext, Object state) {
        // The sentinel from unwrapIntOrNull means there is nothing to process.
        if (state == noThreadElements) {
            return;
        }
        if (!(state instanceof IndexHolder)) {
            ((IndexKey) coroutineContext.fold(null, nullMarkerB)).getClass();
            throw null;
        }
        IndexHolder indexHolder = (IndexHolder) state;
        int last = indexHolder.keys.length - 1;
        // An IndexHolder with no keys needs no work.
        if (last < 0) {
            return;
        }
        indexHolder.keys[last].getClass();
        Object slot = indexHolder.slots[last];
        throw null;
    }

    /**
     * Skips the current element and all its descendants by counting depth. For <a><b/></a> the
     * depth goes 1, 2, 1, 0, and the method stops on </a>. It throws if the parser is not on a
     * START_TAG or the document ends first.
     */
    public static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != 2) {
            throw new XmlPullParserException("Parse event type is not START_TAG.");
        }
        int depth = 1;
        while (depth != 0) {
            int next = parser.next();
            if (next == 1) {
                throw new XmlPullParserException("End of document reached");
            }
            if (next == 2) {
                depth++;
            } else if (next == 3) {
                depth--;
            }
        }
    }

    /**
     * A null state is first replaced by folding the context from a boxed zero with nullMarkerA. An
     * Integer state is turned into an IndexHolder for that count, folded with nullMarkerC.
     */
    public static final Object unwrapIntOrNull(CoroutineContext coroutineContext, Object state) {
        Integer zero = 0;
        if (state == null) {
            state = coroutineContext.fold(zero, nullMarkerA);
            state.getClass();
        }
        // This is a reference comparison with the seed object. An unchanged seed returns the
        // noThreadElements sentinel.
        if (state == zero) {
            return noThreadElements;
        }
        if (!(state instanceof Integer)) {
            IndexKey indexKey = (IndexKey) state;
            throw null;
        }
        return coroutineContext.fold(new IndexHolder(((Number) state).intValue(), coroutineContext), nullMarkerC);
    }

    /**
     * Appends the number to the string; for example, (3, "row") gives "row3".
     */
    public static String formatIndexed(int i, String str) {
        return str + i;
    }

    /**
     * Returns a short reason string when the view cannot be seen, or null when it is attached,
     * VISIBLE and not fully transparent. Attachment is checked before visibility, so a detached
     * view always reports "notAttached".
     */
    public static String getViewVisibilityReason(View view) {
        if (view.isAttachedToWindow()) {
            int visibility = view.getVisibility();
            // 8 is View.GONE, 4 is View.INVISIBLE and 0 is View.VISIBLE.
            if (visibility == 8) {
                return "viewGone";
            }
            if (visibility == 4) {
                return "viewInvisible";
            }
            if (visibility != 0) {
                return "viewNotVisible";
            }
            // Only an alpha of exactly 0 counts as hidden. A partly transparent view is reported
            // as visible.
            if (view.getAlpha() != 0.0f) {
                return null;
            }
            return "viewAlphaZero";
        }
        return "notAttached";
    }

    /**
     * The class lock makes the null check and the creation atomic, so concurrent first callers
     * share one executor.
     */
    public static synchronized Executor getBackgroundExecutor() {
        ExecutorService executorService = backgroundExecutor;
        if (executorService == null) {
            // touches MediaUtil so its static state is initialized first
            String deviceInfo = MediaUtil.deviceInfo;
            // A single worker thread runs submitted tasks one at a time, in order, on a named
            // thread.
            executorService = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "ExoPlayer:BackgroundExecutor"));
            backgroundExecutor = executorService;
        }
        return executorService;
    }

    /**
     * Collects the DependencyList values stored in map under each key. With no list given, a
     * single key returns its value, several keys return a new combined list, and null or empty
     * keys return null. With a list given, the looked-up values are added to it and that same list
     * is returned.
     */
    public static DependencyList combineDependencies(DependencyList dependencyList, String[] keys, Map map) {
        if (dependencyList == null) {
            if (keys != null) {
                int length = keys.length;
                if (length == 1) {
                    // This is the map's stored value itself, not a new list. It is null when the
                    // key is absent.
                    return (DependencyList) map.get(keys[0]);
                }
                if (length > 1) {
                    DependencyList combined = new DependencyList();
                    for (int i = 0; i < length; i++) {
                        combined.add((DependencyList) map.get(keys[i]));
                    }
                    return combined;
                }
            }
            return null;
        } else if (keys != null) {
            // One key and several keys have the same effect here: each looked-up value, including
            // null for a missing key, is added to dependencyList.
            if (keys.length == 1) {
                dependencyList.add((DependencyList) map.get(keys[0]));
            } else {
                int length = keys.length;
                if (length > 1) {
                    for (int i = 0; i < length; i++) {
                        dependencyList.add((DependencyList) map.get(keys[i]));
                    }
                }
            }
            return dependencyList;
        } else {
            return dependencyList;
        }
    }

    /**
     * A map equals itself. Otherwise obj is equal when it is any Map whose entry set equals this
     * map's, whatever the implementations.
     */
    public static boolean mapEquals(Object obj, Map map) {
        if (map == obj) {
            return true;
        }
        if (obj instanceof Map) {
            return map.entrySet().equals(((Map) obj).entrySet());
        }
        return false;
    }

    /**
     * Computes a 16-byte Poly1305 tag for message under a 32-byte key. Key bytes 0-15 form r and
     * bytes 16-31 form s. The accumulator h is kept in five 26-bit limbs and updated once per
     * 16-byte block. An empty message skips the loop, so the tag equals key bytes 16-31.
     */
    public static byte[] poly1305Mac(byte[] key, byte[] message) {
        // 26-bit limbs of r; the clamp is applied per block below
        long r0 = readLittleEndianInt(0, key) & 0x3ffffffL;
        // Reads at offsets 0, 3, 6, 9 and 12 with shifts of 0, 2, 4, 6 and 8. This starts each
        // limb at bit 0, 26, 52, 78 and 104 of r.
        long r1 = readLittleEndianInt(3, key) >> 2;
        long r2 = readLittleEndianInt(6, key) >> 4;
        long r3 = readLittleEndianInt(9, key) >> 6;
        long r4 = readLittleEndianInt(12, key) >> 8;
        // 16 message bytes plus one pad byte.
        byte[] block = new byte[17];
        long h2 = 0L;
        long h1 = 0L;
        long h3 = 0L;
        long h4 = 0L;
        long h0 = 0L;
        int offset = 0;
        while (true) {
            int length = message.length;
            if (offset >= length) {
                break;
            }
            int count = Math.min(16, length - offset);
            System.arraycopy(message, offset, block, 0, count);
            // The pad byte sets the bit just above the last message byte.
            block[count] = 1;
            // For a short final block of, say, 5 bytes, block[5] is 1 and bytes 6-16 are zeroed.
            // That clears bytes left over from the previous block.
            if (count != 16) {
                count++;
                Arrays.fill(block, count, 17, (byte) 0);
            }
            // Besides clamping, the masks cut r1 to r3 down to 26 bits and r4 to 20 bits.
            long clamped4 = r4 & 0xfffffL;
            long clamped3 = r3 & 0x3f03fffL;
            long clamped2 = r2 & 0x3ffc0ffL;
            long clamped1 = r1 & 0x3ffff03L;
            // 2^130 is congruent to 5 mod 2^130 - 5. Partial products that land above limb 4
            // therefore wrap around multiplied by 5.
            long s4 = clamped4 * 5L;
            long s3 = clamped3 * 5L;
            long s2 = clamped2 * 5L;
            long s1 = clamped1 * 5L;
            // Adds the block's limbs, read at the same offsets and shifts as r, into h.
            long m0 = h0 + (readLittleEndianInt(0, block) & 0x3ffffffL);
            long m1 = h1 + (readLittleEndianInt(3, block) >> 2 & 0x3ffffffL);
            long m2 = h2 + (readLittleEndianInt(6, block) >> 4 & 0x3ffffffL);
            long m3 = h3 + (readLittleEndianInt(9, block) >> 6);
            // block[16] << 24 puts a full block's pad bit at bit 128 (104 + 24).
            long m4 = h4 + (readLittleEndianInt(12, block) >> 8 | block[16] << 24);
            // Computes limb k of h*r mod 2^130 - 5, carrying each limb's bits above 26 into the
            // next. With limbs of about 26 bits, the products and five-term sums fit in a signed
            // long.
            long d0 = s1 * m4 + (m3 * s2 + (m2 * s3 + (m1 * s4 + m0 * r0)));
            long d1 = s2 * m4 + (m3 * s3 + (m2 * s4 + (m0 * clamped1 + m1 * r0))) + (d0 >> 26);
            long d2 = s3 * m4 + (m3 * s4 + (m1 * clamped1 + m0 * clamped2 + m2 * r0)) + (d1 >> 26);
            long d3 = m4 * s4 + (m2 * clamped1 + (m1 * clamped2 + m0 * clamped3) + m3 * r0) + (d2 >> 26);
            long d4 = m3 * clamped1 + (m2 * clamped2 + (m1 * clamped3 + m0 * clamped4)) + m4 * r0 + (d3 >> 26);
            // The carry out of limb 4 is multiplied by 5 and added to limb 0. Any remaining
            // overflow goes to h1, which may stay slightly over 26 bits until the next round or
            // the final carry.
            long carry = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
            h0 = carry & 0x3ffffffL;
            h1 = (d1 & 0x3ffffffL) + (carry >> 26);
            offset += 16;
            h3 = d3 & 0x3ffffffL;
            h4 = d4 & 0x3ffffffL;
            h2 = d2 & 0x3ffffffL;
        }
        // full carry, then select h or h - p in constant time
        long g2 = h2 + (h1 >> 26);
        long t2 = g2 & 0x3ffffffL;
        long g3 = h3 + (g2 >> 26);
        long t3 = g3 & 0x3ffffffL;
        long g4 = h4 + (g3 >> 26);
        long t4 = g4 & 0x3ffffffL;
        // The overflow of limb 4 wraps into limb 0 times 5, the same way as in the loop.
        long g0 = (g4 >> 26) * 5L + h0;
        long t0 = g0 & 0x3ffffffL;
        // u starts as h + 5 and its carries are spread through limbs 0 to 4.
        long u0 = t0 + 5L;
        long t1 = (h1 & 0x3ffffffL) + (g0 >> 26);
        long u1 = t1 + (u0 >> 26);
        long u2 = t2 + (u1 >> 26);
        long u3 = t3 + (u2 >> 26);
        // Subtracting 2^26 from the top limb subtracts 2^130 overall, so u equals h - (2^130 - 5).
        long u4 = t4 + (u3 >> 26) + -67108864L;
        // The arithmetic shift makes keepH all ones when u is negative, meaning h is already below
        // the prime, and zero otherwise.
        long keepH = u4 >> 63;
        long keepU = ~keepH;
        long f1 = t1 & keepH | u1 & 0x3ffffffL & keepU;
        long f2 = t2 & keepH | u2 & 0x3ffffffL & keepU;
        long f3 = t3 & keepH | u3 & 0x3ffffffL & keepU;
        // Packs the chosen 26-bit limbs into 32-bit words. Word 0 takes limb 0 plus the low 6 bits
        // of limb 1, word 1 takes the next bits from limbs 1 and 2, and so on. Each word then has
        // the matching little-endian word of s added.
        long word0 = readLittleEndianInt(16, key) + ((t0 & keepH | u0 & 0x3ffffffL & keepU | f1 << 26) & 0xffffffffL);
        long word1 = readLittleEndianInt(20, key) + ((f1 >> 6 | f2 << 20) & 0xffffffffL);
        long word2 = readLittleEndianInt(24, key) + ((f2 >> 12 | f3 << 14) & 0xffffffffL);
        long word3 = readLittleEndianInt(28, key) + ((f3 >> 18 | (t4 & keepH | u4 & keepU) << 8) & 0xffffffffL);
        byte[] tag = new byte[16];
        writeLittleEndianInt(tag, word0 & 0xffffffffL, 0);
        // Carries move upward between words. The carry out of the last word is dropped, so the sum
        // is taken mod 2^128.
        long sum1 = word1 + (word0 >> 32);
        writeLittleEndianInt(tag, sum1 & 0xffffffffL, 4);
        long sum2 = word2 + (sum1 >> 32);
        writeLittleEndianInt(tag, sum2 & 0xffffffffL, 8);
        writeLittleEndianInt(tag, word3 + (sum2 >> 32) & 0xffffffffL, 12);
        return tag;
    }

    /**
     * Reads 4 bytes with the lowest address as the least significant byte. The result is unsigned
     * in a long; for example, 01 02 03 04 gives 0x04030201.
     */
    public static long readLittleEndianInt(int offset, byte[] bytes) {
        return ((bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8) | ((bytes[offset + 2] & 255) << 16) | ((bytes[offset + 3] & 255) << 24)) & 0xffffffffL;
    }

    /**
     * Formats the map as {k1=v1, k2=v2} in entry-set iteration order. An empty map gives "{}".
     */
    public static String mapToString(Map map) {
        int size = map.size();
        CollectionChecks.checkNonNegative(size, "size");
        // Reserves 8 characters per entry. The long shift avoids int overflow, and the cap is
        // 2^30; for example, 3 entries reserve 24.
        int capacity = (int) Math.min((long) size << 3, 1073741824L);
        StringBuilder builder = new StringBuilder(capacity);
        builder.append('{');
        boolean first = true;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (!first) {
                builder.append(", ");
            }
            builder.append(entry.getKey());
            builder.append('=');
            builder.append(entry.getValue());
            first = false;
        }
        return builder.append('}').toString();
    }

    /**
     * Returns target unchanged when source is empty. Otherwise it makes target mutable, copying it
     * first if its mutable flag is false, and puts all of source into it. Callers must use the
     * returned map, because it can be a new copy.
     */
    public static final FieldMap mergeFieldMaps(Object target, Object source) {
        FieldMap fieldMap = (FieldMap) target;
        AbstractMap other = (FieldMap) source;
        if (!other.isEmpty()) {
            if (!fieldMap.mutable) {
                fieldMap = fieldMap.mutableCopy();
            }
            fieldMap.ensureMutable();
            if (!other.isEmpty()) {
                fieldMap.putAll(other);
            }
        }
        return fieldMap;
    }

    /**
     * Writes the low 4 bytes of value, least significant first, at offset. Higher bytes are
     * dropped; for example, 0x104030201 writes 01 02 03 04.
     */
    public static void writeLittleEndianInt(byte[] bytes, long value, int offset) {
        for (int i = 0; i < 4; i++) {
            bytes[offset + i] = (byte) (value & 255);
            value >>= 8;
        }
    }

    /**
     * Sets both counters in the app's private preferences file (mode 0 is MODE_PRIVATE) back to 0.
     * commit writes the change synchronously.
     */
    public static void resetAdmobCounters(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("admob", 0);
        if (sharedPreferences == null) {
            return;
        }
        sharedPreferences.edit().putInt("init_without_write", 0).putInt("crash_without_write", 0).commit();
    }

    /**
     * Returns 0 when the preferences file is unavailable or the key is missing. It also returns 0
     * when the stored value is not an int, because the ClassCastException is caught.
     */
    public static int getAdmobCounter(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("admob", 0);
        if (sharedPreferences == null) {
            return 0;
        }
        try {
            return sharedPreferences.getInt(key, 0);
        } catch (ClassCastException unused) {
            return 0;
        }
    }
}
