/*
 * Static helpers gathered in one abstract class: theme and text-appearance checks that log
 * warnings, dp-to-pixel conversion, lenient string formatting, Vorbis identification and comment
 * header parsing, a bounded top-k queue, token shingles and a modular rolling hash, a memoised
 * character automaton over a pattern, and coroutine start, resume and context-switch plumbing.
 * Most helpers stand alone and share only the static fields declared at the top, such as the
 * cached audio service and the main-thread flag. readComments depends on checkVorbisHeader and
 * readBoundedLength, lenientFormat on lenientToString, and buildAutomaton on buildNode.
 * runWithContext starts a new coroutine through resumeCoroutine.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.CancellationException;
import java.util.logging.Level;
import java.util.logging.Logger;

import sun.misc.Unsafe;

import mitador.hikingtrailhk.R;

public abstract class ViewUtils {
    /**
     * One-element attribute array handed to checkThemeStyle; a theme with no value for it triggers
     * the "Theme.AppCompat" warning.
     */
    public static final int[] primaryColorAttrs = {
            R.attr.colorPrimary
    };
    /**
     * Used only when theme enforcement is on and the theme does not resolve isMaterialTheme to
     * true; a missing value triggers the "Theme.MaterialComponents" warning.
     */
    public static final int[] primaryVariantColorAttrs = {
            R.attr.colorPrimaryVariant
    };

    public static final NamedMarker undefinedState = new NamedMarker("UNDEFINED", (byte) 5);
    public static final NamedMarker reusableClaimedState = new NamedMarker("REUSABLE_CLAIMED", (byte) 5);

    /**
     * Three-way switch read by checkMainThread: null means the flag was never set and only an
     * error is logged, true enforces the main looper, false turns the check off.
     */
    public static Boolean mainThreadReady;

    public static byte modeFlag = 2;

    /**
     * Read and written inside the synchronized getAudioManager, so every access through that
     * method holds the class lock.
     */
    public static AudioManager cachedAudioManager;

    public static final ArrayPool arrayPool = new ArrayPool((byte) 11);

    public static final DispatcherHolder dispatcherHolder = new DispatcherHolder((byte) 17);

    public static final SchedulerHolder schedulerHolder = new SchedulerHolder((byte) 13);

    /**
     * Walks the index in order and, for each non-empty segment, emits a run whose length is the
     * gap to the next offset. For example, offsets 0, 40 and 100 with entries at 0 and 40 give
     * runs (0, 40) and (40, 60). Segments with no entries are skipped without emitting anything.
     */
    public static void dispatchSegments(
            final SegmentIndex segments, final SegmentSink consumer) {
        for (int i = 0; i < segments.size(); i++) {
            final long segmentOffset = segments.offset(i);
            final ArrayList entries = segments.entriesAt(segmentOffset);
            if (entries.isEmpty()) {
                continue;
            }

            // The last offset has no successor to measure its length against, so a non-empty last
            // segment calls Log2.finish and ends the walk instead of emitting a run.
            if (i == segments.size() - 1) {
                Log2.finish();
                return;
            }

            // Duplicate or descending offsets give a zero or negative gap, and such segments are
            // skipped rather than emitted with a bad length.
            final long length = segments.offset(i + 1) - segments.offset(i);
            if (length <= 0) {
                continue;
            }

            consumer.accept(new SegmentRun(entries, segmentOffset, length));
        }
    }

    /**
     * Both the swap and the re-read compare by reference, so a field now holding an equal but
     * distinct object counts as changed and ends the loop with false. True is returned only from a
     * successful swap.
     */
    public static boolean casObjectRetry(final Unsafe unsafe, final FieldOwner owner,
                                         final long offset, final Object required,
                                         final Object value) {
        while (true) {
            final boolean result = unsafe.compareAndSwapObject(owner, offset, required, value);
            if (result) {
                return true;
            }

            /*
             * Retry while the field still holds the expected value; once another thread has
             * replaced it, give up.
             */
            if (unsafe.getObject(owner, offset) == required) {
                continue;
            }

            if (unsafe.getObject(owner, offset) == required) {
                continue;
            }

            break;
        }

        return false;
    }

    /**
     * Converts the configuration's height in dp, which can change with rotation or window size.
     * For example, 800 dp at density 2.75 gives 2200.0, plus 0.5 is 2200.5, truncated to 2200.
     */
    public static int getScreenHeightPx(final Activity activity) {
        return dpToPx(activity, activity.getResources().getConfiguration().screenHeightDp);
    }

    /**
     * Only Exceptions from toString are caught; Errors still propagate. A failing object yields
     * text such as "<com.example.Foo@1b6d3586 threw java.lang.IllegalStateException>", and the
     * failure is logged at WARNING.
     */
    public static String lenientToString(final Object o) {
        if (o == null) {
            return "null";
        }

        try {
            return o.toString();
        } catch (final Exception e) {
            // Identity hash plus class name rebuilds the default Object.toString form without
            // calling the overridden method that just failed.
            final String objectToString =
                    o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));

            Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                    "Exception during lenientFormat for " + objectToString, e);

            return "<" + objectToString + " threw " + e.getClass().getName() + ">";
        }
    }

    /**
     * Reads a Vorbis comment header in order: optional type-3 identification, vendor string, entry
     * count, then that many UTF-8 strings. Every length and count passes through
     * readBoundedLength, so a value larger than the remaining bytes throws HeaderException before
     * any array or string is allocated.
     */
    public static CommentBlock readComments(final ByteBuffer3 oggBuffer,
                                            final boolean expectHeader, final boolean expectFraming)
            throws HeaderException {
        if (expectHeader) {
            checkVorbisHeader(3, oggBuffer, false);
        }

        // The vendor string must be consumed to reach the entry count that follows it, even though
        // only the comment strings go into the returned block.
        final String vendor = oggBuffer.readString(readBoundedLength(oggBuffer),
                StandardCharsets.UTF_8);
        int entries = readBoundedLength(oggBuffer);
        final String[] comments = new String[entries];
        for (int i = 0; i < entries; i++) {
            comments[i] = oggBuffer.readString(readBoundedLength(oggBuffer),
                    StandardCharsets.UTF_8);
        }

        // The framing byte is read only when expectFraming is set, and only its lowest bit is
        // tested; a set bit passes whatever the other bits hold.
        if (expectFraming && (oggBuffer.readUnsignedByte() & 1) == 0) {
            throw HeaderException.create(null, "framing bit expected to be set");
        }

        return new CommentBlock(comments, (byte) 7);
    }

    /**
     * Rejects negative values and any value above the bytes still available. Because the result
     * never exceeds available(), it also caps the size of the comments array and of each string
     * read.
     */
    private static int readBoundedLength(final ByteBuffer3 oggBuffer) throws HeaderException {
        final long length = oggBuffer.readVarInt();
        if (length < 0 || length > oggBuffer.available()) {
            throw HeaderException.create(null, "invalid length: " + length);
        }

        return (int) length;
    }

    /**
     * When the queue already holds k entries, the candidate is dropped if the head has a larger
     * size or a larger positionRank; either one is enough. Otherwise it is added unless an equal
     * entry is already present, and the head is polled if the count rose above k. contains uses
     * TopKEntry equality and scans the whole queue.
     */
    public static void offerBoundedTopK(final int k, final long positionRank, final String text,
                                        final int size, final PriorityQueue<TopKEntry> entries) {
        final TopKEntry entry = new TopKEntry(size, positionRank, text);
        if (entries.size() == k) {
            if (entries.peek().size > size || entries.peek().positionRank > positionRank) {
                return;
            }
        }

        if (entries.contains(entry)) {
            return;
        }

        entries.add(entry);
        // Polling right after the add keeps the queue at no more than k entries, provided it held
        // at most k before this call.
        if (entries.size() > k) {
            entries.poll();
        }
    }

    /**
     * Joins shingleSize consecutive tokens from start with single spaces. For example, tokens [a,
     * b, c, d] with start 1 and size 2 give "b c". When too few tokens remain it logs a warning
     * and returns an empty string, not null.
     */
    public static String buildShingle(final String[] tokens, final int start, final int shingleSize) {
        if (tokens.length < start + shingleSize) {
            final int level = LogUtil.level;
            LogUtil.warn("Unable to construct shingle");
            return "";
        }

        final StringBuilder sb = new StringBuilder();
        // All tokens but the last get a trailing space, and the last is appended separately, so
        // the result has no trailing separator.
        for (int i = start; i < (start + shingleSize) - 1; i++) {
            sb.append(tokens[i]);
            sb.append(' ');
        }

        return sb.append(tokens[(start + shingleSize) - 1]).toString();
    }

    /**
     * Returns a mapped view rather than a copy; which implementation is chosen depends only on
     * whether list is null.
     */
    public static AbstractList transform(final List list, final ElementMapper mapper) {
        if (list != null) {
            return new MappedList(list, mapper);
        }

        return new SequentialMappedList(list, mapper);
    }

    /**
     * Checks the 7-byte common header: one type byte, then the ASCII letters of "vorbis". With
     * silent set, a mismatch returns false instead of throwing. Reads short-circuit at the first
     * mismatch, so after a false return the buffer position depends on which byte failed.
     */
    public static boolean checkVorbisHeader(final int headerType, final ByteBuffer3 oggBuffer,
            final boolean silent)
            throws HeaderException {

        // Seven bytes means one type byte plus six letters; this up-front check keeps the byte
        // reads below from running past the data.
        if (oggBuffer.available() < 7) {
            if (!silent) {
                throw HeaderException.create(
                        null, "too short header: " + oggBuffer.available());
            }

            return false;
        }

        if (oggBuffer.readUnsignedByte() != headerType) {
            if (!silent) {
                throw HeaderException.create(
                        null, "expected header type "
                        + Integer.toHexString(headerType));
            }

            return false;
        }

        // The letters are compared one byte at a time, in order, so "vorbiz" is rejected only
        // after the first five bytes match.
        if (oggBuffer.readUnsignedByte() != 'v' || oggBuffer.readUnsignedByte() != 'o'
                || oggBuffer.readUnsignedByte() != 'r' || oggBuffer.readUnsignedByte() != 'b'
                || oggBuffer.readUnsignedByte() != 'i' || oggBuffer.readUnsignedByte() != 's') {
            if (!silent) {
                throw HeaderException.create(null, "expected characters 'vorbis'");
            }

            return false;
        }

        return true;
    }

    /*
     * Modulus of the rolling hash.
     */
    private static final long primeBase = 1073807359L;

    /**
     * Recursive square-and-multiply modulo primeBase; exponent must be at least 1, and base should
     * already be below primeBase so that products fit in a long. For example, modPow(3, 5) squares
     * to modPow(9, 2), then modPow(81, 1) returns 81, and the odd exponent 5 multiplies by 3 to
     * give 243.
     */
    public static long modPow(final long base, final int exponent) {
        if (exponent == 1) {
            return base;
        }

        final int newExp = exponent >> 1;
        // Squaring before recursing halves the exponent at each level, so the recursion depth
        // grows with the bit length of exponent rather than its value.
        long result = modPow((base * base) % primeBase, newExp) % primeBase;
        if ((exponent & 1) != 0) {
            result = (result * base) % primeBase;
        }

        return result;
    }

    /**
     * Polynomial hash over the first length strings: each term is the string's hash shifted by
     * 2147483647 and reduced, and the running value is multiplied by 16785407 before the term is
     * added. strings[0] is read even when length is 0, so the array must not be empty.
     */
    public static long hashStrings(final int length, final String[] strings) {
        long h = (CommonUtils.hashOf(strings[0]) + 2147483647L) % primeBase;
        for (int i = 1; i < length; i++) {
            // h stays below primeBase, just over 2^30, and the multiplier is below 2^24, so the
            // product stays under 2^54 and cannot overflow a long.
            h = ((h * 16785407L) % primeBase
                    + ((CommonUtils.hashOf(strings[i]) + 2147483647L) % primeBase))
                    % primeBase;
        }

        return h;
    }

    /**
     * Merges the receiver's context, adds the default dispatcher when needed, then starts a
     * CoroutineStarter at once in DEFAULT mode and returns it. It follows the same steps as
     * startNewCoroutine, but without a caller-supplied context.
     */
    public static CoroutineStarter startCoroutine(final ReceiverRef receiver,
                                                  final Continuation2 continuation) {
        CoroutineContext context =
                ContextBuilder.newCoroutineContext(receiver.getContext(), EmptyContext.INSTANCE, true);
        // This is a reference check: if the merged context is the default dispatcher itself,
        // nothing is added. The dispatcher is also left out whenever an element exists under
        // ApplicationKey.KEY.
        if (context != DispatcherDefaults.defaultDispatcher && context.get(ApplicationKey.KEY) == null) {
            context = context.plus(DispatcherDefaults.defaultDispatcher);
        }

        CoroutineStarter coroutineStarter =
                new CoroutineStarter(context, true);
        coroutineStarter.invoke(StartMode.DEFAULT, coroutineStarter, continuation);
        return coroutineStarter;
    }

    /**
     * Returns null for a null pattern or a negative distance. The distance is stored in a byte, so
     * values above 127 wrap around. The state is a flat list of integer pairs handed to buildNode
     * with an empty memo map.
     */
    public static TrieNode2 buildAutomaton(final int distance, final String pattern) {
        if (pattern == null || distance < 0) {
            return null;
        }

        final ResultCallback3 lc = new ResultCallback3();
        lc.target = pattern;
        lc.mode = (byte) distance;

        // For distance 2 and pattern "ab", the length is min(2, 2) + 1 = 3, so the initial state
        // is [0, 0, 1, 1, 2, 2]. A longer pattern still caps the pairs at distance + 1.
        final int initialStateLength = Math.min(distance, pattern.length()) + 1;
        final ArrayList initialState = new ArrayList(initialStateLength << 1);
        for (int i = 0; i < initialStateLength; i++) {
            initialState.add(i);
            initialState.add(i);
        }

        return buildNode(lc, initialState, new HashMap<>());
    }

    /**
     * Builds one node per distinct state list and reuses it through visited; ArrayList equality
     * compares contents. Each child is reached by computeMatches for one label, and the fallback
     * by computeMatches with a null label. A state list must not be changed after it becomes a map
     * key.
     */
    public static TrieNode2 buildNode(final ResultCallback3 lc, final ArrayList levelArrays,
                                      final HashMap visited) {
        final TrieNode2 existing = (TrieNode2) visited.get(levelArrays);
        if (existing != null) {
            return existing;
        }

        final TrieNode2 newNode = new TrieNode2();
        newNode.children = new HashMap<>();
        newNode.terminal = false;
        // The node is registered before its children are built, so a transition back to this state
        // returns the partly built node instead of recursing forever.
        visited.put(levelArrays, newNode);

        final String pattern = (String) lc.target;
        if (levelArrays.size() >= 2
                && ((Integer) StringUtils2.elementAt(2, levelArrays)).intValue() == pattern.length()) {
            newNode.terminal = true;
        }

        // Only the first value of each pair is treated as a pattern position. Positions at or past
        // the pattern end add no label, and duplicate characters give a single child.
        final HashSet<Character> labels = new HashSet<>(levelArrays.size() / 2);
        for (int j = 0; j < levelArrays.size() / 2; j++) {
            final int pos = (int) levelArrays.get(j * 2);
            if (pos < pattern.length()) {
                labels.add(pattern.charAt(pos));
            }
        }

        for (final Character label : labels) {
            newNode.children.put(label,
                    buildNode(lc, lc.computeMatches(levelArrays, label), visited));
        }

        // The fallback covers every character not among the labels, built by passing null as the
        // label.
        newNode.fallback = buildNode(lc, lc.computeMatches(levelArrays, null), visited);

        return newNode;
    }

    /**
     * Both checks only log warnings through checkThemeStyle and never throw. The AppCompat check
     * runs on every call, while the MaterialComponents check runs only when the enforcement flag
     * at index 1 is set and the theme is not marked as a Material theme.
     */
    public static void checkThemeAttributes(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr,
            final int defStyleRes) {
        final TypedArray a =
                context.obtainStyledAttributes(
                        attrs, AttributeIds.THEME_ENFORCEMENT, defStyleAttr, defStyleRes);

        // The TypedArray is recycled right after the flag is read, before the theme is queried
        // again.
        boolean themeEnforcement = false;
        themeEnforcement =
                a.getBoolean(1, false);
        a.recycle();
        if (themeEnforcement) {
            final TypedValue out = new TypedValue();
            // References are followed, so a boolean given through another attribute is seen as its
            // final value. An explicit false is treated the same as an attribute that does not
            // resolve at all.
            if (!context
                            .getTheme()
                            .resolveAttribute(R.attr.isMaterialTheme, out, true /*resolveRefs*/)
                    || (out.type == TypedValue.TYPE_INT_BOOLEAN && out.data == 0)) {
                checkThemeStyle(
                        context, primaryVariantColorAttrs, "Theme.MaterialComponents");
            }
        }

        // This check sits outside the enforcement branch, so it runs even when enforcement is off.
        checkThemeStyle(context, primaryColorAttrs, "Theme.AppCompat");
    }

    /**
     * Does nothing unless the flag at index 2 is set. requiredAttrs are indices into
     * textAppearanceAttr, not attribute ids. With no indices given, only the resource at index 0
     * of the enforcement array is required; a result of -1 means no resource was set, and a
     * missing one logs a warning.
     */
    public static void checkTextAppearance(
            final Context context, final AttributeSet attrs,
            final int[] textAppearanceAttr,
            final int defStyleAttr, final int defStyleRes,
            final int... requiredAttrs) {
        final TypedArray a =
                context.obtainStyledAttributes(attrs, AttributeIds.THEME_ENFORCEMENT, defStyleAttr, defStyleRes);
        boolean forceTextAppearance = a.getBoolean(2, false);

        if (!forceTextAppearance) {
            a.recycle();
            return;
        }

        boolean missingAttribute = false;
        // An empty varargs array means no specific attributes were named, so the single index-0
        // text appearance reference is checked instead.
        if (requiredAttrs.length == 0) {
            missingAttribute = a.getResourceId(0, -1) == -1;
        } else {
            final TypedArray ta = context.obtainStyledAttributes(attrs,
                    textAppearanceAttr, defStyleAttr, defStyleRes);
            // The loop stops at the first missing attribute, since one gap is enough to warn.
            for (int requiredAttr : requiredAttrs) {
                if (ta.getResourceId(requiredAttr, -1) == -1) {
                    missingAttribute = true;
                    break;
                }
            }

            ta.recycle();
        }

        a.recycle();
        if (missingAttribute) {
            Log2.warn(
                    "This component requires that you specify a valid TextAppearance attribute. Update"
                            + " your app theme to inherit from Theme.MaterialComponents (or a"
                            + " descendant).");
        }
    }

    /**
     * Resolves the attributes against the context's current theme and logs one warning naming
     * themeName if any of them has no value; it never throws.
     */
    public static void checkThemeStyle(
            final Context context, final int[] attributeSet, final String themeName) {
        final TypedArray ta = context.obtainStyledAttributes(attributeSet);
        boolean missingThemeAttributes = false;
        for (int i = 0; i < attributeSet.length; i++) {
            if (!ta.hasValue(i)) {
                missingThemeAttributes = true;
                break;
            }
        }

        ta.recycle();
        if (missingThemeAttributes) {
            Log2.warn(
                    StringUtils2.concat(
                            "The style on this component requires your app theme to be ",
                            themeName,
                            " (or a descendant)."));
        }
    }

    /**
     * Throws UiThreadException only when mainThreadReady is true and the caller is not on the main
     * looper; verb is placed at the start of the message.
     */
    public static void checkMainThread(final String verb) {
        if (mainThreadReady != null) {
            if (mainThreadReady && Looper.myLooper() != Looper.getMainLooper()) {
                throw new UiThreadException(
                        verb + " interactions should happen on the UI thread.", 0);
            }
        } else {
            Log2.error("ThreadUtils isn't correctly initialised");
        }
    }

    /**
     * Null-safe equality: two nulls are equal, and a single null is never equal to a non-null
     * value. When a is not null, its equals decides the result.
     */
    public static boolean objectsEqual(final Object a, final Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Returns the index when SharedUtils finds the column. Otherwise it lists every column name
     * and passes the message parts to ArgumentChecks.check; 0 is returned only if that call comes
     * back.
     */
    public static final int findColumnIndex(final Cursor2 cursor, final String columnName) {
        final int columnIndex = SharedUtils.findColumnIndex(cursor, columnName);
        if (columnIndex >= 0) {
            return columnIndex;
        }

        // The full column list goes into the message so the caller can see which names the cursor
        // does offer.
        final int columnCount = cursor.getColumnCount();
        final ArrayList columnNames = new ArrayList(columnCount);
        for (int i = 0; i < columnCount; i++) {
            columnNames.add(cursor.getColumnName(i));
        }

        ArgumentChecks.check("Column '", columnName, "' does not exist. Available columns: [",
                ListJoiner.joinWith(columnNames, null, null,
                        null, null, 63), ']');
        return 0;
    }

    /**
     * A handler found under EXCEPTION_HANDLER_KEY takes the exception, and if none is present it
     * goes to CommonUtils.handleException. If the lookup or the handler throws, that failure is
     * reported instead, with the original attached as suppressed.
     */
    public static final void handleCoroutineException(final CoroutineContext context,
                                                      Throwable exception) {
        try {
            final UncaughtPreHandler uncaughtPreHandler =
                    (UncaughtPreHandler) context.get(ApiHelper.EXCEPTION_HANDLER_KEY);
            if (uncaughtPreHandler != null) {
                uncaughtPreHandler.dispatchUncaught(exception);
                return;
            }
        } catch (Throwable wrappedThrowable) {
            // If the handler rethrows the very exception it was given, wrapping would report it
            // twice, so the original is passed on unchanged.
            if (exception != wrappedThrowable) {
                final RuntimeException wrapper =
                        new RuntimeException(
                                "Exception while trying to handle coroutine exception", wrappedThrowable);
                kotlin.ExceptionsKt.addSuppressed(wrapper, exception);
                exception = wrapper;
            }
            CommonUtils.handleException(context, exception);
            return;
        }

        CommonUtils.handleException(context, exception);
    }

    /**
     * Bit 0 of flags makes the given context ignored in favour of EmptyContext. For example, flags
     * 1 starts from an empty context, while flags 0 or 2 uses the given one. The owner's context
     * is merged in either way, the default dispatcher is added when needed, and the coroutine
     * starts at once.
     */
    public static LaunchedCoroutine startNewCoroutine(final ContextOwner owner,
                                                      final CoroutineContextSource context,
                                                      final Continuation2 continuation, final int flags) {
        CoroutineContext coroutineContext;

        // Only bit 0 is tested; any other bits in flags have no effect here.
        if ((flags & 1) != 0) {
            coroutineContext = EmptyContext.INSTANCE;
        } else {
            coroutineContext = context;
        }

        coroutineContext = ContextBuilder.newCoroutineContext(owner.getContext(), coroutineContext, true);
        if (coroutineContext != DispatcherDefaults.defaultDispatcher
                && coroutineContext.get(ApplicationKey.KEY) == null) {
            coroutineContext = coroutineContext.plus(DispatcherDefaults.defaultDispatcher);
        }

        final LaunchedCoroutine coroutine =
                new LaunchedCoroutine(coroutineContext, true);
        coroutine.invoke(StartMode.DEFAULT, coroutine, continuation);
        return coroutine;
    }

    /**
     * Resumes directly unless the continuation is a DispatchedContinuation. For those, a failed
     * result becomes a Closed state; the continuation is then either dispatched, queued on the
     * thread's event loop, or run inline bracketed by incrementRef and decrementRef. Every inline
     * path, normal or throwing, calls decrementRef exactly once.
     */
    public static final void resumeCoroutine(final Resumable continuation, final Object value) {
        if (continuation instanceof DispatchedContinuation) {
            final DispatchedContinuation dispatchedContinuation =
                    (DispatchedContinuation) continuation;
            final CoroutineDispatcher dispatcher = dispatchedContinuation.dispatcher;
            final ContextBoundOperation resumed = dispatchedContinuation.owner;
            final Throwable exception = ResultUtils.exceptionOrNull(value);
            // A failed result is stored as Closed with its cause, so code that later reads
            // resumeValue can tell failure apart from a plain value.
            final Object state = exception == null ? value : new Closed(exception, false);

            // When the dispatcher asks for dispatch, the state and mode 1 are stored before
            // dispatch, since the dispatched task reads them when it runs.
            if (dispatcher.isDispatchNeeded(resumed.getContext())) {
                dispatchedContinuation.resumeValue = state;
                dispatchedContinuation.resumeMode = 1;
                dispatcher.dispatch(resumed.getContext(), dispatchedContinuation);
            } else {
                final ReferenceTaskQueue eventLoop = ThreadLocalRegistry.current();
                // At or above this count the continuation is appended to the loop's task queue,
                // created on first use, instead of running in this frame.
                if (eventLoop.pendingCount >= 4294967296L) {
                    dispatchedContinuation.resumeValue = state;
                    dispatchedContinuation.resumeMode = 1;
                    ArrayDeque2 queue = eventLoop.taskQueue;
                    if (queue == null) {
                        eventLoop.taskQueue = queue = new ArrayDeque2();
                    }
                    queue.addLast(dispatchedContinuation);
                } else {
                    // The reference count is raised before any inline work and lowered on both the
                    // normal and the exceptional path.
                    eventLoop.incrementRef(true);
                    try {
                        final Job job =
                                (Job) resumed.getContext().get(ApiHelper.JOB_KEY);
                        // An inactive job turns the resume into a failure carrying the job's
                        // cancellation exception, and the given value is not delivered.
                        if (job != null && !job.isActive()) {
                            final CancellationException cancellationException = job.getCancellationException();
                            dispatchedContinuation.resumeWith(
                                    new FailureResult(cancellationException));
                        } else {
                            final Object oldValue = dispatchedContinuation.savedValue;
                            final CoroutineContext coroutineContext = resumed.getContext();
                            final Object updatedContext =
                                    SharedUtils.unwrapIntOrNull(coroutineContext, oldValue);
                            final ScopeCoroutine undispatched =
                                    updatedContext != SharedUtils.noThreadElements
                                            ? ContextBuilder.updateThreadContext(
                                            resumed, coroutineContext, updatedContext)
                                            : null;
                            // The thread context updated for this continuation is restored in
                            // finally, unless a ScopeCoroutine exists and reports that it is not
                            // modified.
                            try {
                                resumed.resumeWith(value);
                            } finally {
                                if (undispatched == null || undispatched.isModified()) {
                                    SharedUtils.processRefResult(coroutineContext, updatedContext);
                                }
                            }
                        }

                        // Runs queued tasks until runNextTask reports false, so work queued during
                        // the inline resume runs before the reference is released.
                        while (eventLoop.runNextTask()) {
                        }
                    } catch (final Throwable e) {
                        // Any failure during the inline run or the drain is delivered to the
                        // continuation. decrementRef still runs even if that delivery throws.
                        try {
                            dispatchedContinuation.resumeWithException(e);
                        } finally {
                            eventLoop.decrementRef(true);
                        }
                        return;
                    }
                    eventLoop.decrementRef(true);
                }
            }
        } else {
            continuation.resumeWith(value);
        }
    }

    /**
     * Binary search over the first entries.length keys for value + 1; keys must be sorted
     * ascending. An exact hit returns its index, and a miss returns the insertion point. For keys
     * [2, 4, 6], value 3 finds 4 at index 1, and value 4 misses 5 and returns 2. With distinct
     * keys this is the first index whose key is greater than value.
     */
    public static final int upperBoundIndex(final SortedIndex index, final int value) {
        final int[] keys = index.keys;
        final int target = value + 1;
        int high = index.entries.length - 1;
        int low = 0;
        int found;

        // Binary search for value + 1; on a miss the insertion point is used.
        while (true) {
            if (low > high) {
                found = -low - 1;
                break;
            }

            found = (low + high) >>> 1;
            final int key = keys[found];
            if (key < target) {
                low = found + 1;
                continue;
            }

            if (key <= target) {
                break;
            }

            high = found - 1;
        }

        // A non-negative result is an exact hit, and a negative one encodes the insertion point as
        // -low - 1.
        if (found >= 0) {
            return found;
        }

        return ~found;
    }

    /**
     * Runs continuation under the caller's context merged with context, and all throwables are
     * rethrown unchecked. It throws at once if the merged job is inactive. The work then runs in
     * place when the context is unchanged, undispatched in a ScopeCoroutine when the
     * ApplicationKey.KEY element matches, and otherwise as a separately started CoroutineImpl.
     */
    public static final Object runWithContext(final ContextBoundOperation fragment,
                                              final CoroutineContext context,
                                              final Continuation2 continuation) {
        try {
            final CoroutineContext oldContext = fragment.getContext();

            CoroutineContext result;
            // The fold decides the merge: if it yields false, the contexts are simply added
            // together; otherwise newCoroutineContext builds the merged context.
            if (!((Boolean) context.fold(false, new ContextFoldOp((byte) 2))).booleanValue()) {
                result = oldContext.plus(context);
            } else {
                result = ContextBuilder.newCoroutineContext(oldContext, context, false);
            }

            // The check runs before any work starts, so a cancelled job never runs continuation.
            final Job job = (Job) result.get(ApiHelper.JOB_KEY);
            if (job != null && !job.isActive()) {
                throw job.getCancellationException();
            }

            Object coroutine;
            // Reference equality: an unchanged context needs no new coroutine and no
            // thread-context switch.
            if (result == oldContext) {
                final DispatchContinuation coroutineUnintercepted = new DispatchContinuation(result, fragment);
                coroutine = CoroutineFrames.runFrame(coroutineUnintercepted, coroutineUnintercepted, continuation);
            } else {
                // Different ApplicationKey.KEY elements mean the body has to be started elsewhere
                // and its completion awaited. Matching elements allow an undispatched run on this
                // thread.
                final ApplicationKey key = ApplicationKey.KEY;
                if (!Objects2.equal(result.get(key), oldContext.get(key))) {
                    final CoroutineImpl coroutine2 =
                            new CoroutineImpl(result, fragment);
                    try {
                        final Resumable intercepted =
                                kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(((SuspendFunction) continuation).invoke(coroutine2, coroutine2));
                        resumeCoroutine(intercepted, UnitValue.INSTANCE);
                    } catch (final Throwable throwable) {
                        coroutine2.resumeWith(new FailureResult(throwable));
                        throw throwable;
                    }

                    Unsafe unsafe;
                    long typeOffset;

                    // State 0 means not yet finished: a successful swap to 1 returns
                    // COROUTINE_SUSPENDED, and a lost swap re-reads the state. State 2 means
                    // finished: the result is unboxed, and a Closed result rethrows its cause.
                    while (true) {
                        unsafe = UnsafeHolder.UNSAFE;
                        typeOffset = CoroutineImpl.RESUME_OFFSET;

                        final int state = unsafe.getIntVolatile(coroutine2, typeOffset);
                        if (state != 0) {
                            // Any other non-zero state is logged as "Already suspended" and null
                            // is returned.
                            if (state == 2) {
                                coroutine = coroutine2.getResult();
                                coroutine = ResultUnboxer.takeResult(coroutine);
                                if (coroutine instanceof Closed) {
                                    throw ((Closed) coroutine).cause;
                                }

                                break;
                            }

                            // Reached only for a non-zero state other than 2.
                            Log2.error("Already suspended");
                            coroutine = null;
                            break;
                        }

                        final boolean suspendedState = unsafe.compareAndSwapInt(coroutine2, typeOffset, 0, 1);
                        if (suspendedState) {
                            coroutine = CoroutineSingletons.COROUTINE_SUSPENDED;
                            break;
                        }
                    }
                } else {
                    // The thread context is updated for the body and restored in finally, even
                    // when the body throws.
                    final ScopeCoroutine undispatchedCoroutine = new ScopeCoroutine(result, fragment);
                    final CoroutineContext context1 = undispatchedCoroutine.context;
                    final Object updatedContext = SharedUtils.unwrapIntOrNull(context1, null);

                    try {
                        final Object result1 = CoroutineFrames.runFrame(undispatchedCoroutine, undispatchedCoroutine, continuation);
                        return result1;
                    } finally {
                        SharedUtils.processRefResult(context1, updatedContext);
                    }
                }
            }

            return coroutine;
        } catch (final Throwable e) {
            // sneakyThrow never returns; the throw only satisfies the compiler, and checked
            // exceptions escape undeclared.
            throw sneakyThrow(e);
        }
    }

    /**
     * Counts right shifts until v reaches zero, which gives the number of significant bits. For
     * example, 5 (binary 101) gives 3, 1 gives 1, and 0 or any negative input gives 0 because the
     * loop never runs.
     */
    public static int bitLength(int v) {
        int result = 0;
        while (v > 0) {
            result++;
            v >>>= 1;
        }
        return result;
    }

    /**
     * Adding 0.5 before the int cast rounds non-negative values to the nearest pixel. For example,
     * 3 dp at density 1.5 is 4.5, plus 0.5 is 5.0, which gives 5. Negative dp values are truncated
     * toward zero instead.
     */
    public static int dpToPx(final Activity activity, int dp) {
        return (int)
                ((dp
                                * activity
                                        .getResources()
                                        .getDisplayMetrics()
                                        .density)
                        + 0.5f);
    }

    /**
     * Synchronized on the class, so the lookup, the wait and the final null check all run under
     * one lock. A null result throws NullPointerException with no message.
     */
    public static synchronized AudioManager getAudioManager(final Context context) {
        final Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            cachedAudioManager = null;
        }

        if (cachedAudioManager != null) {
            return cachedAudioManager;
        }

        // Threads with no looper, or the main thread itself, fetch the service directly. A thread
        // with its own non-main looper hands the work to the background executor and blocks in
        // latch.await.
        if (Looper.myLooper() == null || Looper.myLooper() == Looper.getMainLooper()) {
            cachedAudioManager = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
        } else {
            final Latch latch = new Latch();
            SharedUtils.getBackgroundExecutor().execute(new TaskRunnable(applicationContext, latch, (byte) 25));
            latch.await();
        }

        // After either path, only cachedAudioManager is consulted.
        if (cachedAudioManager == null) {
            throw new NullPointerException();
        }
        return cachedAudioManager;
    }

    /**
     * Fills each "%s" in order with lenientToString of the next argument; other percent sequences
     * stay literal. Placeholders left without arguments stay in the text, and extra arguments are
     * appended in brackets. For example, ("%s of %s", 1) gives "1 of %s", and ("x=%s", 1, 2, 3)
     * gives "x=1 [2, 3]".
     */
    public static String lenientFormat(final String template, final Object... args) {
        String buffer;
        StringBuilder builder =
                new StringBuilder((buffer = template).length() + (args.length << 4));
        int templateStart = 0;
        int i;
        for (i = 0; i < args.length; ++i) {
            // Searching from just past the previous placeholder keeps text that was already
            // substituted from being scanned again.
            int placeholderStart = buffer.indexOf("%s", templateStart);
            if (placeholderStart != -1) {
                builder.append(buffer, templateStart, placeholderStart);
                builder.append(lenientToString(args[i]));
                templateStart = placeholderStart + 2;
            } else {
                break;
            }
        }

        builder.append(buffer, templateStart, buffer.length());
        // i is still below args.length only when the loop broke because the template ran out of
        // placeholders.
        if (i < args.length) {
            builder.append(" [");
            builder.append(lenientToString(args[i++]));
            while (i < args.length) {
                builder.append(", ");
                builder.append(lenientToString(args[i++]));
            }

            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * Consumes the iterator completely; an empty iterator gives an empty list, never null.
     */
    public static ArrayList drainToList(final ItemIterator iterator) {
        final ArrayList result = new ArrayList();
        while (iterator.hasNext()) {
            result.add(iterator.next());
        }
        return result;
    }

    /**
     * Returns the list stored at the field offset in message, first swapping in a mutable copy if
     * it is immutable. The copy is written back, so later calls get the same mutable list. The
     * stored list must also be an ImmutableFlag, or the cast fails.
     */
    public static final ProtoList getMutableList(final long offset, final Object message) {
        ProtoList immutables = (ProtoList) UnsafeAccess.getObject(offset, message);

        if (!((ImmutableFlag) immutables).isMutable) {
            final int size = immutables.size();

            // An empty list gets capacity 10, and others double. For example, size 3 gives
            // capacity 6, leaving room to append before the next growth.
            final int newSize = size == 0 ? 10 : size * 2;
            immutables = immutables.mutableCopyWithCapacity(newSize);
            UnsafeAccess.putObject(offset, message, immutables);
        }

        return immutables;
    }

    public abstract View findViewById(int viewId);

    public abstract boolean isViewReady();

    /**
     * The cast to T is erased, so any throwable, including checked ones, leaves without being
     * declared. The RuntimeException return type lets callers write "throw sneakyThrow(e)", and
     * the method never actually returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
