package unnamed;

import java.util.ArrayList;

/**
 * The value stored under one name-tree key: a little-endian int firstLength and a MatchGroup of
 * that many bytes, then optionally a little-endian int matchCount and a MatchTags message of
 * that many bytes.
 */
public final class RuleMatch {
    public ByteSlice slice;
    public int firstLength;
    public int matchCount;

    public RuleMatch(int matchCount) {
        this.matchCount = matchCount;
    }

    /**
     * Whether the key names features (a non-empty group).
     */
    public final boolean isMatch() {
        return slice.length >= 4 && firstLength > 0;
    }

    /**
     * The features of the key: items are TrackInfoMessage2 references; async means they are
     * kept in the R-tree of the same key instead.
     */
    public final MatchGroup getGroup() {
        FeatureStreamSlice input = new FeatureStreamSlice(slice.data, slice.offset + 4, firstLength);
        ArrayList items = new ArrayList();
        MatchGroup group = new MatchGroup();
        for (int tag; (tag = input.readTag()) != 0; ) {
            if (tag == 10) {
                TrackInfoMessage2 feature = new TrackInfoMessage2();
                input.readMessage(feature);
                items.add(feature);
            } else if (tag == 16) {
                group.async = input.readInt32() != 0;
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        group.items = items.toArray(new TrackInfoMessage2[0]);
        return group;
    }

    /**
     * The tags of the key: items are MatchTag, each a prefix and suffix that make another name.
     */
    public final MatchGroup getTaggedGroup() {
        FeatureStreamSlice input = new FeatureStreamSlice(slice.data, slice.offset + 8 + firstLength, matchCount);
        ArrayList items = new ArrayList();
        for (int tag; (tag = input.readTag()) != 0; ) {
            if (tag != 10) {
                if (!input.skipField(tag)) {
                    break;
                }
                continue;
            }
            MatchTag matchTag = new MatchTag();
            int limit = input.pushLimit(input.readInt32());
            for (int field; (field = input.readTag()) != 0; ) {
                if (field == 8) {
                    matchTag.flags = input.readInt32();
                } else if (field == 18) {
                    matchTag.prefix = input.readString();
                } else if (field == 26) {
                    matchTag.suffix = input.readString();
                } else if (!input.skipField(field)) {
                    break;
                }
            }
            input.popLimit(limit);
            items.add(matchTag);
        }
        MatchGroup group = new MatchGroup();
        group.items = items.toArray(new MatchTag[0]);
        return group;
    }
}
