/*
 * Groups consecutive samples into chunks once a header check has passed. sniffHeader reads ten
 * bytes and sets headerParsed, appendSample gathers up to 16 samples, and flushSamples writes the
 * pending ones to the TrackOutput as one sample. Until headerParsed is set, appendSample runs only
 * its contiguity check, and a partial chunk stays pending until flushSamples is called.
 */
package unnamed;

import java.io.IOException;

public final class TrueHdReader {
   public int sampleCount;
   public long sampleTimeUs;
   public int sampleOffset;
   public int chunkSize;
   public int sampleSize;
   public final byte[] header;
   public boolean headerParsed;

   public TrueHdReader() {
      this.header = new byte[10];
   }

   public final void sniffHeader(ExtractorInput input) throws IOException {
      if (!this.headerParsed) {
         input.u(this.header, 0, 10);
         input.j();
         byte[] header = this.header;
         // Masking byte 7 with 254 clears its low bit, so both 186 and 187 pass.
         if (header[4] == (byte)-8 && header[5] == (byte)114 && header[6] == (byte)111 && (header[7] & 254) == 186) {
            this.headerParsed = true;
         }

      }
   }

   public final void appendSample(TrackOutput output, long timeUs, int flags, int size, int offset, SampleMetadata metadata) {
      int previousOffset = this.sampleOffset;
      int endOffset = offset + size;
      boolean contiguous;
      if (previousOffset <= endOffset) {
         contiguous = true;
      } else {
         contiguous = false;
      }

      String message = "TrueHD chunk samples must be contiguous in the sample queue.";
      Checks.checkState(message, contiguous);
      if (this.headerParsed) {
         // The first sample of a chunk fixes its time and flags, kept in sampleSize; later samples
         // only add their size and move sampleOffset.
         if (this.sampleCount++ == 0) {
            this.sampleTimeUs = timeUs;
            this.sampleSize = flags;
            this.chunkSize = 0;
         }

         this.chunkSize += size;
         this.sampleOffset = offset;
         if (this.sampleCount >= 16) {
            this.flushSamples(output, metadata);
         }

      }
   }

   public final void flushSamples(TrackOutput output, SampleMetadata metadata) {
      if (this.sampleCount > 0) {
         // For example, 16 samples of 100 bytes each give one sample with chunkSize 1600 at the
         // first sample's time and the last sample's offset.
         output.sampleMetadata(this.sampleTimeUs, this.sampleSize, this.chunkSize, this.sampleOffset, metadata);
         this.sampleCount = 0;
      }

   }
}
