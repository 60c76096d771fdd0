/*
 * Reads a disk-based search tree whose blocks are rows fetched from the feature index database by
 * block id and file id, with block 1 as the root. Every query key is lowercased and prefixed with
 * ":", and findLeaf descends from the root by binary search in each inner block down to a leaf.
 * lookup reads an exact match's payload into a RuleMatch. findValue and findLastValue take the
 * neighbouring entry on one side or the other, climbing through parent links when the leaf has
 * none, and return its text after the leading colon. Every node except the root is cached by id.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mitador.hikingtrailhk.FeatureIndexDatabase;
import mitador.hikingtrailhk.FeatureIndexDatabase_Impl;

public final class IndexReader {
    public final int blockSize;
    /**
     * Maps Long block ids to loaded nodes; the root is kept in root instead and is never stored
     * here.
     */
    public final HashMap nodeCache;
    public final BlockSource source;
    public final FeatureIndexDatabase database;
    public final int fileId;
    public final IndexNode root;
    /**
     * Maps ":"-prefixed lowercased names to the TileIndexReader built for them, so each name gets
     * one reader per IndexReader.
     */
    public final HashMap tagCache;
    public static final Pattern VALUE_PATTERN;

    static {
        // Matches a whole string that starts with a colon and has at least one more character;
        // group 1 is everything after that colon, so ":trail" yields "trail" and ":" yields no
        // match.
        VALUE_PATTERN = Pattern.compile(":(.+)");
    }

    public IndexReader(FeatureIndexDatabase database, int fileId) {
        super();
        this.blockSize = GeoUtils.varintSize(8192L);
        // nodeCache and source must be assigned before loadNode is called below, because loadNode
        // reads both.
        this.nodeCache = new HashMap();
        this.source = new BlockSource(database, fileId, (byte) 1);
        IndexNode rootNode;
        try {
            rootNode = this.loadNode(1L, null);
            byte[] bytes = rootNode.toBytes();
            byte[] copy = new byte[bytes.length];
            System.arraycopy(bytes, 0, copy, 0, bytes.length);
        } catch(Exception e) {
            // loadNode rethrows the original exception unchecked, so a missing root block arrives
            // here as the FileNotFoundException itself; any other failure propagates.
            if (!(e instanceof FileNotFoundException)) {
                throw e;
            }
            // No stored root block: start from an empty leaf
            LeafNode emptyRoot = new LeafNode();
            emptyRoot.id = 1L;
            emptyRoot.parent = null;
            emptyRoot.block = new LeafBlock(this, 1L == 1L);
            rootNode = emptyRoot;
        }
        this.root = rootNode;

        this.tagCache = new HashMap();
        this.database = database;
        this.fileId = fileId;
    }

    public final LeafNode findLeaf(SearchKey key) {
        IndexNode node;
        InnerNode inner;
        long childId;
        // Each pass replaces node with a child until a leaf is reached; loadNode records the inner
        // node as that child's parent, and the climbing searches in findValue and findLastValue
        // later follow those links.
        for(node = this.root; !(node instanceof LeafNode); node = this.loadNode(childId, inner)) {
            inner = (InnerNode) node;
            InnerBlock indexBlock = inner.block;
            int high = indexBlock.count;
            // An inner block with no entries ends the search with null after logging.
            if(high <= 0) {
                Log2.reportMissingEntry("No entry in the index!");
                return null;
            }

            int low = 0;
            --high;
            // Finds the first position whose compareAt result is not positive, or the last
            // position if every result is positive.
            while(low < high) {
                int mid = (low + high) / 2;
                if(indexBlock.compareAt(mid, key) > 0) {
                    low = mid + 1;
                }
                else {
                    high = mid;
                }
            }

            // A non-negative result at high (an exact hit, or all entries positive) selects that
            // entry's child. A negative one selects the previous entry's child, and at position 0
            // it selects the block's separate first child, read as a little-endian long at
            // firstChildOffset.
            if(indexBlock.compareAt(high, key) >= 0) {
                childId = indexBlock.childAt(high);
            }
            else if(high > 0) {
                childId = indexBlock.childAt(high - 1);
            }
            else {
                byte[] data = indexBlock.data;
                childId = GeoUtils.readLongLe(indexBlock.firstChildOffset, data);
            }
        }

        return (LeafNode) node;
    }

    public final RuleMatch lookup(String tr) {
        String path = Strings.concat(":", tr.toLowerCase());
        SearchKey key = new SearchKey(path);
        LeafBlock block = this.findLeaf(key).block;
        int high = block.count;
        int found = -1;
        if(high > 0) {
            int low = 0;
            --high;
            while(low < high) {
                int mid = (low + high) / 2;
                if(block.compareAt(mid, key) > 0) {
                    low = mid + 1;
                }
                else {
                    high = mid;
                }
            }

            // Only an exact match counts; otherwise found stays -1 and the method returns null.
            if(block.compareAt(high, key) == 0) {
                found = high;
            }
        }

        ByteSlice slice;
        if(found < 0) {
            slice = null;
        }
        else {
            byte[] data = block.data;
            int start = block.dataStart;
            // An entry spans from its offset to the next entry's offset, or to dataEnd for the
            // last entry, with offsets relative to dataStart. For example, offsets 0, 12 and 30
            // with dataStart 8 give entry 1 the bytes 20 to 37, a length of 18.
            int offset = block.offsetAt(found) + start;
            int next = found + 1;
            int length = next - found > 0
                    ? (next >= block.count ? block.dataEnd : block.offsetAt(next)) - block.offsetAt(found)
                    : 0;
            // The slice points into the block's own array rather than a copy.
            slice = new ByteSlice();
            slice.data = data;
            slice.offset = offset;
            slice.length = length;
        }

        if(slice == null) {
            return null;
        }
        else {
            int i = slice.offset;
            RuleMatch result = new RuleMatch(0);
            byte[] data = slice.data;
            int size = slice.length;
            result.slice = slice;
            // The payload is a little-endian int length, that many bytes, then optionally a second
            // int count checked the same way. With size 20 and firstLength 6, the first part ends
            // at 10, the count is read at offset 10 and must be at most 6. Negative or overlong
            // values are reported as invalid data and abort the lookup; a payload under 4 bytes
            // reads nothing more.
            if(size >= 4) {
                int sourceSize = GeoUtils.readIntLe(i, data);
                result.firstLength = sourceSize;
                int end = sourceSize + 4;
                if(sourceSize < 0 || size < end) {
                    Log2.reportInvalidData("Invalid data!");
                    throw null;
                }

                end += 4;
                if(size >= end) {
                    sourceSize = GeoUtils.readIntLe(i + 4 + sourceSize, data);
                    result.matchCount = sourceSize;
                    if(sourceSize < 0 || size < end + sourceSize) {
                        Log2.reportInvalidData("Invalid data!");
                        throw null;
                    }
                }
            }

            return result;
        }
    }

    public final TileIndexReader readerFor(String name) {
        String path = Strings.concat(":", name.toLowerCase());
        // Readers are created on first request and then reused; the key is built the same way as
        // in lookup.
        HashMap cache = this.tagCache;
        TileIndexReader reader = (TileIndexReader) cache.get(path);
        if(reader == null) {
            reader = new TileIndexReader(this.database, this.fileId, path);
            cache.put(path, reader);
        }

        return reader;
    }

    public final String findValue(String target) throws UnsupportedEncodingException {
        SearchKey key = new SearchKey(Strings.concat(":", target.toLowerCase()));
        LeafNode leaf = this.findLeaf(key);
        IndexNode node = leaf;
        LeafBlock block = leaf.block;
        int count = block.count;
        ByteSlice slice;
        if(count > 0) {
            int high = count - 1;
            int low = 0;
            while(low < high) {
                int mid = (low + high) / 2;
                if(block.compareAt(mid, key) > 0) {
                    low = mid + 1;
                }
                else {
                    high = mid;
                }
            }

            // A strictly negative result at the search position takes that entry, and an exact
            // match takes the following entry. At the last entry with nothing after it, slice
            // stays null.
            if(block.compareAt(high, key) < 0) {
                slice = block.entryAt(high);
            }
            else if(high < block.count - 1) {
                slice = block.entryAt(high + 1);
            }
            else {
                slice = null;
            }
        }
        else {
            slice = null;
        }

        if(slice == null) {
            // Nothing after the key in this leaf: look in the ancestors
            do {
                // Climbs one level per pass using the parent links set during descent; reaching
                // the root's null parent leaves slice null and ends the loop.
                InnerNode parent = node.parent;
                node = parent;
                if(node == null) {
                    break;
                }
                InnerBlock indexBlock = parent.block;
                int pos = indexBlock.count;
                byte[] data = indexBlock.data;
                if(pos > 0) {
                    pos--;
                    int low = 0;
                    while(low < pos) {
                        int mid = (low + pos) / 2;
                        if(indexBlock.compareAt(mid, key) > 0) {
                            low = mid + 1;
                        }
                        else {
                            pos = mid;
                        }
                    }

                    // The same rule as in the leaf is applied to the ancestor's separator entries,
                    // whose bytes are sliced directly from the inner block; when neither case
                    // applies, the loop climbs again.
                    if(indexBlock.compareAt(pos, key) < 0) {
                        int start = indexBlock.dataStart;
                        int offset = indexBlock.offsetAt(pos) + start;
                        int next = pos + 1;
                        int length = next - pos <= 0 ? 0 : (next >= indexBlock.count ? indexBlock.dataEnd : indexBlock.offsetAt(next)) - indexBlock.offsetAt(pos);
                        slice = new ByteSlice(data, offset, length);
                        continue;
                    }

                    if(pos < indexBlock.count - 1) {
                        int entry = pos + 1;
                        int start = indexBlock.dataStart;
                        int offset = indexBlock.offsetAt(entry) + start;
                        pos += 2;
                        int length = pos - entry <= 0 ? 0 : (pos >= indexBlock.count ? indexBlock.dataEnd : indexBlock.offsetAt(pos)) - indexBlock.offsetAt(entry);
                        slice = new ByteSlice(data, offset, length);
                        continue;
                    }
                }

                slice = null;
            }
            while(slice == null);
        }

        if(slice != null) {
            int length = slice.length;
            // The entry bytes are copied out and decoded as UTF-8; only the part after the leading
            // colon is returned, and text that does not match VALUE_PATTERN gives null.
            byte[] bytes = new byte[length];
            System.arraycopy(slice.data, slice.offset, bytes, 0, length);

            String text = new String(bytes, "UTF-8");
            Matcher matcher = VALUE_PATTERN.matcher(text);
            if(matcher.matches()) {
                return matcher.group(1);
            }
        }

        return null;
    }

    public final int readInt(int position, byte[] buffer) {
        // Reads blockSize bytes at position through GeoUtils.readUnsignedBytes and narrows the
        // result to int.
        return (int)GeoUtils.readUnsignedBytes(buffer, position, this.blockSize);
    }

    public final String findLastValue(String v) throws UnsupportedEncodingException {
        SearchKey key = new SearchKey(Strings.concat(":", v.toLowerCase()));
        LeafNode leaf = this.findLeaf(key);
        IndexNode node = leaf;
        LeafBlock block = leaf.block;
        int count = block.count;
        ByteSlice slice;
        if(count > 0) {
            int high = count - 1;
            int low = 0;
            while(low < high) {
                int mid = (low + high) / 2;
                if(block.compareAt(mid, key) > 0) {
                    low = mid + 1;
                }
                else {
                    high = mid;
                }
            }

            // Mirrors findValue on the other side. A positive result, which occurs only at the
            // last position, takes that entry; otherwise the method takes the entry before the
            // search position, and at position 0 it leaves the leaf.
            if(block.compareAt(high, key) > 0) {
                slice = block.entryAt(high);
            }
            else if(high > 0) {
                slice = block.entryAt(high - 1);
            }
            else {
                slice = null;
            }
        }
        else {
            slice = null;
        }

        search: {
            if(slice == null) {
                long childId;
                InnerNode parent;
                // Climb until an ancestor has a subtree before the key
                do {
                    // Each ancestor is searched with the same rule. A position above 0 selects the
                    // child before it, an exact match at 0 selects the first child, and anything
                    // else sets childId to -1. Any childId of 0 or below climbs further, and
                    // reaching the root's null parent leaves slice null.
                    parent = node.parent;
                    node = parent;
                    if(node == null) {
                        break search;
                    }
                    InnerBlock indexBlock = parent.block;
                    int pos = indexBlock.count;
                    if(pos > 0) {
                        pos--;
                        int low = 0;
                        while(low < pos) {
                            int mid = (low + pos) / 2;
                            if(indexBlock.compareAt(mid, key) > 0) {
                                low = mid + 1;
                            }
                            else {
                                pos = mid;
                            }
                        }

                        if(pos > 0) {
                            pos--;
                            childId = indexBlock.childAt(pos);
                            continue;
                        }

                        if(indexBlock.compareAt(pos, key) == 0) {
                            byte[] data = indexBlock.data;
                            childId = GeoUtils.readLongLe(indexBlock.firstChildOffset, data);
                            continue;
                        }
                    }

                    childId = -1L;
                }
                while(childId <= 0L);

                // Descend along the last children to the rightmost leaf
                IndexNode current = this.loadNode(childId, parent);
                while(true) {
                    boolean isLeaf = current instanceof LeafNode;
                    if(!isLeaf) {
                        InnerNode inner = (InnerNode) current;
                        InnerBlock indexBlock = inner.block;
                        int last = indexBlock.count;
                        long next;
                        if(last <= 0) {
                            next = -1L;
                        }
                        else {
                            last--;
                            next = indexBlock.childAt(last);
                        }
                        if(next > 0L) {
                            current = this.loadNode(next, inner);
                            continue;
                        }
                    }

                    if(isLeaf) {
                        LeafBlock leafBlock = ((LeafNode) current).block;
                        int entries = leafBlock.count;
                        if(entries <= 0) {
                            slice = null;
                            break;
                        }
                        slice = leafBlock.entryAt(entries - 1);
                    }
                    break;
                }
            }
        }

        if(slice != null) {
            int length = slice.length;
            byte[] bytes = new byte[length];
            System.arraycopy(slice.data, slice.offset, bytes, 0, length);

            String text = new String(bytes, "UTF-8");
            Matcher matcher = VALUE_PATTERN.matcher(text);
            if(matcher.matches()) {
                return matcher.group(1);
            }
        }

        return null;
    }

    public final IndexNode loadNode(long id, InnerNode parent) {
        try {
            Long cacheKey = id;
            HashMap cache = this.nodeCache;
            IndexNode cached = (IndexNode) cache.get(cacheKey);
            if(cached != null) {
                // A cached node can be reached from different parents, so its parent link is
                // overwritten with the one from the current descent.
                cached.parent = parent;
                return cached;
            }

            BlockSource blockSource = this.source;
            byte[] bytes;
            try {
                NodeDao dao = ((FeatureIndexDatabase) blockSource.database).nodeDao();
                int blockFileId = blockSource.fileId;
                // Queries the block with this id in this reader's file; any failure in the query
                // is wrapped in IOException.
                BlockRecord record = (BlockRecord) DbQueries.runQuery((FeatureIndexDatabase_Impl) dao.database, new BlockQuery(id, blockFileId));
                if(record == null) {
                    bytes = null;
                }
                else {
                    bytes = record.data;
                }
            } catch(Throwable e) {
                throw new IOException(e);
            }

            if(bytes == null) {
                // A missing row becomes FileNotFoundException, which the constructor turns into an
                // empty root leaf when it concerns block 1.
                throw new FileNotFoundException("Not found: " + id);
            }

            IndexNode node;
            // The first byte marks the node type: 1 is a leaf and any other value an inner node.
            // The flag id == 1 tells each block whether it belongs to the root.
            if(bytes[0] == 1) {
                LeafNode leaf = new LeafNode();
                node = leaf;
                node.id = id;
                node.parent = parent;
                leaf.block = new LeafBlock(this, id == 1L, bytes);
            }
            else {
                InnerNode inner = new InnerNode();
                node = inner;
                node.id = id;
                node.parent = parent;
                inner.block = new InnerBlock(this, id == 1L, bytes);
            }

            // The root node is never put into the cache
            if(node.id == 1L) {
                return node;
            }
            cache.put(id, node);
            return node;
        } catch(Throwable thrown) {
            // sneakyThrow lets the checked IOException and FileNotFoundException escape unwrapped
            // from a method without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
