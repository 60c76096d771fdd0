/*
 * Searches a tree-shaped spatial index whose nodes are byte blobs read from FeatureIndexDatabase
 * by key, with key 1 as the root. Internal nodes hold 24-byte entries whose leading bytes are
 * tested against the query box and whose child key sits at offset 16. Leaf entries point to
 * encoded features. queryBounds walks down from the root, skips entries that miss the box, decodes
 * each matching feature and hands it to the receiver until the receiver declines one. Non-root
 * nodes stay in nodeCache after their first load, while the root is held in rootNode from
 * construction.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.maplibre.android.geometry.LatLngBounds;

import mitador.hikingtrailhk.FeatureIndexDatabase;
import mitador.hikingtrailhk.FeatureIndexDatabase_Impl;

public final class TileIndexReader {
    /**
     * Maps boxed node keys to parsed nodes. Entries are added on each first load and none are
     * removed, so the map grows with the number of distinct nodes visited.
     */
    public final HashMap nodeCache;
    public final ElevationCalculator source;
    public final DataSourceBase rootNode;

    public TileIndexReader(FeatureIndexDatabase database, int typeId, String version) {
        // loadNode reads the database, a number and a key string back from this source to build
        // its query.
        ElevationCalculator calculator = new ElevationCalculator(database, typeId, version, (byte) 4);
        nodeCache = new HashMap();
        this.source = calculator;

        DataSourceBase root;
        try {
            // loadNode throws FileNotFoundException without declaring it
            if (false) {
                throw (FileNotFoundException) null;
            }
            // Only a missing root row is caught here. A database failure surfaces from loadNode as
            // an undeclared IOException and escapes the constructor.
            root = this.loadNode(1L);
            byte[] bytes = root.getData();
            byte[] copy = new byte[bytes.length];
            System.arraycopy(bytes, 0, copy, 0, bytes.length);
        } catch (FileNotFoundException e) {
            // no stored root yet: start with an empty root leaf
            SampleDataSource tileNode = new SampleDataSource();
            // This fallback root lives only in memory; it is not written to the database here.
            tileNode.key = 1L;
            boolean isRoot = 1L == 1L;
            ArchiveIndex archive = new ArchiveIndex();
            archive.isCompressed = !isRoot;
            archive.intSize = 1;
            archive.rawOffset = 4;
            archive.compressedOffset = 2;
            byte[] rawData = new byte[!isRoot ? 2 : 4];
            archive.data = rawData;
            Pattern idPattern = GeoUtils.idPattern;
            // Byte 0 ends as 0x01: the first mask sets the leaf bit, and the next clears bits 1 to
            // 3, the header-size field. The buffer then reads 0x01, 0x00, 0x01, 0x00, with offsets
            // matching an int size of 1.
            rawData[0] = (byte) (rawData[0] & -2 | 1);
            if (isRoot) {
                rawData[0] = (byte) (rawData[0] & -15);
                if (!isRoot) {
                    Log2.error("Not the root.");
                    throw null;
                }

                if (!isRoot) {
                    Log2.error("Not the root.");
                    throw null;
                }

                rawData[2] = 1;
                if (!isRoot) {
                    Log2.error("Not the root.");
                    throw null;
                }

                rawData[3] = 0;
            }

            archive.parseIndex();
            tileNode.sampleHolder = archive;
            root = tileNode;
        }
        this.rootNode = root;
    }

    public final void queryBounds(LatLngBounds bounds, FeatureReceiver receiver) throws IOException {
        try {
            // A null bounds disables pruning, so every entry of every reachable node is visited.
            TileBounds boundingBox = bounds == null ? null : new TileBounds(bounds);
            InsetsApplier visitor = new InsetsApplier(this, receiver);
            this.searchNode(this.rootNode, boundingBox, visitor, new ArrayList());
        } catch (IllegalStateException e) {
            // searchNode wraps decode failures in IllegalStateException so they can cross its
            // undeclared signature. The original IOException is restored here, and any other cause
            // is rethrown unchanged.
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }

            throw e;
        } catch (SearchStoppedException e) {
            // the receiver asked to stop the search
        }
    }

    /**
     * Returns the cached node when present; otherwise it queries the database and parses the blob.
     * A missing row raises FileNotFoundException, and any other query failure raises IOException.
     * Both escape through rethrow without being declared.
     */
    public final DataSourceBase loadNode(long nodeKey) {
        try {
            Long cacheKey = Long.valueOf(nodeKey);
            DataSourceBase cached = (DataSourceBase) this.nodeCache.get(cacheKey);
            if (cached != null) {
                return cached;
            }
            ElevationCalculator computedNode = this.source;

            computedNode.getClass();
            byte[] data;
            try {
                RNodeDao dao = ((FeatureIndexDatabase) computedNode.primary).rNodeDao();
                int number = computedNode.count;
                String key = (String) computedNode.secondary;
                NodeRow row = (NodeRow) DbQueries.runQuery((FeatureIndexDatabase_Impl) dao.database, new NodeQuery(number, nodeKey, key));
                data = row != null ? row.data : null;
            } catch (Throwable e) {
                throw new IOException(e);
            }

            if (data == null) {
                throw new FileNotFoundException("Not found: " + nodeKey);
            }

            DataSourceBase node;
            // the lowest header bit marks a leaf node
            if ((data[0] & 1) == 1) {
                SampleDataSource leaf = new SampleDataSource();
                leaf.key = nodeKey;
                boolean isRoot = nodeKey == 1L;
                ArchiveIndex archive = new ArchiveIndex();
                archive.isCompressed = !isRoot;
                archive.data = data;
                int intSize = archive.intSize = GeoUtils.intSizeFor(data.length);
                // Bits 1 to 3 of byte 0 give the header size minus one. For example, if intSizeFor
                // gives 2 and data[0] is 0x05, headerSize is 3, offset and compressedOffset are 3,
                // and rawOffset is 7.
                int headerSize = (data[0] >> 1 & 7) + 1;
                int offset = intSize + 1;
                archive.rawOffset = headerSize + offset + 1;
                archive.compressedOffset = offset;
                archive.parseIndex();
                leaf.sampleHolder = archive;
                node = leaf;
            } else {
                // internal node
                InternalNode internal = new InternalNode();
                internal.key = nodeKey;
                boolean isRoot = nodeKey == 1L;
                ArchiveIndex entries = new ArchiveIndex();
                entries.data = data;
                Pattern idPattern = GeoUtils.idPattern;
                // A root block keeps (bits 1 to 3 of byte 0) + 3 header bytes before its entries,
                // while any other block has only its flag byte. For example, a 49-byte non-root
                // blob gives indexSize 48 and two entries.
                int pos = (data[0] >> 1 & 7) + 3;
                pos = isRoot ? pos : 1;
                entries.indexStart = pos;
                int indexSize = data.length - pos;
                entries.entryPad = 16;
                entries.entryStride = 24;
                entries.entryCount = indexSize / 24;
                // A size that is not a whole number of 24-byte entries is logged and yields null,
                // and that null is not cached.
                if (indexSize % 24 != 0) {
                    Log2.error("indexSize is invalid!");
                    return null;
                }
                internal.node = entries;
                node = internal;
            }

            // the root node is never cached
            if (node.key == 1L) {
                return node;
            }
            this.nodeCache.put(cacheKey, node);
            return node;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final void searchNode(DataSourceBase node, TileBounds boundingBox, InsetsApplier visitor, ArrayList treeBuilder) {
        // Recurses depth first in entry order, loading children through loadNode, so each child's
        // whole subtree is searched before the next entry is tested.
        int i = 0;
        if (!(node instanceof SampleDataSource)) {
            InternalNode internal = (InternalNode) node;
            while (true) {
                ArchiveIndex entries = internal.node;
                if (i >= entries.entryCount) {
                    return;
                }
                if (boundingBox != null) {
                    double east = boundingBox.east / 1E07;
                    // entries are sorted, so nothing further can match
                    if (east < GeoUtils.readIntLe(entries.entryStride * i + entries.indexStart, (byte[]) entries.data) / 1E07) {
                        return;
                    }
                    ArchiveIndex current = internal.node;
                    if (boundingBox.intersectsBox(current.entryStride * i + current.indexStart, (byte[]) entries.data)) {
                        DataSourceBase child = this.loadNode(GeoUtils.readLongLe(entries.entryStride * i + entries.indexStart + entries.entryPad, (byte[]) entries.data));
                        this.searchNode(child, boundingBox, visitor, treeBuilder);
                    }
                } else {
                    DataSourceBase child = this.loadNode(GeoUtils.readLongLe(entries.entryStride * i + entries.indexStart + entries.entryPad, (byte[]) entries.data));
                    this.searchNode(child, boundingBox, visitor, treeBuilder);
                }
                i++;
            }
        }

        ArchiveIndex archive = ((SampleDataSource) node).sampleHolder;
        while (true) {
            int count = archive.entryCount;
            byte[] data = archive.data;
            if (i >= count) {
                break;
            }
            if (boundingBox != null) {
                double east = boundingBox.east / 1E07;
                // Leaf entries are pruned the same way as internal ones: both the box's east edge
                // and the entry's first stored int are divided by 1E07 before comparing.
                if (east < GeoUtils.readIntLe(archive.entryStride * i + archive.indexStart, data) / 1E07) {
                    break;
                }
                if (!boundingBox.intersectsBox(archive.entryStride * i + archive.indexStart, data)) {
                    i++;
                    continue;
                }
            }

            // A feature's bytes run from dataEnd plus its own offset up to the next entry's
            // offset, and the last entry ends at headerSize. For example, offsets 0 and 40 for
            // entries 0 and 1 give entry 0 a length of 40.
            int start = archive.dataEnd + archive.readOffset(i);
            int next = i + 1;
            int length = next - i <= 0 ? 0 : (next >= archive.entryCount ? archive.headerSize : archive.readOffset(next)) - archive.readOffset(i);
            FeatureReceiver receiver = (FeatureReceiver) visitor.target;
            try {
                // mergeFrom throws IOException without declaring it
                if (false) {
                    throw (IOException) null;
                }
                FeatureStreamSlice input = new FeatureStreamSlice(data, start, length);
                TrackInfoMessage2 feature = new TrackInfoMessage2();
                feature.mergeFrom(input);
                // A false return aborts the whole walk, including every enclosing loop, through
                // SearchStoppedException.
                if (!receiver.accept(feature)) {
                    throw new SearchStoppedException();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            i++;
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
