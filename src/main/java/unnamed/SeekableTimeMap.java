/*
 * Maps a seek time to a pair of time and byte positions in one of three modes chosen by the byte
 * field durationUs. Mode 0 reads source as a StreamInfo with a seek table and adds data to each
 * table offset. Mode 1, set by the two-argument constructor, returns one fixed pair, reports
 * itself unseekable and gives data as the duration. Any other mode reads source as a
 * SeekMapSequence, asks each of its tracks for seek points and also gives data as the duration.
 */
package unnamed;

public class SeekableTimeMap implements SeekMap {
   public final byte durationUs;
   public final Object source;
   public final long data;

   public SeekableTimeMap(long data, long startPosition) {
      this.durationUs = 1;
      this.data = data;
      // A start position of 0 reuses TimePosition.ZERO; otherwise the single point sits at time 0
      // with the given byte position and fills both halves of the pair.
      TimePosition startPoint = startPosition == 0L ? TimePosition.ZERO : new TimePosition(0L, startPosition);
      this.source = new BiValuePair(startPoint, startPoint);
   }

   public SeekableTimeMap(Object source, long data, byte durationUs) {
      this.durationUs = durationUs;
      this.source = source;
      this.data = data;
   }

   @Override
   public final boolean isSeekable() {
      switch(this.durationUs) {
      case 1:
         return false;
      default:
         return true;
      }
   }

   @Override
   public final long getDurationUs() {
      switch(this.durationUs) {
      case 0:
         return ((StreamInfo)this.source).getDurationUs();
      case 1:
         return this.data;
      default:
         return this.data;
      }
   }

   @Override
   public final BiValuePair getSeekPoints(long timeUs) {
      switch(this.durationUs) {
      case 0:
         StreamInfo streamInfo = (StreamInfo)this.source;
         FeatureDao seekTable = streamInfo.seekTable;
         String tag = Constants.TAG;
         // For example, sampleRate 44100 and timeUs 2,000,000 give 88,200,000,000, so targetSample
         // is 88,200 unless totalSamples - 1 is smaller.
         long scaledTime = streamInfo.sampleRate * timeUs;
         long totalSamples = streamInfo.totalSamples;
         // Target sample, clamped to the stream's sample range.
         long targetSample = Math.max(0L, Math.min(scaledTime / 1000000L, totalSamples + -1L));
         long[] sampleNumbers = (long[])seekTable.sampleNumbers;
         int index = Constants.binarySearchFloor(sampleNumbers, targetSample, false);
         // An index of -1 falls back to sample 0 at offset 0, so the point lands at time 0 and
         // byte position firstOffset.
         long seekSample = index == -1 ? 0L : sampleNumbers[index];
         long[] offsets = (long[])seekTable.offsets;
         long seekOffset = index != -1 ? offsets[index] : 0L;
         int sampleRate = streamInfo.sampleRate;
         long seekTimeUs = seekSample * 1000000L / sampleRate;
         long firstOffset = this.data;
         TimePosition seekPoint = new TimePosition(seekTimeUs, seekOffset + firstOffset);
         // A bracketing pair with the next table entry is returned unless the time was hit exactly
         // or the last entry was chosen; in those cases both halves are the same point.
         if (seekTimeUs != timeUs && index != sampleNumbers.length - 1) {
            int nextIndex = index + 1;
            long nextSample = sampleNumbers[nextIndex];
            long nextOffset = offsets[nextIndex];
            long nextTimeUs = nextSample * 1000000L / sampleRate;
            TimePosition nextPoint = new TimePosition(nextTimeUs, firstOffset + nextOffset);
            return new BiValuePair(seekPoint, nextPoint);
         }

         return new BiValuePair(seekPoint, seekPoint);
      case 1:
         return (BiValuePair)this.source;
      default:
         SeekMapSequence sequence = (SeekMapSequence)this.source;
         BiValuePair best = sequence.tracks[0].getSeekPoints(timeUs);

         // Keep the seek points whose first position is the smallest.
         for(int trackIndex = 1; trackIndex < sequence.tracks.length; ++trackIndex) {
            BiValuePair candidate = sequence.tracks[trackIndex].getSeekPoints(timeUs);
            TimePosition candidateFirst = candidate.first;
            TimePosition bestFirst = best.first;
            // The comparison is strict, so on a tie the earlier track's points are kept.
            if (candidateFirst.position < bestFirst.position) {
               best = candidate;
            }
         }

         return best;
      }
   }
}
