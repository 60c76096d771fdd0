/*
 * Protocol-buffer style message: mergeFrom decodes tagged fields from a stream, getSerializedSize
 * counts their bytes and writeTo writes them, the last two in the same field order and under the
 * same conditions. Bits in presenceBits mark which optional scalar fields are set; timestampUs has
 * no bit and is always sized and written. oneofCase 4 or 5 records whether oneofValue holds a
 * VideoTrackInfo or an AudioTrackInfo, and it holds only one of them at a time.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class TrackInfoMessage2 extends JsonParser {

  public static volatile TrackInfoMessage2[] cache;
  /**
   * Bit 0x1 marks sequence, 0x2 fixed32Value, 0x4 durationUs, and 0x8 through 0x80 mark fields 101
   * through 105; mergeFrom sets each bit when it reads that field.
   */
  public int presenceBits = 0;
  public long timestampUs = 0L;
  public int sequence = 0;
  public int fixed32Value = 0;
  public long durationUs = 0L;
  public int leftOffset = 0;
  public int topOffset = 0;
  public int rightOffset = 0;
  public int bottomOffset = 0;
  public int extra = 0;
  public byte oneofCase = 0;
  public JsonParser oneofValue = null;

  public final boolean isVideo() {
    return this.oneofCase == 4;
  }

  public TrackInfoMessage2() {
    this.cachedSize = -1;
  }

  @Override
  public final JsonParser readFrom(FeatureStreamSlice input) {
    mergeFrom(input);
    return this;
  }

  @Override
  public final int getSerializedSize() {
    int i = ProtoOutput.computeInt64Size(this.timestampUs, 1);
    if ((this.presenceBits & 0x1) != 0) {
      i += ProtoOutput.computeInt32Size(2, sequence);
    }
    if ((this.presenceBits & 0x2) != 0) {
      // A fixed32 field costs its tag plus exactly 4 bytes, whatever the value.
      i += ProtoOutput.computeTagSize(3) + 4;
    }
    // Only the branch named by oneofCase is counted.
    if (this.oneofCase == 4) {
      i += ProtoOutput.computeMessageSize(4, this.oneofValue);
    }
    if (this.oneofCase == 5) {
      i += ProtoOutput.computeMessageSize(5, this.oneofValue);
    }
    if ((this.presenceBits & 0x4) != 0) {
      i += ProtoOutput.computeInt64Size(durationUs, 11);
    }
    if ((this.presenceBits & 0x8) != 0) {
      i += ProtoOutput.computeInt32Size(101, this.leftOffset);
    }
    if ((this.presenceBits & 0x10) != 0) {
      i += ProtoOutput.computeInt32Size(102, topOffset);
    }
    if ((this.presenceBits & 0x20) != 0) {
      i += ProtoOutput.computeInt32Size(103, rightOffset);
    }
    if ((this.presenceBits & 0x40) != 0) {
      i += ProtoOutput.computeInt32Size(104, bottomOffset);
    }
    if ((this.presenceBits & 0x80) != 0) {
      i += ProtoOutput.computeInt32Size(105, extra);
    }
    return i;
  }

  @Override
  public final void writeTo(ProtoOutput output)
      throws WriteOverflowException {
    output.writeInt64(timestampUs, 1);
    if ((this.presenceBits & 0x1) != 0) {
      output.writeInt32(2, sequence);
    }
    if ((this.presenceBits & 0x2) != 0) {
      int fixed32Value = this.fixed32Value;
      // Field 3 with wire type 5 (fixed 32-bit).
      output.writeTag(3, 5);
      ByteBuffer buffer = output.buffer;
      // This path checks for room for the 4 raw bytes itself, because it writes straight to the
      // buffer instead of through a writer method.
      if (buffer.remaining() < 4) {
        throw new WriteOverflowException(buffer.position(), buffer.limit());
      }
      buffer.putInt(fixed32Value);
    }
    if (this.oneofCase == 4) {
      output.writeMessage(4, this.oneofValue);
    }
    if (this.oneofCase == 5) {
      output.writeMessage(5, this.oneofValue);
    }
    if ((this.presenceBits & 0x4) != 0) {
      output.writeInt64(durationUs, 11);
    }
    if ((this.presenceBits & 0x8) != 0) {
      output.writeInt32(101, this.leftOffset);
    }
    if ((this.presenceBits & 0x10) != 0) {
      output.writeInt32(102, topOffset);
    }
    if ((this.presenceBits & 0x20) != 0) {
      output.writeInt32(103, rightOffset);
    }
    if ((this.presenceBits & 0x40) != 0) {
      output.writeInt32(104, bottomOffset);
    }
    if ((this.presenceBits & 0x80) != 0) {
      output.writeInt32(105, extra);
    }
  }

  /**
   * The getters return null unless oneofCase matches the requested branch.
   */
  public final AudioTrackInfo getAudio() {
    if (this.oneofCase == 5) {
      return (AudioTrackInfo) this.oneofValue;
    }
    return null;
  }

  public final VideoTrackInfo getVideo() {
    if (this.oneofCase == 4) {
      return (VideoTrackInfo) this.oneofValue;
    }
    return null;
  }

  public final void mergeFrom(FeatureStreamSlice input) {
    while (true) {
      // Each tag is the field number shifted left by 3 plus the wire type: 8 is field 1 varint, 29
      // is field 3 fixed32 (3*8+5), 34 and 42 are fields 4 and 5 length-delimited, 88 is field 11,
      // and 808 through 840 are fields 101 through 105.
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 marks the end of input and stops the loop.
        case 0:
          return;
        case 8:
          timestampUs = input.readInt64();
          break;
        case 16:
          sequence = input.readInt32();
          this.presenceBits |= 0x1;
          break;
        case 29:
          fixed32Value = input.readFixed32();
          this.presenceBits |= 0x2;
          break;
        case 34:
          // An existing video value is reused, so a repeated field 4 merges into it; otherwise a
          // fresh value replaces whatever the other case held.
          if (this.oneofCase != 4) {
            VideoTrackInfo video = new VideoTrackInfo();
            video.x = 0;
            video.y = 0;
            video.cachedSize = -1;
            this.oneofValue = video;
          }
          input.readMessage(this.oneofValue);
          this.oneofCase = 4;
          break;
        case 42:
          if (this.oneofCase != 5) {
            AudioTrackInfo audio = new AudioTrackInfo();
            audio.minX = 0;
            audio.minY = 0;
            audio.maxX = 0;
            audio.maxY = 0;
            audio.cachedSize = -1;
            this.oneofValue = audio;
          }
          input.readMessage(this.oneofValue);
          this.oneofCase = 5;
          break;
        case 88:
          durationUs = input.readInt64();
          this.presenceBits |= 0x4;
          break;
        case 808:
          leftOffset = input.readInt32();
          this.presenceBits |= 0x8;
          break;
        case 816:
          this.topOffset = input.readInt32();
          this.presenceBits |= 0x10;
          break;
        case 824:
          this.rightOffset = input.readInt32();
          this.presenceBits |= 0x20;
          break;
        case 832:
          this.bottomOffset = input.readInt32();
          this.presenceBits |= 0x40;
          break;
        case 840:
          this.extra = input.readInt32();
          this.presenceBits |= 0x80;
          break;
        default:
          // Unknown tags are skipped; when skipField returns false, parsing stops and the fields
          // read so far are kept.
          if (!input.skipField(tag)) {
            return;
          }
          break;
      }
    }
  }
}
