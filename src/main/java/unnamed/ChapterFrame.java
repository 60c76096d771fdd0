/*
 * Metadata frame with id CHAP describing one chapter: an id, start and end offsets, start and end
 * times in milliseconds, and nested sub-frames. The constructor rejects an end offset below the
 * start offset and scans the sub-frames for a text frame before storing the times and frames.
 * Equality covers every field, including the sub-frames compared element by element.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterFrame extends MetadataFrame implements ResultListener {
    public final String chapterId;
    public final long endTimeMs;
    public final int endOffset;
    public final long startTimeMs;
    public final int startOffset;
    public final MetadataFrame[] subFrames;

    public ChapterFrame(String chapterId, int startOffset, int endOffset, long startTimeMs, long endTimeMs, MetadataFrame[] subFrames) {
        super("CHAP");
        // Equal offsets are allowed; only a start greater than the end fails.
        Assertions.checkArgument(startOffset <= endOffset);
        this.chapterId = chapterId;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        int length = subFrames.length;
        String str = null;
        int i = 0;
        // Stops at the first TextInfoFrame whose id matches and that holds at least one value,
        // taking its first value; later matching frames are ignored.
        while (true) {
            if (i >= length) {
                break;
            }
            MetadataFrame frame = subFrames[i];
            if (frame instanceof TextInfoFrame) {
                TextInfoFrame textFrame = (TextInfoFrame) frame;
                if (textFrame.id.equals("") && !textFrame.values.isEmpty()) {
                    str = (String) textFrame.values.get(0);
                    break;
                }
            }
            i++;
        }
        if (str != null) {
            new TitleHolder(null, str);
        }
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj != null && ChapterFrame.class == obj.getClass() && this.startOffset == ((ChapterFrame) obj).startOffset && this.endOffset == ((ChapterFrame) obj).endOffset && this.startTimeMs == ((ChapterFrame) obj).startTimeMs && this.endTimeMs == ((ChapterFrame) obj).endTimeMs && this.chapterId.equals(((ChapterFrame) obj).chapterId) && Arrays.equals(this.subFrames, ((ChapterFrame) obj).subFrames);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from 17 * 31 = 527 and folds in each field times 31. The long times contribute
        // only their low 32 bits, and the sub-frames are left out, which stays consistent with
        // equals because equal frames still hash alike.
        return ((((((((this.startOffset + 527) * 31) + this.endOffset) * 31) + ((int) this.startTimeMs)) * 31) + ((int) this.endTimeMs)) * 31) + this.chapterId.hashCode();
    }
}
