/*
 * Runs a place-name search on a worker thread against feature indexes listed in a Room database,
 * then posts a done or error callback to the main looper. run() loads the index entries and groups
 * their ids by file. It then splits the query into word tags and, from each word start, gathers
 * names from every file's index by direct lookup plus a forward and a backward merge over the
 * index values. The gathered names are scored against the tags and at most five are kept.
 * resolveName then swaps each kept name for the spelling found in the tile data. results and error
 * are written on the worker before the matching callback is posted, and cancel() only sets a flag
 * that run() checks between stages.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

import org.json.JSONException;

import androidx.room.Room;

import mitador.hikingtrailhk.FeatureIndexDatabase;

public final class IndexSearchTask implements Runnable, Cancelable {
    /**
     * Assigned only once candidates exist: up to five names, each possibly replaced by its tile
     * spelling; stays null when nothing survives scoring or a cancel lands during name resolution.
     */
    public ArrayList results;
    /**
     * Written on the worker thread just before errorCallback is posted.
     */
    public Throwable error;
    /**
     * Volatile so that a cancel() from another thread is seen by run(), which polls it before
     * building the database, after loading the indexes, after each word position and after each
     * resolved candidate.
     */
    public volatile boolean cancelled;
    public final MapFeatureHelper search;
    public final Handler mainHandler;
    public final CallbackRunner errorCallback;
    public final CallbackRunner doneCallback;
    public final String query;
    public final SearchCallback listener;

    public IndexSearchTask(MapFeatureHelper search, String query, SearchCallback listener) {
        this.search = search;
        // Bound to the main looper, so both runners are posted to the main thread rather than run
        // on the worker.
        mainHandler = new Handler(Looper.getMainLooper());
        // errorCallback is the runner posted on failure and doneCallback the one posted on
        // success; the two differ only in the byte passed with this task.
        errorCallback = new CallbackRunner(this, (byte) 0);
        doneCallback = new CallbackRunner(this, (byte) 1);
        this.query = query;
        this.listener = listener;
    }

    /**
     * Looks name up in each index in file order and returns the first tile name whose lowercase
     * form equals name, or null if no index yields one. Only indexes with a key set in allKeysMap
     * are tried. For a synchronous group each item must pass containsFeatureId; its data is then
     * loaded through keysMap and context and its names are read with collectNames. An async group
     * is handed to ResolveCallback through readerFor(name).queryBounds instead. Example: candidate
     * "lion rock" becomes "Lion Rock" if a keyed feature carries that name.
     */
    public final String resolveName(String name, ArrayList indexes, HashMap allKeysMap, HashMap keysMap,
                                    FeatureDecodeContext context, BoundsHelper tileData)
            throws IOException, JSONException {
        for (Object o : indexes) {
            IndexReader index = (IndexReader) o;
            Set keys = (Set) allKeysMap.get(index.fileId);
            if (keys == null) continue;
            RuleMatch match = index.lookup(name);
            if (match == null || !match.isMatch()) continue;
            MatchGroup group = match.getGroup();
            if (!group.async) {
                for (TrackInfoMessage2 item : (TrackInfoMessage2[]) group.items) {
                    if (!MapFeatureHelper.containsFeatureId(item, keys)) continue;
                    MapFeatureHelper.loadFeatureData(item, keysMap, context);
                    ArrayList<String> itemNames = collectNames(item, tileData);
                    // collectNames returns null when the item's table or feature position is past
                    // the end for that tile, so the item is skipped.
                    if (itemNames == null) continue;
                    for (String other : itemNames) {
                        if (other == null ||
                                !other.toLowerCase().equals(name)) continue;
                        return other;
                    }
                }
            } else {
                // One-element out slot: ResolveCallback receives it with the keys and decode
                // state, and whatever it holds once queryBounds returns is this index's answer;
                // null moves on to the next index.
                String[] result = {null};
                index.readerFor(name).queryBounds(null,
                        new ResolveCallback(this, keys, keysMap, context, tileData, name, result));
                String resolved = result[0];
                if (resolved == null) continue;
                return resolved;
            }
        }
        return null;
    }

    /**
     * Loads the tile addressed by the item's left, top and right offsets, picks table bottomOffset
     * and feature extra inside it, and gathers the text of its name, names and ref tags in tag
     * order. Returns null if either position is out of range, otherwise a list that may be empty.
     */
    public final ArrayList collectNames(TrackInfoMessage2 item, BoundsHelper tileData)
            throws IOException, JSONException {
        VectorTile message = search.loadTile(tileData, item.leftOffset, item.topOffset, item.rightOffset);
        if (item.bottomOffset >= message.tables.length) return null;
        ProtoTable table = message.tables[item.bottomOffset];
        if (item.extra >= table.fields.length) return null;
        TileFeature field = table.fields[item.extra];
        ArrayList<String> names = new ArrayList<>();
        // Indexes come in key/value pairs.
        for (int j = 0; j < field.indexes.length; j += 2) {
            // Even slots point into the table's key strings and odd slots into its values; for
            // example, indexes {3, 7} pairs key strings[3] with value values[7].
            String key = table.strings[field.indexes[j]];
            if ("name".equals(key)) {
                String name = GeoUtils.trimString(table.values[field.indexes[j + 1]].text);
                if (name == null) continue;
                names.add(name);
            } else if ("names".equals(key)) {
                ArrayList<String> values = GeoUtils.parseStringList(table.values[field.indexes[j + 1]].text);
                for (String value : values) {
                    value = GeoUtils.trimString(value);
                    if (value.isEmpty()) continue;
                    names.add(value);
                }
                continue;
            }
            // Keys other than name, names and ref add nothing.
            if (!"ref".equals(key)) continue;
            String ref = GeoUtils.trimString(table.values[field.indexes[j + 1]].text);
            if (ref == null) continue;
            names.add(ref);
        }
        return names;
    }

    /**
     * Accepts async groups without checking them; otherwise true as soon as one item passes
     * containsFeatureId against keys, and false for an empty item array.
     */
    public final boolean hasMatch(MatchGroup group, Set keys) {
        if (group.async) return true;
        for (TrackInfoMessage2 item : (TrackInfoMessage2[]) group.items) {
            if (!MapFeatureHelper.containsFeatureId(item, keys)) continue;
            return true;
        }
        return false;
    }

    @Override
    public final void cancel() {
        // Only raises the flag; a run cancelled before its last check posts no done callback,
        // though an error already under way is still reported.
        cancelled = true;
    }

    @Override
    public final void run() {
        CallbackRunner done = doneCallback;
        CallbackRunner errorRunner = errorCallback;
        Handler handler = mainHandler;
        AppContext context = search.resources;
        FeatureIndexDatabase database;
        try {
            // Lowers the worker's priority; a failure here or while building the database is
            // reported through errorCallback, with no database to close yet.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // A task cancelled before it starts returns silently, posting neither callback.
            if (cancelled) return;
            database = (FeatureIndexDatabase) Room.databaseBuilder(context.application,
                    FeatureIndexDatabase.class,
                    new File(context.application.getExternalFilesDir(null), "indexes/map/v1.db").getPath())
                    .build();
        } catch (Throwable throwable) {
            error = throwable;
            handler.post(errorRunner);
            return;
        }
        // Becomes true only when every stage finished without a cancel or an indexing error; it
        // decides whether done is posted after the database is closed.
        boolean notifyDone = false;
        try {
            // Every early exit leaves with break work, so control still reaches the database close
            // below.
            work:
            {
                FeatureIndexStore irm = new FeatureIndexStore(database);
                List keysList = irm.loadEntries();
                // With no entries nothing is searched and results stays null, yet done is still
                // posted unless the task was cancelled.
                if (!keysList.isEmpty()) {
                    HashMap<Integer, Set> allKeysMap = new HashMap<>();
                    HashMap keyMap = new HashMap<>(keysList.size());
                    for (Object o : keysList) {
                        FeatureKeyEntry object = (FeatureKeyEntry) o;
                        // Any entry whose state is not 1 aborts the whole search with an error.
                        if (object.state != 1) {
                            this.error = new IllegalStateException("Indexing is in progress!");
                            handler.post(errorRunner);
                            break work;
                        }
                        // allKeysMap groups entry ids by fileId, while keyMap maps each id to its
                        // entry for resolveName.
                        Set keys = allKeysMap.get(object.fileId);
                        if (keys == null) {
                            keys = new HashSet<>();
                            allKeysMap.put(object.fileId, keys);
                        }
                        keys.add(object.id);
                        keyMap.put(object.id, object);
                    }
                    // Sorting the file ids fixes the index order, so position i in indexes,
                    // keysIndex, tagsIndex and resolveIndex always refers to fileId.get(i).
                    ArrayList<Integer> fileId = new ArrayList<>(allKeysMap.keySet());
                    Collections.sort(fileId);
                    ArrayList indexes = new ArrayList<>(fileId.size());
                    for (Integer o : fileId) {
                        indexes.add(irm.getIndex(o.intValue()));
                    }
                    if (cancelled) break work;
                    // names gathers every candidate without duplicates; tags gathers the query
                    // pieces between word starts, used later for scoring.
                    HashSet<String> names = new HashSet<>();
                    ArrayList<String> tags = new ArrayList<>();
                    // Per-index scratch arrays for the merge walks: the pending value found in
                    // index i, whether it matched directly, and its tagged group.
                    String[] keysIndex = new String[indexes.size()];
                    boolean[] tagsIndex = new boolean[indexes.size()];
                    MatchGroup[] resolveIndex = new MatchGroup[indexes.size()];
                    String query = this.query;
                    // prePos is the previous word start and pos the current one; each pass
                    // searches the query suffix from pos.
                    int prePos = 0;
                    int pos = 0;
                    while (true) {
                        // A negative pos ends the split, and the rest from prePos becomes the last
                        // tag. Example: if the word starts in "lion rock" are 0 and 5 followed by
                        // a negative value, the pass at 5 adds "lion" and this step adds "rock".
                        if (pos < 0) {
                            tags.add(GeoUtils.trimString(query.substring(prePos)));
                            break;
                        }
                        // Reaching the end of the query stops the loop without adding a final tag.
                        if (pos >= query.length()) break;
                        if (pos > 0) {
                            tags.add(GeoUtils.trimString(query.substring(prePos, pos)));
                        }
                        // Direct lookup of the whole suffix in each index. A plain match with a
                        // keyed feature adds the suffix itself, and a non-empty tagged group is
                        // kept so the next loop adds each tag's prefixed or suffixed form.
                        String matchQuery = query.substring(pos);
                        boolean found = false;
                        Arrays.fill(resolveIndex, null);
                        for (int i = 0; i < indexes.size(); ++i) {
                            Set keys = allKeysMap.get(fileId.get(i));
                            if (keys == null) continue;
                            IndexReader index = (IndexReader) indexes.get(i);
                            RuleMatch match = index.lookup(matchQuery);
                            if (match != null) {
                                if (match.isMatch() && this.hasMatch(match.getGroup(), keys)) {
                                    names.add(matchQuery);
                                    found = true;
                                }
                                if (match.matchCount > 0) {
                                    MatchGroup group = match.getTaggedGroup();
                                    MatchTag[] matchTags = (MatchTag[]) group.items;
                                    boolean ft = matchTags.length > 0;
                                    if (ft) {
                                        resolveIndex[i] = group;
                                        found = true;
                                    }
                                }
                            }
                        }
                        for (int i = 0; i < indexes.size(); ++i) {
                            if (allKeysMap.get(fileId.get(i)) == null) continue;
                            MatchGroup group = resolveIndex[i];
                            if (group == null) continue;
                            for (MatchTag tag : (MatchTag[]) group.items) {
                                names.add(MapFeatureHelper.applyPrefixSuffix(tag, matchQuery));
                            }
                        }
                        // Cleared so the forward walk starts with no pending values.
                        Arrays.fill(keysIndex, null);
                        Arrays.fill(tagsIndex, false);
                        Arrays.fill(resolveIndex, null);
                        // Walk forward through the indexes from the current suffix.
                        String preQuery = matchQuery;
                        // Round limit: at the first word it is 4 if the direct lookup found
                        // something and 5 if not; at later words it is 1 or 2. lim adds one round
                        // for each first-word round that matched nothing. Example: at pos 0 with
                        // found set, two unmatched rounds give 6 rounds.
                        int lim = 0;
                        for (int lower = 0;
                             lower < (pos == 0 ? (found ? 4 : 5) : (found ? 1 : 2)) + lim && preQuery != null;
                             ++lower) {
                            for (int i = 0; i < indexes.size(); ++i) {
                                // An index still holding a pending value from an earlier round is
                                // not advanced; only indexes whose value was used search again.
                                if (keysIndex[i] != null) continue;
                                Set keys = allKeysMap.get(fileId.get(i));
                                if (keys == null) continue;
                                IndexReader index = (IndexReader) indexes.get(i);
                                String value = preQuery;
                                // Steps through findValue from the current value until an index
                                // value has a keyed plain match or a non-empty tagged group, which
                                // becomes this index's pending value; null ends the search for
                                // this index.
                                while ((value = index.findValue(value)) != null) {
                                    RuleMatch match = index.lookup(value);
                                    if (match == null) continue;
                                    if (match.isMatch() && this.hasMatch(match.getGroup(), keys)) {
                                        keysIndex[i] = value;
                                        tagsIndex[i] = true;
                                    }
                                    if (match.matchCount > 0) {
                                        MatchGroup group = match.getTaggedGroup();
                                        MatchTag[] matchTags = (MatchTag[]) group.items;
                                        boolean ft = matchTags.length > 0;
                                        if (ft) {
                                            keysIndex[i] = value;
                                            resolveIndex[i] = group;
                                        }
                                    }
                                    if (keysIndex[i] == null) continue;
                                    break;
                                }
                            }
                            // Picks the smallest pending value across indexes, merging the
                            // per-index sequences in ascending order.
                            preQuery = null;
                            for (int i = 0; i < indexes.size(); ++i) {
                                if (keysIndex[i] == null || preQuery != null && preQuery.compareTo(keysIndex[i]) <= 0)
                                    continue;
                                preQuery = keysIndex[i];
                            }
                            boolean matched = false;
                            if (preQuery != null) {
                                // Every index whose pending value equals the chosen one adds its
                                // names and is cleared, so it advances next round while the others
                                // keep theirs.
                                for (int i = 0; i < indexes.size(); ++i) {
                                    if (!preQuery.equals(keysIndex[i]))
                                        continue;
                                    Set keys = allKeysMap.get(fileId.get(i));
                                    if (keys != null) {
                                        if (tagsIndex[i]) {
                                            names.add(preQuery);
                                            matched = true;
                                        }
                                        MatchGroup group = resolveIndex[i];
                                        if (group != null) {
                                            for (MatchTag tag : (MatchTag[]) group.items) {
                                                String name = MapFeatureHelper.applyPrefixSuffix(tag, preQuery);
                                                names.add(name);
                                                // At later words tag forms are only added. At the
                                                // first word a tagged name also counts as a match
                                                // when it fits LABEL_PATTERN and its trimmed second
                                                // group equals the value itself.
                                                if (pos != 0) continue;
                                                Matcher label = MapFeatureHelper.LABEL_PATTERN.matcher(name);
                                                boolean filterTag = label.matches() &&
                                                        preQuery.equals(GeoUtils.trimString(label.group(2)));
                                                if (filterTag)
                                                    matched = true;
                                            }
                                        }
                                    }
                                    keysIndex[i] = null;
                                    tagsIndex[i] = false;
                                    resolveIndex[i] = null;
                                }
                            }
                            if (pos == 0 && !matched) ++lim;
                        }
                        Arrays.fill(keysIndex, null);
                        Arrays.fill(tagsIndex, false);
                        Arrays.fill(resolveIndex, null);
                        // Walk backward through the indexes from the current suffix.
                        int c = 0;
                        int lower = 0;
                        preQuery = matchQuery;
                        while (c < (found ? 1 : 2) + lower && preQuery != null) {
                            for (int i = 0; i < indexes.size(); ++i) {
                                if (keysIndex[i] != null) continue;
                                Set keys = allKeysMap.get(fileId.get(i));
                                if (keys == null) continue;
                                IndexReader index = (IndexReader) indexes.get(i);
                                String value = preQuery;
                                while ((value = index.findLastValue(value)) != null) {
                                    RuleMatch match = index.lookup(value);
                                    if (match == null) continue;
                                    if (match.isMatch() && this.hasMatch(match.getGroup(), keys)) {
                                        keysIndex[i] = value;
                                        tagsIndex[i] = true;
                                    }
                                    if (match.matchCount > 0) {
                                        MatchGroup group = match.getTaggedGroup();
                                        MatchTag[] matchTags = (MatchTag[]) group.items;
                                        boolean ft = matchTags.length > 0;
                                        if (ft) {
                                            keysIndex[i] = value;
                                            resolveIndex[i] = group;
                                        }
                                    }
                                    if (keysIndex[i] == null) continue;
                                    break;
                                }
                            }
                            preQuery = null;
                            for (int i = 0; i < indexes.size(); ++i) {
                                // Keeps the largest pending value, mirroring the ascending pick
                                // above.
                                if (keysIndex[i] == null || preQuery != null && preQuery.compareTo(keysIndex[i]) >= 0)
                                    continue;
                                preQuery = keysIndex[i];
                            }
                            boolean matched = false;
                            if (preQuery != null) {
                                for (int i = 0; i < indexes.size(); ++i) {
                                    if (!preQuery.equals(keysIndex[i]))
                                        continue;
                                    Set keys = allKeysMap.get(fileId.get(i));
                                    if (keys != null) {
                                        if (tagsIndex[i]) {
                                            names.add(preQuery);
                                            matched = true;
                                        }
                                        MatchGroup group = resolveIndex[i];
                                        if (group != null) {
                                            for (MatchTag tag : (MatchTag[]) group.items) {
                                                String name = MapFeatureHelper.applyPrefixSuffix(tag, preQuery);
                                                names.add(name);
                                                if (pos != 0) continue;
                                                Matcher label = MapFeatureHelper.LABEL_PATTERN.matcher(name);
                                                boolean filterTag = label.matches() &&
                                                        preQuery.equals(GeoUtils.trimString(label.group(2)));
                                                if (filterTag)
                                                    matched = true;
                                            }
                                        }
                                    }
                                    keysIndex[i] = null;
                                    tagsIndex[i] = false;
                                    resolveIndex[i] = null;
                                }
                            }
                            if (pos == 0 && !matched) ++lower;
                            ++c;
                        }
                        // Checked once per word position, after both walks.
                        if (cancelled)
                            break work;
                        // A negative or past-the-end start ends the loop on the next pass.
                        int next = GeoUtils.nextWordStart(pos, query);
                        prePos = pos;
                        pos = next;
                    }
                    if (!names.isEmpty()) {
                        ArrayList<String> candidates;
                        // A single candidate identical to the query is returned as is, skipping
                        // scoring and the five-name cap.
                        if (names.size() == 1 && query.equals((names.toArray(new String[1]))[0])) {
                            candidates = new ArrayList<>(names);
                        } else {
                            ArrayList<NameCandidate> candidates2 = new ArrayList<>(names.size());
                            // maxScore is a running maximum, so candidates added while it was
                            // lower are dropped by the score filter after this loop.
                            int maxScore = 0;
                            for (String candidate : names) {
                                NameCandidate info = new NameCandidate(candidate, candidate, tags);
                                int score = info.score;
                                if (score > maxScore) {
                                    maxScore = score;
                                }
                                if (score == maxScore) {
                                    String value;
                                    NameCandidate info2;
                                    // For a positive score on a LABEL_PATTERN name, the first
                                    // group is used if it ranks before the whole name; otherwise
                                    // the second group is tried and used only if it ranks before.
                                    if (score > 0) {
                                        Matcher label = MapFeatureHelper.LABEL_PATTERN.matcher(candidate);
                                        if (label.matches()) {
                                            value = GeoUtils.trimString(label.group(1));
                                            info2 = new NameCandidate(candidate, value, tags);
                                            if (info2.compareTo(info) < 0) {
                                                info = info2;
                                            } else {
                                                value = GeoUtils.trimString(label.group(2));
                                                info2 = new NameCandidate(candidate, value, tags);
                                                if (info2.compareTo(info) < 0)
                                                    info = info2;
                                            }
                                        }
                                        candidates2.add(info);
                                    } else if (tags.size() == 1) {
                                        Matcher label = MapFeatureHelper.LABEL_PATTERN.matcher(candidate);
                                        if (label.matches()) {
                                            value = GeoUtils.trimString(label.group(1));
                                            if (value.startsWith(query)) {
                                                candidates2.add(new NameCandidate(candidate, value, tags));
                                                continue;
                                            }
                                            value = GeoUtils.trimString(label.group(2));
                                            if (!value.startsWith(query)) continue;
                                            candidates2.add(new NameCandidate(candidate, value, tags));
                                            continue;
                                        }
                                        if (!candidate.startsWith(query)) continue;
                                        candidates2.add(info);
                                    }
                                }
                            }
                            if (!candidates2.isEmpty()) {
                                // Collects the positions of candidates that reach the final
                                // maxScore, orders them with CandidateComparator and keeps at most
                                // five values.
                                ArrayList<Integer> sort = new ArrayList<>(candidates2.size());
                                for (int i = 0; i < candidates2.size(); ++i) {
                                    NameCandidate candidate = candidates2.get(i);
                                    if (candidate.score != maxScore) continue;
                                    sort.add(i);
                                }
                                Collections.sort(sort, new CandidateComparator(this, candidates2));
                                int count = Math.min(sort.size(), 5);
                                candidates = new ArrayList<>(count);
                                for (int i = 0; i < count; ++i) {
                                    NameCandidate candidate = candidates2.get(sort.get(i).intValue());
                                    candidates.add(candidate.value);
                                }
                            } else {
                                // Nothing survived scoring; results stays null, but done is still
                                // posted unless cancelled.
                                candidates = null;
                            }
                        }
                        if (candidates != null) {
                            // One FeatureDecodeContext and one BoundsHelper are reused across
                            // every resolveName call below.
                            FeatureDecodeContext context2 = new FeatureDecodeContext(irm);
                            BoundsHelper tileData = new BoundsHelper((byte) 1);
                            for (int i = 0; i < candidates.size(); ++i) {
                                // Each value is swapped for the spelling found in the tile data
                                // when one exists, and otherwise kept as scored.
                                String resolved = resolveName(candidates.get(i), indexes, allKeysMap, keyMap,
                                        context2, tileData);
                                if (resolved != null)
                                    candidates.set(i, resolved);
                                if (cancelled) break work;
                            }
                            results = candidates;
                        }
                    }
                }
                if (cancelled) break work;
                notifyDone = true;
            }
        } catch (Throwable throwable) {
            // Closes the database, then rethrows so that one catch reports the original failure
            // or, if close itself throws, that exception instead.
            try {
                database.close();
                throw throwable;
            } catch (Throwable throwable2) {
                error = throwable2;
                handler.post(errorRunner);
                return;
            }
        }
        try {
            // On the normal path the database is closed before done is posted, and a close failure
            // is reported as an error instead of done.
            database.close();
            if (notifyDone) handler.post(done);
        } catch (Throwable throwable) {
            error = throwable;
            handler.post(errorRunner);
        }
    }
}
