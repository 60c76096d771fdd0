/*
 * A concatenation node in a tree of byte sequences, whose bytes are the left child's followed by
 * the right child's. Reads, copies, hashes and substrings split at the cached leftLength and
 * recurse into one or both children. equalsTo and newCodedStream walk the leaves in order. A tree
 * counts as balanced when its length is at least the Fibonacci entry for its depth.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public final class RopeByteString extends ByteSequence {
    /**
     * Minimum lengths indexed by depth. The last entry is Integer.MAX_VALUE.
     */
    public static final int[] FIBONACCI = {
            1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, 144, 233, 377, 610, 987, 1597,
            2584, 4181, 6765, 10946, 17711, 28657, 46368, 75025, 121393, 196418,
            317811, 514229, 832040, 1346269, 2178309, 3524578, 5702887, 9227465,
            14930352, 24157817, 39088169, 63245986, 102334155, 165580141, 267914296,
            433494437, 701408733, 1134903170, 1836311903, Integer.MAX_VALUE
    };

    public final ByteSequence left;
    public final ByteSequence right;
    public final int length;
    public final int depth;
    public final int leftLength;

    public RopeByteString(ByteSequence left, ByteSequence right) {
        this.left = left;
        this.right = right;
        this.leftLength = left.size();
        this.length = right.size() + leftLength;
        // Depth is one more than the deeper child's, and each leaf contributes whatever its
        // getTreeDepth returns.
        this.depth = Math.max(left.getTreeDepth(), right.getTreeDepth()) + 1;
    }

    /**
     * Depth 4 needs at least 5 bytes. A depth of 46 or more yields Integer.MAX_VALUE, either from
     * the last entry or from the bounds check.
     */
    public static int minLengthForDepth(int depth) {
        return (depth >= FIBONACCI.length) ? Integer.MAX_VALUE : FIBONACCI[depth];
    }

    @Override
    public final byte byteAt(int position) {
        // With leftLength 5, position 7 reads right.byteAt(2).
        return (position < leftLength) ? left.byteAt(position) : right.byteAt(position - leftLength);
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final ByteSequence substring(int startPos, int limitPos) {
        return substringInternal(startPos, limitPos);
    }

    @Override
    public final ByteSequence substringInternal(int startPos, int limitPos) {
        int len = this.length;
        // rangeLength is the length that checkRange returns for the range against this node's
        // length.
        int rangeLength = checkRange(startPos, limitPos, len);
        if (rangeLength == 0) {
            return ByteSequence.EMPTY;
        }
        // A range covering everything returns this node itself.
        if (rangeLength == len) {
            return this;
        }

        ByteSequence left2 = this.left;
        int leftLength2 = this.leftLength;
        if (limitPos <= leftLength2) {
            return left2.substring(startPos, limitPos);
        }
        int limitPos2 = limitPos - leftLength2;
        ByteSequence right2 = this.right;
        // A range crossing the split becomes a new node made of the left tail and the right head.
        // With leftLength 5, the range [3, 8) joins left[3, 5) and right[0, 3).
        return startPos >= leftLength2 ? right2.substring(startPos - leftLength2, limitPos2) :
                new RopeByteString(left2.substring(startPos, left2.size()), right2.substring(0, limitPos2));
    }

    @Override
    public final void copyTo(int sourceOffset, int targetOffset, int numberToCopy, byte[] target) {
        ByteSequence left2 = this.left;
        int leftLength2 = this.leftLength;
        if (sourceOffset + numberToCopy <= leftLength2) {
            left2.copyTo(sourceOffset, targetOffset, numberToCopy, target);
            return;
        }
        ByteSequence right2 = this.right;
        if (sourceOffset >= leftLength2) {
            right2.copyTo(sourceOffset - leftLength2, targetOffset, numberToCopy, target);
            return;
        }

        // The first leftLength - sourceOffset bytes come from the left child. The rest come from
        // the start of the right child and go to the matching target position.
        int i2 = leftLength2 - sourceOffset;
        left2.copyTo(sourceOffset, targetOffset, i2, target);
        right2.copyTo(0, targetOffset + i2, numberToCopy - i2, target);
    }

    @Override
    public final Iterator iterator() {
        return new ChainedByteIterator(this);
    }

    @Override
    public final void writeTo(ByteSink internalOutput) throws IOException {
        // Writing left before right keeps the output in byte order.
        this.left.writeTo(internalOutput);
        this.right.writeTo(internalOutput);
    }

    @Override
    public final boolean equalsTo(ByteSequence other) {
        // Walks both trees leaf by leaf, comparing the overlap of the current leaves and advancing
        // whichever leaf ran out. For example, leaves of 3 and 4 bytes against leaves of 5 and 2
        // bytes compare 3, then 2, then 2 bytes.
        LeafIterator cached = new LeafIterator(this);
        LeafByteSequence current = cached.next();
        LeafIterator currentApi = new LeafIterator(other);
        LeafByteSequence currentLeaf = currentApi.next();

        int currentLength;
        int offset1 = 0;
        int offset2 = 0;
        int position = 0;
        while (true) {
            int size = current.size() - offset1;
            int size2 = currentLeaf.size() - offset2;
            int usedLength = Math.min(size, size2);
            // The leaf with no consumed bytes is the receiver, and the other leaf's offset selects
            // where its range starts.
            boolean cachedIsSubstring = offset1 == 0 ? current.equalsRange(currentLeaf, offset2, usedLength) : currentLeaf.equalsRange(current, offset1, usedLength);
            if (!cachedIsSubstring) {
                return false;
            }

            position += usedLength;
            currentLength = this.length;
            // The loop ends once this rope's length is covered, so only this side's length bounds
            // it.
            if (position >= currentLength) {
                break;
            }

            if (usedLength == size) {
                current = cached.next();
                offset1 = 0;
            } else {
                offset1 += usedLength;
            }

            if (usedLength == size2) {
                currentLeaf = currentApi.next();
                offset2 = 0;
            } else {
                offset2 += usedLength;
            }
        }

        if (position != currentLength) {
            Log2.unreachable();
            return false;
        }

        return true;
    }

    @Override
    public final int partialHash(int hash, int offset, int length2) {
        ByteSequence left2 = this.left;
        int leftLength2 = this.leftLength;
        if (offset + length2 <= leftLength2) {
            return left2.partialHash(hash, offset, length2);
        }

        ByteSequence right2 = this.right;
        if (offset >= leftLength2) {
            return right2.partialHash(hash, offset - leftLength2, length2);
        }

        int i2 = leftLength2 - offset;
        // The left part's hash is the seed for the right part, so the bytes are hashed in order
        // across the split.
        return right2.partialHash(left2.partialHash(hash, offset, i2), 0, length2 - i2);
    }

    @Override
    public final ByteStream newCodedStream() {
        RopeByteString node = this;
        ArrayList flattenedBuffers = new ArrayList();
        // The stack holds nodes whose right child has not been visited yet. Descending the left
        // spine first reaches the leftmost leaf.
        ArrayDeque<RopeByteString> rights = new ArrayDeque<>(this.depth);
        rights.push(this);
        ByteSequence left2 = node.left;
        while (left2 instanceof RopeByteString) {
            node = (RopeByteString) left2;
            rights.push(node);
            left2 = node.left;
        }

        ByteSequence leaf = (LeafByteSequence) left2;
        while (leaf != null) {
            ByteSequence nextLeaf = null;
            // Guard against a missing leaf while walking the tree.
            if (leaf == null) {
                Log2.unreachable();
                return null;
            }
            // Finds the next non-empty leaf by popping a node and descending the left spine of its
            // right child, pushing each node on the way. Empty leaves are skipped.
            while (!rights.isEmpty()) {
                ByteSequence right2 = ((RopeByteString) rights.pop()).right;
                while (right2 instanceof RopeByteString) {
                    RopeByteString current = (RopeByteString) right2;
                    rights.push(current);
                    right2 = current.left;
                }
                LeafByteSequence candidate = (LeafByteSequence) right2;
                if (candidate.size() != 0) {
                    nextLeaf = candidate;
                    break;
                }
            }

            // The leftmost leaf is added even when it is empty. Later empty leaves are skipped by
            // the search above.
            flattenedBuffers.add(leaf.asByteBuffer());
            leaf = nextLeaf;
        }

        ByteIteratorBuilder builder = new ByteIteratorBuilder();
        builder.iterator = flattenedBuffers.iterator();
        builder.bufferCount = 0;
        // Counts the collected buffers into bufferCount.
        for (Object flattenedBuffer : flattenedBuffers) {
            ByteBuffer buffer = (ByteBuffer) flattenedBuffer;
            builder.bufferCount++;
        }

        // advance() moves to the first buffer. If there is none, the builder becomes an empty
        // iterator at offset 0.
        builder.index = -1;
        if (!builder.advance()) {
            builder.current = EmptyIterator.INSTANCE;
            builder.currentOffset = 0;
        }

        return new CodedByteStream(builder);
    }

    @Override
    public final int getTreeDepth() {
        return this.depth;
    }

    @Override
    public final boolean isBalanced() {
        // For example, a node of depth 4 is balanced when its length is 5 or more.
        return this.length >= minLengthForDepth(this.depth);
    }

    @Override
    public final ByteIterator byteIterator() {
        return new ChainedByteIterator(this);
    }
}
